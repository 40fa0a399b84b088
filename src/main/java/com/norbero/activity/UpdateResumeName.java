/*
 * Lets the user rename a resume. The edit field is pre-filled from the "old_name" extra unless
 * that value is the placeholder "未命名简历". On save, the name is checked and sent with the user
 * entries, the "pid" extra and a "title"; on success the activity returns "new_name" and closes.
 */
package com.norbero.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.norbero.net.HttpCallBack;
import com.norbero.net.HttpRequesterTask;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * <br>功能描述: 修改简历名称
 */
public class UpdateResumeName extends Activity implements View.OnClickListener{
	private TextView mTxtTitle;
	private ImageButton mImgbtnBack;
	private EditText mEdtResumeName;
	private Button mBtnUpdateResumeName;
	private ProgressDialog progressDialog;
	private HttpRequesterTask mHttpRequesterTask;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.update_resume_name_aty);
		initComponent();
	}
	
	public void initComponent() {
		mTxtTitle = (TextView) findViewById(R.id.txtTitleBar);
		mTxtTitle.setText("简历名称");
		mImgbtnBack = (ImageButton) findViewById(R.id.imgBtnBack);
		mImgbtnBack.setOnClickListener(this);
		progressDialog = new ProgressDialog(this);
		mEdtResumeName=(EditText) findViewById(R.id.edtResumeName);
		// The placeholder title is not copied in, so the field starts empty for a resume that has
		// no name yet.
		if(!"未命名简历".equals(getIntent().getStringExtra("old_name"))){
			mEdtResumeName.setText(getIntent().getStringExtra("old_name"));
		}
		mBtnUpdateResumeName=(Button) findViewById(R.id.btnUpdateResumeName);
		mBtnUpdateResumeName.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		// Read and trimmed on every click, including back, so a name of only spaces counts as
		// empty.
		String name=mEdtResumeName.getText().toString().trim();
		switch (v.getId()) {
		case R.id.imgBtnBack:
			finish();
			break;
		case R.id.btnUpdateResumeName:
			// Rejects an empty name and the placeholder title, showing the same "empty" message
			// for both.
			if(name!=null&&!"".equals(name)&&!"未命名简历".equals(name)){
				if (MyApp.getInstance().isNetConnected()) {
					String url = "https://www.recruit.example/android1_1/personal/personal_resume_settitle.php";
					mHttpRequesterTask = new HttpRequesterTask(mHttpCallback, getParamsMap(name));
					mHttpRequesterTask.execute(new String[]{url});
				}else{
					Toast.makeText(this, "请检查网络连接！", Toast.LENGTH_SHORT).show();
				}
			}else{
				Toast.makeText(this, "简历名称不能为空！", Toast.LENGTH_SHORT).show();
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * Handles every rename request; the first element of the response is "1" on success, and
	 * otherwise the second element holds the server message.
	 */
	private HttpCallBack<Object> mHttpCallback=new HttpCallBack<Object>(){

		@Override
		public void onDoing() {
			
		}

		@Override
		public void OnStart() {
			showProgressBar(true, "正在加载数据，请稍候...");
		}

		@Override
		public void OnException(Exception e) {
			showProgressBar(false, e.getMessage() + "");
			Toast.makeText(UpdateResumeName.this, "操作异常", 1000).show();
		}

		@Override
		public Object OnComplete(List<Object> alist) {
			showProgressBar(false, "操作完成...");
			if (alist != null && alist.size() != 0) {
				if(alist.get(0).toString().equals("1")){
					Toast.makeText(UpdateResumeName.this, "保存成功", Toast.LENGTH_SHORT).show();
					Intent intent=new Intent();
					// Re-reads the edit field without trimming, so the returned name is exactly
					// the text in the field.
					intent.putExtra("new_name", mEdtResumeName.getText().toString());
					// The result code is the layout resource id, so the caller must compare
					// against that value to read "new_name".
					setResult(R.layout.update_resume_name_aty, intent);
					finish();
				}else{
					Toast.makeText(UpdateResumeName.this, alist.get(1).toString(),
							Toast.LENGTH_SHORT).show();
				}
			} else {
				Toast.makeText(UpdateResumeName.this, "请求失败", Toast.LENGTH_SHORT).show();
			}
			return null;
		}
	};
	
	/**
	 * 功能描述：获取请求参数
	 */
	public Map<String,String> getParamsMap(String newName){
		Map<String,String> map=new HashMap<String,String>();
		// Copies the user entries first, so "pid" and "title" override any keys with the same
		// names.
		for(Map.Entry<String, String>entry:MyApp.sUserMap.entrySet()){
			map.put(entry.getKey(), entry.getValue());
		}
		map.put("pid", getIntent().getStringExtra("pid"));
		map.put("title", newName);
		return map;
	}
	/**
	 * 功能描述：显示进度条提示
	 */
	private void showProgressBar(boolean flag, String message) {
		// True shows an indeterminate dialog the user can cancel; false hides it and ignores the
		// message.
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
}
