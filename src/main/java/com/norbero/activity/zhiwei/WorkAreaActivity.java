/*
 * Lists the top-level work areas loaded from a server and passes the user's choice on in one of
 * two modes, picked by the "from_where" extra. Opened from "JobIntentAty", it runs on its own and
 * returns the choice to its caller as an activity result. Otherwise it runs inside a
 * BaseGroupActivity and moves between screens with switchActivity and back. The choice is also
 * stored in the static xianshi and gzdq_ID, which SSZWActivity reads as a search filter. Choosing
 * "不限" finishes at once, and any other area opens CityActivity to pick a sub-area.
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

/**
 * 地区选择大类
 * 
 */
public class WorkAreaActivity extends BaseAty {
	private ListView diqu_listView;
	private ImageButton fanhui_button;
	private TextView title_TextView;
	private List<ZhiWeiInfo> lists = new ArrayList<ZhiWeiInfo>();
	/**
	 * These statics keep their values across instances, starting as "不限" and an empty id until a
	 * row is picked.
	 */
	public static String xianshi = "不限";
	public static String  gzdq_ID = "";
	

	/**
	 * Only a reply with code 200 and status "1" fills the list. Any other reply just closes the
	 * dialog and leaves the list empty.
	 */
	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			showProgressBar(false, "加载完成");
			switch (msg.what) {
			case 200:
				String data = (String) msg.obj;
				List<Object> listss =JsonToBean.DiQuFromJson(data,ZhiWeiInfo.class);
				// Only status "1" fills the list.
				if("1".equals(listss.get(0).toString())){
					lists = (List<ZhiWeiInfo>) listss.get(2);
					ZWLBAdapter adapter = new ZWLBAdapter(lists,WorkAreaActivity.this);
					diqu_listView.setAdapter(adapter);
				}
				
				break;
			}
		}

	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zhiwei_job);
		diqu_listView = (ListView) findViewById(R.id.zhiwei_list);
		fanhui_button = (ImageButton) findViewById(R.id.fanhui);
		title_TextView = (TextView) findViewById(R.id.title_text);
		title_TextView.setText("请选择地区大类");
		// In standalone mode the dialog belongs to this activity, and in group mode it belongs to
		// the parent activity.
		mProgressDialog = new  ProgressDialog("JobIntentAty".equals(getIntent().getStringExtra("from_where"))?this:getParent());
		String DiQuQueStr = RequestFactory.DiQuSouSuo("");
		String strUrl = "http://www.jobsite.example/android/classify.php?categorytype=district";
		Log.i("AreaSelect", DiQuQueStr);
		RequestRunnableList requestRunnable = new RequestRunnableList(DiQuQueStr, handler, strUrl);
		Thread getThread = new Thread(requestRunnable);
		getThread.start();
		showProgressBar(true, "正在加载数据，请稍候");
		diqu_listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long rowId) {
				
				// The list has no header or footer, so position indexes lists directly.
				ZhiWeiInfo item = lists.get(position);
				xianshi = item.getCategoryname();
				gzdq_ID = item.getId();
				Intent intent = new Intent();
				if("不限".equals(item.getCategoryname())){
					// In standalone mode, the same name and id are returned for both the area and
					// the sub-area.
					if("JobIntentAty".equals(getIntent().getStringExtra("from_where"))){
						intent.putExtra("city", xianshi);
						intent.putExtra("city_id", gzdq_ID);
						intent.putExtra("sub_city", xianshi);
						intent.putExtra("sub_city_id", gzdq_ID);
						setResult(R.layout.zhiwei_job, intent);
						finish();
					}else{
						// This clears any sub-area chosen earlier, so that a stale city filter is
						// not kept along with "不限".
						CityActivity.gzdq_id = "";
						intent.setClass(WorkAreaActivity.this, SearchJobsActivity.class);
						((BaseGroupActivity) getParent()).switchActivity("SearchJobsActivity", intent, R.anim.left_in, R.anim.right_out);
					}
				}else{
					intent.setClass(WorkAreaActivity.this, CityActivity.class);
					// CityActivity receives the whole chosen item under the "id" key.
					intent.putExtra("id", item);
					//从求职意向页面跳转
					if("JobIntentAty".equals(getIntent().getStringExtra("from_where"))){
						intent.putExtra("from_where", "JobIntentAty");
						// Whatever CityActivity returns comes back through onActivityResult below.
						startActivityForResult(intent, R.id.rlJobArea);
					}else{
						intent.putExtra("from_where", "SearchJobsActivity");
						((BaseGroupActivity) getParent()).switchActivity("CityActivity", intent, R.anim.right_in, R.anim.left_out);
					}
				}
			}
		});
		// Back either closes this standalone screen or returns to the previous screen in the
		// group.
		fanhui_button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//从求职意向页面跳转
				if("JobIntentAty".equals(getIntent().getStringExtra("from_where"))){
					finish();
				}else{
					BaseGroupActivity parent = ((BaseGroupActivity) getParent());
					parent.back();
				}
				
			}
		});
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// R.layout.zhiwei_job serves as the "area chosen" result code. CityActivity's intent is
		// passed on unchanged, so both screens close and the caller gets the choice.
		if (resultCode == R.layout.zhiwei_job) {
			if (data != null) {
				setResult(R.layout.zhiwei_job, data);
				finish();
			}
		}
	}
	
}
