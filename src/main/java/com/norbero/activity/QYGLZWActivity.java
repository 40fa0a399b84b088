/*
 * Shows the company's posted jobs as an expandable list, loaded five at a time. jiazai builds a
 * request from the uid, the credentials typed on MemberCenterActivity, and the start/row paging
 * values. It runs RequestRunnableList on a new thread, which reports back through handler using
 * message codes. On 200 the body is stored and a 0 message runs requestData, which turns each job
 * into a group with one child and appends it to the totals the adapter holds. The footer button
 * moves start forward by 5 and requests again, and failures move it back by 5.
 */
package com.norbero.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.norbero.adapter.ZWGLAdapter;
import com.norbero.beans.JsonToBean;
import com.norbero.beans.SouSuoInfo;
import com.norbero.utils.RequestFactory;
import com.norbero.utils.RequestRunnableList;

import java.util.ArrayList;
import java.util.List;

public class QYGLZWActivity extends Activity implements AbsListView.OnScrollListener{
	String responseJson;
	/**
	 * Static copy of the company uid; onCreate refreshes it from QYCenterActivity.qiye_Uid.
	 */
	public static String qiye_uid = QYCenterActivity.qiye_Uid;
	public static String username;
	public static String userpwd;
	/**
	 * start is the paging offset sent to the server; row is the page size, which matches the step
	 * of 5 used by the footer and the rollbacks.
	 */
	private int start = 0 ;
	private int row = 5; 
	List<SouSuoInfo> listsss = new ArrayList<SouSuoInfo>();
	private ExpandableListView qyzwgl_listview; 
	private TextView textView,loadMore; 
	private ImageButton fangzi_bun; 
	private ZWGLAdapter adapter;
	/**
	 * group and children are scratch lists cleared after each job; grouptotal and childrentotal
	 * build up across pages and are handed to the adapter, so appending to them then calling
	 * notifyDataSetChanged shows the new rows.
	 */
	List<String> group = new ArrayList<String>();
	List<String> grouptotal = new ArrayList<String>();
	List<List<SouSuoInfo>> children = new ArrayList<List<SouSuoInfo>>();
	List<List<SouSuoInfo>> childrentotal = new ArrayList<List<SouSuoInfo>>();
 	private LinearLayout layout; 
	 
	
	   /**
	    * handler is the one that calls this directly on codes 400 and 200. It hides the loading
	    * layout, brings back the footer button and scrolls back: for example, visibleLastIndex 9
	    * with 5 visible items selects item 5.
	    */
	   private  Handler handler2 = new Handler(){
		  
			@Override
	    	public void handleMessage(Message msg) {
	    		super.handleMessage(msg);
		    	
	    		if (adapter != null) adapter.notifyDataSetChanged();
	    		Log.i("gong", "111111111111111111");
                layout.setVisibility(View.GONE);
	    		loadMore.setVisibility(View.VISIBLE);
	    		qyzwgl_listview.setSelection(visibleLastIndex -visibleItemCount + 1);/*设置选中项*/
	    	}
	    };

