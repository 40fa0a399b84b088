/*
 * Drives the company centre QYCenterActivity and the screens it starts, using the Qiye helpers,
 * against StubServer's STORE, which each test resets and then edits to set up its case.
 * loadedCentre waits until the job count is filled before anything is read or clicked, and each
 * screen a click starts is taken with Qiye.open before it is used. After every test, @After fails
 * it if the store recorded any password sent over plain HTTP. The tests cover the dashboard
 * counts, the back-key quit dialog, the VIP package row, editing the company profile and its
 * required fields, the contact person, the account status and password changes with their
 * refusals.
 */
package com.norbero.company;

import static com.norbero.company.Qiye.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.RadioButton;

import com.alibaba.fastjson.JSONObject;
import com.norbero.TestUtil;
import com.norbero.activity.MyApp;
import com.norbero.activity.PostJobQYAty;
import com.norbero.activity.QYCenterActivity;
import com.norbero.activity.QYGLZWActivity;
import com.norbero.activity.QYGRZLActivity;
import com.norbero.activity.R;
import com.norbero.activity.VIPServiceAty;
import com.norbero.activity.XGMMActivity;
import com.norbero.activity.ZHZTActivity;
import com.norbero.stub.Store;
import com.norbero.stub.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** The company centre: dashboard, package, company profile, contact person, status, password. */
@RunWith(RobolectricTestRunner.class)
public class CompanyCentreTest {

