/*
 * Shows resume search results in pages, fetched on a background thread and appended each time the
 * user taps the list footer. The search criteria are copied from static fields of other activities
 * when this activity is created. jiazai posts those criteria with the current start offset, and
 * the reply comes back through handler. handler first calls handler2 to restore the footer and
 * scroll position, then parses the page. A tapped row's id is stored in the static jianli_ID
 * before the detail screen opens.
 */
package com.norbero.activity.jianli;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.norbero.activity.R;
import com.norbero.activity.SearchResumeActivity;
import com.norbero.adapter.SSJLAdapter;
import com.norbero.beans.JsonToBean;
import com.norbero.beans.SSJLInfo;
import com.norbero.utils.RequestFactory;
import com.norbero.utils.RequestRunnableList;

import java.util.ArrayList;
import java.util.List;

public class SSJLActivity extends Activity implements AbsListView.OnScrollListener{
	/**
	 * Holds only the most recent page parsed from the server. jianlisList holds every row shown so
	 * far and is what the adapter and the click handler use.
	 */
	private List<SSJLInfo> lists=new ArrayList<SSJLInfo>();
	private ImageButton fanhui_button;//返回
	private TextView nulltext_view;//没有找到记录的提示框
	private ListView jlss_ListView;//简历搜索的listview
	private TextView loadMore;
	private ProgressDialog dialog;
	public static String jianli_ID;
	private List<SSJLInfo> jianlisList = new ArrayList<SSJLInfo>();
	SSJLAdapter ssjlAdapter;
	private  LinearLayout layout;
	
