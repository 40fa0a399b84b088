/*
 * Drives registration, login, the member centres and logout through the real screens under
 * Robolectric, against StubServer. Each test starts from the stub store's reset state, in which
 * qiye and geren exist with password 123456. TestUtil.waitFor pumps the main looper until the
 * app's background request has answered. Results are checked in four places: the latest toast
 * text, the stub store's records, MyApp.sUserMap, and the static fields and shared preferences of
 * MemberCenterActivity.
 */
package com.norbero.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.widget.EditText;
import android.widget.TextView;

import com.norbero.TestUtil;
import com.norbero.activity.CreateResumeAty;
import com.norbero.activity.MainActivity;
import com.norbero.activity.MemberCenterActivity;
import com.norbero.activity.MyApp;
import com.norbero.activity.QYCenterActivity;
import com.norbero.activity.R;
import com.norbero.activity.RegisterActivity;
import com.norbero.activity.ShareContentAty;
import com.norbero.activity.geren.GRGRZLActivity;
import com.norbero.activity.geren.GRXGMMActivity;
import com.norbero.activity.geren.GRZHZTActivity;
import com.norbero.activity.geren.JLGLActivity;
import com.norbero.activity.geren.SCJActivity;
import com.norbero.activity.geren.SDMSYQActivity;
import com.norbero.activity.geren.SXZJLActivity;
import com.norbero.activity.geren.WTDDJLActivity;
import com.norbero.activity.zhuxiao;
import com.norbero.adapter.BaseGroupActivity;
import com.norbero.stub.StubServer;

