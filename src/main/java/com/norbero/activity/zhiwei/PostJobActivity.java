/*
 * Shows the top-level job categories fetched from the classify endpoint and routes the user's
 * choice. Picking "不限" does one of two things: it returns position data to a JobIntentAty caller
 * with result code R.layout.zhiwei_job, or it clears the category ids and switches the enclosing
 * BaseGroupActivity tab to SearchJobsActivity. Any other category opens CitylevelActivity with the
 * chosen item. For JobIntentAty callers this is a result request whose reply onActivityResult
 * passes straight back; otherwise it runs inside the tab group. The choice is also kept in the
 * static xianshi and zwlb_ID fields.
 */
package com.norbero.activity.zhiwei;

import android.app.ProgressDialog;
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

import com.norbero.activity.BaseAty;
import com.norbero.activity.R;
import com.norbero.activity.SearchJobsActivity;
import com.norbero.adapter.BaseGroupActivity;
import com.norbero.adapter.ZWLBAdapter;
import com.norbero.beans.JsonToBean;
import com.norbero.beans.ZhiWeiInfo;
import com.norbero.utils.RequestFactory;
import com.norbero.utils.RequestRunnableList;

import java.util.ArrayList;
import java.util.List;

/**
 * 职位类别选择大类
 * 
 */
public class PostJobActivity extends BaseAty {
	private ListView zhiwei_listView;
	private ImageButton fanhui_button;
	private TextView title_TextView;
	private List<ZhiWeiInfo> lists = new ArrayList<ZhiWeiInfo>();
	/**
	 * These are static, so the last pick stays readable by other screens; they start as 不限 and an
	 * empty id.
	 */
	public static String xianshi = "不限";//职位类别大类
	public static String zwlb_ID = "";//职位类别大类ID

	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Hidden for any reply. Only code 200 with status "1" fills the list; any other reply
			// leaves it empty.
			showProgressBar(false, "加载完成");
			switch (msg.what) {
			case 200:
				String data = (String) msg.obj;
				List<Object> listss =JsonToBean.ZhiWeiFromJson(data,ZhiWeiInfo.class);
				if("1".equals(listss.get(0).toString())){
					lists = (List<ZhiWeiInfo>) listss.get(2);
					ZWLBAdapter adapter = new ZWLBAdapter(lists,PostJobActivity.this);
					zhiwei_listView.setAdapter(adapter);
				}
				
				break;
			}
		}

	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zhiwei_job);
		zhiwei_listView = (ListView) findViewById(R.id.zhiwei_list);
		fanhui_button = (ImageButton) findViewById(R.id.fanhui);
		title_TextView = (TextView) findViewById(R.id.title_text);
		title_TextView.setText("请选择职位大类");
		// A JobIntentAty caller runs this screen as a plain activity; otherwise it sits inside a
		// tab group, and the dialog is built on the parent activity.
		mProgressDialog = new  ProgressDialog("JobIntentAty".equals(getIntent().getStringExtra("from_where"))?this:getParent());
		String ZhiWeiQueStr = RequestFactory.ZhiWeiSouSuo("");
		String strUrl = "http://www.jobsite.example/android/classify.php?categorytype=jobs";
		Log.i("RequestLog", ZhiWeiQueStr);
		RequestRunnableList requestRunnable = new RequestRunnableList(ZhiWeiQueStr, handler, strUrl);
		Thread getThread = new Thread(requestRunnable);
		getThread.start();
		// The reply is handled on the main thread only after onCreate returns, so the hide in
		// handleMessage always follows this show.
		showProgressBar(true, "正在加载数据，请稍候");
		zhiwei_listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long rowId) {
				
				// There is no header, so position indexes lists directly.
				ZhiWeiInfo item = lists.get(position);
				xianshi = item.getCategoryname();
				zwlb_ID = item.getId();
				Intent intent = new Intent();
				if("不限".equals(item.getCategoryname())){
					if("JobIntentAty".equals(getIntent().getStringExtra("from_where"))){
						intent.putExtra("position", xianshi);
						intent.putExtra("position_id", zwlb_ID);
						intent.putExtra("sub_position", xianshi);
						intent.putExtra("sub_position_id", zwlb_ID);
						// The big-category and sub-category fields get the same name and id.
						setResult(R.layout.zhiwei_job, intent);
						finish();
					}else{
						// 不限：不按职位类别搜索
						zwlb_ID = "";
						// CitylevelActivity's static zwlb_id is cleared too, so the search is not
						// filtered by a sub-category picked earlier.
						CitylevelActivity.zwlb_id = "";
						intent.setClass(PostJobActivity.this, SearchJobsActivity.class);
						((BaseGroupActivity) getParent()).switchActivity("SearchJobsActivity", intent, R.anim.left_in, R.anim.right_out);
					}
				}else{
					intent.setClass(PostJobActivity.this, CitylevelActivity.class);
					intent.putExtra("id", item);
					//从求职意向页面跳转
					if("JobIntentAty".equals(getIntent().getStringExtra("from_where"))){
						intent.putExtra("from_where", "JobIntentAty");
						// R.id.rlJobPosition serves only as a request code here; the reply is
						// handled in onActivityResult.
						startActivityForResult(intent, R.id.rlJobPosition);
					}else{
						intent.putExtra("from_where", "SearchJobsActivity");
						((BaseGroupActivity) getParent()).switchActivity("CitylevelActivity", intent, R.anim.right_in, R.anim.left_out);
					}
				}
			}
		});
		fanhui_button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//从求职意向页面跳转
				if("JobIntentAty".equals(getIntent().getStringExtra("from_where"))){
					finish();
				}else{
					BaseGroupActivity parent = ((BaseGroupActivity) getParent());
					// Inside the tab group, back returns to the previous screen of that tab
					// instead of closing this activity.
					parent.back();
				}
				
			}
		});
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 把职位小类页面返回的 position、sub_position、position_id、sub_position_id 转给调用者
		if (resultCode == R.layout.zhiwei_job) {
			if (data != null) {
				setResult(R.layout.zhiwei_job, data);
				finish();
			}
		}
	}
	
}
