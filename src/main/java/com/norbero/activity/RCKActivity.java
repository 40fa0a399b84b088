/*
 * Shows a paged list of the company's saved resumes and opens a resume's detail screen when a row
 * is tapped. jiazai posts the credentials with the offset start and page size row on a background
 * thread. The reply goes to handler, which first has handler2 restore the footer and then either
 * creates the adapter from the first non-empty page or appends later pages to listsss. The
 * footer's load-more text advances start by 5 before each request, and a failed reply moves it
 * back. The scroll callbacks only track the last visible position and log.
 */
package com.norbero.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.norbero.activity.jianli.JLJSActivity;
import com.norbero.adapter.RCKAdapter;
import com.norbero.beans.JsonToBean;
import com.norbero.beans.XZJLInfo;
import com.norbero.utils.RequestFactory;
import com.norbero.utils.RequestRunnableList;

import java.util.ArrayList;
import java.util.List;

public class RCKActivity extends Activity implements AbsListView.OnScrollListener {

	/**
	 * lists holds the latest page; listsss backs the adapter and the row clicks, and after the
	 * first page both names point to one list.
	 */
	private List<XZJLInfo> lists = new ArrayList<XZJLInfo>();
	private List<XZJLInfo> listsss = new ArrayList<XZJLInfo>();
	private ListView rck_list;
	private ImageButton fangzi_bun;
	RCKAdapter adapter;
	private TextView nulltext_view;
	/**
	 * start is advanced and rolled back in steps of 5, which matches row only while row stays 5.
	 */
	private int start = 0;
	private int row = 5;
	private TextView loadMore;
	private LinearLayout layout;
	private int visibleItemCount;
	private int visibleLastIndex = 0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.rck_center);
		rck_list = (ListView) findViewById(R.id.rck_list);
		fangzi_bun = (ImageButton) findViewById(R.id.fangzi4);
		nulltext_view = (TextView) findViewById(R.id.null_text4);
        View convertView = LayoutInflater.from(this).inflate(R.layout.list_page_load_two, null);//初始化footer  
        loadMore = (TextView) convertView.findViewById(R.id.loadMoreButton2);//获取footer的textview  
        layout = (LinearLayout) convertView.findViewById(R.id.Linear2);//活动footer的线性布局  
        loadMore.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Swaps the button for the progress layout until handler2 swaps them back after
				// the reply.
				loadMore.setVisibility(View.GONE);
				layout.setVisibility(View.VISIBLE);
				// For example, start 0 becomes 5, so the next request asks for items from offset
				// 5.
				start+=5;
				jiazai();
				
			}
		});
		// The footer is added before any adapter is set, which older ListView versions require.
		rck_list.addFooterView(convertView);
		rck_list.setOnScrollListener(this);
		jiazai();
		fangzi_bun.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				RCKActivity.this.finish();
			}
		});
		rck_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// With 5 loaded items the footer sits at position 5, so that tap is ignored.
				if (position >= listsss.size()) return; // 底部的加载更多行
				XZJLInfo object = listsss.get(position);
				String resume_id = object.getResume_id();
				Intent intent = new Intent(RCKActivity.this,
						JLJSActivity.class);
				intent.putExtra("from_where", "rck");
				intent.putExtra("resume_id", resume_id);
				startActivity(intent);

			}
		});

	}

	 /**
	  * Called directly from handler rather than through the message queue, so it runs for every
	  * reply code.
	  */
	 private Handler handler2 =new Handler(){  
		 @Override
		 public void handleMessage(Message msg) {  
	            super.handleMessage(msg);  
	            if (adapter != null) adapter.notifyDataSetChanged();  
	            Log.i("gong", "111111111111111111");
	            layout.setVisibility(View.GONE);
				loadMore.setVisibility(View.VISIBLE);
	            
	          
	        }  

		 
	 };
	private void jiazai() {
		String requestString = RequestFactory
				.Mobileqy(MemberCenterActivity.username.getText().toString().trim(),
						MemberCenterActivity.password.getText().toString().trim(),start,row);
		String url = "https://www.talentsite.example/android/company/company_favorites_list.php";
		final Runnable runnable = new RequestRunnableList(requestString,handler, url);
		Thread t = new Thread(runnable);
		t.start();
		

	}

	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// 请求返回（成功或失败）后才恢复“加载更多”
			handler2.handleMessage(msg);
			switch (msg.what) {

			case 200:

				String json = (String) msg.obj;

				List<Object> all = JsonToBean.ZhiWeiFromJson(json,XZJLInfo.class);
				if ("1".equals(all.get(0).toString())) {
					lists = (List<XZJLInfo>) all.get(2);
					// A short page, for example 3 items, means no more data, so the load-more text
					// that handler2 just showed is hidden again.
					if(lists.size()<5){
						
						loadMore.setVisibility(View.GONE);
					}
					// A null adapter means no non-empty page has arrived yet; an empty first page
					// shows the empty-pool text and leaves the adapter null.
					if (adapter == null) {
						if (lists.size() != 0) {
							
							listsss=lists;
							adapter = new RCKAdapter(lists, RCKActivity.this);
							rck_list.setAdapter(adapter);
							

						} else {
							nulltext_view.setText("您的人才库为空");
							nulltext_view.setVisibility(View.VISIBLE);
						}

					} else {
						if (lists.size() != 0) {
							listsss.addAll(lists);
							adapter.setList(listsss);
							adapter.notifyDataSetChanged();
						} else {
							nulltext_view.setText("已经全部加载完毕!");
							nulltext_view.setVisibility(View.VISIBLE);
						}

					}
			
				} else {
					// Keeps the offset in step: after a click moves start from 5 to 10, a failure
					// returns it to 5, so the next click asks for 10 again.
					start-=5; // 失败的页下次重新请求
					Toast.makeText(RCKActivity.this, all.get(1).toString(), 3000)
							.show();
				}
				break;
			case 400:
				start-=5;
				break;
			}
		}

	};

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		 this.visibleItemCount = visibleItemCount;
         // For example, firstVisibleItem 2 with 4 visible items gives last index 5.
         visibleLastIndex = firstVisibleItem + visibleItemCount - 1;
         
         Log.i("LOADMORE", "-----------------------");
		
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (adapter == null) {
			return;
		}
		// lastIndex equals the footer's position, because the footer comes after the adapter's
		// items; reaching it when idle only logs.
		int itemsLastIndex = adapter.getCount() - 1;    //数据集最后一项的索引  
        int lastIndex = itemsLastIndex + 1;             //加上底部的loadMoreView项  

        if(scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
                && visibleLastIndex == lastIndex){
            //如果是自动加载,可以在这里放置异步加载数据的代码  
        	 Log.i("LOADMORE", "loading...++++++++++");
        }
		
	}

}
