/*
 * Shows the logged-in company's service package: its start and end times and eight quota counts.
 * onCreate binds the views, then requestData copies the shared user map into request parameters
 * and runs HttpRequesterTask against the package endpoint. The callback's OnComplete receives a
 * list whose first item is a status, the second a message and the third the package JSON. Status
 * "1" fills the text views from a parsed QYZXInfo; anything else shows the message in a toast.
 */
package com.norbero.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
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

public class VIPServiceAty extends Activity {
	private Button myservicefanhui_btn;
	private TextView starttime_TextView, endtime_TextView, mpost_TextView,
			mdwongaoji_TextView, minvitegaoji_TextView, minviteputong_TextView,
			mdownputong_TextView, mrencaiku_TextView;
	private HttpRequesterTask mhttpRequesterTask;
	private Map<String, String> mParamMap;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.vip_aty_myservice);

		// Views must be bound before requestData, because the callback writes straight into these
		// text views.
		initView();
		requestData();// 请求数据
		myservicefanhui_btn.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {

						finish();
					}
				});
	}

	public void requestData() {
		HttpCallBack<Object> httpCallback = new HttpCallBack<Object>() {

			@Override
			public void onDoing() {
			}

			@Override
			public void OnStart() {
			}

			@Override
			public void OnException(Exception e) {
			}

			@Override
			public Object OnComplete(List<Object> aList) {
				// A null list leaves the screen unchanged and shows nothing.
				if (aList == null) {
					return null;
				}
				// Index 0 is the status, 1 the error message and 2 the package JSON; for example
				// ["1", "", "{...}"] fills the views.
				if ("1".equals(aList.get(0).toString())) {
					QYZXInfo qyzxInfo = JSON.parseObject(aList.get(2).toString(),
							QYZXInfo.class);
					starttime_TextView.setText(qyzxInfo.getStarttime());
					endtime_TextView.setText(qyzxInfo.getEndtime());
					mpost_TextView.setText(qyzxInfo.getJobs_ordinary());
					mdwongaoji_TextView.setText(qyzxInfo
							.getDownload_resume_senior());
					mdownputong_TextView.setText(qyzxInfo
							.getDownload_resume_ordinary());
					minvitegaoji_TextView.setText(qyzxInfo.getInterview_senior());
					minviteputong_TextView.setText(qyzxInfo
							.getInterview_ordinary());
					mrencaiku_TextView.setText(qyzxInfo.getTalent_pool());
					
				} else {
					Toast.makeText(VIPServiceAty.this, aList.get(1).toString(),
							3000).show();
				}
				return null;
			}
		};
		// A fresh copy of the shared user map is built for each request, so the task gets its own
		// parameter map.
		mParamMap = new HashMap<String, String>();
		for (Entry<String, String> iter : MyApp.getInstance().sUserMap
				.entrySet()) {
			mParamMap.put(iter.getKey(), iter.getValue());
		}
		String url = "https://www.jobsite.example/android1_1/company/company_get_setmeal.php";
		mhttpRequesterTask = new HttpRequesterTask(httpCallback, mParamMap);
		mhttpRequesterTask.execute(new String[] { url });

	}

	private void initView() {
		starttime_TextView = (TextView) findViewById(R.id.starttime_text);
		endtime_TextView = (TextView) findViewById(R.id.endtime_text);
		mpost_TextView = (TextView) findViewById(R.id.post_text);
		mdownputong_TextView = (TextView) findViewById(R.id.downputong_text);
		mdwongaoji_TextView = (TextView) findViewById(R.id.downgaoji_text);
		minviteputong_TextView = (TextView) findViewById(R.id.inviteputong_text);
		minvitegaoji_TextView = (TextView) findViewById(R.id.invitegaoji_text);
		mrencaiku_TextView = (TextView) findViewById(R.id.rencaiku_text);
		myservicefanhui_btn = (Button) findViewById(R.id.myservice_fanhui);

	}

}