	//上面所有条件
	private  String zwlb_ID=ZWLBActivity.zwlb_ID;//职位ID
	/**
	 * These initializers run once, when the activity object is built. A criterion changed on
	 * another screen afterwards only takes effect in a new SSJLActivity.
	 */
	private  String zwlb_id=XZWLBActivity.zwlb_id;
	private  String gzdq_ID=GZDQActivity.gzdq_ID;
	private  String gzdq_id=XGZDQActivity.gzdq_id;
	private  String gzjy_id=GZJYActivity.gzjy_ID;
	private  String guanjianzi=SearchResumeActivity.guanjianzi;//关键字
	/**
	 * Offset of the page being requested. It is advanced by a literal 10 per footer tap and
	 * stepped back by 10 when a request fails, so it only matches row while row stays 10.
	 */
	private int start=0;   //开始取值
	private int row=10;		//每页条数
	// 分页
	private int visibleLastIndex = 0;
	/**
	 * onScroll refreshes visibleLastIndex and visibleItemCount, and handler2 uses them to return
	 * the list to the row that was first on screen.
	 */
	private int visibleItemCount;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ssjl_list);
		jlss_ListView = (ListView) findViewById(R.id.ssjianli_list);
		// The dialog stays up until the first reply, or failure, arrives in handler.
		dialog = ProgressDialog.show(this, "","正在加载，请稍候...");
		dialog.setCancelable(true);
		fanhui_button = (ImageButton)findViewById(R.id.fanhui);
		nulltext_view = (TextView)findViewById(R.id.null_textjl);
		 
		 
		 View view = LayoutInflater.from(this).inflate(
					R.layout.list_page_load, null); //加载更多
		  loadMore = (TextView) view.findViewById(R.id.loadMoreButton);
			layout = (LinearLayout) view.findViewById(R.id.Linear);
			
			loadMore.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					loadMore.setVisibility(View.GONE);
					layout.setVisibility(View.VISIBLE);
					// Example: the first tap moves start from 0 to 10, so the second request asks
					// the server for offset 10.
					start=start+10;
					jiazai();
					// The footer shows loading until handler gets the page or the failure; handler
					// then runs handler2 to restore the footer button.
				}
			});
			jlss_ListView.addFooterView(view);//添加底部
			
			jlss_ListView.setOnScrollListener(this);
			
			
		 jiazai();
		//点击listview发生跳转
		jlss_ListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// No header view is added, so position indexes jianlisList directly; the footer
				// comes after it. The chosen id is passed through the static jianli_ID, not the intent.
				if (position >= jianlisList.size()) return;
				SSJLInfo ssjlInfo=jianlisList.get(position);
				jianli_ID=ssjlInfo.getId();
				
				Intent intent = new Intent(SSJLActivity.this,JLJSActivity.class);
				intent.putExtra("from_where", "search");
				SSJLActivity.this.startActivity(intent);			
			}
		});
		
		//返回搜索岗位
		fanhui_button.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				SSJLActivity.this.finish();
			}
		});
		
	}
	
	
	/**
	 * Sends one page request for the current start and row on a new thread. RequestRunnableList
	 * hands the reply to handler, which acts on what values 200 and 400.
	 */
	private void  jiazai(){
		String json = RequestFactory.SouSuo(start, row,"rtime>desc",
			"", "", "", "", gzjy_id, "", gzdq_ID, gzdq_id,zwlb_ID, zwlb_id, guanjianzi);
		String path = "http://www.jobsite.example/android/resume.php";
		RequestRunnableList myRunnable = new RequestRunnableList(json, handler,
				path);
		new Thread(myRunnable).start();	
	}
	//设置一个handler
		Handler handler = new Handler() {

			public void handleMessage(android.os.Message msg) {
				super.handleMessage(msg);
				if (dialog != null) {
					dialog.dismiss();
				}
				// handler2 runs synchronously here, not through a queued message, so the footer
				// button is restored before the switch below can hide it for a short page.
				// Reversing the order would leave the button showing after the last page.
				handler2.handleMessage(msg);
				switch (msg.what) {
				case 200:
					
					String result = (String) msg.obj;
					// In the parsed result, index 0 is the status, index 1 the server message and
					// index 2 the SSJLInfo list.
					List<Object> l =JsonToBean.ZWSSFromJson(result, SSJLInfo.class);
					if("1".equals(l.get(0).toString())){
						lists= (List<SSJLInfo>) l.get(2);
						// A page shorter than 10 means no more results. For example, 7 rows
						// arriving after a full page of 10 hide the footer button.
						if( lists.size()<10){
							loadMore.setVisibility(View.GONE);
						}
							// A null adapter means this is the first page. An empty first page
							// shows the no-results text, while an empty later page shows the
							// all-loaded text.
							if(ssjlAdapter==null){
								if(lists.size()!=0){
								// jianlisList now shares the same list object as lists. Later
								// pages reassign lists, so the appends below go only into
								// jianlisList.
								jianlisList=lists;
								ssjlAdapter= new SSJLAdapter(jianlisList, SSJLActivity.this);
								jlss_ListView.setAdapter(ssjlAdapter);
							}else{
								nulltext_view.setText("亲，没你想要的简历");
								nulltext_view.setVisibility(View.VISIBLE);
								loadMore.setVisibility(View.GONE);
							}}else {//如果结果集不为空
								if(lists.size()!=0){//判断结果是否有查询到数据
									jianlisList.addAll(lists);
									ssjlAdapter.setList(jianlisList);
									
									ssjlAdapter.notifyDataSetChanged();
									
								}else{
									nulltext_view.setText("已全部加载完毕"); 
									nulltext_view.setVisibility(View.VISIBLE);
								}}
						
					}else{
						start=start-10; // the failed page is asked again on the next tap
						Toast.makeText(SSJLActivity.this,l.get(1).toString(), 3000).show();
					}
					break;
				// A 400 reply only undoes the page advance; no message is shown, and handler2 has
				// already restored the footer button for another tap.
				case 400:
					start=start-10;
					}
			}
		};
		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {
			// 计算最后可见条目的索引
			this.visibleItemCount = visibleItemCount;
			visibleLastIndex = firstVisibleItem + visibleItemCount - 1;
			
			
		}

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			if (ssjlAdapter == null) {
				return;
			}
			int itemsLastIndex = ssjlAdapter.getCount() - 1;// 数据集最后一项的索引

			int lastIndex = itemsLastIndex + 1;// 加上底部的loadMoreView项
		}
		/**
		 * Called only directly from handler, on the main thread. Example for the selection:
		 * firstVisibleItem 3 with 5 visible rows gives visibleLastIndex 7, and 7 - 5 + 1 selects
		 * row 3 again.
		 */
		private Handler handler2 = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				if (ssjlAdapter != null) ssjlAdapter.notifyDataSetChanged();
				// 去除底部
				layout.setVisibility(View.GONE);
				loadMore.setVisibility(View.VISIBLE);
				// 定位的最后可见条目索引。-可见条目数+1
				jlss_ListView.setSelection(visibleLastIndex - visibleItemCount + 1);
			}
		};
}
