/*
 * Drives applying for a job from several job-detail screens and checks what StubServer stores in
 * its applications table. setUp resets the store and picks the first job row; login sets the same
 * statics a login fills, MyApp.sUserMap and MemberCenterActivity's username and password, without
 * going through the form. The helpers run in order: open waits until the job name has loaded,
 * tapApply clicks the apply button and waits for a newer AlertDialog to show, and applications
 * reads the stored rows for uid 2 and the chosen job. The tests cover choosing a resume, a
 * repeated application, three further detail screens and a company account being refused.
 */
package com.norbero.apply;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.norbero.TestUtil;
import com.norbero.activity.MemberCenterActivity;
import com.norbero.activity.MyApp;
import com.norbero.activity.R;
import com.norbero.activity.Shake_zhiweijieshaoActivity;
import com.norbero.activity.zhiwei.GXZPZWActivity;
import com.norbero.activity.zhiwei.JJZPZWActivity;
import com.norbero.activity.zhiwei.SSZWActivity;
import com.norbero.activity.zhiwei.ZWJSActivity;
import com.norbero.activity.zhiwei.ZWJSFourActivity;
import com.norbero.activity.zhiwei.ZWJSThreeActivity;
import com.norbero.activity.zhiwei.ZWJSTwoActivity;
import com.norbero.activity.zhiwei.ZXZPZWActivity;
import com.norbero.stub.StubServer;

import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ApplyTest {

    /**
     * The first jobs row, read after the reset so its id and uid match the data each test works
     * on.
     */
    private JSONObject job;

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        StubServer.STORE.reset();
        job = StubServer.STORE.table("jobs").getJSONObject(0);
    }

    /** The statics a login fills. */
    static void login(String name) {
        // Cleared first so entries from an earlier test do not linger in the shared static map.
        MyApp.sUserMap.clear();
        MyApp.sUserMap.put("username", name);
        MyApp.sUserMap.put("userpwd", "123456");
        // These statics hold EditText views rather than strings, so each is built on the
        // application context and given its text.
        MemberCenterActivity.username = new EditText(RuntimeEnvironment.getApplication());
        MemberCenterActivity.username.setText(name);
        MemberCenterActivity.password = new EditText(RuntimeEnvironment.getApplication());
        MemberCenterActivity.password.setText("123456");
    }

    /**
     * Builds Shake_zhiweijieshaoActivity for the chosen job with from_where set to share and the
     * job id as extras, then waits for its details.
     */
    private Activity openJob() {
        return open(Robolectric.buildActivity(Shake_zhiweijieshaoActivity.class,
                new Intent().putExtra("from_where", "share").putExtra("id", job.getString("id"))).setup().get());
    }

    /**
     * The details load asynchronously; a non-empty job name is the sign that loading finished and
     * the apply button can be used.
     */
    private static Activity open(Activity details) {
        TextView name = details.findViewById(R.id.zhiweimingcheng);
        TestUtil.waitFor(() -> name.getText().length() > 0);
        return details;
    }

    private AlertDialog tapApply(Activity details) {
        // The dialog showing before the click is remembered so the wait only passes for a newer
        // one, not a dialog left from an earlier tap in the same test.
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        details.findViewById(R.id.toudijianli).performClick();
        TestUtil.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != before
                && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /**
     * Rows stored for uid 2, the uid whose resumes these tests read, kept only where jobs_id is
     * the chosen job.
     */
    private List<JSONObject> applications() {
        List<JSONObject> mine = StubServer.STORE.where("applications", "uid", "2");
        mine.removeIf(application -> !job.getString("id").equals(application.getString("jobs_id")));
        return mine;
    }

    @Test
    public void appliesWithTheChosenResume() {
        login("geren");
        List<JSONObject> resumes = StubServer.STORE.where("resumes", "uid", "2");
        AlertDialog dialog = tapApply(openJob());
        // The dialog lists the resume titles in the order the store returns them, so item 1 must
        // be the second resume's title.
        assertEquals(resumes.get(1).getString("title"), dialog.getListView().getAdapter().getItem(1));
        // Selecting position 1 before the positive button makes the second resume the one sent;
        // the asserts below check its id, the job id and the job owner's uid were stored.
        dialog.getListView().performItemClick(null, 1, 1);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestUtil.waitFor(() -> applications().size() == 1);
        JSONObject application = applications().get(0);
        assertEquals(resumes.get(1).getString("id"), application.getString("resume_id"));
        assertEquals(job.getString("id"), application.getString("jobs_id"));
        assertEquals(job.getString("uid"), application.getString("company_uid"));
        // The toast is checked last because the row can be stored before the reply reaches the
        // screen.
        TestUtil.waitFor(() -> "投递成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void theCheckedFirstResumeIsSentAndASecondApplicationRefused() {
        login("geren");
        // ZWJSFourActivity is built without an intent; the job it shows is the one set in this
        // static first.
        ZXZPZWActivity.zhiw_ID = job.getString("id");
        Activity details = open(Robolectric.buildActivity(ZWJSFourActivity.class).setup().get());
        // Confirming without picking a row sends the first resume, which the following assert
        // checks.
        tapApply(details).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestUtil.waitFor(() -> applications().size() == 1);
        assertEquals(StubServer.STORE.where("resumes", "uid", "2").get(0).getString("id"),
                applications().get(0).getString("resume_id"));

        // A second confirm for the same job must end with the already-applied toast and leave the
        // stored count at one.
        tapApply(details).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestUtil.waitFor(() -> "您已经投递过该职位".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, applications().size());
        // plainPasswords collects passwords the store saw over plain HTTP; the empty list shows
        // none of these requests sent one that way.
        assertEquals("[]", StubServer.STORE.plainPasswords.toString());
    }

    @Test
    public void theOtherJobDetailsApplyOverHttps() {
        login("geren");
        // Each of the three screens below is started without an intent, so the three statics are
        // all set to the same job first.
        JJZPZWActivity.zhiw_ID = SSZWActivity.zhiw_ID = GXZPZWActivity.zhiw_ID = job.getString("id");
        List<Class<? extends Activity>> screens = Arrays.asList(ZWJSActivity.class, ZWJSTwoActivity.class, ZWJSThreeActivity.class);
        for (int i = 0; i < screens.size(); i++) {
            // Copied into an effectively final local for the lambda; pass i is done once i + 1
            // toasts have shown, whatever their text.
            int toasts = i + 1;
            Activity details = open(Robolectric.buildActivity(screens.get(i)).setup().get());
            tapApply(details).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            TestUtil.waitFor(() -> ShadowToast.shownToastCount() == toasts);
        }
        // Whichever screen's application went through, the stored row for this job must carry the
        // first resume.
        assertEquals(StubServer.STORE.where("resumes", "uid", "2").get(0).getString("id"),
                applications().get(0).getString("resume_id"));
        assertEquals("[]", StubServer.STORE.plainPasswords.toString());
    }

    @Test
    public void aCompanyCannotApply() {
        login("qiye");
        // A company account must get the refusal toast instead of the resume dialog, and no
        // application may be stored under its uid 1.
        openJob().findViewById(R.id.toudijianli).performClick();
        TestUtil.waitFor(() -> "企业会员不能投递简历".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertTrue(StubServer.STORE.where("applications", "uid", "1").isEmpty());
    }
}
