/*
 * Shows the details of one job posting and lets a logged-in user submit one of their resumes for
 * it. onCreate starts a background request for the job id, and handler fills the views from the
 * reply. handler also stores the company ids, coordinates and name in fields, some of them public
 * static, which the map screen reads. The apply button sends the member's credentials and routes
 * the reply to handler1, which offers a single-choice list of resumes. Confirming that list sends
 * the application, and handler2 reports the outcome.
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

public class ZWJSThreeActivity extends Activity {

	private TextView all_text;
	private Button tdjl_btn;  ///投递简历
	private ImageButton fanhui_button;// 返回
	private TextView zwmc_text;// 岗位名称
	private TextView gsmc_text;// 公司名称
	private TextView zwrq_text;// 招聘日期
	private TextView yuex_text;// 月薪
	private TextView xuel_text;// 文化程度
	private TextView gzjy_text;// 工作经验
	private TextView gzdq_text;// 工作地区
	private TextView zwms_text;// 职位描述
	private TextView lxr_text;// 联系人
	private TextView lxdh_text;// 联系电话
	private TextView lxyx_text;// 联系邮箱
	private TextView lxqq_text;// 联系QQ
	private TextView lxdz_text;// 联系地址
	private TextView zwrs_text;// 招聘人数
	private ImageView mImgViewDailing;
	private TextView mTxtShowMap;
	private double mLatOfJob;
	private double mLonOfJob;
	/**
	 * Public static, so it holds the value from the most recently loaded job, not from this
	 * instance alone.
	 */
	public static String gongsi_uid;// 公司id
	public static String gongsi_iD;
	/**
	 * Overwritten on each pass of the resume loop in handler1, so it ends up holding the last
	 * resume's title.
	 */
	public static String jl_title;// 删选到得简历标题
	/**
	 * The resume id that is sent on confirm. The dialog's preselection and each tap on a choice
	 * update it.
	 */
	public static int jl_id;// 删选到得简历id
	public static 	String xszwmc;// 用于切换职位和公司界面传递参数
	/**
	 * Copied once, when the instance is created, so later changes to GXZPZWActivity.zhiw_ID do not
	 * reach this screen.
	 */
	private String zhiwei_id = GXZPZWActivity.zhiw_ID;
	/**
	 * Filled on each apply click and reused by the confirm step, so both requests use the same
	 * credentials.
	 */
	public static String user_name = "";
	public static String pass_word = "";
	/**
	 * Set to null when the resume request reports failure; otherwise it holds one title per
	 * resume, in list order.
	 */
	private String [] titles ;
	public static String companyName;
	private ProgressDialog dialog ;
	/*
	 * 下面是简历投递相关部分
	 */
	 List<TDJLInfo> lists = new ArrayList<TDJLInfo>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zhiweijieshao);
		// handler dismisses this dialog on any incoming message, including non-200 ones. Making it
		// cancelable lets the user close it early.
		dialog = ProgressDialog.show(ZWJSThreeActivity.this,"","正在加载，请稍候...");
		dialog.setCancelable(true);
		// The request starts before the views are bound. This works because handler runs on the
		// main looper and cannot process the reply until onCreate has returned.
		String path = RequestFactory.ZWJS(zhiwei_id);
		String url = "http://www.talentjobs.example/android/jobs-show.php";
		Log.i("LJQ", path);
		RequestRunnableList run = new  RequestRunnableList(path,handler,url);
		Thread thread = new Thread(run);
		thread.start();

		all_text = (TextView)findViewById(R.id.zhiweiall);
		tdjl_btn = (Button)findViewById(R.id.toudijianli);
		fanhui_button = (ImageButton) findViewById(R.id.fanhui);
		zwmc_text = (TextView)findViewById(R.id.zhiweimingcheng);
		gsmc_text = (TextView)findViewById(R.id.gongsimingcheng);
		zwrq_text = (TextView)findViewById(R.id.zhiweiriqi);
		yuex_text = (TextView)findViewById(R.id.yuexin);
		xuel_text =(TextView)findViewById(R.id.xueli);
		gzjy_text = (TextView)findViewById(R.id.gongzuojingyan);
		gzdq_text =(TextView)findViewById(R.id.gongzuodiqu);
		zwms_text = (TextView)findViewById(R.id.zhiweimiaoshu);
		lxr_text = (TextView)findViewById(R.id.lianxi_pop);
		lxdh_text =(TextView)findViewById(R.id.lianxi_tel);
		lxyx_text =(TextView)findViewById(R.id.lianxi_email);
		lxqq_text = (TextView)findViewById(R.id.lianxi_qq);
		lxdz_text = (TextView)findViewById(R.id.lianxi_add);
		zwrs_text = (TextView)findViewById(R.id.gongsirenshu);
		mImgViewDailing = (ImageView)findViewById(R.id.imgViewDailing);

		// handler hides this icon when the loaded phone number is empty.
		mImgViewDailing.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Dialog dialog = new AlertDialog.Builder(ZWJSThreeActivity.this) 
				.setTitle("拨号提示")                                  
				.setMessage("您确定要拨打电话咨询吗？")                        
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {   	       
					@Override         
					public void onClick(DialogInterface dialog, int which) {  

						// ACTION_DIAL only opens the dialer with the number filled in. It does not
						// place the call.
						Intent intent = new Intent(Intent.ACTION_DIAL,Uri.parse("tel:"+lxdh_text.getText().toString()));    
						startActivity(intent);

					}           
				})        
				.setNegativeButton("取消", new DialogInterface.OnClickListener() {            
					@Override        
					public void onClick(DialogInterface dialog, int which) {
					}        
				})    
				.create();              
				dialog.show();              
			}
		});

		mTxtShowMap = (TextView)findViewById(R.id.txtShowMap);
		mTxtShowMap.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Both coordinates stay at 0.0 until the job detail has loaded, so a tap before
				// that passes zeros.
				Intent intent = new Intent(ZWJSThreeActivity.this,JobDetailsMapAty.class);   
				intent.putExtra("latOfJob", mLatOfJob);
				intent.putExtra("lonOfJob", mLonOfJob);
				intent.putExtra("companyName", companyName);
				startActivity(intent);
			}
		});



		
		
		
		gsmc_text.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ZWJSThreeActivity.this,GSJSThreeActivity.class);
				startActivity(intent);
			}
		});

		all_text.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ZWJSThreeActivity.this,GSAllThreeActivity.class);
				startActivity(intent);
			}
		});

		fanhui_button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		/*
		 * 投递简历
		 */
		tdjl_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// The credentials come straight from MemberCenterActivity's static text fields.
				// Both must be non-empty after trimming, otherwise only the login-required toast
				// appears.
				user_name = MemberCenterActivity.username.getText().toString().trim();
				pass_word = MemberCenterActivity.password.getText().toString().trim();
				if(!user_name.equals("")&&!pass_word.equals("")){
					String path = RequestFactory.MobileLogin(user_name, pass_word);
					String url = "https://www.talentjobs.example/android/plus/user_apply_jobs.php?act=app";
					RequestRunnableList run = new  RequestRunnableList(path,handler1,url);
					Thread thread = new Thread(run);
					thread.start();
					
				}else {
					Toast.makeText(ZWJSThreeActivity.this, "请登录后操作", Toast.LENGTH_LONG).show();
				}
				
				
			}
		});
		
	}
	/**
	 * Handles the resume-list reply. It expects index 0 to hold the status, index 1 a message and
	 * index 2 the resume list.
	 */
	Handler handler1 = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 200:
				String str = (String) msg.obj;
				List list = JsonToBean.ZhiWeiFromJson(str, TDJLInfo.class);
				// Any status other than "1" clears titles and shows the server message at index 1.
				if("1".equals(list.get(0).toString())){

					lists =(List<TDJLInfo>) list.get(2);
					titles = new String[lists.size()];

					for(int i = 0;i<lists.size();i++){
						
						TDJLInfo tjif =lists.get(i);
						jl_title =tjif.getTitle(); 
						jl_id = tjif.getId();
						titles[i]=tjif.getTitle();

					}
				}else{
					titles = null;
					Toast.makeText(ZWJSThreeActivity.this, list.get(1).toString(), Toast.LENGTH_LONG).show();
				}

				// An empty resume list produces no dialog and no toast.
				if(titles != null&&titles.length!=0){

					// 默认选中第一份简历
					jl_id = lists.get(0).getId();
					// The preselected index 0 matches the jl_id reset just above. Without that
					// reset, three resumes would leave jl_id at the third id from the loop while
					// the first item shows as checked.
					AlertDialog alert = new AlertDialog.Builder(ZWJSThreeActivity.this).setTitle("请选择你要投递的简历").setSingleChoiceItems(titles,0, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {     //设置单选 多选用setmultichoices 
							// whichButton is the tapped row's index, which lines up with lists
							// because titles was built in the same order.
							jl_id = lists.get(whichButton).getId();
						}  
					}).setPositiveButton("确认",new DialogInterface.OnClickListener() {     	               
						public void onClick(DialogInterface dialog, int whichButton) {  		
							// Uses the credentials saved at click time and the jl_id of the
							// current choice.
							String path = RequestFactory.toudijianli(user_name, pass_word, zhiwei_id, jl_id);
							String url = "https://www.talentjobs.example/android/plus/user_apply_jobs.php?act=app_save";	
							RequestRunnableList run = new  RequestRunnableList(path,handler2,url);
							Thread thread = new Thread(run);
							thread.start();	
						}  
					}).setNegativeButton("取消", new DialogInterface.OnClickListener() {          
						public void onClick(DialogInterface dialog, int whichButton) {  			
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

	/******
	 * 投简历后handler
	 *****/
	private Handler handler2 = new Handler(){
		// Shows index 1 when the status is "0" and index 2 when it is "1". Any other status shows
		// nothing.
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			int what = msg.what;
			switch (what) {
			case 200:
				String res = (String) msg.obj;
				List<Object> list = JsonToBean.shuaxin(res);
				if(list.get(0).equals("0")){
					Toast.makeText(ZWJSThreeActivity.this, list.get(1).toString(), Toast.LENGTH_LONG).show();
				}
				if(list.get(0).equals("1")){
					Toast.makeText(ZWJSThreeActivity.this, list.get(2).toString(), Toast.LENGTH_LONG).show();
				}
				break;
			default:
				break;
			}
		};
	};



	/**
	 * Handles the job-detail reply. It fills the views only when the reply is what 200 with status
	 * "1"; other replies leave the views as laid out.
	 */
	Handler handler = new Handler(){
		@Override
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			if(dialog!=null){
				dialog.dismiss();
			}
			switch(msg.what){
			case 200:
				String str = (String) msg.obj;
				List list = JsonToBean.ZWJSFromJson(str, ZWJSInfo.class);
				if("1".equals(list.get(0).toString())){
					ZWJSInfo zwjs = (ZWJSInfo) list.get(2);
					gongsi_uid = zwjs.getUid();
					gongsi_iD =zwjs.getCompany_id();
					// map_y is read as the latitude and map_x as the longitude, in that order.
					mLatOfJob =zwjs.getMap_y();
					mLonOfJob =zwjs.getMap_x();
					// xszwmc and companyName both receive the company name, and the map intent
					// reads companyName.
					xszwmc = zwjs.getCompanyname();
					zwmc_text.setText(zwjs.getJobs_name());
					gsmc_text.setText(zwjs.getCompanyname());
					companyName = zwjs.getCompanyname();
					yuex_text.setText(zwjs.getWage_cn());
					gzjy_text.setText(zwjs.getExperience_cn());
					gzdq_text.setText(zwjs.getDistrict_cn());
					lxr_text.setText(zwjs.getContact());
					lxdh_text.setText(zwjs.getTelephone());
					
					// This check runs after setText, so an empty phone number hides the dial icon.
					// INVISIBLE keeps its layout space.
					if(TextUtils.isEmpty(lxdh_text.getText())){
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
