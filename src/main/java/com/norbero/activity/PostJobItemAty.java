/*
 * Lets the user pick job tags from a list loaded from the server and returns the picks to the
 * caller. onCreate starts a background thread with RequestRunnableList. When the handler receives
 * message 200 and the parsed JSON's first element is "1", element 2 becomes the tag list and backs
 * a new PostJobAdapter. Item clicks flip that position's mCBFlag entry and redraw the list. The
 * confirm button reads those flags, requires one to five ticks, and returns names and id-name
 * pairs when from_where is "biaoqian".
 */
package com.norbero.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;

import com.norbero.adapter.PostJobAdapter;
import com.norbero.beans.JsonToBean;
import com.norbero.beans.ZhiWeiInfo;
import com.norbero.utils.RequestFactory;
import com.norbero.utils.RequestRunnableList;

import java.util.ArrayList;
import java.util.List;

/**
 * 职位标签选择页面
 * */
public class PostJobItemAty extends Activity {
	private static String TAG = "PostJobItemAty";
	private ListView mbiaoqian_listView;
	private Button mqueding_button;
	private ImageButton mfanhui_imageButton;
	private String biaoqian;
	private String biaoqianid;
	ZhiWeiInfo info;
	private List<ZhiWeiInfo> zhiWeiInfos = new ArrayList<ZhiWeiInfo>();

	private ProgressDialog progressDialog;
	PostJobAdapter postJobAdapter;
	List<Integer> listItemID = new ArrayList<Integer>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.post_job_aty_list);
		initView();
		requestData();

		mqueding_button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// 收集选中项的标签及其id
				List<Integer> checkedPositions = new ArrayList<Integer>();
				StringBuffer sb = new StringBuffer();
				StringBuffer sb2 = new StringBuffer();
				int count = postJobAdapter == null ? 0 : postJobAdapter.getCount(); // 标签尚未加载时没有适配器

				for (int i = 0; i < count; i++) {
					
					
					String	biaoqian = zhiWeiInfos.get(i).getCategoryname();
					String	biaoqianid = zhiWeiInfos.get(i).getId();
					// mCBFlag is indexed by list position, matching zhiWeiInfos because the
					// adapter was built from that same list.
					if (postJobAdapter.mCBFlag.get(i)) {
					
						// Example: ticking A (id 3) and B (id 7) gives sb "A,B," and sb2
						// "3,A_7,B_"; later only the trailing underscore of sb2 is removed, so sb
						// keeps its trailing comma.
						sb.append(biaoqian + ",");
						sb2.append(biaoqianid + "," +biaoqian+"_");
						
						checkedPositions.add(i);
						
					}


				}
				if (checkedPositions.size()==0) {
					
					
				 showInfo("亲，你还没有选择哦~");
				}
				else if ( checkedPositions.size()>6||checkedPositions.size()==6) {
					 showInfo("亲，最多选5项哦");
					
				} else {
					Intent intent = new Intent();
					// For any other from_where value nothing is returned and the screen stays
					// open.
					if ("biaoqian".equals(getIntent().getStringExtra("from_where"))) {
						// 去掉末尾多余的下划线
						sb2.deleteCharAt(sb2.length()-1);
						intent.putExtra("biaoqianid+biaoqian",sb2.toString());
						intent.putExtra("biaoqianlist",sb.toString());
						// The layout id serves as the result code, so the caller must match on
						// that value.
						setResult(R.layout.post_job_aty_item, intent);
						finish();
					}
				}

			}
		});
		mfanhui_imageButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// Rows are made non-focusable so that a tap reaches the list's item click listener instead
		// of the checkbox.
		mbiaoqian_listView.setItemsCanFocus(false);// 非焦点
		mbiaoqian_listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);// 可多选

		mbiaoqian_listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// 获取CheckBox，并实现CheckBox单击选中效果

				PostJobAdapter.ViewHolder holder = (PostJobAdapter.ViewHolder) view.getTag();
				// The flag is flipped from the checkbox state as last drawn; the row's tag must be
				// the adapter's ViewHolder.
				if (holder.mcheckBox.isChecked()) {
					postJobAdapter.mCBFlag.put(position, false);

				} else {
					postJobAdapter.mCBFlag.put(position, true);
				}

				postJobAdapter.notifyDataSetChanged();

			}
		});

	}

	private void requestData() {
		String requestJson = RequestFactory.HangYeSouSuo();
		String requestUrl = "https://www.jobsite.example/android/classify.php?categorytype=QS_jobtag";
		Log.i("LJQ",requestJson);
		RequestRunnableList runnable = new RequestRunnableList(requestJson, handler, requestUrl);
		Thread thread = new Thread(runnable);
		thread.start();
	}

	private void initView() {
		mbiaoqian_listView = (ListView) findViewById(R.id.post_list);
		mqueding_button = (Button) findViewById(R.id.post_item_queding);
		mfanhui_imageButton = (ImageButton) findViewById(R.id.post_item_fanhui);

	}

	/*
	 * 处理来自接口的返回值
	 */
	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Only message 200 is handled; other codes and a non-"1" status leave the list without
			// an adapter.
			switch (msg.what) {
			case 200:
				String responseJson = (String) msg.obj;

				List<Object> zhiweilist = JsonToBean.DiQuFromJson(responseJson, ZhiWeiInfo.class);
				if ("1".equals(zhiweilist.get(0).toString())) {
					// The cast is unchecked, so element 2 must really hold ZhiWeiInfo objects or a
					// later get fails.
					zhiWeiInfos = (List<ZhiWeiInfo>) zhiweilist.get(2);

					postJobAdapter = new PostJobAdapter(zhiWeiInfos, PostJobItemAty.this);
					mbiaoqian_listView.setAdapter(postJobAdapter);
				}
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Shows a modal notice whose single button just closes it.
	 */
	public void showInfo(String msg){

		  AlertDialog.Builder builder = new AlertDialog.Builder(this);
		  builder.setMessage(msg);
		  builder.setTitle("提示信息");
		  builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
		   public void onClick(DialogInterface dialog, int which) {
		    dialog.dismiss();
		   }
		  });
		  
		  builder.show();
		 }

}
