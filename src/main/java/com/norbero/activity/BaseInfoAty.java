/*
 * Lets the user fill in and save a resume's basic information. When started with a non-empty "pid"
 * extra, it first posts an "add" request and fills the form from the JSON reply. Sex, education,
 * marital status and work experience are picked in child activities. Each child is started with
 * the clicked row's view id as its request code, and onActivityResult routes the returned text,
 * plus an id for education and experience, back to that row. Saving validates the required fields,
 * posts the form with act "save", and on success returns the new pid and resume name with result
 * code 1 before finishing. The shared parameter map and the static id fields carry values from the
 * load into the later save.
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

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.norbero.activity.jianli.GZJYActivity;
import com.norbero.beans.JLJSInfo;
import com.norbero.net.HttpCallBack;
import com.norbero.net.HttpRequesterTask;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

// 填写简历基本信息的界面
public class BaseInfoAty extends Activity implements View.OnClickListener {

	private EditText mEdtResumeName, mEdtPersonName, mEdtHometown,
			mEdtTelphone, mEdtAddress;
	private RelativeLayout mRlPersonSex, mRlEducation, mRlIsMarried,
			mRlBirthday, mRlHometown, mRlWorkExperience;
	private TextView mTxtTitle, mTxtPersonSex, mTxtEducation, mTxtIsMarried,
			mTxtBirthday, mTxtHometown, mTxtWorkExperience;
	private ImageButton mImgbtnBack;
	private Button mBtnSaveBaseInfo;
	/**
	 * Class-level fields, so a new instance of this screen sees values left by an earlier one
	 * until onCreate, fillData or onActivityResult overwrites them. sEduId and sWorkExpId are the
	 * ids sent as "education" and "experience", separate from the display text.
	 */
	private static String sWorkExpId, sEduId, sPid;
	/**
	 * Created once in onCreate and only ever added to, so a save after a load also carries the
	 * "pid" key put there by the load.
	 */
	private Map<String, String> mParamMap;
	private ProgressDialog progressDialog;
	/**
	 * Starts at the current date and seeds the date picker, and keeps the last picked date so
	 * reopening the picker shows it.
	 */
	private Calendar mCalendar = Calendar.getInstance();
	private HttpRequesterTask mHttpRequesterTask;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.resume_base_info_aty);
		// Null when the starter gave no "pid" extra; the load is then skipped and the views keep
		// their layout defaults.
		sPid = getIntent().getStringExtra("pid");
		mParamMap = new HashMap<String, String>();
		// Must run before requestData, because fillData and showProgressBar use the views and the
		// dialog created here.
		initComponent();
		if (sPid != null && !"".equals(sPid)) {
			requestData();
		}
	}

	/**
	 * Reply list layout relied on below: element 0 is the status ("1" means success), element 1 a
	 * message, and element 2 the JSON body.
	 */
	public void requestData() {
		HttpCallBack<Object> httpCallback = new HttpCallBack<Object>() {

			@Override
			public void OnStart() {
				showProgressBar(true, "正在加载数据，请稍候");
			}

			@Override
			public void OnException(Exception e) {
				showProgressBar(false, e.getMessage() + "");
				Toast.makeText(BaseInfoAty.this, "操作异常", 1000).show();
			}

			@Override
			public void onDoing() {
			}

			@Override
			public Object OnComplete(List<Object> alist) {
				showProgressBar(false, "操作完成");
				if (alist != null && alist.size() != 0) {
					// On a non-"1" status, the server message in element 1 is shown instead of
					// filling the form.
					if (alist.get(0).toString().equals("1")) {
						// 请求成功
						JLJSInfo baseInfo = JSON.parseObject(alist.get(2)
								.toString(), JLJSInfo.class);
						if (baseInfo != null) {
							fillData(baseInfo);
						}
					} else {
						Toast.makeText(BaseInfoAty.this,
								alist.get(1).toString(), Toast.LENGTH_SHORT)
								.show();
					}
				} else {
					Toast.makeText(BaseInfoAty.this, "操作失败",
							Toast.LENGTH_SHORT).show();
				}
				return null;
			}
		};
		// 检查网络
		if (MyApp.getInstance().isNetConnected()) {
			String url = "https://www.recruit.example/android1_1/personal/personal_resume_add_baseinfo.php";
			// Uses act "add" with the pid; the same endpoint also serves the save, which sends act
			// "save".
			getParamsMap(sPid, "add");
			mHttpRequesterTask = new HttpRequesterTask(httpCallback, mParamMap);
			mHttpRequesterTask.execute(url);
		} else {
			Toast.makeText(this, "请检查网络连接！", Toast.LENGTH_SHORT).show();
		}
	}

	// 填充数据
	private void fillData(JLJSInfo baseInfo) {
		// Keeps the ids from the loaded record so that a save without reselecting still sends
		// them.
		sEduId = baseInfo.getEducation();
		sWorkExpId = baseInfo.getExperience();
		// An empty string leaves the view's current text in place; birthdate instead uses "0" as
		// its empty marker.
		if (!"".equals(baseInfo.getTitle())) {
			mEdtResumeName.setText(baseInfo.getTitle());
		}
		if (!"".equals(baseInfo.getFullname())) {
			mEdtPersonName.setText(baseInfo.getFullname());
		}
		if (!"".equals(baseInfo.getSex_cn())) {
			mTxtPersonSex.setText(baseInfo.getSex_cn());
		}
		if (!"".equals(baseInfo.getEducation_cn())) {
			mTxtEducation.setText(baseInfo.getEducation_cn());
		}
		if (!"".equals(baseInfo.getMarriage_cn())) {
			mTxtIsMarried.setText(baseInfo.getMarriage_cn());
		}
		if (!"0".equals(baseInfo.getBirthdate())) {
			mTxtBirthday.setText(baseInfo.getBirthdate());
		}
		if (!"".equals(baseInfo.getHouseholdaddress())) {
			mEdtHometown.setText(baseInfo.getHouseholdaddress());
		}
		if (!"".equals(baseInfo.getExperience_cn())) {
			mTxtWorkExperience.setText(baseInfo.getExperience_cn());
		}
		if (!"".equals(baseInfo.getAddress())) {
			mEdtAddress.setText(baseInfo.getAddress());
		}
		if (!"".equals(baseInfo.getTelephone())) {
			mEdtTelphone.setText(baseInfo.getTelephone());
		}
	}

	public void initComponent() {
		progressDialog = new ProgressDialog(this);
		mTxtTitle = (TextView) findViewById(R.id.txtTitleBar);
		mTxtTitle.setText(R.string.jibenxinxi);
		mImgbtnBack = (ImageButton) findViewById(R.id.imgBtnBack);
		mImgbtnBack.setOnClickListener(this);

		mTxtPersonSex = (TextView) findViewById(R.id.txtPersonSex);
		mTxtEducation = (TextView) findViewById(R.id.txtEducation);

		mTxtIsMarried = (TextView) findViewById(R.id.txtIsMarried);
		mTxtBirthday = (TextView) findViewById(R.id.txtBirthday);

		mTxtWorkExperience = (TextView) findViewById(R.id.txtWorkExperience);

		mEdtResumeName = (EditText) findViewById(R.id.edtResumeName);
		mEdtPersonName = (EditText) findViewById(R.id.edtPersonName);
		mEdtHometown = (EditText) findViewById(R.id.edtHometown);
		mEdtAddress = (EditText) findViewById(R.id.edtAddress);
		mEdtTelphone = (EditText) findViewById(R.id.edtTelPhone);

		mRlPersonSex = (RelativeLayout) findViewById(R.id.rlPersonSex);
		mRlPersonSex.setOnClickListener(this);
		mRlEducation = (RelativeLayout) findViewById(R.id.rlEducation);
		mRlEducation.setOnClickListener(this);
		mRlIsMarried = (RelativeLayout) findViewById(R.id.rlIsMarried);
		mRlIsMarried.setOnClickListener(this);
		mRlBirthday = (RelativeLayout) findViewById(R.id.rlBirthday);
		mRlBirthday.setOnClickListener(this);
		mRlHometown = (RelativeLayout) findViewById(R.id.rlHometown);
		mRlHometown.setOnClickListener(this);
		mRlWorkExperience = (RelativeLayout) findViewById(R.id.rlWorkExperience);
		mRlWorkExperience.setOnClickListener(this);

		mBtnSaveBaseInfo = (Button) findViewById(R.id.btnSaveBaseInfo);
		mBtnSaveBaseInfo.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// One Intent per click; "from_where" tells the child which list to show.
		Intent intent = new Intent();

		switch (v.getId()) {
		// Work experience and education open GZJYActivity, while sex and marital status open
		// ResumeInfoSelectAty; the request code is the row id that onActivityResult switches on.
		case R.id.rlWorkExperience:
			intent.putExtra("from_where", "workexperience");
			intent.setClass(this, GZJYActivity.class);
			startActivityForResult(intent, R.id.rlWorkExperience);
			break;
		case R.id.rlPersonSex:
			intent.putExtra("from_where", "personsex");
			intent.setClass(this, ResumeInfoSelectAty.class);
			startActivityForResult(intent, R.id.rlPersonSex);
			break;
		case R.id.rlEducation:
			intent.putExtra("from_where", "education");
			intent.setClass(this, GZJYActivity.class);
			startActivityForResult(intent, R.id.rlEducation);
			break;
		case R.id.rlIsMarried:
			intent.putExtra("from_where", "ismarried");
			intent.setClass(this, ResumeInfoSelectAty.class);
			startActivityForResult(intent, R.id.rlIsMarried);
			break;
		case R.id.rlBirthday:
			new DatePickerDialog(this, MyDateSetListener,
					mCalendar.get(Calendar.YEAR),
					mCalendar.get(Calendar.MONTH),
					mCalendar.get(Calendar.DAY_OF_MONTH)).show();
			break;
		case R.id.btnSaveBaseInfo:
			// No request is made unless every required field is non-empty; checkItems shows the
			// toast for the first missing one.
			if (checkItems()) {
				// 检查网络
				if (MyApp.getInstance().isNetConnected()) {
					// Reads the current view texts at click time, so edits made after loading are
					// what get sent.
					getParamsMap("save");
					String url = "https://www.recruit.example/android1_1/personal/personal_resume_add_baseinfo.php";
					mHttpRequesterTask = new HttpRequesterTask(mHttpCallback,
							mParamMap);
					mHttpRequesterTask.execute(url);
				} else {
					Toast.makeText(this, "请检查网络连接！", Toast.LENGTH_SHORT).show();
				}
			}
			break;
		case R.id.imgBtnBack:
			finish();
			break;
		}
	}

	private DatePickerDialog.OnDateSetListener MyDateSetListener = new DatePickerDialog.OnDateSetListener() {
		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {
			// monthOfYear is zero-based like Calendar's month field, so it is passed through
			// unchanged; the "MM" pattern adds one and pads it, so month index 4 becomes "05".
			mCalendar.set(year, monthOfYear, dayOfMonth);
			mTxtBirthday.setText(new SimpleDateFormat("yyyy-MM-dd")
					.format(mCalendar.getTime()));
		}
	};

	private HttpCallBack<Object> mHttpCallback = new HttpCallBack<Object>() {

		@Override
		public void OnStart() {
			showProgressBar(true, "正在操作...");
		}

		@Override
		public void OnException(Exception e) {
			showProgressBar(false, e.getMessage() + "");
			Toast.makeText(BaseInfoAty.this, "程序异常，请联系骑士 ", Toast.LENGTH_SHORT)
					.show();
		}

		@Override
		public void onDoing() {

		}

		@Override
		public Object OnComplete(List<Object> alist) {
			showProgressBar(false, "操作完成...");
			Log.d("kui", alist + "------->" + (alist == null ? 0 : alist.size()));
			// Success needs a non-empty list whose element 0 is "1"; element 2 is then parsed as a
			// JSON object carrying the saved record's "pid".
			if (alist != null && alist.size() != 0
					&& alist.get(0).toString().equals("1")) {
				JSONObject responsePid = JSON.parseObject(alist.get(2)
						.toString());
				Toast.makeText(BaseInfoAty.this, "保存成功", Toast.LENGTH_SHORT)
						.show();

				Intent intent = new Intent();
				// The caller receives the trimmed pid, the trimmed resume name and "complete" =
				// "true" under result code 1.
				intent.putExtra("pid", toTrim(responsePid.get("pid")
						.toString()));
				intent.putExtra("resume_name",
						toTrim(mEdtResumeName.getText().toString()));
				intent.putExtra("complete", "true");
				setResult(1, intent);
				finish();
			} else {
				// Shows element 1 as the failure reason, or an empty text when the list is null.
				showProgressBar(false, "");
				Toast.makeText(BaseInfoAty.this,
						"请求失败:" + (alist == null ? "" : alist.get(1)),
						Toast.LENGTH_SHORT).show();
			}
			return null;
		}
	};

	// 加载简历信息时的请求参数
	public void getParamsMap(String pid, String type) {
		// 先加入用户身份参数
		Map<String, String> userMap = MyApp.getInstance().sUserMap;
		// User identity entries go in first, so the later "pid" and "act" puts override any
		// identity entry with the same key.
		for (Map.Entry<String, String> entry : userMap.entrySet()) {
			mParamMap.put(entry.getKey(), entry.getValue());
		}

		// 需要一个act参数
		mParamMap.put("pid", pid);
		mParamMap.put("act", type);
	}

	// 保存信息时的请求参数
	public void getParamsMap(String type) {

		// 先加入用户身份参数
		Map<String, String> userMap = MyApp.getInstance().sUserMap;
		for (Map.Entry<String, String> entry : userMap.entrySet()) {
			mParamMap.put(entry.getKey(), entry.getValue());
		}
		// 需要一个act参数
		mParamMap.put("act", type);
		// Free-text fields and selected labels are trimmed before sending. Sex and marriage go
		// only as display text, while education and experience also send their ids.
		mParamMap.put("title", toTrim(mEdtResumeName.getText().toString()));
		mParamMap.put("fullname", toTrim(mEdtPersonName.getText().toString()));
		mParamMap.put("householdaddress",
				toTrim(mEdtHometown.getText().toString()));
		mParamMap.put("address", toTrim(mEdtAddress.getText().toString()));
		mParamMap.put("telephone", toTrim(mEdtTelphone.getText().toString()));
		mParamMap.put("sex_cn", toTrim(mTxtPersonSex.getText().toString()));
		mParamMap.put("education_cn",
				toTrim(mTxtEducation.getText().toString()));
		// May be null if neither a load nor a selection has set it; HashMap stores the null value
		// as is.
		mParamMap.put("education", sEduId);
		mParamMap.put("marriage_cn",
				toTrim(mTxtIsMarried.getText().toString()));
		mParamMap.put("birthdate", toTrim(mTxtBirthday.getText().toString()));
		mParamMap.put("experience_cn",
				toTrim(mTxtWorkExperience.getText().toString()));
		mParamMap.put("experience", sWorkExpId);
	}

	// 去除空格
	public String toTrim(String s) {
		// Strips leading and trailing characters up to U+0020; every caller passes a toString()
		// result.
		return s.trim();
	}

	// 表单验证
	public boolean checkItems() {
		// Checks run in a fixed order and stop at the first empty field. Example: with a resume
		// name and person name filled but sex empty, only the sex toast appears and false is
		// returned. The checks compare untrimmed text, so a field holding only spaces passes.
		// Hometown, address and marital status are not required.
		boolean checkItems = false;
		if (mEdtResumeName.getText() == null
				|| mEdtResumeName.getText().toString().equals("")) {
			Toast.makeText(this, "简历名称不能为空！", Toast.LENGTH_SHORT).show();
		} else if (mEdtPersonName.getText() == null
				|| mEdtPersonName.getText().toString().equals("")) {
			Toast.makeText(this, "姓名不能为空！", Toast.LENGTH_SHORT).show();
		} else if (mTxtPersonSex.getText() == null
				|| mTxtPersonSex.getText().toString().equals("")) {
			Toast.makeText(this, "性别不能为空！", Toast.LENGTH_SHORT).show();
		} else if (mTxtEducation.getText() == null
				|| mTxtEducation.getText().toString().equals("")) {
			Toast.makeText(this, "学历不能为空！", Toast.LENGTH_SHORT).show();
		} else if (mTxtBirthday.getText() == null
				|| mTxtBirthday.getText().toString().equals("")) {
			Toast.makeText(this, "出生日期不能为空！", Toast.LENGTH_SHORT).show();
		} else if (mTxtWorkExperience.getText() == null
				|| mTxtWorkExperience.getText().toString().equals("")) {
			Toast.makeText(this, "工作经验不能为空！", Toast.LENGTH_SHORT).show();
		} else if (mEdtTelphone.getText() == null
				|| mEdtTelphone.getText().toString().equals("")) {
			Toast.makeText(this, "联系电话不能为空！", Toast.LENGTH_SHORT).show();
		} else {
			checkItems = true;
		}
		return checkItems;
	}

	// 接收返回来的数据
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// data is null when the child finishes without setting a result; selectedItem then stays
		// null and no row changes. resultCode is not checked.
		String selectedItem = null;
		if (data != null) {
			selectedItem = data.getStringExtra("item_select");
		}
		switch (requestCode) {
		case R.id.rlWorkExperience:
			if (selectedItem != null) {
				// Only the education and work experience children are read for an "item_select_id"
				// extra; the other rows keep just the text.
				sWorkExpId = data.getStringExtra("item_select_id");
				Log.d("kui", "-----" + sWorkExpId);
				mTxtWorkExperience.setText(selectedItem);
			}
			break;
		case R.id.rlPersonSex:
			if (selectedItem != null) {
				mTxtPersonSex.setText(selectedItem);
			}
			break;
		case R.id.rlEducation:
			if (selectedItem != null) {
				sEduId = data.getStringExtra("item_select_id");
				Log.d("kui", "-----" + sEduId);
				mTxtEducation.setText(selectedItem);
			}
			break;
		case R.id.rlIsMarried:
			if (selectedItem != null) {
				mTxtIsMarried.setText(selectedItem);
			}
			break;
		}
	}

	// 控制progressBar的显示和隐藏
	private void showProgressBar(boolean isShow, String message) {
		// Cancelable, so the user can close the dialog with back while a request is under way.
		if (isShow) {
			progressDialog.setMessage(message);
			progressDialog.setIndeterminate(true);
			progressDialog.setCancelable(true);
			progressDialog.show();
		} else {
			// Hides the dialog; the same call is used on completion and on exception.
			progressDialog.cancel();
			progressDialog.dismiss();
		}
	}
}
