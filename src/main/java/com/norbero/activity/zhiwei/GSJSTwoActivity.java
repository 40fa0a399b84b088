/*
 * Shows one company's details fetched from the server. onCreate picks the company id, builds the
 * request body with RequestFactory.GSJS and runs a RequestRunnableList on a new thread that
 * reports back to handler. On a 200 reply with status "1", handler fills the text views from the
 * GongSiInfo and stores its uid in the static gongsi_uid. The "other positions" link passes that
 * uid to GSAllTwoActivity. The dial icon asks for confirmation before opening the dialer with the
 * phone view's current text.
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
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.norbero.activity.R;
import com.norbero.beans.GongSiInfo;
import com.norbero.beans.JsonToBean;
import com.norbero.utils.RequestFactory;
import com.norbero.utils.RequestRunnableList;

import java.util.List;

public class GSJSTwoActivity extends Activity {
	
	private ImageButton fanhui_button;//返回按钮
	private TextView gsmc_text;//公司名称
	private TextView hy_text;//行业
	private TextView xz_text;//性质
	private TextView gm_text;//规模
	private TextView dq_text;//地区
	private TextView gsjs_text;//公司介绍
	private TextView lxrm_text;//联系人名
	private TextView dh_text;//电话
	private TextView yx_text;//邮箱
	private TextView wz_text;//网站
	private TextView dz_text;//地址
	private String gongsi_iD;//公司ID
	private ImageView mImgDailing;
	/**
	 * Static, so it keeps the uid from the last successful load, possibly another company's, until
	 * this screen's reply replaces it; it is null if nothing has loaded yet.
	 */
	public static String gongsi_uid;//公司uid
	private ProgressDialog dialog;
	
	private TextView gongsiall;//公司其他职位
	private String mFromWhere;
	
	/**
	 * Created in a field initializer on the main thread, so handleMessage runs on the UI thread
	 * and may touch the views directly.
	 */
	Handler handler = new Handler(){//数据访问后更新UI
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// The dialog is closed before the switch, so it goes away for every result code, not
			// just 200.
			if (dialog!=null) {
				dialog.dismiss();
			}		
			switch (msg.what) {
			case 200:
				String responseJson = (String) msg.obj;
				List<Object> list = JsonToBean.ZWJSFromJson(responseJson,GongSiInfo.class);

				// The parsed list holds the status at index 0 and the bean at index 2; with any
				// other status the views keep their layout text.
				if ("1".equals(list.get(0).toString())) {
					GongSiInfo jobs = (GongSiInfo) list.get(2);
					gongsi_uid = jobs.getUid();
					gsmc_text.setText(jobs.getCompanyname());
					hy_text.setText(jobs.getTrade_cn());
					xz_text.setText(jobs.getNature_cn());
					gm_text.setText(jobs.getScale_cn());
					dq_text.setText(jobs.getDistrict_cn());
					gsjs_text.setText(jobs.getContents());
					lxrm_text.setText(jobs.getContact());
					dh_text.setText(jobs.getTelephone());
					yx_text.setText(jobs.getEmail());
					wz_text.setText(jobs.getWebsite());
					dz_text.setText(jobs.getAddress());
				}
				break;

			default:
				break;
			}
		};
	};
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gongsijieshao);
		dialog = ProgressDialog.show( this,
				"", "正在加载，请稍候...");
		// Back closes the spinner but not the request; the reply is still handled and dismiss is
		// called on the closed dialog.
		dialog.setCancelable(true);
		
		gongsiall = (TextView) findViewById(R.id.gssyzw);//公司其他职位
		fanhui_button = (ImageButton) findViewById(R.id.fanhui);//返回按钮
		gsmc_text = (TextView) findViewById(R.id.gongsimingcheng1);//公司名称
		hy_text = (TextView) findViewById(R.id.hangye);//行业
		xz_text = (TextView) findViewById(R.id.xingzhi);//性质
		gm_text = (TextView) findViewById(R.id.guimo);//规模
		dq_text = (TextView) findViewById(R.id.diqu);//地区
		gsjs_text = (TextView) findViewById(R.id.gongsijs);//公司介绍
		lxrm_text = (TextView) findViewById(R.id.lianxiren);//联系人名
		dh_text = (TextView) findViewById(R.id.tel);//电话
		yx_text = (TextView) findViewById(R.id.youxiang);//邮箱
		wz_text = (TextView) findViewById(R.id.wangzhan);//网站
		dz_text = (TextView) findViewById(R.id.dizhi);//地址
		
		mFromWhere = getIntent().getStringExtra("from_where");
		// All three known origins read the "id" extra; any other value, including a missing extra,
		// falls back to the static id that ZWJSTwoActivity left set.
		if ("szxljl".equals(mFromWhere)) {
			gongsi_iD = getIntent().getStringExtra("id");//公司ID
		} else if ("sdmsyq".equals(mFromWhere)) {
			gongsi_iD = getIntent().getStringExtra("id");//公司ID
		} else if ("map_search".equals(mFromWhere)){
			gongsi_iD = getIntent().getStringExtra("id");//公司ID
		} else {
			gongsi_iD = ZWJSTwoActivity.gongsi_iD;
		}
		
		String  JsonString =	RequestFactory.GSJS(gongsi_iD);
		String  url = "http://www.jobsite.example/android/company-show.php";
		Log.i("LJQ", JsonString);
		// The runnable gets the handler and, judging by the handler, posts a Message whose what is
		// the result code and whose obj is the JSON reply.
		RequestRunnableList requestRunnableList = new RequestRunnableList(JsonString, handler,url);//创建请求数据的线程实例
		Thread thread = new Thread(requestRunnableList);//创建线程，传递数据
		//加载数据
		thread.start();//启动线程，开始加载数据
		
		gongsiall.setOnClickListener(new View.OnClickListener() {//跳转到公司全部职位页面
			
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(GSJSTwoActivity.this,GSAllTwoActivity.class);
				// The origin tag is always "map_search" here, whatever mFromWhere was for this
				// screen.
				intent.putExtra("from_where", "map_search");
				intent.putExtra("uid", gongsi_uid);
				startActivity(intent);
			}
		});
		
		fanhui_button.setOnClickListener(new View.OnClickListener() {//返回前一页面
			
			@Override
			public void onClick(View v) {
					GSJSTwoActivity.this.finish();
			}
		});
		
		
		//跳转到电话拨打页面
		mImgDailing = (ImageView) findViewById(R.id.imgDailing);
		mImgDailing.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// This local dialog shadows the progress-dialog field of the same name.
				Dialog dialog = new AlertDialog.Builder(GSJSTwoActivity.this)
						.setTitle("拨号提示")
						.setMessage("您确定要拨打电话咨询吗？")
						.setPositiveButton("确定",new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,int which) {
										// The number is read from the displayed text at tap time,
										// so before the reply it is whatever the layout shows.
										Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"+dh_text.getText().toString()));
										startActivity(intent);
									}
								})
						.setNegativeButton("取消",new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,int which) {
									}
								}).create();
				dialog.show();
			}
		});
		
		
	
		
	}
	
}
