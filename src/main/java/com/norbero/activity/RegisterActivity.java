package com.norbero.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

public class RegisterActivity extends Activity implements View.OnClickListener {

	private Button zhucebutton, yiyoubutton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zhuce);
		zhucebutton = (Button) findViewById(R.id.zhuce);
		yiyoubutton = (Button) findViewById(R.id.yiyouzhanghao);
		zhucebutton.setOnClickListener(this);
		yiyoubutton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.zhuce:
			this.finish();
			break;
		case R.id.yiyouzhanghao:
			// 返回登录界面
			this.finish();
			break;
		}

	}
}
