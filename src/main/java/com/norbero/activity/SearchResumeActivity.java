/*
 * Builds the résumé search screen in the same pattern as job search: three filter rows, a keyword
 * box and two shortcut links. Filter labels come from static fields of the picker activities,
 * joined as parent/child unless the parent ID is empty, and are read only when the instance is
 * created. Filter rows open their picker inside the parent BaseGroupActivity, while search and the
 * links start standalone activities, with the keyword passed through the static guanjianzi.
 */
package com.norbero.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norbero.activity.jianli.GJRCActivity;
import com.norbero.activity.jianli.GZDQActivity;
import com.norbero.activity.jianli.GZJYActivity;
import com.norbero.activity.jianli.SSJLActivity;
import com.norbero.activity.jianli.XGZDQActivity;
import com.norbero.activity.jianli.XZWLBActivity;
import com.norbero.activity.jianli.ZWLBActivity;
import com.norbero.activity.jianli.ZXJLActivity;
import com.norbero.adapter.BaseGroupActivity;

public class SearchResumeActivity extends Activity {

	private RelativeLayout zhiweiliebie;
	private RelativeLayout gongzuodiqu;
	private RelativeLayout gongzuojingyan;
	private EditText sousuo_editText;
	private ImageButton sousuo_imageButton;
	private TextView gaojirencai;
	private TextView zhaopianjianli;
	private TextView zuixinjianli;
	private TextView buxian11;
	private TextView buxian22;
	private TextView buxian33;
	/**
	 * Holds the trimmed keyword written just before SSJLActivity starts; it is separate from
	 * SearchJobsActivity.guanjianzi.
	 */
	public static String guanjianzi;

	/**
	 * Initial labels; onCreate overwrites the first two with the empty-ID rule, while
	 * xianshijingyan keeps the value read here.
	 */
	String xianshizhiwei = ZWLBActivity.xianshi + "/"+  XZWLBActivity.zixianshi;
	String xianshidiqu = GZDQActivity.xianshi + "/" + XGZDQActivity.zixianshi;
	String xianshijingyan = GZJYActivity.xianshi;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_resume);
		zhiweiliebie = (RelativeLayout) findViewById(R.id.zhiweimingcheng1);
		gongzuodiqu = (RelativeLayout) findViewById(R.id.gongzuodiqu1);
		gongzuojingyan = (RelativeLayout) findViewById(R.id.gongzuojingyan);
		sousuo_editText = (EditText) findViewById(R.id.jianli_guanjian);
		gaojirencai = (TextView) findViewById(R.id.gaojirencai);
		zuixinjianli = (TextView) findViewById(R.id.zuixinjianli);
		buxian11 = (TextView) findViewById(R.id.buxian11);
		
		// An empty category ID shows just ZWLBActivity.xianshi; otherwise the sub-category label
		// follows a slash.
		if("".equals( ZWLBActivity.zwlb_ID)) {
			xianshizhiwei = ZWLBActivity.xianshi;
		}else {
			xianshizhiwei = ZWLBActivity.xianshi + "/" + XZWLBActivity.zixianshi;
		}
		buxian11.setText(xianshizhiwei);
		buxian22 = (TextView) findViewById(R.id.buxian22);
		if("".equals( GZDQActivity.gzdq_ID)) {
			xianshidiqu = GZDQActivity.xianshi;
		}else {
			xianshidiqu = GZDQActivity.xianshi + "/"+ XGZDQActivity.zixianshi;
		}
		buxian22.setText(xianshidiqu);
		buxian33 = (TextView) findViewById(R.id.buxian33);
		buxian33.setText(xianshijingyan);
		sousuo_imageButton = (ImageButton) findViewById(R.id.jianli_sousuo);

		// Each filter row replaces the current content inside the parent group with right-in and
		// left-out animations; the cast requires the parent to be a BaseGroupActivity.
		zhiweiliebie.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(SearchResumeActivity.this,
						ZWLBActivity.class);
				((BaseGroupActivity) getParent()).switchActivity(
						"ZWLBActivity", intent, R.anim.right_in,
						R.anim.left_out);

			}
		});
		gongzuodiqu.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(SearchResumeActivity.this,
						GZDQActivity.class);
				((BaseGroupActivity) getParent()).switchActivity(
						"GZDQActivity", intent, R.anim.right_in,
						R.anim.left_out);

			}
		});
		gongzuojingyan.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(SearchResumeActivity.this,
						GZJYActivity.class);
				((BaseGroupActivity) getParent()).switchActivity(
						"GZJYActivity", intent, R.anim.right_in,
						R.anim.left_out);

			}
		});

		sousuo_imageButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The trimmed text is stored statically instead of in the intent, so SSJLActivity
				// receives no extras from here.
				guanjianzi = sousuo_editText.getText().toString().trim();
				Intent intent = new Intent(SearchResumeActivity.this,
						SSJLActivity.class);
				startActivity(intent);

			}
		});

		// The shortcut links start their list screens directly, outside the parent group.
		gaojirencai.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(SearchResumeActivity.this,
						GJRCActivity.class);
				startActivity(intent);
			}
		});

		zuixinjianli.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(SearchResumeActivity.this,
						ZXJLActivity.class);
				startActivity(intent);
			}
		});

	}
}
