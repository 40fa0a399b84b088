/*
 * Shows the work-experience entries of one resume in a list and lets the user add, edit or delete
 * them through a remote endpoint. onCreate takes the resume id from the launching intent, wires
 * the views and calls requestData, which loads the entries with act "add" and hands the parsed
 * rows to fillData. Adding and editing open AddWorkExpAty for a result, and a reply with result
 * code 1 and data reloads the whole list. Deleting reuses the parameter map that requestData
 * filled, so it depends on requestData having run first. finish reports through mComplete whether
 * any entry is on record.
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
import com.norbero.adapter.WorkExpListAdapter;
import com.norbero.beans.JLJSWORKInfo;
import com.norbero.net.HttpCallBack;
import com.norbero.net.HttpRequesterTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WorkExperienceAty extends Activity {
	private TextView mTxtTitle;
	private ImageButton mImgbtnBack;
	private LinearLayout mLlAddWorkList;
	private TextView mTxtAddWorkTitle;
	private ListView mListWorkExperience;
	private List<JLJSWORKInfo> mWorkInfoList;
	private WorkExpListAdapter mWorkExpListAdp;
	/**
	 * Resume id from the launching intent, sent as "pid" with loads, adds and edits; static, so it
	 * is shared by every instance of this screen.
	 */
	private static String sPid;
	
	/**
	 * Request parameters shared by load and delete: getParamsMap fills it with the user's entries
	 * plus pid and act, and deleteItem only overwrites eid and act on top of them.
	 */
	private Map<String,String> mParamMap;
	private HttpRequesterTask mHttpRequesterTask;
	/**
	 * Becomes "true" once a load returns at least one entry and "false" again when the last one is
	 * deleted; finish returns it to the caller under "complete".
	 */
	public static String mComplete = "false";
	private ProgressDialog progressDialog;
	private View.OnClickListener MyClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if(v.getId()==R.id.llAddListItem){
				// A new entry is marked by from_where "add_new" and eid "0"; the request code is
				// the view id, which onActivityResult does not check.
				Intent intent = new Intent(WorkExperienceAty.this,AddWorkExpAty.class);
				intent.putExtra("from_where", "add_new");
				intent.putExtra("pid", sPid);
				intent.putExtra("eid", "0");
				startActivityForResult(intent, R.id.llAddListItem);
			}
			if(v.getId()==R.id.imgBtnBack){
				finish();
			}
		}
	};
	
	private AdapterView.OnItemClickListener MyItemClickListener = new AdapterView.OnItemClickListener() {
		// Opens the editor prefilled with the tapped entry; the row position is used as the
		// request code, so the third row gives 2.
		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int position,
				long arg3) {
			Intent intent = new Intent(WorkExperienceAty.this,AddWorkExpAty.class);
			intent.putExtra("pid", sPid);
            JLJSWORKInfo info=mWorkInfoList.get(position);
            if(info!=null){
                intent.putExtra("from_where", "update_old");
                intent.putExtra("eid", info.getId());
                intent.putExtra("companyname", info.getCompanyname());
                intent.putExtra("jobs", info.getJobs());
                intent.putExtra("start", info.getStart());
                intent.putExtra("endtime", info.getEndtime());
                intent.putExtra("achievements", info.getAchievements());
            }else{
                intent.putExtra("from_where", "add_new");
                intent.putExtra("id", "0");
            }
            startActivityForResult(intent, position);
		}
	};
	private AdapterView.OnItemLongClickListener MyItemLongClickListener = new AdapterView.OnItemLongClickListener() {
		// Returning true consumes the long press so the item click does not fire as well; the
		// dialog's confirm button deletes the row at the captured position.
		@Override
		public boolean onItemLongClick(AdapterView<?> arg0, View arg1,
				final int position, long arg3) {
			Log.d("kui", "OnItemLongClickListener"+position);
			Dialog dialog = new AlertDialog.Builder(WorkExperienceAty.this)
			.setTitle("提示")
			.setMessage("确定要删除该记录吗？")
			.setPositiveButton("确定", new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					deleteItem(position,mWorkInfoList.get(position).getId(),"delete");
				}
			})
			.setNegativeButton("取消", new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
				}
			})
			.create();
			dialog.show();
			return true;
		}
	};
   /**
    * Posts act "delete" for entry eid; on status "1" the row at pos is dropped locally and the
    * adapter rebuilt, so the screen updates without reloading from the server.
    */
   public void deleteItem(final int pos,String eid,String type){
	   HttpCallBack<Object> httpCallback = new HttpCallBack<Object>() {
			@Override
			public void OnStart() {
				showProgressBar(true,"正在加载数据，请稍候");
			}
			
			@Override
			public void OnException(Exception e) {
				showProgressBar(false,""+e.getMessage());
				Log.d("kui", "Exception--->"+e);
				e.printStackTrace();
				Toast.makeText(WorkExperienceAty.this, "操作异常", 1000).show();
			}
			
			@Override
			public void onDoing() {
				
			}
			
			@Override
			public Object OnComplete(List<Object> alist) {
				showProgressBar(false,"操作完成...");
				if(alist!=null && alist.size()!=0){
					if("1".equals(alist.get(0).toString())){
						Toast.makeText(WorkExperienceAty.this, "删除成功！", Toast.LENGTH_SHORT).show();
						mWorkInfoList.remove(pos);
						fillData(mWorkInfoList);
						// Emptying the list clears the completion flag, so deleting the only entry
						// turns mComplete back to "false".
						if(mWorkInfoList.size()==0){
							mComplete = "false";
						}
					}else{
						Toast.makeText(WorkExperienceAty.this, alist.get(1).toString(), Toast.LENGTH_SHORT).show();
					}
				}else{
					Toast.makeText(WorkExperienceAty.this, "操作失败", Toast.LENGTH_SHORT).show();
				}
				return null;
			}
		};
		if(MyApp.getInstance().isNetConnected()){
			String url = "https://www.jobportal.example/android1_1/personal/personal_resume_add_work.php";
			mParamMap.put("eid", eid);
			mParamMap.put("act", type);
			mHttpRequesterTask = new HttpRequesterTask(httpCallback, mParamMap);
			mHttpRequesterTask.execute(url);
		}else{
			Toast.makeText(this, "请检查网络连接！", Toast.LENGTH_SHORT).show();
		}
   }
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.resume_add_list_aty);
		// The flag is reset on every creation because it is static and would otherwise keep the
		// value left by an earlier instance.
		sPid = getIntent().getStringExtra("pid");
		mComplete = "false";
		mParamMap = new HashMap<String, String>();
		mWorkInfoList = new ArrayList<JLJSWORKInfo>();
		initComponent();
		requestData();
	}
	/**
	 * Loads all entries: the callback parses index 2 of the response as a JSON array of
	 * JLJSWORKInfo, and only a non-empty result sets mComplete to "true" and fills the list.
	 */
	public void requestData(){
		HttpCallBack<Object> httpCallback = new HttpCallBack<Object>() {

			@Override
			public void OnStart() {
				showProgressBar(true,"正在加载数据，请稍候...");
			}

			@Override
			public void OnException(Exception e) {
				showProgressBar(false,""+e.getMessage());
				Toast.makeText(WorkExperienceAty.this, "操作异常", 1000).show();
			}		
			@Override
			public void onDoing() {				
			}
			@Override
			public Object OnComplete(List<Object> alist) {
				showProgressBar(false,"操作完成...");
				if(alist!=null && alist.size()!=0){
					if(alist.get(0).toString().equals("1")){
                         mWorkInfoList=JSON.parseArray(alist.get(2).toString(),JLJSWORKInfo.class);
						 if(mWorkInfoList!=null && mWorkInfoList.size()>0){
							 mComplete = "true";
							 fillData(mWorkInfoList);
						 }
					}else{
						Toast.makeText(WorkExperienceAty.this, alist.get(1).toString(), Toast.LENGTH_SHORT).show();
					}
				}else{
					Toast.makeText(WorkExperienceAty.this, "操作失败", Toast.LENGTH_SHORT).show();
				}
				return null;
			}
						
		};
		if(MyApp.getInstance().isNetConnected()){
			String url = "https://www.jobportal.example/android1_1/personal/personal_resume_add_work.php";
			getParamsMap(sPid, "add");
			mHttpRequesterTask = new HttpRequesterTask(httpCallback, mParamMap);
			mHttpRequesterTask.execute(url);
		}else{
			Toast.makeText(this, "请检查网络连接！", Toast.LENGTH_SHORT).show();
		}
		
	}
	/**
	 * A fresh adapter is created on every fill rather than notifying the old one, so the list
	 * passed in replaces whatever was shown.
	 */
	private  void fillData(List<JLJSWORKInfo> workInfoList){
		mWorkExpListAdp = new WorkExpListAdapter(this, workInfoList, mListWorkExperience);
		mListWorkExperience.setAdapter(mWorkExpListAdp);
	}
	/**
	 * Copies every entry of the app-wide user map into mParamMap first and then sets pid and act,
	 * so those two keys win if the user map uses the same names.
	 */
	public void getParamsMap(String pid,String type){
		for (Map.Entry<String, String> entry : MyApp.getInstance().sUserMap.entrySet()) {
			mParamMap.put(entry.getKey(), entry.getValue());		
		}
		mParamMap.put("pid", pid);
		mParamMap.put("act", type);
	}
	public void initComponent(){
		mTxtTitle = (TextView)findViewById(R.id.txtTitleBar);
		mTxtTitle.setText("工作经历");
		mImgbtnBack = (ImageButton)findViewById(R.id.imgBtnBack);
		mImgbtnBack.setOnClickListener(MyClickListener);
		
        progressDialog=new ProgressDialog(this);
		
		mLlAddWorkList = (LinearLayout)findViewById(R.id.llAddListItem);
		mLlAddWorkList.setOnClickListener(MyClickListener);
		mTxtAddWorkTitle = (TextView)findViewById(R.id.txtAddListTitle);
		mTxtAddWorkTitle.setText("添加更多工作经历");
		
		mListWorkExperience = (ListView)findViewById(R.id.listResumeInfo);
		mListWorkExperience.setOnItemClickListener(MyItemClickListener);
		mListWorkExperience.setOnItemLongClickListener(MyItemLongClickListener);
	}

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(data!=null){
            if(resultCode==1){
                requestData();
            }
        }
    }
	@SuppressWarnings("deprecation")
	private void  showProgressBar(boolean isShow,String message){
		if(isShow){
			progressDialog.setMessage(message);
			progressDialog.setIndeterminate(true);
			progressDialog.setCancelable(true);
			progressDialog.show();
		}else{
			progressDialog.cancel();
			progressDialog.dismiss();
		}
	}

	@Override
	public void finish() {
		Intent intent = new Intent();
		intent.putExtra("complete", mComplete);
		setResult(1, intent);
		super.finish();
	}
	
}
