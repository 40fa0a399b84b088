/*
 * Collects one education entry for a résumé (school, major, degree, start and graduation month),
 * either blank or prefilled from the launching intent when "from_where" is "update_old". The
 * degree is picked in GZJYActivity and comes back through onActivityResult as a label plus an id.
 * The months come from date dialogs that share one Calendar. On save, checkItems must pass and the
 * network must be up; then getParamsMap merges the app's user map with the form into mParamMap,
 * and an HttpRequesterTask posts it. mHttpCallback shows progress and closes the screen with
 * result code 1 when the reply's first element is "1".
 */
package com.norbero.activity;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.norbero.activity.jianli.GZJYActivity;
import com.norbero.net.HttpCallBack;
import com.norbero.net.HttpRequesterTask;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 添加教育经历
 */
public class AddEduExpAty extends Activity {
	/**
	 * Static, so every instance of this activity shares them; each onCreate overwrites them from
	 * the "pid" and "eid" extras, and the save sends them as "pid" and "eid".
	 */
	private static String sPid, sEid;
	/**
	 * mEduId holds the degree id sent as "education"; it is set by fillData or by the picker
	 * result and stays null until one of them runs.
	 */
	private String mFromWhere, mEduId;
	private ImageButton mImgbtnBack;
	private TextView mTxtTitle, mTxtEduProperty, mTxtEduStartDate, mTxtEduEndDate;

	private EditText mEdtSchoolName, mEdtMajorName;
	private RelativeLayout mRlEduProperty, mRlEduStartDate, mRlEduEndDate;
	private Button mBtnSaveEduExp;

	private ProgressDialog progressDialog;
	private HttpRequesterTask mHttpRequesterTask;
	/**
	 * Created once in onCreate and reused by every save, so each call to getParamsMap overwrites
	 * the same keys instead of starting a fresh map.
	 */
	private Map<String, String> mParamMap;
	/**
	 * Seeds both date dialogs and is moved by every pick, so the next dialog opens on the last
	 * chosen date rather than today.
	 */
	private Calendar mCalendar = Calendar.getInstance();

	/**
	 * 判断检查各项非空
	 * 
	 * @return 各项都已填写时为 true
	 */
	protected boolean checkItems() {

		// Fields are checked in form order and the first empty one shows its toast and returns
		// false, so only one message appears per tap.
		if (mEdtSchoolName.getText() == null || mEdtSchoolName.getText().toString().equals("")) {
			Toast.makeText(this, "学校名称不能为空！", Toast.LENGTH_SHORT).show();
			return false;
		} else if (mEdtMajorName.getText() == null || mEdtMajorName.getText().toString().equals("")) {
			Toast.makeText(this, "专业名称不能为空！", Toast.LENGTH_SHORT).show();
			return false;
		} else if (mTxtEduProperty.getText() == null || mTxtEduProperty.getText().toString().equals("")) {
			Toast.makeText(this, "学历名称不能为空！", Toast.LENGTH_SHORT).show();
			return false;
		} else if (mTxtEduStartDate.getText() == null || mTxtEduStartDate.getText().toString().equals("")) {
			Toast.makeText(this, "开始时间不能为空！", Toast.LENGTH_SHORT).show();
			return false;
		} else if (mTxtEduEndDate.getText() == null || mTxtEduEndDate.getText().toString().equals("")) {
			Toast.makeText(this, "毕业时间不能为空！", Toast.LENGTH_SHORT).show();
			return false;
		}
		return true;
	}

