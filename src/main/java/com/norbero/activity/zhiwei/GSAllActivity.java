/*
 * Lists every job posted by one company. The company uid and the label text are copied from
 * ZWJSActivity's static fields when this object is built. onCreate sets the listeners and then
 * starts a background request for that company's jobs, so the list stays empty until the handler
 * receives a reply with status "1". A tap opens ZWJSTwoActivity for the tapped job and closes this
 * screen. No progress dialog is shown while the request runs.
 */
package com.norbero.activity.zhiwei;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.norbero.activity.R;
import com.norbero.adapter.GSSYZWAdapter;
import com.norbero.beans.JsonToBean;
import com.norbero.beans.SouSuoInfo;
import com.norbero.utils.RequestFactory;
import com.norbero.utils.RequestRunnableList;

import java.util.ArrayList;
import java.util.List;

/** 公司所有职位列表 **/
public class GSAllActivity  extends Activity {
	/** 工作具体内容下面的ListView **/
	private ListView jinjiListView;
	/**返回按钮**/
	private ImageButton fanhui_button;
	/** TextView **/
	private TextView title_TextView;
	/** 职位列表数据 **/
	private List<SouSuoInfo> lists = new ArrayList<SouSuoInfo>();
	/**
	 * Copied once, at construction, so a later change to ZWJSActivity.gongsi_uid does not reach
	 * this instance.
	 */
	public String gongsi_uid = ZWJSActivity.gongsi_uid;
	private TextView gsmc_text;
	/**
	 * Likewise a one-time copy; it is shown in gsmc_text only after a successful reply.
	 */
	public String xszwmc = ZWJSActivity.xszwmc;
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zhiwei_job);
		jinjiListView = (ListView) findViewById(R.id.zhiwei_list);
		gsmc_text=(TextView)findViewById(R.id.allgongsimingcheng);
		gsmc_text.setVisibility(View.VISIBLE);//设置当前的公司显示
		fanhui_button=(ImageButton) findViewById(R.id.fanhui);
		title_TextView = (TextView) findViewById(R.id.title_text);
		title_TextView.setText("公司所有职位");
		jinjiListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Tags the launch with from_where "all_jobs" and passes the job id; finishing here
				// means going back from the detail screen skips this list.
				Intent intent = new Intent(GSAllActivity.this, ZWJSTwoActivity.class);
					intent.putExtra("from_where", "all_jobs");
					intent.putExtra("job_id", lists.get(position).getId());
					startActivity(intent);
					finish();
			}
		});
fanhui_button.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				GSAllActivity.this.finish();
			}
		});
		String JinJiUrl = "http://www.jobsite.example/android/jobs.php";
		// The uid is taken from the field, so it must be set before the request string is built.
		String registStr = RequestFactory.GSall(gongsi_uid);
		Log.i("JobsLog", registStr+"rrrrrrrrrrrrrrrrrrrrrrr");
		RequestRunnableList runnable = new RequestRunnableList(registStr,handler,JinJiUrl);
		Thread thread = new Thread(runnable);
		thread.start();
	}
	/**
	 * Built on the UI thread as a field, so views can be touched here; codes other than 200 are
	 * ignored, and nothing is hidden because no dialog was shown.
	 */
	Handler handler = new Handler(){

		@SuppressWarnings("unchecked")
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			
			switch (msg.what) {
			case 200:
				String result = (String)msg.obj;
				 List<Object> list =  JsonToBean.ZWSSFromJson(result, SouSuoInfo.class);
				 android.util.Log.i("JobsLog",list+"22222222222222222");
				if("1".equals(list.get(0).toString())){
					// The label and adapter are set only on status "1"; a failed reply leaves the
					// list empty and the label unset.
					lists=(List<SouSuoInfo>)list.get(2);
					gsmc_text.setText(xszwmc);
					GSSYZWAdapter adapter = new GSSYZWAdapter(lists,GSAllActivity.this);
					jinjiListView.setAdapter(adapter);
					
				}
			}
		};
	};
	
}
