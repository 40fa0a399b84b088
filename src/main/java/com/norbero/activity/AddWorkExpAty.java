/*
 * Lets the user enter or edit one work-experience entry (company, position, start and end month,
 * description) and save it to the server. onCreate reads the ids and mode from the launching
 * intent, builds the views and, in "update_old" mode, prefills them from the same intent. A shared
 * click listener opens date pickers, reveals the description area or starts a save: checkItems
 * validates, getParamsMap fills mParamMap, and HttpRequesterTask posts it. mHttpCallback drives
 * the progress dialog and, on a reply whose first item is "1", returns result code 0x01 and
 * closes.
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

public class AddWorkExpAty extends Activity
{
	private ImageButton mImgbtnBack;
	private TextView mTxtTitle;
	private RelativeLayout mRlWorkStartDate;
	private RelativeLayout mRlWorkEndDate;
	private RelativeLayout mRlWorkDescribe;
	private FrameLayout mFlWorkDescribe;
	private TextView mTxtWorkStartDate;
	private TextView mTxtWorkEndDate;
	private TextView mTxtCharNum;
	private EditText mEdtCompanyName;
	private EditText mEdtWorkPosition;
	private EditText mEdtWorkDescribe;
	private Button mBtnSaveWorkExp;
	private ProgressDialog progressDialog;
	private Calendar mCalendar = Calendar.getInstance();
	private String mEduId;
	/**
	 * Static, so all instances share these; each onCreate overwrites them from its intent before
	 * any save can read them.
	 */
	private static String sPid;
	private static String sEid;
	private String mFromWhere;
	/**
	 * Created in onCreate and reused across saves, so keys from an earlier request stay until
	 * overwritten.
	 */
	private Map<String, String> mParamMap;
	private HttpRequesterTask mHttpRequesterTask;

	/**
	 * Caps the description at max_char characters and keeps the counter label current.
	 */
	private TextWatcher MyWatcher = new TextWatcher()
	{
		private CharSequence temp;
		private boolean isEdit = true;
		private int selectionStart;
		private int selectionEnd;
		int max_char = 120;

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count)
		{
			temp = s;
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after)
		{
			temp = s;
		}

		@Override
		public void afterTextChanged(Editable s)
		{
			// The count is taken before any trimming below.
			mTxtCharNum.setText(s.length() + "/" + max_char);
			selectionStart = mEdtWorkDescribe.getSelectionStart();
			selectionEnd = mEdtWorkDescribe.getSelectionEnd();
			// Over the limit, it deletes from one character before the cursor to the selection
			// end; typing a 121st character at the end leaves the cursor at 121, so delete(120,
			// 121) removes it.
			if (temp.length() > max_char) {
				Toast.makeText(AddWorkExpAty.this, "超出了最大限制字数(120字)", Toast.LENGTH_SHORT).show();
				s.delete(selectionStart - 1, selectionEnd);
				int tempSelection = selectionStart;
				mEdtWorkDescribe.setText(s);
				mEdtWorkDescribe.setSelection(tempSelection);
			}
		}
	};

	/**
	 * Runs the progress dialog around the request and turns the server reply into the activity
	 * result.
	 */
	private HttpCallBack mHttpCallback = new HttpCallBack<Object>()
	{

		@Override
		public void OnStart()
		{
			showProgressBar(true, "正在操作...");
		}

		@Override
		public void OnException(Exception e)
		{
			showProgressBar(false, "" + e.getMessage());
			Toast.makeText(AddWorkExpAty.this, "网络异常，请稍后再试 ", Toast.LENGTH_SHORT).show();
		}

		@Override
		public void onDoing()
		{

		}

		@Override
		public Object OnComplete(List<Object> result)
		{
			showProgressBar(false, "操作完成...");
			Log.d("kui", result + "------->" + (result == null ? 0 : result.size()));
			// Success needs a non-empty result whose first item prints as "1"; null, empty or any
			// other value takes the failure branch.
			if (result != null && result.size() != 0 && result.get(0).toString().equals("1")) {
				Toast.makeText(AddWorkExpAty.this, "保存成功", Toast.LENGTH_SHORT).show();
				Intent intent = new Intent();
				intent.putExtra("complete", "true");
				// The caller gets result code 0x01 and the extra "complete" = "true" only on
				// success.
				setResult(0x01, intent);
				finish();
			} else {
				showProgressBar(false, "");
				Toast.makeText(AddWorkExpAty.this, "请求失败", Toast.LENGTH_SHORT).show();
				return null;
			}
			return null;
		}

	};

	private android.view.View.OnClickListener MyClickListener = new android.view.View.OnClickListener()
	{

		@Override
		public void onClick(View v)
		{
			Intent intent = new Intent();
			switch (v.getId()) {
				case R.id.rlWorkStartDate:
					// Both date pickers open at mCalendar, which holds the last date picked in
					// either one, or today if none has been picked yet.
					new DatePickerDialog(AddWorkExpAty.this, new MyDateSetListener(mTxtWorkStartDate), mCalendar.get(Calendar.YEAR), mCalendar.get(Calendar.MONTH),
							mCalendar.get(Calendar.DAY_OF_MONTH)).show();
					break;
				case R.id.rlWorkEndDate:
					new DatePickerDialog(AddWorkExpAty.this, new MyDateSetListener(mTxtWorkEndDate), mCalendar.get(Calendar.YEAR), mCalendar.get(Calendar.MONTH),
							mCalendar.get(Calendar.DAY_OF_MONTH)).show();
					break;
				case R.id.rlWorkDescribe:
					// The description editor stays hidden until this row is tapped.
					mFlWorkDescribe.setVisibility(View.VISIBLE);
					break;
				case R.id.btnSaveWorkExp:
					// Nothing is sent unless every required field is filled and the device reports
					// a connection.
					if (checkItems()) {
						if (MyApp.getInstance().isNetConnected()) {
							getParamsMap(sPid, sEid, "save");
							String url = "https://www.jobsite.example/android1_1/personal/personal_resume_add_work.php";
							mHttpRequesterTask = new HttpRequesterTask(mHttpCallback, mParamMap);
							mHttpRequesterTask.execute(new String[]
							{ url });
						} else {
							Toast.makeText(AddWorkExpAty.this, "请检查网络连接！", Toast.LENGTH_SHORT).show();
						}

					}
					break;
				case R.id.imgBtnBack:
					finish();
					break;
				default:
					break;
			}
		}
	};

	/**
	 * Checks company, position, start and end in that order and toasts only the first empty one;
	 * the description is optional.
	 */
	protected boolean checkItems()
	{
		if (mEdtCompanyName.getText() == null || mEdtCompanyName.getText().toString().equals("")) {
			Toast.makeText(this, "公司名称不能为空！", Toast.LENGTH_SHORT).show();
			return false;
		}
		if (mEdtWorkPosition.getText() == null || mEdtWorkPosition.getText().toString().equals("")) {
			Toast.makeText(this, "职位名称不能为空！", Toast.LENGTH_SHORT).show();
			return false;
		}
		if (mTxtWorkStartDate.getText() == null || mTxtWorkStartDate.getText().toString().equals("")) {
			Toast.makeText(this, "开始时间不能为空！", Toast.LENGTH_SHORT).show();
			return false;
		}
		if (mTxtWorkEndDate.getText() == null || mTxtWorkEndDate.getText().toString().equals("")) {
			Toast.makeText(this, "结束时间不能为空！", Toast.LENGTH_SHORT).show();
			return false;
		}
		return true;
	}

	/**
	 * User-map entries go in first, so the form keys written after them win over any key with the
	 * same name.
	 */
	public void getParamsMap(String pid, String eid, String type)
	{
		for (Map.Entry<String, String> entry : MyApp.getInstance().sUserMap.entrySet()) {
			mParamMap.put(entry.getKey(), entry.getValue());
		}
		mParamMap.put("eid", eid);
		mParamMap.put("pid", pid);
		mParamMap.put("act", type);
		mParamMap.put("companyname", mEdtCompanyName.getText().toString());
		mParamMap.put("jobs", mEdtWorkPosition.getText().toString());
		mParamMap.put("start", mTxtWorkStartDate.getText().toString());
		mParamMap.put("endtime", mTxtWorkEndDate.getText().toString());
		mParamMap.put("achievements", mEdtWorkDescribe.getText().toString());
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.resume_work_exp_aty);
		Intent intent = getIntent();
		// These extras may be null if the caller left them out; they are sent as they are.
		sPid = intent.getStringExtra("pid");
		sEid = intent.getStringExtra("eid");
		mFromWhere = intent.getStringExtra("from_where");
		mParamMap = new HashMap<String, String>();
		// Must run before fillData, which writes into the views looked up here.
		initComponent();
		if ("update_old".equals(mFromWhere)) {
			fillData();
		}

	}

	/**
	 * Reads the prefill values from the same intent extras that onCreate used for the ids.
	 */
	public void fillData()
	{
		Intent intent = getIntent();
		mEdtCompanyName.setText(intent.getStringExtra("companyname"));
		mEdtWorkPosition.setText(intent.getStringExtra("jobs"));
		mTxtWorkStartDate.setText(intent.getStringExtra("start"));
		mTxtWorkEndDate.setText(intent.getStringExtra("endtime"));
		mEdtWorkDescribe.setText(intent.getStringExtra("achievements"));
	}

	public void initComponent()
	{
		mTxtTitle = (TextView) findViewById(R.id.txtTitleBar);
		mTxtTitle.setText("工作经历");
		mImgbtnBack = (ImageButton) findViewById(R.id.imgBtnBack);
		mImgbtnBack.setOnClickListener(MyClickListener);
		progressDialog = new ProgressDialog(this);
		mTxtWorkStartDate = (TextView) findViewById(R.id.txtWorkStartDate);
		mTxtWorkEndDate = (TextView) findViewById(R.id.txtWorkEndDate);
		mTxtCharNum = (TextView) findViewById(R.id.txtCharNum);
		mEdtCompanyName = (EditText) findViewById(R.id.edtCompanyName);
		mEdtWorkPosition = (EditText) findViewById(R.id.edtWorkPosition);
		mEdtWorkDescribe = (EditText) findViewById(R.id.edtWorkDescribe);
		mEdtWorkDescribe.addTextChangedListener(MyWatcher);
		mRlWorkStartDate = (RelativeLayout) findViewById(R.id.rlWorkStartDate);
		mRlWorkStartDate.setOnClickListener(MyClickListener);
		mRlWorkEndDate = (RelativeLayout) findViewById(R.id.rlWorkEndDate);
		mRlWorkEndDate.setOnClickListener(MyClickListener);
		mRlWorkDescribe = (RelativeLayout) findViewById(R.id.rlWorkDescribe);
		mRlWorkDescribe.setOnClickListener(MyClickListener);
		mFlWorkDescribe = (FrameLayout) findViewById(R.id.flWorkDescribe);
		mBtnSaveWorkExp = (Button) findViewById(R.id.btnSaveWorkExp);
		mBtnSaveWorkExp.setOnClickListener(MyClickListener);
	}

	/**
	 * Shows a cancelable, indeterminate dialog with the tip when flag is true; otherwise closes it
	 * and ignores the tip.
	 */
	private void showProgressBar(boolean flag, String tip)
	{
		if (flag) {
			progressDialog.setMessage(tip);
			progressDialog.setIndeterminate(true);
			progressDialog.setCancelable(true);
			progressDialog.show();
		} else {
			progressDialog.cancel();
			progressDialog.dismiss();
		}
	}

	/**
	 * Writes the chosen date into the one label it was built with.
	 */
	private class MyDateSetListener implements DatePickerDialog.OnDateSetListener
	{
		private TextView txtShowDate;

		public MyDateSetListener(TextView txtShowDate)
		{
			this.txtShowDate = txtShowDate;
		}

		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth)
		{
			// Storing the pick in the shared calendar makes the next picker open at this date.
			mCalendar.set(year, monthOfYear, dayOfMonth);
			// Only year and month are shown; the day is dropped from the label and so from the
			// request.
			txtShowDate.setText(new SimpleDateFormat("yyyy年MM月").format(mCalendar.getTime()));
		}
	}

}
