/*
 * Shows one company's profile. The company id is copied from ZWJSActivity when the activity is
 * constructed, and a background thread sends a request built from it. A progress dialog covers the
 * wait. The handler fills eleven text views from the GongSiInfo in a reply with what 200 and
 * status "1". It also stores the reply's uid in the public static gongsi_uid, where it outlives
 * this activity. The all-jobs link opens GSAllActivity without extras and closes this page.
 */
package com.norbero.activity.zhiwei;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.norbero.activity.R;
import com.norbero.beans.GongSiInfo;
import com.norbero.beans.JsonToBean;
import com.norbero.utils.RequestFactory;
import com.norbero.utils.RequestRunnableList;

import java.util.List;

/**
 * 职位所属公司的介绍页面
 * 
 */
public class GSJSActivity extends Activity {

	/**
	 * In this class it is set only by a successful reply. Being static, it keeps the uid of the
	 * last company loaded across instances.
	 */
	public static String gongsi_uid;

	private ImageButton fanhui_button;

	/**
	 * The id is read once at construction, so a later change to ZWJSActivity.gongsi_id does not
	 * affect this page.
	 */
	private String gongsi_Id = ZWJSActivity.gongsi_id;

	private TextView gsmc_text;
	private TextView hy_text;
	private TextView xz_text;
	private TextView gm_text;
	private TextView dq_text;
	private TextView gsjs_text;
	private TextView lxrm_text;
	private TextView dh_text;
	private TextView yx_text;
	private TextView wz_text;
	private TextView dz_text;
	private TextView gongsiall;

	private ProgressDialog dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gongsijieshao);
		// The dialog is shown before the thread starts, so it is up before any reply can arrive.
		// Because it is cancelable, the user can close it while the request keeps running, and the
		// views are still filled when the reply comes.
		dialog = ProgressDialog.show(this, "", "正在加载，请稍候...");
		dialog.setCancelable(true);

		gongsiall = (TextView) findViewById(R.id.gssyzw);
		fanhui_button = (ImageButton) findViewById(R.id.fanhui);
		gsmc_text = (TextView) findViewById(R.id.gongsimingcheng1);
		hy_text = (TextView) findViewById(R.id.hangye);
		xz_text = (TextView) findViewById(R.id.xingzhi);
		gm_text = (TextView) findViewById(R.id.guimo);
		dq_text = (TextView) findViewById(R.id.diqu);
		gsjs_text = (TextView) findViewById(R.id.gongsijs);
		lxrm_text = (TextView) findViewById(R.id.lianxiren);
		dh_text = (TextView) findViewById(R.id.tel);
		yx_text = (TextView) findViewById(R.id.youxiang);
		wz_text = (TextView) findViewById(R.id.wangzhan);
		dz_text = (TextView) findViewById(R.id.dizhi);

		String requestJSONText = RequestFactory.GSJS(gongsi_Id);
		String requestUrl = "http://www.jobsite.example/android/company-show.php";
		Log.i("LJQ", requestJSONText);

		Runnable requestRunnable = new RequestRunnableList(requestJSONText,
				handler, requestUrl);
		Thread requestThread = new Thread(requestRunnable);
		requestThread.start();

		// This link responds even before the reply arrives, and its intent carries no company
		// data.
		gongsiall.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(GSJSActivity.this,
						GSAllActivity.class);
				startActivity(intent);
				finish();
			}
		});

		// 返回按钮
		fanhui_button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();

			}
		});

	}

	/**
	 * The Handler is made on the main thread, so handleMessage can set the text views directly.
	 */
	Handler handler = new Handler() {

		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Dismissed on any reply, so the spinner also goes away on a failure or when the
			// status is not "1".
			if (dialog != null) {
				dialog.dismiss();
			}
			switch (msg.what) {
			case 200:
				String ZWJSJSONText = (String) msg.obj;
				List<Object> zhiweilines = JsonToBean.ZWJSFromJson(ZWJSJSONText,
						GongSiInfo.class);
				// Element 0 is the status and element 2 is the GongSiInfo. With any other status
				// the views keep their layout text and gongsi_uid is left unchanged.
				if ("1".equals(zhiweilines.get(0).toString())) {
					GongSiInfo gsjs = (GongSiInfo) zhiweilines.get(2);
					gongsi_uid = gsjs.getUid();
					gsmc_text.setText(gsjs.getCompanyname());
					hy_text.setText(gsjs.getTrade_cn());
					xz_text.setText(gsjs.getNature_cn());
					gm_text.setText(gsjs.getScale_cn());
					dq_text.setText(gsjs.getDistrict_cn());
					gsjs_text.setText(gsjs.getContents());
					lxrm_text.setText(gsjs.getContact());
					dh_text.setText(gsjs.getTelephone());
					yx_text.setText(gsjs.getEmail());
					wz_text.setText(gsjs.getWebsite());
					dz_text.setText(gsjs.getAddress());

				}

				break;
			default:
				break;
			}
		}
	};
}
