/*
 * Lets the user pick a gallery image or take a camera photo, crops it to a 240x300 portrait, saves
 * and previews it, and uploads it for the résumé given by the "pid" extra. onClick starts the
 * gallery (request 1) or the camera (request 2); onActivityResult passes either image to
 * startPhotoZoom, which starts the crop (request 3), and setPicToView then writes the crop into
 * sdcardTempFile. uploadPhoto fills the URL template on a worker thread, sends the file through
 * UploadUtil and parses the JSON reply. A main-thread Handler then reports the outcome, and on
 * success returns the thumbnail URL to the caller and finishes.
 */
package com.norbero.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.norbero.utils.UploadUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URLEncoder;

public class UploadPhotos extends Activity implements OnClickListener{

	private Button selectImage;
	private Button cameraImage;
	private Button uploadImage;
	private ProgressDialog progressDialog;
	private ImageButton mImgbtnBack;
	private TextView mTxtTitle;
	/**
	 * Holds the cropped image that gets uploaded; it only exists on disk once setPicToView has
	 * written it, so the upload button checks exists() first.
	 */
	private File sdcardTempFile;
	private ImageView imageView;
	/**
	 * Résumé id taken from the launching intent; it fills the {pid} slot of requestURL.
	 */
	private String mPid;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.resume_upload_photo_aty);
		mPid = getIntent().getStringExtra("pid"); //简历id
		Log.d("kui","pid is ---->"+mPid);
		initComponent();
	}

	/**
	 * The {name}, {pwd} and {pid} placeholders are replaced inside uploadPhoto's worker thread,
	 * and the field is reassigned with the filled-in string.
	 */
	private String requestURL = "https://www.jobsite.example/android1_1/personal/personal_uploadfiles.php?androidkey=YOUR_ANDROID_KEY&username={name}&userpwd={pwd}&pid={pid}";

	public void initComponent() {
		mTxtTitle = (TextView)findViewById(R.id.txtTitleBar);
		mTxtTitle.setText("形象照片");
		mImgbtnBack = (ImageButton)findViewById(R.id.imgBtnBack);
		mImgbtnBack.setOnClickListener(this);
		progressDialog = new ProgressDialog(this);

		// Only the path is chosen here; no file is created until a crop result is saved.
		sdcardTempFile = new File(
				Environment.getExternalStorageDirectory(),
				"result_pic_" + SystemClock.currentThreadTimeMillis() + ".jpg");

		selectImage = (Button)findViewById(R.id.selectImage);
		selectImage.setOnClickListener(this);
		cameraImage = (Button)findViewById(R.id.cameraImage);
		cameraImage.setOnClickListener(this);
		uploadImage = (Button)findViewById(R.id.uploadImage);
		uploadImage.setOnClickListener(this);
		imageView = (ImageView)findViewById(R.id.imageView);
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		// 图库
		case R.id.selectImage:
			Intent intent = new Intent();
			intent.setType("image/*");
			intent.setAction(Intent.ACTION_GET_CONTENT);
			// Request code 1 comes back to onActivityResult, which crops the returned content Uri.
			startActivityForResult(intent, 1);
			break;
		// 相机
		case R.id.cameraImage:
			Intent intent2 = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			// The camera writes its full-size picture to tmp_pic.jpg; onActivityResult case 2
			// rebuilds the same path to read it, so the two file names must stay identical.
			intent2.putExtra(MediaStore.EXTRA_OUTPUT,
					Uri.fromFile(new File(Environment
							.getExternalStorageDirectory(), "tmp_pic.jpg")));
			startActivityForResult(intent2, 2);
			break;
		// 上传
		case R.id.uploadImage:
			Log.d("kui", "result photo is:"+sdcardTempFile.exists()+",uri:"+Uri.fromFile(sdcardTempFile));
			// Without a saved crop the user gets a toast and no thread is started.
			if(sdcardTempFile != null && sdcardTempFile.exists()){
				uploadPhoto();
			}else{
				Toast.makeText(this, "请选择上传的图片！", 1000).show();
			}
			break;
		case R.id.imgBtnBack:
			finish();
			break;
		default:
			break;
	}
}

	public void uploadPhoto(){
		// Created on the main thread because uploadPhoto runs from onClick, so handleMessage can
		// touch views; what 0 means failure and what 1 means success with obj holding the
		// thumbnail URL.
		final Handler handler = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				showProgressBar(false, "");
				switch(msg.what){
				case 0:
					Toast.makeText(UploadPhotos.this, "上传失败！", 1000).show();
					break;
				case 1:
					Toast.makeText(UploadPhotos.this, "上传成功！", Toast.LENGTH_SHORT).show();
					uploadImage.setText(msg.obj.toString());
					Intent in = new Intent();
					in.putExtra("img_url",msg.obj.toString());
					// Result code 1 plus the "img_url" extra is what the launching screen
					// receives.
					setResult(1,in);
					finish();
					break;
				}
			}
		};
		showProgressBar(true, "正在上传，请稍候");
		new Thread(new Runnable() {
			@Override
			public void run() {
				// A new Message has what 0, so a reply that parses to null falls through to the
				// failure toast without an explicit branch.
				Message msg = new Message();
				requestURL = requestURL.replace("{name}", URLEncoder.encode(MyApp.sUserMap.get("username")));
				requestURL = requestURL.replace("{pwd}", URLEncoder.encode(MyApp.sUserMap.get("userpwd")));
				Log.d("kui","pid is run ---->"+mPid);
				requestURL = requestURL.replace("{pid}", mPid);
				String response = UploadUtil.uploadFile(sdcardTempFile, requestURL);
				Log.d("kui", "request>>>>>>>"+response);

				try {
					JSONObject fromObject = JSON.parseObject(response);
					Log.i("kui", "response>================"+fromObject);

					if(fromObject != null) {
						//上传成功
						if("1".equals(fromObject.get("result"))){
							msg.what = 1;
							//获取图片url
							JSONObject parseObject = JSON.parseObject(fromObject.get("list").toString());
							msg.obj = parseObject.get("thumb_url");
						}else {
							//上传失败
							msg.what = 0;
						}
					}
				} catch (Exception e) {
					//回复不是预期的JSON：上传失败
					msg.what = 0;
				}
				handler.sendMessage(msg);
			}
		}).start();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// resultCode is not checked; each request code is routed purely by its number.
		switch (requestCode) {
			case 1:
				// 将图片剪裁
				if(data != null){
					Log.d("kui","select photo is : "+data.getData());
					startPhotoZoom(data.getData());
				}
				break;
			case 2:
				File temp = new File(Environment.getExternalStorageDirectory(),
						"tmp_pic.jpg");
				Log.d("kui","camera photo is : "+Uri.fromFile(temp));
				startPhotoZoom(Uri.fromFile(temp));
				break;
			case 3:
				setPicToView(data);
				break;
			default:
				break;

		}
	}

	/**
	 * Prefers the bitmap returned in the "data" extra and falls back to decoding the crop's output
	 * file. It then re-encodes as PNG at quality 100 into sdcardTempFile and shows the bitmap in
	 * the preview.
	 */
	private void setPicToView(Intent data) {
		if(data != null) {
			try {
				Bitmap photo = data.getParcelableExtra("data");
				if (photo == null) {
					// 剪裁程序把图片写进了传给它的输出文件
					photo = BitmapFactory.decodeFile(sdcardTempFile.getPath());
				}
				FileOutputStream fos = new FileOutputStream(sdcardTempFile);
				photo.compress(Bitmap.CompressFormat.PNG,100,fos);
				fos.flush();
				Drawable drawable = new BitmapDrawable(photo);
				imageView.setImageDrawable(drawable);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * Aspect 4:5 and output 240x300 agree (240/4 = 300/5 = 60). Both return-data and EXTRA_OUTPUT
	 * are set so setPicToView can read the image from either place.
	 */
	private void startPhotoZoom(Uri data) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(data, "image/*");
		// 设置裁剪
		intent.putExtra("crop", "true");
		// aspectX aspectY 是宽高的比例
		intent.putExtra("aspectX", 4);
		intent.putExtra("aspectY", 5);
		// outputX outputY 是裁剪图片宽高
		intent.putExtra("outputX", 240);
		intent.putExtra("outputY", 300);
		intent.putExtra("noFaceDetection", true); // no face detection
		intent.putExtra("return-data", true);
		// 直接保存
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(sdcardTempFile));
		startActivityForResult(intent, 3);
	}
	
	/**
	 * true shows an indeterminate, cancellable dialog with the text; false cancels and dismisses
	 * it, and the text is then ignored.
	 */
	private void showProgressBar(boolean isShow,String text){
		if(isShow){
			progressDialog.setMessage(text);
			progressDialog.setIndeterminate(true);
			progressDialog.setCancelable(true);
			progressDialog.show();
		}else{
			progressDialog.cancel();
			progressDialog.dismiss();
		}
	}
}
