/*
 * Changes the logged-in account's password. The submit button checks that all three fields are
 * filled and that both new entries match. It then sends the current login together with the old
 * and new passwords on a background thread, and its RequestRunnableList posts the reply to
 * handler. On success the new password replaces the stored one wherever later requests read it,
 * and the screen closes.
 */
package com.norbero.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

import com.norbero.beans.JsonToBean;
import com.norbero.utils.RequestFactory;
import com.norbero.utils.RequestRunnableList;

import java.util.List;

public class XGMMActivity extends Activity {
	private EditText old_et = null;
	private EditText new_et = null;
	private EditText new_repeat_et = null;
	private Button subBtn = null;
	private ImageButton fangzibun;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.xgmm_view);
		old_et = (EditText) findViewById(R.id.xgmm_old_editText1);
		new_et = (EditText) findViewById(R.id.xgmm_new_editText1);
		new_repeat_et = (EditText) findViewById(R.id.xgmm_newrepeat_editText1);
		subBtn = (Button) findViewById(R.id.xgmm_bt_sure);
		fangzibun=(ImageButton)findViewById(R.id.fangziqymima);
		
		
		fangzibun.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
                finish();
				
			}
			
		});
		
		subBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// If any field is blank after trimming, nothing happens and no message is shown;
				// only a mismatch between the two new entries is reported.
				if(!"".equals(old_et.getText().toString().trim())&&
				   !"".equals(new_et.getText().toString().trim())&&
				   !"".equals(new_repeat_et.getText().toString().trim())){
					
					if(new_et.getText().toString().trim().equals(new_repeat_et.getText().toString().trim())){
						
						String requestUrl = "https://www.jobportal.example/android/company/company_password_edit.php";
						// The account name and current password are read from
						// MemberCenterActivity's static views, so that screen must have been
						// created before this one.
						String requestJson = new RequestFactory().XiuGaiMiMa(MemberCenterActivity.username.getText().toString().trim(), MemberCenterActivity.password.getText().toString().trim(), old_et.getText().toString().trim(), new_et.getText().toString().trim());
						RequestRunnableList rrl = new RequestRunnableList(requestJson, handler, requestUrl);
						Thread thread = new Thread(rrl);
						thread.start();
						
					}else Toast.makeText(XGMMActivity.this, "两密码输入不相同，请重新输入", Toast.LENGTH_LONG).show();
				}
			}
		});
		
	}
	
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			switch (msg.what) {
			// Code 200 carries the response string; a first element of "0" means failure, "1"
			// means success, and any other value leaves the screen as it is.
			case 200:
				String res = (String) msg.obj;
				List<Object> list = JsonToBean.JsonObjToBeanSimple(res);
				if(list.get(0).equals("0"))
				Toast.makeText(XGMMActivity.this, "密码修改失败", Toast.LENGTH_LONG).show();
				if(list.get(0).equals("1")){
					Toast.makeText(XGMMActivity.this, "密码修改成功", Toast.LENGTH_LONG).show();
					// 以后的请求使用新密码
					MemberCenterActivity.password.setText(new_et.getText().toString().trim());
					MemberCenterActivity.passwordValue = new_et.getText().toString().trim();
					MyApp.sUserMap.put("userpwd", MemberCenterActivity.passwordValue);
					// Preferences keep a password only when the remember flag is set, so only then
					// is the stored copy replaced with the new one.
					if (MemberCenterActivity.sp.getBoolean("jizhuCheckBox", false)) MemberCenterActivity.sp.edit().putString("password", MemberCenterActivity.passwordValue).commit();
					finish();
				}
				break;
			}
		}
	};

}
