/*
 * Login screen, with the personal member menu in the same layout. onCreate wires the buttons and
 * menu rows, restores remembered credentials from the "userInfo" preferences, and logs in at once
 * when auto login was saved. denglu sends the trimmed fields from a background thread, and the
 * main-thread handler processes the reply. On success it stores the credentials in MyApp.sUserMap
 * for later requests and rewrites the preferences. It then either switches the tab to
 * QYCenterActivity for company members (utype "1") or shows the personal menu. Logout clears both
 * the preferences and the shared credentials.
 */
package com.norbero.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.norbero.activity.geren.GRGRZLActivity;
import com.norbero.activity.geren.GRXGMMActivity;
import com.norbero.activity.geren.GRZHZTActivity;
import com.norbero.activity.geren.JLGLActivity;
import com.norbero.activity.geren.SCJActivity;
import com.norbero.activity.geren.SDMSYQActivity;
import com.norbero.activity.geren.SXZJLActivity;
import com.norbero.activity.geren.WTDDJLActivity;
import com.norbero.adapter.BaseGroupActivity;
import com.norbero.beans.JsonToBean;
import com.norbero.utils.RequestFactory;
import com.norbero.utils.RequestRunnableList;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.tencent.weibo.TencentWeibo;

import java.util.List;

/**
 * 会员中心：登录表单；企业会员登录后转到QYCenterActivity，个人会员在本页显示个人中心。
 */
public class MemberCenterActivity extends Activity implements View.OnClickListener {

