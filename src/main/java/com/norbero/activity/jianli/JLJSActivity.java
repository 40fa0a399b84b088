/*
 * Shows one resume fetched from the job site and lets a logged-in user download it. onCreate works
 * out the resume id from the "from_where" extra, shows a progress dialog and posts the request on
 * a background thread, whose reply reaches `handler`; that handler fills the basic, education,
 * work, training and contact views. The download button posts a second request whose reply goes to
 * `handler2`; on success the activity restarts itself with the same extras, so the resume is
 * fetched again. The credentials and `jianli_id` are the state that both requests share.
 */
package com.norbero.activity.jianli;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.norbero.utils.AsyncImageLoader;
import com.norbero.utils.RequestFactory;
import com.norbero.utils.RequestRunnableList;

import java.util.ArrayList;
import java.util.List;

public class JLJSActivity extends Activity {
	/**
	 * Read once, when the activity object is constructed, from the static text views of
	 * MemberCenterActivity, so those views must already exist at that point. An empty value is
	 * treated as "not logged in" by the download button.
	 */
	private String user_name = MemberCenterActivity.username.getText().toString().trim();
	private String pass_word = MemberCenterActivity.password.getText().toString().trim();
	/**从哪个Activity跳转过来*/
	private String mFromWhere;

	/**建立简历*/
	private TextView jlmc_text;
	private TextView xm_text;
	private TextView sex_text;
	private TextView age_text;
	private TextView sg_text;
	private TextView marry_text;
	private TextView zuixueli_text;
	private TextView liulan1_text;
	private TextView huji_text;
	private TextView lianxi_text;
	private TextView rtime_text;
	private TextView dengji_text;
	private TextView zuijin_text;
	private TextView xingzhi_text;
	private TextView qwgz_text;
	private TextView yuexin_text;
	private TextView qwgw_text;
	private TextView qwhy_text;
	private TextView jineng_text;
	private ImageButton fanhui_button;
	private Button xiazaibutton;
	private ProgressDialog dialog;
	private AsyncImageLoader mAsyncImageLoader;
	private ImageView mImgPhoto;
	
	private LinearLayout mLlTelphone;

	/**教育背景*/
	private TextView kaishi_text;
	private TextView zhongzhi_text;
	private TextView xuexiao_text;
	private TextView zhuanye_text;
	private TextView hdxueli_text;
	/**工作经历*/
	private TextView qiye_text;
	private TextView congshi_text;
	private TextView yeji_text;
	private TextView jieshao_text;
	/**培训经历*/
	private TextView kaishi2_text;
	private TextView zhongzhi2_text;
	private TextView peixunjigou_text;
	private TextView perxunkecheng_text;
	private TextView peixunmiaoshu;
	/**联系方式*/
	private TextView lianxifs_text;
	private TextView xm2_text;
	private TextView telephone_text;
	private TextView email_text;
	private TextView qq_text;
	private TextView address_text;
	private TextView website_text;
	private RelativeLayout xm_layout;
	private RelativeLayout tele_layout;
	private RelativeLayout email_layout;
	private RelativeLayout qq_layout;
	private RelativeLayout address_layout;
	private RelativeLayout web_layout;
	private String jianli_id;
	
