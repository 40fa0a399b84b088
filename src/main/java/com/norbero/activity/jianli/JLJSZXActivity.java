/*
 * Shows the details of one resume fetched from the server, and lets a logged-in user request its
 * download or dial the listed phone number. onCreate posts a request on a background
 * RequestRunnableList whose reply reaches handler. handler splits the reply with JsonToBean into
 * basic, education, work, training and contact parts and fills the page's TextViews. The download
 * button posts to a second endpoint whose reply reaches handler2; on success, handler2 opens a
 * fresh copy of this activity and finishes this one, so the resume is loaded again. The resume id
 * and credentials are read from static fields of other activities when this activity is
 * constructed, so those must be set first.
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
import android.view.View.OnClickListener;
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

public class JLJSZXActivity extends Activity {
	private View view;
	/**
	 * Labels for the basic, education, work and training sections, all filled in by handler once
	 * the resume reply arrives.
	 */
	private TextView jlmc_text, xm_text, sex_text, age_text, sg_text,
			marry_text, zuixueli_text, liulan1_text, huji_text, lianxi_text,
			rtime_text, dengji_text, zuijin_text, xingzhi_text, qwgz_text,
			yuexin_text, qwgw_text, qwhy_text, jineng_text, kaishi_text,
			zhongzhi_text, xuexiao_text, zhuanye_text, hdxueli_text,
			qiye_text, congshi_text, yeji_text, jieshao_text, kaishi2_text,
			zhongzhi2_text, peixunjigou_text, perxunkecheng_text,
			peixunmiaoshu, lianxifs_text;
	private Button xiazaibutton;
	/**
	 * Contact values, set only when the reply carries a contact part; telephone_text also supplies
	 * the number for the dial button.
	 */
	private TextView xm2_text,telephone_text,email_text,qq_text,address_text,website_text;
	private TextView qizhiriqi_text, qzny_text;
	/**
	 * Rows that handler makes visible only when the contact part is present.
	 */
	private RelativeLayout xm_layout,tele_layout,email_layout,qq_layout,address_layout,web_layout;
	private ProgressDialog dialog;
	private ImageButton fanhui_button;
	private ImageView mImgViewDailing;
	/**
	 * These three values are captured once, at construction, and trimmed then, so later changes to
	 * the source fields do not reach this instance.
	 */
	private String jianli_id = ZXJLActivity.jianli_ID;
	private String user_name = MemberCenterActivity.username.getText().toString().trim();
	private String pass_word = MemberCenterActivity.password.getText().toString().trim();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.jianlijieshao);
		// handler dismisses this dialog on whatever message it receives, not only on success.
		dialog = ProgressDialog.show(JLJSZXActivity.this, "", "正在加载，请稍候...");
		dialog.setCancelable(true);
		// 进入上一个界面
		
		fanhui_button = (ImageButton) findViewById(R.id.fanhui);
		xiazaibutton = (Button)findViewById(R.id.xiazaibun);
		fanhui_button.setOnClickListener(new OnClickListener() {		
			public void onClick(View v) {
				finish();
			}
		});
		// 下载简历按钮
		xiazaibutton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// A blank username or password, as captured at construction, stops the download
				// request and only shows a toast asking the user to log in.
				if (user_name.equals("")||pass_word.equals("")) {
					Toast.makeText(JLJSZXActivity.this, "请登录后操作", Toast.LENGTH_LONG).show();
				} else {
					String json = RequestFactory.shuaxinjianli(user_name,
							pass_word, jianli_id);
					String URL = "https://www.jobsite.example" + "/"
							+ "android/plus/user_download_resume.php?act=download";
					RequestRunnableList runnable = new RequestRunnableList(
							json, handler2, URL);
					Thread thread = new Thread(runnable);
					thread.start();
					// handler2's switch only acts on code 200, so this message with code 0 passes
					// through it without effect.
					handler2.sendEmptyMessage(0);
				}

			}
		});
		// 拨打电话
		mImgViewDailing = (ImageView) findViewById(R.id.imgViewDailing);
		mImgViewDailing.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				
				Dialog alertDialog = new AlertDialog.Builder(JLJSZXActivity.this)
						.setTitle("拨号提示")
						.setMessage("您确定要拨打电话咨询吗？")
						.setPositiveButton("确定",
								new DialogInterface.OnClickListener() {
									public void onClick(
											DialogInterface dialog, int which) {
										// ACTION_DIAL opens the dialer with the number filled in
										// but does not place the call; the number is whatever
										// telephone_text shows at the time of the click.
										Intent phone = new Intent(
												Intent.ACTION_DIAL, Uri
														.parse("tel:"
																+ telephone_text.getText()
																		.toString()));
										startActivity(phone);
									}
								})
						.setNegativeButton("取消",
								new DialogInterface.OnClickListener() {
									public void onClick(
											DialogInterface dialog, int which) {

									}
								}).create();
				alertDialog.show();
			}
		});
		// 初始化数据
		String json = RequestFactory.JLJS(jianli_id,user_name,pass_word);
		String URL = "https://www.jobsite.example"
				+ "/" + "android/resume-show.php";
		RequestRunnableList runnable = new RequestRunnableList(json,handler, URL);
		Thread thread = new Thread(runnable);
		thread.start();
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
		xiazaibutton=(Button) findViewById(R.id.xiazaibun);
		xm2_text = (TextView) findViewById(R.id.xingming2);
		telephone_text = (TextView) findViewById(R.id.telephone);
		email_text = (TextView) findViewById(R.id.email);
		qq_text = (TextView) findViewById(R.id.qq);
		address_text = (TextView) findViewById(R.id.address);
		website_text = (TextView) findViewById(R.id.website);
		xm_layout = (RelativeLayout)findViewById(R.id.xingminglayout);
		tele_layout = (RelativeLayout)findViewById(R.id.telephonelayout);
		email_layout = (RelativeLayout)findViewById(R.id.emaillayout);
		qq_layout = (RelativeLayout)findViewById(R.id.qqlayout);
		address_layout = (RelativeLayout)findViewById(R.id.adresslayout);
		web_layout = (RelativeLayout)findViewById(R.id.weblayout);
	}

	/**
	 * Handles the reply to the resume-load request; codes other than 200 only dismiss the progress
	 * dialog.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (dialog != null) {
				dialog.dismiss();
			}
			switch (msg.what) {
			case 200:
				String returns = (String) msg.obj;
				// The parsed list has a fixed layout: index 0 is the status, 2 the basic info
				// bean, 3 to 5 the education, work and training lists, and 6 the contact bean;
				// index 1 is not read here.
				List<Object> chosenList = JsonToBean.QSSEARCHJIANLI(returns, JLJSInfo.class,
						JLJSEDUInfo.class, JLJSTRAInfo.class, JLJSWORKInfo.class, JLJSCONTACTInfo.class);
				Log.i("gong", chosenList + "44444444444444");
				// Only status "1" fills the page; any other status leaves every label as it was.
				if ("1".equals(chosenList.get(0).toString())) {
					JLJSInfo jljsinfo = (JLJSInfo) chosenList.get(2);

					List<Object> list_edu = (List<Object>) chosenList.get(3);
					// The loop keeps only the last entry: for a list of three entries, eduinfo
					// ends as the entry at index 2. With a null or empty list, the fresh bean
					// built here is what the labels below display. The work and training loops
					// follow the same pattern.
					JLJSEDUInfo eduinfo = new JLJSEDUInfo();
					if (list_edu != null) {
						for (int i = 0; i < list_edu.size(); i++) {
							eduinfo = (JLJSEDUInfo) list_edu.get(i);
						}
					}
					Log.i("gong", list_edu + "eeeeeeeeeeeeeeee");

					List<Object> list_work = (List<Object>) chosenList.get(4);
					JLJSWORKInfo workinfo = new JLJSWORKInfo();
					if (list_work != null) {
						for (int i = 0; i < list_work.size(); i++) {
							workinfo = (JLJSWORKInfo) list_work.get(i);
						}
					}
					Log.i("gong", list_work + "wwwwwwwww");

					List<Object> list_tra = (List<Object>) chosenList.get(5);
					JLJSTRAInfo traininfo = new JLJSTRAInfo();
					Log.i("gong", list_tra + "ttttttttttttttttttttttttt");
					if (list_tra != null) {
						for (int i = 0; i < list_tra.size(); i++) {
							traininfo = (JLJSTRAInfo) list_tra.get(i);
						}
					}
					
					JLJSCONTACTInfo contactinfo = (JLJSCONTACTInfo) chosenList.get(6);
					Log.i("gong", contactinfo + "ccccccccccc");
					// With a contact part, the six contact rows are shown and filled in; without
					// one, the contact notice and the download button are shown instead.
					if (contactinfo != null) {
						xm_layout.setVisibility(View.VISIBLE);
						tele_layout.setVisibility(View.VISIBLE);
						email_layout.setVisibility(View.VISIBLE);
						qq_layout.setVisibility(View.VISIBLE);
						address_layout.setVisibility(View.VISIBLE);
						web_layout.setVisibility(View.VISIBLE);
						xm2_text.setText(contactinfo.getFullname());
						telephone_text.setText(contactinfo.getTelephone());
						email_text.setText(contactinfo.getEmail());
						qq_text.setText(contactinfo.getQq());
						address_text.setText(contactinfo.getAddress());
						website_text.setText(contactinfo.getWebsite());
					} else {
						lianxifs_text.setVisibility(View.VISIBLE);
						xiazaibutton.setVisibility(View.VISIBLE);
					}
					
					// The title is the full name followed by the suffix "的简历", so a name "X" gives
					// "X的简历".
					jlmc_text.setText(jljsinfo.getFullname() + "的简历");
					xm_text.setText(jljsinfo.getFullname());
					sex_text.setText(jljsinfo.getSex_cn());
					age_text.setText(jljsinfo.getAge());
					sg_text.setText(jljsinfo.getHeight() );
					marry_text.setText(jljsinfo.getMarriage_cn());
					zuixueli_text.setText(jljsinfo.getEducation_cn());
					liulan1_text.setText(jljsinfo.getClick());
					huji_text.setText(jljsinfo.getHouseholdaddress());
					lianxi_text.setText(jljsinfo.getAddress());
					rtime_text.setText(jljsinfo.getRefreshtime());
					dengji_text.setText(jljsinfo.getTalent());
					zuijin_text.setText(jljsinfo.getRecentjobs());
					xingzhi_text.setText(jljsinfo.getNature_cn());
					qwgz_text.setText(jljsinfo.getDistrict_cn());
					yuexin_text.setText(jljsinfo.getWage_cn());
					qwgw_text.setText(jljsinfo.getIntention_jobs());
					qwhy_text.setText(jljsinfo.getTrade_cn());
					jineng_text.setText(jljsinfo.getTag());

					kaishi_text.setText(eduinfo.getStart());
					zhongzhi_text.setText(eduinfo.getEndtime());
					xuexiao_text.setText(eduinfo.getSchool());
					hdxueli_text.setText(eduinfo.getEducation_cn());
					zhuanye_text.setText(eduinfo.getSpeciality());

					qiye_text.setText(workinfo.getCompanyname());
					congshi_text.setText(workinfo.getJobs());
					yeji_text.setText(workinfo.getAchievements());
					jieshao_text.setText(workinfo.getCompanyprofile());

					kaishi2_text.setText(traininfo.getStart());
					zhongzhi2_text.setText(traininfo.getEndtime());
					peixunjigou_text.setText(traininfo.getAgency());
					perxunkecheng_text.setText(traininfo.getCourse());
					peixunmiaoshu.setText(traininfo.getDescription());
				}
			}
		}
	};
	
	
	/**
	 * Handles the reply to the download request; JsonToBean.shuaxin gives a list with the status
	 * at index 0.
	 */
	Handler handler2 = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 200:
				// 数据处理
				String result = (String) msg.obj;
				List<Object> resumlist = JsonToBean.shuaxin(result);
				Log.i("gong", resumlist + "dddddddddddddddddd");
				// On status "0", the text at index 1 is shown as the failure reason.
				if (resumlist.get(0).equals("0")) {
					// 下载失败
					Toast.makeText(JLJSZXActivity.this, resumlist.get(1).toString(), Toast.LENGTH_LONG)
							.show();
				}

				// On status "1", the text at index 2 is shown as the success message.
				if (resumlist.get(0).equals("1")) {
					// 下载成功
					Toast.makeText(JLJSZXActivity.this, resumlist.get(2).toString(), Toast.LENGTH_LONG)
							.show();
					// The new intent carries no extras; the new instance reads the resume id again
					// from ZXJLActivity.jianli_ID and repeats the whole load.
					Intent intent = new Intent(JLJSZXActivity.this, JLJSZXActivity.class);
					
					startActivity(intent);
					// Finishing this instance keeps the old, outdated page from staying on the
					// back stack beneath the reloaded one.
					JLJSZXActivity.this.finish();

				}

				break;
			}

		}
	};
}
