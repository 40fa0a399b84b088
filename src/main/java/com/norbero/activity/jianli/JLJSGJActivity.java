/*
 * Shows one resume fetched from the server, and lets a logged-in member download its contact
 * details or dial the listed phone. onCreate wires the buttons and starts a background request to
 * the resume endpoint with handler as its reply target, then looks up all views. handler parses
 * the reply and fills the page. The download button posts to a second endpoint with handler2,
 * which on success restarts this activity so the resume is fetched again. The resume ID and
 * credentials are copied from static fields of other activities once, when this instance is
 * constructed.
 */
package com.norbero.activity.jianli;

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
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.norbero.activity.MemberCenterActivity;
import com.norbero.activity.R;
import com.norbero.beans.JLJSCONTACTInfo;
import com.norbero.beans.JLJSEDUInfo;
import com.norbero.beans.JLJSInfo;
import com.norbero.beans.JLJSTRAInfo;
import com.norbero.beans.JLJSWORKInfo;
import com.norbero.beans.JsonToBean;
import com.norbero.utils.RequestFactory;
import com.norbero.utils.RequestRunnableList;

import java.util.ArrayList;
import java.util.List;

public class JLJSGJActivity extends Activity {
	private ImageButton fanhui_button;
	/**
	 * Views for the resume body: basic details, job intentions, and the single education, work and
	 * training entry that is displayed.
	 */
	private TextView jlmc_text, xm_text, sex_text, age_text, sg_text,
			marry_text, zuixueli_text, liulan1_text, huji_text, lianxi_text,
			rtime_text, dengji_text, zuijin_text, xingzhi_text, qwgz_text,
			yuexin_text, qwgw_text, qwhy_text, jineng_text, kaishi_text,
			zhongzhi_text, xuexiao_text, zhuanye_text, hdxueli_text,
			qiye_text, congshi_text, yeji_text, jieshao_text, kaishi2_text,
			zhongzhi2_text, peixunjigou_text, perxunkecheng_text,
			peixunmiaoshu;
	/**
	 * Contact-section views, filled only when the reply carries a contact bean.
	 */
	private TextView lianxifs_text, xm2_text, telephone_text, email_text,
			qq_text, address_text, website_text;
	/**
	 * Rows wrapping each contact field, all made visible together when contact info exists.
	 */
	private RelativeLayout xm_layout, tele_layout, email_layout, qq_layout,
			address_layout, web_layout;

	private Button xiazaibutton;
	/**
	 * Loading spinner opened at the start of onCreate and closed by handler on the first message
	 * it receives, whatever its code.
	 */
	private ProgressDialog dialog;
	/**
	 * 接收简历ID
	 */
	private String jianli_id = GJRCActivity.jianli_ID;