	/**
	 * 封装请求参数的方法
	 * 
	 * @param pid
	 * @param eid
	 * @param type
	 */
	public void getParamsMap(String pid, String eid, String type) {
		// User-map entries are copied first and the form keys written after, so on a duplicate key
		// the form value wins.
		Map<String, String> mapHead = MyApp.getInstance().sUserMap;
		for (Map.Entry<String, String> entry : mapHead.entrySet()) {
			mParamMap.put(entry.getKey(), entry.getValue());
		}

		mParamMap.put("eid", eid);
		mParamMap.put("pid", pid);
		mParamMap.put("act", type);
		mParamMap.put("school", mEdtSchoolName.getText().toString());
		mParamMap.put("speciality", mEdtMajorName.getText().toString());
		mParamMap.put("education_cn", mTxtEduProperty.getText().toString());
		mParamMap.put("education", mEduId);
		mParamMap.put("start", mTxtEduStartDate.getText().toString());
		mParamMap.put("endtime", mTxtEduEndDate.getText().toString());

	}

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.resume_edu_exp_aty);

		sPid = getIntent().getStringExtra("pid");
		sEid = getIntent().getStringExtra("eid");
		mFromWhere = getIntent().getStringExtra("from_where");

		mParamMap = new HashMap<String, String>();

		// Must run before fillData, which writes into the views looked up here; calling fillData
		// first would dereference null fields.
		initComponent();
		if ("update_old".equals(mFromWhere)) {
			fillData();
		}
	}

	public void fillData() {
		// These extra keys match the request keys in getParamsMap, so an edited entry round-trips
		// under the same names.
		mEdtSchoolName.setText(getIntent().getStringExtra("school"));
		mEdtMajorName.setText(getIntent().getStringExtra("speciality"));
		mTxtEduProperty.setText(getIntent().getStringExtra("education_cn"));
		mEduId = getIntent().getStringExtra("education");
		mTxtEduStartDate.setText(getIntent().getStringExtra("start"));
		mTxtEduEndDate.setText(getIntent().getStringExtra("endtime"));
	}

	public void initComponent() {
		mTxtTitle = (TextView) findViewById(R.id.txtTitleBar);
		mTxtTitle.setText("教育经历");

		mImgbtnBack = (ImageButton) findViewById(R.id.imgBtnBack);
		mImgbtnBack.setOnClickListener(MyClickListener);

		progressDialog = new ProgressDialog(this);

		mEdtSchoolName = (EditText) findViewById(R.id.edtSchoolName);
		mEdtMajorName = (EditText) findViewById(R.id.edtMajorName);
		mTxtEduProperty = (TextView) findViewById(R.id.txtEduProperty);
		mTxtEduStartDate = (TextView) findViewById(R.id.txtEduStartDate);
		mTxtEduEndDate = (TextView) findViewById(R.id.txtEduEndDate);

		findViewById(R.id.rlEduProperty).setOnClickListener(MyClickListener);
		findViewById(R.id.rlEduStartDate).setOnClickListener(MyClickListener);
		findViewById(R.id.rlEduEndDate).setOnClickListener(MyClickListener);
		mBtnSaveEduExp = (Button) findViewById(R.id.btnSaveEduExp);
		mBtnSaveEduExp.setOnClickListener(MyClickListener);
	}

	/**
	 * One listener serves every clickable view and dispatches on the view id; the Intent built
	 * first is only used by the degree branch.
	 */
	private View.OnClickListener MyClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			Intent intent = new Intent();
			switch (v.getId()) {
			case R.id.imgBtnBack:
				finish();
				break;
			case R.id.rlEduProperty:
				intent.putExtra("from_where", "education");
				intent.setClass(AddEduExpAty.this, GZJYActivity.class);
				// The row's own view id doubles as the request code, which onActivityResult
				// matches to route the picker's reply.
				startActivityForResult(intent, R.id.rlEduProperty);
				break;
			case R.id.rlEduStartDate:
				new DatePickerDialog(AddEduExpAty.this, new MyDateSetListener(mTxtEduStartDate),
						mCalendar.get(Calendar.YEAR), mCalendar.get(Calendar.MONTH), mCalendar
								.get(Calendar.DAY_OF_MONTH)).show();
				break;
			case R.id.rlEduEndDate:
				new DatePickerDialog(AddEduExpAty.this, new MyDateSetListener(mTxtEduEndDate),
						mCalendar.get(Calendar.YEAR), mCalendar.get(Calendar.MONTH), mCalendar
								.get(Calendar.DAY_OF_MONTH)).show();
				break;
			case R.id.btnSaveEduExp:
				Log.d("kui", "btnSaveEduExp");
				// Save path: validate the form, check connectivity, build the parameters with act
				// "save", then hand them and mHttpCallback to a new task.
				if (checkItems()) {
					if (MyApp.getInstance().isNetConnected()) {
						getParamsMap(sPid, sEid, "save");
						String url = "https://www.jobs-portal.example/android1_1/personal/personal_resume_add_education.php";
						mHttpRequesterTask = new HttpRequesterTask(mHttpCallback, mParamMap);
						mHttpRequesterTask.execute(url);

					} else {
						Toast.makeText(AddEduExpAty.this, "请检查网络连接！", Toast.LENGTH_SHORT).show();
					}
				}
				break;
			}

		}
	};

	/** 保存请求的回调 */
	private HttpCallBack mHttpCallback = new HttpCallBack<Object>() {
		@Override
		public void OnStart() {
			showProgressBar(true, "正在操作...");
		}

		@Override
		public Object OnComplete(List<Object> alist) {
			showProgressBar(false, "操作完成...");
			Log.d("kui", alist + "------->" + (alist == null ? 0 : alist.size()));
			// Success needs a non-empty list whose first element prints as "1"; a null list, an
			// empty list or a first element of "0" all take the failure branch.
			if (alist != null && alist.size() != 0 && alist.get(0).toString().equals("1")) {
				Toast.makeText(AddEduExpAty.this, "保存成功", Toast.LENGTH_SHORT).show();
				Intent intent = new Intent();
				// Result code 1 with an empty intent tells the caller a save went through; failure
				// leaves the screen open for another try.
				AddEduExpAty.this.setResult(1, intent);
				AddEduExpAty.this.finish();
			} else {
				showProgressBar(false, "");
				Toast.makeText(AddEduExpAty.this, "请求失败", Toast.LENGTH_SHORT).show();
			}
			return null;
		}

		@Override
		public void onDoing() {

		}

		@Override
		public void OnException(Exception e) {
			showProgressBar(false, "" + e.getMessage());
			Toast.makeText(AddEduExpAty.this, "网络异常，请稍后再试 ", Toast.LENGTH_SHORT).show();
		}
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A picker that returns no data, for example after a back press, leaves the current degree
		// untouched.
		if (data == null) {
			return;
		}

		switch (requestCode) {
		case R.id.rlEduProperty:
			String selectItem = data.getStringExtra("item_select");
			// Label and id are updated together only when a label came back, so the shown text and
			// the sent id stay paired.
			if (selectItem != null) {
				mEduId = data.getStringExtra("item_select_id");
				Log.d("kui", "-----" + mEduId);
				mTxtEduProperty.setText(selectItem);
			}
			break;

		}
	}

	/**
	 * 设置进度对话框的方法
	 * 
	 * @param flag
	 * @param str
	 */
	private void showProgressBar(boolean flag, String str) {
		// true shows an indeterminate, cancelable dialog with the message; false closes it, and
		// the message is then ignored.
		if (flag) {
			progressDialog.setMessage(str);
			progressDialog.setIndeterminate(true);
			progressDialog.setCancelable(true);
			progressDialog.show();
		} else {
			progressDialog.cancel();
			progressDialog.dismiss();
		}
	}

	private class MyDateSetListener implements DatePickerDialog.OnDateSetListener {

		private TextView txtShowDate;

		public MyDateSetListener(TextView txtShowDate) {
			super();
			this.txtShowDate = txtShowDate;
		}

		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
			// Example: picking 15 March 2020 arrives as monthOfYear 2, because Calendar months
			// start at zero, and is shown as "2020年03月"; the day is dropped from the text.
			mCalendar.set(year, monthOfYear, dayOfMonth);
			txtShowDate.setText(new SimpleDateFormat("yyyy年MM月").format(mCalendar.getTime()));
		}

	}
}
