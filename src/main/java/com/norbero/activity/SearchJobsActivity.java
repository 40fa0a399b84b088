/*
 * Builds the job search screen: a keyword box, four filter rows, three shortcut links to job
 * lists, and an image that toggles a small popup menu. The filter rows show labels read from
 * static fields of the picker activities and open those pickers inside the parent
 * BaseGroupActivity, so this screen must be hosted by one. The keyword is passed on through the
 * static guanjianzi rather than an intent extra, and the popup offers shake and map entry points.
 * Labels are read only in field initialisers and onCreate, so a changed pick appears only when
 * this activity is created again.
 */
package com.norbero.activity;

import android.app.ActivityGroup;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norbero.activity.zhiwei.CityActivity;
import com.norbero.activity.zhiwei.CitylevelActivity;
import com.norbero.activity.zhiwei.FBRQActivity;
import com.norbero.activity.zhiwei.GXZPZWActivity;
import com.norbero.activity.zhiwei.HYMCActivity;
import com.norbero.activity.zhiwei.JJZPZWActivity;
import com.norbero.activity.zhiwei.MapSearchJobsAty;
import com.norbero.activity.zhiwei.PostJobActivity;
import com.norbero.activity.zhiwei.SSZWActivity;
import com.norbero.activity.zhiwei.WorkAreaActivity;
import com.norbero.activity.zhiwei.ZXZPZWActivity;
import com.norbero.adapter.BaseGroupActivity;

public class SearchJobsActivity extends ActivityGroup {

	private ImageView mImgAdvSearch;
	private RelativeLayout zhiweiliebie;
	private RelativeLayout gongzuodiqu;
	private RelativeLayout hangyemingcheng;
	private RelativeLayout faburiqi;
	private EditText sousuo_editText;
	private ImageButton sousuo_imageButton;
	private TextView jjzpzw_TextView;
	private TextView gxzpzw_TextView;
	private TextView zxzpzw_TextView;
	private TextView buxian1;
	private TextView buxian2;
	private TextView buxian3;
	private TextView buxian4;
	private ImageButton login_button;
	// 返回的关键字
	public static String guanjianzi;
	public static String displayorder="Wage>desc";
	public static String updatestr;
	public static String urlapk;
	// 对应字段的中文返回值
	String xianshizhiwei = PostJobActivity.xianshi + "/" + CitylevelActivity.zixianshi;
	String xianshidiqu = WorkAreaActivity.xianshi + "/" + CityActivity.zixianshi;
	String xianshihangye = HYMCActivity.xianshi;
	String xianshifaburiqi = FBRQActivity.xianshi;
	
