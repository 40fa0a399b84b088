/*
 * Shows one job posting and lets a signed-in user apply to it with one of their resumes. onCreate
 * sends the job id, captured from ZXZPZWActivity.zhiw_ID when the activity is built, to the job
 * detail endpoint on a worker thread. The reply reaches handler, which fills the text views and
 * stores the company id, uid, name and coordinates. The apply button reads the login fields of
 * MemberCenterActivity and fetches the user's resumes, and the reply goes to handler1. handler1
 * shows a picker whose confirm button posts the chosen resume id, and handler2 reports the
 * server's answer in a toast.
 */
package com.norbero.activity.zhiwei;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.norbero.activity.MemberCenterActivity;
import com.norbero.activity.R;
import com.norbero.beans.JsonToBean;
import com.norbero.beans.TDJLInfo;
import com.norbero.beans.ZWJSInfo;
import com.norbero.utils.RequestFactory;
import com.norbero.utils.RequestRunnableList;

import java.util.ArrayList;
import java.util.List;

public class ZWJSFourActivity extends Activity {
	/**
	 * Public static values set from the detail reply, readable by other classes after the posting
	 * has loaded.
	 */
	public static String gongsi_iD;
	public static String gongsi_uid;
	public static String xszwmc;
	/**
	 * Filled from the login fields each time the apply button is tapped; they stay empty until
	 * then.
	 */
	public static String user_name = "";
	public static String pass_word = "";
	/**
	 * Resume id that the confirm button submits; the resume-picker dialog updates it as the user
	 * changes the selection.
	 */
	public static int jl_id;
	public static String jl_title;
	private TextView all_text;
	private Button tdjl_btn;
	private ImageButton fanhui_button;
	private TextView zwmc_text;
	private TextView gsmc_text;
	private TextView zwrq_text;
	private TextView yuex_text;
	private TextView xuel_text;
	private TextView gzjy_text;
	private TextView gzdq_text;
	private TextView zwms_text;
	private TextView lxr_text;
	private TextView lxdh_text;
	private TextView lxyx_text;
	private TextView lxqq_text;
	private TextView lxdz_text;
	private TextView zwrs_text;
	private ProgressDialog dialog;
	private ImageView mImgViewDailing;

	private TextView mTxtShowMap; // 显示工作地点的地图
	/**
	 * Both coordinates stay 0.0 until a successful detail reply sets them.
	 */
	private double mLatOfJob; // 工作地点纬度
	private double mLonOfJob; // 工作地点经度
	public static String companyName;

