/*
 * Shows the list of records returned by the personal_down request, paged. onCreate wires the views
 * and sends the first request, jiazai posts the credentials with start and row on a background
 * thread, and handler appends each page to listsss behind the adapter. The footer's load-more text
 * moves start forward by 5 per request, and failures move it back by 5. Tapping a row opens the
 * company detail screen for that row's id.
 */
package com.norbero.activity.geren;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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

import com.norbero.activity.MemberCenterActivity;
import com.norbero.activity.R;
import com.norbero.activity.zhiwei.GSJSTwoActivity;
import com.norbero.adapter.SXZJLAdapter;
import com.norbero.beans.JsonToBean;
import com.norbero.beans.SXZJLInfo;
import com.norbero.utils.RequestFactory;
import com.norbero.utils.RequestRunnableList;

import java.util.ArrayList;
import java.util.List;

public class SXZJLActivity extends Activity implements OnScrollListener {

	private ListView sxzljl_list;
	private ImageButton fangzi_bun;
	private TextView nulltext_view;
	/**
	 * Holds only the page just parsed. listsss is what the adapter and the click handler use.
	 */
	private List<SXZJLInfo> lists = new ArrayList<SXZJLInfo>();
	/**
	 * After the first non-empty page, this is the adapter's own list object, and later pages are
	 * appended in place.
	 */
	private List<SXZJLInfo> listsss = new ArrayList<SXZJLInfo>();
	private int start = 0;
	private int row = 5;
	SXZJLAdapter adapter;
	private TextView loadMore;
	private LinearLayout layout;

	private int visibleLastIndex = 0; // 最后的可视项索引
	private int visibleItemCount; // 当前窗口可见项总数

	/**
	 * Resets the footer after every reply. It runs before handler's switch, so the short-page hide
	 * takes effect afterwards.
	 */
	private Handler handler2 = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			// 刷新数据;
			if (adapter != null) adapter.notifyDataSetChanged();
			Log.i("gong","111111111111111111");
			layout.setVisibility(View.GONE);
			loadMore.setVisibility(View.VISIBLE);
		}

	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sxzdjl_center);
		sxzljl_list = (ListView) findViewById(R.id.sxzlwdjl_list);
		fangzi_bun = (ImageButton) findViewById(R.id.fangzigeren1);
		nulltext_view = (TextView) findViewById(R.id.null_textgeren1);
		LayoutInflater inflater = LayoutInflater.from(SXZJLActivity.this);
		View view = inflater.inflate(R.layout.list_page_load_two, null);
		loadMore = (TextView) view.findViewById(R.id.loadMoreButton2);
		layout = (LinearLayout) view.findViewById(R.id.Linear2);

		// 按钮点击事件;
		loadMore.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				loadMore.setVisibility(View.GONE);
				layout.setVisibility(View.VISIBLE);
				// 加载更多的代码;
				start = start + 5;
				jiazai();
			}
		});

		// The footer goes in before setAdapter, an order ListView needs on older platform
		// versions, and occupies the position after the last data row.
		sxzljl_list.addFooterView(view);
		sxzljl_list.setOnScrollListener(this);

		
		jiazai();
		fangzi_bun.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				SXZJLActivity.this.finish();
			}
		});

		sxzljl_list.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				// With 7 rows loaded, position 7 is the footer row and is skipped.
				if (position >= listsss.size()) return; // 底部“加载更多”行
				SXZJLInfo sxzjlInfo = listsss.get(position);
				String gongsi_di = sxzjlInfo.getId();
				Intent intent = new Intent(SXZJLActivity.this,
						GSJSTwoActivity.class);
				intent.putExtra("from_where", "szxljl");
				intent.putExtra("id", gongsi_di);
				startActivity(intent);
			}
		});
	}

	private void jiazai() {

		// Reads MemberCenterActivity's username and password views, which must exist. The reply is
		// delivered to handler.
		String requestJson = RequestFactory.Mobilegr(
				MemberCenterActivity.username.getText().toString().trim(),
				MemberCenterActivity.password.getText().toString().trim(),
				start, row);
		String url = "https://www.jobsite.example/android/personal/personal_down.php";
		RequestRunnableList runnable = new RequestRunnableList(requestJson,
				handler, url);
		Thread thread = new Thread(runnable);
		thread.start();
	}

	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			// 页面到达或请求失败后底部才恢复“加载更多”
			handler2.handleMessage(msg);
			// what 200 holds the response JSON in obj, and what 400 signals a failed request.
			switch (msg.what) {
			case 200:

				// 接受返回的数据
				String responseJson = (String) msg.obj;
				List<Object> ge = new ArrayList<Object>();
				// 解析数据
				ge = JsonToBean.ZhiWeiFromJson(responseJson, SXZJLInfo.class);
				// The parsed list gives the status at 0, the message at 1 and the items at 2. "1"
				// means success.
				if ("1".equals(ge.get(0).toString())) {

					lists = (List<SXZJLInfo>) ge.get(2);

					// Under 5 items marks the final page. For example, 4 items hides load-more.
					if (lists.size() < 5) { // 当已经加载完成时;
						loadMore.setVisibility(View.GONE);

					}

					// An empty first page shows the no-data text and no adapter is created.
					if (adapter == null) {
						if (lists.size() != 0) {
							listsss = lists;
							adapter = new SXZJLAdapter(lists, SXZJLActivity.this);
							sxzljl_list.setAdapter(adapter);
						} else {
							nulltext_view.setVisibility(View.VISIBLE);
							nulltext_view.setText("没有数据可以加载");
						}
						
					} else {
						// Later pages are appended only when the list is non-null and non-empty.
						// Otherwise the all-loaded text appears.
						if (lists != null && lists.size() != 0) {
							listsss.addAll(lists);
							adapter.setList(listsss);
							// 数据已改变;
							// 刷新数据;
							adapter.notifyDataSetChanged();
						} else {
							nulltext_view.setVisibility(View.VISIBLE);
							nulltext_view.setText("已经全部加载完毕！");
						}
					}

				} else {
					// Undoes the click's step so the same offset is fetched again.
					start = start - 5; // 失败的页下次重新请求

					Toast.makeText(SXZJLActivity.this, ge.get(1).toString(),
							3000).show();
				}
				break;
			case 400:
				start = start - 5;
				break;

			}
		}

	};

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// 记录可视行数和最后的可视项索引;
		this.visibleItemCount = visibleItemCount;
		visibleLastIndex = firstVisibleItem + visibleItemCount - 1;
		Log.i("LOADMORE", "-----------------------");
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (adapter == null) return;
		// getCount counts data rows. For example, 10 rows puts the footer at position 10.
		int itemsLastIndex = adapter.getCount() - 1; // 数据集的最后一项的索引;
		int lastIndex = itemsLastIndex + 1; // 加上底部

		// This only logs on an idle stop at the footer. Loading still waits for the click.
		if (scrollState == OnScrollListener.SCROLL_STATE_IDLE
				&& visibleLastIndex == lastIndex) {
			Log.i("LOADMORE", "loading...++++++++++");
		}

	}
}
