/*
 * Edits the job-intention part of one resume: work type, desired area, wage, industry and
 * position. On create it loads any saved intention for the "pid" extra, filling both the visible
 * labels and the id fields kept alongside them. Each row opens a picker with the row's view id as
 * request code, and onActivityResult stores the returned ids and label. Save checks that all five
 * labels are non-empty, then posts ids and labels with act "save". On success it returns result
 * code 1 with "complete"="true" and finishes.
 */
package com.norbero.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.norbero.activity.jianli.GZJYActivity;
import com.norbero.activity.zhiwei.HYMCActivity;
import com.norbero.activity.zhiwei.PostJobActivity;
import com.norbero.activity.zhiwei.WorkAreaActivity;
import com.norbero.net.HttpCallBack;
import com.norbero.net.HttpRequesterTask;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 简历的求职意向：工作性质、期望地区、期望月薪、期望行业、期望岗位
 */
public class JobIntentAty extends Activity implements View.OnClickListener {
	/**
	 * The text views hold the human-readable labels, which are sent as the *_cn fields and
	 * "intention_jobs".
	 */
	private TextView mTxtTitle, mTxtJobProperty, mTxtJobArea, mTxtJobWage,
			mTxtJobIndustry, mTxtJobPosition;
	private ImageButton mImgbtnBack;
	private Button mBtnSaveJobIntent;
	private ProgressDialog progressDialog;
	private HttpRequesterTask mHttpRequesterTask;
	private Map<String, String> mParamMap;
	private String mPid;
	/**
	 * Ids paired with the labels; area and position each carry a main id and a sub id. checkItems
	 * tests only the labels, so these go out as whatever the load or a picker last set, possibly
	 * null.
	 */
	private String mNature, mDistrict, mSdistrict, mWage, mTrade, mCategory, mSubclass;
	private String mUrl = "https://www.jobsite.example/android1_1/personal/personal_resume_add_intention.php";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.resume_job_intent_aty);
		mPid = getIntent().getStringExtra("pid");
		mParamMap = new HashMap<String, String>();
		initComponent();
		// Runs after initComponent because the load callback writes into the text views.
		requestData();
	}

	public void initComponent() {
		progressDialog = new ProgressDialog(this);
		mTxtTitle = (TextView) findViewById(R.id.txtTitleBar);
		mTxtTitle.setText("求职意向");
		mImgbtnBack = (ImageButton) findViewById(R.id.imgBtnBack);
		mImgbtnBack.setOnClickListener(this);
		mTxtJobProperty = (TextView) findViewById(R.id.txtJobProperty);
		mTxtJobArea = (TextView) findViewById(R.id.txtJobArea);
		mTxtJobWage = (TextView) findViewById(R.id.txtJobWage);
		mTxtJobIndustry = (TextView) findViewById(R.id.txtJobIndustry);
		mTxtJobPosition = (TextView) findViewById(R.id.txtJobPosition);
		findViewById(R.id.rlJobProperty).setOnClickListener(this);
		findViewById(R.id.rlJobArea).setOnClickListener(this);
		findViewById(R.id.rlJobWage).setOnClickListener(this);
		findViewById(R.id.rlJobIndustry).setOnClickListener(this);
		findViewById(R.id.rlJobPosition).setOnClickListener(this);
		mBtnSaveJobIntent = (Button) findViewById(R.id.btnSaveJobIntent);
		mBtnSaveJobIntent.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// One Intent is built per click; for back and save it is never used.
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.imgBtnBack:
			finish();
			break;
		case R.id.rlJobProperty:
			// Work type and wage share GZJYActivity and are told apart by "from_where". Both
			// answer through "item_select" and "item_select_id".
			intent.setClass(this, GZJYActivity.class);
			intent.putExtra("from_where", "JobProperty");
			startActivityForResult(intent, R.id.rlJobProperty);
			break;
		case R.id.rlJobWage:
			intent.setClass(this, GZJYActivity.class);
			intent.putExtra("from_where", "JobWage");
			startActivityForResult(intent, R.id.rlJobWage);
			break;
		case R.id.rlJobArea:
			// The three zhiwei pickers get "from_where"="JobIntentAty". onActivityResult accepts
			// their answer only when the result code equals R.layout.zhiwei_job.
			intent.setClass(this, WorkAreaActivity.class);
			intent.putExtra("from_where", "JobIntentAty");
			startActivityForResult(intent, R.id.rlJobArea);
			break;
		case R.id.rlJobIndustry:
			intent.setClass(this, HYMCActivity.class);
			intent.putExtra("from_where", "JobIntentAty");
			startActivityForResult(intent, R.id.rlJobIndustry);
			break;
		case R.id.rlJobPosition:
			intent.setClass(this, PostJobActivity.class);
			intent.putExtra("from_where", "JobIntentAty");
			startActivityForResult(intent, R.id.rlJobPosition);
			break;
		case R.id.btnSaveJobIntent:
			// checkItems shows its own toast on failure, so nothing else is reported here.
			if (checkItems()) {
				if (MyApp.getInstance().isNetConnected()) {
					// Refills login fields, pid and act "save" into the map used by the load; the
					// puts below add the form fields.
					getParamsMap("save");
					mParamMap.put("nature", mNature);
					// Each item is sent both as an id (e.g. "nature") and as its label (e.g.
					// "nature_cn"). The area label is the "city/sub_city" text built in
					// onActivityResult.
					mParamMap.put("nature_cn", mTxtJobProperty.getText().toString());
					mParamMap.put("district", mDistrict);
					mParamMap.put("sdistrict", mSdistrict);
					mParamMap.put("district_cn", mTxtJobArea.getText().toString());
					mParamMap.put("wage", mWage);
					mParamMap.put("wage_cn", mTxtJobWage.getText().toString());
					mParamMap.put("trade", mTrade);
					mParamMap.put("trade_cn", mTxtJobIndustry.getText().toString());
					mParamMap.put("category", mCategory);
					mParamMap.put("subclass", mSubclass);
					mParamMap.put("intention_jobs", mTxtJobPosition.getText().toString());
					// mSaveCallback is one field instance, reused by every save attempt.
					mHttpRequesterTask = new HttpRequesterTask(mSaveCallback, mParamMap);
					mHttpRequesterTask.execute(mUrl);
				} else {
					Toast.makeText(this, "请检查网络连接！", Toast.LENGTH_SHORT).show();
				}
			}
			break;
		}
	}

	/**
	 * 加载已填写的求职意向
	 */
	public void requestData() {
		HttpCallBack<Object> httpCallback = new HttpCallBack<Object>() {
			@Override
			public void OnStart() {
				showProgressBar(true, "正在加载数据，请稍候");
			}

			@Override
			public void onDoing() {
			}

			@Override
			public Object OnComplete(List<Object> alist) {
				showProgressBar(false, "操作完成");
				// Success needs a non-empty list whose element 0 is "1"; element 2 is then parsed
				// as one JSON object.
				if (alist != null && alist.size() != 0 && "1".equals(alist.get(0).toString())) {
					JSONObject info = JSON.parseObject(alist.get(2).toString());
					// Fields are filled only when "nature_cn" is non-empty, which the code treats
					// as "an intention exists". Otherwise the form stays blank with no message.
					if (info != null && info.getString("nature_cn") != null && !"".equals(info.getString("nature_cn"))) {
						mNature = info.getString("nature");
						mDistrict = info.getString("district");
						mSdistrict = info.getString("sdistrict");
						mWage = info.getString("wage");
						mTrade = info.getString("trade");
						mCategory = info.getString("category");
						mSubclass = info.getString("subclass");
						mTxtJobProperty.setText(info.getString("nature_cn"));
						mTxtJobArea.setText(info.getString("district_cn"));
						mTxtJobWage.setText(info.getString("wage_cn"));
						mTxtJobIndustry.setText(info.getString("trade_cn"));
						mTxtJobPosition.setText(info.getString("intention_jobs"));
					}
				} else if (alist != null && alist.size() != 0) {
					// A failure with a non-empty reply shows the server message from element 1.
					Toast.makeText(JobIntentAty.this, alist.get(1).toString(), Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(JobIntentAty.this, "操作失败", Toast.LENGTH_SHORT).show();
				}
				return null;
			}

			@Override
			public void OnException(Exception e) {
				showProgressBar(false, "" + e.getMessage());
				Toast.makeText(JobIntentAty.this, "操作异常", Toast.LENGTH_SHORT).show();
			}
		};
		if (MyApp.getInstance().isNetConnected()) {
			// Loading uses act "add", the same value the education list sends for its load.
			getParamsMap("add");
			mHttpRequesterTask = new HttpRequesterTask(httpCallback, mParamMap);
			mHttpRequesterTask.execute(mUrl);
		} else {
			Toast.makeText(this, "请检查网络连接！", Toast.LENGTH_SHORT).show();
		}
	}

	private HttpCallBack<Object> mSaveCallback = new HttpCallBack<Object>() {
		@Override
		public void OnStart() {
			showProgressBar(true, "正在操作...");
		}

		@Override
		public void onDoing() {
		}

		@Override
		public Object OnComplete(List<Object> alist) {
			showProgressBar(false, "操作完成...");
			if (alist != null && alist.size() != 0 && "1".equals(alist.get(0).toString())) {
				Toast.makeText(JobIntentAty.this, "保存成功", Toast.LENGTH_SHORT).show();
				Intent intent = new Intent();
				intent.putExtra("complete", "true");
				// Result code 1 plus the "complete" extra is what the caller receives; other
				// outcomes leave the result unset.
				setResult(1, intent);
				finish();
			} else {
				// The server message from element 1 is appended after the failure prefix; a null
				// reply adds an empty string.
				Toast.makeText(JobIntentAty.this, "请求失败:" + (alist == null ? "" : alist.get(1)),
						Toast.LENGTH_SHORT).show();
			}
			return null;
		}

		@Override
		public void OnException(Exception e) {
			showProgressBar(false, "" + e.getMessage());
			Toast.makeText(JobIntentAty.this, "操作异常", Toast.LENGTH_SHORT).show();
		}
	};

	/**
	 * Login fields go in first, then "pid" and "act", so those two always override any same-named
	 * login key.
	 */
	public void getParamsMap(String type) {
		for (Map.Entry<String, String> entry : MyApp.getInstance().sUserMap.entrySet()) {
			mParamMap.put(entry.getKey(), entry.getValue());
		}
		mParamMap.put("pid", mPid);
		mParamMap.put("act", type);
	}

	// 表单验证
	public boolean checkItems() {
		// Checks run in form order and stop at the first empty label, so one toast appears per
		// attempt. For example, empty area and wage report only the area.
		if ("".equals(mTxtJobProperty.getText().toString())) {
			Toast.makeText(this, "工作性质不能为空！", Toast.LENGTH_SHORT).show();
		} else if ("".equals(mTxtJobArea.getText().toString())) {
			Toast.makeText(this, "期望地区不能为空！", Toast.LENGTH_SHORT).show();
		} else if ("".equals(mTxtJobWage.getText().toString())) {
			Toast.makeText(this, "期望月薪不能为空！", Toast.LENGTH_SHORT).show();
		} else if ("".equals(mTxtJobIndustry.getText().toString())) {
			Toast.makeText(this, "期望行业不能为空！", Toast.LENGTH_SHORT).show();
		} else if ("".equals(mTxtJobPosition.getText().toString())) {
			Toast.makeText(this, "期望岗位不能为空！", Toast.LENGTH_SHORT).show();
		} else {
			return true;
		}
		return false;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Null data, as when the user backs out of a picker, changes nothing.
		if (data == null) {
			return;
		}
		switch (requestCode) {
		case R.id.rlJobProperty:
			// GZJYActivity answers are accepted on the presence of "item_select", whatever the
			// result code.
			if (data.getStringExtra("item_select") != null) {
				mNature = data.getStringExtra("item_select_id");
				mTxtJobProperty.setText(data.getStringExtra("item_select"));
			}
			break;
		case R.id.rlJobWage:
			if (data.getStringExtra("item_select") != null) {
				mWage = data.getStringExtra("item_select_id");
				mTxtJobWage.setText(data.getStringExtra("item_select"));
			}
			break;
		case R.id.rlJobArea:
			// The zhiwei pickers are accepted only when the result code equals the layout id
			// R.layout.zhiwei_job.
			if (resultCode == R.layout.zhiwei_job) {
				mDistrict = data.getStringExtra("city_id");
				mSdistrict = data.getStringExtra("sub_city_id");
				// The label joins both names with "/"; for example, city "A" and sub_city "B" show
				// as "A/B".
				mTxtJobArea.setText(data.getStringExtra("city") + "/" + data.getStringExtra("sub_city"));
			}
			break;
		case R.id.rlJobIndustry:
			if (resultCode == R.layout.zhiwei_job) {
				mTrade = data.getStringExtra("industry_id");
				mTxtJobIndustry.setText(data.getStringExtra("industry"));
			}
			break;
		case R.id.rlJobPosition:
			if (resultCode == R.layout.zhiwei_job) {
				mCategory = data.getStringExtra("position_id");
				mSubclass = data.getStringExtra("sub_position_id");
				// Position is stored as two ids, the category and the subclass, with a label
				// joined by "/" like the area.
				mTxtJobPosition.setText(data.getStringExtra("position") + "/" + data.getStringExtra("sub_position"));
			}
			break;
		}
	}

	/**
	 * Uses the single dialog created in initComponent. Hiding calls cancel and then dismiss on it.
	 */
	private void showProgressBar(boolean isShow, String message) {
		if (isShow) {
			progressDialog.setMessage(message);
			progressDialog.setIndeterminate(true);
			progressDialog.setCancelable(true);
			progressDialog.show();
		} else {
			progressDialog.cancel();
			progressDialog.dismiss();
		}
	}
}
