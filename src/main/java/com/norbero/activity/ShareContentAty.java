/*
 * Lets the user edit a text and share it through one of three ShareSDK platforms, chosen by the
 * plat intent extra. onCreate fills the editor with a default text and starts ShareSDK. The commit
 * button builds that platform's share parameters and opens a progress dialog.
 * MyPlatformActionListener turns the complete, error and cancel callbacks into messages with arg1
 * set to 1, 2 or 3, and handler closes the dialog and shows a matching toast. MyWatcher keeps the
 * character counter current and trims input past 130 characters.
 */
package com.norbero.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.tencent.weibo.TencentWeibo;

import java.util.HashMap;

public class ShareContentAty extends Activity implements View.OnClickListener {

	private ImageButton mImgbtnBack;//返回
	private Button  mBtnCommit;//提交
	private EditText mEdtContent;//分享内容
	private TextView mTxtTitle;//标题 
	private TextView mTxtCharNum;//字数
	private String mPlat;
	private ProgressDialog mProgressDialog;
	private Platform mPlatform ;	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);	
		setContentView(R.layout.share_content_aty);
		mPlat = getIntent().getStringExtra("plat");
		initComponent();
		ShareSDK.initSDK(this);
	}

	public void initComponent() {
		mTxtTitle = (TextView) findViewById(R.id.txtTitleBar);
		mTxtTitle.setText(R.string.shareApp);
		mImgbtnBack = (ImageButton) findViewById(R.id.imgBtnBack);
		mImgbtnBack.setOnClickListener(this);		
		mEdtContent = (EditText) findViewById(R.id.edtContent);
		mEdtContent.setText(R.string.sharecontent);
		mEdtContent.addTextChangedListener(new MyWatcher());
		mBtnCommit = (Button)findViewById(R.id.btnCommit);
		mBtnCommit.setOnClickListener(this);
		mTxtCharNum = (TextView) findViewById(R.id.txtCharNum);
		// The counter starts from the default text's length, since no edit has triggered MyWatcher
		// yet.
		mTxtCharNum.setText(mEdtContent.length()+"/130");
	}

	@Override
	public void onClick(View v) {
		if(v.getId() == R.id.btnCommit){//提交分享
			// A plat value that matches none of the three names makes commit do nothing.
			if(SinaWeibo.NAME.equals(mPlat)) {
				Toast.makeText(this, mPlat, Toast.LENGTH_SHORT).show();
				mPlatform = ShareSDK.getPlatform(this, SinaWeibo.NAME);
				mPlatform.setPlatformActionListener(new MyPlatformActionListener());
				SinaWeibo.ShareParams sp = new SinaWeibo.ShareParams();
				sp.text = mEdtContent.getText().toString();
				mPlatform.share(sp);	
				showProgressBar(true, "正在分享，请稍候...");
			} else if (QZone.NAME.equals(mPlat)) {
				Toast.makeText(this, mPlat, Toast.LENGTH_SHORT).show();
			    mPlatform = ShareSDK.getPlatform(this, QZone.NAME);
			    mPlatform.setPlatformActionListener(new MyPlatformActionListener());
			    // This branch ignores the edited text and shares fixed title, comment and site
			    // fields.
			    QZone.ShareParams sp = new QZone.ShareParams();
				sp.title = "PortalSoft";
				sp.titleUrl = ""; // 标题的超链接
				sp.comment = "测试";
				sp.site = "来自 www.portalsoft.example";
				sp.siteUrl = "http://www.portalsoft.example";
				sp.imagePath = "";
				sp.imageUrl = "";
				mPlatform.share(sp);	
				showProgressBar(true, "正在分享，请稍候...");
			} else if (TencentWeibo.NAME.equals(mPlat)) {
				Toast.makeText(this, mPlat, Toast.LENGTH_SHORT).show();
				mPlatform = ShareSDK.getPlatform(this, TencentWeibo.NAME);
				mPlatform.setPlatformActionListener(new MyPlatformActionListener());
				TencentWeibo.ShareParams sp = new TencentWeibo.ShareParams();
				sp.text = mEdtContent.getText().toString();
				mPlatform.share(sp);	
				showProgressBar(true, "正在分享，请稍候...");
			} 	
			
		} else if (v.getId() == R.id.imgBtnBack) {//返回键
			finish();
		}
	}
	/**
	 * true creates a new dialog on each call; false closes the dialog created last, so it must
	 * follow a true call.
	 */
	private void showProgressBar(boolean flag,String message) {
		if(flag) {
			mProgressDialog = new ProgressDialog(this);
			mProgressDialog.setMessage(message);
			mProgressDialog.setIndeterminate(true);
			mProgressDialog.setCancelable(true);
			mProgressDialog.show();
		} else {
			mProgressDialog.cancel();
			mProgressDialog.dismiss();
		}		
	}
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {			
			String text = "";
			// A code other than 1, 2 or 3 leaves text empty, still shows a toast and closes no
			// dialog.
			switch (msg.arg1) {
			case 1: // 成功
				text = "分享成功";
				showProgressBar(false, "分享成功");
				break;
			case 2: {// 失败				
				text = "分享失败";		
				showProgressBar(false, "分享失败");
			}
				break;
			case 3:
				showProgressBar(false, "分享被取消");
				text = "分享被取消";
				break;
			}
			Toast.makeText(ShareContentAty.this, text, Toast.LENGTH_SHORT).show();
		}
	};

	private class MyPlatformActionListener implements PlatformActionListener {

		@Override
		public void onCancel(Platform platform, int action) {// 取消分享
			// Callbacks only post messages, so dialog and toast work runs on the thread that owns
			// handler.
			Message msg = new Message();
			msg.arg1 = 3;
			msg.arg2 = action;
			msg.obj = platform;
			handler.sendMessage(msg);
		}

		@Override
		public void onComplete(Platform platform, int action,
				HashMap<String, Object> arg2) {
			// 分享成功
			Message msg = new Message();
			msg.arg1 = 1;
			msg.arg2 = action;
			msg.obj = platform;
			handler.sendMessage(msg);
		}

		@Override
		public void onError(Platform platform, int action, Throwable t) {
			// 分享出错
			Message msg = new Message();
			msg.arg1 = 2;
			msg.arg2 = action;
			msg.obj = platform;
			handler.sendMessage(msg);

		}
	}

	private class MyWatcher implements TextWatcher {
		/**
		 * Holds the text as of the latest change; afterTextChanged compares its length with
		 * max_char.
		 */
		private CharSequence temp;		
		private boolean isEdit = true;
		int max_char = 130;
		private int selectionStart;

	    private int selectionEnd;

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			temp = s;
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			temp = s;
		}

		@Override
		public void afterTextChanged(Editable s) {
			// TextView显示已输入字数和上限

			mTxtCharNum.setText(s.length()+"/"+max_char);
			// Cursor positions are read after the edit, so selectionStart sits just past the newly
			// typed character.
			selectionStart = mEdtContent.getSelectionStart();

	        selectionEnd = mEdtContent.getSelectionEnd();

			// 判断是否超出最大字数限制
			if (temp.length() > max_char) {
				
					Toast.makeText(ShareContentAty.this, "超出了最大限制字数("+max_char+"字)",
							Toast.LENGTH_SHORT).show();
				
				// Example: with 130 characters and the cursor after a newly typed 131st, the
				// character before the cursor is removed and the length is back to 130.
				s.delete(selectionStart - 1, selectionEnd);

				int tempSelection = selectionStart;

				mEdtContent.setText(s);

				mEdtContent.setSelection(tempSelection);
			}
		}

	}
	

}
