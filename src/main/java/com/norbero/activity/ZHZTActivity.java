/*
 * Shows and changes the account status of the logged-in company user as one of two radio choices.
 * onCreate requests the current status on a background thread, and handler checks the matching
 * radio button, which also fires the group listener and so sets status. Choosing a radio stores
 * the code "1" or "2" in status. The save button sends that code in a second request, which
 * handler1 answers. Both requests go to the same endpoint and use the login held by
 * MemberCenterActivity.
 */
package com.norbero.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.norbero.beans.JsonToBean;
import com.norbero.utils.RequestFactory;
import com.norbero.utils.RequestRunnableList;

import java.util.List;

public class ZHZTActivity extends Activity {
	private RadioButton true_button;
	private RadioButton false_button;
	private Button ztbc_button;
	private RadioGroup radioGroup;
	private ImageButton fangzibun;
	/**
	 * Status code to save: "1" for the zhengchang button and "2" for buzhengchang; it stays null
	 * until a radio is checked, either by the user or from the loaded value.
	 */
	private String status;
	/**
	 * Last parsed load response: status at index 0, message at index 1 and current status code at
	 * index 2.
	 */
	private List<Object> list;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zhzt_view);
		true_button = (RadioButton) findViewById(R.id.zhengchang);
		false_button = (RadioButton) findViewById(R.id.buzhengchang);
		ztbc_button = (Button) findViewById(R.id.zhzt_but);
		radioGroup = (RadioGroup) findViewById(R.id.rg_zhuangtai);
		fangzibun=(ImageButton)findViewById(R.id.fangziqyzhuangtai);
		
		fangzibun.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				finish();
			}			
		});

		String requestUrl = "https://www.jobportal.example/android/company/company_user_status.php";
		// The load request carries only the login credentials and is built with the same
		// RequestFactory.MobileLogin call used for logging in.
		String requestJson = RequestFactory.MobileLogin(
				MemberCenterActivity.username.getText().toString().trim(),
				MemberCenterActivity.password.getText().toString().trim());
		Log.i("LJQ", requestJson);
		RequestRunnableList rrl = new RequestRunnableList(requestJson, handler,
				requestUrl);
		Thread thread = new Thread(rrl);
		thread.start();

		radioGroup
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						// Both checks run on every change, but only one id can match, so status
						// takes the code of the newly checked button.
						if (checkedId == R.id.zhengchang) {
							status="1";
						}
						if (checkedId == R.id.buzhengchang) {
							status="2";
						}
					}
				});

		ztbc_button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// nothing to save until a status has been selected or loaded
				if (status == null || status.equals(true_button.getText().toString().equals("1"))) {
				} else if (status.equals(false_button.getText().toString()
						.equals("2"))) {
				} else {
					String requestUrl = "https://www.jobportal.example/android/company/company_user_status.php";
					RequestFactory requestFactory = new RequestFactory();
					String requestJson = requestFactory
							.BCZT(MemberCenterActivity.username.getText()
									.toString().trim(),
									MemberCenterActivity.password.getText()
											.toString().trim(), status);
					Log.i("LJQ", requestJson);
					RequestRunnableList rrl = new RequestRunnableList(
							requestJson, handler1, requestUrl);
					Thread thread = new Thread(rrl);
					thread.start();
				}

			}
		});

	}

	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			switch (msg.what) {
			case 200:
				String res = (String) msg.obj;
				list =  JsonToBean.ZHZT(res);
				if (list.get(0).equals("0"))
					Toast.makeText(ZHZTActivity.this, list.get(1).toString(), Toast.LENGTH_LONG)
							.show();
				// Index 2 holds the status code; a code other than "1" or "2" leaves the radios as
				// the layout set them and status unchanged.
				if (list.get(0).equals("1")) {
					if(list.get(2).toString().equals("1"))
						true_button.setChecked(true);
					if(list.get(2).toString().equals("2"))
						false_button.setChecked(true);
				}
				break;
			}
		}
	};

	/**
	 * Answers the save request; on success the screen closes, while on "0" it stays open so the
	 * user can save again.
	 */
	private Handler handler1 = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			switch (msg.what) {
			case 200:
				String res = (String) msg.obj;
				List<Object> list = JsonToBean.ZHZT(res);
				if (list.get(0).equals("0"))
					Toast.makeText(ZHZTActivity.this, "保存失败", Toast.LENGTH_LONG).show();
				if (list.get(0).equals("1")) {
					Toast.makeText(ZHZTActivity.this, "保存成功", Toast.LENGTH_LONG).show();
					finish();
				}
				break;
			}
		}
	};

}
