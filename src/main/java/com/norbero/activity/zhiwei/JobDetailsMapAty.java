/*
 * Shows a job's company name and its longitude and latitude as text, read from the extras
 * latOfJob, lonOfJob and companyName. Missing coordinates default to 0, and a missing name leaves
 * the label with its layout text.
 */
package com.norbero.activity.zhiwei;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.norbero.activity.R;

/**
 * 职位所在地。代码没有指明地图SDK，这里是地图显示的替身：用普通控件显示公司名称和经纬度。
 */
public class JobDetailsMapAty extends Activity {

	// 界面控件
	private ImageButton mImgbtnBack;
	private TextView mTxtCompanyName;
	private TextView mTxtJobPlace;
	// 职位的纬度、经度和公司名称
	private double mLatOfJob;
	private double mLonOfJob;
	private String mCompanyName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.job_details_map_aty);
		mLatOfJob = getIntent().getDoubleExtra("latOfJob", 0);
		mLonOfJob = getIntent().getDoubleExtra("lonOfJob", 0);
		mCompanyName = getIntent().getStringExtra("companyName");
		mImgbtnBack = (ImageButton) findViewById(R.id.imgBtnBack);
		mImgbtnBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		mTxtCompanyName = (TextView) findViewById(R.id.txtCompanyName);
		mTxtJobPlace = (TextView) findViewById(R.id.txtJobPlace);
		if (mCompanyName != null) {
			mTxtCompanyName.setText(mCompanyName);
		}
		// Longitude is printed on the first line and latitude on the second, the reverse of the
		// order in which the extras are read.
		mTxtJobPlace.setText("经度：" + mLonOfJob + "\n纬度：" + mLatOfJob);
	}
}
