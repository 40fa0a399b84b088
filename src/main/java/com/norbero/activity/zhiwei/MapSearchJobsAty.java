/*
 * Lists jobs from nearest to farthest from the device. onCreate reads the device position from
 * LocationHelper as a "longitude,latitude" string and shows it. It then sends the request built by
 * RequestFactory.GXZPZW("", 0, 50) on a new thread. handler parses the reply, sorts mJobs by
 * distance and shows one text row per job. Row order follows mJobs' sorted order, so a tapped row
 * opens GSJSTwoActivity with that job's company id and from_where=map_search. When no position is
 * available, no request is sent and the list stays empty.
 */
package com.norbero.activity.zhiwei;

import android.app.Activity;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.norbero.activity.R;
import com.norbero.beans.JsonToBean;
import com.norbero.beans.ZWJSInfo;
import com.norbero.utils.LocationHelper;
import com.norbero.utils.RequestFactory;
import com.norbero.utils.RequestRunnableList;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 地图找工作。代码没有指明地图SDK，这里是地图显示的替身：按离我的距离由近到远列出职位，
 * 点击一个职位打开它的公司介绍。
 */
public class MapSearchJobsAty extends Activity {

	// 界面控件
	private ImageButton mImgbtnBack;
	private TextView mTxtMyPlace;
	private ListView mListJobs;
	// 我的经度和纬度
	private double mMyLon;
	private double mMyLat;
	/**
	 * Replaced by the parsed reply, so row i of the list always matches mJobs.get(i).
	 */
	private List<ZWJSInfo> mJobs = new ArrayList<ZWJSInfo>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.map_search_jobs_aty);
		mImgbtnBack = (ImageButton) findViewById(R.id.imgBtnBack);
		mImgbtnBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		mTxtMyPlace = (TextView) findViewById(R.id.txtMyPlace);
		mListJobs = (ListView) findViewById(R.id.listMapJobs);
		mListJobs.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// 打开该职位的公司介绍
				Intent intent = new Intent(MapSearchJobsAty.this, GSJSTwoActivity.class);
				intent.putExtra("from_where", "map_search");
				intent.putExtra("id", mJobs.get(position).getCompany_id());
				startActivity(intent);
			}
		});
		// 获取我的位置，格式为"经度,纬度"
		String address = new LocationHelper(this).getAddress();
		// "no_address" is the value LocationHelper gives when no position is found; returning here
		// skips the request.
		if ("no_address".equals(address)) {
			mTxtMyPlace.setText("无法获取您的位置，请打开定位后重试");
			return;
		}
		// Index 0 holds the longitude and index 1 the latitude.
		String[] lonLat = address.split(",");
		mMyLon = Double.parseDouble(lonLat[0]);
		mMyLat = Double.parseDouble(lonLat[1]);
		mTxtMyPlace.setText("我的位置：经度" + mMyLon + "，纬度" + mMyLat);
		String requestJson = RequestFactory.GXZPZW("", 0, 50);
		String url = "http://www.jobsite.example/android/jobs.php";
		new Thread(new RequestRunnableList(requestJson, handler, url)).start();
	}

	// 我到职位的距离，单位米
	private float distance(ZWJSInfo job) {
		float[] results = new float[1];
		// Location.distanceBetween takes latitude before longitude, so the job's map_y is passed
		// as latitude and map_x as longitude. The distance in meters is written to results[0].
		Location.distanceBetween(mMyLat, mMyLon, job.getMap_y(), job.getMap_x(), results);
		return results[0];
	}

	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Any code other than 200 is reported as a timeout, with nothing listed.
			if (msg.what != 200) {
				Toast.makeText(MapSearchJobsAty.this, "链接超时", Toast.LENGTH_SHORT).show();
				return;
			}
			List<Object> list = JsonToBean.ZWSSFromJson((String) msg.obj, ZWJSInfo.class);
			if (!"1".equals(list.get(0))) {
				Toast.makeText(MapSearchJobsAty.this, String.valueOf(list.get(1)), Toast.LENGTH_SHORT).show();
				return;
			}
			// Sorted in place after being assigned, and the distance is recomputed for every
			// comparison.
			mJobs = (List<ZWJSInfo>) list.get(2);
			// 由近到远排列
			Collections.sort(mJobs, new Comparator<ZWJSInfo>() {
				@Override
				public int compare(ZWJSInfo a, ZWJSInfo b) {
					return Float.compare(distance(a), distance(b));
				}
			});
			List<String> items = new ArrayList<String>();
			for (ZWJSInfo job : mJobs) {
				// The distance is converted from meters to kilometers with one decimal; for
				// example, 2380 m becomes 2.38 and shows as 2.4公里.
				items.add(job.getJobs_name() + "\n" + job.getCompanyname() + "  "
						+ String.format("%.1f公里", distance(job) / 1000));
			}
			mListJobs.setAdapter(new ArrayAdapter<String>(MapSearchJobsAty.this,
					android.R.layout.simple_list_item_1, items));
		}
	};
}
