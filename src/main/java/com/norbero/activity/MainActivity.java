package com.norbero.activity;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TabHost;

import com.norbero.adapter.BaseGroupActivity;

/**
 * The start: four tabs, each a BaseGroupActivity showing its first screen.
 */
public class MainActivity extends TabActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		TabHost tabHost = getTabHost();
		addTab(tabHost, "职位搜索", SearchJobsActivity.class);
		addTab(tabHost, "简历搜索", SearchResumeActivity.class);
		addTab(tabHost, "职场资讯", ZWZXActivity.class);
		addTab(tabHost, "会员中心", MemberCenterActivity.class);
		// The member centre starts with the app, so its auto login runs and its login fields
		// exist before any screen reads them.
		tabHost.setCurrentTab(3);
		tabHost.setCurrentTab(0);
	}

	private void addTab(TabHost tabHost, String title, Class<?> first) {
		Intent intent = new Intent(this, BaseGroupActivity.class).putExtra("first", first);
		tabHost.addTab(tabHost.newTabSpec(first.getSimpleName()).setIndicator(title).setContent(intent));
	}
}
