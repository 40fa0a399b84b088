/*
 * Lets the user pick a sub-district under the district passed in the "id" extra. onCreate starts a
 * background request for that district's children, and the handler fills the list when a reply
 * with status "1" arrives; until then the list is empty and nothing can be tapped. A tap stores
 * the chosen name and id in the static fields zixianshi and gzdq_id. When from_where is
 * "JobIntentAty", the screen runs on its own and returns the pick through setResult; otherwise it
 * runs inside a BaseGroupActivity and moves on to SearchJobsActivity through that parent.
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

public class CityActivity extends BaseAty{
	/** 工作地点下的列表 **/
	private ListView listView_two;
	private ImageButton fanhui_button;
	/** TextView.**/
	private TextView title_TextView;
	/** 存放信息的列表**/
	private List<ZhiWeiInfo> lists = new ArrayList<ZhiWeiInfo>();
	/**
	 * Starts as "不限" and is overwritten on every tap; being static, the last pick outlives this
	 * activity instance, and gzdq_id stays null until the first tap.
	 */
	public static String zixianshi = "不限";//工作地点最小类
	public static String gzdq_id ;//工作地点最小类ID
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zhiwei_job);
		listView_two = (ListView) findViewById(R.id.zhiwei_list);
		fanhui_button=(ImageButton) findViewById(R.id.fanhui);
		title_TextView = (TextView) findViewById(R.id.title_text);
		title_TextView.setText("请选择地区小类");
		
		// The same from_where test decides the dialog owner here and the navigation in both
		// listeners, so it is not stored but read from the intent each time.
		if("JobIntentAty".equals(getIntent().getStringExtra("from_where"))){
			mProgressDialog = new ProgressDialog(CityActivity.this);
		} else {
			mProgressDialog = new ProgressDialog(getParent());
		}
		
		// The caller must put a ZhiWeiInfo under "id"; without it result is null and getId throws
		// a NullPointerException.
		ZhiWeiInfo result = (ZhiWeiInfo) getIntent().getSerializableExtra("id");
		String id1 = result.getId();
		
		String ZiDiQuSouSuoStr = RequestFactory.ZiDiQuSouSuo(id1);
		String ZiDiQuSouSuoUrl = "http://www.jobsite.example/android/classify.php?categorytype=district";
		Log.i("RequestLog", ZiDiQuSouSuoStr);
		// The request runs off the UI thread and reports back only through handler, which is why
		// the list fills later than onCreate returns.
		RequestRunnableList runnable3 = new RequestRunnableList(ZiDiQuSouSuoStr,handler,ZiDiQuSouSuoUrl);
		Thread thread3 = new Thread(runnable3);
		thread3.start();
		
		// Shown after the thread starts; the handler hides it on any reply, whatever its what
		// code.
		showProgressBar(true, "正在加载数据，请稍候");
		listView_two.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> adapterView, View view, int position,
					long id) {

				// position indexes lists, the same list the adapter was built on, so positions match.
				ZhiWeiInfo item = lists.get(position);
				zixianshi = item.getCategoryname();
				gzdq_id = item.getId();

				if("JobIntentAty".equals(getIntent().getStringExtra("from_where"))){
					Log.d("ClickLog", "if.......");
					
					Intent intent = new Intent();
					// The sub_city extras carry the tapped child, and the city extras carry the
					// parent entry, read again from the launching intent.
					intent.putExtra("sub_city", zixianshi);
					intent.putExtra("sub_city_id", gzdq_id);
					intent.putExtra("city", ((ZhiWeiInfo)getIntent().getSerializableExtra("id")).getCategoryname());
					intent.putExtra("city_id", ((ZhiWeiInfo)getIntent().getSerializableExtra("id")).getId());
					
					// The result code is the layout resource id, so the caller has to compare
					// against that value rather than RESULT_OK.
					CityActivity.this.setResult(R.layout.zhiwei_job, intent);
					CityActivity.this.finish();
				} else {
					Log.d("ClickLog", "else.......");
					
					Intent intent = new Intent(CityActivity.this, SearchJobsActivity.class);
					// Group mode assumes getParent() is a BaseGroupActivity, or the cast throws;
					// the intent carries no extras, so the pick is left only in the static fields.
					BaseGroupActivity parent = (BaseGroupActivity)getParent();
					parent.switchActivity("SearchJobsActivity", intent, R.anim.right_in,
							R.anim.left_out);
				}
				
			}
		});
		
		fanhui_button.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				// On its own the screen finishes without setting a result; inside the group the
				// parent is asked to step back instead.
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
	 * Built in a field initializer on the UI thread, so handleMessage runs there and may touch
	 * views. Any reply hides the dialog; only what 200 is acted on.
	 */
	Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			showProgressBar(false, "加载完成");
			switch (msg.what) {
			case 200:
				String result = (String)msg.obj;
				 List<Object> list =  JsonToBean.DiQuFromJson(result, ZhiWeiInfo.class);
				// Index 0 of the parsed list is a status and index 2 holds the items. Only status
				// "1" fills the list.
				if("1".equals(list.get(0).toString())){					
					// lists is replaced rather than filled, so the click listener always indexes
					// the same list the new adapter shows.
					lists=(List<ZhiWeiInfo>)list.get(2);
						ZWLBAdapter adapter = new ZWLBAdapter(lists,CityActivity.this);
						listView_two.setAdapter(adapter);					
				}
			}
		}
	};
}
