/*
 * Walks from the first tab's form into the urgent, high-pay and latest job lists, then into a
 * job's details, its company and that company's other jobs. Each step taps a view, takes the next
 * intent the application recorded, and builds that activity from it. details and company wait
 * until the server's reply has filled the title field before anything is read. The tests also
 * check side effects: click counters in the stub store, the dial confirmation and its intent, and
 * that footer rows and back buttons start nothing further.
 */
package com.norbero.jobs;

import static com.norbero.jobs.JobSearchTest.list;
import static com.norbero.jobs.JobSearchTest.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.norbero.TestUtil;
import com.norbero.activity.R;
import com.norbero.activity.Shake_zhiweijieshaoActivity;
import com.norbero.activity.zhiwei.GSAllActivity;
import com.norbero.activity.zhiwei.GSAllFourActivity;
import com.norbero.activity.zhiwei.GSAllThreeActivity;
import com.norbero.activity.zhiwei.GSJSActivity;
import com.norbero.activity.zhiwei.GSJSFourActivity;
import com.norbero.activity.zhiwei.GSJSThreeActivity;
import com.norbero.activity.zhiwei.GXZPZWActivity;
import com.norbero.activity.zhiwei.JJZPZWActivity;
import com.norbero.activity.zhiwei.ZWJSActivity;
import com.norbero.activity.zhiwei.ZWJSFourActivity;
import com.norbero.activity.zhiwei.ZWJSThreeActivity;
import com.norbero.activity.zhiwei.ZWJSTwoActivity;
import com.norbero.activity.zhiwei.ZXZPZWActivity;
import com.norbero.adapter.BaseGroupActivity;
import com.norbero.stub.StubServer;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** The urgent, high-pay and latest lists, a job's details, its company and the company's jobs. */
@RunWith(RobolectricTestRunner.class)
public class JobListsTest {

