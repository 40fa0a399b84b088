/*
 * Shows the member's favorites as a paged list. onCreate wires the views and sends the first
 * request, jiazai posts the credentials with start and row on a background thread, and handler
 * appends each returned page to listsss behind the adapter. The footer's load-more text moves
 * start forward by 5 before each later request, and a failed page moves it back by 5 so the same
 * offset is asked for again. Tapping a row opens the job detail for that row's jobs_id.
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
import com.norbero.activity.zhiwei.ZWJSTwoActivity;
import com.norbero.adapter.SCJAdapter;
import com.norbero.beans.JsonToBean;
import com.norbero.beans.YQMSInfo;
import com.norbero.utils.RequestFactory;
import com.norbero.utils.RequestRunnableList;

import java.util.ArrayList;
import java.util.List;

public class SCJActivity extends Activity implements OnScrollListener {

	private ListView scj_list;
	private ImageButton fangzi_bun;
	private TextView nulltext_view;
	/**
	 * Holds only the page just parsed. listsss is the accumulated list that the adapter and the
	 * click handler read.
	 */
	private List<YQMSInfo> lists = new ArrayList<YQMSInfo>();
	/**
	 * After the first non-empty page, this is the same list object the adapter was built on, so
	 * later pages are appended to it in place.
	 */
	private List<YQMSInfo> listsss = new ArrayList<YQMSInfo>();
	private int start = 0;
	private int row = 5;

	SCJAdapter adapter;
	private TextView loadMore;
	private LinearLayout layout;

	private int visibleLastIndex = 0; // 最后的可视项索引
	private int visibleItemCount; // 当前窗口可见项总数

	/**
	 * Restores the footer after every reply by hiding the progress layout and showing load-more.
	 * handler calls it before its own switch, so hiding load-more for a short page still wins.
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
		setContentView(R.layout.zwsc_center);
		scj_list = (ListView) findViewById(R.id.scj_list);
		fangzi_bun = (ImageButton) findViewById(R.id.fangzigeren4);
		nulltext_view = (TextView) findViewById(R.id.null_textgeren4);
		LayoutInflater inflater = LayoutInflater.from(SCJActivity.this);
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

		// The footer sits at the list position right after the last data row. It is added before
		// handler ever calls setAdapter, an order that ListView needs on older platform versions.
		scj_list.addFooterView(view);
		scj_list.setOnScrollListener(this);
		jiazai();
		fangzi_bun.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				SCJActivity.this.finish();
			}
		});

		scj_list.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				// A position past the data is the footer row. With 7 items loaded, position 7 is
				// the footer and is ignored.
				if (position >= listsss.size()) return; // 底部“加载更多”行
				YQMSInfo yqmsInfo = listsss.get(position);
				String jobs_id = yqmsInfo.getJobs_id();
				Intent intent = new Intent(SCJActivity.this,
						ZWJSTwoActivity.class);
				intent.putExtra("from_where", "scj");
				intent.putExtra("jobs_id", jobs_id);
				startActivity(intent);
			}
		});
	}

	private void jiazai() {

		// Reads the username and password fields on MemberCenterActivity, so that screen's views
		// must already exist. The reply comes back through handler.
		String requestJson = RequestFactory.Mobilegr(
				MemberCenterActivity.username.getText().toString().trim(),
				MemberCenterActivity.password.getText().toString().trim(),
				start, row);
		String url = "https://www.jobsite.example/android/personal/personal_favorites.php";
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
			// what 200 carries the response JSON in obj, and what 400 marks a failed request.
			switch (msg.what) {
			case 200:

				// 接受返回的数据
				String responseJson = (String) msg.obj;
				List<Object> ge = new ArrayList<Object>();
				// 解析数据
				ge = JsonToBean.ZhiWeiFromJson(responseJson, YQMSInfo.class);
				// The parsed result holds the status at index 0, the message at index 1 and the
				// items at index 2. Status "1" means success.
				if ("1".equals(ge.get(0).toString())) {

					lists = (List<YQMSInfo>) ge.get(2);

					Log.i("gong",lists.size()+"+++++++");
					
					// A page shorter than 5 means nothing remains. For example, 3 items returned
					// hides load-more.
					if (lists.size()<5) { // 当已经加载完成时;
						loadMore.setVisibility(View.GONE);

					}
					// On the first page, a non-empty list becomes listsss and the adapter. An
					// empty one shows the empty text, and no adapter is made.
					if (adapter == null) {
						if (lists.size() != 0) {
							listsss = lists;
							adapter = new SCJAdapter(lists, SCJActivity.this);
							scj_list.setAdapter(adapter);

						} else {
							nulltext_view.setVisibility(View.VISIBLE);
							nulltext_view.setText("您的收藏夹为空");
						}
					} else {
						if (lists.size() != 0) {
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
					// Undoes the click's step so the next click asks for the same offset.
					start = start - 5; // 失败的页下次重新请求

					Toast.makeText(SCJActivity.this, ge.get(1).toString(), 3000)
							.show();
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
		// getCount counts data rows only, so the count itself is the footer's position. For
		// example, 10 rows puts the footer at 10.
		int itemsLastIndex = adapter.getCount() - 1; // 数据集的最后一项的索引;
		int lastIndex = itemsLastIndex + 1; // 加上底部

		// An idle stop with the footer as the last visible row only logs. Loading still waits for
		// the footer click.
		if (scrollState == OnScrollListener.SCROLL_STATE_IDLE
				&& visibleLastIndex == lastIndex) {
			Log.i("LOADMORE", "loading...++++++++++");
		}

	}
}
