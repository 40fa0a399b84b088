/*
 * Shows job search results ten at a time, sorted by "wage>desc", with a load-more footer. jiazai
 * sends a request for the current start offset on a new thread. handler first forwards the message
 * to handler2 to reset the footer and scroll, then parses the page and either creates the adapter
 * or appends to jobsList. start grows by 10 per tap and is rolled back when the reply fails.
 * Tapping a job puts its id in the static zhiw_ID and opens ZWJSThreeActivity with no extras, so
 * the id travels only through that field.
 */
package com.norbero.activity.zhiwei;

import android.app.Activity;
import android.app.ProgressDialog;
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

import com.norbero.activity.R;
import com.norbero.adapter.SSZWAdapter;
import com.norbero.beans.JsonToBean;
import com.norbero.beans.SouSuoInfo;
import com.norbero.utils.RequestFactory;
import com.norbero.utils.RequestRunnableList;

import java.util.ArrayList;
import java.util.List;

public class GXZPZWActivity extends Activity implements AbsListView.OnScrollListener {
	private ListView gxzpzw_listView;//高效招聘显示列表
	private ImageButton fanhui_button;//返回按钮
	public static String zhiw_ID;//职位ID
	private TextView title_TextView;//页面标题
	private TextView nulltext_view;
	
	/**
	 * Both values are refreshed by onScroll and read by handler2 to put the list back where it
	 * was.
	 */
	private int visibleLastIndex = 0;   //最后的可视项索引
	private int visibleItemCount;       // 当前窗口可见项总数
	 SSZWAdapter adapter;
	private TextView loadMore;
	private LinearLayout layout;
	private List<SouSuoInfo> lists = new ArrayList<SouSuoInfo>();//职位列表LISE
	private List<SouSuoInfo>  jobsList = new ArrayList<SouSuoInfo>();
	private ProgressDialog dialog;
	/**
	 * start is the row offset sent to the server and row the page size; the load-more step and the
	 * short-page test both use a literal 10 that matches row.
	 */
	private int start = 0;
	private int row = 10;
	
	/**
	 * handler calls this directly, not through the queue, so it runs before the new page is
	 * parsed; its notify and scroll act on the old data.
	 */
	private Handler handler2= new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (adapter != null) adapter.notifyDataSetChanged();
			Log.i("gong", "111111111111111111");
		
