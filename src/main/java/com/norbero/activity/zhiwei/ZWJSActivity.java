/*
 * Shows one job posting and lets a logged-in user apply to it. onCreate sends a detail request for
 * the job id on a background thread, and `handler` fills the text views, stores the map
 * coordinates and copies company values into public static fields. Applying is a chain of three
 * requests: the apply button sends the user's credentials, `handler1` turns the returned resumes
 * into a single-choice dialog, and that dialog's confirm button sends the chosen resume id.
 * `handler2` then shows the server's reply as a toast. `user_name`, `pass_word` and `jl_id` are
 * the state that links these steps.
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

public class ZWJSActivity extends Activity {
	protected static final String TAG = "ZWJSActivity";
	private ImageButton fanhui_button;
	private ImageView mImgViewDailing; //拨打电话的按钮
	private TextView mTxtShowMap; //  显示地图的按钮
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
	private TextView all_text;
	public static int jl_id;
	private Button tdjl_btn;
	public static String xszwmc;
	public static String companyName;
	public static  String user_name = "";
	public static  String pass_word = "";
	private String[] titles;
	/**
	 * Read once, when the instance is built, so this screen keeps whatever job id the list
	 * screen's static held at that moment.
	 */
	private String zhiwei_id=JJZPZWActivity.zhiw_ID;
	List<TDJLInfo> lists = new ArrayList<TDJLInfo>();
	public static String jl_title;
	private ProgressDialog dialog; 
	public static String gongsi_uid;
	public static String gongsi_id;
	/**
	 * Both coordinates stay 0.0 until the detail reply arrives, so opening the map before loading
	 * finishes passes zeros.
	 */
	private double mLatOfJob;
	private double mLonOfJob;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zhiweijieshao);
		// The dialog can be cancelled by the user; `handler` also dismisses it on any message,
		// whatever its code.
		dialog = ProgressDialog.show(this, "", "正在加载，请稍候...");
		dialog.setCancelable(true);
		 String json = RequestFactory.ZWJS(zhiwei_id);
		 String URL = "http://www.jobsite.example/android/jobs-show.php";
		 Log.i("LJQ", json);
		 // The runnable delivers its result to `handler` as a Message; only what == 200 is acted
		 // on below.
		 Runnable rl = new RequestRunnableList(json,handler,URL);
		 Thread thread = new Thread(rl);
		 thread.start();

		fanhui_button = (ImageButton) findViewById(R.id.fanhui);
		tdjl_btn = (Button) findViewById(R.id.toudijianli);
		all_text=(TextView) findViewById(R.id.zhiweiall);
		zwmc_text=(TextView) findViewById(R.id.zhiweimingcheng);
		gsmc_text = (TextView) findViewById(R.id.gongsimingcheng);
		zwrq_text=(TextView) findViewById(R.id.zhiweiriqi);
		yuex_text=(TextView) findViewById(R.id.yuexin);
		xuel_text=(TextView) findViewById(R.id.xueli);
		gzjy_text=(TextView) findViewById(R.id.gongzuojingyan);
		gzdq_text=(TextView) findViewById(R.id.gongzuodiqu);
		zwms_text=(TextView) findViewById(R.id.zhiweimiaoshu);
		lxr_text=(TextView) findViewById(R.id.lianxi_pop);
		lxdh_text=(TextView) findViewById(R.id.lianxi_tel);
		lxyx_text=(TextView) findViewById(R.id.lianxi_email);
		lxqq_text=(TextView) findViewById(R.id.lianxi_qq);
		lxdz_text=(TextView) findViewById(R.id.lianxi_add);
		zwrs_text=(TextView) findViewById(R.id.gongsirenshu);
		
		mImgViewDailing = (ImageView) findViewById(R.id.imgViewDailing);
		mImgViewDailing.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Dialog dialog = new AlertDialog.Builder(ZWJSActivity.this).setTitle("拨号提示")
						.setMessage("您确定要拨打电话咨询吗？")
						.setPositiveButton("确定", new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {
								// 拨打电话
								Intent intent=new Intent(Intent.ACTION_DIAL,
										Uri.parse("tel:"+lxdh_text.getText().toString()));
								startActivity(intent);
							}
						}).setNegativeButton("取消", new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {
							}
						}).create();
				dialog.show();
			}
		});
		mTxtShowMap = (TextView)findViewById(R.id.txtShowMap);
		mTxtShowMap.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 地图显示该职位
				Intent intent = new Intent(ZWJSActivity.this,JobDetailsMapAty.class);
				intent.putExtra("latOfJob", mLatOfJob);
				intent.putExtra("lonOfJob", mLonOfJob);
				intent.putExtra("companyName", companyName);
				startActivity(intent);
			}
		});
		gsmc_text.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				//公司名称点击事件
				Intent intent=new Intent(ZWJSActivity.this,GSJSActivity.class);
				startActivity(intent);
				
			}
		});
		all_text.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 查看该公司所有的招聘信息
				Intent intent=new Intent(ZWJSActivity.this,GSAllActivity.class);
				startActivity(intent);
				
			}
		});
		fanhui_button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		tdjl_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//点击投递简历
				user_name = MemberCenterActivity.username.getText().toString().trim();
				 pass_word = MemberCenterActivity.password.getText().toString().trim();
				 if(user_name.equals("")||pass_word.equals("")){
					 Toast.makeText(ZWJSActivity.this, "请登录后操作", Toast.LENGTH_LONG).show();
				 }else{
					 //登录并发送请求
						String json = RequestFactory.MobileLogin(user_name, pass_word);
						String URL = "https://www.jobsite.example/android/plus/user_apply_jobs.php?act=app";
						Runnable rl = new RequestRunnableList(json,handler1,URL);
						Thread thread = new Thread(rl);
						thread.start();
					 
				 }
			}
		});
	}

	 /**
	  * Receives the login reply that lists the user's resumes. As used here, index 0 is a status
	  * string ("1" means success), index 1 is a message and index 2 is the resume list.
	  */
	 Handler handler1 = new Handler() {
			public void handleMessage(android.os.Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case 200:
					String responseJson = (String) msg.obj;
					List<Object> list = JsonToBean.ZhiWeiFromJson(responseJson, TDJLInfo.class);
					if("1".equals((list.get(0)).toString())){
						lists= (List<TDJLInfo>) list.get(2);
						titles=new String[lists.size()];
						// After the loop, `jl_title` and `jl_id` hold the last resume's values,
						// but `jl_id` is reset before the dialog opens.
						for(int i=0;i<lists.size();i++){
							TDJLInfo tjif=lists.get(i);
							jl_title=tjif.getTitle();
							jl_id =tjif.getId();
							titles[i]=tjif.getTitle();
						}
					}else {
						// Clearing `titles` makes the guard below return, so a failed reply shows
						// only the toast.
						titles = null;
						Toast.makeText(ZWJSActivity.this, list.get(1).toString(), Toast.LENGTH_LONG).show();
					}

					
						// An empty resume list also stops here, so no dialog opens and nothing is
						// sent.
						if (titles==null||titles.length==0) {
						return;
					}
					
					// Pre-selects the first resume to match the checked index 0 in the dialog.
					// Confirming without tapping therefore applies with the first resume; for
					// example, tapping the third row sets `jl_id` to `lists.get(2).getId()`.
					jl_id = lists.get(0).getId();
					new AlertDialog.Builder(ZWJSActivity.this)
					.setTitle("请选择你要投递的简历")
					.setSingleChoiceItems(titles, 0,  
							new DialogInterface.OnClickListener() {
						@Override  
						public void onClick(DialogInterface dialog, int which) {  
							jl_id=lists.get(which).getId();
						}  
					}  
							)
					.setPositiveButton("确认", new DialogInterface.OnClickListener() {  
							@Override  
							public void onClick(DialogInterface dialog, int which) {  
								// Sends whatever `jl_id` holds when confirm is pressed: the
								// pre-selected first resume or the last row tapped.
								String json = RequestFactory.toudijianli(user_name, pass_word, zhiwei_id, jl_id);
								String URL = "https://www.jobsite.example/android/plus/user_apply_jobs.php?act=app_save";
								Runnable rl = new RequestRunnableList(json,handler2,URL);
								Thread thread = new Thread(rl);
								thread.start();
							}  
				}).setNegativeButton("取消",new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				}).show();
					
				}
			}
			
		};
		
		/**
		 * Handles the apply reply, which has the same status-first layout.
		 */
		private Handler handler2 = new Handler() {
			public void handleMessage(android.os.Message msg) {
				super.handleMessage(msg);
				int result = msg.what;
				switch (result) {
				case 200:
					String res = (String) msg.obj;
					List<Object> list = JsonToBean.shuaxin(res);
					// Status "0" shows the message at index 1, and status "1" shows the text at
					// index 2; any other status shows nothing.
					if(list.get(0).equals("0")){
						Toast.makeText(ZWJSActivity.this, list.get(1).toString(), Toast.LENGTH_LONG).show();
					}
					if(list.get(0).equals("1")){
						Toast.makeText(ZWJSActivity.this,list.get(2).toString(), Toast.LENGTH_LONG).show();
					}
					
					break;
				}
			}
		};
	/**
	 * Handles the job-detail reply; the loading dialog is closed before the status is checked, so
	 * it also closes on failure.
	 */
	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			if(dialog!=null){
				dialog.dismiss();
			}
			switch (msg.what) {
			case 200:
				String responseJson = (String) msg.obj;
				List<Object> list = JsonToBean.ZWJSFromJson(responseJson, ZWJSInfo.class);
				// When the status is not "1", the views keep their layout defaults and the
				// coordinates stay 0.0.
				if("1".equals((list.get(0)).toString())){
					ZWJSInfo zwjs=(ZWJSInfo)list.get(2);
					gongsi_id=zwjs.getCompany_id();
					// `map_y` is used as latitude and `map_x` as longitude; these are the values
					// the map button passes on.
					mLatOfJob = zwjs.getMap_y();
					mLonOfJob = zwjs.getMap_x();
					gongsi_uid = zwjs.getUid();
					xszwmc=zwjs.getCompanyname();
					zwmc_text.setText(zwjs.getJobs_name());
					companyName = zwjs.getCompanyname();
					gsmc_text.setText(zwjs.getCompanyname());
					yuex_text.setText(zwjs.getWage_cn());
					gzjy_text.setText(zwjs.getExperience_cn());
					gzdq_text.setText(zwjs.getDistrict_cn());
					lxr_text.setText(zwjs.getContact());
					lxdh_text.setText(zwjs.getTelephone());
					// The dial icon is hidden when no phone number came back. INVISIBLE keeps its
					// layout space, so the surrounding views do not shift.
					if (TextUtils.isEmpty(lxdh_text.getText())) {
						mImgViewDailing.setVisibility(View.INVISIBLE);
					}
					lxyx_text.setText(zwjs.getEmail());
					zwrq_text.setText(zwjs.getAddtime());
					xuel_text.setText(zwjs.getEducation_cn());
					lxqq_text.setText(zwjs.getQq());
					lxdz_text.setText(zwjs.getAddress());
					zwms_text.setText(zwjs.getContents());
					zwrs_text.setText(zwjs.getAmount());
				}

			break;
			}
		}
	};

}
