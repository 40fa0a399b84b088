/*
 * Listens to the accelerometer while this screen is visible. When any axis reads above 15, it
 * sends the request built by RequestFactory.yaoyiyao(0, 1) to the jobs endpoint on a new thread,
 * and handler reads the reply on the main thread. A found job's id goes into the static
 * yaoyiyaozhiw_ID before Shake_zhiweijieshaoActivity is started, so the field is set before that
 * screen opens. mLoading blocks further shakes from the first trigger until handler receives any
 * message. Registering in onResume and unregistering in onPause limit readings to the time the
 * screen is shown.
 */
package com.norbero.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageButton;
import android.widget.Toast;

import com.norbero.beans.JsonToBean;
import com.norbero.beans.SouSuoInfo;
import com.norbero.utils.RequestFactory;
import com.norbero.utils.RequestRunnableList;

import java.util.List;

/**
 * 摇一摇：摇动手机后向服务器随机取一个职位，打开它的职位介绍。
 */
public class ShakeActivity extends Activity implements SensorEventListener {

	// 摇到的职位id，Shake_zhiweijieshaoActivity读取
	public static String yaoyiyaozhiw_ID;
	private SensorManager mSensorManager;
	private ImageButton fanhui_button;
	// 正在请求时不再响应摇动
	private boolean mLoading;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shake);
		mSensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
		fanhui_button = (ImageButton) findViewById(R.id.fanhui);
		fanhui_button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		mSensorManager.registerListener(this,
				mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
				SensorManager.SENSOR_DELAY_NORMAL);
	}

	@Override
	protected void onPause() {
		super.onPause();
		mSensorManager.unregisterListener(this);
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		// values[0..2] are the x, y and z accelerations in m/s². A phone at rest reads about 9.8
		// on the axis facing down, which is under 15, so only a sharp jerk passes the test below.
		float[] values = event.values;
		// 任一方向加速度超过15即为摇动
		if (!mLoading && (Math.abs(values[0]) > 15 || Math.abs(values[1]) > 15
				|| Math.abs(values[2]) > 15)) {
			// Set before the thread starts, so sensor events that arrive while the request is in
			// flight are ignored.
			mLoading = true;
			String requestJson = RequestFactory.yaoyiyao(0, 1);
			String url = "http://www.jobsite.example/android/jobs.php";
			new Thread(new RequestRunnableList(requestJson, handler, url)).start();
		}
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Cleared on every reply, success or timeout, so the next shake can trigger a new
			// request.
			mLoading = false;
			switch (msg.what) {
			case 200:
				List<Object> list = JsonToBean.ZWSSFromJson((String) msg.obj, SouSuoInfo.class);
				// Element 0 of the parsed list is the status, where "1" means success, and element
				// 2 is the job list; only its first job is used.
				List<SouSuoInfo> jobs = (List<SouSuoInfo>) list.get(2);
				if ("1".equals(list.get(0)) && !jobs.isEmpty()) {
					yaoyiyaozhiw_ID = jobs.get(0).getId();
					startActivity(new Intent(ShakeActivity.this, Shake_zhiweijieshaoActivity.class));
				} else {
					Toast.makeText(ShakeActivity.this, "没有摇到职位，请再摇一次", Toast.LENGTH_SHORT).show();
				}
				break;
			case 400:
				Toast.makeText(ShakeActivity.this, "链接超时", Toast.LENGTH_SHORT).show();
				break;
			}
		}
	};
}
