/*
 * Lists urgent-hiring jobs one page at a time. jiazai posts the request for the current start
 * offset and row count on a new thread. On the main thread, handler hides the first-load dialog,
 * resets the load-more footer through handler2, and then either builds the adapter from the first
 * page or appends later pages to jobsList. The footer button moves start forward by 10 before
 * loading, and a failed or timed-out reply moves it back by 10 so the same page is requested
 * again. Tapping a row stores its job id in the static zhiw_ID and opens ZWJSActivity.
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

/**
 * 紧急招聘职位列表，每页 row 条，底部“加载更多”取下一页
 */
public class JJZPZWActivity extends Activity implements AbsListView.OnScrollListener {
	private ListView jjzpzw_listView;//紧急招聘显示列表
	private ImageButton fanhui_button;//返回按钮
	public static String zhiw_ID;//职位ID
	private TextView title_TextView;//页面标题
	private TextView nulltext_view;
	
	/**
	 * Filled by onScroll and read by handler2 to restore the scroll position after a page loads.
	 */
	private int visibleLastIndex = 0;   //最后的可视项索引
	private int visibleItemCount;       // 当前窗口可见项总数
	SSZWAdapter adapter;
	private TextView loadMore;
	private LinearLayout layout;
	private List<SouSuoInfo> lists = new ArrayList<SouSuoInfo>();//职位列表
	private List<SouSuoInfo>  jobsList = new ArrayList<SouSuoInfo>();
	private ProgressDialog dialog;
	/**
	 * Offset of the page to request next; row is the page size sent with it.
	 */
	private int start = 0;
	private int row = 10;
	
	/**
	 * Called directly from handler, not through a posted message, so it runs at once on the main
	 * thread. It swaps the footer's progress layout back to the load-more text and scrolls so the
	 * rows that were visible stay in place. Example: with rows 5 to 14 visible, visibleLastIndex
	 * is 14 and visibleItemCount is 10, so the selection is 14 - 10 + 1 = 5.
	 */
	private Handler handler2= new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (adapter != null) {
				adapter.notifyDataSetChanged();
			}
			layout.setVisibility( View.GONE);
			loadMore.setVisibility(View.VISIBLE);
			jjzpzw_listView.setSelection(visibleLastIndex - visibleItemCount + 1);	
		};
	};

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zhiwei_job);
		// Shown only for the first load; handler dismisses it on each reply.
		dialog = ProgressDialog.show( this,
				"", "正在加载，请稍候...");
		dialog.setCancelable(true);

		jjzpzw_listView = (ListView) findViewById(R.id.zhiwei_list);//紧急招聘版块列表
		fanhui_button = (ImageButton) findViewById(R.id.fanhui);//返回按钮
		title_TextView = (TextView) findViewById(R.id.title_text);
		title_TextView.setText("紧急招聘职位");
		nulltext_view = (TextView) findViewById(R.id.null_xinwen);
		View view = LayoutInflater.from(this).inflate( R.layout.list_page_load, null );
		loadMore = (TextView) view.findViewById( R.id.loadMoreButton );
		layout = (LinearLayout) view.findViewById( R.id.Linear );
		loadMore.setOnClickListener( new View.OnClickListener() {

		@Override
		public void onClick( View arg0 ) {

			// Hiding the text until the reply arrives stops a second tap from requesting another
			// page meanwhile.
			loadMore.setVisibility( View.GONE );
			layout.setVisibility( View.VISIBLE );
			start = start+10;
			jiazai();
		}
		} );
		// The footer is added before any adapter is set, which older Android versions require.
		jjzpzw_listView.addFooterView( view );
		jjzpzw_listView.setOnScrollListener( this );
		
		jiazai();
		
		jjzpzw_listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {//设置item点击事件

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// There is no header, so list positions match jobsList indexes and any position
				// past its end is the footer.
				if (position >= jobsList.size()) return; // the footer row
				SouSuoInfo jobs = jobsList.get(position);
				zhiw_ID = jobs.getId();
				Intent intent = new Intent(JJZPZWActivity.this,ZWJSActivity.class);
				startActivity(intent);
			}
		});
		
		fanhui_button.setOnClickListener(new View.OnClickListener() {//返回上一页面
			
			@Override
			public void onClick(View v) {
				JJZPZWActivity.this.finish();
			}
		});
	}
	
	private void jiazai() {
		String  JsonString = RequestFactory.JJZPZW(start, row);
		String  url = "http://www.jobsite.example/android/jobs.php";
		Log.i("LJQ", JsonString);
		RequestRunnableList requestRunnableList = new RequestRunnableList(JsonString, handler,url);//创建请求数据的线程实例
		Thread thread = new Thread(requestRunnableList);
		thread.start();//启动线程，开始加载数据
	}
	
	Handler handler = new Handler(){//数据访问后更新UI
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Runs before the reply is parsed, so the footer resets whatever the outcome.
			handler2.handleMessage(msg);//请求返回后才恢复“加载更多”
			if (dialog!=null) {
				dialog.dismiss();
			}	
			switch (msg.what) {
			case 200:
				String responseJson = (String) msg.obj;
				List<Object> list = JsonToBean.ZWSSFromJson(responseJson,SouSuoInfo.class);
				if ("1".equals(list.get(0).toString())) {//当查询到结果后解析json数据然后集合显示
					lists = (List<SouSuoInfo>) list.get(2);
					// A page shorter than 10 is treated as the last one, so load-more is hidden;
					// for example, a reply with 7 jobs.
					if (lists.size()<10) {
						loadMore.setVisibility(View.GONE);
					}
				if (adapter == null) {
					if (lists.size() != 0) {
						// jobsList takes the first page's list object itself, and later pages are
						// appended to it.
						jobsList = lists;
						adapter = new SSZWAdapter(jobsList, JJZPZWActivity.this);
						jjzpzw_listView.setAdapter(adapter);
					} else {
						nulltext_view.setText("亲，没你想要的职位");
						nulltext_view.setVisibility(View.VISIBLE);//显示暂无文本
						loadMore.setVisibility(View.GONE);
					}
				}else {										
					if (lists.size() != 0) {
						jobsList.addAll( lists );
						// The adapter is handed the grown list before it refreshes, so rows added
						// by this page appear.
						adapter.setList(jobsList);
						adapter.notifyDataSetChanged();

					} else {
						nulltext_view.setText("已全部加载完毕");
						nulltext_view.setVisibility(View.VISIBLE);//显示暂无文本
					}
				}
				} else {
					start = start-10; // 失败的页下次重新请求
				}
				break;
			case 400:
				// A timeout also undoes the offset step, so the next tap requests the same page
				// again.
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
		// Example: first visible row 20 with 8 rows shown gives a last visible index of 20 + 8 - 1
		// = 27.
		this.visibleItemCount=visibleItemCount;
		visibleLastIndex = firstVisibleItem + visibleItemCount-1;
	}
	
	@Override
	public void onScrollStateChanged( AbsListView view, int scrollState ) {
	}
}