	private ImageView mImgViewDailing;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.jianlijieshao);
		
		// May be null; the literal-first equals checks below then fall through to the final else
		// branch.
		mFromWhere = getIntent().getStringExtra("from_where");
		
		mLlTelphone = (LinearLayout) findViewById(R.id.llTelphone);
		
		// For "create" and "wxzjl" the id comes from "pid" or "resume_id" and the telephone row is
		// hidden. For "wsddjl" and "rck" only "resume_id" is read and the row keeps its layout
		// visibility. Any other value, null included, takes the id from SSJLActivity.jianli_ID and
		// shows the row.
		if("create".equals(mFromWhere)){
			jianli_id = getIntent().getStringExtra("pid");
			
			mLlTelphone.setVisibility(View.GONE);
		}else if("wxzjl".equals(mFromWhere)){
			jianli_id = getIntent().getStringExtra("resume_id");
			
			mLlTelphone.setVisibility(View.GONE);
		}else if("wsddjl".equals(mFromWhere)){
			jianli_id = getIntent().getStringExtra("resume_id");
		}else if("rck".equals(mFromWhere)){
			jianli_id = getIntent().getStringExtra("resume_id");
		}else{
			jianli_id = SSJLActivity.jianli_ID;

			mLlTelphone.setVisibility(View.VISIBLE);
		}
		
		
		mAsyncImageLoader = new AsyncImageLoader();
		mImgPhoto = (ImageView) findViewById(R.id.imgPhoto);
		// Opened before the request starts and closed by `handler` on whatever message arrives. It
		// is cancelable so the user can dismiss it if no reply comes.
		dialog = ProgressDialog.show(JLJSActivity.this, "", "正在加载，请稍候...");
		dialog.setCancelable(true);
		fanhui_button = (ImageButton) findViewById(R.id.fanhui);
		xiazaibutton = (Button) findViewById(R.id.xiazaibun);
		fanhui_button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		xiazaibutton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// With either credential empty, only a toast is shown and no download request is
				// sent.
				if(user_name.equals("")||pass_word.equals("")){
					Toast.makeText(JLJSActivity.this, "请登录后操作", Toast.LENGTH_LONG).show();
				} else {
					// The request body carries the same credentials and resume id that are used
					// for the view request below.
					String jsonStr = RequestFactory.shuaxinjianli(user_name,pass_word,jianli_id);
					String addr ="https://www.jobsite.example/android/plus/user_download_resume.php?act=download";
					RequestRunnableList run = new RequestRunnableList(jsonStr, handler2,addr);
					Thread thread = new Thread(run);
					thread.start();
					handler2.sendEmptyMessage(0);
				}
			}
		});
		
		mImgViewDailing = (ImageView) findViewById(R.id.imgViewDailing);
		mImgViewDailing.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				Dialog alertDialog = new AlertDialog.Builder(JLJSActivity.this)
				.setTitle("拨号提示")
				.setMessage("您确定要拨打电话咨询吗？")
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					
					public void onClick(DialogInterface dialog, int which) {
						// Takes the number shown in the view at the moment of the click.
						// ACTION_DIAL only opens the dialer with the number filled in, so the user
						// still confirms the call there.
						Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"+telephone_text.getText().toString()));
						startActivity(intent);
					}
				})
				.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
					}
				})
				.create();//创建对话框
				alertDialog.show();
			}
		});

		// The request starts before the text views below are looked up. This is fine because
		// `handler` runs on the main thread, and its message cannot be handled until onCreate has
		// returned and every view is bound.
		String jsonStr = RequestFactory.JLJS(jianli_id, user_name,pass_word);
		String urlStr = "https://www.jobsite.example/android/resume-show.php";
		RequestRunnableList runnable = new RequestRunnableList(jsonStr,
				handler, urlStr);
		Thread mThread = new Thread(runnable);
		mThread.start();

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
	 * Created as a field while the activity is constructed on the main thread, so its messages are
	 * handled on the main thread and may touch views. Only what == 200, with the response string
	 * in obj, is acted on.
	 */
	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Closed before the switch, so the spinner also goes away when a reply has a code
			// other than 200.
			if (dialog != null) {
				dialog.dismiss();
			}
			switch (msg.what) {
			case 200:
				String response = (String) msg.obj;
				// The returned list is used by position: 0 is the status, 2 the main resume bean,
				// 3, 4 and 5 the education, work and training lists, and 6 the contact bean. Index
				// 1 is not read here.
				List<Object> list = JsonToBean.QSSEARCHJIANLI(response, JLJSInfo.class,
						JLJSEDUInfo.class, JLJSTRAInfo.class,
						JLJSWORKInfo.class, JLJSCONTACTInfo.class);
				// Views are filled only when the status is "1". For any other status they keep
				// their layout text.
				if ("1".equals(list.get(0).toString())) {
					JLJSInfo result = (JLJSInfo) list.get(2);
					List<Object> edulist = (List<Object>) list.get(3);
					JLJSEDUInfo edures = new JLJSEDUInfo();
					if (edulist != null) {
						// Each pass overwrites `edures`, so after the loop it holds the last
						// entry. For example, with three schools only the third is shown. A null
						// or empty list leaves the freshly built bean in place.
						for (int i = 0; i < edulist.size(); i++) {
							edures = (JLJSEDUInfo) edulist.get(i);
						}
					}
					List<Object> worklist = (List<Object>) list.get(4);
					JLJSWORKInfo workres = new JLJSWORKInfo();
					if (worklist != null) {
						// Same rule as for education: only the last work entry is shown.
						for (int i = 0; i < worklist.size(); i++) {
							workres = (JLJSWORKInfo) worklist.get(i);
						}
					}
					List<Object> tralist = (List<Object>) list.get(5);
					JLJSTRAInfo traresult = new JLJSTRAInfo();
					if (tralist != null) {
						// Same rule again: only the last training entry is shown.
						for (int i = 0; i < tralist.size(); i++) {
							traresult = (JLJSTRAInfo) tralist.get(i);
						}
					}
					JLJSCONTACTInfo contactresult = (JLJSCONTACTInfo) list.get(6);
					// When contact details come back, all six contact rows are shown, but a row's
					// text is replaced only when its value is non-null and non-blank. Otherwise
					// the layout's text stays. When the bean is null, the contact hint and the
					// download button are shown instead.
					if (contactresult != null) {
						xm_layout.setVisibility(View.VISIBLE);
						email_layout.setVisibility(View.VISIBLE);
						qq_layout.setVisibility(View.VISIBLE);
						tele_layout.setVisibility(View.VISIBLE);
						address_layout.setVisibility(View.VISIBLE);
						web_layout.setVisibility(View.VISIBLE);
						if (contactresult.getFullname() != null
								&& !"".equals(contactresult.getFullname().trim())) {
							xm2_text.setText(contactresult.getFullname());
						}
						if (contactresult.getTelephone() != null
								&& !"".equals(contactresult.getTelephone().trim())) {
							// The dial icon becomes visible only when a non-blank telephone number
							// is present, so the dial dialog cannot be opened from this reply with
							// an empty number.
							mImgViewDailing.setVisibility(View.VISIBLE);
							telephone_text.setText(contactresult.getTelephone());
						}
						if (contactresult.getAddress() != null
								&& !"".equals(contactresult.getAddress().trim())) {
							address_text.setText(contactresult.getAddress());
						}
						if (contactresult.getWebsite() != null
								&& !"".equals(contactresult.getWebsite().trim())) {
							website_text.setText(contactresult.getWebsite());
						}
						if (contactresult.getEmail() != null
								&& !"".equals(contactresult.getEmail().trim())) {
							email_text.setText(contactresult.getEmail());
						}
						if (contactresult.getQq() != null
								&& !"".equals(contactresult.getQq().trim())) {
							qq_text.setText(contactresult.getQq());
						}
					} else {
						lianxifs_text.setVisibility(View.VISIBLE);
						xiazaibutton.setVisibility(View.VISIBLE);
					}
					jlmc_text.setText(result.getFullname() + "的简历");
					xm_text.setText(result.getFullname());
					sex_text.setText(result.getSex_cn());
					age_text.setText(result.getAge());
					sg_text.setText(result.getHeight());
					marry_text.setText(result.getMarriage_cn());
					zuixueli_text.setText(result.getEducation_cn());
					liulan1_text.setText(result.getClick());
					huji_text.setText(result.getHouseholdaddress());
					lianxi_text.setText(result.getAddress());
					rtime_text.setText(result.getRefreshtime());
					// Only the string "1" maps to 普通; every other value, null included, is shown
					// as 高级.
					dengji_text.setText("1".equals(result.getTalent()) ? "普通" : "高级");
					zuijin_text.setText(result.getRecentjobs());
					xingzhi_text.setText(result.getNature_cn());
					qwgz_text.setText(result.getDistrict_cn());
					yuexin_text.setText(result.getWage_cn());
					qwgw_text.setText(result.getIntention_jobs());
					qwhy_text.setText(result.getTrade_cn());
					jineng_text.setText(result.getSpecialty());
					String mImgSrcUrl = result.getPhoto_img();
					Log.d("kui", "mImgSrcUrl------->"+mImgSrcUrl);
					// The server returns a bare file name, which is appended to the thumbnail
					// directory URL. A null or empty name leaves the photo view as it is in the
					// layout.
					if(mImgSrcUrl != null && !"".equals(mImgSrcUrl)) {
						mImgSrcUrl = "http://www.jobsite.example/data/photo/thumb/" + mImgSrcUrl;
						Log.d("kui", "mImgSrcUrl------->"+mImgSrcUrl);
						// If loadDrawable returns a drawable, it is set right away below.
						// Otherwise the callback sets the image later, but only when it receives a
						// non-null drawable.
						Drawable drawable = mAsyncImageLoader.loadDrawable(mImgSrcUrl, new AsyncImageLoader.ImageCallback() {

							public void imageLoaded(Drawable imageDrawable, String imageUrl) {
								if(imageDrawable != null && mImgPhoto != null) {
									mImgPhoto.setImageDrawable(imageDrawable);
								}
							}
						});
						if (drawable != null) {
							mImgPhoto.setImageDrawable(drawable);
						}
					}
					// These setters use the beans picked by the loops above, so an entry type with
					// no data leaves the text as whatever the empty bean's getters return.
					kaishi_text.setText(edures.getStart());
					zhongzhi_text.setText(edures.getEndtime());
					xuexiao_text.setText(edures.getSchool());
					hdxueli_text.setText(edures.getEducation_cn());
					zhuanye_text.setText(edures.getSpeciality());
					qiye_text.setText(workres.getCompanyname());
					congshi_text.setText(workres.getJobs());
					yeji_text.setText(workres.getAchievements());
					jieshao_text.setText(workres.getCompanyprofile());
					kaishi2_text.setText(traresult.getStart());
					zhongzhi2_text.setText(traresult.getEndtime());
					peixunjigou_text.setText(traresult.getAgency());
					perxunkecheng_text.setText(traresult.getCourse());
					peixunmiaoshu.setText(traresult.getDescription());
				}

				break;

			default:
				break;
			}
		}
	};
	/**
	 * Handles the download reply on the main thread. As with `handler`, only what == 200, with the
	 * response string in obj, is processed.
	 */
	Handler handler2 = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 200:
				String res = (String) msg.obj;
				List<Object> shuaxinlist = JsonToBean.shuaxin(res);
				// Status "0" shows the server message at index 1. Status "1" shows the message at
				// index 2. Any other status gives no feedback.
				if (shuaxinlist.get(0).equals("0")) {
					Toast.makeText(JLJSActivity.this,
							shuaxinlist.get(1).toString(), Toast.LENGTH_LONG).show();
				}
				if (shuaxinlist.get(0).equals("1")) {
					Toast.makeText(JLJSActivity.this,
							shuaxinlist.get(2).toString(), Toast.LENGTH_LONG).show();
					// Restarts this screen with a copy of the current extras, so "from_where" and
					// the id keys lead onCreate to the same resume id and the resume is requested
					// again. Calling finish removes the old instance, so pressing Back does not
					// return to the page as it was before the download.
					Intent intent = new Intent(JLJSActivity.this,JLJSActivity.class);
					intent.putExtras(getIntent());
					startActivity(intent);
					finish();
				}
				break;
			default:
				break;
			}
		}
	};
}
