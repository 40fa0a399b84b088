/*
 * Collects a job posting's fields from three sub-screens and submits them in one request. Each of
 * the three rows starts a sub-activity for result, with the row's view id as the request code.
 * onActivityResult sets that row's status label from the returned "wanzheng" extra. It then merges
 * the returned key and value arrays into mParamMap, which onCreate seeded with the entries of
 * MyApp.sUserMap. The submit button adds an "act" entry, plus "id" when editing, and runs an
 * HttpRequesterTask on the map; httpCallBack opens a progress dialog on start and reports the
 * outcome in a toast.
 */
package com.norbero.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.norbero.beans.ZWJSInfo;
import com.norbero.net.HttpCallBack;
import com.norbero.net.HttpRequesterTask;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PostJobAty extends Activity implements View.OnClickListener {
	public static final String TAG = "PostJobAty";
	private Button mpostfanhui_btn;
	private RelativeLayout mjiben_layout, mzhiwei_layout, mlianxi_layout, mqiyeziliao_layout;
	private Intent mjiben_intent, mzhiwei_Intent, mlianxi_Intent;
	private Button mtijiao_btn;
	private ProgressDialog progressDialog;
	private HttpRequesterTask mhttpRequesterTask;
	private TextView  jiben_textView,zhiwei_textView,lianxi_textView,yulan_textView;
	private EditText post_editText;
	private ImageView yulan_imageView;
	public final int rela1 = 1;
	public final int rela2 = 2;
	/**
	 * These arrays are static, so they outlive this activity instance; onCreate allocates fresh
	 * ones, and onDestroy swaps in empty arrays when zhiweivalue is not null.
	 */
	public static String[] zhiweivalue;
	public static String[] jibenvalue;
	public static String[] updjibenvalue=new String[9];
	public static String post_string;
	/**
	 * Job id taken from the launching intent; it is passed to the basic-info and requirement
	 * screens and sent as "id" when saving an edit.
	 */
	private String zhiweiID;
	 
	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.post_job_aty);

		// Filling with empty strings means unset entries read as "" instead of null.
		zhiweivalue = new String[14];
		java.util.Arrays.fill(zhiweivalue, "");
		jibenvalue = new String[8];
		updjibenvalue = new String[9];
		MyApp.getInstance();
		// The user map is copied first, so any sub-screen result that reuses one of its keys
		// overwrites it later.
		for (Map.Entry<String, String> entry : MyApp.sUserMap.entrySet()) {
			mParamMap.put(entry.getKey(), entry.getValue());
		}
		zhiweiID= getIntent().getStringExtra("zhiweiID");

		initView();
		prepareView();
		// In edit mode all three labels start as complete, which also lets the requirement row
		// open at once, since onClick gates it on the basic-info label.
		if("editjobs".equals(getIntent().getStringExtra("editjobs"))){
			jiben_textView.setText("完整");
			zhiwei_textView.setText("完整");
			lianxi_textView.setText("完整");
			
		}
	}
	/**
	 * Copies the job name into the title field only when it is not the empty string.
	 */
	public void fillData(ZWJSInfo zwjsInfo){
	
		if (! "".equals(zwjsInfo.getJobs_name())) {
			post_editText.setText(zwjsInfo.getJobs_name());
		}
	
	}
	
	private void prepareView() {

		mjiben_layout.setOnClickListener(this);
		mzhiwei_layout.setOnClickListener(this);
		mlianxi_layout.setOnClickListener(this);
		mtijiao_btn.setOnClickListener(this);
		mpostfanhui_btn.setOnClickListener(this);

	}

	private void initView() {

		mjiben_layout = (RelativeLayout) findViewById(R.id.jibenxinxi_layout);
		mzhiwei_layout = (RelativeLayout) findViewById(R.id.zhiweiyaoqiu_layout);
		mlianxi_layout = (RelativeLayout) findViewById(R.id.lianxifangshi_layout);
		jiben_textView = (TextView) findViewById(R.id.jibenwanzheng_textview);
		zhiwei_textView = (TextView) findViewById(R.id.zhiweiwanzheng_textview);
		lianxi_textView = (TextView) findViewById(R.id.lianxiwanzheng_textview);
		mtijiao_btn = (Button) findViewById(R.id.fabuzhiweitijiao);
		mpostfanhui_btn = (Button) findViewById(R.id.post_fanhui);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 如果点击了返回按钮关闭当前Activity并返回上一页面
		case R.id.post_fanhui:
			finish();
			break;
		// 基本信息点击跳转到基本信息完善页面
		case R.id.jibenxinxi_layout:
			// The row's view id doubles as the request code, which is how onActivityResult knows
			// which screen answered.
			mjiben_intent = new Intent(this, PostJobJiBenAty.class);
			mjiben_intent.putExtra("postname", post_string);
			mjiben_intent.putExtra("zhiweiID", zhiweiID);
			startActivityForResult(mjiben_intent, R.id.jibenxinxi_layout);
			break;
		// 职位要求信息点击跳转到职位要求完善页面
		case R.id.zhiweiyaoqiu_layout:
			// The requirement screen opens only after the basic-info screen has returned a status
			// other than the incomplete text.
			if (jiben_textView.getText().toString().equals("不完整")) {
				Toast.makeText(this, "请您先完善基本资料", Toast.LENGTH_LONG).show();

			} else {

				mzhiwei_Intent = new Intent(this, PostJobZhiWeiAty.class);
				mzhiwei_Intent.putExtra("zhiweiID", zhiweiID);
				startActivityForResult(mzhiwei_Intent, R.id.zhiweiyaoqiu_layout);
			}
			break;
		// 联系方式点击跳转到联系方式完善页面
		case R.id.lianxifangshi_layout:
			mlianxi_Intent = new Intent(this, PostJobLianXiAty.class);
			startActivityForResult(mlianxi_Intent, R.id.lianxifangshi_layout);
			break;
		// 点击提交按钮提交数据
		case R.id.fabuzhiweitijiao:// 提交
			fabuzhiweitijiaoData();
			break;

		default:
			break;
		}
	}

	public void startAnim() {

		AnimationSet animslideIn = new AnimationSet(true);
		// Slides the view in from the right: x goes from one parent width to zero while y stays at
		// zero, and alpha fades from 0 to 1 in the same set.
		TranslateAnimation mytranslateanimup0 = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 1.0f, Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT,
				0.0f, Animation.RELATIVE_TO_PARENT, 0.0f);
		// 淡入
		AlphaAnimation myalphaAnimation0 = new AlphaAnimation(0, 1);
		animslideIn.addAnimation(mytranslateanimup0);
		animslideIn.addAnimation(myalphaAnimation0);
		mytranslateanimup0.setDuration(3000);
		yulan_textView.startAnimation(animslideIn);

	}

	// 回调结果的处理，
	// requestCode为启动对应页面时所点击布局的id，
	// 返回的键值对并入提交参数中
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A null data intent, as when a sub-screen closes without a result, leaves both the label
		// and the map unchanged.
		switch (requestCode) {
		case R.id.jibenxinxi_layout:
			if (data != null) {
				jiben_textView.setText(data.getExtras().getString("wanzheng"));
				String[] jibeninfokey = data.getExtras().getStringArray("jinbenInfokey");
				String[] jibeninfovalue = data.getExtras().getStringArray("jinbenInfovalue");
				Log.i("gong", "" + jibeninfokey.length + "===========");
				Log.i("gong", "" + jibeninfovalue.length + "===========");
				// Keys and values are paired by index, so the value array must be at least as long
				// as the key array; a repeated key keeps the last value.
				for (int i = 0; i < jibeninfokey.length; i++) {
					Log.i("gong", jibeninfokey[i] + "===========" + jibeninfovalue[i]);
					mParamMap.put(jibeninfokey[i], jibeninfovalue[i]);
				}
			}
			break;
		case R.id.zhiweiyaoqiu_layout:
			if (data != null) {
				zhiwei_textView.setText(data.getExtras().getString("wanzheng"));
				String[] zhiweiInfokey = data.getExtras().getStringArray("zhiweiInfokey");
				String[] zhiweiInfovalue = data.getExtras().getStringArray("zhiweiInfovalue");
				for (int i = 0; i < zhiweiInfokey.length; i++) {
					Log.i("gong", zhiweiInfokey[i] + "===========" + zhiweiInfovalue[i]);
					mParamMap.put(zhiweiInfokey[i], zhiweiInfovalue[i]);
				}
			}
			break;
		case R.id.lianxifangshi_layout:
			if (data != null) {
				lianxi_textView.setText(data.getExtras().getString("wanzheng"));
				// Reads the arrays straight from the intent extras, with the same effect as going
				// through getExtras.
				String[] lianxikey = data.getStringArrayExtra("lianxikey");
				String[] lianxivalue = data.getStringArrayExtra("lianxivalue");
				for (int i = 0; i < lianxikey.length; i++) {
					mParamMap.put(lianxikey[i], lianxivalue[i]);
				}
			}
			break;
		default:
			break;

		}
	}

	/**
	 * An instance field initializer runs before onCreate, so the map already exists when onCreate
	 * copies the user entries into it.
	 */
	private Map<String, String> mParamMap = new HashMap<String, String>();

	public void fabuzhiweitijiaoData() {
		// Example: opened with editjobs = "editjobs" and zhiweiID "12", the map gets act =
		// "editjobs_save" and id = "12"; otherwise it gets act = "save".
		if("editjobs".equals(getIntent().getStringExtra("editjobs"))){
			mParamMap.put("act", "editjobs_save");
			mParamMap.put("id",zhiweiID);
		}else{
		mParamMap.put("act", "save");}
		String url="https://www.jobsite.example/android1_1/company/company_jobs_add.php";
		 // The task receives the live map, so a second tap resends every field merged so far
		 // together with the new act value.
		 mhttpRequesterTask = new HttpRequesterTask(httpCallBack, mParamMap);
		 Log.i("gong","mParamMap>========="+mParamMap);
		 mhttpRequesterTask.execute(url);
	}

	private HttpCallBack<Object> httpCallBack = new HttpCallBack<Object>() {

		@Override
		public void OnException(Exception e) {
			// The message argument is ignored when hiding the dialog; only the toast reaches the
			// user.
			showProgressBar(false, "" + e.getMessage());
			Toast.makeText(PostJobAty.this, "操作异常", 1000).show();
		}

		@Override
		public void onDoing() {
		}

		@Override
		public Object OnComplete(List<Object> alist) {
			showProgressBar(false, "加载完成...");
			if (alist == null) {
				Toast.makeText(PostJobAty.this, "操作失败", Toast.LENGTH_SHORT).show();
				return null;
			}
			// The first list element "1" means success; any other value makes element 1 the error
			// text shown.
			if (alist.get(0).toString().equals("1")) {
				if("editjobs".equals(getIntent().getStringExtra("editjobs"))){
					Toast.makeText(PostJobAty.this, "修改职位成功", Toast.LENGTH_SHORT).show();
				}else{
					Toast.makeText(PostJobAty.this, "发布职位成功", Toast.LENGTH_SHORT).show();
				}
				
			} else {
				Toast.makeText(PostJobAty.this, alist.get(1).toString(), Toast.LENGTH_SHORT).show();
			}


			return null;
		}

		@Override
		public void OnStart() {
			showProgressBar(true, "正在加载数据，请稍候...");
		}

	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancels a request still in flight when the screen is destroyed.
		if (mhttpRequesterTask != null && !mhttpRequesterTask.isCancelled()) {
			mhttpRequesterTask.cancel(true);
		}
		if (zhiweivalue != null) {
			zhiweivalue = new String[0];
			jibenvalue = new String[0];
			updjibenvalue = new String[0];

		}
	}

	/**
	 * Each true call builds a new dialog; the false branch works on the dialog from the latest
	 * true call, so OnStart must run before OnComplete or OnException.
	 */
	private void showProgressBar(boolean flag, String message) {
		if (flag) {
			progressDialog = new ProgressDialog(PostJobAty.this);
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