	/**
	 * Static fields outlive this instance and are reachable from any class; each onCreate rebinds
	 * them to the new views.
	 */
	public static EditText username, password;
	/**
	 * usernameValue and passwordValue are set when a login is sent, not when it succeeds, so they
	 * hold the last attempt even if it failed.
	 */
	public static String usernameValue, passwordValue, qiye_uid;
	public static SharedPreferences sp;
	private CheckBox jizhuCheckBox, zidongCheckBox;
	private Button denglubut, zhucebut;
	private LinearLayout denglu_layout, geren_layout;
	private TextView huanying_text;
	private String url = "https://www.jobsite.example/android/login.php";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.member_center);
		username = (EditText) findViewById(R.id.username);
		password = (EditText) findViewById(R.id.password);
		jizhuCheckBox = (CheckBox) findViewById(R.id.jizhuCheckBox);
		zidongCheckBox = (CheckBox) findViewById(R.id.zidongCheckBox);
		denglubut = (Button) findViewById(R.id.denglubut);
		zhucebut = (Button) findViewById(R.id.zhucebut);
		denglu_layout = (LinearLayout) findViewById(R.id.denglu_layout);
		geren_layout = (LinearLayout) findViewById(R.id.geren_layout);
		huanying_text = (TextView) findViewById(R.id.huanying_text);
		denglubut.setOnClickListener(this);
		zhucebut.setOnClickListener(this);
		// Every menu row, including the share and logout rows, is routed to the same onClick.
		int[] rows = { R.id.grzl_row, R.id.jlgl_row, R.id.cjjl_row, R.id.wtddjl_row, R.id.sdmsyq_row,
				R.id.sxzjl_row, R.id.scj_row, R.id.grzhzt_row, R.id.grxgmm_row, R.id.fx_sina_row,
				R.id.fx_qzone_row, R.id.fx_tencent_row, R.id.zhuxiao_row };
		for (int id : rows) {
			findViewById(id).setOnClickListener(this);
		}
		// 记住密码、自动登录
		sp = getSharedPreferences("userInfo", MODE_PRIVATE);
		// Remember-password gates everything here: auto login is read only when remember is saved,
		// and it is saved true only together with remember.
		if (sp.getBoolean("jizhuCheckBox", false)) {
			jizhuCheckBox.setChecked(true);
			username.setText(sp.getString("username", ""));
			password.setText(sp.getString("password", ""));
			if (sp.getBoolean("zidongCheckBox", false)) {
				zidongCheckBox.setChecked(true);
				// Runs after the fields are filled from preferences, since denglu reads the
				// credentials from those fields.
				denglu();
			}
		}
	}

	private void denglu() {
		usernameValue = username.getText().toString().trim();
		passwordValue = password.getText().toString().trim();
		String requestJson = RequestFactory.MobileLogin(usernameValue, passwordValue);
		// The runnable posts its reply to handler, with what == 200 and the response text in obj
		// on success, as the handler reads it.
		RequestRunnableList runnable = new RequestRunnableList(requestJson, handler, url);
		// A new thread starts for each login, so repeated taps send parallel requests.
		new Thread(runnable).start();
	}

	/**
	 * Created with the no-argument constructor on the main thread, so handleMessage runs there and
	 * may touch views.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Any code other than 200 counts as a network error, and the reply is not parsed.
			if (msg.what != 200) {
				Toast.makeText(MemberCenterActivity.this, "网络传输错误，请重试！", Toast.LENGTH_SHORT).show();
				return;
			}
			// Element 0 is the status "1", element 1 the failure message, and element 2 a JSON
			// object with "utype" and "uid".
			List<Object> list = JsonToBean.JsonObjToBeanSimple((String) msg.obj);
			if (!"1".equals(list.get(0))) {
				Toast.makeText(MemberCenterActivity.this, (String) list.get(1), Toast.LENGTH_SHORT).show();
				return;
			}
			// Stored before branching, so both member types carry these credentials on later
			// member requests.
			MyApp.sUserMap.put("username", usernameValue);
			MyApp.sUserMap.put("userpwd", passwordValue);
			SharedPreferences.Editor editor = sp.edit();
			// With remember unchecked, the saved fields are blanked, so the next start shows an
			// empty form.
			editor.putString("username", jizhuCheckBox.isChecked() ? usernameValue : "");
			editor.putString("password", jizhuCheckBox.isChecked() ? passwordValue : "");
			editor.putBoolean("jizhuCheckBox", jizhuCheckBox.isChecked());
			// For example, auto checked but remember unchecked saves false, because auto login
			// needs stored credentials.
			editor.putBoolean("zidongCheckBox", jizhuCheckBox.isChecked() && zidongCheckBox.isChecked());
			editor.commit();
			JSONObject info = (JSONObject) list.get(2);
			// Only utype "1" counts as a company member; anything else, including a missing value,
			// shows the personal menu.
			if ("1".equals(info.getString("utype"))) {
				// 企业会员
				qiye_uid = info.getString("uid");
				// The username goes along as "value". The getParent cast requires this screen to
				// be hosted in a BaseGroupActivity, as the tabs are.
				Intent intent = new Intent(MemberCenterActivity.this, QYCenterActivity.class);
				intent.putExtra("value", usernameValue);
				((BaseGroupActivity) getParent()).switchActivity("QYCenterActivity", intent, R.anim.right_in, R.anim.left_out);
			} else {
				// 个人会员
				huanying_text.setText("欢迎　" + usernameValue + "　登录");
				// The personal menu replaces the login form in place; no new screen is started.
				denglu_layout.setVisibility(View.GONE);
				geren_layout.setVisibility(View.VISIBLE);
			}
		}
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.denglubut:
			denglu();
			break;
		case R.id.zhucebut:
			startActivity(new Intent(this, RegisterActivity.class));
			break;
		case R.id.grzl_row:
			startActivity(new Intent(this, GRGRZLActivity.class));
			break;
		case R.id.grxgmm_row:
			startActivity(new Intent(this, GRXGMMActivity.class));
			break;
		case R.id.grzhzt_row:
			startActivity(new Intent(this, GRZHZTActivity.class));
			break;
		case R.id.wtddjl_row:
			startActivity(new Intent(this, WTDDJLActivity.class));
			break;
		case R.id.jlgl_row:
			startActivity(new Intent(this, JLGLActivity.class));
			break;
		case R.id.cjjl_row:
			startActivity(new Intent(this, CreateResumeAty.class));
			break;
		case R.id.sdmsyq_row:
			startActivity(new Intent(this, SDMSYQActivity.class));
			break;
		case R.id.sxzjl_row:
			startActivity(new Intent(this, SXZJLActivity.class));
			break;
		case R.id.scj_row:
			startActivity(new Intent(this, SCJActivity.class));
			break;
		case R.id.fx_sina_row:
			// Each share row opens ShareContentAty with its platform's NAME constant as "plat".
			startActivity(new Intent(this, ShareContentAty.class).putExtra("plat", SinaWeibo.NAME));
			break;
		case R.id.fx_qzone_row:
			startActivity(new Intent(this, ShareContentAty.class).putExtra("plat", QZone.NAME));
			break;
		case R.id.fx_tencent_row:
			startActivity(new Intent(this, ShareContentAty.class).putExtra("plat", TencentWeibo.NAME));
			break;
		case R.id.zhuxiao_row:
			// 注销：清除登录信息
			SharedPreferences.Editor editor = sp.edit();
			// Logout blanks the saved credentials and turns off both flags, so the next start
			// neither fills the form nor logs in.
			editor.putString("username", "");
			editor.putString("password", "");
			editor.putBoolean("zidongCheckBox", false);
			editor.putBoolean("jizhuCheckBox", false);
			editor.commit();
			// Clearing the shared map means later member requests carry no credentials; this
			// screen's layout is not switched back here.
			MyApp.sUserMap.clear();
			startActivity(new Intent(this, zhuxiao.class));
			break;
		}
	}
}
