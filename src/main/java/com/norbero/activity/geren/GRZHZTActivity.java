/*
 * Reads and saves the user's account status. onCreate sends the login credentials to the status
 * endpoint on a background thread, and handler checks the radio button whose code, "1" or "2",
 * comes back at index 2. The radio group listener turns the checked button into status. The save
 * button sends that code with the credentials and hands the reply to handler1, which closes the
 * screen on success.
 */
package com.norbero.activity.geren;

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

import com.norbero.activity.MemberCenterActivity;
import com.norbero.activity.R;
import com.norbero.beans.JsonToBean;
import com.norbero.utils.RequestFactory;
import com.norbero.utils.RequestRunnableList;

import java.util.List;

public class GRZHZTActivity extends Activity{
	private RadioButton true_button,false_button;
	private RadioGroup radioGroup;
	private Button ztbc_button;
	private ImageButton fangzibun;
	/**
	 * Status code sent on save: "1" for R.id.zhengchang and "2" for R.id.buzhengchang. It stays
	 * null until a button becomes checked.
	 */
	private String status ;
	/**
	 * Last parsed load reply, kept by handler.
	 */
	private List<Object> list;
	
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zhzt_view);
		
		true_button = (RadioButton)findViewById(R.id.zhengchang);
		false_button = (RadioButton)findViewById(R.id.buzhengchang);
		ztbc_button = (Button)findViewById(R.id.zhzt_but);
		radioGroup = (RadioGroup)findViewById(R.id.rg_zhuangtai);
		fangzibun = (ImageButton) findViewById(R.id.fangziqyzhuangtai);
		fangzibun.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		/*********************初始化**********************/
		String url = "https://www.jobs.example/android/personal/personal_user_status.php";
		// The load request reuses MobileLogin's credential-only body and goes to the same endpoint
		// the save uses.
		String tempJson = RequestFactory.MobileLogin(MemberCenterActivity.username.getText().toString().trim(),MemberCenterActivity.password.getText().toString().trim());
		RequestRunnableList runnable = new RequestRunnableList(tempJson,handler,url);
		Thread thread = new Thread(runnable);
		thread.start();
		// This listener is registered after the load thread starts, but handler runs on the main
		// thread only after onCreate returns. The button checked from the reply therefore also
		// sets status.
		radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if(checkedId==R.id.zhengchang)
				{
					status = "1";
				}
				if(checkedId==R.id.buzhengchang)
				{
					status = "2";
				}
			}
		});
		/*******************保存状态**********************/
		ztbc_button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// With no button checked yet, status is null and the click sends nothing.
				if(status != null)
				{
					String url = "https://www.jobs.example/android/personal/personal_user_status.php";
					RequestFactory factory = new RequestFactory();
					String tempJson = factory.BCZT(MemberCenterActivity.username.getText().toString().trim(), MemberCenterActivity.password.getText().toString().trim(), status);
					RequestRunnableList runnable = new RequestRunnableList(tempJson,handler1,url);
					Thread thread = new Thread(runnable);
					thread.start();
				}				
			}
		});
	}
	/**********************************初始化*****************************************/
	private Handler handler = new Handler(){
		public void handleMessage(Message msg){
			super.handleMessage(msg);
			int result = msg.what;
			switch(result){
			case 200:
				String res=(String)msg.obj;
				list = JsonToBean.ZHZT(res);
				// Status "0" shows the server message at index 1. Status "1" checks the button for
				// the code at index 2, and any other code leaves the group unchanged.
				if(list.get(0).equals("0"))
				{
					Toast.makeText(GRZHZTActivity.this, list.get(1).toString(), Toast.LENGTH_LONG).show();
				}
				if(list.get(0).equals("1")){
					if(list.get(2).toString().equals("1"))
					{
						true_button.setChecked(true);
					}
					if(list.get(2).toString().equals("2"))
					{
						false_button.setChecked(true);
					}
				}
			}
		}
	};
	/**********************************保存状态*****************************************/
	private Handler handler1 = new Handler(){
		public void handleMessage(Message msg){
			super.handleMessage(msg);
			int result = msg.what;
			switch(result){
			case 200:
				String res=(String)msg.obj;
				List<Object> list2 = JsonToBean.ZHZT(res);
				// Only code 200 with status "1" closes the screen; status "0" keeps it open for
				// another try.
				if(list2.get(0).equals("0"))
				{
					Toast.makeText(GRZHZTActivity.this, "保存失败", Toast.LENGTH_LONG).show();
				}
				if(list2.get(0).equals("1"))
				{
					Toast.makeText(GRZHZTActivity.this, "保存成功", Toast.LENGTH_LONG).show();
					finish();
				}
			}
		}
	};
}
