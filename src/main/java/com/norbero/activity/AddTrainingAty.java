/*
 * Collects one training entry for a résumé (agency, course, start and end month, and an optional
 * description of up to 120 characters), either blank or prefilled from intent extras when
 * "from_where" is "update_old". The date rows open dialogs that share one Calendar, and the
 * description row reveals its input frame. MyWatcher keeps a live character count and trims input
 * past the limit. On save, checkItems must pass and the network must be up; then getParamsMap
 * merges the app's user map with the form into mParamMap, and an HttpRequesterTask posts it. The
 * callback finishes with result code 1 and a "complete" extra when the reply's first element is
 * "1".
 */
package com.norbero.activity;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.norbero.net.HttpCallBack;
import com.norbero.net.HttpRequesterTask;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AddTrainingAty extends Activity {
	/**
	 * Static, so every instance of this activity shares them; each onCreate overwrites them from
	 * the "pid" and "eid" extras, and they are sent as "pid" and "eid" on save.
	 */
	private static String sPid, sEid;
	private String mFromWhere, mEduId;

	private TextView mTxtTitle, mTxtTrainStartDate, mTxtTrainEndDate, mTxtCharNum;
	private EditText mEdtTrainAgency, mEdtTrainLesson, mEdtTrainDescribe;
	private FrameLayout mFlTrainDescribe;
	private RelativeLayout mRlTrainStartDate, mRlTrainEndDate, mRlTrainDescribe;
	private Button mBtnSaveTraining;
	private ImageButton mImgbtnBack;

	private ProgressDialog progressDialog;
	private HttpRequesterTask mHttpRequesterTask;
	/**
	 * Created once in onCreate and reused by every save, so repeated saves overwrite the same keys
	 * in one map.
	 */
	private Map<String, String> mParamMap;
	/**
	 * Shared by both date dialogs: each pick moves it, so the next dialog starts on the last
	 * chosen date.
	 */
	private Calendar mCalendar = Calendar.getInstance();

	/**
	 * 判断检查各项非空
	 * 
	 * @return 各项都已填写时为 true
	 */
	protected boolean checkItems() {

		// The description is not checked, so it may be sent empty; otherwise the first empty field
		// shows its toast and stops the check.
		if (mEdtTrainAgency.getText() == null || mEdtTrainAgency.getText().toString().equals("")) {
			Toast.makeText(this, "培训机构不能为空！", Toast.LENGTH_SHORT).show();
			return false;
		} else if (mEdtTrainLesson.getText() == null || mEdtTrainLesson.getText().toString().equals("")) {
			Toast.makeText(this, "培训课程不能为空！", Toast.LENGTH_SHORT).show();
			return false;
		} else if (mTxtTrainStartDate.getText() == null || mTxtTrainStartDate.getText().toString().equals("")) {
			Toast.makeText(this, "开始时间不能为空！", Toast.LENGTH_SHORT).show();
			return false;
		} else if (mTxtTrainEndDate.getText() == null || mTxtTrainEndDate.getText().toString().equals("")) {
			Toast.makeText(this, "结束时间不能为空！", Toast.LENGTH_SHORT).show();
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
		// User-map entries go in first and the form keys after, so a form key replaces a user-map
		// entry with the same name.
		Map<String, String> mapHead = MyApp.getInstance().sUserMap;
		for (Map.Entry<String, String> entry : mapHead.entrySet()) {
			mParamMap.put(entry.getKey(), entry.getValue());
		}

		mParamMap.put("eid", eid);
		mParamMap.put("pid", pid);
		mParamMap.put("act", type);
		mParamMap.put("agency", mEdtTrainAgency.getText().toString());
		mParamMap.put("course", mEdtTrainLesson.getText().toString());
		mParamMap.put("start", mTxtTrainStartDate.getText().toString());
		mParamMap.put("endtime", mTxtTrainEndDate.getText().toString());
		// Sent as typed; MyWatcher has already cut it to 120 characters at most.
		mParamMap.put("description", mEdtTrainDescribe.getText().toString());
	}

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.resume_training_aty);

		sPid = getIntent().getStringExtra("pid");
		sEid = getIntent().getStringExtra("eid");
		mFromWhere = getIntent().getStringExtra("from_where");

		mParamMap = new HashMap<String, String>();

		// Must precede fillData, which writes into views looked up in initComponent.
		initComponent();
		if ("update_old".equals(mFromWhere)) {
			fillData();
		}
	}

	public void fillData() {
		// Keys mirror those used in getParamsMap, so an edited entry is read and sent back under
		// the same names.
		mEdtTrainAgency.setText(getIntent().getStringExtra("agency"));
		mEdtTrainLesson.setText(getIntent().getStringExtra("course"));
		mTxtTrainStartDate.setText(getIntent().getStringExtra("start"));
		mTxtTrainEndDate.setText(getIntent().getStringExtra("endtime"));
		mEdtTrainDescribe.setText(getIntent().getStringExtra("description"));
	}

	public void initComponent() {
		mTxtTitle = (TextView) findViewById(R.id.txtTitleBar);
		mTxtTitle.setText("培训经历");
		mImgbtnBack = (ImageButton) findViewById(R.id.imgBtnBack);
		mImgbtnBack.setOnClickListener(MyClickListener);

		progressDialog = new ProgressDialog(this);

		mTxtTrainStartDate = (TextView) findViewById(R.id.txtTrainStartDate);
		mTxtTrainEndDate = (TextView) findViewById(R.id.txtTrainEndDate);
		mTxtCharNum = (TextView) findViewById(R.id.txtCharNum);
		mEdtTrainAgency = (EditText) findViewById(R.id.edtTrainAgency);
		mEdtTrainLesson = (EditText) findViewById(R.id.edtTrainLesson);
		mEdtTrainDescribe = (EditText) findViewById(R.id.edtTrainDescribe);
		// The watcher is attached before fillData can run, so prefilled description text also
		// updates the counter.
		mEdtTrainDescribe.addTextChangedListener(MyWatcher);

		mRlTrainStartDate = (RelativeLayout) findViewById(R.id.rlTrainStartDate);
		mRlTrainStartDate.setOnClickListener(MyClickListener);
		mRlTrainEndDate = (RelativeLayout) findViewById(R.id.rlTrainEndDate);
		mRlTrainEndDate.setOnClickListener(MyClickListener);
		mRlTrainDescribe = (RelativeLayout) findViewById(R.id.rlTrainDescribe);
		mRlTrainDescribe.setOnClickListener(MyClickListener);
		mFlTrainDescribe = (FrameLayout) findViewById(R.id.flTrainDescribe);
		mBtnSaveTraining = (Button) findViewById(R.id.btnSaveTraining);
		mBtnSaveTraining.setOnClickListener(MyClickListener);
	}

	private View.OnClickListener MyClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			Intent intent = new Intent();
			switch (v.getId()) {
			case R.id.rlTrainStartDate:
				new DatePickerDialog(AddTrainingAty.this, new MyDateSetListener(mTxtTrainStartDate),
						mCalendar.get(Calendar.YEAR), mCalendar.get(Calendar.MONTH), mCalendar
								.get(Calendar.DAY_OF_MONTH)).show();
				break;
			case R.id.rlTrainEndDate:
				new DatePickerDialog(AddTrainingAty.this, new MyDateSetListener(mTxtTrainEndDate),
						mCalendar.get(Calendar.YEAR), mCalendar.get(Calendar.MONTH), mCalendar
								.get(Calendar.DAY_OF_MONTH)).show();
				break;
			case R.id.rlTrainDescribe:
				// Only ever made visible here; tapping the row again does not hide the frame.
				mFlTrainDescribe.setVisibility(View.VISIBLE);
				break;
			case R.id.imgBtnBack:
				finish();
				break;
			case R.id.btnSaveTraining:
				// Save path: validate, check connectivity, build the parameters with act "save",
				// then start a task with mHttpCallback.
				if (checkItems()) {
					if (MyApp.getInstance().isNetConnected()) {
						getParamsMap(sPid, sEid, "save");
						String url = "https://www.jobs-portal.example/android1_1/personal/personal_resume_add_training.php";
						mHttpRequesterTask = new HttpRequesterTask(mHttpCallback, mParamMap);
						mHttpRequesterTask.execute(url);

					} else {
						Toast.makeText(AddTrainingAty.this, "请检查网络连接！", Toast.LENGTH_SHORT).show();
					}
				}
				break;
			}

		}
	};

	/** 实时监听输入的字数 */
	private TextWatcher MyWatcher = new TextWatcher() {
		// temp is set to the current text by both the before and on callbacks; afterTextChanged
		// tests its length against the limit.
		private CharSequence temp;
		private boolean isEdit = true;
		// Limit shown in the counter and in the overflow toast.
		int max_char = 120;
		private int selectionStart;
		private int selectionEnd;

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			temp = s;
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			temp = s;
		}

		@Override
		public void afterTextChanged(Editable s) {
			// Counter reads length over limit, e.g. "45/120" after 45 characters.
			mTxtCharNum.setText(s.length() + "/" + max_char);
			selectionStart = mEdtTrainDescribe.getSelectionStart();
			selectionEnd = mEdtTrainDescribe.getSelectionEnd();
			// Example: typing a 121st character at the end puts the cursor at 121, so delete(120,
			// 121) removes that character, leaving 120.
			if (temp.length() > max_char) {
				Toast.makeText(AddTrainingAty.this, "超出了最大限制字数(" + max_char + "字)", Toast.LENGTH_SHORT).show();
				s.delete(selectionStart - 1, selectionEnd);
				int tempSelection = selectionStart;
				// Re-setting the text fires this watcher again, but the text is now at the limit,
				// so the trim branch does not repeat.
				mEdtTrainDescribe.setText(s);
				mEdtTrainDescribe.setSelection(tempSelection);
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
			// Success needs a non-empty list whose first element prints as "1"; null, empty or any
			// other first value shows "请求失败".
			if (alist != null && alist.size() != 0 && alist.get(0).toString().equals("1")) {
				Toast.makeText(AddTrainingAty.this, "保存成功", Toast.LENGTH_SHORT).show();
				Intent intent = new Intent();
				// Unlike the education screen, this result carries a "complete" extra set to
				// "true" along with result code 1.
				intent.putExtra("complete", "true");
				AddTrainingAty.this.setResult(1, intent);
				AddTrainingAty.this.finish();
			} else {
				showProgressBar(false, "");
				Toast.makeText(AddTrainingAty.this, "请求失败", Toast.LENGTH_SHORT).show();
			}
			return null;
		}

		@Override
		public void onDoing() {

		}

		@Override
		public void OnException(Exception e) {
			// The exception message is passed but unused, since a false flag only closes the
			// dialog.
			showProgressBar(false, "" + e.getMessage());
			Toast.makeText(AddTrainingAty.this, "网络异常，请稍后再试 ", Toast.LENGTH_SHORT).show();
		}
	};

	/**
	 * 设置进度对话框的方法
	 * 
	 * @param flag
	 * @param str
	 */
	private void showProgressBar(boolean flag, String str) {
		// true opens an indeterminate, cancelable dialog with the message; false closes it and
		// ignores the message.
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
			// Example: 8 July 2021 arrives with monthOfYear 6 (Calendar months start at zero) and
			// is shown as "2021年07月"; the day is not displayed.
			mCalendar.set(year, monthOfYear, dayOfMonth);
			txtShowDate.setText(new SimpleDateFormat("yyyy年MM月").format(mCalendar.getTime()));
		}

	}
}
