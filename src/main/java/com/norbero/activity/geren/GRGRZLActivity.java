/*
 * Shows and edits the signed-in user's personal profile. On creation it binds the views, copies
 * the stored credentials from MemberCenterActivity, shows a progress dialog and starts a load
 * request on a background thread. handler parses the reply, fills the text fields and selects the
 * sex button through panduan. The save button copies the trimmed field text into the string
 * fields, checks that name and address are set, and starts a second request. handler1 handles that
 * reply and, on success, writes the values to a private preferences file and closes the screen.
 */
package com.norbero.activity.geren;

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

import com.norbero.activity.MemberCenterActivity;
import com.norbero.activity.R;
import com.norbero.beans.GEZLInfo;
import com.norbero.beans.JsonToBean;
import com.norbero.utils.RequestFactory;
import com.norbero.utils.RequestRunnableList;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户个人资料
 **/
public class GRGRZLActivity extends Activity {

	private EditText name_edit, brit_edit, txdz_edit, gddh_edit, qq_edit,msn_edit, grjj_edit;
	private Button baocun_bun;
	private ImageButton fangzibun;
	private RadioGroup sex_group;
	private RadioButton nanRadioButton, nvRadioButton;
	/**
	 * Current sex value, set from the load reply and by the radio group listener. setText does not
	 * touch it, so a save sends whichever of the two ran last, or null if neither gave a value.
	 */
	private String sex_editValue;

	/**
	 * Trimmed form values. setText overwrites them from the views just before each save, and the
	 * load reply fills them before they are written into the views.
	 */
	private String realname_editValue;
	private String brit_editValue;
	private String txdz_editValue;
	private String gddh_editValue;
	private String qq_editValue;
	private String msn_editValue;
	private String grjj_editValue;

	/**
	 * Credentials copied from MemberCenterActivity's static fields in onCreate and used only for
	 * the load request; the save request reads MemberCenterActivity's text fields instead.
	 */
	private String usernameValue;
	private String userpwdValue;
	/**
	 * Private preferences file that baocun writes after the server accepts a save.
	 */
	private SharedPreferences sp;
	/**
	 * Created by jiazai and dismissed by handler when any load reply arrives.
	 */
	private ProgressDialog dialog;

