/*
 * Lists resumes ten at a time in a ListView with a load-more footer and opens a detail screen for
 * a tapped resume. A progress dialog covers the first request; jiazai posts the start/row paging
 * request on a background thread, and handler, on the main thread, dismisses the dialog, resets
 * the footer via handler2 and merges the page into jianlisList. The footer click advances start by
 * ten and handler rolls it back on failure. The tapped resume's id is left in the static jianli_ID
 * before JLJSGJActivity starts.
 */
package com.norbero.activity.jianli;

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
import android.widget.Toast;

import com.norbero.activity.R;
import com.norbero.adapter.SSJLAdapter;
import com.norbero.beans.JsonToBean;
import com.norbero.beans.SSJLInfo;
import com.norbero.utils.RequestFactory;
import com.norbero.utils.RequestRunnableList;

import java.util.ArrayList;
import java.util.List;

public class GJRCActivity extends Activity implements AbsListView.OnScrollListener {
	private ListView gjrc_ListView;
	private ImageButton fanhui_button;
	SSJLAdapter ssjlAdapter;
	private ProgressDialog dialog;
	private List<SSJLInfo> lists = new ArrayList<SSJLInfo>();
	private List<SSJLInfo> jianlisList = new ArrayList<SSJLInfo>();
	private TextView loadMore;
	private LinearLayout layout;
	/**
	 * Public and static so the next screen can reach the selected resume id; each tap overwrites
	 * it.
	 */
	public static String jianli_ID;
	private TextView nulltext_view;

	private int start = 0;
	//此变量保存每次需要加载的条数
    private int row = 10;
   //此变量保存ListView滚动时可见项的个数
	private int visibleItemCount;
	
	//此变量保存当前ListView中最后一个可见项的索引
	private int visibleLastIndex = 0;
	
	/**
	 * Called synchronously from handler; besides restoring the footer it selects the first row
	 * that was visible at the last scroll callback, e.g. last index 17 with 6 visible selects 17 -
	 * 6 + 1 = 12, keeping the list at the rows the user was viewing.
	 */
	private Handler handler2 = new Handler(){
  		public void handleMessage(android.os.Message msg) {
   			super.handleMessage(msg);
   			if (ssjlAdapter != null) ssjlAdapter.notifyDataSetChanged();
		    Log.i("gong", "111111111111111111");
		    layout.setVisibility(View.GONE);
		    loadMore.setVisibility(View.VISIBLE);
		    gjrc_ListView.setSelection(visibleLastIndex-visibleItemCount+1);
  		};
  	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.ssjl_list);
		gjrc_ListView = (ListView) findViewById(R.id.ssjianli_list);
		// Shown only for the first request; later pages use the footer spinner, and the dialog is
		// dismissed on every reply.
		dialog = ProgressDialog.show(GJRCActivity.this, "","正在加载，请稍候...");
		dialog.setCancelable(true);
		fanhui_button = (ImageButton) findViewById(R.id.fanhui);
		nulltext_view = (TextView)findViewById(R.id.null_textjl);
		
		View view = LayoutInflater.from(this).inflate(R.layout.list_page_load, null);			
		loadMore=(TextView)view.findViewById(R.id.loadMoreButton);
		layout =(LinearLayout)view.findViewById(R.id.Linear);
		
		loadMore.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				loadMore.setVisibility(View.GONE);
				layout.setVisibility(View.VISIBLE);
				
				// One page is row (10) items, so offsets go 0, 10, 20; handler subtracts 10 if the
				// page fails.
				start=start+10;
				jiazai();
		   }
		 });	
		
		gjrc_ListView.addFooterView(view);
		gjrc_ListView.setOnScrollListener(this);
		jiazai();
		gjrc_ListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> adapterView, View itemView, int position,long rowId) {

				if (position >= jianlisList.size()) return; // 底部“加载更多”行
				// Positions match jianlisList indexes because the list has no header and the
				// adapter is built from this same list.
				SSJLInfo ssjlInfo = jianlisList.get(position);
				jianli_ID = ssjlInfo.getId();
				Intent intent = new Intent(GJRCActivity.this,JLJSGJActivity.class);
				startActivity(intent);
			}
		});
		fanhui_button.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
	}

	private void jiazai() {
		// Unlike the personal application list, this request carries only the paging values.
		String request_geren = RequestFactory.GJRC(start, row);
		String add_URL = "http://www.recruit-site.example/android/resume.php";
		Log.i("LJQ", request_geren);
		RequestRunnableList run = new RequestRunnableList(request_geren,
				handler, add_URL);
		Thread thread_add = new Thread(run);
		thread_add.start();
	}

	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			// Runs on every reply, so later pages dismiss an already closed dialog, which has no
			// effect.
			if (dialog != null) {
				dialog.dismiss();
			}
			// 页面到达或请求失败后底部才恢复“加载更多”
			handler2.handleMessage(msg);
			switch (msg.what) {

			case 200:
				String json = (String) msg.obj;
				List<Object> list = JsonToBean.ZWSSFromJson(json, SSJLInfo.class);
				String pan = list.get(0).toString();
				if ("1".equals(pan)) {
					lists = (List<SSJLInfo>) list.get(2);
					// Fewer than row items marks the last page; e.g. 4 results hide the load-more
					// text right after handler2 showed it.
					if(lists.size()<10){
						loadMore.setVisibility(View.GONE);
					}
					if (ssjlAdapter == null) {
						if (lists.size() != 0) {
							Log.d("kui", "list length is" + lists.size());
							// jianlisList becomes the same object as lists and backs the adapter,
							// so later addAll calls grow the adapter's data.
							jianlisList = lists;
							ssjlAdapter = new SSJLAdapter(jianlisList,GJRCActivity.this);
							gjrc_ListView.setAdapter(ssjlAdapter);
						} else {
							nulltext_view.setText("亲，没你想要的简历");
							nulltext_view.setVisibility(View.VISIBLE);
							loadMore.setVisibility(View.GONE);
						}
					} else {
						if (lists.size() != 0) {
							jianlisList.addAll(lists);
							ssjlAdapter.setList(jianlisList);
							ssjlAdapter.notifyDataSetChanged();
						} else {
							
							// Reached when a later page comes back empty, e.g. when the total is
							// an exact multiple of ten.
							nulltext_view.setText("已全部加载完毕");
			    			nulltext_view.setVisibility(View.VISIBLE);
						}
					}
				} else {
					start=start-10; // 失败的页下次重新请求
					Toast.makeText(GJRCActivity.this, list.get(1).toString(),3000).show();
				}
				break;
			case 400:
				// A failed request also rolls the offset back so the next click asks for the same
				// page.
				start=start-10;
				break;
			}
		}
	};

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleCount, int totalItemCount) {
		visibleItemCount = visibleCount;
		// Kept for handler2, which derives the first visible row from these two values.
		visibleLastIndex = firstVisibleItem+visibleCount-1;
        Log.i("LOADMORE", "-----------------------");
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (ssjlAdapter == null) {
			return;
		}
		int itemsLastIndex = ssjlAdapter.getCount() - 1;         //数据集最后一项的索引
    	// The adapter count excludes the footer, so the footer's position equals the count; this
    	// branch only logs.
    	int lastIndex = itemsLastIndex + 1;    //加上底部的loadMoreView项
    	if(scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && visibleLastIndex == lastIndex){

    		Log.i("LOADMORE", "loading...++++++++++");
    	}
	}
}
