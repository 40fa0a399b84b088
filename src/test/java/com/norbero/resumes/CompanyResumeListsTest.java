/*
 * Checks the company centre's resume lists under Robolectric: downloaded resumes, received
 * resumes, interview invitations sent and the talent pool, plus the empty case. Each test logs in,
 * waits for the centre, taps one of its rows and takes the next started screen through the Screens
 * helpers. Paged lists are read in two steps, with the store locked so the footer can be caught in
 * its loading state. After every test the store must hold no plain password.
 */
package com.norbero.resumes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.norbero.TestUtil;
import com.norbero.activity.QYCenterActivity;
import com.norbero.activity.R;
import com.norbero.activity.RCKActivity;
import com.norbero.activity.WFQDMSYQActivity;
import com.norbero.activity.WSDDJLActivity;
import com.norbero.activity.WXZDJLActivity;
import com.norbero.activity.jianli.JLJSActivity;
import com.norbero.adapter.BaseGroupActivity;
import com.norbero.stub.StubServer;

import java.io.ByteArrayOutputStream;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CompanyResumeListsTest {

    @After
    public void noPasswordOverPlainHttp() {
        // This runs after each test, so a screen that sent a password in plain form fails the test
        // that opened it.
        assertEquals("[]", StubServer.STORE.plainPasswords.toString());
    }

    /** The company centre of the member logged in, and the list its row opens. */
    private static Activity centre(String name) throws Exception {
        // Login returns the group host, and the centre appears in it asynchronously, hence the
        // wait.
        BaseGroupActivity group = (BaseGroupActivity) Screens.login(name).getCurrentActivity();
        TestUtil.waitFor(() -> group.getCurrentActivity() instanceof QYCenterActivity);
        return group.getCurrentActivity();
    }

    private static <T extends Activity> T open(Activity centre, int row, Class<T> list) {
        centre.findViewById(row).performClick();
        return Screens.next(list);
    }

    /**
     * Reads a two-page list: the first page holds 5 rows, then load more is clicked while the
     * store is locked, so the second page cannot arrive and the loading footer Linear2 must show.
     * After the lock is released all count rows arrive, and both the button and Linear2 are
     * hidden, so no further page is offered.
     */
    private static String[] allRows(Activity screen, int listId, int count) {
        ListView list = screen.findViewById(listId);
        Screens.rows(list, 5);
        synchronized (StubServer.STORE) { // the footer shows loading until the page is there
            screen.findViewById(R.id.loadMoreButton2).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(View.VISIBLE, screen.findViewById(R.id.Linear2).getVisibility());
        }
        String[] rows = Screens.rows(list, count);
        assertEquals(View.GONE, screen.findViewById(R.id.loadMoreButton2).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.Linear2).getVisibility());
        return rows;
    }

    private static void assertNames(String[] rows, String... names) {
        for (int i = 0; i < names.length; i++) {
            assertTrue(rows[i], rows[i].contains(names[i]));
        }
    }

    @Test
    public void downloadedResumesOpenWithContactAndPhoto() throws Exception {
        WXZDJLActivity screen = open(centre("qiye"), R.id.wxzdjl, WXZDJLActivity.class);
        Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        // A 4 by 4 PNG stored as resume1.png gives the opened resume a photo to load.
        StubServer.STORE.putPhoto("resume1.png", png.toByteArray());
        String[] rows = allRows(screen, R.id.wxzdjl_list, 6);
        // The six rows are checked in list order, so repeated names are expected at these
        // positions.
        assertNames(rows, "王芳", "李娜", "李娜", "张伟", "张明", "张明");

        ((ListView) screen.findViewById(R.id.wxzdjl_list)).performItemClick(null, 6, 0); // the footer row opens nothing
        ((ListView) screen.findViewById(R.id.wxzdjl_list)).performItemClick(null, 5, 0);
        JLJSActivity resume = Screens.next(JLJSActivity.class);
        ImageView photo = resume.findViewById(R.id.imgPhoto);
        Object noPhoto = resume.getResources().getDrawable(R.drawable.no_photo).getConstantState();
        // The test waits for the phone number to appear before checking the resume title.
        TestUtil.waitFor(() -> Screens.shown(resume, R.id.telephone).equals("13800000001"));
        assertEquals("张明的简历", Screens.shown(resume, R.id.jianlimingcheng));
        TestUtil.waitFor(() -> !noPhoto.equals(photo.getDrawable().getConstantState()));
    }

    @Test
    public void receivedResumeDownloadsAndDials() throws Exception {
        Activity centre = centre("qiye");
        WSDDJLActivity screen;
        // Under the lock the list is opened, a touch scroll (state 1) is reported and load more is
        // clicked, all before any page has arrived.
        synchronized (StubServer.STORE) { // touched before the first page is there
            screen = open(centre, R.id.wsddjl, WSDDJLActivity.class);
            screen.onScrollStateChanged(screen.findViewById(R.id.wsddjl_list), 1);
            screen.findViewById(R.id.loadMoreButton2).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        ListView list = screen.findViewById(R.id.wsddjl_list);
        String[] rows = Screens.rows(list, 6);
        // The pages may land in either order, so rows are joined and matched by content rather
        // than by position.
        String all = String.join(" ", rows); // the two pages came in either order
        for (String resume : new String[] {"个人资料", "网页设计简历", "高级软件工程师简历", "软件工程师简历", "Java开发简历"}) {
            assertTrue(resume, all.contains(resume));
        }
        // 销售代表 must not appear in this company's received list.
        assertFalse(all.contains("销售代表"));

        list.performItemClick(null, 6, 0); // the footer row opens nothing
        // The row is found by its title, so the click reaches Java开发简历 wherever it landed.
        list.performItemClick(null, java.util.Arrays.asList(rows).indexOf(
                java.util.Arrays.stream(rows).filter(row -> row.contains("Java开发简历")).findFirst().get()), 0);
        JLJSActivity resume = Screens.next(JLJSActivity.class);
        TestUtil.waitFor(() -> resume.findViewById(R.id.xiazaibun).getVisibility() == View.VISIBLE);
        resume.findViewById(R.id.xiazaibun).performClick();
        // Once the download succeeds a new JLJSActivity is started, and it now shows the contact
        // number.
        TestUtil.waitFor(() -> "下载成功".equals(ShadowToast.getTextOfLatestToast()));
        JLJSActivity again = Screens.next(JLJSActivity.class);
        TestUtil.waitFor(() -> Screens.shown(again, R.id.telephone).equals("13800000003"));
        assertEquals("张伟的简历", Screens.shown(again, R.id.jianlimingcheng));

        again.findViewById(R.id.imgViewDailing).performClick();
        // Confirming the dial dialog starts ACTION_DIAL with the resume's number.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13800000003", dial.getDataString());
    }

    @Test
    public void interviewInvitationsSentListThisCompanysOnly() throws Exception {
        WFQDMSYQActivity screen = open(centre("qiye"), R.id.wfqdms, WFQDMSYQActivity.class);
        String[] rows = allRows(screen, R.id.wfqdmsyq_list, 6);
        // Rows alternate between viewed and unviewed, and the second check matches names by
        // position.
        assertNames(rows, "已查看", "未查看", "已查看", "未查看", "已查看", "未查看");
        assertNames(rows, "网页设计师", "陈静", "刘洋", "李娜", "张伟", "张明");
        assertFalse(String.join(" ", rows).contains("销售代表"));
    }

    @Test
    public void talentPoolOpensAResume() throws Exception {
        RCKActivity screen = open(centre("qiye"), R.id.myrencaiku, RCKActivity.class);
        String[] rows = allRows(screen, R.id.rck_list, 6);
        assertNames(rows, "陈静", "刘洋", "刘洋", "王芳", "李娜", "张伟");

        ((ListView) screen.findViewById(R.id.rck_list)).performItemClick(null, 0, 0);
        JLJSActivity resume = Screens.next(JLJSActivity.class);
        TestUtil.waitFor(() -> Screens.shown(resume, R.id.jianlimingcheng).equals("陈静的简历"));
        // A resume opened from the talent pool still offers the download button.
        assertEquals(View.VISIBLE, resume.findViewById(R.id.xiazaibun).getVisibility());
    }

    @Test
    public void emptyListSaysSo() throws Exception {
        // hengxin has no received resumes, so the empty-text view shows instead of rows.
        WSDDJLActivity screen = open(centre("hengxin"), R.id.wsddjl, WSDDJLActivity.class);
        TestUtil.waitFor(() -> screen.findViewById(R.id.null_text2).getVisibility() == View.VISIBLE);
        assertEquals("您没有收到任何简历", Screens.shown(screen, R.id.null_text2));
    }
}
