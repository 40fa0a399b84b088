/*
 * Shows the interview invitations the company has sent, in pages of five with a "load more"
 * footer. jiazai builds the request from the member-center login fields and the current offset,
 * then runs RequestRunnableList on a new thread that reports back to handler. handler resets the
 * footer through handler2, then for code 200 parses the page. It creates the adapter on the first
 * non-empty page and appends later pages. A failed page or code 400 moves the offset back by five
 * so the next click asks for the same page again.
 */
package com.norbero.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.norbero.adapter.WFQDMSAdapter;
import com.norbero.beans.JsonToBean;
import com.norbero.beans.WFQDMSYQInfo;
import com.norbero.utils.RequestFactory;
import com.norbero.utils.RequestRunnableList;

import java.util.ArrayList;
import java.util.List;

public class WFQDMSYQActivity extends Activity implements OnScrollListener{
	private ImageButton fangzi_bun;
	private ListView fqms_list;
	private View view;
	private LinearLayout layout;
	private TextView loadMore, nulltext_view;
	/**
	 * lists holds only the latest page; listsss is the accumulated list shown by the adapter.
	 */
	private List<WFQDMSYQInfo> lists = new ArrayList<WFQDMSYQInfo>();
	private List<WFQDMSYQInfo> listsss = new ArrayList<WFQDMSYQInfo>();
	WFQDMSAdapter adapter;
	/**
	 * start is the row offset sent to the server, and row is the page size; the footer click adds
	 * 5 to match row.
	 */
	private int start = 0;
	private int row = 5;
	private int visibleLastIndex = 0;
	private int visibleItemCount;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wfqdmsyq_center);
	
		fangzi_bun=(ImageButton)findViewById(R.id.fangzi3);
		fqms_list=(ListView)findViewById(R.id.wfqdmsyq_list);
		// Footer view combining the "load more" text and a loading layout; the two are swapped
		// while a request runs.
		view=LayoutInflater.from(WFQDMSYQActivity.this).inflate(R.layout.list_page_load_two, null);
		loadMore = (TextView) view.findViewById(R.id.loadMoreButton2);
		layout = (LinearLayout) view.findViewById(R.id.Linear2);
		loadMore.setOnClickListener(new View.OnClickListener() {
	        @Override
	        public void onClick(View v) {
	           
	            loadMore.setVisibility(View.GONE);
	            layout.setVisibility(View.VISIBLE);
	            start=start+5;
	            jiazai();
	        }
	    });  
		fqms_list.addFooterView(view);  
		fqms_list.setOnScrollListener(this); ;
		//初始化
		jiazai();
		fangzi_bun.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				WFQDMSYQActivity.this.finish();
			}
		});
	}
	/**
	 * Called directly from handler rather than by message, so it runs at once: it refreshes the
	 * adapter, hides the loading layout and shows "load more" again.
	 */
	private Handler handler2 = new Handler (){
    	@Override
    	public void handleMessage(android.os.Message msg) {
    		super.handleMessage(msg);
    			if (adapter != null) adapter.notifyDataSetChanged();
    			Log.i("gong","111111111111111111");
    			layout.setVisibility(View.GONE);
                loadMore.setVisibility(View.VISIBLE);
    	}
    };
	Handler handler = new Handler(){

		@SuppressWarnings("unchecked")
		@Override
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			// 请求返回（成功或失败）后才恢复“加载更多”
			handler2.handleMessage(msg);
			switch(msg.what){
			case 200:
				//成功
				String responseJson = (String)msg.obj;
				// Index 0 is the status, 1 the message and 2 the parsed list of invitations.
				List<Object> aList = JsonToBean.ZhiWeiFromJson(responseJson,WFQDMSYQInfo.class);
				
				if("1".equals(aList.get(0).toString())){
					lists= (List<WFQDMSYQInfo>) aList.get(2);
					
					// A page shorter than row means no more pages; for example 3 items hides "load
					// more".
					if(lists.size()<5){
						loadMore.setVisibility(View.GONE);
					}
					
					// First page: an empty result shows the "no invitations sent" text instead of
					// creating an adapter.
					if(adapter==null){
						if(lists.size()!=0){
							listsss=lists;
							adapter = new WFQDMSAdapter(lists,WFQDMSYQActivity.this);
							fqms_list.setAdapter(adapter);
						}else{
							TextView t=(TextView)findViewById(R.id.null_text3);
							t.setText("您还没有发起任何面试邀请");
							t.setVisibility(View.VISIBLE);
						}
					}else{
						
						// Later pages are appended to listsss and handed back to the adapter; an
						// empty page shows the "all loaded" text.
						if(lists.size()!=0){
							listsss.addAll(lists);
							adapter.setList(listsss);
							adapter.notifyDataSetInvalidated();
							
						}else{
							
							TextView t=(TextView)findViewById(R.id.null_text3);
							t.setText("已经全部加载完毕！");
							t.setVisibility(View.VISIBLE);
							
						}
						
					}
					
				}else{
					// Example: start was raised from 5 to 10 by the click; failure resets it to 5,
					// so the next click requests 10 again.
					start=start-5; // 失败的页下次重新请求
					Toast.makeText(WFQDMSYQActivity.this, aList.get(1).toString(), 3000).show();
				}
				break;
			case 400:
				// Same rollback when the request itself fails with code 400.
				start=start-5;
				break;
			}
		}
		
	};
	private void jiazai(){
		
		// Username and password are read from MemberCenterActivity's static text fields, trimmed,
		// each time a page is requested.
		String ss = RequestFactory.Mobileqy(MemberCenterActivity.username.getText().toString().trim(),MemberCenterActivity.password.getText().toString().trim(),start,row);
		String requestURL = "https://www.jobsite.example/android/company/company_interview_lsit.php";
		RequestRunnableList runnableList = new RequestRunnableList(ss,handler,requestURL);
		Thread thread = new Thread(runnableList);
		thread.start();
	
	}
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		this.visibleItemCount=visibleItemCount;
		// Example: first visible 3 with 4 visible rows gives a last visible index of 6.
		visibleLastIndex = firstVisibleItem + visibleItemCount - 1;
		Log.i("LOADMORE","-----------------------");
	}
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// 列表数据尚未加载时没有适配器
		if(adapter == null){
			return;
		}
		int itemsLastIndex = adapter.getCount()  - 1; // 数据集最后一项的索引 
		// With a footer, list positions 0..count-1 are data rows and position count is the footer;
		// for example 5 items put the footer at 5.
		int lastIndex = itemsLastIndex + 1;
		// When scrolling stops with the footer as the last visible row, this branch only logs.
		if(scrollState == OnScrollListener.SCROLL_STATE_IDLE && visibleLastIndex == lastIndex){  
			Log.i("LOADMORE","loading...++++++++++");
			
		}
		
	}
}