import com.alibaba.fastjson.JSONObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        // The store and sUserMap are both reached statically and so outlive a single test; without
        // these resets one test's accounts or login would leak into the next.
        StubServer.STORE.reset();
        MyApp.sUserMap.clear();
    }

    private RegisterActivity registerForm() {
        // The member tab starts on the login form when nobody is logged in, so its current
        // activity can be cast to MemberCenterActivity.
        MemberCenterActivity form = (MemberCenterActivity) Member.tab().getCurrentActivity();
        form.findViewById(R.id.zhucebut).performClick();
        return Member.started(RegisterActivity.class);
    }

    private void register(RegisterActivity screen, String name, String pwd, String email, boolean company) {
        ((EditText) screen.findViewById(R.id.zc_username)).setText(name);
        ((EditText) screen.findViewById(R.id.zc_password)).setText(pwd);
        ((EditText) screen.findViewById(R.id.zc_email)).setText(email);
        // The radio choice sets the member type; the test below expects utype "1" for the company
        // button and "2" for the personal one.
        screen.findViewById(company ? R.id.qiye_radio : R.id.geren_radio).performClick();
        screen.findViewById(R.id.zhuce).performClick();
    }

    @Test
    public void registersACompanyAndAJobSeekerThenLogsInAsThem() {
        // Each pair is a user name and the utype the store should record. "1".equals on the second
        // element also chooses the company radio, so "xinqiye" registers as a company and
        // "xingeren" as a job seeker.
        String[][] kinds = { { "xinqiye", "1" }, { "xingeren", "2" } };
        for (String[] kind : kinds) {
            RegisterActivity screen = registerForm();
            register(screen, kind[0], "654321", kind[0] + "@mail.example", "1".equals(kind[1]));
            // A successful registration finishes the form, so waiting on isFinishing waits for the
            // server round trip.
            TestUtil.waitFor(screen::isFinishing);
            assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
            JSONObject member = StubServer.STORE.find("members", "username", kind[0]);
            assertEquals(kind[1], member.getString("utype"));
            assertEquals(kind[0] + "@mail.example", member.getString("email"));
        }
        // Both new accounts must log in with the password just chosen: the company lands in
        // QYCenterActivity and the job seeker sees the personal centre.
        BaseGroupActivity group = Member.login("xinqiye", "654321", false, false);
        TestUtil.waitFor(() -> group.getCurrentActivity() instanceof QYCenterActivity);
        BaseGroupActivity group2 = Member.login("xingeren", "654321", false, false);
        TestUtil.waitFor(() -> Member.centreShown(group2.getCurrentActivity()));
        // Checked last, so that it covers both registrations and both logins.
        assertEquals("[]", StubServer.STORE.plainPasswords.toString());
    }

    @Test
    public void registerRefusesATakenNameAndAnEmptyField() {
        RegisterActivity screen = registerForm();
        // qiye is already in the store, so the stub refuses the name with the message below.
        register(screen, "qiye", "654321", "a@mail.example", true);
        TestUtil.waitFor(() -> "注册失败,用户名或手机号已存在".equals(ShadowToast.getTextOfLatestToast()));
        // The empty email brings a different message, which is what lets the wait tell the new
        // toast from the previous one.
        register(screen, "xinren", "654321", "", false);
        TestUtil.waitFor(() -> "用户名、密码、邮箱和会员类型不能为空".equals(ShadowToast.getTextOfLatestToast()));
        // Neither failure may close the form, and xinren must not reach the store.
        assertFalse(screen.isFinishing());
        assertEquals(null, StubServer.STORE.find("members", "username", "xinren"));
    }

    @Test
    public void companyLoginShowsTheCompanyCentreInTheTab() {
        // Both trailing flags are false, so nothing is remembered; the remember and auto-login
        // cases are covered in rememberKeepsTheLoginAndAutoLoginLogsStraightIn.
        BaseGroupActivity group = Member.login("qiye", "123456", false, false);
        TestUtil.waitFor(() -> group.getCurrentActivity() instanceof QYCenterActivity);
        TextView welcome = group.getCurrentActivity().findViewById(R.id.chuanzhi1);
        // The spaces around the name are full-width ideographic spaces, so the expected text keeps
        // them exactly.
        assertEquals("欢迎　qiye　登录", welcome.getText().toString());
        // The company centre stores the account's uid in a static field; qiye's uid in the stub
        // store is "1".
        assertEquals("1", MemberCenterActivity.qiye_uid);
        assertEquals("123456", MyApp.sUserMap.get("userpwd"));
    }

    @Test
    public void jobSeekerLoginShowsThePersonalCentreWhoseRowsOpenItsScreens() {
        BaseGroupActivity group = Member.login("geren", "123456", false, false);
        MemberCenterActivity form = (MemberCenterActivity) group.getCurrentActivity();
        // centreShown is polled because the login reply arrives from a background request.
        TestUtil.waitFor(() -> Member.centreShown(form));
        assertEquals("geren", MyApp.sUserMap.get("username"));
        // rows and screens are parallel arrays, so the i-th row must start the i-th screen; at
        // index 2, for example, cjjl_row must open CreateResumeAty.
        int[] rows = { R.id.grzl_row, R.id.jlgl_row, R.id.cjjl_row, R.id.wtddjl_row, R.id.sdmsyq_row,
                R.id.sxzjl_row, R.id.scj_row, R.id.grzhzt_row, R.id.grxgmm_row, R.id.fx_sina_row };
        Class<?>[] screens = { GRGRZLActivity.class, JLGLActivity.class, CreateResumeAty.class,
                WTDDJLActivity.class, SDMSYQActivity.class, SXZJLActivity.class, SCJActivity.class,
                GRZHZTActivity.class, GRXGMMActivity.class, ShareContentAty.class };
        for (int i = 0; i < rows.length; i++) {
            form.findViewById(rows[i]).performClick();
            // getNextStartedActivity consumes each intent it returns, so every click is matched
            // against its own start and none is counted twice.
            assertEquals(screens[i].getName(), shadowOf(RuntimeEnvironment.getApplication())
                    .getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void wrongPasswordOrUnknownNameShowsTheMessage() {
        // With a wrong password for a known name, the centre stays hidden and no user data is
        // stored.
        BaseGroupActivity group = Member.login("geren", "111111", false, false);
        TestUtil.waitFor(() -> "密码不正确，请重新输入".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(Member.centreShown(group.getCurrentActivity()));
        assertTrue(MyApp.sUserMap.isEmpty());
        // An unknown name gets a message of its own, different from the wrong-password one.
        Member.login("nobody", "123456", false, false);
        TestUtil.waitFor(() -> "用户不存在".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void rememberKeepsTheLoginAndAutoLoginLogsStraightIn() {
        // With remember on and auto-login off, reopening the tab refills the name and password
        // fields but stays on the form.
        BaseGroupActivity group = Member.login("geren", "123456", true, false);
        TestUtil.waitFor(() -> Member.centreShown(group.getCurrentActivity()));
        MemberCenterActivity next = (MemberCenterActivity) Member.tab().getCurrentActivity();
        assertEquals("geren", MemberCenterActivity.username.getText().toString());
        assertEquals("123456", MemberCenterActivity.password.getText().toString());
        // One looper pass lets any pending automatic login run, so the following check can show
        // that none took place.
        TestUtil.waitFor(() -> true);
        assertFalse(Member.centreShown(next));

        // With both flags on, reopening the tab logs straight into the company centre.
        BaseGroupActivity company = Member.login("qiye", "123456", true, true);
        TestUtil.waitFor(() -> company.getCurrentActivity() instanceof QYCenterActivity);
        BaseGroupActivity again = Member.tab();
        TestUtil.waitFor(() -> again.getCurrentActivity() instanceof QYCenterActivity);
    }

    @Test
    public void jobSeekerLogsOutThroughZhuxiao() {
        // Both flags are set so that logout also has to clear the remembered state that
        // assertLoggedOut checks.
        BaseGroupActivity group = Member.login("geren", "123456", true, true);
        MemberCenterActivity form = (MemberCenterActivity) group.getCurrentActivity();
        TestUtil.waitFor(() -> Member.centreShown(form));
        form.findViewById(R.id.zhuxiao_row).performClick();
        zhuxiao page = Member.started(zhuxiao.class);
        // Confirming leads back to MainActivity.
        page.findViewById(R.id.quedingbun).performClick();
        Member.started(MainActivity.class);
        assertLoggedOut();
        MemberCenterActivity next = (MemberCenterActivity) Member.tab().getCurrentActivity();
        TestUtil.waitFor(() -> true);
        assertFalse(Member.centreShown(next));
        // The remembered name has been cleared, so the reopened form starts empty.
        assertEquals("", MemberCenterActivity.username.getText().toString());
    }

    @Test
    public void companyLogsOutThroughSafeExit() {
        BaseGroupActivity group = Member.login("qiye", "123456", true, true);
        TestUtil.waitFor(() -> group.getCurrentActivity() instanceof QYCenterActivity);
        group.getCurrentActivity().findViewById(R.id.anquantuichu).performClick();
        // Safe exit asks for confirmation in an AlertDialog; pressing the positive button confirms
        // it.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestUtil.waitFor(() -> true);
        Member.started(MainActivity.class);
        assertLoggedOut();
    }

    private void assertLoggedOut() {
        // Logout must write an empty username and false for both checkbox keys. The defaults
        // passed here, null and true, are the opposite of the expected values, so a key that was
        // never written also fails the check.
        SharedPreferences sp = MemberCenterActivity.sp;
        assertEquals("", sp.getString("username", null));
        assertFalse(sp.getBoolean("jizhuCheckBox", true));
        assertFalse(sp.getBoolean("zidongCheckBox", true));
    }
}
