/*
 * Lets the user pick an industry from a list fetched from the server. onCreate starts the request
 * thread and shows BaseAty's progress bar; handler hides it and, on a 200 reply with status "1",
 * shows the items through ZWLBAdapter. Picking an item stores its name and id in static fields.
 * When from_where is "JobIntentAty", the name and id are returned as result extras and the screen
 * finishes; otherwise the parent BaseGroupActivity switches to SearchJobsActivity. The back button
 * follows the same split, either finishing or calling the parent's back.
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

public class HYMCActivity extends BaseAty {
	
	private ListView hangye_listView;//行业名称列表
	private ImageButton fanhui_button;//返回按钮
	private TextView title_TextView;//页面标题
	/**
	 * This keeps "不限" until an item is picked, and because it is static the pick survives later
	 * visits.
	 */
	public static String xianshi = "不限";//行业名称
	public static String hymc_ID;//行业ID
	private List<ZhiWeiInfo> lists = new ArrayList<ZhiWeiInfo>();//集合
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zhiwei_job);
		
		hangye_listView = (ListView) findViewById(R.id.zhiwei_list);
		fanhui_button = (ImageButton) findViewById(R.id.fanhui);//返回按钮
		title_TextView = (TextView) findViewById(R.id.title_text);
		title_TextView.setText("请选择行业名称");
		
		// A standalone launch builds the dialog on this activity; otherwise it is built on
		// getParent(), the group activity hosting this screen.
		mProgressDialog = new ProgressDialog("JobIntentAty".equals(getIntent().getStringExtra("from_where")) ? this : getParent());
		
		String  JsonString = RequestFactory.HangYeSouSuo();
		String  url = "http://www.jobsite.example/android/classify.php?categorytype=QS_trade";
		Log.i("LJQ", JsonString);
		RequestRunnableList requestRunnableList = new RequestRunnableList(JsonString, handler,url);//创建请求数据的线程实例
		Thread thread = new Thread(requestRunnableList);//创建线程，传递数据
		//加载数据
		thread.start();//启动线程，开始加载数据
		showProgressBar(true,"正在加载数据，请稍候");
		hangye_listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {//设置item的点击监听事件
			
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// lists is empty until the reply arrives, but no rows can be tapped before then.
				ZhiWeiInfo zhiweiInfo = lists.get(position);//根据点击位置获取选中项目，取出行业名称
				 // xianshi and hymc_ID are static, so they outlive this screen.
				 xianshi = zhiweiInfo.getCategoryname();//获取行业名称
				 hymc_ID = zhiweiInfo.getId();//获取行业ID
				 if ("JobIntentAty".equals(getIntent().getStringExtra("from_where"))) {
					 	Intent data=new Intent();
					    data.putExtra("industry", xianshi);
					    data.putExtra("industry_id", hymc_ID);
					    // The layout id is used as the result code, so the caller must compare
					    // against the same R.layout.zhiwei_job value.
					    setResult(R.layout.zhiwei_job, data);
					    HYMCActivity.this.finish();
				} else {
					Intent intent = new Intent(HYMCActivity.this,SearchJobsActivity.class);//跳转到职位搜索界面
					((BaseGroupActivity) getParent()).switchActivity("SearchJobsActivity", intent,R.anim.right_in,R.anim.left_out);
				}
			
			}
		});
		fanhui_button.setOnClickListener(new View.OnClickListener() {//返回关闭界面切换到搜索职位界面
			
			@Override
			public void onClick(View v) {
				if ("JobIntentAty".equals(getIntent().getStringExtra("from_where"))) {
					HYMCActivity.this.finish();
				} else {
					BaseGroupActivity parent = (BaseGroupActivity) getParent();
					parent.back();	
				}
			}
		});
	}
	
	Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// The progress bar is hidden for every result code before the switch.
			showProgressBar(false,"正在加载数据，请稍候");
			switch (msg.what) {
			case 200:
					String responseJson = (String) msg.obj;
					// DiQuFromJson parses this reply into the same layout: status at index 0 and
					// item list at index 2.
					List<Object> list = JsonToBean.DiQuFromJson(responseJson,ZhiWeiInfo.class);
					if ("1".equals(list.get(0).toString())) {//解析json数据并显示
						lists = (List<ZhiWeiInfo>) list.get(2);
						ZWLBAdapter adapter = new ZWLBAdapter(lists,HYMCActivity.this);
						hangye_listView.setAdapter(adapter);	
					}
				break;

			default:
				break;
			}
		};
	};
		/**
		 * This override adds nothing beyond super.onDestroy().
		 */
		@Override
	protected void onDestroy() {
		super.onDestroy();
	}	

	
}
