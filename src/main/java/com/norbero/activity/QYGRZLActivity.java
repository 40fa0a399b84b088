/*
 * Loads the signed-in company user's personal profile from the server, lets the user edit it and
 * sends the edits back. onCreate binds the views and calls jiazai, which shows a progress dialog
 * and starts a background RequestRunnableList whose reply reaches handler. On status "1", handler
 * fills the string fields, the edit boxes and the sex radio group. The save button copies the edit
 * boxes into the same string fields, checks two required values and posts them on a second thread
 * whose reply reaches handler1. On success, handler1 writes the fields to the "REGIST" preferences
 * and closes the screen.
 */
package com.norbero.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.norbero.beans.GEZLInfo;
import com.norbero.beans.JsonToBean;
import com.norbero.utils.RequestFactory;
import com.norbero.utils.RequestRunnableList;

import java.util.List;

public class QYGRZLActivity extends Activity {
	private EditText name_edit, brit_edit, txdz_edit, gddh_edit, qq_edit,
			msn_edit, grjj_edit;
	private ImageButton fangzibun;
	private Button baocun_bun;
	private SharedPreferences sp;
	/**
	 * Working copies of the form values, shared by the load reply, the radio listener, setText,
	 * the save request and baocun.
	 */
	private String realname_editValue, sex_editValue, brit_editValue,
			txdz_editValue, gddh_editValue, qq_editValue, msn_editValue,
			grjj_editValue, usernameValue, userpwdValue;
	public static String qiye_uid, utype;
	private RadioGroup sex_group;
	private RadioButton nanRadioButton, nvRadioButton;
	/**
	 * Created in jiazai; either reply handler may dismiss it, so both check for null first.
	 */
	private ProgressDialog dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.grzl);
		// findid must run before the listeners below are attached, or baocun_bun and sex_group
		// would still be null.
		findid();
		// Only starts the request; the form is filled later, when handler runs on the main thread.
		jiazai();
		
		fangzibun = (ImageButton) findViewById(R.id.fangziqygrrenziliao);
		fangzibun.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				QYGRZLActivity.this.finish();

			}
		});
		// 点击保存按钮，保存用户性信息
		baocun_bun.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Refreshes every value except sex, which only the radio listener or the loaded
				// profile sets.
				setText();
				// The name is checked before the address, so only one toast shows even when both
				// are empty.
				if (realname_editValue.equals("")) {
					Toast.makeText(QYGRZLActivity.this, "请填写您的真实姓名", 3000)
							.show();
				} else if (txdz_editValue.equals("")) {
					Toast.makeText(QYGRZLActivity.this, "请填写有效的通讯地址",
							3000).show();
				} else {
					// Credentials come from MemberCenterActivity's static fields; sex_editValue
					// stays null if neither the load nor the radio group has set it.
					String requestJsonString = RequestFactory.genrenziliao2(MemberCenterActivity.username.getText().toString()
							.trim(), MemberCenterActivity.password
							.getText().toString().trim(), realname_editValue,
							sex_editValue, brit_editValue, txdz_editValue,
							gddh_editValue, qq_editValue, msn_editValue,
							grjj_editValue);
					String url = "https://www.talentsite.example/android/company/company_user_info.php";
					// The save reply goes to handler1, not handler, so it is parsed and acted on
					// separately from the initial load.
					Runnable runnable = new RequestRunnableList(
							requestJsonString, handler1, url);
					Thread t = new Thread(runnable);
					t.start();
				}

			}
		});	

		// 性别复选按钮
		sex_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Only these two ids change the value; any other id leaves the previous sex
				// unchanged.
				if (checkedId == R.id.nv) {
					sex_editValue = "女";
				}
				if (checkedId == R.id.nan) {
					sex_editValue = "男";
				}
			}
		});

	}
	// 提取EdiText的值
	private void setText() {
		realname_editValue = name_edit.getText().toString().trim();
		brit_editValue = brit_edit.getText().toString().trim();
		txdz_editValue = txdz_edit.getText().toString().trim();
		gddh_editValue = gddh_edit.getText().toString().trim();
		qq_editValue = qq_edit.getText().toString().trim();
		msn_editValue = msn_edit.getText().toString().trim();
		grjj_editValue = grjj_edit.getText().toString().trim();
	}

	// 找到id

	private void findid() {
		name_edit = (EditText) findViewById(R.id.zhengshiedit);
		brit_edit = (EditText) findViewById(R.id.shengriedit);
		txdz_edit = (EditText) findViewById(R.id.tongxunedit);
		gddh_edit = (EditText) findViewById(R.id.gudingedit);
		qq_edit = (EditText) findViewById(R.id.qqedit);
		msn_edit = (EditText) findViewById(R.id.msnedit);
		grjj_edit = (EditText) findViewById(R.id.gerenjianjieedit);
		baocun_bun = (Button) findViewById(R.id.baocun);
		this.sex_group = (RadioGroup) findViewById(R.id.sexgrooup);
		this.nanRadioButton = (RadioButton) findViewById(R.id.nan);
		this.nvRadioButton = (RadioButton) findViewById(R.id.nv);

	}

	// 保存用户信息
	private void baocun() {
		// The values stored are the ones setText captured when the save button was clicked; commit
		// writes them synchronously.
		sp = getSharedPreferences("REGIST", MODE_PRIVATE);
		SharedPreferences.Editor edit = sp.edit();
		edit.putString("NAME", realname_editValue);
		edit.putString("SEX", sex_editValue);
		edit.putString("BRIT", brit_editValue);
		edit.putString("TXDZ", txdz_editValue);
		edit.putString("GDDH", gddh_editValue);
		edit.putString("QQ", qq_editValue);
		edit.putString("MSN", msn_editValue);
		edit.putString("GRJJ", grjj_editValue);
		edit.commit();
	}

	private void jiazai() {
		// The dialog is shown before the thread starts, so it is already up when the reply
		// arrives; handler dismisses it on what 200 or 400.
		dialog = ProgressDialog.show(QYGRZLActivity.this, "", "正在加载，请稍候...");
		// 创建数据请求线程

		String requestString = RequestFactory
				.genrenziliao(MemberCenterActivity.username.getText().toString().trim(),
						MemberCenterActivity.password.getText().toString().trim());
		String url = "https://www.talentsite.example/android/company/company_user_info.php";

		final Runnable runnable = new RequestRunnableList(requestString,
				handler, url);
		Thread t = new Thread(runnable);
		t.start();

	}

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {

			case 200:
				if (dialog != null) {
					dialog.dismiss();
				}
				String json = (String) msg.obj;

				// Index 0 of the parsed list holds the status, and index 2 holds the profile bean.
				List<Object> all = JsonToBean.ZWJSFromJson(json,
						GEZLInfo.class);

				// Any status other than "1" leaves the form empty, and the dialog is already gone.
				if ("1".equals(all.get(0).toString())) {
					GEZLInfo sign_json_bean = (GEZLInfo) all.get(2);
					Log.i("gong", all.get(2) + "5555555555");
					realname_editValue = sign_json_bean.getRealname();
					sex_editValue = sign_json_bean.getSex();
					brit_editValue = sign_json_bean.getBirthday();
					txdz_editValue = sign_json_bean.getAddresses();
					gddh_editValue = sign_json_bean.getPhone();
					qq_editValue = sign_json_bean.getQq();
					msn_editValue = sign_json_bean.getMsn();
					grjj_editValue = sign_json_bean.getProfile();
					sex_editValue=sign_json_bean.getSex();
					// Checking a radio button fires the group listener, which sets sex_editValue
					// again; a null sex therefore checks nan and becomes "男".
					panduan();
					
					name_edit.setText(realname_editValue);
					brit_edit.setText(brit_editValue);
					txdz_edit.setText(txdz_editValue);
					gddh_edit.setText(gddh_editValue);
					qq_edit.setText(qq_editValue);
					msn_edit.setText(msn_editValue);
					grjj_edit.setText(grjj_editValue);
				
				}
				break;
			case 400:
				// 加载失败
				if (dialog != null) {
					dialog.dismiss();
				}
				break;
			}
		}


	};
	private Handler handler1=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 200:
				if (dialog != null) {
					dialog.dismiss();
				}

				String strJson = (String) msg.obj;
				// Uses a different parser than the load reply; index 0 is the status and index 1
				// the message shown on failure.
				List<Object> result = JsonToBean.NYGetBeanFromJson(strJson,
						GEZLInfo.class);

				if ("1".equals(result.get(0).toString())) {

					GEZLInfo d_detail = (GEZLInfo) result.get(2);
					Log.i("gong", result.get(2) + "5555555555");
					

						baocun();
					Log.i("gong",sex_editValue+"ddfdfdfdfdffdfd");
					Toast.makeText(QYGRZLActivity.this, "保存成功...", Toast.LENGTH_SHORT).show();
					QYGRZLActivity.this.finish();
				} else {
					// On failure, the screen stays open with the user's edits so they can save
					// again.
					Toast.makeText(QYGRZLActivity.this, result.get(1).toString(), Toast.LENGTH_SHORT).show();
				}
				
				break;

			default:
				break;
			}
		}
		
	};

	/**
	 * A null sex or "男" checks nan, "女" checks nv, and any other string leaves the group as it
	 * was.
	 */
	private void panduan() {
		if (sex_editValue == null) {

			this.nanRadioButton.setChecked(true);

		} else if (sex_editValue.equals("男")) {
		
			this.nanRadioButton.setChecked(true);

		} else if (sex_editValue.equals("女")) {
			
			this.nvRadioButton.setChecked(true);
		}
	}
}
