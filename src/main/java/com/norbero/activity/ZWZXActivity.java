/*
 * Lists news categories fetched from the server and opens the article list for the tapped one.
 * onCreate starts the request on a background thread, and handler receives the reply. On status
 * "1" the handler installs the category list as both the adapter data and the source that taps
 * look up. The tapped category's id and name are handed over through static fields rather than
 * intent extras. Back shows a dialog that ends the whole process.
 */
package com.norbero.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.norbero.activity.zhidao.XWLBActivity;
import com.norbero.adapter.XWZXAdapter;
import com.norbero.beans.JsonToBean;
import com.norbero.beans.XWZXInfo;
import com.norbero.utils.RequestFactory;
import com.norbero.utils.RequestRunnableList;

import java.util.ArrayList;
import java.util.List;

public class ZWZXActivity extends Activity {

	private TextView title_TextView;
	private ListView zwzx_listView;
	/**
	 * Starts empty and is replaced by the parsed categories; it must stay in step with the
	 * adapter, because taps index into it by position.
	 */
	private List<XWZXInfo> lists=new ArrayList<>();
	/**
	 * Set from the tapped row just before XWLBActivity is started; no extras are put on the
	 * intent.
	 */
	public static String xwzx_type_ID;
	public static String  zwzx_type_mc;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zhiwei_job);
		zwzx_listView = (ListView) findViewById(R.id.zhiwei_list);
		title_TextView = (TextView) findViewById(R.id.title_text);
		title_TextView.setText("新闻资讯");
		// The category request is built with an empty search keyword.
		String requestJson=RequestFactory.ZhiWeiSouSuo("");
		String requestUrl="http://www.jobportal.example/android/news-category.php";
		RequestRunnableList requestRunnableList=new RequestRunnableList(requestJson,handler,requestUrl);
		Thread thread=new Thread(requestRunnableList);
		thread.start();
		zwzx_listView.setOnItemClickListener(new AdapterView.OnItemClickListener(){

			
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
				XWZXInfo xwzxInfo=lists.get(position);
				xwzx_type_ID=xwzxInfo.getType_id();
				zwzx_type_mc=xwzxInfo.getCategoryname();
				Intent intent=new Intent(ZWZXActivity.this,XWLBActivity.class);
				startActivity(intent);
			}
	   });
		

	}
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 200:
			String responseJson = (String) msg.obj;
				List<Object> list = JsonToBean.ZhiWeiFromJson(responseJson,XWZXInfo.class);
			
				// Index 2 of the parsed reply holds the categories; any other status leaves the
				// list empty and the view without an adapter.
				if ("1".equals(list.get(0).toString())) {				
					lists = (List<XWZXInfo>)list.get(2);	
					XWZXAdapter xwzxAdapter = new XWZXAdapter(lists,ZWZXActivity.this);
					zwzx_listView.setAdapter(xwzxAdapter);

				}
				
				break;
			}
		};
	};
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed here, so it asks for confirmation instead of simply closing this
		// screen.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			showtuichu();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	private void showtuichu() {
		// The dialog is built on the parent activity, so this screen has to be running embedded
		// inside another activity.
		new AlertDialog.Builder(ZWZXActivity.this.getParent())
				.setTitle("确认退出软件吗")
				.setPositiveButton("确认",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								ZWZXActivity.this.finish();
								// After finishing, System.exit ends the whole process, which
								// closes every other screen too.
								System.exit(0);
							}
						})
				.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				}).show();

	}
}
