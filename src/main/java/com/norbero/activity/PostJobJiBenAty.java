/*
 * Form for the basic fields of a job posting. When the intent carries "zhiweiID", it loads that
 * job with act "editjobs" and fills the form. Otherwise it restores PostJobAty.jibenvalue, the
 * values last saved from this screen. Pickers return labels, which the code maps to ids. Save
 * validates the form and builds an eight-element value array ordered like jinbenInfokey. It stores
 * the array in PostJobAty.jibenvalue and returns both arrays plus "wanzheng" with RESULT_OK,
 * sending nothing to the server.
 */
package com.norbero.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.norbero.activity.jianli.GZJYActivity;
import com.norbero.beans.ZWJSInfo;
import com.norbero.net.HttpCallBack;
import com.norbero.net.HttpRequesterTask;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 填写职位，基本信息页面：职位名称、职位性质、性别要求、招聘人数、是否招应届生、有效天数。
 * 保存后把键值对和"完整"传回发布页。
 */
public class PostJobJiBenAty extends Activity implements View.OnClickListener {
	private EditText mzhiweiname_edit, mrenshu_edit, mtianshu_edit;
	private RelativeLayout mxingzhi_RLayout, mxingbie_RLayout, myingjie_RLayout;
	private TextView mxingzhi_Text, mxingbie_Text, myingjie_Text;
	private Button mjibenbaocun_btn, mpostjibenfanhui_btn;

	/**
	 * Null until a picker or the load sets it; checkItems tests only the matching label.
	 */
	private String mxingzhiID_string;
	private String mxingbieID_string = "0"; // 性别默认不限 0
	private String myingjieID_string = "1"; // 默认允许应届生

	/**
	 * Holds the login fields from onCreate; the load adds "act" and "id".
	 */
	private Map<String, String> mParamMap = new HashMap<String, String>();
	private HttpRequesterTask mhttpRequesterTask;
	private ProgressDialog progressDialog;

