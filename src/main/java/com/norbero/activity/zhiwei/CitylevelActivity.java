/*
 * Lets the user pick a job sub-category under the category passed in the "id" extra. onCreate
 * starts a background request for the children of that category, and the handler, parsing the
 * reply with ZhiWeiFromJson, shows them once the status is "1". A tap records the pick in the
 * static fields zixianshi and zwlb_id. When from_where is "JobIntentAty", the pick is returned to
 * the caller through setResult and the screen closes; otherwise the BaseGroupActivity parent
 * switches to SearchJobsActivity.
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

public class CitylevelActivity extends BaseAty{
	private ListView listView_two;
	private ImageButton fanhui_button;	
	/** TextView.**/
	private TextView title_TextView;
	/**
	 * Static, so the last chosen sub-category survives this screen; it starts as "不限", and zwlb_id
	 * stays null until a tap.
	 */
	public static String zixianshi = "不限";//职位类别最小类
	public static String zwlb_id ;//职位类别最小类ID
	private List<ZhiWeiInfo> lists = new ArrayList<ZhiWeiInfo>();
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zhiwei_job);
		listView_two = (ListView) findViewById(R.id.zhiwei_list);
		title_TextView = (TextView) findViewById(R.id.title_text);
		title_TextView.setText("请选择职位小类");

		// Inside a group the dialog is built on getParent(); on its own it uses this activity.
		if("JobIntentAty".equals(getIntent().getStringExtra("from_where"))){
			mProgressDialog = new ProgressDialog(CitylevelActivity.this);
		} else {
			mProgressDialog = new ProgressDialog(getParent());
		}
		
		fanhui_button=(ImageButton) findViewById(R.id.fanhui);
		// A ZhiWeiInfo under "id" is required; a missing extra makes result null and getId throw.
		ZhiWeiInfo result = (ZhiWeiInfo) getIntent().getSerializableExtra("id");
		String id1 = result.getId();
		
		String ZiZhiWeiSouSuoStr = RequestFactory.ZiZhiWeiSouSuo(id1);
		String ZiZhiWeiSouSuoUrl = "http://www.jobsite.example/android/classify.php?categorytype=jobs";
		Log.i("RequestLog", ZiZhiWeiSouSuoStr);
		// The reply comes back on handler, so the list is filled only after the thread finishes.
		RequestRunnableList runnable3 = new RequestRunnableList(ZiZhiWeiSouSuoStr,handler,ZiZhiWeiSouSuoUrl);
		Thread thread3 = new Thread(runnable3);
		thread3.start();
		
		showProgressBar(true, "正在加载数据，请稍候");
		listView_two.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position,
					long id) {
				ZhiWeiInfo item = lists.get(position);
				zixianshi = item.getCategoryname();
				zwlb_id = item.getId();
				if ("JobIntentAty".equals(getIntent().getStringExtra("from_where"))) {
					Log.d("ClickLog", "if.......");
					Intent intent = new Intent();
					// The sub_position extras hold the tapped item, and the position extras hold
					// the parent category, read again from the launching intent.
					intent.putExtra("sub_position", zixianshi);
					intent.putExtra("sub_position_id", zwlb_id);
					intent.putExtra("position", ((ZhiWeiInfo)getIntent().getSerializableExtra("id")).getCategoryname());
					intent.putExtra("position_id", ((ZhiWeiInfo)getIntent().getSerializableExtra("id")).getId());
					// The result code used is the layout resource id; the caller must test for
					// that same value.
					CitylevelActivity.this.setResult(R.layout.zhiwei_job, intent);
					CitylevelActivity.this.finish();
				} else {
					Log.d("ClickLog", "else.......");
					
					Intent intent = new Intent(CitylevelActivity.this, SearchJobsActivity.class);
					// The cast needs a BaseGroupActivity parent; the intent has no extras, so the
					// choice stays only in the static fields.
					BaseGroupActivity parent = (BaseGroupActivity)getParent();
					parent.switchActivity("SearchJobsActivity", intent, R.anim.right_in,
							R.anim.left_out);
				}
				
			}
		});
		
	fanhui_button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// On its own the screen just finishes with no result; inside the group the parent
				// steps back.
				if("JobIntentAty".equals(getIntent().getStringExtra("from_where"))){
					finish();
				} else {
					BaseGroupActivity parent = (BaseGroupActivity)getParent();
					parent.back();
				}
			}
		});
	}
	/**
	 * Created on the UI thread as a field, so view updates here are allowed. Any reply hides the
	 * dialog; only what 200 is handled.
	 */
	Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			
			super.handleMessage(msg);
			showProgressBar(false, "加载完成");
			switch (msg.what) {
			case 200:
				String result = (String)msg.obj;
				 List<Object> list = null;
				 list =  JsonToBean.ZhiWeiFromJson(result, ZhiWeiInfo.class);
				// Index 0 is the status and index 2 the item list. Only "1" fills the list.
				if("1".equals(list.get(0).toString())){					
					// The whole list is swapped, so positions in the click listener match the
					// adapter built on it.
					lists=(List<ZhiWeiInfo>)list.get(2);
						ZWLBAdapter adapter = new ZWLBAdapter(lists,CitylevelActivity.this);
						listView_two.setAdapter(adapter);					
				}
			}
		}
	};
}
