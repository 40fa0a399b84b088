/*
 * Runs the resume hub screen: a photo, a resume title and six section rows, each with a status
 * label, where "完整" marks a section as complete. When started with from_where "update_resume" it
 * sends the global user parameters plus pid to the server, parses a JLJSInfo from the reply and
 * turns its completion percentage into those labels. Tapping a row opens that section's editor
 * with startActivityForResult, but only once the earlier sections' labels read "完整".
 * onActivityResult then rewrites the labels, either from the returned extras or from the static
 * mComplete fields of the editor activities.
 */
package com.norbero.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.norbero.activity.jianli.JLJSActivity;
import com.norbero.beans.JLJSInfo;
import com.norbero.net.HttpCallBack;
import com.norbero.net.HttpRequesterTask;
import com.norbero.utils.AsyncImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CreateResumeAty extends Activity implements View.OnClickListener {
	private TextView mTxtTitle;

	private ImageButton mImgbtnBack;
	
	/**
	 * Created in initComponent, so showProgressBar works only after initComponent has run.
	 */
	private ProgressDialog progressDialog;//创建progressDialog
	
	/*
	 * 获取数据
	 */
	private HttpRequesterTask mHttpRequesterTask;
	/**
	 * Filled by getParamsMap and kept for the life of the activity, so a later request overwrites
	 * the keys it shares with an earlier one.
	 */
	private Map<String, String> mParamMap;

	/**
	 * Static, so every instance of this activity shares it. Set from the intent in onCreate, it
	 * can be replaced by the base-info result and is put on every intent this screen launches.
	 */
	private static String sPid;
	private List<JLJSInfo> mRequestList;

	private ImageView mImgPhoto;
	private RelativeLayout mRlPhoto;
	private TextView mTxtResumeName;
	private ImageButton mImgbtnEdit;
	private ImageButton mImgbtnPreview;
	private RelativeLayout mRlBaseInfo;
	private RelativeLayout mRlJobIntent;
	private RelativeLayout mRlSkills;
	private RelativeLayout mRlEduExperience;
	private RelativeLayout mRlWorkExperience;
	private RelativeLayout mRlTraining;
	private String mFromWhere;
	private AsyncImageLoader mAsyncImageLoader;
	private TextView mTxtBaseInfo;
	private TextView mTxtJobIntent;
	private TextView mTxtSkills;
	private TextView mTxtEduExperience;
	private TextView mTxtWorkExperience;
	private TextView mTxtTraining;
	private TextView mTxtPhoto;
	
	/**
	 * Stays 0 until fillData sees a completion of at least 60, or until the education row is
	 * opened with the first three sections complete. The photo, preview, work and training actions
	 * need it to be 1 and the education label to read "完整".
	 */
	private int mFlag = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.create_resume_aty);
		Log.d("kui", "CreateResumeAty is created!!!");
		// Only the value "update_resume" triggers loading existing data; any other value,
		// including null, starts from the layout's default labels.
		mFromWhere = getIntent().getStringExtra("from_where");//区分从哪创建简历
		mParamMap = new HashMap<String, String>();
		mAsyncImageLoader = new AsyncImageLoader();
		Log.d("kui", "mFromWhere---->" + mFromWhere);
		sPid = getIntent().getStringExtra("pid");
		mRequestList = new ArrayList<JLJSInfo>();
		Log.d("kui", "pid==========" + sPid);
		// 初始化控件
		initComponent();
		// 如果是更新简历 刷新数据
		if("update_resume".equals(mFromWhere)){
			requestData();
		}
		// Must come after initComponent because it reads the drawable of mImgPhoto.
		isUploaded();
	}

	/**
	 * 点进来之后 刷新数据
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
				showProgressBar(false, "操作完成");
				if (alist == null || alist.size() == 0) {
					Toast.makeText(CreateResumeAty.this, "操作失败",
							Toast.LENGTH_SHORT).show();
				} else {
					// The result list is positional: index 0 holds "1" on success, index 1 holds
					// the message shown on failure, and index 2 holds the JSON of a JLJSInfo. For
					// example, ["1", "", "{...}"] fills the screen, while ["0", "msg"] shows
					// "msg".
					if (alist.get(0).toString().equals("1")) {// 操作成功
						JLJSInfo requestInfo = JSON
								.parseObject(alist.get(2).toString(), JLJSInfo.class);
						if (requestInfo != null) {
							fillData(requestInfo);
						}
					} else {
						// 失败
						Toast.makeText(CreateResumeAty.this, alist.get(1).toString(),
								Toast.LENGTH_SHORT).show();
					}
				}
				return null;
			}
			@Override
			public void OnException(Exception e) {
				showProgressBar(false, e.getMessage()+"");
				Toast.makeText(CreateResumeAty.this, "操作异常", 1000).show();
			}
		};
		// Without a connection no task is created and OnStart never runs, so no dialog appears.
		if (MyApp.getInstance().isNetConnected()) {
			String url = "https://www.jobsite.example/android1_1/personal/personal_resume_edit_resume.php";
			// Must run before the task is built so the map already holds pid.
			getParamsMap(sPid);
			mHttpRequesterTask = new HttpRequesterTask(httpCallback, mParamMap);
			mHttpRequesterTask.execute(url);
		} else {
			Toast.makeText(CreateResumeAty.this, "请检查网络连接！",
					Toast.LENGTH_SHORT).show();
		}
	}
	/**
	 * 填充数据
	 * @param requestInfo
	 */
	private void fillData(JLJSInfo requestInfo) {
		String title = requestInfo.getTitle();
		Log.d("kui", "title--------->"+title);
		// The percentage string must be a plain integer; anything else makes parseInt throw before
		// any label is set.
		int complete = Integer.parseInt(requestInfo.getComplete_percent());
		
		
		String url = requestInfo.getPhoto_img();
		Log.d("kui", "url--------->"+url);
		if(url != null && !"".equals(url)){
			requestPhoto(url);
		}
		// This checks only the drawable present right now; a photo that loads later sets the label
		// in requestPhoto's callback.
		this.isUploaded();
		Log.d("kui", "complete--------->"+complete);
		if(title != null && !"".equals(title)){
			mTxtResumeName.setText(requestInfo.getTitle());
		}
		// The thresholds are nested and cumulative. With 50, the base, intent and skills labels
		// become "完整" while education and mFlag stay unchanged; with 60 or more, education also
		// becomes "完整", work and training show "修改", and mFlag becomes 1.
		if(complete >= 15){
			mTxtBaseInfo.setText("完整");
			if(complete >= 30){
				mTxtJobIntent.setText("完整");
				if(complete >= 45){
					mTxtSkills.setText("完整");
					if(complete >= 60){
						mFlag = 1;
						mTxtEduExperience.setText("完整");
						mTxtWorkExperience.setText("修改");
						mTxtTraining.setText("修改");
					}
				}
			}
		}
		
	}

	/**
	 * 拼装get参数
	 * 
	 * @param pid
	 */
	public void getParamsMap(String pid) {
		// 获取全局Web用户为get参数
		for (Map.Entry<String, String> entry : MyApp.getInstance().sUserMap
				.entrySet()) {
			// Copies every global user entry first, then puts pid, so a "pid" key in the user map
			// is overridden.
			mParamMap.put(entry.getKey(), entry.getValue());
		}
		mParamMap.put("pid", pid);
	}

	/**
	 * 初始化控件
	 */
	public void initComponent() {
		mTxtTitle = (TextView) findViewById(R.id.txtTitleBar);
		mTxtTitle.setText("我的简历");
		mImgbtnBack = (ImageButton) findViewById(R.id.imgBtnBack);
		mImgbtnBack.setOnClickListener(this);
		progressDialog = new ProgressDialog(CreateResumeAty.this);
		mImgPhoto = (ImageView) findViewById(R.id.imgPhoto);
		mImgPhoto.setOnClickListener(this);
		mTxtResumeName = (TextView) findViewById(R.id.txtResumeName);
		mTxtResumeName.setOnClickListener(this);
		mImgbtnEdit = (ImageButton) findViewById(R.id.imgbtnEdit);
		mImgbtnEdit.setOnClickListener(this);
		mImgbtnPreview = (ImageButton) findViewById(R.id.imgbtnPreview);
		mImgbtnPreview.setOnClickListener(this);
		mRlBaseInfo = (RelativeLayout) findViewById(R.id.rlBaseInfo);
		mRlBaseInfo.setOnClickListener(this);
		mRlJobIntent = (RelativeLayout) findViewById(R.id.rlJobIntent);
		mRlJobIntent.setOnClickListener(this);
		mRlSkills = (RelativeLayout) findViewById(R.id.rlSkills);
		mRlSkills.setOnClickListener(this);
		mRlEduExperience = (RelativeLayout) findViewById(R.id.rlEduExperience);
		mRlEduExperience.setOnClickListener(this);
		mRlWorkExperience = (RelativeLayout) findViewById(R.id.rlWorkExperience);
		mRlWorkExperience.setOnClickListener(this);
		mRlTraining = (RelativeLayout) findViewById(R.id.rlTraining);
		mRlTraining.setOnClickListener(this);
		mRlPhoto = (RelativeLayout) findViewById(R.id.rlPhoto);
		mRlPhoto.setOnClickListener(this);
		
		mTxtBaseInfo = (TextView) findViewById(R.id.txtBaseInfo);
		mTxtJobIntent = (TextView) findViewById(R.id.txtJobIntent);
		mTxtSkills = (TextView) findViewById(R.id.txtSkills);
		mTxtEduExperience = (TextView) findViewById(R.id.txtEduExperience);
		mTxtWorkExperience = (TextView) findViewById(R.id.txtWorkExperience);
		mTxtTraining = (TextView) findViewById(R.id.txtTraining);
		mTxtPhoto = (TextView) findViewById(R.id.txtPhoto);
	}

	@Override
	public void onClick(View v) {
		// Every destination receives the current pid, even though finish ignores it.
		Intent intent = new Intent();
		intent.putExtra("pid", sPid);
		switch (v.getId()) {
		case R.id.imgBtnBack:// 返回
			finish();
			break;
		case R.id.imgPhoto:
		case R.id.rlPhoto:
			if(mFlag == 1 && "完整".equals(this.mTxtEduExperience.getText().toString())){
				intent.setClass(CreateResumeAty.this, UploadPhotos.class);
				// The request code is the view id, and onActivityResult dispatches on that id.
				startActivityForResult(intent, R.id.rlPhoto);
			}else{
				Toast.makeText(CreateResumeAty.this, "请先填写完整 必填项！",
						Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.txtResumeName:
		case R.id.imgbtnEdit:
		case R.id.rlBaseInfo:// 基本信息
			intent.setClass(CreateResumeAty.this, BaseInfoAty.class);
			// The title, the edit button and the base-info row all use the rlBaseInfo request
			// code, so their results update the pid, the name and the base-info label.
			startActivityForResult(intent, R.id.rlBaseInfo);
			break;
		case R.id.imgbtnPreview:// 简历预览
			if(mFlag == 1 && "完整".equals(this.mTxtEduExperience.getText().toString())){
				intent.setClass(CreateResumeAty.this,
						JLJSActivity.class);
				intent.putExtra("from_where", "create");
				// Shares the rlPhoto request code, so a non-null result from the preview is
				// handled by the photo branch of onActivityResult.
				startActivityForResult(intent, R.id.rlPhoto);
			}else{
				Toast.makeText(CreateResumeAty.this, "无效简历不能预览！",
						Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.rlJobIntent:// 求职意向
			// Each section unlocks only when the labels of the sections before it read "完整", which
			// enforces the order base info, intent, skills, education.
			if ("完整".equals(mTxtBaseInfo.getText().toString())) {
				intent.setClass(CreateResumeAty.this, JobIntentAty.class);
				startActivityForResult(intent, R.id.rlJobIntent);
			} else {
				Toast.makeText(CreateResumeAty.this, "请先填写完整基本信息！",
						Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.rlSkills:// 技能特长
			if ("完整".equals(mTxtBaseInfo.getText().toString())) {
				if ("完整".equals(mTxtJobIntent.getText().toString())) {
					intent.setClass(CreateResumeAty.this, SkillsAty.class);
					startActivityForResult(intent, R.id.rlSkills);
				} else {
					Toast.makeText(CreateResumeAty.this, "请先填写完整 求职意向！",
							Toast.LENGTH_SHORT).show();
				}
			} else {
				Toast.makeText(CreateResumeAty.this, "请先填写完整 基本信息！",
						Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.rlEduExperience:// 教育经历
			if ("完整".equals(mTxtBaseInfo.getText().toString())) {
				if ("完整".equals(mTxtJobIntent.getText().toString())) {
					if ("完整".equals(mTxtSkills.getText().toString())) {
						// Set before the editor returns; the later actions still require the
						// education label itself to read "完整".
						mFlag = 1;
						intent.setClass(CreateResumeAty.this,
								EduExperienceAty.class);
						startActivityForResult(intent, R.id.rlEduExperience);
					} else {
						Toast.makeText(CreateResumeAty.this, "请先填写完整 技能特长！",
								Toast.LENGTH_SHORT).show();
					}
				} else {
					Toast.makeText(CreateResumeAty.this, "请先填写完整 求职意向！",
							Toast.LENGTH_SHORT).show();
				}
			} else {
				Toast.makeText(CreateResumeAty.this, "请先填写完整 必填信息！",
						Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.rlWorkExperience:// 工作经历
			if(mFlag == 1 && "完整".equals(this.mTxtEduExperience.getText().toString())){
				intent.setClass(CreateResumeAty.this,
						WorkExperienceAty.class);
				startActivityForResult(intent, R.id.rlWorkExperience);
			}else{
				Toast.makeText(CreateResumeAty.this, "请先填写完整 必填项！",
						Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.rlTraining:// 培训经历
			if(mFlag == 1 && "完整".equals(this.mTxtEduExperience.getText().toString())){
				intent.setClass(CreateResumeAty.this, TrainingAty.class);
				startActivityForResult(intent, R.id.rlTraining);
			}else{
				Toast.makeText(CreateResumeAty.this, "请先填写完整 必填项！",
						Toast.LENGTH_SHORT).show();
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(data != null){
			// Tested on resultCode rather than requestCode, and before the other branches, so when
			// it matches it wins over them.
			if (resultCode == R.layout.update_resume_name_aty) {// 简历名称
					mTxtResumeName.setText(data.getStringExtra("new_name"));
			}else if(requestCode == R.id.rlBaseInfo){//基本信息
				// Replaces the shared pid, so later intents and requests carry the id returned by
				// the base-info editor.
				sPid = data.getStringExtra("pid");
				mTxtResumeName.setText(data.getStringExtra("resume_name"));
				// Only the string "true" gives "完整"; any other value, or a missing extra, gives
				// "不完整".
				mTxtBaseInfo.setText("true".equals(data
						.getStringExtra("complete")) ? "完整" : "不完整");
			}else if (requestCode == R.id.rlJobIntent) {// 求职意向
				mTxtJobIntent.setText("true".equals(data
						.getStringExtra("complete")) ? "完整" : "不完整");
			}else if(requestCode == R.id.rlSkills){//技能特长
				mTxtSkills.setText("true".equals(data
						.getStringExtra("complete")) ? "完整" : "不完整");
			}
		}else{
			Log.d("kui", "data is null!!!!");
		}
		
		Log.d("kui", "requestCode:"+requestCode);
		// These branches read static fields of the editor activities instead of the intent, so
		// they run even when data is null.
		if(requestCode == R.id.rlEduExperience){//教育经历
			Log.d("kui", EduExperienceAty.mComplete);
			mTxtEduExperience.setText("true".equals(EduExperienceAty.
					mComplete) ? "完整" : "不完整");
		}else if(requestCode == R.id.rlWorkExperience){//工作经历
			mTxtWorkExperience.setText("true".equals(WorkExperienceAty.
					mComplete) ? "完整" : "不完整");
		}else if(requestCode == R.id.rlTraining){//培训经历
			mTxtTraining.setText("true".equals(TrainingAty.mComplete) ? "完整" : "不完整");
		}else if(requestCode == R.id.rlPhoto && data != null){//上传图片
			requestPhoto(data.getStringExtra("img_url"));
			mTxtPhoto.setText("已上传");
		}
	}
	public void isUploaded(){
		// Compares the ImageView's drawable with the no_photo resource by constant state; a match
		// means the placeholder is still showing. This requires the ImageView to already hold a
		// drawable.
		if (mImgPhoto.getDrawable().getConstantState()
				.equals(getResources().getDrawable(R.drawable.no_photo).getConstantState())) {
			mTxtPhoto.setText("未上传");
		} else {
			mTxtPhoto.setText("已上传");
		}
	}
	/**
	 * 获取照片url
	 * 
	 * @param photoUrl
	 */
	public void requestPhoto(String photoUrl) {
		String mImgSrcUrl = "";
		Log.d("kui", "mImgSrcUrl------->" + photoUrl);
		if (photoUrl != null && !"".equals(photoUrl)) {
			// The returned name is appended to the thumbnail directory URL.
			mImgSrcUrl = "http://www.jobsite.example/data/photo/thumb/" + photoUrl;// 照片缩略图url
			Log.d("kui", "mImgSrcUrl------->" + mImgSrcUrl);
			// A non-null return is applied at once below, and the callback sets the image and the
			// label whenever it supplies a drawable.
			Drawable cachedImage = mAsyncImageLoader.loadDrawable(mImgSrcUrl,
					new AsyncImageLoader.ImageCallback() {

						@Override
						public void imageLoaded(Drawable imageDrawable,
								String imageUrl) {
							if (imageDrawable != null && mImgPhoto != null) {
								mImgPhoto.setImageDrawable(imageDrawable);
								mTxtPhoto.setText("已上传");
							}
						}
					});
			if (cachedImage != null) {
				mImgPhoto.setImageDrawable(cachedImage);
			}
			// Runs before any pending callback, so the label can read "未上传" until the image
			// arrives.
			isUploaded();
		}
	}
	  /**
     * 显示对话框
     * @param isShow
     * @param str
     */
    private void showProgressBar(boolean isShow,String str) {
    	// The dialog is indeterminate and can be cancelled by the user; hiding it both cancels and
    	// dismisses it.
    	if(isShow){
			progressDialog.setMessage(str);
			progressDialog.setIndeterminate(true);
			progressDialog.setCancelable(true);
			progressDialog.show();
		}else{
			progressDialog.cancel();
			progressDialog.dismiss();
		}
   }
}
