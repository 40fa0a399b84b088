/*
 * Loads the district categories once and lets the user pick one inside a group-hosted activity
 * stack. The request runs on a background thread while the base class's progress bar shows;
 * handler hides it and, on a successful status, binds the categories to the list. A tap stores the
 * chosen name and id in public static fields, then asks the parent BaseGroupActivity to switch
 * either to the resume search screen for the unrestricted choice or to the sub-district screen.
 */
package com.norbero.activity.jianli;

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
import com.norbero.activity.SearchResumeActivity;
import com.norbero.adapter.BaseGroupActivity;
import com.norbero.adapter.ZWLBAdapter;
import com.norbero.beans.JsonToBean;
import com.norbero.beans.ZhiWeiInfo;
import com.norbero.utils.RequestFactory;
import com.norbero.utils.RequestRunnableList;

import java.util.ArrayList;
import java.util.List;

public class GZDQActivity extends BaseAty {
	private ListView diqu_listView;
	private ImageButton fanhui_button;
	private TextView title_teTextView;
	private List<ZhiWeiInfo> lists = new ArrayList<ZhiWeiInfo>();
	/**
	 * Chosen district label read through this static field; starts as the unrestricted value.
	 */
	public static String xianshi = "不限";
	public static String gzdq_ID = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(R.layout.zhiwei_job);
		diqu_listView = (ListView) findViewById(R.id.zhiwei_list);
		fanhui_button = (ImageButton) findViewById(R.id.fanhui);
		title_teTextView = (TextView) findViewById(R.id.title_text);
		title_teTextView.setText("请选择地区大类");
		// 如果是简历求职意向 是JobIntentAty 启动.就以当前Aty为父类创建,或就是以group为父类创建.
		mProgressDialog = new ProgressDialog("JobIntentAty".equals(getIntent()
				.getStringExtra("from_where")) ? this : getParent());
		String request_ywdq = RequestFactory.DiQuSouSuo("");
		String URL_ywdq = "http://www.recruit-site.example/android/classify.php?categorytype=district";
		Log.i("LJQ", request_ywdq);
		RequestRunnableList run = new RequestRunnableList(request_ywdq,
				handler, URL_ywdq);
		Thread thread_add = new Thread(run);
		// The thread starts before the progress bar is shown, but its reply is handled on the main
		// thread, so it cannot be processed before showProgressBar(true) runs.
		thread_add.start();
		this.showProgressBar(true, "正在加载数据，请稍候");
		diqu_listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> adapterView, View itemView, int position,
					long rowId) {
				// Index into lists is valid because this list view has no header or footer.
				ZhiWeiInfo zhiWeiInfo = lists.get(position);
				xianshi = zhiWeiInfo.getCategoryname();
				gzdq_ID = zhiWeiInfo.getId();
				Intent intent = new Intent();
				// Requires this activity to run inside a BaseGroupActivity, which performs the
				// switch and its animation.
				BaseGroupActivity parent = (BaseGroupActivity) getParent();
				if ("不限".equals(zhiWeiInfo.getCategoryname())) {

					// Picking no restriction also clears the sub-district id held by
					// XGZDQActivity.
					XGZDQActivity.gzdq_id = "";
					intent.setClass(GZDQActivity.this, SearchResumeActivity.class);
					parent.switchActivity("SearchResumeActivity", intent,
							R.anim.left_in, R.anim.right_out);
				} else {

					intent.setClass(GZDQActivity.this, XGZDQActivity.class);
					// The whole category object is passed, so ZhiWeiInfo must be Serializable or
					// Parcelable for this putExtra call to compile.
					intent.putExtra("id", zhiWeiInfo);
					parent.switchActivity("XZWLBActivity", intent,
							R.anim.right_in, R.anim.left_out);
				}

			}
		});
		fanhui_button.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				BaseGroupActivity parent = (BaseGroupActivity) getParent();
				parent.back();

			}
		});

	}

	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Hidden for every reply code, including failures; only 200 with status "1" fills the
			// list, otherwise it stays empty.
			showProgressBar(false, "加载完成");
			switch (msg.what) {

			case 200:
				String json = (String) msg.obj;
				List<Object> list = JsonToBean.DiQuFromJson(json, ZhiWeiInfo.class);
				String pan = list.get(0).toString();
				if ("1".equals(pan)) {
					lists = (List<ZhiWeiInfo>) list.get(2);
					ZWLBAdapter adapteryw = new ZWLBAdapter(lists,
							GZDQActivity.this);
					diqu_listView.setAdapter(adapteryw);
				}

				break;
			}
		}
	};

}
