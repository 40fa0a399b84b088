/*
 * Lists the top-level job categories, fetched on a background thread with an empty parent id while
 * a progress bar shows. handler fills the list when it gets a 200 reply with status "1". Picking a
 * row stores its name and id in the static xianshi and zwlb_ID. The 不限 entry clears the
 * subcategory id and goes straight back to SearchResumeActivity, while any other entry is passed
 * as the id extra to XZWLBActivity. Screen changes and the back button both go through the hosting
 * BaseGroupActivity.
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

/**一级职位列表*/
public class ZWLBActivity extends BaseAty{
	
	public static String xianshi="不限";
	/**
	 * zwlb_ID starts as an empty string, so a search made before any choice here passes an empty
	 * category id.
	 */
	public static String zwlb_ID = "";//职业类别ID
	private ListView zhiwei_listView;//显示职位一级类别的listview
	private ImageButton fanhui_button;//返回
	private TextView title_TextView;//标题
	
	private List<ZhiWeiInfo> lists=new ArrayList<ZhiWeiInfo>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zhiwei_job);
		
		zhiwei_listView = (ListView) findViewById(R.id.zhiwei_list);//职位listview
		fanhui_button = (ImageButton)findViewById(R.id.fanhui);//返回
		title_TextView = (TextView)findViewById(R.id.title_text);//标题
		title_TextView.setText("请选择职位大类");
		// The dialog belongs to this activity only when from_where is JobIntentAty; otherwise it
		// belongs to the hosting parent activity.
		mProgressDialog = new ProgressDialog("JobIntentAty".equals(getIntent().getStringExtra("from_where")) ? this : getParent());
	
		// Called with an empty id. XZWLBActivity uses the same path but calls ZiZhiWeiSouSuo with
		// the chosen parent's id.
		String json = RequestFactory.ZhiWeiSouSuo("");
		String path ="http://www.jobsite.example/android/classify.php?categorytype=jobs";
		Log.i("ZKM",json);
		RequestRunnableList myRunnable = new RequestRunnableList(json, handler,
				path);
		Thread myThread=new Thread(myRunnable);
		myThread.start();
		showProgressBar(true, "正在加载数据，请稍候");
		//点击listview发生跳转
		zhiwei_listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// No header view is added, so position indexes lists directly; lists is the list
				// last set by handler.
				ZhiWeiInfo info= lists.get(position);
				xianshi=info.getCategoryname();
				zwlb_ID=info.getId();
				BaseGroupActivity parent3;
				Intent intent = new Intent();
				
				 parent3 = (BaseGroupActivity)getParent();
				// Clearing XZWLBActivity.zwlb_id keeps a subcategory picked earlier, under another
				// category, from being sent with the 不限 choice. This branch also uses the reverse
				// animation pair, unlike the forward step below.
				if("不限".equals(info.getCategoryname())){
					XZWLBActivity.zwlb_id="";
					intent.setClass(ZWLBActivity.this, SearchResumeActivity.class);
				parent3.switchActivity("SearchResumeActivity", intent, R.anim.left_in, R.anim.right_out);
				}else{
					
				intent.setClass(ZWLBActivity.this, XZWLBActivity.class);
				// XZWLBActivity reads this extra in onCreate to build its request and fails
				// without it.
				intent.putExtra("id", info);
				parent3.switchActivity("XZWLBActivity", intent, R.anim.right_in, R.anim.left_out);
			}
			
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

			// Every reply hides the progress bar; only a 200 reply with status "1" fills the list.
			public void handleMessage(android.os.Message msg) {
				super.handleMessage(msg);
				showProgressBar(false, "加载完成");
				switch (msg.what) {
				case 200:
					String result = (String) msg.obj;
					List<Object> l =JsonToBean.ZhiWeiFromJson(result, ZhiWeiInfo.class);
					// Index 0 of the parsed result is the status and index 2 the ZhiWeiInfo list.
					// Any other status leaves the ListView without an adapter.
					if("1".equals(l.get(0).toString())){
						lists= (List<ZhiWeiInfo>) l.get(2);
							ZWLBAdapter adapter= new ZWLBAdapter(lists, ZWLBActivity.this);
						zhiwei_listView.setAdapter(adapter);	
					}
						
					}
				}
			};
}
