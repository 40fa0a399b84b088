/*
 * Lists every job of one company. It works like the other all-jobs screen, except that the
 * "from_where" extra picks where the uid comes from. A background thread posts a request built
 * from that uid. The handler turns a reply with what 200 into SouSuoInfo rows for GSSYZWAdapter.
 * Tapping a row opens ZWJSTwoActivity with that row's id and closes this screen. The lists field
 * links the handler to the click listener, and it is empty until a reply with status "1" arrives.
 */
package com.norbero.activity.zhiwei;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.norbero.activity.R;
import com.norbero.adapter.GSSYZWAdapter;
import com.norbero.beans.JsonToBean;
import com.norbero.beans.SouSuoInfo;
import com.norbero.utils.RequestFactory;
import com.norbero.utils.RequestRunnableList;

import java.util.ArrayList;
import java.util.List;

/**
 * 招聘企业的所有职位详情
 * 
 */
public class GSAllTwoActivity extends Activity {
	private ListView jinjiListView;
	private List<SouSuoInfo> lists = new ArrayList<SouSuoInfo>();
	private TextView gsmc_text;
	private ImageButton fanhui_button;
	private TextView title_TextView;

	/**
	 * This is read from ZWJSTwoActivity's static field when the activity is constructed, on every
	 * path including map_search. The header therefore shows the name last stored there, not one
	 * taken from the intent.
	 */
	public String xszwmc = ZWJSTwoActivity.xszwmc;
	/**
	 * This is assigned in onCreate before the request is built, because the request text is fixed
	 * once it is made.
	 */
	public String gongsi_uid;
	private String mFromWhere;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zhiwei_job);

		jinjiListView = (ListView) findViewById(R.id.zhiwei_list);
		gsmc_text = (TextView) findViewById(R.id.allgongsimingcheng);
		gsmc_text.setVisibility(View.VISIBLE);
		fanhui_button = (ImageButton) findViewById(R.id.fanhui);
		title_TextView = (TextView) findViewById(R.id.title_text);
		title_TextView.setText("公司所有职位");
		gsmc_text.setText(xszwmc);

		mFromWhere = getIntent().getStringExtra("from_where");
		// An intent with from_where "map_search" uses its own "uid" extra. Any other value, or no
		// extra at all, falls back to ZWJSTwoActivity's static uid.
		if ("map_search".equals(mFromWhere)) {
			gongsi_uid = getIntent().getStringExtra("uid");
		} else {
			gongsi_uid = ZWJSTwoActivity.gongsi_uid;
		}

		// position indexes lists, which holds exactly the rows given to the
		// adapter. Finishing means back from the job detail skips this page.
		jinjiListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {

				Intent intent = new Intent(GSAllTwoActivity.this,
						ZWJSTwoActivity.class);
				intent.putExtra("from_where", "all_jobs");
				intent.putExtra("job_id", lists.get(position).getId());

				startActivity(intent);

				finish();
			}
		});

		// 返回按钮
		fanhui_button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();

			}
		});

		// 异步加载数据
		String JinJiUrl = "http://www.jobsite.example/android/jobs.php";
		String JinJiJSONString = RequestFactory.GSall(gongsi_uid);
		Log.i("feng", JinJiJSONString + "rrrrrrrrrrrrrrrrrrrrrrr");
		Runnable jinjiRunnable = new RequestRunnableList(JinJiJSONString,
				handler, JinJiUrl);
		Thread jinjiThread = new Thread(jinjiRunnable);
		jinjiThread.start();
	}

	/**
	 * The Handler is made on the main thread while the activity is constructed, so handleMessage
	 * may touch the list view directly.
	 */
	Handler handler = new Handler() {

		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 200:
				String ZWSSJSONText = (String) msg.obj;
				List<Object> zhiweilines = JsonToBean.ZWSSFromJson(ZWSSJSONText,
						SouSuoInfo.class);

				Log.i("feng", zhiweilines + "22222222222222222");
				// Element 0 is the status and element 2 is the row list. With any other status the
				// list stays empty and rows cannot be tapped.
				if ("1".equals(zhiweilines.get(0).toString())) {
					lists = (List<SouSuoInfo>) zhiweilines.get(2);

					GSSYZWAdapter jinjiLinesListAdapter = new GSSYZWAdapter(
							lists, GSAllTwoActivity.this);
					jinjiListView.setAdapter(jinjiLinesListAdapter);

				}

				break;
			default:
				break;
			}
		}
	};

}
