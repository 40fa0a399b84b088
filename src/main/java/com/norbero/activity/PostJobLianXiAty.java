/*
 * Contact-details screen for a job posting: on creation it copies the app's shared user map into
 * request parameters, adds act=add, and runs an HttpRequesterTask whose callback pre-fills five
 * edit fields from the server's reply. The save button reads the trimmed field text into string
 * fields and returns it to the caller as parallel key and value arrays under result code 0x1230,
 * then finishes. The back button just finishes. A progress dialog spans the request, and onDestroy
 * cancels a request still pending.
 */
package com.norbero.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.norbero.beans.ZWJSInfo;
import com.norbero.net.HttpCallBack;
import com.norbero.net.HttpRequesterTask;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 填写职位，填写联系方式页面
 */
public class PostJobLianXiAty extends Activity {
	private static String TAG = "PostJobLianXianAty";
	private Button lianxibaocun_btn;
	private Button mpostlianxifanhui_btn;
	private EditText mlianxiren_edit;
	private EditText mmail_edit;
	private EditText mqq_edit;
	private EditText mphone_edit;
	private EditText mdizhi_edit;

	private String lianxiren_string;
	private String lianxiemail_string;
	private String lianxiaddress_string;
	private String lianxiqq_string;
	private String lianxiphone_string;
	/**
	 * Request parameters for requestData, filled in onCreate.
	 */
	private Map<String, String> mParamMap = new HashMap<String, String>();
	private HttpRequesterTask mhttpRequesterTask;
	private ProgressDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.post_job_aty_lianxi);
		// Entries are copied into a new map, so adding "act" later leaves MyApp's sUserMap
		// unchanged.
		mParamMap = new HashMap<String, String>();

		for (Map.Entry<String, String> map_entry : MyApp.getInstance().sUserMap
				.entrySet()) {
			mParamMap.put(map_entry.getKey(), map_entry.getValue());

		}
		// The edit fields must be looked up before requestData and the listeners, since fillData
		// and the save handler write to and read from them.
		initView();
		requestData();

		lianxibaocun_btn
				.setOnClickListener(new android.view.View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Snapshots the current field text first; without it the value array would
						// carry null or the text from an earlier save.
						prepareView();
						Intent baocun_Intent = new Intent();
						// Keys and values are matched by index, e.g. index 2 pairs "address" with
						// lianxiaddress_string.
						String lianxikey[] = { "contact", "email", "address",
								"qq", "telephone" };// 联系方式键
						String lianxivalue[] = { lianxiren_string,
								lianxiemail_string, lianxiaddress_string,
								lianxiqq_string, lianxiphone_string };// 联系方式值
						baocun_Intent.putExtra("lianxikey", lianxikey);
						baocun_Intent.putExtra("lianxivalue", lianxivalue);
						baocun_Intent.putExtra("wanzheng", " 完整");
						// The calling activity must check for 0x1230 (4656) in onActivityResult to
						// receive these extras.
						setResult(0x1230, baocun_Intent);
						finish();
						Toast.makeText(PostJobLianXiAty.this, "保存成功", 3000)
								.show();
					}
				});
		mpostlianxifanhui_btn
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						finish();
					}
				});
	}

	// 请求数据
	public void requestData() {

		HttpCallBack<Object> httpCallback = new HttpCallBack<Object>() {
			@Override
			public void OnStart() {
				showProgressBar(true, "正在加载数据，请稍候...");
			}

			@Override
			public void onDoing() {

			}

			@Override
			public void OnException(Exception e) {
				showProgressBar(false, e.getMessage() + "");
				Toast.makeText(PostJobLianXiAty.this, "操作异常", 1000).show();
			}

			@Override
			public Object OnComplete(List<Object> alist) {
				showProgressBar(false, "操作完成...");
				if (alist == null || alist.size() == 0) {
					Toast.makeText(PostJobLianXiAty.this, "操作失败", Toast.LENGTH_SHORT).show();
					return null;
				}
				String text = alist.get(0).toString();
				if (text.equals("1")) {

					ZWJSInfo company = JSON.parseObject(alist.get(2)
							.toString(), ZWJSInfo.class);
					if (company != null) {
						fillData(company);
					}

				} else {
					text = alist.get(1).toString();
					Toast.makeText(PostJobLianXiAty.this, text, Toast.LENGTH_SHORT).show();

				}
				return null;
			}
		};

		String url = "https://www.jobsite.example/android1_1/company/company_jobs_add.php";
		// Put after the user entries are copied, so it replaces any "act" value taken from the
		// user map.
		mParamMap.put("act", "add");
		mhttpRequesterTask = new HttpRequesterTask(httpCallback, mParamMap);
		mhttpRequesterTask.execute(url);
	}

	/**
	 * 初始化控件
	 */
	private void initView() {
		mlianxiren_edit = (EditText) findViewById(R.id.lianxiren_edit);
		mmail_edit = (EditText) findViewById(R.id.lianxiyouxiang_edit);
		mqq_edit = (EditText) findViewById(R.id.lianxirenqqhao_edit);
		mphone_edit = (EditText) findViewById(R.id.lianxidianhua_edit);
		mdizhi_edit = (EditText) findViewById(R.id.lianxidizhi_edit);
		lianxibaocun_btn = (Button) findViewById(R.id.lianxibaocun_btn);
		mpostlianxifanhui_btn = (Button) findViewById(R.id.post_lianxi_fanhui);

	}

	/**
	 * 将内容赋予一个字符串，以便传递给填写职位界面
	 */
	private void prepareView() {
		lianxiren_string = mlianxiren_edit.getText().toString().trim();
		lianxiemail_string = mmail_edit.getText().toString().trim();
		lianxiqq_string = mqq_edit.getText().toString().trim();
		lianxiphone_string = mphone_edit.getText().toString().trim();
		lianxiaddress_string = mdizhi_edit.getText().toString().trim();
	}

	/**
	 * 填数据
	 * 
	 * @param zwjsInfo
	 */
	public void fillData(ZWJSInfo zwjsInfo) {

		// 联系人
		if (!"".equals(zwjsInfo.getContact())) {
			mlianxiren_edit.setText(zwjsInfo.getContact());
		}

		// email
		if (!"".equals(zwjsInfo.getEmail())) {
			mmail_edit.setText(zwjsInfo.getEmail());
		}

		// 联系地址
		if (!"".equals(zwjsInfo.getAddress())) {
			mdizhi_edit.setText(zwjsInfo.getAddress());
		}

		// qq
		if (!"".equals(zwjsInfo.getQq())) {
			mqq_edit.setText(zwjsInfo.getQq());
		}

		// 电话
		if (!"".equals(zwjsInfo.getTelephone())) {
			mphone_edit.setText(zwjsInfo.getTelephone());
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// 取消任务
		if (mhttpRequesterTask != null && !mhttpRequesterTask.isCancelled()) {
			mhttpRequesterTask.cancel(true);
		}
	}

	/**
	 * Showing builds a new dialog each time, and hiding closes the one from the latest show, so a
	 * show call must come before the matching hide; msg is unused when hiding.
	 */
	private void showProgressBar(boolean show, String msg) {
		if (show) {
			progressDialog = new ProgressDialog(PostJobLianXiAty.this);
			progressDialog.setMessage(msg);
			progressDialog.setIndeterminate(true);
			progressDialog.setCancelable(true);
			progressDialog.show();
		} else {
			progressDialog.cancel();
			progressDialog.dismiss();
		}
	}
}
