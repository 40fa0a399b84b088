/*
 * Drives one job seeker through the personal centre from start to finish. login fills the member
 * tab's form and waits for the personal layout to appear. open taps a row and builds whichever
 * activity that tap started. The test edits the profile, changes the password, flips the account
 * status and opens each list, and it checks the stub server's store after each write. Every step
 * waits on the UI or the store, because the replies arrive asynchronously. The closing login with
 * the new password works only if the password change reached the store.
 */
package com.norbero.geren;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;

import com.norbero.TestUtil;
import com.norbero.activity.MemberCenterActivity;
import com.norbero.activity.MyApp;
import com.norbero.activity.R;
import com.norbero.activity.geren.GRGRZLActivity;
import com.norbero.activity.geren.GRXGMMActivity;
import com.norbero.activity.geren.GRZHZTActivity;
import com.norbero.activity.geren.JLGLActivity;
import com.norbero.activity.geren.SCJActivity;
import com.norbero.activity.geren.SDMSYQActivity;
import com.norbero.activity.geren.SXZJLActivity;
import com.norbero.activity.geren.WTDDJLActivity;
import com.norbero.adapter.BaseGroupActivity;
import com.norbero.stub.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A job seeker's round of the personal centre, from the login form of the member tab. */
@RunWith(RobolectricTestRunner.class)
public class GerenJourneyTest {

    /**
     * Each test starts from a freshly reset store and an empty static user map in MyApp, so no
     * user record left by an earlier test carries over into this one.
     */
    @Before
    public void setUp() throws Exception {
        StubServer.start();
        StubServer.STORE.reset();
        MyApp.sUserMap.clear();
    }

    /**
     * Finds the member centre as the current child of tab 3, types the fixed username and the
     * given password, and taps login. It returns only once the personal layout is visible, so the
     * wait depends on the login succeeding.
     */
    private static MemberCenterActivity login(String pwd) {
        BaseGroupActivity group = TestUtil.tab(3);
        MemberCenterActivity centre = (MemberCenterActivity) group.getCurrentActivity();
        ((EditText) centre.findViewById(R.id.username)).setText("geren");
        ((EditText) centre.findViewById(R.id.password)).setText(pwd);
        centre.findViewById(R.id.denglubut).performClick();
        TestUtil.waitFor(() -> centre.findViewById(R.id.geren_layout).getVisibility() == View.VISIBLE);
        return centre;
    }

    /**
     * The next started intent is read from the application's shadow, which records starts made
     * from any context in the group. The target class is checked, and the screen is then built
     * from that intent so its extras reach onCreate.
     */
    private static <T extends Activity> T open(MemberCenterActivity centre, int row, Class<T> screen) {
        centre.findViewById(row).performClick();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /**
     * getCount includes any footer view, so the wait asks for more than one entry rather than for
     * any entry at all.
     */
    private static void rowsShow(Activity screen, int list) {
        TestUtil.waitFor(() -> ((ListView) screen.findViewById(list)).getCount() > 1);
    }

    @Test
    public void editsTheProfileChangesThePasswordSetsTheStatusAndOpensEachList() {
        // 123456 is the password the reset store holds for this account; the journey later changes
        // it.
        MemberCenterActivity centre = login("123456");

        GRGRZLActivity profile = open(centre, R.id.grzl_row, GRGRZLActivity.class);
        EditText name = profile.findViewById(R.id.zhengshiedit);
        // Waits for the server's profile to fill the name field before editing, otherwise a late
        // reply could overwrite the new text.
        TestUtil.waitFor(() -> "张明".equals(name.getText().toString()));
        name.setText("张丽");
        profile.findViewById(R.id.baocun).performClick();
        // The save is checked in the profiles table under uid 2, which is this account's id in the
        // stub store.
        TestUtil.waitFor(() -> "张丽".equals(StubServer.STORE.find("profiles", "uid", "2").getString("realname")));

        GRXGMMActivity password = open(centre, R.id.grxgmm_row, GRXGMMActivity.class);
        ((EditText) password.findViewById(R.id.xgmm_old_editText1)).setText("123456");
        ((EditText) password.findViewById(R.id.xgmm_new_editText1)).setText("654321");
        ((EditText) password.findViewById(R.id.xgmm_newrepeat_editText1)).setText("654321");
        password.findViewById(R.id.xgmm_bt_sure).performClick();
        // The password screen finishes itself once the change is accepted, so isFinishing is the
        // signal to move on.
        TestUtil.waitFor(password::isFinishing);

        GRZHZTActivity status = open(centre, R.id.grzhzt_row, GRZHZTActivity.class);
        // The stored state loads into the radio buttons; the normal option being checked shows the
        // load has finished.
        TestUtil.waitFor(() -> ((RadioButton) status.findViewById(R.id.zhengchang)).isChecked());
        status.findViewById(R.id.buzhengchang).performClick();
        status.findViewById(R.id.zhzt_but).performClick();
        TestUtil.waitFor(status::isFinishing);
        // Choosing the other option and saving stores status 2 for the member.
        assertEquals("2", StubServer.STORE.find("members", "username", "geren").getString("status"));
        // A fresh instance must read the saved status back from the server, because it cannot
        // inherit anything from the finished one.
        GRZHZTActivity again = open(centre, R.id.grzhzt_row, GRZHZTActivity.class);
        TestUtil.waitFor(() -> ((RadioButton) again.findViewById(R.id.buzhengchang)).isChecked());

        JLGLActivity resumes = open(centre, R.id.jlgl_row, JLGLActivity.class);
        TestUtil.waitFor(() -> ((ListView) resumes.findViewById(R.id.grjlgl_list)).getCount() == 2);
        rowsShow(open(centre, R.id.scj_row, SCJActivity.class), R.id.scj_list);
        rowsShow(open(centre, R.id.sdmsyq_row, SDMSYQActivity.class), R.id.sdmsyq_list);
        rowsShow(open(centre, R.id.sxzjl_row, SXZJLActivity.class), R.id.sxzlwdjl_list);
        WTDDJLActivity applications = open(centre, R.id.wtddjl_row, WTDDJLActivity.class);
        // Right after reset this account has no applications, so the empty text is shown instead
        // of a list.
        TestUtil.waitFor(() -> applications.findViewById(R.id.null_textgeren3).getVisibility() == View.VISIBLE);
        // The store's plainPasswords collection must still be empty after the logins, the password
        // change and the list loads.
        assertEquals("[]", StubServer.STORE.plainPasswords.toString());

        login("654321"); // the new password logs in
    }
}
