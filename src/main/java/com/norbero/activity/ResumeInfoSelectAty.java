package com.norbero.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A picker screen that lists one of four string arrays, chosen by the "from_where" extra, and
 * returns the tapped string. initComponent picks the array and wires the back button and list
 * before onCreate builds the adapter. A tap puts the chosen text under "item_select", sets the
 * result code and finishes, so the caller reads it in its activity-result callback.
 */
public class ResumeInfoSelectAty extends Activity {

	// 界面控件
	private ImageButton mImgbtnBack;
	private TextView mTxtTitle;
	private ListView mListSelect;
	private ArrayAdapter<String> mAdapter;
	/**
	 * Filled only when "from_where" is one of the four known keys.
	 */
	private String[] mStrSelect;	
	private String mFromWhere;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.resume_info_select_aty);
		// 初始化界面控件
		initComponent();
		mAdapter = new ArrayAdapter<String>(this, R.layout.baseinfo_select_item,
				mStrSelect);
		mListSelect.setAdapter(mAdapter);
	}

	// 返回按钮点击监听
	private View.OnClickListener MyClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.imgBtnBack:
				finish();
				break;
			}
		}
	};

	// 初始化界面控件对象
	public void initComponent() {
		// 初始化控件条标题
		mTxtTitle = (TextView) findViewById(R.id.txtTitleBar);
		mTxtTitle.setText("选择条件");
		// 初始化返回按钮
		mImgbtnBack = (ImageButton) findViewById(R.id.imgBtnBack);
		mImgbtnBack.setOnClickListener(MyClickListener);
		// 初始化listview
		mListSelect = (ListView) findViewById(R.id.listBaseInfoSelect);
		mListSelect.setOnItemClickListener(new MyListenner());
		// 获取界面传递过来的值
		mFromWhere = getIntent().getStringExtra("from_where");
		// 根据来源选择选项
		if ("ismarried".equals(mFromWhere)) {
			mStrSelect = getResources().getStringArray(R.array.IsMarried);
		} else if ("sex".equals(mFromWhere)) {
			mStrSelect = getResources().getStringArray(R.array.postSex);
		} else if ("yingjie".equals(mFromWhere)) {
			mStrSelect = getResources().getStringArray(R.array.IsYunxu);
		} else if ("personsex".equals(mFromWhere)) {
			mStrSelect = getResources().getStringArray(R.array.PersonSex);
		}		
	}	

	// listview的item点击事件
	private class MyListenner implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// 每个item点击之后返回相应的值
			String str = mStrSelect[position];
			Intent mIntent = new Intent();
			mIntent.putExtra("item_select", str);
			// The result code is the layout resource id, so callers must compare against that same
			// value.
			setResult(R.layout.baseinfo_select_item, mIntent);
			finish();
		}
	}
}
