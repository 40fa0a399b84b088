/*
 * Shows the training-experience entries of one resume, loaded from a server, and lets the user
 * add, edit or delete them. onCreate keeps the "pid" extra, resets mComplete and the shared
 * parameter map, wires the views and calls requestData; its callback parses the response into
 * mTrainInfoList and rebuilds the list adapter. Tapping the add row or an entry opens
 * AddTrainingAty for a result, and a returned code of 1 with data reloads the whole list. A long
 * press asks for confirmation and then sends a delete request; on success the entry is also
 * removed locally. finish always returns result code 1 with a "complete" flag that tells whether
 * any entries exist.
 */
package com.norbero.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.norbero.adapter.TrainExpListAdapter;
import com.norbero.beans.JLJSTRAInfo;
import com.norbero.net.HttpCallBack;
import com.norbero.net.HttpRequesterTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * <br>功能描述:培训经历样式布局
 */
public class TrainingAty extends Activity {
	
	//存储简历Id
	private static String sPid;
	/**
	 * Set to "true" once a load returns at least one entry, and set back to "false" in onCreate
	 * and when a delete empties the list; finish sends it back to the caller as the "complete"
	 * extra.
	 */
	public static String mComplete="false";
	private TrainExpListAdapter mTrainExpAdp;
	
	private TextView mTxtTitle;
	private ImageButton mImgbtnBack;
	private LinearLayout mLlAddTrainList;
	private TextView mTxtAddTrainTitle;
	private ListView mListTraining;
	private ProgressDialog progressDialog;
	/**
	 * Shared by both requests: getParamsMap fills it with the user entries plus "pid" and "act",
	 * and deleteItem only adds "eid" and overwrites "act", so a delete depends on an earlier
	 * requestData having filled it.
	 */
	private Map<String, String> mParamMap;
	/**
	 * Row positions in the list view match indexes here, because fillData builds the adapter from
	 * this same list.
	 */
	private List<JLJSTRAInfo> mTrainInfoList;
	
	private HttpRequesterTask mHttpRequesterTask;
	