	public static String utype;
	public static String qiye_uid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.grgrzl);
		// 找ID
		findid();
		// sp is assigned here, before any save can be started, so baocun always finds it set.
		sp = getSharedPreferences("gerenziliao", MODE_PRIVATE);
		usernameValue = MemberCenterActivity.usernameValue;
		userpwdValue = MemberCenterActivity.passwordValue;
		// jiazai runs before the listeners below are registered, but both handlers are created on
		// the main thread. Replies are therefore handled only after onCreate returns, when the
		// radio group listener is already in place.
		jiazai();
		fangzibun = (ImageButton) findViewById(R.id.fangzigrgrrenziliao);
		fangzibun.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		baocun_bun.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Refresh the string fields from the views, since the checks and the request use
				// the fields and not the views.
				setText();
				// Only the name and the address are required; the other fields may be sent empty.
				if (realname_editValue.equals("")) {
					Toast.makeText(GRGRZLActivity.this, "请填写您的真实姓名", 3000).show();
				} else if (txdz_editValue.equals("")) {
					Toast.makeText(GRGRZLActivity.this, "请填写有效的通讯地址", 3000).show();
				} else {
					// The save body is built from the current login text fields and every profile
					// value, including sex_editValue as it stands.
					String tempJson = RequestFactory.genrenziliao2(
							MemberCenterActivity.username.getText().toString()
									.trim(),
							MemberCenterActivity.password.getText().toString()
									.trim(), realname_editValue,
							sex_editValue, brit_editValue, txdz_editValue,
							gddh_editValue, qq_editValue, msn_editValue,
							grjj_editValue);
					String url = "https://www.jobs.example/android/personal/personal_user_info.php";
					// handler1 is passed in to receive this reply, so a save reply never goes
					// through the load handler.
					RequestRunnableList runnable = new RequestRunnableList(
							tempJson, handler1, url);
					Thread thread = new Thread(runnable);
					thread.start();

				}
			}
		});

		sex_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {

				// Only the two known button IDs change the value; any other ID leaves it as it
				// was.
				if (checkedId == R.id.nv) {
					sex_editValue = "女";

				}

				if (checkedId == R.id.nan) {
					sex_editValue = "男";

				}
			}
		});

	}

	/**
	 * Copies the trimmed text of each edit box into its string field; sex is not read here.
	 */
	private void setText() {
		realname_editValue = name_edit.getText().toString().trim();
		brit_editValue = brit_edit.getText().toString().trim();
		txdz_editValue = txdz_edit.getText().toString().trim();
		gddh_editValue = gddh_edit.getText().toString().trim();
		qq_editValue = qq_edit.getText().toString().trim();
		msn_editValue = msn_edit.getText().toString().trim();
		grjj_editValue = grjj_edit.getText().toString().trim();

	}

	private void findid() {
		name_edit = (EditText) findViewById(R.id.zhengshiedit);
		brit_edit = (EditText) findViewById(R.id.shengriedit);
		txdz_edit = (EditText) findViewById(R.id.tongxunedit);
		gddh_edit = (EditText) findViewById(R.id.gudingedit);
		qq_edit = (EditText) findViewById(R.id.qqedit);
		msn_edit = (EditText) findViewById(R.id.msnedit);
		grjj_edit = (EditText) findViewById(R.id.gerenjianjieedit);
		baocun_bun = (Button) findViewById(R.id.baocun);
		sex_group = (RadioGroup) findViewById(R.id.sexgrooup);
		nanRadioButton = (RadioButton) findViewById(R.id.nan);
		nvRadioButton = (RadioButton) findViewById(R.id.nv);

	}

	/**
	 * Stores each saved profile value under a fixed key. commit writes synchronously on the
	 * calling thread, which is the main thread when it is called from handler1.
	 */
	private void baocun() {
		SharedPreferences.Editor editor = sp.edit();
		editor.putString("NAME", realname_editValue);
		editor.putString("SEX", sex_editValue);
		editor.putString("BRIT", brit_editValue);
		editor.putString("TXDZ", txdz_editValue);
		editor.putString("GDDH", gddh_editValue);
		editor.putString("QQ", qq_editValue);
		editor.putString("MSN", msn_editValue);
		editor.putString("GRJJ", grjj_editValue);

		editor.commit();

	}

	/**
	 * Shows the progress dialog, then sends the credential-only load request on a new thread;
	 * handler dismisses the dialog when the reply comes.
	 */
	private void jiazai() {
		dialog = ProgressDialog.show(this, "", "正在加载，请稍候...");
		String tempJson = RequestFactory.genrenziliao(usernameValue,
				userpwdValue);
		String url = "https://www.jobs.example/android/personal/personal_user_info.php";
		RequestRunnableList runnable = new RequestRunnableList(tempJson,
				handler, url);
		Thread thread = new Thread(runnable);
		thread.start();
	}

	/**
	 * Selects the radio button for sex_editValue: null or "男" selects nanRadioButton, "女" selects
	 * nvRadioButton, and any other string changes nothing.
	 */
	private void panduan() {
		if (sex_editValue == null) {
			nanRadioButton.setChecked(true);
		} else if (sex_editValue.equals("男")) {
			nanRadioButton.setChecked(true);
		} else if (sex_editValue.equals("女")) {
			nvRadioButton.setChecked(true);
		}

	}

	/**
	 * 个人资料保存
	 */
	private Handler handler1 = new Handler() {

		@Override
		public void handleMessage(Message msg) {

			super.handleMessage(msg);
			// Only code 200 carries a reply string in msg.obj; any other code shows a failure
			// toast.
			switch (msg.what) {
			case 200:

				if (dialog != null) {
					dialog.dismiss();
				}
				String content = (String) msg.obj;
				// The parsed list holds the status at index 0, a message at index 1 that is shown
				// when the status is not "1", and the bean at index 2.
				List<Object> lists = JsonToBean.NYGetBeanFromJson(content, GEZLInfo.class);

				if ("1".equals(lists.get(0).toString())) {

					GEZLInfo beans = (GEZLInfo) lists.get(2);
					Log.i("gong", lists.get(2) + "5555555555");

					// Preferences are written only after the server reports success, using the
					// values setText copied before the request.
					baocun();
					Log.i("gong",
							sex_editValue + "ddfdfdfdfdffdfd");

					Toast.makeText(GRGRZLActivity.this,
							"保存成功...", Toast.LENGTH_SHORT).show();
					finish();
				} else {
					Toast.makeText(GRGRZLActivity.this, lists.get(1).toString(), 3000).show();
				}

				break;

			default:
				Toast.makeText(GRGRZLActivity.this, "保存失败", 3000).show();
				break;
			}
		}

	};

	/**
	 * 个人资料
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {

			super.handleMessage(msg);
			// The dialog is dismissed for every message, so a failed load still removes it.
			if (dialog != null) {
				dialog.dismiss();
			}
			switch (msg.what) {
			case 200:

				String content = (String) msg.obj;
				List<Object> lists = JsonToBean.NYGetBeanFromJson(content, GEZLInfo.class);

				// On any status other than "1", the fields keep whatever the layout gave them.
				if ("1".equals(lists.get(0).toString())) {

					GEZLInfo beans = (GEZLInfo) lists.get(2);
					Log.i("gong", lists.get(2) + "5555555555");

					realname_editValue = beans.getRealname();
					sex_editValue = beans.getSex();
					brit_editValue = beans.getBirthday();
					txdz_editValue = beans.getAddresses();
					gddh_editValue = beans.getPhone();
					qq_editValue = beans.getQq();
					msn_editValue = beans.getMsn();
					grjj_editValue = beans.getProfile();
					sex_editValue = beans.getSex();
					// panduan runs after sex_editValue is taken from the bean, so the radio
					// buttons match the loaded value.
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

			default:
				break;
			}
		}

	};
}
