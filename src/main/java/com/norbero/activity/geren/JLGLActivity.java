/*
 * Lists the user's resumes. requestData binds an adapter over the current list at once, then sends
 * the login credentials on a background thread. When handler gets a success status, it replaces
 * the list with the parsed one and binds a new adapter, or shows the empty-state text if nothing
 * came back. A result for the request code equal to R.id.gr_xiugaibut reloads the list.
 */
package com.norbero.activity.geren;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.norbero.activity.MemberCenterActivity;
import com.norbero.activity.R;
import com.norbero.adapter.JLGLAdapter;
import com.norbero.beans.JLGLInfo;
import com.norbero.beans.JsonToBean;
import com.norbero.utils.RequestFactory;
import com.norbero.utils.RequestRunnableList;

import java.util.ArrayList;
import java.util.List;

public class JLGLActivity extends Activity {
	/**
	 * handler replaces this list rather than filling it, so an adapter built earlier keeps the old
	 * list.
	 */
	private List<JLGLInfo> lists = new ArrayList<JLGLInfo>();
	private JLGLAdapter adapter;
	private ListView jlgl_listView;
	private ImageButton imageButton;
	TextView textView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.grhy_center);
		jlgl_listView = (ListView) findViewById(R.id.grjlgl_list);
		textView = (TextView) findViewById(R.id.null_text_gr);
		imageButton = (ImageButton)findViewById(R.id.grjlgl_img);
		imageButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();	
			}
		});
		requestData();
	}

	Handler handler = new Handler() {

		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			// Code 1 only refreshes the current adapter, which requestData has already set.
			case 1:
				adapter.notifyDataSetChanged();
				break;
			case 200:
			String content = (String) msg.obj;
			List<Object> lists = JsonToBean.ZhiWeiFromJson(content,
					JLGLInfo.class);
			// 取第一元素参数，判断是不是1，1表示返回正确数据
			if ("1".equals(lists.get(0).toString())) {
				// Element 2 is cast to the resume list; a status other than "1" changes neither
				// the list nor the text.
				JLGLActivity.this.lists = (List<JLGLInfo>) lists.get(2);
				// 判断是否有可加载的数据
				if (JLGLActivity.this.lists != null
						&& JLGLActivity.this.lists.size() > 0) {
					adapter = new JLGLAdapter(JLGLActivity.this.lists, JLGLActivity.this);
					jlgl_listView.setAdapter(adapter);
				} else {

					textView.setText("没有数据可以加载");
					textView.setVisibility(View.VISIBLE);
				}
			}

				break;

			default:
				break;
			}
		}

	};

	public void requestData() {
		String json = RequestFactory.MobileLogin(MemberCenterActivity.username.getText().toString().trim(),MemberCenterActivity.password.getText().toString().trim());
		final String url = "https://www.jobs.example/android/personal/personal_resume.php";
		RequestRunnableList runnable = new RequestRunnableList(json, handler,
				url);
		Thread thread = new Thread(runnable);
		thread.start();
		// The adapter is set before the reply so the list view has one at once. It shows whatever
		// lists holds, which on a reload is the list from the last reply.
		adapter = new JLGLAdapter(lists, JLGLActivity.this);
		jlgl_listView.setAdapter(adapter);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == R.id.gr_xiugaibut) {
			requestData();			
		}
	}
}
