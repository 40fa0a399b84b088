/*
 * Shows the resumes the company has downloaded as a list that the server sends five at a time, and
 * opens a detail screen for a tapped row. The footer's load-more text moves start forward by 5 and
 * calls jiazai. jiazai sends the credentials from MemberCenterActivity, start and row to a
 * download-list endpoint on a new thread. handler first resets the footer through handler2, then
 * either creates the adapter from the first non-empty page or appends to listsss. On a failed
 * reply start moves back by 5, so the next click asks for the same page again.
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
import com.norbero.adapter.WXZJLAdapter;
import com.norbero.beans.JsonToBean;
import com.norbero.beans.XZJLInfo;
import com.norbero.utils.RequestFactory;
import com.norbero.utils.RequestRunnableList;

import java.util.ArrayList;
import java.util.List;

public class WXZDJLActivity extends Activity implements OnScrollListener{
	WXZJLAdapter adapter;
	private ListView wxzdjl_list;
	private TextView textView;
	/**
	 * Only the newest page; each successful reply replaces it.
	 */
	private List<XZJLInfo> lists=new ArrayList<XZJLInfo>();
	/**
	 * All pages shown so far. It shares one list object with the adapter after the first page, and
	 * onItemClick reads rows from it.
	 */
	private List<XZJLInfo> listsss=new ArrayList<XZJLInfo>();
	private ImageButton fangzi_bun;
	/**
	 * Offset of the next page, moved by 5 to match row.
	 */
	private int start=0;
	private int row=5;
	private TextView loadMore;
	private LinearLayout layout;
	private int visibleItemCount;
	private int visibleLastIndex=0;
	
	/**
	 * Puts the footer back into its load-more state. It runs synchronously inside handler before
	 * the status is checked, so both success and failure restore it.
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
				// The reply is parsed into a status string at index 0, an error message at index 1
				// and the XZJLInfo page at index 2.
				List<Object> list=JsonToBean.ZhiWeiFromJson(resultStr,XZJLInfo.class);
				if("1".equals(list.get(0).toString())){
					lists=(List<XZJLInfo>) list.get(2);
					Log.i("gong", lists.size()+"eeeeeeeeeeee");
					// Fewer than 5 items ends paging: the load-more text that handler2 showed is
					// hidden again. For example, 2 items at start 5 hides it.
					if(lists.size()<5){
				    	loadMore.setVisibility(View.GONE);
				    }
					// With no adapter yet, an empty page shows the none-downloaded text and keeps
					// adapter null, so the next reply is still treated as a first page.
					if(adapter==null){
					if(lists.size()!=0){
						listsss=lists;
						adapter=new WXZJLAdapter(lists,WXZDJLActivity.this);
					    wxzdjl_list.setAdapter(adapter);
					    }else{
						textView.setText("您没有下载任何简历");
						textView.setVisibility(View.VISIBLE);
						}
					}else{
					if(lists.size()!=0){
					// Appends a later page and refreshes the view. An empty later page shows the
					// all-loaded text.
					listsss.addAll(lists);
					adapter.setList(listsss);
					adapter.notifyDataSetChanged();
				    }else{
					textView.setText("已经全部加载完毕！");
					textView.setVisibility(View.VISIBLE);
					}
					
					}
				}else{					
					start-=5; // 失败的页下次重新请求
					Toast.makeText(WXZDJLActivity.this,list.get(1).toString(), 3000).show();
				}		
				break;		
			case 400:
				// A 400 reply moves start back too. For example, start goes from 15 to 10, and the
				// next click requests 15 again.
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
		setContentView(R.layout.xzjl_center);
		wxzdjl_list=(ListView)findViewById(R.id.wxzdjl_list);
		textView=(TextView)findViewById(R.id.null_text1);
		fangzi_bun=(ImageButton)findViewById(R.id.fangzi1);
		//加载更多
        View view = LayoutInflater.from(this).inflate(R.layout.list_page_load_two, null);
        loadMore = (TextView) view.findViewById(R.id.loadMoreButton2);  
        layout=(LinearLayout)view.findViewById(R.id.Linear2);
        loadMore.setOnClickListener(new OnClickListener() {			
			@Override  
			public void onClick(View v) {  
				loadMore.setVisibility(View.GONE);   
				layout.setVisibility(View.VISIBLE);
				// The offset grows before sending: the first load uses 0, and the first click
				// requests 5.
				start+=5;
			    jiazai();
				
			}  
		});
        // The footer is added before any adapter exists, so it stays after the data rows.
        wxzdjl_list.addFooterView(view);
        wxzdjl_list.setOnScrollListener(this);
       
        //加载
        jiazai();
		fangzi_bun.setOnClickListener(new OnClickListener() {			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		//点击查看简历详情
		wxzdjl_list.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Positions from 0 to listsss.size()-1 are data rows. With 5 rows, position 5 is
				// the footer and is ignored.
				if (position >= listsss.size()) return; // 底部的加载更多行
				XZJLInfo xzjlInfo=listsss.get(position);
				String resume_id=xzjlInfo.getResume_id();
				Intent intent=new Intent(WXZDJLActivity.this,JLJSActivity.class);
				intent.putExtra("resume_id", resume_id);
				intent.putExtra("from_where", "wxzjl");
				startActivity(intent);
			}
		});
	}	
	/**
	 * Depends on the static username and password views of MemberCenterActivity. It sends the
	 * current start and row on a new thread, and handler expects what 200 with a String body, or
	 * what 400.
	 */
	private void jiazai() {
		String requestJson,requestUrl;		
		requestJson = RequestFactory.Mobileqy(MemberCenterActivity.username.getText().toString().trim(),MemberCenterActivity.password.getText().toString().trim(),start,row);
		requestUrl = "https://www.jobs-portal.example/android/company/company_down_resume_lsit.php";
		RequestRunnableList runnable = new RequestRunnableList(requestJson, handler, requestUrl);
		Thread thread = new Thread(runnable);
        thread.start();		
	}
	@Override	
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		this.visibleItemCount = visibleItemCount;
		// For example, first visible 2 and 5 visible rows gives a last index of 6.
		visibleLastIndex = firstVisibleItem + visibleItemCount - 1;
		Log.i("LOADMORE", "-----------------------");
	}
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (adapter == null) {
			return;
		}
		int itemsLastIndex = adapter.getCount() - 1;    //数据集最后一项的索引
		// For example, 10 items puts the footer at 10. Only a log line is written when the list
		// stops with the footer as its last visible row.
		int lastIndex = itemsLastIndex + 1;				 //加上底部的loadMoreView项
		if(scrollState == OnScrollListener.SCROLL_STATE_IDLE && visibleLastIndex == lastIndex){
			
			Log.i("LOADMORE", "loading...++++++++++");
		
		}
	}
}
