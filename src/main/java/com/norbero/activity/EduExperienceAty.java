/*
 * Shows the education entries of one resume, loaded from the server for the "pid" extra, and lets
 * the user add, edit or delete them. onCreate stores the pid, wires the views and calls
 * requestData. The load callback parses the reply into mEduInfoList and rebinds the list through
 * fillData. A tap opens AddEduExpAty for a new or existing entry, and a returned result code 1
 * reloads the whole list. A confirmed long press calls deleteItem, which removes the row locally
 * only after the server reports success. Every request reuses mParamMap, refilled by getParamsMap
 * with the login fields, the pid and an "act" value.
 */
package com.norbero.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.norbero.adapter.EduExpListAdapter;
import com.norbero.beans.JLJSEDUInfo;
import com.norbero.net.HttpCallBack;
import com.norbero.net.HttpRequesterTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 教育经历列表：点击修改，长按删除，添加更多
 */
public class EduExperienceAty extends Activity {
	/**
	 * Public static flag set by the load to "true" when at least one entry comes back and "false"
	 * otherwise. It drops to "false" when deletes empty the list, and each onCreate resets it.
	 */
	public static String mComplete = "false";

	/**
	 * Static, so a newer instance of this screen overwrites it. It is sent to AddEduExpAty and
	 * with every request.
	 */
	private static String sPid;
	private TextView mTxtTitle;
	private ImageButton mImgbtnBack;
	private LinearLayout mLlAddEduList;
	private TextView mTxtAddEduTitle;
	private ListView mListEduExperience;
	private List<JLJSEDUInfo> mEduInfoList;
	/**
	 * Shared by all requests and only ever added to or overwritten, never cleared. Keys from an
	 * earlier request, such as "eid" after a delete, therefore travel with later ones.
	 */
	private Map<String, String> mParamMap;
	private HttpRequesterTask mHttpRequesterTask;
	private ProgressDialog progressDialog;
	private String mUrl = "https://www.jobs-portal.example/android1_1/personal/personal_resume_add_education.php";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.resume_add_list_aty);
		sPid = getIntent().getStringExtra("pid");
		// Reset before the load starts, so a "true" left by an earlier instance does not hold
		// while the response is pending.
		mComplete = "false";
		mParamMap = new HashMap<String, String>();
		mEduInfoList = new ArrayList<JLJSEDUInfo>();
		initComponent();
		// Must follow initComponent, because the callbacks use progressDialog and the list view
		// that it sets up.
		requestData();
	}

	public void initComponent() {
		mTxtTitle = (TextView) findViewById(R.id.txtTitleBar);
		mTxtTitle.setText("教育经历");
		mImgbtnBack = (ImageButton) findViewById(R.id.imgBtnBack);
		mImgbtnBack.setOnClickListener(MyClickListener);
		progressDialog = new ProgressDialog(this);
		mLlAddEduList = (LinearLayout) findViewById(R.id.llAddListItem);
		mLlAddEduList.setOnClickListener(MyClickListener);
		mTxtAddEduTitle = (TextView) findViewById(R.id.txtAddListTitle);
		mTxtAddEduTitle.setText("添加更多教育经历");
		mListEduExperience = (ListView) findViewById(R.id.listResumeInfo);
		mListEduExperience.setOnItemClickListener(MyItemClickListener);
		mListEduExperience.setOnItemLongClickListener(MyItemLongClickListener);
	}

	private View.OnClickListener MyClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (v.getId() == R.id.llAddListItem) {
				Intent intent = new Intent(EduExperienceAty.this, AddEduExpAty.class);
				intent.putExtra("from_where", "add_new");
				intent.putExtra("pid", sPid);
				intent.putExtra("eid", "0");
				// The request code is the row's view id, but onActivityResult looks only at the
				// result code and data. The "eid" of "0" goes with "add_new" in place of a real
				// entry id.
				startActivityForResult(intent, R.id.llAddListItem);
			} else if (v.getId() == R.id.imgBtnBack) {
				finish();
			}
		}
	};

	private AdapterView.OnItemClickListener MyItemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// The position can index mEduInfoList directly because fillData builds the adapter
			// over this same list and no header rows are added.
			JLJSEDUInfo info = mEduInfoList.get(position);
			Intent intent = new Intent(EduExperienceAty.this, AddEduExpAty.class);
			intent.putExtra("pid", sPid);
			intent.putExtra("from_where", "update_old");
			intent.putExtra("eid", info.getId());
			intent.putExtra("school", info.getSchool());
			intent.putExtra("speciality", info.getSpeciality());
			intent.putExtra("education_cn", info.getEducation_cn());
			intent.putExtra("education", info.getEducation());
			intent.putExtra("start", info.getStart());
			intent.putExtra("endtime", info.getEndtime());
			// The row position serves as the request code. Since onActivityResult ignores it, any
			// successful edit reloads the full list.
			startActivityForResult(intent, position);
		}
	};

	private AdapterView.OnItemLongClickListener MyItemLongClickListener = new AdapterView.OnItemLongClickListener() {
		@Override
		public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
			new AlertDialog.Builder(EduExperienceAty.this).setTitle("提示")
					.setMessage("确定要删除该记录吗？")
					.setPositiveButton("确定", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// The position is captured at long-press time, and deleteItem removes
							// that index once the server confirms.
							deleteItem(position, mEduInfoList.get(position).getId());
						}
					}).setNegativeButton("取消", null).create().show();
			// Returning true consumes the long press, so the item click listener does not also
			// open the editor.
			return true;
		}
	};

	/**
	 * 加载教育经历
	 */
	public void requestData() {
		HttpCallBack<Object> httpCallback = new HttpCallBack<Object>() {
			@Override
			public void OnStart() {
				showProgressBar(true, "正在加载数据，请稍候...");
			}

			@Override
			public void onDoing() {
			}

			@Override
			public Object OnComplete(List<Object> alist) {
				showProgressBar(false, "操作完成...");
				if (alist != null && alist.size() != 0) {
					// Response layout as read here: element 0 is the status, where "1" means
					// success; element 1 is the server message; element 2 is the JSON array of
					// entries.
					if ("1".equals(alist.get(0).toString())) {
						// Replaces the list object, so the old adapter points at a stale list and
						// fillData has to build a new one.
						mEduInfoList = JSON.parseArray(alist.get(2).toString(), JLJSEDUInfo.class);
						if (mEduInfoList == null) {
							mEduInfoList = new ArrayList<JLJSEDUInfo>();
						}
						mComplete = mEduInfoList.size() > 0 ? "true" : "false";
						fillData();
					} else {
						Toast.makeText(EduExperienceAty.this, alist.get(1).toString(), Toast.LENGTH_SHORT).show();
					}
				} else {
					Toast.makeText(EduExperienceAty.this, "操作失败", Toast.LENGTH_SHORT).show();
				}
				return null;
			}

			@Override
			public void OnException(Exception e) {
				showProgressBar(false, "" + e.getMessage());
				Toast.makeText(EduExperienceAty.this, "操作异常", Toast.LENGTH_SHORT).show();
			}
		};
		// When offline, no request is sent and no dialog is shown, so the list stays as it was
		// (empty on first load).
		if (MyApp.getInstance().isNetConnected()) {
			getParamsMap(sPid, "add");
			mHttpRequesterTask = new HttpRequesterTask(httpCallback, mParamMap);
			mHttpRequesterTask.execute(mUrl);
		} else {
			Toast.makeText(this, "请检查网络连接！", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 删除一条教育经历
	 */
	public void deleteItem(final int pos, String eid) {
		HttpCallBack<Object> httpCallback = new HttpCallBack<Object>() {
			@Override
			public void OnStart() {
				showProgressBar(true, "正在加载数据，请稍候");
			}

			@Override
			public void onDoing() {
			}

			@Override
			public Object OnComplete(List<Object> alist) {
				showProgressBar(false, "操作完成...");
				if (alist != null && alist.size() != 0) {
					if ("1".equals(alist.get(0).toString())) {
						Toast.makeText(EduExperienceAty.this, "删除成功！", Toast.LENGTH_SHORT).show();
						// Removes the row locally instead of reloading, then rebinds the adapter.
						mEduInfoList.remove(pos);
						fillData();
						// A delete can only lower the flag; it goes back to "true" only after a
						// later load returns entries.
						if (mEduInfoList.size() == 0) {
							mComplete = "false";
						}
					} else {
						Toast.makeText(EduExperienceAty.this, alist.get(1).toString(), Toast.LENGTH_SHORT).show();
					}
				} else {
					Toast.makeText(EduExperienceAty.this, "操作失败", Toast.LENGTH_SHORT).show();
				}
				return null;
			}

			@Override
			public void OnException(Exception e) {
				showProgressBar(false, "" + e.getMessage());
				Toast.makeText(EduExperienceAty.this, "操作异常", Toast.LENGTH_SHORT).show();
			}
		};
		if (MyApp.getInstance().isNetConnected()) {
			getParamsMap(sPid, "delete");
			// Added after getParamsMap, so the map carries both "act"="delete" and the id of the
			// entry to remove.
			mParamMap.put("eid", eid);
			mHttpRequesterTask = new HttpRequesterTask(httpCallback, mParamMap);
			mHttpRequesterTask.execute(mUrl);
		} else {
			Toast.makeText(this, "请检查网络连接！", Toast.LENGTH_SHORT).show();
		}
	}

	private void fillData() {
		// A fresh adapter is built each time because a load swaps the list object instead of
		// changing it in place.
		mListEduExperience.setAdapter(new EduExpListAdapter(this, mEduInfoList, mListEduExperience));
	}

	public void getParamsMap(String pid, String type) {
		// Copies the shared login fields, such as "username" and "userpwd", that the member centre
		// stores after a successful login.
		for (Map.Entry<String, String> entry : MyApp.getInstance().sUserMap.entrySet()) {
			mParamMap.put(entry.getKey(), entry.getValue());
		}
		mParamMap.put("pid", pid);
		mParamMap.put("act", type);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Reloads only on result code 1 with a non-null intent. A cancelled editor
		// (RESULT_CANCELED, 0) leaves the list unchanged.
		if (data != null && resultCode == 1) {
			requestData();
		}
	}

	/**
	 * Uses the single dialog created in initComponent. The dialog is cancelable, so the user can
	 * close it while the request still runs.
	 */
	private void showProgressBar(boolean isShow, String message) {
		if (isShow) {
			progressDialog.setMessage(message);
			progressDialog.setIndeterminate(true);
			progressDialog.setCancelable(true);
			progressDialog.show();
		} else {
			progressDialog.cancel();
			progressDialog.dismiss();
		}
	}
}