    /**
     * The same STORE StubServer answers from, so edits made here change what the screens load.
     */
    private final Store store = StubServer.STORE;

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        store.reset();
    }

    @After
    public void noPasswordOverPlainHttp() {
        assertEquals("[]", store.plainPasswords.toString());
    }

    /**
     * Counts arrive after the screen opens; waiting for the job count keeps tests from reading or
     * clicking a dashboard that is still empty.
     */
    private QYCenterActivity loadedCentre() {
        QYCenterActivity centre = Qiye.centre();
        TestUtil.waitFor(() -> text(centre, R.id.zhiweiguanli).length() > 0);
        return centre;
    }

    @Test
    public void dashboardCountsFollowTheStore() {
        // One of company 1's jobs is removed and one interview is added for it, so the expected
        // counts differ from the initial data and must come from the store.
        store.table("jobs").remove(store.find("jobs", "uid", "1"));
        JSONObject invitation = new JSONObject();
        invitation.put("company_uid", "1");
        store.insert("interviews", invitation);
        QYCenterActivity centre = loadedCentre();
        assertEquals("欢迎　qiye　登录", text(centre, R.id.chuanzhi1));
        assertEquals("120", text(centre, R.id.jifen_text));
        assertEquals("VIP会员", text(centre, R.id.fuwu_text));
        int[] ids = {R.id.zhiweiguanli, R.id.xiazaijianli, R.id.shoudaojianli, R.id.faqidemianshi, R.id.rencaiku};
        // Expected values for the five rows, in the order of ids, after the changes above.
        String[] counts = {"4", "6", "6", "7", "6"};
        for (int i = 0; i < ids.length; i++) {
            assertEquals(counts[i], text(centre, ids[i]));
        }
    }

    @Test
    public void onlyBackAsksToQuit() {
        QYCenterActivity centre = loadedCentre();
        // A volume key must not open the quit dialog; a full back press, down then up, does, and
        // showing it does not finish the centre.
        centre.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        centre.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        centre.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertEquals("确认退出软件吗", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        assertFalse(centre.isFinishing());
    }

    @Test
    public void vipServiceShowsThePackage() {
        QYCenterActivity centre = loadedCentre();
        View row = centre.findViewById(R.id.fuwu_Layout);
        // Visible with the initial setmeal; the next test sets operation_mode to 1 and expects the
        // row hidden.
        assertEquals(View.VISIBLE, row.getVisibility());
        row.performClick();
        VIPServiceAty vip = Qiye.open(centre, VIPServiceAty.class);
        // Once post_text reads 20 the package reply has been applied, so the other fields are
        // compared without further waiting.
        TestUtil.waitFor(() -> text(vip, R.id.post_text).equals("20"));
        assertEquals("2026-01-01 2027-12-31 10 50 10 50 200", String.join(" ", text(vip, R.id.starttime_text),
                text(vip, R.id.endtime_text), text(vip, R.id.downgaoji_text), text(vip, R.id.downputong_text),
                text(vip, R.id.invitegaoji_text), text(vip, R.id.inviteputong_text), text(vip, R.id.rencaiku_text)));
    }

    @Test
    public void withoutTheVipModeTheServiceRowStaysHidden() {
        store.find("setmeal", "uid", "1").put("operation_mode", "1");
        assertEquals(View.GONE, loadedCentre().findViewById(R.id.fuwu_Layout).getVisibility());
    }

    /**
     * Opens the profile from the centre, waits for the company name to load, then clicks
     * postqy_bianji before the caller edits any field.
     */
    private PostJobQYAty openProfile() {
        QYCenterActivity centre = loadedCentre();
        centre.findViewById(R.id.qyziliao_Layout).performClick();
        PostJobQYAty profile = Qiye.open(centre, PostJobQYAty.class);
        TestUtil.waitFor(() -> text(profile, R.id.gongsiname_edit).length() > 0);
        profile.findViewById(R.id.postqy_bianji).performClick();
        return profile;
    }

    @Test
    public void profileIsLoadedEditedAndSaved() {
        PostJobQYAty profile = openProfile();
        assertEquals("北京星辰科技有限公司 民营 计算机软件 北京/海淀区 20-99人", String.join(" ",
                text(profile, R.id.gongsiname_edit), text(profile, R.id.qiyexingzhi_text),
                text(profile, R.id.suoshuhangye_text), text(profile, R.id.suozaidiqu_text),
                text(profile, R.id.gongsiguimo_text)));
        ((EditText) profile.findViewById(R.id.gongsiname_edit)).setText("星辰软件有限公司");
        // Picking item 2 from the scale list shows its label and, after the save, stores its id 61
        // in the scale column.
        profile.findViewById(R.id.gongsiguimo_text).performClick();
        Qiye.pick(profile, 2);
        assertEquals("100-499人", text(profile, R.id.gongsiguimo_text));
        profile.findViewById(R.id.qylianxibaocun_btn).performClick();
        Qiye.toast("保存成功");
        // A successful save closes the profile screen.
        assertTrue(profile.isFinishing());
        JSONObject company = store.find("companies", "uid", "1");
        assertEquals("星辰软件有限公司", company.getString("companyname"));
        assertEquals("61", company.getString("scale"));
        // the nature not picked again keeps its own id
        assertEquals("56", company.getString("nature"));
    }

    @Test
    public void anEmptyRequiredFieldIsRefused() {
        // With the telephone cleared, the save gives the empty-field toast and the stored
        // telephone keeps its old value.
        PostJobQYAty profile = openProfile();
        ((EditText) profile.findViewById(R.id.qylianxidianhua_edit)).setText("");
        profile.findViewById(R.id.qylianxibaocun_btn).performClick();
        Qiye.toast(" 联系电话不能为空！");
        assertEquals("010-62345678", store.find("companies", "uid", "1").getString("telephone"));
    }

    @Test
    public void contactPersonIsSavedAndShownAgain() {
        QYCenterActivity centre = loadedCentre();
        centre.findViewById(R.id.gerenziliao).performClick();
        QYGRZLActivity person = Qiye.open(centre, QYGRZLActivity.class);
        TestUtil.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing()); // loaded
        // The first save, with the real name still empty, must be refused with the name toast.
        person.findViewById(R.id.baocun).performClick();
        Qiye.toast("请填写您的真实姓名");
        ((EditText) person.findViewById(R.id.zhengshiedit)).setText("王芳");
        ((EditText) person.findViewById(R.id.tongxunedit)).setText("北京市海淀区中关村");
        store.find("members", "id", "1").put("password", "000000"); // changed elsewhere: the save is refused
        person.findViewById(R.id.baocun).performClick();
        Qiye.toast("用户名或密码错误");
        // A refused save keeps the screen open so the same entries can be sent again.
        assertFalse(person.isFinishing());
        store.find("members", "id", "1").put("password", "123456");
        // With the password restored and the nv button picked, the save goes through: the waits
        // are for the profile row with the new name, then for the screen to close.
        person.findViewById(R.id.nv).performClick();
        person.findViewById(R.id.baocun).performClick();
        TestUtil.waitFor(() -> store.find("profiles", "uid", "1") != null
                && "王芳".equals(store.find("profiles", "uid", "1").getString("realname")));
        TestUtil.waitFor(person::isFinishing);
        assertEquals("女", store.find("profiles", "uid", "1").getString("sex"));

        // Reopening the screen must load the saved values back, including the checked nv button.
        centre.findViewById(R.id.gerenziliao).performClick();
        QYGRZLActivity again = Qiye.open(centre, QYGRZLActivity.class);
        TestUtil.waitFor(() -> text(again, R.id.zhengshiedit).equals("王芳"));
        assertEquals("北京市海淀区中关村", text(again, R.id.tongxunedit));
        assertTrue(((RadioButton) again.findViewById(R.id.nv)).isChecked());
    }

    @Test
    public void aFailedContactPersonLoadClosesItsProgress() {
        store.table("profiles").add("broken"); // the server fails on the profiles (answers 500)
        QYCenterActivity centre = loadedCentre();
        centre.findViewById(R.id.gerenziliao).performClick();
        Qiye.open(centre, QYGRZLActivity.class);
        // The load fails, yet its progress dialog must still close.
        TestUtil.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void accountStatusIsShownAndChanged() {
        QYCenterActivity centre = loadedCentre();
        centre.findViewById(R.id.qyzhzt).performClick();
        ZHZTActivity status = Qiye.open(centre, ZHZTActivity.class);
        // Checked once the status has loaded; choosing buzhengchang and saving must store status
        // 2.
        RadioButton normal = status.findViewById(R.id.zhengchang);
        TestUtil.waitFor(normal::isChecked);
        status.findViewById(R.id.buzhengchang).performClick();
        status.findViewById(R.id.zhzt_but).performClick();
        Qiye.toast("保存成功");
        assertEquals("2", store.find("members", "id", "1").getString("status"));
        assertTrue(status.isFinishing());
    }

    /**
     * Opens the password screen from the centre, fills the old, new and repeated passwords and
     * submits; each caller checks the toast that follows.
     */
    private XGMMActivity changePassword(QYCenterActivity centre, String old, String fresh, String repeat) {
        centre.findViewById(R.id.qyxiugaimima).performClick();
        XGMMActivity screen = Qiye.open(centre, XGMMActivity.class);
        ((EditText) screen.findViewById(R.id.xgmm_old_editText1)).setText(old);
        ((EditText) screen.findViewById(R.id.xgmm_new_editText1)).setText(fresh);
        ((EditText) screen.findViewById(R.id.xgmm_newrepeat_editText1)).setText(repeat);
        screen.findViewById(R.id.xgmm_bt_sure).performClick();
        return screen;
    }

    @Test
    public void afterAPasswordChangeTheAppGoesOnWithTheNewOne() {
        QYCenterActivity centre = loadedCentre();
        // A job list screen is started before the change, so one screen already exists when the
        // password changes.
        centre.findViewById(R.id.qyzxglzw).performClick();
        Qiye.open(centre, QYGLZWActivity.class);
        XGMMActivity screen = changePassword(centre, "123456", "654321", "654321");
        Qiye.toast("密码修改成功");
        assertTrue(screen.isFinishing());
        assertEquals("654321", store.find("members", "id", "1").getString("password"));
        // back on the centre, its counts and the job list load with the new password
        store.table("jobs").remove(store.find("jobs", "uid", "1"));
        // Cycling Qiye.main's lifecycle back to resumed makes the centre load again; with one job
        // removed the count must read 4.
        Qiye.main.pause().stop().restart().resume();
        TestUtil.waitFor(() -> text(centre, R.id.zhiweiguanli).equals("4"));
        centre.findViewById(R.id.qyzxglzw).performClick();
        ExpandableListView jobs = Qiye.open(centre, QYGLZWActivity.class).findViewById(R.id.qyzwgl_list);
        TestUtil.waitFor(() -> jobs.getExpandableListAdapter() != null);
        // and the next login takes it
        QYCenterActivity again = Qiye.login("654321");
        TestUtil.waitFor(() -> text(again, R.id.zhiweiguanli).equals("4"));
    }

    @Test
    public void aWrongOrUnrepeatedPasswordIsRefused() {
        QYCenterActivity centre = loadedCentre();
        // The first try differs only in the repeat, the second only in the old password; each gets
        // its own toast and neither changes the stored password.
        changePassword(centre, "123456", "654321", "654322");
        Qiye.toast("两密码输入不相同，请重新输入");
        changePassword(centre, "000000", "654321", "654321");
        Qiye.toast("密码修改失败");
        assertEquals("123456", store.find("members", "id", "1").getString("password"));
    }
}
