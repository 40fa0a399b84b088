/*
 * Drives the shake and map features through Robolectric's shadows of SensorManager and
 * LocationManager, with StubServer's STORE reset before each test. A single accelerometer reading
 * on ShakeActivity must start the job details, which then show the picked job, and its map link
 * must start a place screen with the company name and both coordinates. MapSearchJobsAty must list
 * the stored jobs nearest first from the last known GPS position and open the first row's company.
 * The expected order is computed in the test with Location.distanceBetween, and a last test checks
 * the message shown when there is no position at all.
 */
package com.norbero.apply;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationManager;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.norbero.TestUtil;
import com.norbero.activity.R;
import com.norbero.activity.ShakeActivity;
import com.norbero.activity.Shake_zhiweijieshaoActivity;
import com.norbero.activity.zhiwei.GSJSTwoActivity;
import com.norbero.activity.zhiwei.JobDetailsMapAty;
import com.norbero.activity.zhiwei.MapSearchJobsAty;
import com.norbero.stub.StubServer;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

@RunWith(RobolectricTestRunner.class)
public class ShakeMapTest {

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        StubServer.STORE.reset();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void aShakeOpensAJobAndItsPlace() {
        // The shadow accelerometer is added before ShakeActivity is built so that it exists when
        // the activity looks for sensors.
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf(sensors).addSensor(accelerometer);
        Activity shake = Robolectric.buildActivity(ShakeActivity.class).setup().get();
        // One reading of 2, 3 and 25 on the x, y and z axes goes to every registered listener; the
        // test expects it to count as a shake and start the job details.
        shadowOf(sensors).sendSensorEventToListeners(
                SensorEventBuilder.newBuilder(accelerometer, new float[] {2, 3, 25}).build());
        TestUtil.waitFor(() -> shadowOf(shake).peekNextStartedActivity() != null);
        assertEquals(Shake_zhiweijieshaoActivity.class.getName(),
                shadowOf(shake).getNextStartedActivity().getComponent().getClassName());
        // The job the shake picked is read from ShakeActivity's static id; its store row supplies
        // the expected name, company and coordinates.
        JSONObject job = StubServer.STORE.find("jobs", "id", ShakeActivity.yaoyiyaozhiw_ID);

        // Built without an intent, the screen must still show the picked job, which the wait on
        // its name proves.
        Activity details = Robolectric.buildActivity(Shake_zhiweijieshaoActivity.class).setup().get();
        TestUtil.waitFor(() -> text(details, R.id.zhiweimingcheng).equals(job.getString("jobs_name")));
        details.findViewById(R.id.txtShowMap).performClick();
        // The intent the map link started is replayed to build JobDetailsMapAty, so the extras the
        // details screen sent reach the map screen.
        Activity place = Robolectric.buildActivity(JobDetailsMapAty.class,
                shadowOf(details).getNextStartedActivity()).setup().get();
        assertEquals(job.getString("companyname"), text(place, R.id.txtCompanyName));
        // Both coordinates must appear in the place text in Double.toString form.
        assertTrue(text(place, R.id.txtJobPlace).contains(job.getDouble("map_x").toString()));
        assertTrue(text(place, R.id.txtJobPlace).contains(job.getDouble("map_y").toString()));
    }

    @Test
    public void mapSearchListsTheNearestJobFirstAndOpensItsCompany() {
        List<JSONObject> jobs = new ArrayList<>();
        for (int i = 0; i < StubServer.STORE.table("jobs").size(); i++) {
            jobs.add(StubServer.STORE.table("jobs").getJSONObject(i));
        }
        // The last job's own coordinates become the position, so its distance is zero and it must
        // be listed first.
        JSONObject here = jobs.get(jobs.size() - 1);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        // map_x is used as longitude and map_y as latitude, the same reading distance uses below.
        location.setLongitude(here.getDoubleValue("map_x"));
        location.setLatitude(here.getDoubleValue("map_y"));
        LocationManager locations = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, location);

        Activity map = Robolectric.buildActivity(MapSearchJobsAty.class).setup().get();
        ListView list = map.findViewById(R.id.listMapJobs);
        TestUtil.waitFor(() -> list.getAdapter() != null);
        // List.sort is stable, so jobs at equal distance keep their table order in the expected
        // list.
        jobs.sort((a, b) -> Float.compare(distance(location, a), distance(location, b)));
        assertEquals(jobs.size(), list.getAdapter().getCount());
        for (int i = 0; i < jobs.size(); i++) {
            // Each row's text starts with the job name and a newline; only that part is compared.
            assertTrue(list.getAdapter().getItem(i).toString().startsWith(jobs.get(i).getString("jobs_name") + "\n"));
        }
        // Position 0 is the nearest job, the one at here, so the started company screen must get
        // from_where map_search and its company_id.
        list.performItemClick(null, 0, 0);
        Intent company = shadowOf(map).getNextStartedActivity();
        assertEquals(GSJSTwoActivity.class.getName(), company.getComponent().getClassName());
        assertEquals("map_search", company.getStringExtra("from_where"));
        assertEquals(here.getString("company_id"), company.getStringExtra("id"));
    }

    /**
     * Metres from the given location to the job, reading map_y as latitude and map_x as longitude;
     * distanceBetween writes the result into results[0].
     */
    private static float distance(Location from, JSONObject job) {
        float[] results = new float[1];
        Location.distanceBetween(from.getLatitude(), from.getLongitude(),
                job.getDoubleValue("map_y"), job.getDoubleValue("map_x"), results);
        return results[0];
    }

    @Test
    public void withoutAPositionMapSearchSaysSo() {
        // No last known location is set in this test, so the screen has no position and shows its
        // message in txtMyPlace.
        Activity map = Robolectric.buildActivity(MapSearchJobsAty.class).setup().get();
        assertEquals("无法获取您的位置，请打开定位后重试", text(map, R.id.txtMyPlace));
    }
}
