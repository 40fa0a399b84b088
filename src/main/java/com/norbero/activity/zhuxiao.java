/*
 * Shows a confirmation screen whose button opens MainActivity and then finishes this activity, so
 * going back does not return here.
 */
package com.norbero.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

public class zhuxiao extends Activity{
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zhuxiao);
		//调用zhuxiao.xml文件的布局
		Button queding=(Button) findViewById(R.id.quedingbun);
		queding.setOnClickListener(new Button.OnClickListener() {
			@Override
			public void onClick(View v) {
			Intent intent = new Intent(zhuxiao.this,MainActivity.class);
			startActivity(intent);
			finish();
			}
		});
	}
}
