/*
 * Shows job search results page by page from a server, using filters copied from other screens'
 * static fields when the instance is built. jiazai sends a query for the current start offset on a
 * new thread and gives it handler, which parses the reply, resets the footer through handler2, and
 * then either creates the adapter for the first page or appends later pages to jobsList. The "load
 * more" footer moves start forward by 10 before each request, and handler moves it back when a
 * request fails. Tapping a row stores that job's id in the static zhiw_ID and opens the detail
 * screen.
 */
package com.norbero.activity.zhiwei;

import android.app.ActivityGroup;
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
import com.norbero.activity.SearchJobsActivity;
import com.norbero.adapter.SSZWAdapter;
import com.norbero.beans.JsonToBean;
import com.norbero.beans.SouSuoInfo;
import com.norbero.utils.RequestFactory;
import com.norbero.utils.RequestRunnableList;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索结果列表页面
 */
public class SSZWActivity extends ActivityGroup implements AbsListView.OnScrollListener{
	private LinearLayout layout;
	private ListView zwss_ListView;
	private ImageButton fanhui_button;
	private TextView title_TextView;
	SSZWAdapter sszwAdapter;
	private TextView nulltext_view,loadMore;
	private List<SouSuoInfo> lists = new ArrayList<SouSuoInfo>();
	private List<SouSuoInfo> jobsList=new ArrayList<SouSuoInfo>();
	/**
	 * These filters are read once, when the activity instance is built, so choices made on other
	 * screens after that do not reach this screen's requests.
	 */
	private String zwlb_ID=PostJobActivity.zwlb_ID;
	private String zwlb_id=CitylevelActivity.zwlb_id;
	private String gzdq_ID=WorkAreaActivity.gzdq_ID;
	private String gzdq_id=CityActivity.gzdq_id;
	private String hymc_id=HYMCActivity.hymc_ID;
	private String fbrq_id=FBRQActivity.fbri_ID;
	private String guanjianzi=SearchJobsActivity.guanjianzi;
	/**
	 * start is the offset of the next page and row is the page size; both go into every query
	 * built by jiazai.
	 */
	private int start=0;
	private int row=10;
	/**
	 * These statics hand a chosen job to other screens; of them, only zhiw_ID is written in this
	 * file.
	 */
	public static String zhiw_ID;
	public static String zwmc_Text;
	public static String gsmc_Text;
	public static String gzjy_Text;
	public static String gzdq_Text;
	public static String xuel_Text;
	public static String zwrq_Text;
	public static String yuex_Text;
	public static String zwms_Text;
	/**
	 * 页面加载对话框
	 */
	private ProgressDialog progressDialog;
	/**
	 * Both are kept up to date by onScroll and read by handler2 to restore the scroll position
	 * after a page loads.
	 */
	private int visibleLastIndex = 0; // 最后的可视项索引
	private int visibleItemCount; // 当前窗口可见项总数
	/**
	 * Restores the footer and the scroll position once the reply to a "load more" click has come.
	 */
	private Handler handler2 = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// The adapter is still null when the first reply arrives, so the null check is
			// required.
			if (sszwAdapter != null) sszwAdapter.notifyDataSetChanged();
			layout.setVisibility(View.GONE);
			loadMore.setVisibility(View.VISIBLE);
			// The row that was at the top stays at the top, e.g. first visible 5 with 8 visible
			// gives visibleLastIndex 12 and a selection of 12 - 8 + 1 = 5.
			zwss_ListView.setSelection(visibleLastIndex - visibleItemCount + 1); // 设置选中项
		}

	};
	/**
	 * This handler is built on the UI thread, so replies posted from the request thread are
	 * handled there and may touch views.
	 */
	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			String data = (String) msg.obj;
			// Index 0 of the parsed list holds the status, index 1 a message and index 2 the
			// result list, as read below.
			List<Object> listss = JsonToBean.ZWSSFromJson(data,SouSuoInfo.class);
			// handler2 is called directly rather than posted, so the footer is reset before the
			// branch below and a short page can still hide loadMore afterwards.
			handler2.handleMessage(msg);
			showProgressBar(false, "正在加载，请稍候......");
			switch (msg.what) {
			case 200:
				if("1".equals(listss.get(0).toString())){
					lists=(List<SouSuoInfo>) listss.get(2);
					// A page shorter than the page size is the last one, e.g. 7 results, so the
					// load-more button is hidden.
					if(lists.size()<10){
						loadMore.setVisibility(View.GONE);
					}
					if(sszwAdapter==null){
						if(lists.size()!=0){
							// jobsList becomes the adapter's list here, and later pages are
							// appended to this same list.
							jobsList=lists;
							sszwAdapter = new SSZWAdapter(jobsList, SSZWActivity.this);
							zwss_ListView.setAdapter(sszwAdapter);
						}else{
							nulltext_view.setText("亲，没你想要的职位");
							nulltext_view.setVisibility(View.VISIBLE);
							loadMore.setVisibility(View.GONE);
						}
					}else{
							if(lists.size()!=0){
								jobsList.addAll(lists);
								sszwAdapter.setList(jobsList);
								sszwAdapter.notifyDataSetChanged();
							}else{
								nulltext_view.setText("已全部加载完毕");
								nulltext_view.setVisibility(View.VISIBLE);
							}
						}
				}else {
					start = start-10; // the failed page is asked again on the next tap
					Toast.makeText(SSZWActivity.this, listss.get(1).toString(), 3000).show();
				}
				break;
			case 400:
				// On a timeout the offset is rolled back in the same way as for a failed status.
				start = start-10;
				Toast.makeText(SSZWActivity.this, "链接超时", Toast.LENGTH_LONG).show();
				break;
			}
		};
	};;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zhiwei_job);
		// The dialog stays up until handler receives the reply.
		showProgressBar(true,"正在加载，请稍候......");
		zwss_ListView = (ListView) findViewById(R.id.zhiwei_list);
		fanhui_button = (ImageButton) findViewById(R.id.fanhui);
		title_TextView = (TextView) findViewById(R.id.title_text);
		title_TextView.setText("搜索职位结果");
		nulltext_view=(TextView) findViewById(R.id.null_xinwen);
		// 获取ListView对应的添加数据的Layout
	    LayoutInflater inflater = LayoutInflater.from(this);  
	    View view=inflater.inflate(R.layout.list_page_load,null);
	    
	    // 获取加载更多数据的按钮
		loadMore = (TextView) view.findViewById(R.id.loadMoreButton);
		layout = (LinearLayout) view.findViewById(R.id.Linear);
		
		loadMore.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				loadMore.setVisibility(View.GONE);
				layout.setVisibility(View.VISIBLE);
				// Each tap asks for the following page, e.g. start goes from 0 to 10. If that
				// request fails, start drops back to 0, and the next tap asks for 10 again.
				start = start+10;
				jiazai();
			}
			
		});
		// The footer holds both the load-more button and the loading layout that handler2 toggles.
		zwss_ListView.addFooterView(view);
		
		zwss_ListView.setOnScrollListener(this);
		jiazai();
		zwss_ListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (position >= jobsList.size()) return; // the footer row
				SouSuoInfo job =jobsList.get(position);
				// The id is passed through the static field, and the Intent itself carries no
				// extras.
				zhiw_ID = job.getId();
				Intent intent = new Intent(SSZWActivity.this, ZWJSTwoActivity.class);
				startActivity(intent);
			}
		});
		fanhui_button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	//加载求职信息
	private void jiazai(){
		// The empty strings fill the query slots that this screen does not filter on.
		String QueQiuStr = RequestFactory.SouSuo(start,row,"",fbrq_id,"","","","",hymc_id,gzdq_ID,gzdq_id,zwlb_ID,zwlb_id,guanjianzi);
		String strUrl = "http://www.jobsite.example/android/jobs.php";
		RequestRunnableList requestRunnable = new RequestRunnableList(QueQiuStr,handler,strUrl);
		// The network call runs off the UI thread, and its result comes back only through handler.
		new Thread(requestRunnable).start();
	}
	
	/**
	 * Showing creates a new dialog each time, and hiding closes only the most recently created
	 * one.
	 */
	private void showProgressBar(boolean isShow, String msg) {
		if (isShow) {
			progressDialog = new ProgressDialog(this);
			progressDialog.setMessage(msg);
			progressDialog.setIndeterminate(true);
			progressDialog.setCancelable(true);
			progressDialog.show();
		} else {
			progressDialog.cancel();
			progressDialog.dismiss();
		}
	}


	/**
	 * Records the visible range so that handler2 can restore it once a page arrives.
	 */
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		//当前窗口可见项总数
		this.visibleItemCount = visibleItemCount;
		// 最后的可视项索引
		visibleLastIndex = firstVisibleItem + visibleItemCount - 1; 
		
	}

	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// 数据集最后一项的索引
		int itemsLastIndex = (sszwAdapter == null ? 0 : sszwAdapter.getCount()) - 1; 
	    // 数据条数
		int lastIndex = itemsLastIndex + 1; 
	}
}