	// 用于存放简历的列表
	List<TDJLInfo> lists = new ArrayList<TDJLInfo>();
	/**
	 * Read once, when the activity instance is constructed, so a later change to
	 * ZXZPZWActivity.zhiw_ID does not affect this screen.
	 */
	private String zhiwei_id = ZXZPZWActivity.zhiw_ID;
	private String[] titles;
	/**
	 * Created as a field on the main thread, so its messages run there and may touch views
	 * directly; 200 means the resume list request succeeded.
	 */
	Handler handler1 = new Handler() {
		// 在这里完成UI操作
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 200:
				String responseJson = (String) msg.obj;
				List<Object> list = JsonToBean.ZhiWeiFromJson(responseJson,
						TDJLInfo.class);
				// Parsed reply layout: index 0 holds the status, where "1" means success, index 1
				// holds a message, and index 2 holds the resume list.
				if ("1".equals(list.get(0).toString())) {
					lists = (List<TDJLInfo>) list.get(2);
					titles = new String[lists.size()];
					// Collects one dialog label per resume; jl_id and jl_title end up holding the
					// last resume's values.
					for (int i = 0; i < lists.size(); i++) {
						TDJLInfo tjif = lists.get(i);
						jl_title = tjif.getTitle();
						jl_id = tjif.getId();
						titles[i] = tjif.getTitle();
					}

				} else {
					titles = null;
					Toast.makeText(ZWJSFourActivity.this,
							list.get(1).toString(), Toast.LENGTH_LONG).show();

				}

				// With no resumes, or a failed reply, no picker is shown and only the toast above
				// informs the user.
				if (titles == null || titles.length == 0) {

				} else {
					// Matches the dialog's preselected index 0. With three resumes the loop leaves
					// jl_id at the third one's id, so without this line, confirming with no tap
					// would submit the wrong resume.
					jl_id = lists.get(0).getId();
					new AlertDialog.Builder(ZWJSFourActivity.this)
							.setTitle("请选择你要投递的简历").setSingleChoiceItems(
									titles, 0,
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog,
												int which) {

											jl_id = lists.get(which).getId();
										}
									}).setPositiveButton("确认",
									new DialogInterface.OnClickListener() {

										public void onClick(
												DialogInterface dialog,
												int which) {
											// 投递选中的简历
											String requestJson = RequestFactory.toudijianli(
													user_name,
													pass_word,
													zhiwei_id,
													jl_id);

											String requestUrl = "https://www.jobsportal.example/android/plus/user_apply_jobs.php?act=app_save";
											RequestRunnableList runnable = new RequestRunnableList(
													requestJson,
													handler2,
													requestUrl);
											// The apply request runs off the main thread, and its
											// reply is routed to handler2.
											Thread thread = new Thread(runnable);
											thread.start();

										}
									}).setNegativeButton("取消",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog,
												int which) {
											dialog.dismiss();
										}
									}).show();

				}
				break;

			default:
				break;
			}
		}
	};
	private Handler handler2 = new Handler() {
		// 在这里完成UI操作
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			int result = msg.what;
			switch (result) {
			case 200:
				String res = (String) msg.obj;

				// Status "0" shows the failure message at index 1, and status "1" shows the
				// success text at index 2.
				List<Object> list = JsonToBean.shuaxin(res);

				if (list.get(0).equals("0")) {
					Toast.makeText(ZWJSFourActivity.this, list.get(1).toString(),
							Toast.LENGTH_LONG).show();

				}
				if (list.get(0).equals("1")) {
					Toast.makeText(ZWJSFourActivity.this, list.get(2).toString(),
							Toast.LENGTH_LONG).show();

				}
				break;
			default:
				break;
			}
		}
	};

	Handler handler = new Handler() {
		// 在这里完成UI操作
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			// 为了关闭ProgressDialog 添加以下代码
			if (dialog != null) {
				dialog.dismiss();
			}
			switch (msg.what) {
			case 200:
				String responseJson = (String) msg.obj;
				List<Object> list = JsonToBean.ZWJSFromJson(responseJson,
						ZWJSInfo.class);
				// Only a status of "1" fills the views; any other status leaves the layout's
				// default text in place.
				if ("1".equals(list.get(0).toString())) {
					ZWJSInfo zwjs = (ZWJSInfo) list.get(2);
					gongsi_iD = zwjs.getCompany_id();
					// 公司经纬度
					mLatOfJob = zwjs.getMap_y();
					mLonOfJob = zwjs.getMap_x();

					gongsi_uid = zwjs.getUid();
					xszwmc = zwjs.getCompanyname();
					zwmc_text.setText(zwjs.getJobs_name());// 职位名称
					gsmc_text.setText(zwjs.getCompanyname());// 公司名称
					companyName = zwjs.getCompanyname(); // 公司名称
					yuex_text.setText(zwjs.getWage_cn());// 月薪
					gzjy_text.setText(zwjs.getExperience_cn());// 工作经验
					gzdq_text.setText(zwjs.getDistrict_cn());// 工作地区
					lxr_text.setText(zwjs.getContact());// 联系人
					lxdh_text.setText(zwjs.getTelephone());// 联系电话
					// Hides the dial icon when no phone number came back; nothing in this class
					// makes it visible again.
					if (TextUtils.isEmpty(lxdh_text.getText())) {
						mImgViewDailing.setVisibility(View.INVISIBLE);
					}
					lxyx_text.setText(zwjs.getEmail());// 联系邮箱
					zwrq_text.setText(zwjs.getAddtime());// 职位日期
					xuel_text.setText(zwjs.getEducation_cn());// 学历
					lxqq_text.setText(zwjs.getQq());// 联系qq
					lxdz_text.setText(zwjs.getAddress());// 联系地址
					zwms_text.setText(zwjs.getContents());// 职位描述
					zwrs_text.setText(zwjs.getAmount());// 招聘人数

				}
				break;
			default:
				break;
			}
		}
	};

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zhiweijieshao);
		// Being cancelable lets the user dismiss the spinner before the reply arrives; handler
		// still fills the views later.
		dialog = ProgressDialog.show(this, "", "正在加载，请稍候...");
		dialog.setCancelable(true);

		String requestJson = RequestFactory.ZWJS(zhiwei_id);

		String requestUrl = "http://www.jobsportal.example/android/jobs-show.php";
		Log.i("LJQ", requestJson);
		RequestRunnableList runnable = new RequestRunnableList(requestJson,
				handler, requestUrl);
		Thread thread = new Thread(runnable);
		// The view lookups below run in this same onCreate call on the main thread, so they finish
		// before handler can process the reply from its queue.
		thread.start();

		all_text = (TextView) this.findViewById(R.id.zhiweiall);
		tdjl_btn = (Button) this.findViewById(R.id.toudijianli);
		fanhui_button = (ImageButton) this.findViewById(R.id.fanhui);
		zwmc_text = (TextView) this.findViewById(R.id.zhiweimingcheng);
		gsmc_text = (TextView) this.findViewById(R.id.gongsimingcheng);
		zwrq_text = (TextView) this.findViewById(R.id.zhiweiriqi);
		yuex_text = (TextView) this.findViewById(R.id.yuexin);
		xuel_text = (TextView) this.findViewById(R.id.xueli);
		gzjy_text = (TextView) this.findViewById(R.id.gongzuojingyan);
		gzdq_text = (TextView) this.findViewById(R.id.gongzuodiqu);
		zwms_text = (TextView) this.findViewById(R.id.zhiweimiaoshu);
		lxr_text = (TextView) this.findViewById(R.id.lianxi_pop);
		lxdh_text = (TextView) this.findViewById(R.id.lianxi_tel);
		lxyx_text = (TextView) this.findViewById(R.id.lianxi_email);
		lxqq_text = (TextView) this.findViewById(R.id.lianxi_qq);
		lxdz_text = (TextView) this.findViewById(R.id.lianxi_add);
		zwrs_text = (TextView) this.findViewById(R.id.gongsirenshu);
		mImgViewDailing = (ImageView) findViewById(R.id.imgViewDailing);

		mImgViewDailing.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				Dialog dialog = new AlertDialog.Builder(ZWJSFourActivity.this)
						.setTitle("拨号提示").setMessage("您确定要拨打电话咨询吗？")
						.setPositiveButton("确定", new DialogInterface.OnClickListener() {

							public void onClick(DialogInterface dialog,
									int which) {
								// ACTION_DIAL only opens the dialer with the number filled in; the
								// user still has to place the call.
								Intent intent = new Intent(Intent.ACTION_DIAL,
										Uri.parse("tel:"
												+ lxdh_text.getText().toString()));
								ZWJSFourActivity.this.startActivity(intent);


							}
						}).setNegativeButton("取消", new DialogInterface.OnClickListener() {

							public void onClick(DialogInterface dialog,
									int which) {
								// Returning closes the dialog without dialing.
								return;
							}
						}).create();
				dialog.show();

			}
		});

		// 工作地点的地图
		mTxtShowMap = (TextView) findViewById(R.id.txtShowMap);
		mTxtShowMap.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ZWJSFourActivity.this,
						JobDetailsMapAty.class);
				// If the detail request has not finished, or did not succeed, the map screen
				// receives 0.0 for both coordinates and may receive a null company name.
				intent.putExtra("latOfJob", mLatOfJob);
				intent.putExtra("lonOfJob", mLonOfJob);
				intent.putExtra("companyName", companyName);
				startActivity(intent);
			}
		});

		gsmc_text.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				Intent intent = new Intent(ZWJSFourActivity.this,
						GSJSFourActivity.class);
				startActivity(intent);

			}
		});
		all_text.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				Intent intent = new Intent(ZWJSFourActivity.this,
						GSAllFourActivity.class);
				startActivity(intent);

			}
		});
		fanhui_button.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				ZWJSFourActivity.this.finish();

			}
		});

		tdjl_btn.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// Credentials come from MemberCenterActivity's static input views. The values are
				// trimmed, so a field containing only spaces counts as not signed in.
				user_name = MemberCenterActivity.username.getText().toString()
						.trim();
				pass_word = MemberCenterActivity.password.getText().toString()
						.trim();
				if (user_name.equals("") || pass_word.equals("")) {
					Toast.makeText(ZWJSFourActivity.this, "请登录后操作", Toast.LENGTH_LONG)
							.show();
				} else {
					// 传递用户id和密码获取用户简历信息
					String requestJson = RequestFactory.MobileLogin(user_name,
							pass_word);

					String requestUrl = "https://www.jobsportal.example/android/plus/user_apply_jobs.php?act=app";
					RequestRunnableList runnable = new RequestRunnableList(
							requestJson, handler1, requestUrl);
					Thread thread = new Thread(runnable);
					thread.start();
				}

			}
		});
	}
}
