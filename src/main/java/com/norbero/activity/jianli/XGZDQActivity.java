/*
 * Lists the subregions under a region that arrives as a ZhiWeiInfo extra named id, fetched from
 * the district classify path on a background thread. The list appears once handler gets a 200
 * reply with status "1". Picking a row stores its name and id in the static zixianshi and gzdq_id,
 * then asks the hosting BaseGroupActivity to switch to SearchResumeActivity. Both the row click
 * and the back button cast getParent() to BaseGroupActivity, so the activity must run inside one.
 */
package com.norbero.activity.jianli;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.norbero.activity.BaseAty;
import com.norbero.activity.R;
import com.norbero.activity.SearchResumeActivity;
import com.norbero.adapter.BaseGroupActivity;
import com.norbero.adapter.ZWLBAdapter;
import com.norbero.beans.JsonToBean;
import com.norbero.beans.ZhiWeiInfo;
import com.norbero.utils.RequestFactory;
import com.norbero.utils.RequestRunnableList;

import java.util.ArrayList;
import java.util.List;

/**工作地区的具体小类选择
 * */
public class XGZDQActivity extends BaseAty {
	/**
	 * Display name of the chosen subregion. It keeps the 不限 default until a row is picked and,
	 * being static, keeps the last choice across instances.
	 */
	public  static String zixianshi="不限";
	public static String gzdq_id;
	
	private ListView listView_two;
	private ImageButton fanhui_button;//返回
	private TextView title_teTextView;//标题
	
	private List<ZhiWeiInfo> lists=new ArrayList<ZhiWeiInfo>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zhiwei_job);
		
		listView_two = (ListView) findViewById(R.id.zhiwei_list);//地区小类的listview
		fanhui_button = (ImageButton)findViewById(R.id.fanhui);//返回
		title_teTextView = (TextView)findViewById(R.id.title_text);
		title_teTextView.setText("请选择地区小类");
		// The dialog belongs to this activity only when from_where is JobIntentAty; otherwise it
		// belongs to the hosting parent activity.
		mProgressDialog = new ProgressDialog("JobIntentAty".equals(getIntent().getStringExtra("from_where")) ? this : getParent());
		// The caller must put a ZhiWeiInfo under id. Without it info is null and getId throws.
		ZhiWeiInfo info= (ZhiWeiInfo) getIntent().getSerializableExtra("id");	
		String id=info.getId();
		String json = RequestFactory.ZiDiQuSouSuo(id);
		String path ="http://www.jobsite.example/android/classify.php?categorytype=district";
		Log.i("ZKM",json);
		RequestRunnableList myRunnable = new RequestRunnableList(json, handler,
				path);
		Thread myThread=new Thread(myRunnable);
		myThread.start();
		
		//点击listview发生跳转
		listView_two.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				
				// No header view is added, so position indexes lists directly; lists is the list
				// last set by handler.
				ZhiWeiInfo info= lists.get(position);
				zixianshi=info.getCategoryname();
				gzdq_id=info.getId();
				
				 Intent intent = new Intent(XGZDQActivity.this,SearchResumeActivity.class);
					BaseGroupActivity parent2 = (BaseGroupActivity)getParent();
					parent2.switchActivity("SearchResumeActivity", intent, R.anim.right_in, R.anim.left_out);
			
			}
		});
		
		//返回搜索岗位
		fanhui_button.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				BaseGroupActivity parent3 = (BaseGroupActivity)getParent();
				parent3.back();
			}
		});
		
	
	}
	
	//设置一个handler
			Handler handler = new Handler() {

				public void handleMessage(android.os.Message msg) {
					super.handleMessage(msg);
					switch (msg.what) {
					case 200:
						String result = (String) msg.obj;
						List<Object> l =JsonToBean.DiQuFromJson(result, ZhiWeiInfo.class);
						// The progress bar is hidden only for a 200 reply whose status at index 0
						// is "1". Index 2 holds the parsed ZhiWeiInfo list.
						if("1".equals(l.get(0).toString())){
							showProgressBar(false, "加载完成");
							lists= (List<ZhiWeiInfo>) l.get(2);
								ZWLBAdapter adapter= new ZWLBAdapter(lists, XGZDQActivity.this);
								listView_two.setAdapter(adapter);	
						}
							
						}
					}
				};

}
