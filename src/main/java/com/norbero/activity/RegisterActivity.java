/*
 * Registers a new member account. The register button sends the username, password, email and a
 * member type taken from the company radio button to the server on a background thread. The reply
 * reaches handler, which shows the server's message and closes the screen when the status is "1".
 * The other button just closes the screen.
 */
package com.norbero.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Toast;

import com.norbero.beans.JsonToBean;
import com.norbero.utils.RequestFactory;
import com.norbero.utils.RequestRunnableList;

import java.util.List;

public class RegisterActivity extends Activity implements View.OnClickListener {

	private Button zhucebutton, yiyoubutton;
	private EditText zc_username, zc_password, zc_email;
	private RadioButton qiye_radio;
	private String url = "https://www.jobsite.example/android/register.php";

	@Override
	protected void onCreate(Bundle savedInstanceState) {		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zhuce);
		zhucebutton = (Button) findViewById(R.id.zhuce);
		yiyoubutton = (Button) findViewById(R.id.yiyouzhanghao);
		zc_username = (EditText) findViewById(R.id.zc_username);
		zc_password = (EditText) findViewById(R.id.zc_password);
		zc_email = (EditText) findViewById(R.id.zc_email);
		qiye_radio = (RadioButton) findViewById(R.id.qiye_radio);
		zhucebutton.setOnClickListener(this);
		yiyoubutton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.zhuce:
			// 会员类型：1 企业，2 个人
			String requestJson = RequestFactory.zhuce(zc_username.getText().toString().trim(),
					zc_password.getText().toString().trim(), zc_email.getText().toString().trim(),
					qiye_radio.isChecked() ? "1" : "2");
			// The reply arrives on handler on the main thread, where the toasts can be shown.
			new Thread(new RequestRunnableList(requestJson, handler, url)).start();
			break;
		case R.id.yiyouzhanghao:
			// 返回登录界面
			this.finish();
			break;
		}

	}

	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Any code other than 200 shows the network error and skips parsing.
			if (msg.what != 200) {
				Toast.makeText(RegisterActivity.this, "网络传输错误，请重试！", Toast.LENGTH_SHORT).show();
				return;
			}
			// Index 0 is the status and index 1 the message, which is shown on both success and
			// failure.
			List<Object> list = JsonToBean.JsonObjToBeanSimple((String) msg.obj);
			Toast.makeText(RegisterActivity.this, (String) list.get(1), Toast.LENGTH_SHORT).show();
			// Only a String element equal to "1" matches, so a numeric status would not close the
			// screen.
			if ("1".equals(list.get(0))) {
				// 注册成功，返回登录界面
				RegisterActivity.this.finish();
			}
		}
	};
}