			layout.setVisibility( View.GONE);
			loadMore.setVisibility(View.VISIBLE);
			// This restores the first visible row from the last onScroll; e.g. first 3 and count 5
			// give last 7, and 7 - 5 + 1 = 3.
			gxzpzw_listView.setSelection(visibleLastIndex - visibleItemCount + 1);	
	
		};
	};

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zhiwei_job);
		dialog = ProgressDialog.show( this,
				"", "正在加载，请稍候...");
		dialog.setCancelable(true);

		gxzpzw_listView = (ListView) findViewById(R.id.zhiwei_list);//高效招聘版块列表
		fanhui_button = (ImageButton) findViewById(R.id.fanhui);//返回按钮
		title_TextView = (TextView) findViewById(R.id.title_text);
		title_TextView.setText("职位搜索结果");
		nulltext_view = (TextView) findViewById(R.id.null_xinwen);
		// The footer holds the load-more text and a progress layout; the tap swaps them, and
		// handler2 swaps them back.
		View view = LayoutInflater.from(this).inflate( R.layout.list_page_load, null );
		loadMore = (TextView) view.findViewById( R.id.loadMoreButton );
		layout = (LinearLayout) view.findViewById( R.id.Linear );
		loadMore.setOnClickListener( new View.OnClickListener() {

		@Override
		public void onClick( View arg0 ) {

			loadMore.setVisibility( View.GONE );
			layout.setVisibility( View.VISIBLE );
			// start must advance before jiazai() so that the request asks for the following page.
			// handler runs handler2 once the reply comes; it brings the button back and scrolls.
			start = start+10;
			jiazai();
		}
		} );
		// The footer is added before any adapter exists; older ListView versions require footers
		// to be added before setAdapter, and the adapter is set later in handler.
		gxzpzw_listView.addFooterView( view );
		gxzpzw_listView.setOnScrollListener( this );
		
		// This first call asks for offset 0.
		jiazai();
		
		gxzpzw_listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {//设置item点击事件

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				if (position >= jobsList.size()) return; // the footer row
				SouSuoInfo jobs = jobsList.get(position);
				zhiw_ID = jobs.getId();
				Intent intent = new Intent(GXZPZWActivity.this,ZWJSThreeActivity.class);
				startActivity(intent);
			}
		});
		
		fanhui_button.setOnClickListener(new View.OnClickListener() {//返回上一页面
			
			@Override
			public void onClick(View v) {
				GXZPZWActivity.this.finish();
			}
		});
	
		
	}
	
	private void jiazai() {
		String  JsonString = RequestFactory.GXZPZW("wage>desc", start, row);
		String  url = "http://www.jobsite.example/android/jobs.php";
		Log.i("LJQ", JsonString);
		RequestRunnableList requestRunnableList = new RequestRunnableList(JsonString, handler,url);//创建请求数据的线程实例
		Thread thread = new Thread(requestRunnableList);//创建线程，传递数据
		//加载数据
		thread.start();//启动线程，开始加载数据
	}
	
	
	

	
	
	Handler handler = new Handler(){//数据访问后更新UI
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			handler2.handleMessage(msg);
			if (dialog!=null) {
				dialog.dismiss();
			}	
			switch (msg.what) {
			case 200:
				String responseJson = (String) msg.obj;
				List<Object> list = JsonToBean.ZWSSFromJson(responseJson,SouSuoInfo.class);
				if ("1".equals(list.get(0).toString())) {//当查询到结果后解析json数据然后集合显示
					lists = (List<SouSuoInfo>) list.get(2);
					// handler2 has just made the button visible; a page shorter than 10 hides it
					// again, which marks the last page.
					if (lists.size()<10) {
						loadMore.setVisibility(View.GONE);
					}
				// A null adapter means this is the first page.
				if (adapter == null) {
					if (lists.size() != 0) {
						// jobsList becomes the parsed list object itself, and later pages are
						// appended to it in place.
						jobsList = lists;
						adapter = new SSZWAdapter(jobsList, GXZPZWActivity.this);
						gxzpzw_listView.setAdapter(adapter);
					} else {
						nulltext_view.setText("亲，没你想要的职位");
						nulltext_view.setVisibility(View.VISIBLE);//显示暂无文本
						loadMore.setVisibility(View.GONE);
					}
				}else {										
					if (lists.size() != 0) {
						// setList receives the same list the adapter already holds, and notify
						// redraws with the appended rows.
						jobsList.addAll( lists );
						adapter.setList(jobsList);
						adapter.notifyDataSetChanged();

					} else {
						// An empty later page means the previous page happened to be exactly full.
						nulltext_view.setText("已全部加载完毕");
						nulltext_view.setVisibility(View.VISIBLE);//显示暂无文本
					}
				}
				} else {
					start = start-10; // the failed page is asked again on the next tap
				}
				break;
			case 400:
				// This undoes the advance; on the first load start goes from 0 to -10, and the
				// next tap brings it back to 0.
				start = start-10;
				break;

			default:
				break;
			}
		};
	};
	
	
	@Override
	public void onScroll( AbsListView view, int firstVisibleItem,
	int visibleItemCount, int totalItemCount ) {
		this.visibleItemCount=visibleItemCount;
		// The index counts the footer row too; e.g. first 3 with 5 visible gives 7.
		visibleLastIndex = firstVisibleItem + visibleItemCount-1;
		Log.i("LOADMORE", "-----------------------");
	
	}
	
	
	@Override
	public void onScrollStateChanged( AbsListView view, int scrollState ) {
		// 数据未加载时没有适配器
		int itemsLastIndex = (adapter == null ? 0 : adapter.getCount()) -1; //数据集最后一项的索引
		int lastIndex = itemsLastIndex + 1;
		if( scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
		&& visibleLastIndex == lastIndex){
		Log.i("LOADMORE", "loading...++++++++++");
		}
	}
	
	
}
