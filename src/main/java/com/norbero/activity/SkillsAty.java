/*
 * Edits the skills text of one resume, chosen by the "pid" extra. On create, request posts act=add
 * to the specialty endpoint, and mLoadCallback fills the box from the reply's specialty field.
 * Saving posts act=save with the trimmed text. On success mSaveCallback returns result code 1 with
 * extra complete=true and closes the screen. Each call goes through request, which copies the
 * user's entries from MyApp.sUserMap into the shared mParamMap. Each callback shows the progress
 * dialog in OnStart and hides it before it reads the reply.
 */
package com.norbero.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.norbero.net.HttpCallBack;
import com.norbero.net.HttpRequesterTask;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 简历的技能特长
 */
public class SkillsAty extends Activity implements View.OnClickListener {
	private TextView mTxtTitle;
	private ImageButton mImgbtnBack;
	private EditText mEdtSkills;
	private Button mBtnSaveSkills;
	private ProgressDialog progressDialog;
	private HttpRequesterTask mHttpRequesterTask;
	/**
	 * Reused by every request and never cleared, so a later request also sends keys set earlier,
	 * such as specialty.
	 */
	private Map<String, String> mParamMap;
	private String mPid;
	private String mUrl = "https://www.jobsite.example/android1_1/personal/personal_resume_add_specialty.php";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.resume_skills_aty);
		mPid = getIntent().getStringExtra("pid");
		mParamMap = new HashMap<String, String>();
		progressDialog = new ProgressDialog(this);
		mTxtTitle = (TextView) findViewById(R.id.txtTitleBar);
		mTxtTitle.setText("技能特长");
		mImgbtnBack = (ImageButton) findViewById(R.id.imgBtnBack);
		mImgbtnBack.setOnClickListener(this);
		mEdtSkills = (EditText) findViewById(R.id.edtSkills);
		mBtnSaveSkills = (Button) findViewById(R.id.btnSaveSkills);
		mBtnSaveSkills.setOnClickListener(this);
		// The initial load uses act "add", and its reply is handled by mLoadCallback.
		request("add", mLoadCallback);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imgBtnBack:
			finish();
			break;
		case R.id.btnSaveSkills:
			// Text made only of spaces trims to empty, so it is rejected here and never sent.
			if ("".equals(mEdtSkills.getText().toString().trim())) {
				Toast.makeText(this, "技能特长不能为空！", Toast.LENGTH_SHORT).show();
			} else {
				mParamMap.put("specialty", mEdtSkills.getText().toString().trim());
				request("save", mSaveCallback);
			}
			break;
		}
	}

	/**
	 * Without a connection nothing is sent and no callback runs, so the progress dialog never
	 * appears.
	 */
	public void request(String type, HttpCallBack<Object> callback) {
		if (MyApp.getInstance().isNetConnected()) {
			for (Map.Entry<String, String> entry : MyApp.getInstance().sUserMap.entrySet()) {
				mParamMap.put(entry.getKey(), entry.getValue());
			}
			// pid and act are written after the user entries, so they override any keys of the
			// same name copied from sUserMap.
			mParamMap.put("pid", mPid);
			mParamMap.put("act", type);
			mHttpRequesterTask = new HttpRequesterTask(callback, mParamMap);
			mHttpRequesterTask.execute(mUrl);
		} else {
			Toast.makeText(this, "请检查网络连接！", Toast.LENGTH_SHORT).show();
		}
	}

	private HttpCallBack<Object> mLoadCallback = new HttpCallBack<Object>() {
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
			// The reply counts as success only when it is non-null and non-empty and its first
			// element reads "1". Element 2 then holds a JSON object, and element 1 is the message
			// shown on failure.
			if (alist != null && alist.size() != 0 && "1".equals(alist.get(0).toString())) {
				JSONObject info = JSON.parseObject(alist.get(2).toString());
				// The box is filled only when the reply has a specialty value; otherwise it keeps
				// its layout text.
				if (info != null && info.getString("specialty") != null) {
					mEdtSkills.setText(info.getString("specialty"));
				}
			} else {
				Toast.makeText(SkillsAty.this, alist == null ? "操作失败" : alist.get(1).toString(),
						Toast.LENGTH_SHORT).show();
			}
			return null;
		}

		@Override
		public void OnException(Exception e) {
			showProgressBar(false, "" + e.getMessage());
			Toast.makeText(SkillsAty.this, "操作异常", Toast.LENGTH_SHORT).show();
		}
	};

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
				Toast.makeText(SkillsAty.this, "保存成功", Toast.LENGTH_SHORT).show();
				Intent intent = new Intent();
				intent.putExtra("complete", "true");
				// The caller gets result code 1 and complete=true only after a successful save.
				setResult(1, intent);
				finish();
			} else {
				Toast.makeText(SkillsAty.this, "请求失败:" + (alist == null ? "" : alist.get(1)),
						Toast.LENGTH_SHORT).show();
			}
			return null;
		}

		@Override
		public void OnException(Exception e) {
			showProgressBar(false, "" + e.getMessage());
			Toast.makeText(SkillsAty.this, "操作异常", Toast.LENGTH_SHORT).show();
		}
	};

	/**
	 * One dialog serves both callbacks; the message is used only when showing, and hiding both
	 * cancels and dismisses it.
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
