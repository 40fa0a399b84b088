/*
 * Shows the publish-date choices and records the user's pick. onCreate sends a background request
 * that carries fbri_ID, and the handler fills the list from a status-"1" reply. A tap saves the
 * name and id in the static fields xianshi and fbri_ID, then asks the BaseGroupActivity parent to
 * switch to SearchJobsActivity. The from_where extra only picks the dialog's owner, because both
 * the tap and the back button always go through getParent().
 */
package com.norbero.activity.zhiwei;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.norbero.activity.BaseAty;
import com.norbero.activity.R;
import com.norbero.activity.SearchJobsActivity;
import com.norbero.adapter.BaseGroupActivity;
import com.norbero.adapter.ZWLBAdapter;
import com.norbero.beans.JsonToBean;
import com.norbero.beans.ZhiWeiInfo;
import com.norbero.utils.RequestFactory;
import com.norbero.utils.RequestRunnableList;

import java.util.ArrayList;
import java.util.List;

public class FBRQActivity extends BaseAty{
	private ListView fbrq_listView;
	/**
	 * Static, so the chosen date label persists after this screen closes; "不限" until the first
	 * tap.
	 */
	public static String xianshi = "不限";//发布日期
	private ImageButton fanhui_button;
	/** TextView.**/
	private TextView title_TextView;
	private List<ZhiWeiInfo> lists = new ArrayList<ZhiWeiInfo>();
	/**
	 * Null until the first tap, then the id last picked; the request built in onCreate sends
	 * whatever it holds at that moment.
	 */
	public static String fbri_ID;
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zhiwei_job);
		fbrq_listView = (ListView) findViewById(R.id.zhiwei_list);
		fanhui_button=(ImageButton) findViewById(R.id.fanhui);
		
		title_TextView = (TextView) findViewById(R.id.title_text);
		title_TextView.setText("请选择发布日期");

		
		// Standalone, the dialog belongs to this activity; inside the group it belongs to the
		// parent.
		if("JobIntentAty".equals(getIntent().getStringExtra("from_where"))){
			mProgressDialog = new ProgressDialog(FBRQActivity.this);
		} else {
			mProgressDialog = new ProgressDialog(getParent());
		}

		String FBRQStr = RequestFactory.FBRQ(fbri_ID);
		String FBRQUrl = "http://www.jobsite.example/android/classify.php?categorytype=settr";
		Log.i("RequestLog", FBRQStr);
		// Runs on a worker thread; results come back only through handler.
		RequestRunnableList runnable = new RequestRunnableList(FBRQStr,handler,FBRQUrl);
		Thread thread = new Thread(runnable);
		thread.start();
		
		showProgressBar(true, "正在加载数据，请稍候");
		
		fbrq_listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> adapterView, View view, int position,
					long id) {

				// lists is the list the adapter shows, so the position maps straight to the tapped
				// entry.
				ZhiWeiInfo item = lists.get(position);
				xianshi = item.getCategoryname();
				fbri_ID = item.getId();
				
				// No extras go with the intent; the choice stays in the static fields.
				Intent intent = new Intent(FBRQActivity.this, SearchJobsActivity.class);				
				BaseGroupActivity parent = (BaseGroupActivity)getParent();
				
				parent.switchActivity("SearchJobsActivity", intent, R.anim.right_in,
						R.anim.left_out);
			
			}
		});

fanhui_button.setOnClickListener(new View.OnClickListener() {

			
			public void onClick(View v) {

				
				// Requires a BaseGroupActivity parent; the cast fails otherwise.
				BaseGroupActivity parent = (BaseGroupActivity)getParent();
				parent.back();
				
			}
		});
}
	
	/**
	 * Made on the UI thread, so the views can be updated here. Any reply hides the dialog; only
	 * what 200 is acted on.
	 */
	Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			showProgressBar(false, "加载完成");
			switch (msg.what) {
			case 200:
				String result = (String)msg.obj;
				 // Parsed with DiQuFromJson, the same parser as the district list.
				 List<Object> list =  JsonToBean.DiQuFromJson(result, ZhiWeiInfo.class);
				// Index 0 is the status and index 2 the items. Only "1" fills the list.
				if("1".equals(list.get(0).toString())){					
					// Replacing lists keeps the click listener in step with the adapter just set.
					lists=(List<ZhiWeiInfo>)list.get(2);
						ZWLBAdapter adapter = new ZWLBAdapter(lists,FBRQActivity.this);
						fbrq_listView.setAdapter(adapter);					
				}
			}
		}
	};
}
