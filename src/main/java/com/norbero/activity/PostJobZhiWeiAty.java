/*
 * Collects the requirement part of a job posting (category, work area, education, experience, wage
 * range, tags and a description) and returns it to the activity that opened this screen. On create
 * it copies the shared user parameters. It then either loads an existing job from the server, when
 * a "zhiweiID" extra is present, or restores the values left in PostJobAty.zhiweivalue. Each row
 * opens a picker with its own view id as the request code, and onActivityResult writes the
 * returned label to the row and the returned id to a matching string field. Saving snapshots the
 * views, validates them, writes a 14-slot array into both static arrays and returns it with result
 * code 19.
 */
package com.norbero.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.norbero.activity.jianli.GZJYActivity;
import com.norbero.activity.zhiwei.PostJobActivity;
import com.norbero.activity.zhiwei.WorkAreaActivity;
import com.norbero.beans.ZWJSInfo;
import com.norbero.net.HttpCallBack;
import com.norbero.net.HttpRequesterTask;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class PostJobZhiWeiAty extends Activity implements View.OnClickListener {
	private RelativeLayout mzhiweileibie_RLayout;
	private RelativeLayout mgongzuodiqu_RLayout;
	private RelativeLayout mxueliyaoqiu_RLayout;
	private RelativeLayout mgongzuojingyan_RLayout;
	private RelativeLayout mzhiweibiaoqian_RLayout;
	private RelativeLayout mgongzifanwei_RLayout;
	private TextView mzhiweileibie_Text;
	private TextView mgongzuodiqu_Text;
	private TextView mxueliyaoqiu_Text;
	private TextView mgongzuojingyan_Text;
	private TextView mzhiweibiaoqian_Text;
	private TextView mgongzifanwei_Text;
	private EditText mzhiweimiaoshu_edit;
	private TextView miaoshucount_textView;
	private Button mzhiweibaocun_btn;
	private Button mpostzhiweifanhui_btn;
	
	private Intent zhiweileib_Intent;
	private Intent gongzuodiqu_Intent;
	private Intent xueliyaoqiu_Intent;
	private Intent gongzuojingyan_Intent;
	private Intent zhiweibiaoqian_Intent;
	private Intent gongzifanwei_Intent;
	private Intent baocun_Intent;
	
	private HttpRequesterTask mhttpRequesterTask;	
	private ProgressDialog progressDialog;
	
	// 保存后传回的职位信息
	private static String[] zhiweiInfovalue ;
	
	/**
	 * Category label plus its top-level and sub-level ids; on save these become slots 0, 1 and 2
	 * of the returned array.
	 */
	private String mzhiweileibie_string;
	private String mzhiweileibiedaID_string;
	private String mzhiweileibiexiaoID_string;
	
	/**
	 * Work area label and its two ids, saved as slots 3, 4 and 5.
	 */
	private String mgongzuodiqu_string;
	private String mgongzuodiqudaID_String;
	private String mgongzuodiquxiaoID_String;
	
	private String mxueli_string;
	private String mxueliID_string = "0"; // 学历大的ID   默认是不限 0
	
	private String mgongzuojingyan_string;
	/**
	 * Experience id, saved as slot 8; like the education id it stays "0" unless a picker result or
	 * a restore overwrites it.
	 */
	private String mgongzuojingyanID_string = "0";
	
	private String mgongzifanwei_string;
	private String mgongzifanweiID_string;
	
	private String mzhiweibiaoqian_string;
	/**
	 * Tag value saved in slot 12; it starts empty so an untouched tag row saves "".
	 */
	private String mzhiweibiaoqianID_string = "";
	
	private String mzhiweimiaoshu_string;
	
	/**
	 * Request parameters for the load call; onCreate seeds them from the user map and requestData
	 * adds "act" and "id".
	 */
	private Map<String, String> mParamMap;
	
	// 用來填個職位信息 
	private String[] zhiweiInfokey ={"category_cn","category","subclass","district_cn","district","sdistrict","education","education_cn",
			 "experience","experience_cn","wage","wage_cn","tag","contents" };
	private String category;
	private String category_cn;
	private String subclass;
	private String district;
	private String district_cn;
	private String sdistrict;
	
	private String education;
	private String education_cn;
	private String experience;
	private String experience_cn;
	private String wage;
	private String wage_cn;
	private String tag;
	private String contents;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.post_job_aty_zhiweiyaoqiu);
		// Entries are copied into a new map, so the later puts of "act" and "id" change only this
		// map and not MyApp's sUserMap.
		mParamMap = new HashMap<String, String>();
		
		Set<Map.Entry<String, String>> mset = MyApp.getInstance().sUserMap.entrySet();
		for (Map.Entry<String, String> entry : mset) {
				mParamMap.put(entry.getKey(), entry.getValue());
		}
		 // A fresh 14-slot array each time, one slot per entry of zhiweiInfokey; on save, slot i
		 // pairs with key i.
		 zhiweiInfovalue = new String[14];
		 
		// initView must run first, because prepareView, the text watcher and both fill paths all
		// use the view fields it assigns.
		initView();
		prepareView();
		Changzhiweimiaoshu(); 
		// With a job id this is an edit, and the form is filled from the server; without one, the
		// values kept from an earlier save on this screen are shown.
		String zhiweiID = getIntent().getStringExtra("zhiweiID");
		if (zhiweiID !=null ) {
			requestData();
		}else{
			fillData1();  //   首先要把之前发布页的数据显示出来
		}
		
	}

	// 职位描述输入时更新字数显示
	private void Changzhiweimiaoshu() {
		// Only afterTextChanged affects the screen: it writes the current length, so 12 characters
		// shows "12/30". The setText calls in fillData1 and fillData also fire it, so a restored
		// description updates the count too.
		mzhiweimiaoshu_edit.addTextChangedListener(new TextWatcher() {
			CharSequence temp;
			int max_char = 200;
			int selectionStart;
			int selectionEnd;
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				temp = s;
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				temp = s;
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				miaoshucount_textView.setText(s.length()+"/30"); //每当editText文字改变时，TextView的显示方式也跟着改变
		        selectionStart = mzhiweimiaoshu_edit.getSelectionStart();  //EditText的游标开始位置
		        selectionEnd = mzhiweimiaoshu_edit.getSelectionEnd();
			}
		});
		
	}
	
	// 点进来之前发布页填的信息存下，并显示出来
	private void fillData1(){
		// Restores from PostJobAty.zhiweivalue, which must hold at least 14 slots in the save
		// layout. Empty slots are skipped.
		if (!"".equals(PostJobAty.zhiweivalue[0])) {
			 // Slot 0 is the label and slots 1 and 2 are its ids. A null slot is not equal to "",
			 // so it still enters its branch.
			 mzhiweileibie_Text.setText(PostJobAty.zhiweivalue[0]);
			 mzhiweileibiedaID_string = PostJobAty.zhiweivalue[1];
			 mzhiweileibiexiaoID_string = PostJobAty.zhiweivalue[2];
		}
		if (!"".equals(PostJobAty.zhiweivalue[3])) {
			 mgongzuodiqu_Text.setText(PostJobAty.zhiweivalue[3]);
			 mgongzuodiqudaID_String = PostJobAty.zhiweivalue[4];
			 mgongzuodiquxiaoID_String = PostJobAty.zhiweivalue[5];
		}
		
		// For education the label is in slot 7 and the id in slot 6, the reverse of the category
		// order, matching how onClick builds the saved array.
		if (!"".equals(PostJobAty.zhiweivalue[7])) {
			 mxueliyaoqiu_Text.setText(PostJobAty.zhiweivalue[7]);
			 mxueliID_string = PostJobAty.zhiweivalue[6];
		}
		
		if (!"".equals(PostJobAty.zhiweivalue[9])) {
			 mgongzuojingyan_Text.setText(PostJobAty.zhiweivalue[9]);
			 mgongzuojingyanID_string = PostJobAty.zhiweivalue[8];
		}
		if (!"".equals(PostJobAty.zhiweivalue[11])) {
			 mgongzifanwei_Text.setText(PostJobAty.zhiweivalue[11]);
			 mgongzifanweiID_string = PostJobAty.zhiweivalue[10];
		}
		// Slot 12 is written from the tag id field on save, and here it fills both the tag text
		// and the tag id.
		if (!"".equals(PostJobAty.zhiweivalue[12])) {
			mzhiweibiaoqian_Text.setText(PostJobAty.zhiweivalue[12]);
			mzhiweibiaoqianID_string = PostJobAty.zhiweivalue[12];
		}
		// The description sits in slot 13; setting it also refreshes the character counter through
		// the watcher.
		if (!"".equals(PostJobAty.zhiweivalue[13])) {
			mzhiweimiaoshu_edit.setText(PostJobAty.zhiweivalue[13]);
		}
		
	}
	private void requestData() {
		HttpCallBack<Object> httpCallback = new HttpCallBack<Object>() {

			@Override
			public void OnStart() {
				// The dialog created here is the one that OnException and OnComplete later close
				// through showProgressBar(false, ...).
				showProgressBar(true, "正在加载数据，请稍候...");

			}

			@Override
			public void OnException(Exception ex) {
				// Closes the dialog opened in OnStart before the error toast is shown.
				showProgressBar(false, "" + ex.getMessage());
				Toast.makeText(PostJobZhiWeiAty.this, "操作异常",
						1000).show();
			}

			@Override
			public void onDoing() {
			}

			@Override
			public Object OnComplete(List<Object> list) {
				showProgressBar(false, "操作完成...");
				// The reply list is read by position: item 0 "1" means success with the job JSON
				// in item 2, any other item 0 means item 1 holds a message, and a null or empty
				// list gives the generic failure toast.
				if (list != null && list.size() != 0) {
					if (list.get(0).toString().equals("1")) {
						// A null parse result leaves the form as it is.
						ZWJSInfo zwjsInfo = JSON.parseObject(list.get(2).toString(), ZWJSInfo.class);
						if (zwjsInfo != null) {
							fillData(zwjsInfo);
						} 
					} else {
						Toast.makeText(PostJobZhiWeiAty.this, list.get(1).toString(), Toast.LENGTH_SHORT).show();
					}
				} else {
					Toast.makeText(PostJobZhiWeiAty.this, "操作失败", Toast.LENGTH_SHORT).show();
				}
				return null;
			}
		};
		
		String url = "https://www.jobsite.example/android1_1/company/company_jobs_add.php";
		// These two keys stay in mParamMap after the call, since the map is kept for the life of
		// the activity.
		mParamMap.put("act", "editjobs");
		mParamMap.put("id", getIntent().getStringExtra("zhiweiID"));
		// The task is kept in a field so that onDestroy can cancel it.
		mhttpRequesterTask = new HttpRequesterTask(httpCallback, mParamMap);
		mhttpRequesterTask.execute(url);
	}
	
	public void fillData(ZWJSInfo zwjsInfo){
		baocunData();   //进来的时候先把之前的发布页填的职位信息存下啦（PostJobAty中看数据）
		// Each block replaces a row only when the server label is not empty; a null getter result
		// is not equal to "", so it still enters the branch.
		if (!"".equals(zwjsInfo.getCategory_cn())) {
			 mzhiweileibie_Text.setText(zwjsInfo.getCategory_cn());
			 mzhiweileibiedaID_string = zwjsInfo.getCategory();
			 mzhiweileibiexiaoID_string = zwjsInfo.getSubclass();
		}
		if (!"".equals(zwjsInfo.getDistrict_cn())) {
			 mgongzuodiqu_Text.setText(zwjsInfo.getDistrict_cn());
			 mgongzuodiqudaID_String = zwjsInfo.getDistrict();
			 mgongzuodiquxiaoID_String = zwjsInfo.getSdistrict();
		}
		
		if (!"".equals(zwjsInfo.getEducation_cn())) {
			 mxueliyaoqiu_Text.setText(zwjsInfo.getEducation_cn());
			 mxueliID_string = zwjsInfo.getEducation();
		}
		
		if (!"".equals(zwjsInfo.getExperience_cn())) {
			 mgongzuojingyan_Text.setText(zwjsInfo.getExperience_cn());
			 mgongzuojingyanID_string = zwjsInfo.getExperience();
		}
		// The tag text from the server is used both as the display text and as the value saved in
		// slot 12.
		if (!"".equals(zwjsInfo.getTag())) {
			 mzhiweibiaoqian_Text.setText(zwjsInfo.getTag());
			mzhiweibiaoqianID_string = zwjsInfo.getTag();
		}
		// Wage label and wage id, later saved as slots 11 and 10.
		if (!"".equals(zwjsInfo.getWage_cn())) {
			 mgongzifanwei_Text.setText(zwjsInfo.getWage_cn());
			mgongzifanweiID_string = zwjsInfo.getWage();
		}
		if (!"".equals(zwjsInfo.getContents())) {
			mzhiweimiaoshu_edit.setText(zwjsInfo.getContents());
		}
	}
	
	private void prepareView() {
		// All six rows and both buttons go to onClick, which picks the action by view id.
		mzhiweileibie_RLayout.setOnClickListener(this);

		mgongzuodiqu_RLayout.setOnClickListener(this);

		mxueliyaoqiu_RLayout.setOnClickListener(this);
		
		mgongzuojingyan_RLayout.setOnClickListener(this);

		mzhiweibiaoqian_RLayout.setOnClickListener(this);

		mgongzifanwei_RLayout.setOnClickListener(this);

		mzhiweibaocun_btn.setOnClickListener(this);
		
		mpostzhiweifanhui_btn.setOnClickListener(this);
	}

	private void initView() {
		miaoshucount_textView = (TextView)findViewById(R.id.miaoshu_number_text);
		// These row ids are the same ids that onClick switches on and that are then used as
		// request codes, so renaming one means changing all three places.
		mzhiweileibie_RLayout = (RelativeLayout) findViewById(R.id.zhiweileibie_Rlayout);

		mgongzuodiqu_RLayout = (RelativeLayout) findViewById(R.id.gongzuodiqu_Rlayout);

		mxueliyaoqiu_RLayout = (RelativeLayout) findViewById(R.id.xueliyouqiu_Rlayout);
		
		mzhiweibiaoqian_RLayout = (RelativeLayout) findViewById(R.id.zhiweibiaoqian_Rlayout);

		mgongzifanwei_RLayout = (RelativeLayout) findViewById(R.id.gongzifanwei_Rlayout);
		
		mgongzuojingyan_RLayout = (RelativeLayout) findViewById(R.id.gongzuojianyan_Rlayout);

		mzhiweileibie_Text = (TextView) findViewById(R.id.zhiweileibie_text);
		
		mgongzuodiqu_Text = (TextView) findViewById(R.id.gongzuodiqu_text);
		
		mxueliyaoqiu_Text = (TextView) findViewById(R.id.xueliyaoqiu_text);
				
		mgongzuojingyan_Text = (TextView) findViewById(R.id.gongzuojingyan_text);
		
		mgongzifanwei_Text = (TextView) findViewById(R.id.gongzifanwei_text);
		
		mzhiweibiaoqian_Text = (TextView) findViewById(R.id.zhiweibiaoqian_text);
		
		mzhiweimiaoshu_edit = (EditText) findViewById(R.id.zhiweimiaoshu_edit);
		
		mzhiweibaocun_btn = (Button) findViewById(R.id.zhiweibaocun_btn);
		
		mpostzhiweifanhui_btn = (Button) findViewById(R.id.post_youqiu_fanhui);

	}

	@Override
	public void onClick(View v) {
		// Each picker row starts its activity with its own view id as the request code, so
		// onActivityResult can tell which row answered.
		switch (v.getId()) {
		case R.id.post_youqiu_fanhui:   // 返回
			finish();
			break;
		case R.id.zhiweileibie_Rlayout:
			 zhiweileib_Intent = new Intent(PostJobZhiWeiAty.this, PostJobActivity.class);
			 // The category and area pickers are both given "JobIntentAty" as from_where.
			 zhiweileib_Intent.putExtra("from_where", "JobIntentAty");
			startActivityForResult(zhiweileib_Intent, R.id.zhiweileibie_Rlayout);
			break;
		case R.id.gongzuodiqu_Rlayout:
			gongzuodiqu_Intent = new Intent(PostJobZhiWeiAty.this, WorkAreaActivity.class);
			gongzuodiqu_Intent.putExtra("from_where", "JobIntentAty");
			startActivityForResult(gongzuodiqu_Intent, R.id.gongzuodiqu_Rlayout);
			break;
		case R.id.xueliyouqiu_Rlayout:
			// GZJYActivity serves education, experience and wage; the from_where value decides
			// which list it shows.
			xueliyaoqiu_Intent = new Intent(PostJobZhiWeiAty.this, GZJYActivity.class);// 通用
			xueliyaoqiu_Intent.putExtra("from_where", "education");
			startActivityForResult(xueliyaoqiu_Intent, R.id.xueliyouqiu_Rlayout);
			break;
		case R.id.gongzuojianyan_Rlayout:
			gongzuojingyan_Intent = new Intent(PostJobZhiWeiAty.this, GZJYActivity.class);// 通用   
			gongzuojingyan_Intent.putExtra("from_where", "workexperience");
			startActivityForResult(gongzuojingyan_Intent, R.id.gongzuojianyan_Rlayout);
			break;
		case R.id.zhiweibiaoqian_Rlayout:
			zhiweibiaoqian_Intent = new Intent(PostJobZhiWeiAty.this, PostJobItemAty.class);
			zhiweibiaoqian_Intent.putExtra("from_where", "biaoqian");
			startActivityForResult(zhiweibiaoqian_Intent, R.id.zhiweibiaoqian_Rlayout);
			break;
		case R.id.gongzifanwei_Rlayout:
			gongzifanwei_Intent = new Intent(PostJobZhiWeiAty.this, GZJYActivity.class);// 通用
			gongzifanwei_Intent.putExtra("from_where", "JobWage");
			startActivityForResult(gongzifanwei_Intent, R.id.gongzifanwei_Rlayout);
			break;
		case R.id.zhiweibaocun_btn:
			 // The snapshot comes before validation so the label strings reflect the current
			 // screen, including the "不限制" defaults.
			 baocunData();// 保存页面中的数据
			if (checkItems()) {

				mzhiweimiaoshu_string = mzhiweimiaoshu_edit.getText().toString().trim();

				baocun_Intent = new Intent();
				// 把职位要求的数据传回发布页
				String[] temp = {mzhiweileibie_string,
				mzhiweileibiedaID_string,
				mzhiweileibiexiaoID_string,
				mgongzuodiqu_string,
				mgongzuodiqudaID_String,
				mgongzuodiquxiaoID_String,
				mxueliID_string,
				mxueli_string,
				mgongzuojingyanID_string,
				mgongzuojingyan_string,
				mgongzifanweiID_string,
				mgongzifanwei_string,
				mzhiweibiaoqianID_string,
				mzhiweimiaoshu_string };
				
				// 把temp 的值给了静态的数组，同时存到发布页的静态数组中
				for ( int i = 0; i < temp.length; i++) {
					// Writing to PostJobAty.zhiweivalue too lets a later visit to this screen
					// restore the saved values through fillData1.
					zhiweiInfovalue[i] = temp[i];
					PostJobAty.zhiweivalue[i] = temp[i];
				}

				// The key and value arrays line up index for index, for example key "wage" with
				// the wage id in slot 10.
				baocun_Intent.putExtra("zhiweiInfokey", zhiweiInfokey);
				baocun_Intent.putExtra("zhiweiInfovalue", zhiweiInfovalue);
				baocun_Intent.putExtra("wanzheng", "完整");
				// Result code 19 and the "wanzheng" extra are what the caller receives along with
				// the two arrays.
				setResult(19, baocun_Intent);
				finish();
			}
			break;
		default:
			break;
		}
		
	}
	
	/**
	 * Copies the trimmed text of each row into its string field. An empty education or experience
	 * becomes "不限制" while its id keeps the "0" default, unless a pick set another id.
	 */
	private void baocunData() {
		mzhiweileibie_string = mzhiweileibie_Text.getText().toString().trim();
		mgongzuodiqu_string = mgongzuodiqu_Text.getText().toString().trim();
		mxueli_string = mxueliyaoqiu_Text.getText().toString().trim();
		if ( "".equals(mxueliyaoqiu_Text.getText().toString().trim())) { // 未选择时默认为不限制
			mxueli_string = "不限制";
		}
		mgongzuojingyan_string = mgongzuojingyan_Text.getText().toString().trim();
		if ("".equals(mgongzuojingyan_Text.getText().toString().trim())) {
			mgongzuojingyan_string = "不限制";
		}
		mzhiweibiaoqian_string = mzhiweibiaoqian_Text.getText().toString().trim();
		mgongzifanwei_string= mgongzifanwei_Text.getText().toString().trim();
		mzhiweimiaoshu_string = mzhiweimiaoshu_edit.getText().toString().trim();
		
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// "item_select" is read once and used by the three GZJYActivity rows; when data is null,
		// for example when a picker closes without a result, no row changes. resultCode is not
		// checked.
		String item = null;
		if (data != null) {
			item = data.getStringExtra("item_select");
		}
		switch (requestCode ) {
		case R.id.zhiweileibie_Rlayout:
			if (data != null) {
				// The label joins the two names with a slash, so "A" and "B" give "A/B", while the
				// two ids are stored separately.
				mzhiweileibie_string = data.getStringExtra("position") + "/" + data.getStringExtra("sub_position");
				mzhiweileibie_Text.setText(mzhiweileibie_string);
				mzhiweileibiedaID_string = data.getStringExtra("position_id");
				mzhiweileibiexiaoID_string = data.getStringExtra("sub_position_id");
			}
			break;
		case R.id.gongzuodiqu_Rlayout:
			if (data != null) {
				// Same pattern as the category row: city/sub_city as the label, the two ids kept
				// apart.
				mgongzuodiqu_string = data.getStringExtra("city") + "/" +data.getStringExtra("sub_city");
				mgongzuodiqu_Text.setText(mgongzuodiqu_string);
				mgongzuodiqudaID_String = data.getStringExtra("city_id");
				mgongzuodiquxiaoID_String = data.getStringExtra("sub_city_id");
			}

			break;
		case R.id.xueliyouqiu_Rlayout:
			if (item != null) {
				mxueli_string = item;
				mxueliyaoqiu_Text.setText(mxueli_string);
				 // item is non-null only when data was non-null, so data can be read here.
				 mxueliID_string = data.getStringExtra("item_select_id"); 
			}
			break;
		case R.id.gongzuojianyan_Rlayout:
			if (item != null) {
					mgongzuojingyan_string = item;
					mgongzuojingyan_Text.setText(mgongzuojingyan_string);
					mgongzuojingyanID_string = data.getStringExtra("item_select_id"); 
			}
			break;
		case R.id.zhiweibiaoqian_Rlayout:
			if (data != null) {
				// The tag picker returns the display text and the value saved as the tag id under
				// two separate extras.
				mzhiweibiaoqian_string = data.getStringExtra("biaoqianlist");
				mzhiweibiaoqian_Text.setText(mzhiweibiaoqian_string);
				mzhiweibiaoqianID_string = data.getStringExtra("biaoqianid+biaoqian");
			}
			break;
		case R.id.gongzifanwei_Rlayout:
			if (item != null) {
				mgongzifanwei_string = item;
				mgongzifanwei_Text.setText(mgongzifanwei_string);
				mgongzifanweiID_string = data.getStringExtra("item_select_id"); 
			}
			break;
		default:
			break;
		}
	}

	
	
	/**
	 * Checks run in a fixed order and stop at the first failure, showing one toast; education,
	 * experience and tags are not required.
	 */
	public boolean checkItems() {
		boolean result = false;
		if (mzhiweileibie_Text.getText().toString().trim() == null || mzhiweileibie_Text.getText().toString().trim().equals("")) {
			Toast.makeText(this, " 职位类别不能为空！",Toast.LENGTH_SHORT).show();
		} else if (mgongzuodiqu_Text.getText().toString().trim() == null || mgongzuodiqu_Text.getText().toString().trim().equals("")) {
			Toast.makeText(this, " 工作地区不能为空！",Toast.LENGTH_SHORT).show();
		} else if (mgongzifanwei_Text.getText().toString().trim() == null || mgongzifanwei_Text.getText().toString().trim().equals("")) {
			Toast.makeText(this, " 工资范围不能为空！",Toast.LENGTH_SHORT).show();
		} else if (mzhiweimiaoshu_edit.getText().toString().trim() == null || mzhiweimiaoshu_edit.getText().toString().trim().equals("")) {
			Toast.makeText(this, " 职位描述不能为空！",Toast.LENGTH_SHORT).show();
		}else if (mzhiweimiaoshu_edit.getText().toString().trim().length()<30) {
			Toast.makeText(this, " 职位描述不能少于30的字符！",Toast.LENGTH_SHORT).show();
		} else {
			result = true;
		}
		return result;
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// In new-post mode no request is started and the field stays null, so nothing is
		// cancelled.
		if (mhttpRequesterTask != null) {
			if (!mhttpRequesterTask.isCancelled()) {
				mhttpRequesterTask.cancel(true);
			}
		}
	}

	/**
	 * The hide branch closes the dialog made by the show branch, so a hide call needs an earlier
	 * show call on this activity.
	 */
	private void showProgressBar(boolean show, String message) {
		if (show) {
			// A new dialog is built on each show, replacing the reference to any earlier one.
			progressDialog = new ProgressDialog(this);
			progressDialog.setMessage(message);
			progressDialog.setIndeterminate(true);
			progressDialog.setCancelable(true);
			progressDialog.show();
		} else {
			progressDialog.cancel();
			progressDialog.dismiss();
		}
	}

}