	// 基本信息的键
	private String[] jinbenInfokey = { "jobs_name", "nature", "nature_cn", "sex", "sex_cn", "amount",
			"graduate", "days" };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.post_job_aty_jiben);
		// Copied before any request, so the edit load carries the logged-in user's fields.
		for (Map.Entry<String, String> entry : MyApp.sUserMap.entrySet()) {
			mParamMap.put(entry.getKey(), entry.getValue());
		}
		initView();
		// 修改职位时从服务器读出，发布时显示之前填的
		String zhiweiID = getIntent().getStringExtra("zhiweiID");
		// A missing id means a new posting, so the earlier draft is shown instead of loading from
		// the server.
		if (zhiweiID != null) {
			requestData(zhiweiID);
		} else {
			fillData1();
		}
	}

	private void initView() {
		mzhiweiname_edit = (EditText) findViewById(R.id.zhiweiname_edit);
		mrenshu_edit = (EditText) findViewById(R.id.zhaopinrenshu_edit);
		mtianshu_edit = (EditText) findViewById(R.id.youxiaotianshu_edit);
		mxingzhi_RLayout = (RelativeLayout) findViewById(R.id.zhiweixingzhi_Rlayout);
		mxingbie_RLayout = (RelativeLayout) findViewById(R.id.xingbie_Rlayout);
		myingjie_RLayout = (RelativeLayout) findViewById(R.id.yingjie_Rlayout);
		mxingzhi_Text = (TextView) findViewById(R.id.zhiweixingzhi_text);
		mxingbie_Text = (TextView) findViewById(R.id.xingbie_text);
		myingjie_Text = (TextView) findViewById(R.id.yingjie_text);
		mjibenbaocun_btn = (Button) findViewById(R.id.jibenbaocun_btn);
		mpostjibenfanhui_btn = (Button) findViewById(R.id.post_jiben_fanhui);
		mxingzhi_RLayout.setOnClickListener(this);
		mxingbie_RLayout.setOnClickListener(this);
		myingjie_RLayout.setOnClickListener(this);
		mjibenbaocun_btn.setOnClickListener(this);
		mpostjibenfanhui_btn.setOnClickListener(this);
	}

	// 之前在发布页填过的基本信息
	private void fillData1() {
		String[] value = PostJobAty.jibenvalue;
		// Restores only an array of the expected length whose name slot is non-null; anything else
		// leaves the layout defaults.
		if (value != null && value.length == jinbenInfokey.length && value[0] != null) {
			mzhiweiname_edit.setText(value[0]);
			mxingzhiID_string = value[1];
			mxingzhi_Text.setText(value[2]);
			mxingbieID_string = value[3];
			mxingbie_Text.setText(value[4]);
			mrenshu_edit.setText(value[5]);
			myingjieID_string = value[6];
			// The label comes from the id: "1" gives "允许" and any other value gives "不允许".
			myingjie_Text.setText("1".equals(value[6]) ? "允许" : "不允许");
			mtianshu_edit.setText(value[7]);
		}
	}

	public void fillData(ZWJSInfo zwjsInfo) {
		mzhiweiname_edit.setText(zwjsInfo.getJobs_name());
		mxingzhiID_string = zwjsInfo.getNature();
		mxingzhi_Text.setText(zwjsInfo.getNature_cn());
		// An empty sex or graduate value from the server keeps the defaults "0" and "1" and the
		// labels already on screen.
		if (!"".equals(zwjsInfo.getSex())) {
			mxingbieID_string = zwjsInfo.getSex();
			mxingbie_Text.setText(zwjsInfo.getSex_cn());
		}
		mrenshu_edit.setText(zwjsInfo.getAmount());
		if (!"".equals(zwjsInfo.getGraduate())) {
			myingjieID_string = zwjsInfo.getGraduate();
			myingjie_Text.setText("1".equals(myingjieID_string) ? "允许" : "不允许");
		}
		mtianshu_edit.setText(zwjsInfo.getDays());
	}

	private void requestData(String zhiweiID) {
		HttpCallBack<Object> httpCallback = new HttpCallBack<Object>() {

			@Override
			public void OnStart() {
				showProgressBar(true, "正在加载数据，请稍候...");
			}

			@Override
			public void OnException(Exception ex) {
				showProgressBar(false, "" + ex.getMessage());
				Toast.makeText(PostJobJiBenAty.this, "操作异常", Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onDoing() {
			}

			@Override
			public Object OnComplete(List<Object> list) {
				showProgressBar(false, "操作完成...");
				if (list != null && list.size() != 0) {
					// Element 0 is the status "1", element 1 the failure message, and element 2
					// the job as a JSON object.
					if (list.get(0).toString().equals("1")) {
						ZWJSInfo zwjsInfo = JSON.parseObject(list.get(2).toString(), ZWJSInfo.class);
						if (zwjsInfo != null) {
							fillData(zwjsInfo);
						}
					} else {
						Toast.makeText(PostJobJiBenAty.this, list.get(1).toString(), Toast.LENGTH_SHORT).show();
					}
				} else {
					Toast.makeText(PostJobJiBenAty.this, "操作失败", Toast.LENGTH_SHORT).show();
				}
				return null;
			}
		};

		// Uses act "editjobs" with the job id, added to the map that already holds the login
		// fields.
		String url = "https://www.jobsite.example/android1_1/company/company_jobs_add.php";
		mParamMap.put("act", "editjobs");
		mParamMap.put("id", zhiweiID);
		mhttpRequesterTask = new HttpRequesterTask(httpCallback, mParamMap);
		mhttpRequesterTask.execute(url);
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.post_jiben_fanhui:
			finish();
			break;
		case R.id.zhiweixingzhi_Rlayout:
			intent = new Intent(this, GZJYActivity.class);
			intent.putExtra("from_where", "JobProperty");
			startActivityForResult(intent, R.id.zhiweixingzhi_Rlayout);
			break;
		case R.id.xingbie_Rlayout:
			intent = new Intent(this, ResumeInfoSelectAty.class);
			intent.putExtra("from_where", "sex");
			startActivityForResult(intent, R.id.xingbie_Rlayout);
			break;
		case R.id.yingjie_Rlayout:
			intent = new Intent(this, ResumeInfoSelectAty.class);
			intent.putExtra("from_where", "yingjie");
			startActivityForResult(intent, R.id.yingjie_Rlayout);
			break;
		case R.id.jibenbaocun_btn:
			if (checkItems()) {
				// Index order matches jinbenInfokey: 0 name, 1 nature id, 2 nature label, 3 sex
				// id, 4 sex label, 5 amount, 6 graduate id, 7 days.
				String[] jinbenInfovalue = { mzhiweiname_edit.getText().toString().trim(), mxingzhiID_string,
						mxingzhi_Text.getText().toString().trim(), mxingbieID_string,
						mxingbie_Text.getText().toString().trim(), mrenshu_edit.getText().toString().trim(),
						myingjieID_string, mtianshu_edit.getText().toString().trim() };
				// 同时存到发布页的静态数组中，再次进入时显示
				PostJobAty.jibenvalue = jinbenInfovalue;
				intent = new Intent();
				// The caller receives the keys and values as parallel arrays and must pair them by
				// index.
				intent.putExtra("jinbenInfokey", jinbenInfokey);
				intent.putExtra("jinbenInfovalue", jinbenInfovalue);
				intent.putExtra("wanzheng", "完整");
				// RESULT_OK is set only after validation; backing out returns no data.
				setResult(RESULT_OK, intent);
				finish();
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// No data or no "item_select" leaves every field as it was.
		String item = data == null ? null : data.getStringExtra("item_select");
		if (item == null) {
			return;
		}
		switch (requestCode) {
		case R.id.zhiweixingzhi_Rlayout:
			mxingzhi_Text.setText(item);
			mxingzhiID_string = data.getStringExtra("item_select_id");
			break;
		case R.id.xingbie_Rlayout:
			// The sex id is the label's index in R.array.postSex; for example, the third entry
			// gives "2", and a label not in the array gives "-1".
			mxingbie_Text.setText(item);
			// 不限 0，男 1，女 2
			mxingbieID_string = "" + Arrays.asList(getResources().getStringArray(R.array.postSex)).indexOf(item);
			break;
		case R.id.yingjie_Rlayout:
			myingjie_Text.setText(item);
			// Only the exact label "允许" maps to "1"; every other label maps to "0".
			myingjieID_string = "允许".equals(item) ? "1" : "0";
			break;
		default:
			break;
		}
	}

	/**
	 * Sex and graduate are not checked because they always hold a default.
	 */
	private boolean checkItems() {
		boolean result = false;
		if ("".equals(mzhiweiname_edit.getText().toString().trim())) {
			Toast.makeText(this, " 职位名称不能为空！", Toast.LENGTH_SHORT).show();
		} else if ("".equals(mxingzhi_Text.getText().toString().trim())) {
			Toast.makeText(this, " 职位性质不能为空！", Toast.LENGTH_SHORT).show();
		} else if ("".equals(mrenshu_edit.getText().toString().trim())) {
			Toast.makeText(this, " 招聘人数不能为空！", Toast.LENGTH_SHORT).show();
		} else if ("".equals(mtianshu_edit.getText().toString().trim())) {
			Toast.makeText(this, " 有效天数不能为空！", Toast.LENGTH_SHORT).show();
		} else {
			result = true;
		}
		return result;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancels a still-running load when the screen is destroyed.
		if (mhttpRequesterTask != null && !mhttpRequesterTask.isCancelled()) {
			mhttpRequesterTask.cancel(true);
		}
	}

	private void showProgressBar(boolean show, String message) {
		if (show) {
			// A new dialog is made on each show, and hiding acts only on the most recent one.
			progressDialog = new ProgressDialog(this);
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
