/*
 * Company member home screen: it copies the session parameters from MyApp.sUserMap into mParamMap,
 * wires up the clickable rows and shows a welcome line. Each onStart sends those parameters to the
 * company-info endpoint and fills the counters from the reply. Most rows just open another screen.
 * Publishing a job first asks the job-add endpoint with act=add and opens PostJobAty only on
 * success; otherwise the server message appears in a dialog. Logout clears the credentials stored
 * in MemberCenterActivity.sp, and the back key offers to end the whole process. Server replies are
 * lists: index 0 is the status ("1" means success), index 1 the message and index 2 the payload.
 */
package com.norbero.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.norbero.beans.QYZXInfo;
import com.norbero.net.HttpCallBack;
import com.norbero.net.HttpRequesterTask;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

/********************************************************************************
 *                                                                              *
 * 		CLASS:		 QYCenterActivity                                             *
 *                                                                              *
 * 		METHOD:		企业主页 *
 *                                                                              *
 *******************************************************************************/

public class QYCenterActivity extends Activity implements View.OnClickListener {

	private static final String TAG = "QYCenterActivity";

	private RelativeLayout fbzw_layout, qyzxglzw_layout, wxzdjl_layout, wsddjl_layout, wfqdms_layout, rck_layout,
			grzl_layout, xgmm_layout, aqtc_layout,zhzt_layout,mfuwu_Layout,qyziliao_Layout;
	private Intent post_Intent,mang_Intent,fuwu_Intent,qyziliao_Intent;
	private TextView mjifen_Text,mfuwu_text,glzw_text,xzjl_text,sdjl_text,msyq_text,
 					czTextView,	rck_text;
	/**
	 * Static value taken from MemberCenterActivity.qiye_uid when the class loads; onCreate copies
	 * it again, because the static initializer runs once per process and the value may have
	 * changed after a later login.
	 */
	public static String xiazaijianli_str,qiye_Uid = MemberCenterActivity.qiye_uid;
	private String str,error;
		private ProgressDialog progressDialog;
	/**
	 * Request parameters shared by both requests. requestData adds act=add to this same map, so
	 * after a publish attempt later info requests also carry that key.
	 */
	private Map<String, String> mParamMap = new HashMap<String, String>();
	private HttpRequesterTask mhttpRequesterTask, mmhttpRequesterTask;
 /**
  * Opened in onCreate on the private preferences file myCenterInfo; logout writes to
  * MemberCenterActivity.sp instead.
  */
 private SharedPreferences sp;
 /**
  * Operation mode returned by company_info; the value "2" reveals the service row.
  */
 private String moshi_string;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.qycenter);
		// Refreshes the static uid so other screens that read QYCenterActivity.qiye_Uid see the
		// current login.
		qiye_Uid = MemberCenterActivity.qiye_uid;

		 sp = getSharedPreferences("myCenterInfo",MODE_PRIVATE);

		mParamMap = new HashMap<String, String>();
		  // MyApp.getInstance() runs before the static sUserMap is read; its return value is not
		  // used.
		  MyApp.getInstance(); 
		  Set<Entry<String, String>> keyVals = MyApp.sUserMap.entrySet();
		  // Each session entry is copied one by one into the fresh map, so later puts on mParamMap
		  // leave sUserMap unchanged.
		  for(Entry<String, String> temp: keyVals){
		  mParamMap.put(temp.getKey(), temp.getValue()); }
		 
		this.initView();
	}

	@Override
	protected void onStart() {
		super.onStart();
		// putAll on every start writes the current session values over the older ones, so the
		// counters reload each time the screen comes back to the foreground.
		mParamMap.putAll(MyApp.sUserMap);
		jiazai();
		
	}
	public void initView() {

		// Service row; jiazai makes it visible only when the operation mode is "2", and nothing in
		// this class hides it again.
		mfuwu_Layout = (RelativeLayout) this.findViewById(R.id.fuwu_Layout);  
		mfuwu_Layout.setOnClickListener(this);           
		 
 
		fbzw_layout = (RelativeLayout) this.findViewById(R.id.fabuzhiwei); 
		fbzw_layout.setOnClickListener(this); 
		qyziliao_Layout = (RelativeLayout) this.findViewById(R.id.qyziliao_Layout); 
		qyziliao_Layout.setOnClickListener(this);  
		qyzxglzw_layout = (RelativeLayout) this.findViewById(R.id.qyzxglzw); 
		qyzxglzw_layout.setOnClickListener(this); 

		wxzdjl_layout = (RelativeLayout) this.findViewById(R.id.wxzdjl); 
		wxzdjl_layout.setOnClickListener(this);  

		wsddjl_layout = (RelativeLayout) this.findViewById(R.id.wsddjl); 
		wsddjl_layout.setOnClickListener(this);  

		wfqdms_layout = (RelativeLayout) this.findViewById(R.id.wfqdms); 
		wfqdms_layout.setOnClickListener(this);  

		rck_layout = (RelativeLayout) this.findViewById(R.id.myrencaiku); 
		rck_layout.setOnClickListener(this);  

		aqtc_layout = (RelativeLayout) this.findViewById(R.id.anquantuichu); 
		aqtc_layout.setOnClickListener(this);  

		xgmm_layout = (RelativeLayout) this.findViewById(R.id.qyxiugaimima); 
		xgmm_layout.setOnClickListener(this);  

		grzl_layout = (RelativeLayout) this.findViewById(R.id.gerenziliao); 
		grzl_layout.setOnClickListener(this);  

		zhzt_layout = (RelativeLayout) this.findViewById(R.id.qyzhzt); 
		zhzt_layout.setOnClickListener(this);         
 
		mjifen_Text = (TextView) this.findViewById(R.id.jifen_text);           
		mfuwu_text = (TextView) this.findViewById(R.id.fuwu_text); 
		glzw_text = (TextView)findViewById(R.id.zhiweiguanli);        
		
		  	xzjl_text = (TextView)findViewById(R.id.xiazaijianli);  
		   	sdjl_text = (TextView)findViewById(R.id.shoudaojianli); 
		   msyq_text = (TextView)findViewById(R.id.faqidemianshi); 
		 rck_text = (TextView)findViewById(R.id.rencaiku);  
		 
		  czTextView = (TextView)findViewById(R.id.chuanzhi1); 
	 	 // Login name passed in the extra "value"; if the extra is missing, Java string
	 	 // concatenation turns null into the text "null".
	 	 String result = getIntent().getStringExtra("value");
		   czTextView.setText("欢迎　"+result+"　登录"); 
	}
 

	/********************************************************************************
	 *                                                                              *
	 * 		CLASS:		 QYCenterActivity                                             *
	 *                                                                              *
	 * 		METHOD:		加载剩余积分及我的服务   各个简历 *
	 *                                                                              *
	 *******************************************************************************/
    public void jiazai()
    {
		// OnStart, onDoing and OnException are empty, so a failed info request leaves the counters
		// as they were, with no message.
		HttpCallBack<Object> httpCallback = new HttpCallBack<Object>() {   
			public void OnStart() {
			}
			public void onDoing() {
			}
			public void OnException(final Exception ex) {
			}
			public Object OnComplete(List<Object> list) {
				// A null list means no reply, and the screen is left unchanged.
				if (list == null) {
					return null;
				}
				// Status "1" means index 2 holds the company-info JSON, parsed into QYZXInfo; each
				// getter's value goes straight into its counter TextView.
				if ("1".equals(list.get(0).toString())) {

					QYZXInfo qyzxInfo = JSON.parseObject(list.get(2).toString(),
							QYZXInfo.class);
					mjifen_Text.setText(qyzxInfo.getPoints());   
						str = qyzxInfo.getSetmeal_name();
					mfuwu_text.setText(str);
					glzw_text.setText(qyzxInfo.getCount_jobs());  
					xzjl_text.setText(qyzxInfo.getCount_downresume());  
					sdjl_text.setText(qyzxInfo.getCount_receivedresume());  
					msyq_text.setText(qyzxInfo.getCount_interview());  
					rck_text.setText(qyzxInfo.getCount_favorites());  
					moshi_string = qyzxInfo.getOperation_mode();
                    // Only mode "2" shows the service row; any other value leaves its visibility
                    // as it is.
                    if("2".equals(moshi_string)){
                    	mfuwu_Layout.setVisibility(View.VISIBLE);
                    }
                    
				} else
				{

					// Any other status shows the server message from index 1.
					Toast.makeText(QYCenterActivity.this, list.get(1).toString(),
							3000).show();
				}
				return null;
			}
		};

	String url = "https://www.jobsite.example/android1_1/company/company_info.php";
		mmhttpRequesterTask = new HttpRequesterTask(httpCallback, mParamMap);
		mmhttpRequesterTask.execute(new String[] { url }); 
    }
	/********************************************************************************
	 *                                                                              *
	 * 		CLASS:		 QYCenterActivity                                             *
	 *                                                                              *
	 * 		METHOD:		onClick监听 *
	 *                                                                              *
	 *******************************************************************************/

	@Override
	public void onClick(View v) {
		// Each row id opens its own screen, except publish, which needs a server check first, and
		// logout, which needs a confirmation.
		switch (v.getId()) {  
		case R.id.fuwu_Layout:
			fuwu_Intent = new Intent(QYCenterActivity.this,VIPServiceAty.class);
			startActivity(fuwu_Intent);
			
			break;
		case R.id.qyziliao_Layout:
			qyziliao_Intent = new Intent(QYCenterActivity.this,PostJobQYAty.class);
			startActivity(qyziliao_Intent);
			
			break;
			
		case R.id.fabuzhiwei:
			
			// PostJobAty opens only after company_jobs_add returns status "1".
			requestData();
 	
			break;
		case R.id.qyzxglzw:
			mang_Intent= new Intent(QYCenterActivity.this,QYGLZWActivity.class);
			startActivity(mang_Intent);  
			break; 

		case R.id.wxzdjl:
			down_Intent = new Intent(QYCenterActivity.this,WXZDJLActivity.class);
			startActivity(down_Intent);
			break;

		case R.id.wsddjl:
			sou_Intent = new Intent(QYCenterActivity.this,WSDDJLActivity.class);
			startActivity(sou_Intent); 
			break;

		case R.id.wfqdms:
			faqi_Intent = new Intent(QYCenterActivity.this,WFQDMSYQActivity.class);
			startActivity(faqi_Intent); 
			break; 
			
		case R.id.myrencaiku: 
			ren_Intent = new Intent(QYCenterActivity.this,RCKActivity.class);
			startActivity(ren_Intent); 
			
			break;  
			 
		case R.id.gerenziliao: 
			ziliao_Intent = new Intent(QYCenterActivity.this,QYGRZLActivity.class);
			startActivity(ziliao_Intent); 
			
			break;
		case R.id.qyzhzt: 
			zhzt_Intent = new Intent(QYCenterActivity.this,ZHZTActivity.class);
			startActivity(zhzt_Intent); 
			
			break;

		case R.id.qyxiugaimima:
 
		 	mm_Intent = new Intent(QYCenterActivity.this,XGMMActivity.class);
			startActivity(mm_Intent); 
			
			break;

		case R.id.anquantuichu:
			// The dialog is built on the parent activity, so this screen is meant to run embedded
			// in a host activity.
			new AlertDialog.Builder(this.getParent()).setTitle("确认注销登录吗")
					.setPositiveButton("确认", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialogInterface, int i) {

							// Clears the saved username and password and turns off the auto-login
							// and remember flags; each put is committed separately.
							SharedPreferences.Editor editor = MemberCenterActivity.sp.edit();
							editor.putString("username", "").commit();
							editor.putString("password", "").commit();
							editor.putBoolean("zidongCheckBox", false).commit();
							editor.putBoolean("jizhuCheckBox", false).commit();

							// Goes back to MainActivity and finishes this screen, so back cannot
							// return to the logged-out center.
							Intent intent = new Intent(QYCenterActivity.this, MainActivity.class);
							startActivity(intent);

							QYCenterActivity.this.finish();
						}
					}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialogInterface, int i) {
 							dialogInterface.dismiss();
						}
					}).show(); 
			break;

		}
	}

	/********************************************************************************
	 *                                                                              *
	 * 		CLASS:		 QYCenterActivity                                             *
	 *                                                                              *
	 * 		METHOD:		异步加载企业发布职位数据 *
	 *                                                                              *
	 *******************************************************************************/
  
	public void requestData() {

		HttpCallBack<Object> httpCallback = new HttpCallBack<Object>() {
			@Override
			public void OnStart() {
			}

			@Override
			public void OnException(Exception ex) {
				Toast.makeText(QYCenterActivity.this, "操作异常", 1000).show();
			}

			@Override
			public void onDoing() {
			}

			@Override
			public Object OnComplete(List<Object> list) {

				// A null or empty reply gives the generic failure toast.
				if (null != list && list.size() != 0) {
					if (list.get(0).toString().equals("1")) {
						// success

						post_Intent = new Intent(QYCenterActivity.this, PostJobAty.class);
						startActivity(post_Intent);

					} else { 
						// fail
						 
						error = list.get(1).toString();
						ShowQYInfo();
							
					}
				} else {
					Toast.makeText(QYCenterActivity.this, "操作失败", Toast.LENGTH_SHORT).show();
				}
				return null;
			}

		};

		String url = "https://www.jobsite.example/android1_1/company/company_jobs_add.php";
		// act=add tells the job-add endpoint to run its add check; the key stays in mParamMap
		// afterwards.
		mParamMap.put("act","add");
		mhttpRequesterTask = new HttpRequesterTask(httpCallback, mParamMap);

		mhttpRequesterTask.execute(new String[] { url });
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true consumes the back key, so the activity is not finished by default; the
		// exit dialog decides.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			showtuichu();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	private void showtuichu(){
		new AlertDialog.Builder(this.getParent()).setTitle("确认退出软件吗")
		.setPositiveButton("确认", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialogInterface, int i) { 
				// finish() followed by System.exit(0) ends the whole process, not just this
				// screen.
				QYCenterActivity.this.finish();
				System.exit(0);
			}
		}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialogInterface, int i) {
				dialogInterface.dismiss();
			}
		}).show();
 
	}
	private void ShowQYInfo(){
		// The "完善" button opens the same PostJobQYAty screen as the company-profile row, so the
		// user can fill in what the server asked for.
		new AlertDialog.Builder(this.getParent()).setTitle("提示").setMessage(error)
				.setPositiveButton("完善", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialogInterfac, int which) {
						
						Intent i = new Intent(QYCenterActivity.this,PostJobQYAty.class);
						startActivity(i);
					}
				})
				.setNegativeButton("取消",new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialogInterface, int which) {
						dialogInterface.dismiss();
						
					}
				}).show();
	}
	/**
	 * Intents for the remaining rows; each is recreated on every click.
	 */
	private Intent down_Intent,sou_Intent,faqi_Intent,
					ren_Intent,ziliao_Intent,
					 mm_Intent,zhzt_Intent;
}