	/********************************************************************************
	 *                                                                              *
	 * 		CLASS:		 QYGLZWActivity                                             *
	 *                                                                              *
	 * 		METHOD:		管理职位主页 *
	 *                                                                              *
	 *******************************************************************************/
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.qyhy_center);
		// Credentials are read, trimmed, from MemberCenterActivity's static text fields and sent
		// with every page request.
		username = MemberCenterActivity.username.getText().toString().trim();
		userpwd = MemberCenterActivity.password.getText().toString().trim();
		qiye_uid = QYCenterActivity.qiye_Uid;
		
		 
		qyzwgl_listview = (ExpandableListView) this.findViewById(R.id.qyzwgl_list); 
	   textView =  (TextView)findViewById(R.id.null_text);
	   fangzi_bun = (ImageButton)findViewById(R.id.fangziqyglzw);
  
	     

	   
		  LayoutInflater inflater2 = LayoutInflater.from(this);
			// Footer view holding the load-more button and the loading layout; it is inflated
			// without a parent because addFooterView attaches it.
			View view = inflater2.inflate(R.layout.list_page_load_two, null);
            
			loadMore = (TextView) view.findViewById(R.id.loadMoreButton2);
			layout =(LinearLayout)view.findViewById(R.id.Linear2);
			 
			qyzwgl_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					
				}
			});
			 
			loadMore.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Swaps the button for the loading layout, then asks for the next page: start
					// 0 becomes 5, so the second page is fetched.
					loadMore.setVisibility(View.GONE);
					layout.setVisibility(View.VISIBLE);
					
					start += 5;
					jiazai();
				}
			});
			
			// The footer is added before any adapter is set; older Android versions require that
			// order for addFooterView.
			qyzwgl_listview.addFooterView(view);
			qyzwgl_listview.setOnScrollListener(this);
			//加载数据
			jiazai();
		
		
	 	fangzi_bun.setOnClickListener(new View.OnClickListener() { 
			
			@Override
			public void onClick(View v) {
				QYGLZWActivity.this.finish();
				
			}
		});
	 	
	 	  /**
	 	     * 伸缩列表的点击事件
	 	     */
	 	 
	 	qyzwgl_listview.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() { 
				  
			        @Override 
			        public void onGroupExpand(int groupPosition) {    
			        }
			    });
 
	}
 
 
	
	/*******************************************************************************
	 *                                                                              *
	 * 		CLASS:		 QYGLZWActivity                                             *
	 *                                                                              *
	 * 		METHOD:		异步加载管理职位数据 *
	 *                                                                              *
	 *******************************************************************************/
	
	  Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Runs on the UI thread. Code 200 restores the footer, stores the body and posts 0, so
			// parsing happens in a later message. Code -1 rolls back the page and shows a timeout
			// toast. Code 3 shows the empty text. The handler is also given to ZWGLAdapter.
			switch (msg.what) {
			// 请求返回（成功或失败）后才恢复“加载更多”
			case 400:
				handler2.handleMessage(msg);
				start -= 5;
				break;
			case 200:
				handler2.handleMessage(msg);
				responseJson = "";
				responseJson = (String) msg.obj;
				handler.sendEmptyMessage(0);
				break;

			case -1:
				start -= 5;
				Toast.makeText(QYGLZWActivity.this, "请求超时...", Toast.LENGTH_LONG).show();
				break;
				
			case 0:
					requestData(); 
				
				break;
			case 3:
				textView.setVisibility(View.VISIBLE);  
				loadMore.setVisibility(View.GONE);  
				break;
			
			}
		}

	};
	/**
	 * 异步加载数据
	 */
	 
	private void jiazai(){
		
 		// RequestFactory.YHDL builds the request body from uid, credentials, offset and page size.
 		String json = RequestFactory.YHDL(qiye_uid, username, userpwd, start, row);
		String url = "https://www.jobsite.example/android/company/company_jobs.php";    
		   Log.i("LJQ", json);
		// The network call runs on its own thread; its result arrives only through handler.
		RequestRunnableList requestRunnable = new RequestRunnableList(json, handler, url);
		new Thread(requestRunnable).start(); 
		Log.i("gong", "我执行了");
	 }
	   /**
	    * 数据处理
	    */
    public void requestData(){ 
    	// An empty or null body sends -1, which rolls start back and shows the timeout toast.
    	if (null != responseJson && !"".equals(responseJson)) { 
    	
    	List<Object> list =  JsonToBean.ZWSSFromJson(responseJson, SouSuoInfo.class);  
    	 // Status "1" means index 2 holds the page's SouSuoInfo list.
    	 if ("1".equals(list.get(0).toString())) {  
    	listsss = (List<SouSuoInfo>) list.get(2);
 		Log.i("gong", "listsssseze============" + listsss.size()); 
 		if (null != listsss && listsss.size() != 0) {
 			// Fewer items than row means this was the last page, so the load-more button is
 			// hidden.
 			if (listsss.size() < row) {
 				loadMore.setVisibility(View.GONE);
 			  textView.setVisibility(View.GONE);
 			}
 			
 			// Each job becomes one group, named by its job name, with a single child that is the
 			// job itself. The scratch lists are copied into the totals and then cleared, so only
 			// that one entry is added each time.
 			for(int i=0;i<listsss.size();i++){ 
 				List<SouSuoInfo> child1 = new ArrayList<SouSuoInfo>();
 				SouSuoInfo ssif = listsss.get(i);
 				String jobname = ssif.getJobs_name();
 				group.add(jobname);
 				child1.add(0,ssif);
	 			children.add(child1); 
	 			grouptotal.addAll(group);
	 			childrentotal.addAll(children);
	 			group.clear();
	 			children.clear();
 			}
 			
 			// The first page creates the adapter on the shared totals. Later pages notify it,
 			// attach it again and select start + 1 to keep the place.
 			if (adapter == null) {
				adapter = new ZWGLAdapter(grouptotal, childrentotal, QYGLZWActivity.this,handler);  
 				qyzwgl_listview.setAdapter(adapter);
 			} else{
 				adapter.notifyDataSetChanged();
 				qyzwgl_listview.setAdapter(adapter);
 				qyzwgl_listview.setSelection(start + 1);
 			}
 		} else {
 			// An empty page shows the "no jobs" text and hides the button; start is not rolled
 			// back here.
 			textView.setText("没有职位可以加载");
 			textView.setVisibility(View.VISIBLE); 
 			loadMore.setVisibility(View.GONE);
 			
 		} 		
 		
    	 } else {
    		 start -= 5; // 失败的页下次重新请求
    		 
 			// Shows the server message from index 1.
 			Toast.makeText(QYGLZWActivity.this, list.get(1).toString(),
 					3000).show();
 		}
 		   
    	} else {
			handler.sendEmptyMessage(-1);
		} 
    	
    }
    private int visibleItemCount;//每屏显示的项目个数
	private int visibleLastIndex = 0;//最后一个可见项的索引
    @Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
    	// Stored for handler2: first item 3 with 5 visible gives visibleLastIndex 7.
    	this.visibleItemCount = visibleItemCount;
 		visibleLastIndex = firstVisibleItem + visibleItemCount - 1;
		Log.i("LOADMORE", "-----------------------");
	}
    private boolean first = false;
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// The footer counts as one more item after the last group. Reaching it while idle only
		// logs; paging is started by the footer button.
		int itemsLastIndex = adapter == null ? -1 : adapter.getGroupCount() - 1;// 数据集的最后一项的索引
		int lastIndex = itemsLastIndex + 1;// 加上底部的loadMoreButton所占的一项
		
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
				&& visibleLastIndex == lastIndex) {;
			Log.i("LOADMORE", "loading...++++++++++");
		}
	}
}
