/*
 * Lists every job posted by one company and opens a job's detail from the list. onCreate picks the
 * company uid, taking it from the "uid" extra when from_where is "all" and otherwise from
 * ZWJSFourActivity.gongsi_uid, and only then builds and starts the background request. The handler
 * fills the list from a reply with status "1". The company label is set at once from xszwmc, which
 * is copied from ZWJSFourActivity when this object is built. A tap opens
 * Shake_zhiweijieshaoActivity for that job and finishes this screen.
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
import com.norbero.activity.Shake_zhiweijieshaoActivity;
import com.norbero.adapter.GSSYZWAdapter;
import com.norbero.beans.JsonToBean;
import com.norbero.beans.SouSuoInfo;
import com.norbero.utils.RequestFactory;
import com.norbero.utils.RequestRunnableList;

import java.util.ArrayList;
import java.util.List;

public class GSAllFourActivity  extends Activity {
	/** 工作具体内容下面的ListView **/
	private ListView jinjiListView;
	/**返回按钮**/
	private ImageButton fanhui_button;
	/** TextView **/
	private TextView title_TextView;
	/** 职位列表数据 **/
	private List<SouSuoInfo> lists = new ArrayList<SouSuoInfo>();
	/**
	 * Set in onCreate before the request is built; it stays null until then.
	 */
	public String gongsi_uid;
	private TextView gsmc_text;
	/**
	 * A one-time copy taken when this object is constructed, not read again later.
	 */
	public String xszwmc = ZWJSFourActivity.xszwmc;
	
	public String mfromwhere;
	public String gongsi_id;
	
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zhiwei_job);
		
		mfromwhere = getIntent().getStringExtra("from_where");
		// Only the exact value "all" uses the intent's uid; any other value, or no extra, falls
		// back to the static field.
		if("all".equals(mfromwhere)){
			gongsi_uid = this.getIntent().getStringExtra("uid");
		}else{
			gongsi_uid = ZWJSFourActivity.gongsi_uid;
		}
		
		jinjiListView = (ListView) findViewById(R.id.zhiwei_list);
		gsmc_text=(TextView)findViewById(R.id.allgongsimingcheng);
		gsmc_text.setVisibility(View.VISIBLE);//设置当前的公司显示
		fanhui_button=(ImageButton) findViewById(R.id.fanhui);
		title_TextView = (TextView) findViewById(R.id.title_text);
		title_TextView.setText("公司所有职位");
		// Unlike the list, the label does not wait for the reply and shows even if the request
		// fails.
		gsmc_text.setText(xszwmc);
		fanhui_button=(ImageButton) findViewById(R.id.fanhui);
		
		jinjiListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				
				// lists is the adapter's own list, so the position maps straight to the tapped
				// job.
				SouSuoInfo job = lists.get(position);
				Intent intent = new Intent(GSAllFourActivity.this, Shake_zhiweijieshaoActivity.class);					
					// The launch is tagged "share" and carries the job id under "id"; finishing
					// here means going back from the detail screen does not return to this list.
					intent.putExtra("from_where", "share");					
					intent.putExtra("id",job.getId());
	
					startActivity(intent);
					finish();
				
			}
		});
fanhui_button.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				GSAllFourActivity.this.finish();
			}
		});
		String JinJiUrl = "http://www.jobsite.example/android/jobs.php";
		// Uses the uid chosen above, which is why the branch on from_where has to run first.
		String registStr = RequestFactory.GSall(gongsi_uid);
		Log.i("JobsLog", registStr+"rrrrrrrrrrrrrrrrrrrrrrr");
		RequestRunnableList runnable = new RequestRunnableList(registStr,handler,JinJiUrl);
		Thread thread = new Thread(runnable);
		thread.start();
	}
	/**
	 * Created on the UI thread, so the list can be updated here; codes other than 200 are ignored
	 * and no dialog is involved.
	 */
	Handler handler = new Handler(){

		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			
			switch (msg.what) {
			case 200:
				String result = (String)msg.obj;
				 List<Object> list =  JsonToBean.ZWSSFromJson(result, SouSuoInfo.class);
				 android.util.Log.i("JobsLog",list+"22222222222222222");
				if("1".equals(list.get(0).toString())){
					// The list is replaced only on status "1"; any other status leaves it empty.
					lists=(List<SouSuoInfo>)list.get(2);
					GSSYZWAdapter adapter = new GSSYZWAdapter(lists,GSAllFourActivity.this);
					jinjiListView.setAdapter(adapter);
					
				}
			}
		};
	};
	
}