	/**
	 * Created once by initPopupWindow in onCreate, so the click handler can call isShowing without
	 * a null check.
	 */
	private PopupWindow mPopupWindow;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_jobs);
		// Must run before the listener below is attached, because that listener calls
		// mPopupWindow.isShowing().
		initPopupWindow();
		mImgAdvSearch = (ImageView) findViewById(R.id.imgAdvSearch);
		mImgAdvSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	Log.d("kui", "click.....");
            	// A second tap closes an open popup; otherwise getPopupWindow runs and the window
            	// is shown below the image, shifted 12 pixels down.
            	if (mPopupWindow.isShowing()) {  
                    mPopupWindow.dismiss();  
                } else  {  
                	getPopupWindow();
                    mPopupWindow.showAsDropDown(mImgAdvSearch, 0, 12);  
                }  
                
            }
        });
		zhiweiliebie = (RelativeLayout) findViewById(R.id.zhiweimingcheng);
		gongzuodiqu = (RelativeLayout) findViewById(R.id.gongzuodiqu);
		faburiqi = (RelativeLayout) findViewById(R.id.faburiqi);
		hangyemingcheng = (RelativeLayout) findViewById(R.id.hangyemingcheng);
		sousuo_editText = (EditText) findViewById(R.id.sousuozhiwei);
		buxian1 = (TextView) findViewById(R.id.buxian1);
		// An empty category ID shows only the top-level label; otherwise the sub-level label is
		// appended after a slash, so "A" and "B" become "A/B".
		if ("".equals(PostJobActivity.zwlb_ID)) {
			xianshizhiwei = PostJobActivity.xianshi;
		} else {
			xianshizhiwei = PostJobActivity.xianshi + "/"
					+ CitylevelActivity.zixianshi;
		}
		buxian1.setText(xianshizhiwei);

		buxian2 = (TextView) findViewById(R.id.buxian2);
		// Same rule for the work area: an empty gzdq_ID gives WorkAreaActivity.xianshi alone,
		// otherwise the area and city labels are joined by "/".
		if ("".equals(WorkAreaActivity.gzdq_ID)) {
			xianshidiqu = WorkAreaActivity.xianshi;
		} else {
			xianshidiqu = WorkAreaActivity.xianshi + "/"
					+ CityActivity.zixianshi;
		}
		buxian2.setText(xianshidiqu);
		buxian3 = (TextView) findViewById(R.id.buxian3);
		buxian3.setText(xianshihangye);
		buxian4 = (TextView) findViewById(R.id.buxian4);
		buxian4.setText(xianshifaburiqi);
		sousuo_imageButton = (ImageButton) findViewById(R.id.zhiwei_sousuo);
		jjzpzw_TextView = (TextView) findViewById(R.id.jjzpzw);
		gxzpzw_TextView = (TextView) findViewById(R.id.gxzpzw);
		zxzpzw_TextView = (TextView) findViewById(R.id.zxzpzw);
		
	// Each filter row opens its picker inside the parent group through switchActivity, keyed by
	// the activity's name and sliding in from the right; the cast fails if the parent is not a
	// BaseGroupActivity.
	zhiweiliebie.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(SearchJobsActivity.this, PostJobActivity.class);
                ((BaseGroupActivity)getParent()).switchActivity("PostJobActivity", intent,R.anim.right_in, R.anim.left_out);
            }
        });
	gongzuodiqu.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(SearchJobsActivity.this, WorkAreaActivity.class);
                ((BaseGroupActivity)getParent()).switchActivity("WorkAreaActivity", intent,R.anim.right_in, R.anim.left_out);
            }
        });
	hangyemingcheng.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(SearchJobsActivity.this, HYMCActivity.class);
                ((BaseGroupActivity)getParent()).switchActivity("HYMCActivity", intent,R.anim.right_in, R.anim.left_out);
                
            }
        });
	faburiqi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SearchJobsActivity.this, FBRQActivity.class);
                ((BaseGroupActivity)getParent()).switchActivity("FBRQActivity", intent,R.anim.right_in, R.anim.left_out);
                
            }
        });
	
	sousuo_imageButton.setOnClickListener(new View.OnClickListener() {
	
		@Override
		public void onClick(View v) {
			// Trimmed so leading or trailing spaces do not reach the search; an empty box still
			// starts SSZWActivity, with an empty keyword.
			guanjianzi = sousuo_editText.getText().toString().trim();
			Intent intent=new Intent(SearchJobsActivity.this,SSZWActivity.class);
			startActivity(intent);
			
		}
	});
	jjzpzw_TextView.setOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			Intent intent=new Intent(SearchJobsActivity.this,JJZPZWActivity.class);
			startActivity(intent);
			
		}
	});
	
	gxzpzw_TextView.setOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			 // The link's own visible text is sent to the list screen as the "desc" extra.
			 String desc = gxzpzw_TextView.getText().toString().trim();
			Intent intent=new Intent(SearchJobsActivity.this,GXZPZWActivity.class);
			intent.putExtra("desc", desc);
			startActivity(intent);
			
		}
	});
	zxzpzw_TextView.setOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			String desc = gxzpzw_TextView.getText().toString().trim();
			Intent intent=new Intent(SearchJobsActivity.this,ZXZPZWActivity.class);
			intent.putExtra("desc", desc);
			startActivity(intent);
			
		}
	});
	}
	private void getPopupWindow() {  
		        
		        // When a window already exists it is dismissed and the method returns; a new one
		        // is built only when none exists.
		        if (null != mPopupWindow) {  
		             mPopupWindow.dismiss();  
		             return;  
		         }else {  
		             initPopupWindow();  
		         }  
		     }  
		     
		     /** * 创建PopupWindow */   
		     private void initPopupWindow() {  
		         LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);  
		         View view = inflater.inflate(R.layout.popupwindow, null);  
		         // Fixed window of 160 by 140 pixels, made focusable so it takes key and touch
		         // focus while shown.
		         mPopupWindow = new PopupWindow(view, 160, 140);  
		         mPopupWindow.setFocusable(true);  
		         mPopupWindow.setBackgroundDrawable(new BitmapDrawable());  
		         TextView txtShake = (TextView)view.findViewById(R.id.txtShake);  
		         txtShake.setOnClickListener(new View.OnClickListener() {  
		              @Override  
		              public void onClick(View v) {  
		                  // The popup is closed before the shake screen starts; the map entry
		                  // below closes it only after starting its screen.
		                  mPopupWindow.dismiss();  
		                  
		                  Intent intent = new Intent(SearchJobsActivity.this, ShakeActivity.class);  
		                  SearchJobsActivity.this.startActivity(intent);  
		                  
		                 }  
		         });  
		         TextView txtMap = (TextView)view.findViewById(R.id.txtMap);  
		        txtMap.setOnClickListener(new View.OnClickListener() {  
		              @Override  
		              public void onClick(View v) {  
		                  
		                  Intent intent = new Intent(SearchJobsActivity.this, MapSearchJobsAty.class);  
		                  SearchJobsActivity.this.startActivity(intent);
		                  mPopupWindow.dismiss(); 
		         }  
		    });  
		     }  
}