	/**
	 * 接收会员名和密码
	 */
	private String user_name = MemberCenterActivity.username.getText()
			.toString().trim();
	/**
	 * Like user_name, this is read at construction time; the download button treats an empty value
	 * as not logged in.
	 */
	private String pass_word = MemberCenterActivity.password.getText()
			.toString().trim();
	private ImageView mImgViewDailing;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.jianlijieshao);
		// Cancelable, so back closes the spinner without waiting for the reply, while the request
		// keeps running.
		dialog = ProgressDialog.show(this, "", "正在加载，请稍候...");
		dialog.setCancelable(true);
		fanhui_button = (ImageButton) findViewById(R.id.fanhui);
		xiazaibutton = (Button) findViewById(R.id.xiazaibun);
		fanhui_button.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				JLJSGJActivity.this.finish();
			}
		});
		xiazaibutton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				// Tests the values captured when this activity was created, so a login made
				// afterwards does not count until the page is reopened.
				if (user_name.equals("") || pass_word.equals("")) {
					Toast.makeText(JLJSGJActivity.this, "请登录后操作", Toast.LENGTH_LONG)
							.show();
				} else {
					String content = RequestFactory.shuaxinjianli(user_name,
							pass_word, jianli_id);
					String url = "https://www.recruit.example/android/plus/user_download_resume.php?act=download";
					// 开启POST请求线程
					RequestRunnableList list_data = new RequestRunnableList(
							content, handler2, url);
					// The network call runs off the main thread, and its reply is delivered to
					// handler2.
					Thread thread2 = new Thread(list_data);
					thread2.start();
					handler2.sendEmptyMessage(0);
				}

			}
		});

		mImgViewDailing = (ImageView) findViewById(R.id.imgViewDailing);
		mImgViewDailing.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Asks for confirmation before handing the number to the dialer.
				Dialog alertDialog = new AlertDialog.Builder(JLJSGJActivity.this)
						.setTitle("拨号提示")
						.setMessage("您确定要拨打电话咨询吗？")
						.setPositiveButton("确定",
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface arg0,
											int arg1) {
										// ACTION_DIAL only opens the dialer with the number filled
										// in, and the user still has to press call. The number is
										// whatever telephone_text shows, which stays empty unless
										// contact info was loaded.
										Intent intent = new Intent(
												Intent.ACTION_DIAL, Uri
														.parse("tel:"
																+ telephone_text
																		.getText()
																		.toString()));
										startActivity(intent);

									}
								})
						.setNegativeButton("取消",
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface arg0,
											int arg1) {
									}
								}).create();
				alertDialog.show();
			}
		});

		// 接收
		String content = RequestFactory.JLJS(jianli_id, user_name, pass_word);
		// Posted with the body that RequestFactory.JLJS builds from the resume ID and member
		// credentials, and the reply goes to handler.
		String url = "https://www.recruit.example/android/resume-show.php";
		// 开启POST请求线程
		RequestRunnableList list_request = new RequestRunnableList(content,
				handler, url);
		// The request starts before the views below are looked up. handler was created on the main
		// thread, so its handleMessage cannot run until onCreate returns and every field is
		// assigned.
		Thread thread = new Thread(list_request);
		thread.start();

		// 找控件
		jlmc_text = (TextView) findViewById(R.id.jianlimingcheng);
		xm_text = (TextView) findViewById(R.id.xingming);
		sex_text = (TextView) findViewById(R.id.sex);
		age_text = (TextView) findViewById(R.id.age);
		sg_text = (TextView) findViewById(R.id.shengao);
		marry_text = (TextView) findViewById(R.id.marry);
		zuixueli_text = (TextView) findViewById(R.id.zuigaoxueli);
		liulan1_text = (TextView) findViewById(R.id.liulan1);
		huji_text = (TextView) findViewById(R.id.huji);
		lianxi_text = (TextView) findViewById(R.id.lianxi);
		rtime_text = (TextView) findViewById(R.id.shijian);
		dengji_text = (TextView) findViewById(R.id.jianlidengji);
		zuijin_text = (TextView) findViewById(R.id.zuijin);
		xingzhi_text = (TextView) findViewById(R.id.gangwei);
		qwgz_text = (TextView) findViewById(R.id.gongzuo);
		yuexin_text = (TextView) findViewById(R.id.yuexin);
		qwgw_text = (TextView) findViewById(R.id.qwgw);
		qwhy_text = (TextView) findViewById(R.id.qwhy);
		jineng_text = (TextView) findViewById(R.id.jineng);

		kaishi_text = (TextView) findViewById(R.id.kaishi);
		zhongzhi_text = (TextView) findViewById(R.id.zhongzhi);
		xuexiao_text = (TextView) findViewById(R.id.xuexiao);
		zhuanye_text = (TextView) findViewById(R.id.zhuanye);
		hdxueli_text = (TextView) findViewById(R.id.hdxueli);

		qiye_text = (TextView) findViewById(R.id.qiyemc);
		congshi_text = (TextView) findViewById(R.id.cszw);
		yeji_text = (TextView) findViewById(R.id.yeji);
		jieshao_text = (TextView) findViewById(R.id.qyjs);
		kaishi2_text = (TextView) findViewById(R.id.kaishi2);
		zhongzhi2_text = (TextView) findViewById(R.id.zhongzhi2);
		peixunjigou_text = (TextView) findViewById(R.id.peixunjigou);
		perxunkecheng_text = (TextView) findViewById(R.id.perxunkecheng);
		peixunmiaoshu = (TextView) findViewById(R.id.perxunmiaoshu);

		lianxifs_text = (TextView) findViewById(R.id.lxfs);
		xiazaibutton = (Button) findViewById(R.id.xiazaibun);
		xm2_text = (TextView) findViewById(R.id.xingming2);
		telephone_text = (TextView) findViewById(R.id.telephone);
		email_text = (TextView) findViewById(R.id.email);
		qq_text = (TextView) findViewById(R.id.qq);
		address_text = (TextView) findViewById(R.id.address);
		website_text = (TextView) findViewById(R.id.website);
		xm_layout = (RelativeLayout) findViewById(R.id.xingminglayout);
		tele_layout = (RelativeLayout) findViewById(R.id.telephonelayout);
		email_layout = (RelativeLayout) findViewById(R.id.emaillayout);
		qq_layout = (RelativeLayout) findViewById(R.id.qqlayout);
		address_layout = (RelativeLayout) findViewById(R.id.adresslayout);
		web_layout = (RelativeLayout) findViewById(R.id.weblayout);
	}

	/**
	 * Runs on the main thread. It closes the loading dialog for any message, then acts only on
	 * code 200, whose obj is the JSON response text.
	 */
	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			if (dialog != null) {
				dialog.dismiss();
			}
			switch (msg.what) {
			case 200:
				String json_data = (String) msg.obj;
				// Layout of the result as read below: index 0 is the status, 2 the basic resume
				// bean, 3 to 5 the education, work and training lists, and 6 the contact bean or
				// null.
				List<Object> list = JsonToBean.QSSEARCHJIANLI(json_data, JLJSInfo.class,
						JLJSEDUInfo.class, JLJSTRAInfo.class,
						JLJSWORKInfo.class, JLJSCONTACTInfo.class);
				Log.i("gong", "==========" + list + "44444444444444");

				// Only status "1" fills the page. Any other status leaves the layout's default
				// texts, with the spinner already closed.
				if ("1".equals(list.get(0).toString())) {
					JLJSInfo tjlinfo = (JLJSInfo) list.get(2);
					// 教育、工作、培训经历均只显示最后一条
					List<Object> listedu = new ArrayList<Object>();
					// Starts as an empty bean, so the setText calls further down still have an
					// object to read when the list is null or empty.
					JLJSEDUInfo tedu = new JLJSEDUInfo();
					listedu = (List<Object>) list.get(3);
					if (listedu != null) {
						// Each pass overwrites tedu, so only the last entry survives; with three
						// entries it ends holding the one at index 2.
						for (int i = 0; i < listedu.size(); i++) {
							tedu = (JLJSEDUInfo) listedu.get(i);
						}
					}
					Log.i("gong", listedu + "eeeeeeeeeeeeeeee");

					// Same keep-the-last pattern for work history, read later by the company, job,
					// achievement and profile fields.
					List<Object> listwork = new ArrayList<Object>();
					JLJSWORKInfo twork = new JLJSWORKInfo();
					listwork = (List<Object>) list.get(4);
					if (listwork != null) {
						for (int i = 0; i < listwork.size(); i++) {
							twork = (JLJSWORKInfo) listwork.get(i);
						}
					}
					Log.i("gong", listwork + "wwwwwwwww");

					// Same pattern for training entries, feeding the training start, end, agency,
					// course and description fields.
					List<Object> listtra = new ArrayList<Object>();
					JLJSTRAInfo ttra = new JLJSTRAInfo();
					listtra = (List<Object>) list.get(5);
					Log.i("gong", listtra + "ttttttttttttttttttttttttt");

					if (listtra != null) {
						for (int i = 0; i < listtra.size(); i++) {
							ttra = (JLJSTRAInfo) listtra.get(i);
						}
					}
					// A null contact bean here decides whether the contact rows or the download
					// prompt are shown.
					JLJSCONTACTInfo tcont = (JLJSCONTACTInfo) list.get(6);
					Log.i("gong", tcont + "ccccccccccc");

					if (tcont != null) {
						// All six contact rows are shown together, even when a value inside the
						// bean is empty.
						xm_layout.setVisibility(View.VISIBLE);
						tele_layout.setVisibility(View.VISIBLE);
						email_layout.setVisibility(View.VISIBLE);
						qq_layout.setVisibility(View.VISIBLE);
						address_layout.setVisibility(View.VISIBLE);
						web_layout.setVisibility(View.VISIBLE);

						xm2_text.setText(tcont.getFullname());
						telephone_text.setText(tcont.getTelephone());
						email_text.setText(tcont.getEmail());
						qq_text.setText(tcont.getQq());
						address_text.setText(tcont.getAddress());
						website_text.setText(tcont.getWebsite());

					} else {

						// Without contact info, the label and the download button appear so the
						// member can request the details.
						lianxifs_text.setVisibility(View.VISIBLE);
						xiazaibutton.setVisibility(View.VISIBLE);

					}
					// The title is the full name followed by the suffix 的简历.
					jlmc_text.setText(tjlinfo.getFullname() + "的简历");
					xm_text.setText(tjlinfo.getFullname());
					sex_text.setText(tjlinfo.getSex_cn());
					age_text.setText(tjlinfo.getAge());
					sg_text.setText(tjlinfo.getHeight());
					marry_text.setText(tjlinfo.getMarriage_cn());
					zuixueli_text.setText(tjlinfo.getEducation_cn());
					liulan1_text.setText(tjlinfo.getClick());
					huji_text.setText(tjlinfo.getHouseholdaddress());

					lianxi_text.setText(tjlinfo.getAddress());
					rtime_text.setText(tjlinfo.getRefreshtime());
					dengji_text.setText(tjlinfo.getTalent());
					zuijin_text.setText(tjlinfo.getRecentjobs());
					xingzhi_text.setText(tjlinfo.getNature_cn());
					qwgz_text.setText(tjlinfo.getDistrict_cn());
					yuexin_text.setText(tjlinfo.getWage_cn());
					qwgw_text.setText(tjlinfo.getIntention_jobs());

					qwhy_text.setText(tjlinfo.getTrade_cn());
					jineng_text.setText(tjlinfo.getTag());
					// Education fields come from the last list entry, or from the empty default
					// bean when there were none.
					kaishi_text.setText(tedu.getStart());
					zhongzhi_text.setText(tedu.getEndtime());
					xuexiao_text.setText(tedu.getSchool());
					hdxueli_text.setText(tedu.getEducation_cn());

					zhuanye_text.setText(tedu.getSpeciality());
					qiye_text.setText(twork.getCompanyname());
					congshi_text.setText(twork.getJobs());
					yeji_text.setText(twork.getAchievements());
					jieshao_text.setText(twork.getCompanyprofile());
					// Training fields follow the same rule, using ttra from the loop above.
					kaishi2_text.setText(ttra.getStart());
					zhongzhi2_text.setText(ttra.getEndtime());
					peixunjigou_text.setText(ttra.getAgency());
					perxunkecheng_text.setText(ttra.getCourse());
					peixunmiaoshu.setText(ttra.getDescription());

				}
				break;

			default:
				break;
			}
		};
	};
	/**
	 * Handles the download reply. Unlike handler, it does not touch the loading dialog.
	 */
	Handler handler2 = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 200:
				String json = (String) msg.obj;
				// JsonToBean.shuaxin returns a list whose index 0 is the status string, compared
				// with equals against "0" and "1" below.
				List<Object> result = JsonToBean.shuaxin(json);
				Log.i("gong", result + "dddddddddddddddddd");

				// Status "0" means the download was refused, and index 1 holds the message shown.
				if (result.get(0).equals("0")) {
					Toast.makeText(JLJSGJActivity.this, result.get(1)
							.toString(), Toast.LENGTH_LONG).show();
				}
				// On status "1", index 2 holds the message. A new instance of this activity is
				// then started and this one finished, so the resume request runs again after the
				// download.
				if (result.get(0).equals("1")) {

					Toast.makeText(JLJSGJActivity.this, result.get(2)
							.toString(), Toast.LENGTH_LONG).show();

					Intent intent = new Intent(JLJSGJActivity.this,
							JLJSGJActivity.class);
					// The new instance reads GJRCActivity.jianli_ID and the login fields again at
					// construction, so it shows the same resume only if those statics are
					// unchanged.
					startActivity(intent);
					JLJSGJActivity.this.finish();
				}
				break;

			default:
				break;
			}
		};
	};
}
