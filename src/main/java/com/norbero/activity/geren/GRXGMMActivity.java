/*
 * Lets the user change their password. After checking that all three fields are filled and that
 * the two new entries match, it sends the login credentials with the old and new passwords on a
 * background thread. On a success status, handler makes the new password the one used by later
 * requests and closes the screen.
 */
package com.norbero.activity.geren;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

import com.norbero.activity.MemberCenterActivity;
import com.norbero.activity.MyApp;
import com.norbero.activity.R;
import com.norbero.beans.JsonToBean;
import com.norbero.utils.RequestFactory;
import com.norbero.utils.RequestRunnableList;

import java.util.List;

public class GRXGMMActivity extends Activity{
	private EditText old_et = null;
	private EditText new_et = null;
	private EditText new_repeat_et = null;
	private Button subBtn = null;
	private ImageButton fangzibun;
	
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.xgmm_view);
		
		old_et = (EditText)findViewById(R.id.xgmm_old_editText1);
		new_et = (EditText)findViewById(R.id.xgmm_new_editText1);
		new_repeat_et = (EditText)findViewById(R.id.xgmm_newrepeat_editText1);
		subBtn = (Button)findViewById(R.id.xgmm_bt_sure);
		
		fangzibun = (ImageButton) findViewById(R.id.fangziqymima);
		fangzibun.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		subBtn.setOnClickListener(new Button.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Inputs are compared after trimming; if any of the three is blank, the click
				// sends nothing and shows nothing.
				if("".equals(old_et.getText().toString().trim())||"".equals(new_et.getText().toString().trim())||"".equals(new_repeat_et.getText().toString().trim())){
					
				}else if(!new_et.getText().toString().trim().equals(new_repeat_et.getText().toString().trim())){
					Toast.makeText(GRXGMMActivity.this, "两密码输入不相同，请重新输入", Toast.LENGTH_LONG).show();
				}else{
					
					final String url = "https://www.jobs.example/android/personal/personal_password_edit.php";
					RequestFactory rf = new RequestFactory();
					// The request authenticates with the current text of MemberCenterActivity's
					// login fields. The old password typed here goes in as a separate value.
					String tempJson = rf.XiuGaiMiMa(MemberCenterActivity.username.getText().toString().trim(),MemberCenterActivity.password.getText().toString().trim(),old_et.getText().toString().trim(),new_et.getText().toString().trim());
					RequestRunnableList runnable = new RequestRunnableList(tempJson,handler,url);
					Thread thread = new Thread(runnable);
					thread.start();
				}
			}
		});
	}
	private Handler handler = new Handler(){			
		public void handleMessage(Message msg){
			super.handleMessage(msg);
			// Only code 200 is handled; other codes leave the screen as it is, with no message.
			int result = msg.what;
			List<Object> list;
			switch(result){
			case 200:
				String res=(String)msg.obj;
				list = JsonToBean.JsonObjToBeanSimple(res);
				// Element 0 of the parsed list is the status string: "0" shows a failure toast,
				// "1" means success, and any other value does nothing.
				if(list.get(0).equals("0")){
					Toast.makeText(GRXGMMActivity.this, "密码修改失败", Toast.LENGTH_LONG).show();
				}
				if(list.get(0).equals("1")){
					Toast.makeText(GRXGMMActivity.this, "密码修改成功", Toast.LENGTH_LONG).show();
					// 以后的请求使用新密码
					MemberCenterActivity.password.setText(new_et.getText().toString().trim());
					MemberCenterActivity.passwordValue = new_et.getText().toString().trim();
					MyApp.sUserMap.put("userpwd", MemberCenterActivity.passwordValue);
					if (MemberCenterActivity.sp.getBoolean("jizhuCheckBox", false)) MemberCenterActivity.sp.edit().putString("password", MemberCenterActivity.passwordValue).commit();
					finish();
				}
			}
		}
	};
}
