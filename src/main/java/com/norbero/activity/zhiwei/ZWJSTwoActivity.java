/*
 * Shows one job's details fetched from the server and lets the user dial the contact phone, open
 * the job's map, open company pages and apply with one of their resumes. onCreate picks the job
 * id, starts a background request and wires the views; the response reaches handler, which fills
 * the text views and stores the coordinates and public static company fields. The apply button
 * reads the login from MemberCenterActivity and requests the resume list, which handler1 shows as
 * a choice dialog. Confirming sends the application, and handler2 toasts the server's reply. The
 * handlers are created as field initializers, so they run on the main thread.
 */
package com.norbero.activity.zhiwei;

import android.app.Activity;
import android.app.AlertDialog;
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
import android.view.View.OnClickListener;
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

public class ZWJSTwoActivity extends Activity{

	private Button tdjl_btn;
	private String zhiwei_id;
	private ProgressDialog dialog;
	private TextView zwmc_text,gsmc_text,zwrq_text,yuex_text,xuel_text,gzjy_text,gzdq_text,zwms_text,lxr_text,lxdh_text,lxyx_text,
	         lxqq_text,lxdz_text,zwrs_text,all_text;
	private ImageButton fanhui_button;
	/**
	 * Refilled from the member center on every apply click and read again by the confirm button in
	 * handler1's dialog, so the application uses the same credentials that fetched the resume
	 * list.
	 */
	public static String gongsi_iD,user_name="",pass_word="";
	public static String companyName;
	public static String gongsi_uid,xszwmc;
	/**
	 * jl_title and jl_id are rewritten while the resume list is walked; jl_id finally holds the
	 * resume picked in the dialog.
	 */
	public static String jl_title;
	public static int jl_id;
	/**
	 * Replaced wholesale by each resume-list response; its indexes match titles and the dialog
	 * rows.
	 */
	List<TDJLInfo> lists = new ArrayList<TDJLInfo>();
	private String[] titles;
	private ImageView mImgViewDailing;

