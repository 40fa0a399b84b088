/*
 * Shows one job's details fetched from a server and lets a logged-in user apply to it with one of
 * their résumés. onCreate takes the job id from the share intent's extra or from ShakeActivity's
 * static field, starts the details request on a background thread, and wires the buttons. handler
 * fills the text views and stores the company id, uid, name and coordinates that the company,
 * all-jobs and map buttons read later. Applying takes two round trips: handler1 gets the user's
 * résumés and shows a pick dialog, whose confirm button sends the chosen jl_id in a save request
 * that handler2 answers with a toast.
 */
package com.norbero.activity;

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
import android.widget.TextView;
import android.widget.Toast;

import com.norbero.activity.zhiwei.GSAllFourActivity;
import com.norbero.activity.zhiwei.GSJSFourActivity;
import com.norbero.activity.zhiwei.JobDetailsMapAty;
import com.norbero.beans.JsonToBean;
import com.norbero.beans.TDJLInfo;
import com.norbero.beans.ZWJSInfo;
import com.norbero.utils.RequestFactory;
import com.norbero.utils.RequestRunnableList;

import java.util.ArrayList;
import java.util.List;

public class Shake_zhiweijieshaoActivity extends Activity{

	private TextView all_text;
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
	private Button tdjl_btn;
	public String mfromwhere;
	private String zhiwei_id;
	private ProgressDialog dialog;
	/**
	 * Public static, so these values outlive this instance and other classes can read them; each
	 * successful details reply overwrites them.
	 */
	public static String gongsi_iD;
	public static String gongsi_uid;
	/**
	 * Both start empty and are reloaded from MemberCenterActivity on every apply tap; the dialog's
	 * confirm step sends them again.
	 */
	public static String user_name="";
	public static String pass_word="";
    /**
     * Replaced by the résumé list from handler1's reply; dialog row positions index into it, so it
     * must line up with titles entry for entry.
     */
    List<TDJLInfo> lists=new ArrayList<TDJLInfo>();
    public static String xszwmc;
    public static String jl_title ;
    /**
     * Id of the résumé to submit: set to the first entry when the dialog opens, then to each
     * tapped row.
     */
    public static int jl_id;
    private ImageView mImgViewDailing;
	private String[] titles;
	/**
	 * Filled from the details reply; until then both stay 0.0, so tapping the map button early
	 * passes zeros.
	 */
	private double mLatOfJob;
	private double mLonOfJob;
	private TextView mTxtShowMap;
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zhiweijieshao);
		mfromwhere = this.getIntent().getStringExtra("from_where");		
		// A share launch carries its own id extra; any other launch uses the id ShakeActivity left
		// in its static field.
		if("share".equals(mfromwhere)){
			zhiwei_id = this.getIntent().getStringExtra("id");
		}else{
			zhiwei_id = ShakeActivity.yaoyiyaozhiw_ID;
		}
		// The loading dialog stays up until the job-details handler gets the reply or its failure.
		dialog = ProgressDialog.show(
				Shake_zhiweijieshaoActivity.this, "",
				"正在加载，请稍候...");
 		// handler is created on the main thread, so a reply posted to it is handled only after
 		// onCreate returns, and by then the views below have been found.
 		String requestJson=RequestFactory.ZWJS(zhiwei_id);
 		String url="http://www.talentsite.example/android/jobs-show.php";		
 		Log.i("LJQ", requestJson);
 		RequestRunnableList runnable=new RequestRunnableList(requestJson, handler, url);
    	Thread thread=new Thread(runnable);
    	thread.start();
		all_text = (TextView) findViewById(R.id.zhiweiall);
		tdjl_btn = (Button) findViewById(R.id.toudijianli);
		fanhui_button = (ImageButton) findViewById(R.id.fanhui);
		zwmc_text = (TextView) findViewById(R.id.zhiweimingcheng);
		gsmc_text = (TextView) findViewById(R.id.gongsimingcheng);
		zwrq_text = (TextView) findViewById(R.id.zhiweiriqi);
		yuex_text = (TextView) findViewById(R.id.yuexin);
		xuel_text = (TextView) findViewById(R.id.xueli);
		gzjy_text = (TextView) findViewById(R.id.gongzuojingyan);
		gzdq_text = (TextView) findViewById(R.id.gongzuodiqu);
		zwms_text = (TextView) findViewById(R.id.zhiweimiaoshu);
		lxr_text = (TextView) findViewById(R.id.lianxi_pop);
		lxdh_text = (TextView) findViewById(R.id.lianxi_tel);
		lxyx_text = (TextView) findViewById(R.id.lianxi_email);
		lxqq_text = (TextView) findViewById(R.id.lianxi_qq);
		lxdz_text = (TextView) findViewById(R.id.lianxi_add);
		zwrs_text = (TextView) findViewById(R.id.gongsirenshu);
		mImgViewDailing = (ImageView) findViewById(R.id.imgViewDailing);
		mImgViewDailing.setOnClickListener(new View.OnClickListener() {
		
			@Override
			public void onClick(View v) {
				Dialog dialog = new AlertDialog.Builder(Shake_zhiweijieshaoActivity.this)
				.setTitle("拨号提示")
				.setMessage("您确定要拨打电话咨询吗？")
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// ACTION_DIAL opens the dialer with the telephone number shown from the
						// details reply, without placing the call.
						Intent intent = new Intent(Intent.ACTION_DIAL,Uri.parse("tel:"+lxdh_text.getText().toString()));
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
		
		mTxtShowMap = (TextView) findViewById(R.id.txtShowMap);
		mTxtShowMap.setOnClickListener(new View.OnClickListener() {
						
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Shake_zhiweijieshaoActivity.this,JobDetailsMapAty.class);
				intent.putExtra("latOfJob", mLatOfJob);
				intent.putExtra("lonOfJob", mLonOfJob);
				// xszwmc holds the company name from the reply and is passed under the companyName
				// key.
				intent.putExtra("companyName", xszwmc);
				startActivity(intent);
			}
		});


		gsmc_text.setOnClickListener(new View.OnClickListener() {
			public void onClick(View c) {
			     Intent intent = new Intent(Shake_zhiweijieshaoActivity.this,GSJSFourActivity.class);
			     intent.putExtra("from_where", "share");
			     // gongsi_iD stays null until the details reply has arrived.
			     intent.putExtra("id", gongsi_iD);
			     
			     startActivity(intent);
			}
		});
		all_text.setOnClickListener(new View.OnClickListener() {
			public void onClick(View c) {
			     Intent intent = new Intent(Shake_zhiweijieshaoActivity.this,GSAllFourActivity.class);
			     intent.putExtra("from_where", "all");
			     intent.putExtra("uid", gongsi_uid);		     
			     startActivity(intent);
			}
		});
        fanhui_button.setOnClickListener(new View.OnClickListener(){
			
			@Override
			public void onClick(View v) {				
				finish();
			}
		});
        tdjl_btn.setOnClickListener(new View.OnClickListener(){
			
			@Override
			public void onClick(View v) {
				// The login fields are read from MemberCenterActivity's static views on each tap,
				// so their current contents decide whether the user counts as logged in.
				user_name=MemberCenterActivity.username.getText().toString().trim();
		    	pass_word=MemberCenterActivity.password.getText().toString().trim();
            if(user_name.equals("")||pass_word.equals("")){
         	   
         	   Toast.makeText(Shake_zhiweijieshaoActivity.this, "请登录后操作", Toast.LENGTH_LONG).show();		
                	   
            }else {
           	 
         		// Sends the credentials to fetch the user's résumé list; handler1 handles the
         		// reply.
         		String requestJson=RequestFactory.MobileLogin(user_name, pass_word);
         		String url="https://www.talentsite.example/android/plus/user_apply_jobs.php?act=app";
         		
         		RequestRunnableList runnable=new RequestRunnableList(requestJson, handler1, url);
            	Thread thread=new Thread(runnable);
            	thread.start();
            }		
			
        }});

	}
	 Handler handler1=new Handler(){
			
			@Override
		     public void handleMessage(Message msg) {
				super.handleMessage(msg);
				// Only code 200 is acted on; any other code is ignored.
				switch(msg.what){
				case 200:
					
					String responseJson=(String)msg.obj;
	
					        // biz is read as status, message, payload: status "1" means the résumé
					        // list is at index 2; otherwise index 1 holds the message shown in the
					        // toast.
					        List<Object> biz=JsonToBean.ZhiWeiFromJson(responseJson,TDJLInfo.class);
							
				             if("1".equals(biz.get(0).toString())){
							
								lists=(List<TDJLInfo>) biz.get(2);
								titles =new String[lists.size()];
								// titles is built in list order so row i matches lists.get(i); the
								// loop leaves jl_title and jl_id on the last entry, which is why
								// jl_id is reset before the dialog opens.
								for (int i=0;i<lists.size();i++){
									TDJLInfo tjif=lists.get(i);
									jl_title =tjif.getTitle();
									jl_id=tjif.getId();
									titles[i]=tjif.getTitle();	
									}
							}else{
								titles=null;
								Toast.makeText(Shake_zhiweijieshaoActivity.this, biz.get(1).toString(),Toast.LENGTH_LONG).show();	
							}
							
							// A successful reply with an empty list opens no dialog and shows no
							// message.
							if(titles!=null && titles.length!=0){
							jl_id=lists.get(0).getId();
							new AlertDialog.Builder(Shake_zhiweijieshaoActivity.this)
							.setTitle("请选择你要投递的简历")
							.setSingleChoiceItems(titles, 0 , new DialogInterface.OnClickListener(){  
					            public void onClick(DialogInterface dialog, int which) {  
					            	// The first résumé is checked by default; a tapped row replaces it.
					            	jl_id=lists.get(which).getId();
					            }	} 
					            )
					            .setPositiveButton("确认",new DialogInterface.OnClickListener() { 
					                public void onClick(DialogInterface dialog, int which) {
					        	 		// Sends the credentials, this job's id and the chosen
					        	 		// résumé id; handler2 reports the result.
					        	 		String requestJson=RequestFactory.toudijianli(user_name, pass_word,zhiwei_id,jl_id);
					        	 		String url="https://www.talentsite.example/android/plus/user_apply_jobs.php?act=app_save";
					        	 		
					        	 		RequestRunnableList runnable=new RequestRunnableList(requestJson, handler2, url);
					        	    	Thread thread=new Thread(runnable);
					        	    	thread.start();
					                }		                	
					            	
					                
					            })	
					            .setNegativeButton("取消",new DialogInterface.OnClickListener() {
						                public void onClick(DialogInterface dialog, int which) {
						                	dialog.dismiss();
						                }
						                
						            }).show();
							}

				
				 
				break;

				default:
					break;
				}
		}};
	    private Handler handler2=new Handler(){
			
			@Override
		     public void handleMessage(Message msg) {
				super.handleMessage(msg);
				// On code 200, status "0" shows the message at index 1 and status "1" the one at
				// index 2; any other status shows nothing.
				switch(msg.what){
				case 200:
					String res = (String) msg.obj;
					List<Object> list = JsonToBean.shuaxin(res);
					if(list.get(0).equals("0")){
						Toast.makeText(Shake_zhiweijieshaoActivity.this, list.get(1).toString(), Toast.LENGTH_LONG).show();
					}
					if(list.get(0).equals("1")){
						Toast.makeText(Shake_zhiweijieshaoActivity.this, list.get(2).toString(), Toast.LENGTH_LONG).show();
					}
					
				}
	    }};
		Handler handler=new Handler(){
			
			@Override
		     public void handleMessage(Message msg) {
				super.handleMessage(msg);
				// The loading dialog closes for every message code, but only code 200 with status
				// "1" fills the views.
				if (dialog != null)
                    dialog.dismiss();
				switch(msg.what){
				case 200:
					
					String responseJson=(String)msg.obj;
		           
					List<Object> biz=JsonToBean.ZWJSFromJson(responseJson,ZWJSInfo.class);
					if("1".equals(biz.get(0).toString())){						       
					        ZWJSInfo zwjs=(ZWJSInfo) biz.get(2);
							gongsi_iD =zwjs.getCompany_id();
                            // map_y is used as latitude and map_x as longitude.
                            mLatOfJob = zwjs.getMap_y();
							mLonOfJob = zwjs.getMap_x();
							gongsi_uid =zwjs.getUid();
							xszwmc = zwjs.getCompanyname();
							zwmc_text.setText(zwjs.getJobs_name());
							gsmc_text.setText(zwjs.getCompanyname());
							yuex_text.setText(zwjs.getWage_cn());
							gzjy_text.setText(zwjs.getExperience_cn());
							gzdq_text.setText(zwjs.getDistrict_cn());
						    lxr_text.setText(zwjs.getContact());
						    lxdh_text.setText(zwjs.getTelephone());
							lxyx_text.setText(zwjs.getEmail());
							zwrq_text.setText(zwjs.getAddtime());
							xuel_text.setText(zwjs.getEducation_cn());
							lxqq_text.setText(zwjs.getQq());
							lxdz_text.setText(zwjs.getAddress());
							zwms_text.setText(zwjs.getContents());
							zwrs_text.setText(zwjs.getAmount());
							
					}				 
				}
	
	}};


}
