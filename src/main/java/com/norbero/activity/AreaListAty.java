/*
 * Shows an area-selection screen that only sets its title bar text to the area-selection heading;
 * the list view field is declared but nothing fills it.
 */
package com.norbero.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

public class AreaListAty extends Activity{
	private TextView mTxtTitle;
	private ListView mListArea;
	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.resume_info_select_aty);
		initComponent();
	}

	public void initComponent(){
		mTxtTitle = (TextView)findViewById(R.id.txtTitleBar);
		mTxtTitle.setText("选择地区");
	}
}