	//标记从哪个页面跳转到职位介绍页面的
	private String mFromWhere;
	//职位的经纬度
	private double mLatOfJob;
	private double mLonOfJob;
	//查看地图
	private TextView mTxtShowMap;
        @Override
        protected void onCreate(Bundle savedInstanceState) {
                super.onCreate(savedInstanceState);
                setContentView(R.layout.zhiweijieshao);
                // handler dismisses this on any reply, including errors; it is cancelable so the
                // user can leave a stalled load.
                dialog=ProgressDialog.show(ZWJSTwoActivity.this, "", "正在加载，请稍候...");
                dialog.setCancelable(true);
                mFromWhere = getIntent().getStringExtra("from_where");
                // The id source depends on the caller: "scj" reads extra "jobs_id", "all_jobs"
                // reads extra "job_id" (different keys), and anything else, including no extra,
                // falls back to SSZWActivity's static zhiw_ID.
                if("scj".equals(mFromWhere))//表示从我的收藏跳转到职位介绍页面的
                {
                	zhiwei_id=getIntent().getStringExtra("jobs_id");
                }else if("all_jobs".equals(mFromWhere))
					{
                	zhiwei_id=getIntent().getStringExtra("job_id");
					}else {
						zhiwei_id=SSZWActivity.zhiw_ID;
					}
                String json=RequestFactory.ZWJS(zhiwei_id);
                String url= "http://www.ptrcw.com.cn/android/jobs-show.php";
        		Log.i("LJQ", json);
        		// The request thread posts its result to handler. That handler was built on the
        		// main thread, so the message is only processed after onCreate returns, when every
        		// view below has been found.
        		Runnable runnable=new RequestRunnableList(json,handler,url);
        		Thread thread=new Thread(runnable);
        		thread.start();
                all_text=(TextView) findViewById(R.id.zhiweiall);
                tdjl_btn=(Button) findViewById(R.id.toudijianli);
                fanhui_button=(ImageButton) findViewById(R.id.fanhui);
                zwmc_text=(TextView) findViewById(R.id.zhiweimingcheng);
                gsmc_text=(TextView) findViewById(R.id.gongsimingcheng);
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
                mImgViewDailing = (ImageView)findViewById(R.id.imgViewDailing);
                mImgViewDailing.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						AlertDialog dlg = new AlertDialog.Builder(ZWJSTwoActivity.this).setTitle("拨号提示")
								.setMessage("您确定要拨打电话咨询吗？")
								.setPositiveButton("确定",new DialogInterface.OnClickListener() {
									
										@Override
										public void onClick(DialogInterface dialog,int which) {
											// Dials whatever number the phone view shows.
											// ACTION_DIAL only opens the dialer prefilled and
											// places no call.
											Intent intent=new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"+lxdh_text.getText().toString()));  
							                startActivity(intent);
										}
									})
								.setNegativeButton("取消",new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog,int which) {
										}
									})
								.create();
						dlg.show();
						
					}
                });
                mTxtShowMap = (TextView) findViewById(R.id.txtShowMap);
                mTxtShowMap.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(ZWJSTwoActivity.this,JobDetailsMapAty.class);
						// The map screen gets the coordinates and name as extras under these keys,
						// not through the static fields.
						intent.putExtra("latOfJob", mLatOfJob);
						intent.putExtra("lonOfJob", mLonOfJob);
						intent.putExtra("companyName",companyName);
						startActivity(intent);
					}
				});
                
                gsmc_text.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						Intent intent=new Intent(ZWJSTwoActivity.this,GSJSTwoActivity.class);
						startActivity(intent);
						
					}
				});
                all_text.setOnClickListener(new OnClickListener() {
                	
					@Override
					public void onClick(View v) {
						Intent intent=new Intent(ZWJSTwoActivity.this,GSAllTwoActivity.class);
						startActivity(intent);
						
					}
				});
                fanhui_button.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						finish();
						
					}
				});
                tdjl_btn.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// Both fields must be non-empty after trimming; otherwise only a login
						// toast is shown.
						user_name=MemberCenterActivity.username.getText().toString().trim();
						pass_word=MemberCenterActivity.password.getText().toString().trim();
						 if (!user_name.equals("")&&!pass_word.equals("")){//如果用户名非空并且密码非空
					    	 
					    	 // This fetches the member's resume list with the login data, and the
					    	 // reply goes to handler1.
					    	 String json=RequestFactory.MobileLogin(user_name,pass_word);
					         String url= "https://www.ptrcw.com.cn/android/plus/user_apply_jobs.php?act=app";
						 		Runnable runnable=new RequestRunnableList(json,handler1,url);
						 		Thread thread=new Thread(runnable);
						 		thread.start();
						} else {
							Toast.makeText(ZWJSTwoActivity.this, "请登录后操作", Toast.LENGTH_LONG).show();
						}
					}
                });
        }

        Handler handler1=new Handler(){

                @Override
                public void handleMessage(Message msg) {
                        super.handleMessage(msg);
                        switch (msg.what) {
                        case 200:
                        	String json=(String)msg.obj;
                            List<Object> list=JsonToBean.ZhiWeiFromJson(json, TDJLInfo.class);
                        	
                            // The parsed list holds the status at index 0 ("1" means success), a
                            // message at index 1 and the data at index 2.
                            if("1".equals(list.get(0).toString())){
                            	
                            	
                                lists = (List<TDJLInfo>)list.get(2);
                                
                                // titles is built index-for-index with lists so a dialog row maps
                                // straight back to its resume. The loop also leaves jl_title and
                                // jl_id at the last resume's values.
                                titles = new String[ZWJSTwoActivity.this.lists.size()];
                                for (int i = 0; i < ZWJSTwoActivity.this.lists.size(); i++) {
                                	TDJLInfo tjif=ZWJSTwoActivity.this.lists.get(i);
                                	jl_title=tjif.getTitle();
                                	jl_id=tjif.getId();
                                	titles[i]=tjif.getTitle();
                                }
                            	
                            	
                            }
                            else{
                            	// On failure, a null titles means the dialog below is skipped and
                            	// only the server message is shown.
                            	titles=null;
                            	Toast.makeText(ZWJSTwoActivity.this, list.get(1).toString(), Toast.LENGTH_LONG).show();
                            }
                            if(titles!=null&&titles.length!=0){
                            	//默认选中第一份简历
                            	jl_id=ZWJSTwoActivity.this.lists.get(0).getId();
                            	new AlertDialog.Builder(ZWJSTwoActivity.this)
                                .setTitle("请选择你要投递的简历")                              
                                .setSingleChoiceItems(titles, 0, new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int whichButton) {
                                        	// whichButton is the row index in titles, which is the
                                        	// same index in lists.
                                        	jl_id=ZWJSTwoActivity.this.lists.get(whichButton).getId();
                                        }
                                })
                                .setPositiveButton("确认", new DialogInterface.OnClickListener() {

                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                        	// This sends the job id and chosen resume id with the
                                        	// same credentials; handler2 shows the reply.
                                        	String json=RequestFactory.toudijianli(user_name,pass_word,zhiwei_id,jl_id);
                                            String url= "https://www.ptrcw.com.cn/android/plus/user_apply_jobs.php?act=app_save";
                                            Runnable runnable=new RequestRunnableList(json,handler2,url);
                                            Thread thread=new Thread(runnable);
                                            thread.start();
                                        }
                                })
                                .setNegativeButton("取消", new DialogInterface.OnClickListener() {

                                        @Override
                                        public void onClick(DialogInterface dialog,int which) {
                                                dialog.dismiss();
                                        }
                                })
                                .show();
                                                
                        }
                        break;

                }
        }
        };
        private Handler handler2=new Handler(){

                @Override
                public void handleMessage(Message msg) {
                        super.handleMessage(msg);
                        // Only code 200 is handled; any other code shows nothing.
                        int result=msg.what;
                        switch(result){
                        case 200:
                                //这里面使用数据
                                String json2=(String)msg.obj;
                                
                               
                                List<Object> lists=JsonToBean.shuaxin(json2);
                                // Status "0" carries its message at index 1, while status "1"
                                // carries its text at index 2.
                                if(lists.get(0).equals("0")){
                                	Toast.makeText(ZWJSTwoActivity.this, lists.get(1).toString(), Toast.LENGTH_LONG).show();
                                }
                                if(lists.get(0).equals("1")){
                                	Toast.makeText(ZWJSTwoActivity.this,lists.get(2).toString() , Toast.LENGTH_LONG).show();
                                }
                                break;
                        }
                }
                
        };
        Handler handler=new Handler(){

                @Override
                public void handleMessage(Message msg) {
                        super.handleMessage(msg);
                        // The spinner is closed before the code is checked, so it also closes on
                        // failed requests.
                        if(dialog!=null){
                                dialog.dismiss();
                        }
                        switch (msg.what) {
                        case 200:
                                String json=(String)msg.obj;
                                List<Object> lists=JsonToBean.ZWJSFromJson(json, ZWJSInfo.class);
                                // Unless the status is "1", the views keep their layout defaults
                                // and the static fields keep their earlier values.
                                if("1".equals(lists.get(0).toString())){
                                         ZWJSInfo zwjs=(ZWJSInfo) lists.get(2);
                                         gongsi_iD=zwjs.getCompany_id();
                                         // The server's map_y is used as latitude and map_x as
                                         // longitude.
                                         mLatOfJob = zwjs.getMap_y();
                                         mLonOfJob = zwjs.getMap_x();
                                         gongsi_uid=zwjs.getUid();
                                         xszwmc=zwjs.getCompanyname();
                                         zwmc_text.setText(zwjs.getJobs_name());
                                         gsmc_text.setText(zwjs.getCompanyname());
                                         companyName = zwjs.getCompanyname();
                                         yuex_text.setText(zwjs.getWage_cn());
                                         gzjy_text.setText(zwjs.getExperience_cn());
                                         gzdq_text.setText(zwjs.getDistrict_cn());
                                         lxr_text.setText(zwjs.getContact());
                                         lxdh_text.setText(zwjs.getTelephone());
                                         // With no phone number the dial icon is hidden; INVISIBLE
                                         // keeps its space so the layout does not shift.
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