    /**
     * The activity shown in tab 0 when the test begins; every list here is opened from it.
     */
    private Activity form;

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        StubServer.STORE.reset();
        BaseGroupActivity group = TestUtil.tab(0);
        form = group.getCurrentActivity();
    }

    @Test
    public void urgentJobOpensItsDetailsCompanyAndTheCompanysJobs() {
        ListView urgent = list(open(JJZPZWActivity.class, R.id.jjzpzw, form));
        // The urgent list's first page, in the order the server returns it. list and rows are the
        // shared helpers from JobSearchTest.
        assertEquals(Arrays.asList("Java软件工程师", "网页设计师", "销售代表", "大客户销售经理", "出纳"), rows(urgent));
        urgent.performItemClick(null, 5, 0); // the footer row opens nothing
        urgent.performItemClick(null, 0, 0);
        Activity job = details(next(ZWJSActivity.class));
        assertEquals(Arrays.asList("Java软件工程师", "北京星辰科技有限公司", "2026-11-20", "5000-8000", "本科", "1-3年",
                "北京/海淀区", "王经理", "010-62345678", "hr@qiye.example", "800001", "北京市海淀区中关村大街1号", "3"),
                texts(job, R.id.zhiweimingcheng, R.id.gongsimingcheng, R.id.zhiweiriqi, R.id.yuexin, R.id.xueli,
                        R.id.gongzuojingyan, R.id.gongzuodiqu, R.id.lianxi_pop, R.id.lianxi_tel, R.id.lianxi_email,
                        R.id.lianxi_qq, R.id.lianxi_add, R.id.gongsirenshu));
        // Opening the details once leaves the job's click counter at 1 in the store.
        assertEquals("1", StubServer.STORE.find("jobs", "id", "1").getString("click"));

        // Dialling asks first, then opens the dialler with the contact's number.
        job.findViewById(R.id.imgViewDailing).performClick();
        // The positive button's click reaches its listener through a message on the main looper,
        // so the looper is idled before the dial intent is read.
        AlertDialog dial = ShadowAlertDialog.getLatestAlertDialog();
        dial.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent dialler = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dialler.getAction());
        // The dial URI is tel: followed by the contact number shown on the details screen.
        assertEquals("tel:010-62345678", dialler.getDataString());

        job.findViewById(R.id.gongsimingcheng).performClick();
        Activity company = company(next(GSJSActivity.class));
        assertEquals(Arrays.asList("北京星辰科技有限公司", "计算机软件", "民营", "20-99人", "北京/海淀区", "王经理",
                "010-62345678", "www.xingchen.example", "北京市海淀区中关村大街1号"),
                texts(company, R.id.gongsimingcheng1, R.id.hangye, R.id.xingzhi, R.id.guimo, R.id.diqu,
                        R.id.lianxiren, R.id.tel, R.id.wangzhan, R.id.dizhi));
        // The company's job list, when opened, must show five rows under the company's name.
        company.findViewById(R.id.gssyzw).performClick();
        Activity jobs = next(GSAllActivity.class);
        ListView all = list(jobs);
        assertEquals("北京星辰科技有限公司", text(jobs, R.id.allgongsimingcheng));
        assertEquals(5, rows(all).size());
        // Position 2 opens the second variant of the details screen, which is checked by its
        // title.
        all.performItemClick(null, 2, 0);
        assertEquals("网页设计师", text(details(next(ZWJSTwoActivity.class)), R.id.zhiweimingcheng));

        // Back closes the details; another company's jobs show that company's name.
        job.findViewById(R.id.fanhui).performClick();
        // The back button finishes the details activity.
        assertTrue(job.isFinishing());
        urgent.performItemClick(null, 2, 0);
        // zhiweiall on the details leads straight to the company's job list, without passing
        // through the company screen.
        details(next(ZWJSActivity.class)).findViewById(R.id.zhiweiall).performClick();
        Activity other = next(GSAllActivity.class);
        list(other);
        assertEquals("上海海纳贸易有限公司", text(other, R.id.allgongsimingcheng));
    }

    @Test
    public void highPayListPagesByWageAndOpensDetailsAndCompany() {
        // Removing index 11 before index 10 keeps the second index pointing at the intended
        // record. In the other order, the first removal would shift the later record down by one.
        StubServer.STORE.table("jobs").remove(11);
        StubServer.STORE.table("jobs").remove(10);
        Activity screen = open(GXZPZWActivity.class, R.id.gxzpzw, form);
        ListView pay = list(screen);
        assertEquals(Arrays.asList("Android开发工程师", "大客户销售经理"), rows(pay).subList(0, 2));
        // After loading more, the end text shows and the list stops at ten rows, the jobs left
        // after the two removals.
        screen.findViewById(R.id.loadMoreButton).performClick();
        TextView end = screen.findViewById(R.id.null_xinwen);
        TestUtil.waitFor(() -> end.getVisibility() == View.VISIBLE);
        assertEquals("已全部加载完毕", end.getText().toString());
        assertEquals(10, rows(pay).size());
        // The footer sits at position 10, straight after the ten rows, and tapping it opens
        // nothing.
        pay.performItemClick(null, 10, 0); // the footer row opens nothing

        pay.performItemClick(null, 1, 0);
        Activity job = details(next(ZWJSThreeActivity.class));
        assertEquals(Arrays.asList("大客户销售经理", "8000以上", "5年以上"),
                texts(job, R.id.zhiweimingcheng, R.id.yuexin, R.id.gongzuojingyan));
        job.findViewById(R.id.gongsimingcheng).performClick();
        Activity company = company(next(GSJSThreeActivity.class));
        assertEquals("上海海纳贸易有限公司", text(company, R.id.gongsimingcheng1));
        // Opening the company raises its click counter in the companies table to 1.
        assertEquals("1", StubServer.STORE.find("companies", "id", "2").getString("click"));
        company.findViewById(R.id.gssyzw).performClick();
        Activity jobs = next(GSAllThreeActivity.class);
        assertEquals(4, rows(list(jobs)).size());
        assertEquals("上海海纳贸易有限公司", text(jobs, R.id.allgongsimingcheng));

        job.findViewById(R.id.fanhui).performClick();
        assertTrue(job.isFinishing());
        // After the back tap, no further activity has been started.
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void latestListOpensTheNewestJobAndItsCompanysJobs() {
        ListView latest = list(open(ZXZPZWActivity.class, R.id.zxzpzw, form));
        assertEquals(Arrays.asList("大客户销售经理", "销售代表", "Android开发工程师"), rows(latest).subList(0, 3));
        // The footer comes right after the last row, so its position equals the row count.
        latest.performItemClick(null, rows(latest).size(), 0); // the footer row opens nothing
        latest.performItemClick(null, 2, 0);
        Activity job = details(next(ZWJSFourActivity.class));
        assertEquals(Arrays.asList("Android开发工程师", "2026-11-25", "8000以上"),
                texts(job, R.id.zhiweimingcheng, R.id.zhiweiriqi, R.id.yuexin));
        job.findViewById(R.id.gongsimingcheng).performClick();
        company(next(GSJSFourActivity.class)).findViewById(R.id.gssyzw).performClick();
        Activity jobs = next(GSAllFourActivity.class);
        ListView all = list(jobs);
        assertEquals("北京星辰科技有限公司", text(jobs, R.id.allgongsimingcheng));
        assertEquals(5, rows(all).size());
        all.performItemClick(null, 0, 0);
        // This variant's company job list opens Shake_zhiweijieshaoActivity, with the job id as an
        // extra, instead of a details screen.
        Intent shown = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Shake_zhiweijieshaoActivity.class.getName(), shown.getComponent().getClassName());
        assertEquals("1", shown.getStringExtra("id"));

        job.findViewById(R.id.fanhui).performClick();
        assertTrue(job.isFinishing());
    }

    // --- helpers ---

    /** Taps view on screen and builds the activity of cls that it starts. */
    private static <T extends Activity> T open(Class<T> cls, int view, Activity screen) {
        // The tap must start an activity of cls; next then builds it.
        screen.findViewById(view).performClick();
        return next(cls);
    }

    /**
     * Builds the named class from the recorded intent and runs it through setup (create, start,
     * resume). A null intent, meaning nothing was started, would throw on getComponent.
     */
    private static <T extends Activity> T next(Class<T> cls) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    private static Activity details(Activity job) {
        // A non-empty title is the sign that the detail reply has been bound to the views.
        TestUtil.waitFor(() -> text(job, R.id.zhiweimingcheng).length() > 0);
        return job;
    }

    private static Activity company(Activity company) {
        // Same wait as details, but on the company name field.
        TestUtil.waitFor(() -> text(company, R.id.gongsimingcheng1).length() > 0);
        return company;
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * Reads the ids in the order given, so the result lines up with an expected list written in
     * the same order.
     */
    private static java.util.List<String> texts(Activity screen, int... ids) {
        java.util.List<String> texts = new java.util.ArrayList<>();
        for (int id : ids) {
            texts.add(text(screen, id));
        }
        return texts;
    }
}
