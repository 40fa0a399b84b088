/*
 * Shows the logged-in member's submitted job applications in a ListView, five at a time. jiazai
 * sends the member's credentials with the current start offset on a background thread, and the
 * reply comes back to handler on the main thread. Each reply first resets the footer through
 * handler2, then appends the page to listsss or shows an empty or finished message. The start
 * offset is shared by the footer click, which advances it, and by handler, which rolls it back
 * when a page fails.
 */
package com.norbero.activity.geren;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.norbero.activity.MemberCenterActivity;
import com.norbero.activity.R;
import com.norbero.adapter.WTDDJLAdapter;
import com.norbero.beans.JsonToBean;
import com.norbero.beans.YQMSInfo;
import com.norbero.utils.RequestFactory;
import com.norbero.utils.RequestRunnableList;

import java.util.ArrayList;
import java.util.List;

public class WTDDJLActivity extends Activity implements AbsListView.OnScrollListener{
	private ListView wtdjl_list;
	private ImageButton fangzi_bun;
	WTDDJLAdapter adapter;
	private TextView loadMore;
	private LinearLayout layout;
	/**
	 * Holds only the latest page; on the first non-empty page listsss is made the same list
	 * object.
	 */
	private List<YQMSInfo> lists = new ArrayList<YQMSInfo>();
	/**
	 * Accumulated rows backing the adapter; every later non-empty page is appended here.
	 */
	private List<YQMSInfo> listsss = new ArrayList<YQMSInfo>();
    private TextView nulltext_view;
    
    //此变量保存每次加载的起始位置
    private int start = 0;
    //此变量保存每次需要加载的条数
    private int row = 5;
    
    //此变量保存ListView滚动时可见项的个数
  	private int visibleItemCount;
  	
  	//此变量保存当前ListView中最后一个可见项的索引
  	private int visibleLastIndex = 0;
  	/**
  	 * Invoked directly from handler rather than through the message queue, so it runs
  	 * synchronously before the reply is parsed: it redraws the adapter, hides the loading spinner
  	 * and shows the load-more text again.
  	 */
  	private Handler handler2 = new Handler(){
  		public void handleMessage(android.os.Message msg) {
   			super.handleMessage(msg);
   			if (adapter != null) adapter.notifyDataSetChanged();
		    Log.i("gong", "111111111111111111");
		    layout.setVisibility(View.GONE);
		    loadMore.setVisibility(View.VISIBLE);
  		};
  	};
  	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wtddjl_center);
		wtdjl_list = (ListView)findViewById(R.id.wtddjl_list);
		fangzi_bun = (ImageButton) findViewById(R.id.fangzigeren3);
		nulltext_view = (TextView)findViewById(R.id.null_textgeren3);
		
		View view = LayoutInflater.from(this).inflate(R.layout.list_page_load_two, null);
		loadMore=(TextView)view.findViewById(R.id.loadMoreButton2);
		layout =(LinearLayout)view.findViewById(R.id.Linear2);
		
		loadMore.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				loadMore.setVisibility(View.GONE);
				layout.setVisibility(View.VISIBLE);
				
				// Advances by one page of row (5) items before requesting, so offsets go 0, 5, 10;
				// handler subtracts 5 again if this page fails.
				start=start+5;
				jiazai();
			}
		});	
		
		// The footer is added before any adapter is set, so it always sits at position
		// adapter.getCount().
		wtdjl_list.addFooterView(view);
		wtdjl_list.setOnScrollListener(this);
		jiazai();
		fangzi_bun.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();			
			}
		});
	}
	private void jiazai() {
		// Credentials are read from the member center's static text fields on each call, so they
		// must still be set when the footer is clicked.
		String request_geren = RequestFactory.Mobilegr(MemberCenterActivity.username.getText().toString().trim(),MemberCenterActivity.password.getText().toString().trim(), start, row);
		String add_URL = "https://www.recruit-site.example/android/personal/personal_apply_jobs.php";
		RequestRunnableList run = new RequestRunnableList(request_geren,
				handler, add_URL);
		Thread thread_add = new Thread(run);
		thread_add.start();
	}
	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			// 页面到达或请求失败后底部才恢复“加载更多”
			handler2.handleMessage(msg);
			switch (msg.what) {

			case 200:
				String json = (String) msg.obj;
				List<Object> list = JsonToBean.ZhiWeiFromJson(json, YQMSInfo.class);
				// The parsed list is [status, message, items]; status "1" means success, otherwise
				// index 1 holds the text shown in the toast.
				String pan = list.get(0).toString();
				if ("1".equals(pan)) {
					lists = (List<YQMSInfo>) list.get(2);
					Log.i("gong",lists.size()+"============");
					// A page shorter than row means no more data; e.g. 3 items returned at start
					// 10 hide the load-more text.
					if(lists.size()<5){
						loadMore.setVisibility(View.GONE);
					}
					if (adapter == null) {
						if (lists.size() != 0) {
							listsss = lists;
							adapter = new WTDDJLAdapter(lists,WTDDJLActivity.this);
							wtdjl_list.setAdapter(adapter);
						} else {

							nulltext_view.setVisibility(View.VISIBLE);
							nulltext_view.setText("您投递的简历为空");
						}
					} else {
						if (lists != null && lists.size() != 0) {
							// Appends to the accumulated list and hands it back to the adapter
							// before redrawing.
							listsss.addAll(lists);
							adapter.setList(listsss);
							adapter.notifyDataSetChanged();
						} else {
							nulltext_view.setText("已经全部加载完毕！");
				    		nulltext_view.setVisibility(View.VISIBLE);
						}
					}
				}else{
					start=start-5; // 失败的页下次重新请求
					Toast.makeText(WTDDJLActivity.this, list.get(1).toString(), 3000).show();
				}
				break;
			case 400:
				// A 400 result from the request runnable also rolls the offset back so the same
				// page is asked for next time.
				start=start-5;
				break;
			}
		}
	};


	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleCount, int totalItemCount) {
		visibleItemCount = visibleCount;
		// Index of the last visible row, footer included; e.g. first visible 3 with 4 visible
		// gives 6.
		visibleLastIndex = firstVisibleItem+visibleCount-1;
        Log.i("LOADMORE", "-----------------------");
	}
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (adapter == null) return;
		int itemsLastIndex = adapter.getCount() - 1;         //数据集最后一项的索引
    	// With 10 data rows the footer is position 10, so the test matches when the footer is the
    	// last visible row; this branch only logs, and loading stays on the footer click.
    	int lastIndex = itemsLastIndex + 1;    //加上底部的loadMoreView项
    	if(scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && visibleLastIndex == lastIndex){

    		Log.i("LOADMORE", "loading...++++++++++");
    	}

	}
	
}