	private View.OnClickListener MyClickListener=new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// The add row opens the editor in "add_new" mode with eid "0"; the view id serves as
			// the request code, and onActivityResult does not read it back.
			if(v.getId()==R.id.llAddListItem){//添加培训经历
				Intent intent=new Intent(TrainingAty.this, AddTrainingAty.class);
				intent.putExtra("from_where", "add_new");
				intent.putExtra("pid", sPid);
				intent.putExtra("eid", "0");
				startActivityForResult(intent, R.id.llAddListItem);
			} else if (v.getId() == R.id.imgBtnBack) {
				finish();
			}
		}
	};
	
	private AdapterView.OnItemClickListener MyItemClickListener=new AdapterView.OnItemClickListener() {
		
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			Intent intent=new Intent(TrainingAty.this,AddTrainingAty.class);
			intent.putExtra("pid", sPid);
			// The position indexes mTrainInfoList directly; a non-null entry opens edit mode with
			// all its fields filled in, and a null one falls back to add mode.
			JLJSTRAInfo trainInfo= mTrainInfoList.get(position);
			if(trainInfo!=null){//修改已经存在的培训经历
				intent.putExtra("from_where", "update_old");
				intent.putExtra("eid", trainInfo.getId());
				intent.putExtra("agency", trainInfo.getAgency());
				intent.putExtra("course", trainInfo.getCourse());
				intent.putExtra("start", trainInfo.getStart());
				intent.putExtra("endtime", trainInfo.getEndtime());
				intent.putExtra("description", trainInfo.getDescription());
			}else{//添加一条记录
				intent.putExtra("from_where", "add_new");
				intent.putExtra("id", "0");
			}
			// The row position is the request code, but only the result code and the data decide
			// whether the list reloads.
			startActivityForResult(intent, position);
		}
	};
	
	private AdapterView.OnItemLongClickListener MyItemLongClickListener=new AdapterView.OnItemLongClickListener() {

		@Override
		public boolean onItemLongClick(AdapterView<?> parent, View view,
				final int position, long id) {
			Log.d("kui", "OnItemLongClickListener"+position);
			Dialog dialog = new AlertDialog.Builder(TrainingAty.this)
					.setTitle("提示").setMessage("确定要删除该记录吗？")
					.setPositiveButton("确定", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// The position is captured when the dialog is built, and on success it
							// is used to remove the local entry.
							deleteItem(position,mTrainInfoList.get(position).getId(),"delete");
						}
					}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
						}
					}).create();// 创建对话框
			dialog.show();
			return true;
		}
	};
	
	/**
	 * 删除简历的某一条培训经历记录
	 */
	public void deleteItem(final int pos,String eid,String type) {
		HttpCallBack<Object> httpCallback =new HttpCallBack<Object>(){

			@Override
			public void OnStart() {
				showProgressBar(true, "正在加载数据，请稍候");
			}
			
			@Override
			public void OnException(Exception e) {
				showProgressBar(false, e.getMessage() + "");
				Log.d("kui", "Exception--->"+e);
				e.printStackTrace();
				Toast.makeText(TrainingAty.this, "操作异常", 1000).show();
			}

			@Override
			public void onDoing() {
				
			}
			
			@Override
			public Object OnComplete(List<Object> alist) {
				showProgressBar(false, "操作完成...");
				// A first element of "1" means success; any other value means the second element
				// carries a message from the server, which is shown as it is.
				if (alist != null && alist.size() != 0) {
					if("1".equals(alist.get(0).toString())){
						Toast.makeText(TrainingAty.this, "删除成功！",
								Toast.LENGTH_SHORT).show();
						// Removes the entry locally instead of reloading, then builds a new
						// adapter; for example, deleting row 1 of 3 leaves 2 rows.
						mTrainInfoList.remove(pos);
						fillData(mTrainInfoList);
						// Once the list is empty, finish reports "false" to the caller.
						if(mTrainInfoList.size()==0){
							mComplete="false";
						}
					}else{
						Toast.makeText(TrainingAty.this, alist.get(1).toString(),
								Toast.LENGTH_SHORT).show();
					}
				} else {
					Toast.makeText(TrainingAty.this, "操作失败",
							Toast.LENGTH_SHORT).show();
				}
				return null;
			}
		};
		if (MyApp.getInstance().isNetConnected()) {
			String url = "https://www.recruit.example/android1_1/personal/personal_resume_add_training.php";
			// The same URL serves loading and deleting; only "act" differs, "add" from requestData
			// and the given type here.
			mParamMap.put("eid", eid);
			mParamMap.put("act", type);
			mHttpRequesterTask = new HttpRequesterTask(httpCallback, mParamMap);
			mHttpRequesterTask.execute(new String[]{url});
		} else {
			Toast.makeText(this, "请检查网络连接！", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.resume_add_list_aty);
		sPid=getIntent().getStringExtra("pid");
		mComplete="false";
		mParamMap=new HashMap<String, String>();
		mTrainInfoList=new ArrayList<JLJSTRAInfo>();
		initComponent();
		requestData();
	}
	
	/**
	 * 功能描述： 加载数据
	 */
	public void requestData(){
		HttpCallBack<Object> httpCallback =new HttpCallBack<Object>(){

			@Override
			public void OnStart() {
				showProgressBar(true, "正在加载数据，请稍候...");
			}

			@Override
			public void OnException(Exception e) {
				showProgressBar(false, e.getMessage() + "");
				Toast.makeText(TrainingAty.this, "操作异常", 1000).show();
			}

			@Override
			public void onDoing() {
				
			}

			@Override
			public Object OnComplete(List<Object> alist) {
				showProgressBar(false, "操作完成...");
				if (alist != null && alist.size() != 0) {
					if(alist.get(0).toString().equals("1")){
						// The third element holds a JSON array; for example, two objects give a
						// list of two and set mComplete to "true". An empty or null result leaves
						// mComplete and the current adapter as they were.
						mTrainInfoList=JSON.parseArray(alist.get(2).toString(), JLJSTRAInfo.class);
						if(mTrainInfoList!=null&&mTrainInfoList.size()>0){
							mComplete="true";
							fillData(mTrainInfoList);
						}
					}else{
						Toast.makeText(TrainingAty.this, alist.get(1).toString(),
								Toast.LENGTH_SHORT).show();
					}
				} else {
					Toast.makeText(TrainingAty.this, "操作失败",
							Toast.LENGTH_SHORT).show();
				}
				return null;
			}
		};
		if (MyApp.getInstance().isNetConnected()) {
			String url = "https://www.recruit.example/android1_1/personal/personal_resume_add_training.php";
			// Fills mParamMap with the user entries, the resume id and act "add" before the task
			// reads the map.
			getParamsMap(sPid,"add");
			mHttpRequesterTask = new HttpRequesterTask(httpCallback, mParamMap);
			mHttpRequesterTask.execute(new String[]{url});
		} else {
			Toast.makeText(this, "请检查网络连接！", Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * 功能描述： 填充数据
	 */
	private void fillData(List<JLJSTRAInfo> trainInfoList) {
		// Builds a new adapter on each call instead of updating the old one; the adapter also
		// receives the list view.
		mTrainExpAdp=new TrainExpListAdapter(TrainingAty.this, trainInfoList,mListTraining);
		mListTraining.setAdapter(mTrainExpAdp);
	}

	/**
	 * 功能描述：请求参数
	 */
	public void getParamsMap(String pid,String type){
		// Copies every user entry first, so "pid" and "act" override any keys with the same names.
		for(Map.Entry<String, String>entry:MyApp.getInstance().sUserMap.entrySet()){
			mParamMap.put(entry.getKey(), entry.getValue());
		}
		mParamMap.put("pid", pid);
		mParamMap.put("act", type);
	}
	
	public void initComponent() {
		mTxtTitle = (TextView) findViewById(R.id.txtTitleBar);
		mTxtTitle.setText("培训经历");
		mImgbtnBack = (ImageButton) findViewById(R.id.imgBtnBack);
		mImgbtnBack.setOnClickListener(MyClickListener);
		// Created here, so initComponent must run before requestData; showProgressBar uses this
		// dialog from the request callbacks.
		progressDialog = new ProgressDialog(this);
		mLlAddTrainList=(LinearLayout) findViewById(R.id.llAddListItem);
		mLlAddTrainList.setOnClickListener(MyClickListener);
		mTxtAddTrainTitle=(TextView) findViewById(R.id.txtAddListTitle);
		mTxtAddTrainTitle.setText("添加更多培训经历");
		
		mListTraining=(ListView) findViewById(R.id.listResumeInfo);
		mListTraining.setOnItemClickListener(MyItemClickListener);
		mListTraining.setOnItemLongClickListener(MyItemLongClickListener);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only result code 1 with non-null data reloads, so both add and edit returns refresh the
		// whole list from the server.
		if(data != null){
			if(resultCode==1){
				requestData();
			}
		}
	}
	/**
	 * 功能描述：显示加载数据提示框
	 */
	private void showProgressBar(boolean flag, String message) {
		// True shows an indeterminate dialog the user can cancel, with the given message; false
		// hides it, and the message is then ignored.
		if (flag) {
			progressDialog.setMessage(message);
			progressDialog.setIndeterminate(true);
			progressDialog.setCancelable(true);
			progressDialog.show();
		} else {
			progressDialog.cancel();
			progressDialog.dismiss();
		}
	}
	
	@Override
	public void finish() {
		// Whether finish comes from the back button or elsewhere, the caller gets result code 1
		// and the "complete" flag.
		Intent intent=new Intent();
		intent.putExtra("complete", mComplete);
		setResult(1, intent);
		super.finish();
	}
}
