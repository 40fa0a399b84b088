/*
 * Shows the resumes the company has received as a list that the server sends five at a time, and
 * opens a detail screen when a row is tapped. onCreate adds a footer whose load-more text moves
 * start forward by 5 and calls jiazai. jiazai sends the credentials from MemberCenterActivity,
 * plus start and row, to the server on a new thread. Replies reach handler, which first resets the
 * footer through handler2, then builds the adapter from the first non-empty page or appends later
 * pages to listsss. A failed reply moves start back by 5, so the same page is asked for again.
 */
package com.norbero.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.norbero.activity.jianli.JLJSActivity;
import com.norbero.adapter.WSDDJLAdapter;
import com.norbero.beans.JsonToBean;
import com.norbero.beans.WSDDJLInfo;
import com.norbero.utils.RequestFactory;
import com.norbero.utils.RequestRunnableList;

import java.util.ArrayList;
import java.util.List;

public class WSDDJLActivity extends Activity implements OnScrollListener{
	private ListView wsddjl_list;
	WSDDJLAdapter adapter;
	/**
	 * Holds only the newest page; each successful reply replaces it.
	 */
	private List<WSDDJLInfo> lists=new ArrayList<WSDDJLInfo>();
	/**
	 * Collects every page shown so far. After the first page it is the same list object that was
	 * passed to the adapter, and onItemClick indexes into it.
	 */
	private List<WSDDJLInfo> listsss=new ArrayList<WSDDJLInfo>();
	private ImageButton fangzi_bun;
	private TextView nulltext_view;
	/**
	 * Server offset of the next page. It starts at 0 and moves in steps of 5, the same as row.
	 */
	private int start=0;
	private int row=5;
	private LinearLayout layout;
	private TextView loadMore;
	private int visibleItemCount;
	private int visibleLastIndex=0;

	/**
	 * Hides the layout row and shows the load-more text again. handler calls it directly instead
	 * of posting a message, so it runs before the reply is parsed.
	 */
	Handler handler2=new Handler(){
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			if (adapter != null) adapter.notifyDataSetChanged();
			Log.i("gong","111111111111111111");
			layout.setVisibility(View.GONE);
			loadMore.setVisibility(View.VISIBLE);
		}
	};
	Handler handler=new Handler(){
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			// 请求返回（成功或失败）后才恢复“加载更多”
			handler2.handleMessage(msg);
			switch (msg.what) {
			case 200:
				String resultStr=(String)msg.obj;
				// The parsed reply holds a status string at index 0, a message shown on failure at
				// index 1, and the page of items at index 2.
				List<Object> list=JsonToBean.ZhiWeiFromJson(resultStr,WSDDJLInfo.class);
				if("1".equals(list.get(0).toString())){
					lists=(List<WSDDJLInfo>) list.get(2);
				    // A page shorter than 5 means there is nothing more to fetch, so the load-more
				    // text that handler2 just showed is hidden again. For example, 3 items at
				    // start 10 hides it.
				    if(lists.size()<5){
				    	loadMore.setVisibility(View.GONE);
				    }
				    // A null adapter means no page has returned data yet. An empty first page
				    // shows the none-received text and leaves adapter null, so later replies also
				    // take this branch.
				    if(adapter==null){
					if(lists.size()!=0){	
						listsss=lists;
						adapter=new WSDDJLAdapter(lists,WSDDJLActivity.this);
					    wsddjl_list.setAdapter(adapter);
					    }else{
						nulltext_view.setText("您没有收到任何简历");
						nulltext_view.setVisibility(View.VISIBLE);
						}
				    }else{
				    if(lists.size()!=0){					
				    // Later pages are appended to listsss and given back to the adapter. An empty
				    // later page shows the all-loaded text instead.
				    listsss.addAll(lists);
				    adapter.setList(listsss);
				    adapter.notifyDataSetInvalidated();
				    }else{
				    nulltext_view.setText("已经全部加载完毕！");
					nulltext_view.setVisibility(View.VISIBLE);
					}
				   }
				}else{			
					start-=5; // 失败的页下次重新请求
					Toast.makeText(WSDDJLActivity.this,list.get(1).toString(), 3000).show();
				}		
				break;		
			case 400:
				// A 400 reply moves start back the same way as a failed status. For example, start
				// goes from 10 to 5, and the next click asks for 10 again.
				start-=5;
				break;
			default:
				break;
			}			
		};
	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wsddjl_center);
		wsddjl_list=(ListView)findViewById(R.id.wsddjl_list);
		fangzi_bun=(ImageButton)findViewById(R.id.fangzi2);
		nulltext_view=(TextView)findViewById(R.id.null_text2);
        // The footer is inflated once. loadMore and layout both live in it and are switched so
        // that only one of them shows at a time.
        View view = LayoutInflater.from(this).inflate(R.layout.list_page_load_two, null);
        loadMore = (TextView) view.findViewById(R.id.loadMoreButton2);  
        layout=(LinearLayout)view.findViewById(R.id.Linear2);
        loadMore.setOnClickListener(new OnClickListener() {			
			@Override  
			public void onClick(View v) {  
				loadMore.setVisibility(View.GONE);   
				layout.setVisibility(View.VISIBLE);
				// The offset is moved before the request is sent: the first page uses 0, and the
				// first click asks for 5.
				start+=5;
				jiazai();
				
			}  
		});
        // The footer is added before handler sets any adapter, so it always sits after the data
        // rows.
        wsddjl_list.addFooterView(view);
        wsddjl_list.setOnScrollListener(this);
        jiazai();  
		fangzi_bun.setOnClickListener(new OnClickListener() {			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		//点击item的时候查看简历详情
		wsddjl_list.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				if (position >= listsss.size()) return; // 底部的加载更多行
				WSDDJLInfo wsddjlInfo=listsss.get(position);
				String resume_id=wsddjlInfo.getResume_id();
				Intent intent=new Intent(WSDDJLActivity.this,JLJSActivity.class);
				intent.putExtra("from_where", "wsddjl");
				intent.putExtra("resume_id", resume_id);
				startActivity(intent);
			}
		});
	}
	/**
	 * Reads the static username and password views of MemberCenterActivity, so those views must
	 * already exist. The request carries the current start and row, and handler receives the reply
	 * as what 200 with a String, or what 400.
	 */
	private void jiazai() {
		String requestJson,requestUrl;		
		requestJson = RequestFactory.Mobileqy(MemberCenterActivity.username.getText().toString().trim(),MemberCenterActivity.password.getText().toString().trim(),start,row);
		requestUrl = "https://www.jobs-portal.example/android/company/company_apply_jobs.php";
		RequestRunnableList runnable = new RequestRunnableList(requestJson, handler, requestUrl);
		Thread thread = new Thread(runnable);
        thread.start();		
	}
	@Override	
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		this.visibleItemCount = visibleItemCount;
		// Last visible position, footer included. For example, rows 3 to 6 visible gives 3 + 4 - 1
		// = 6.
		visibleLastIndex = firstVisibleItem + visibleItemCount - 1;
		Log.i("LOADMORE", "-----------------------");
	}
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (adapter == null) {
			return;
		}
		// The data rows fill positions 0 to count-1, so count is the footer's position. With 10
		// items the footer is at 10, and reaching it while idle only writes a log line.
		int itemsLastIndex = adapter.getCount() - 1;
		int lastIndex = itemsLastIndex + 1;
		if(scrollState == OnScrollListener.SCROLL_STATE_IDLE && visibleLastIndex == lastIndex){
			
			Log.i("LOADMORE", "loading...++++++++++");
		}
	}
}
