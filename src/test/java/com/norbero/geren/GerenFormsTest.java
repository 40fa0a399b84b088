/*
 * Checks the personal centre's profile, password and account-status forms against the stub store,
 * building each screen directly after Geren.login. Validation toasts raised on the client are
 * asserted right after the click, while server replies are awaited with toast(). Cases where the
 * server refuses log in again with a wrong password.
 */
package com.norbero.geren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.widget.EditText;
import android.widget.RadioButton;

import com.alibaba.fastjson.JSONObject;
import com.norbero.TestUtil;
import com.norbero.activity.MyApp;
import com.norbero.activity.R;
import com.norbero.activity.geren.GRGRZLActivity;
import com.norbero.activity.geren.GRXGMMActivity;
import com.norbero.activity.geren.GRZHZTActivity;
import com.norbero.stub.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The profile, password and account status forms of the personal centre. */
@RunWith(RobolectricTestRunner.class)
public class GerenFormsTest {

    @Before
    public void setUp() throws Exception {
        // Reset before login so each test sees the seeded member geren with password 123456.
        StubServer.STORE.reset();
        Geren.login("geren", "123456");
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static JSONObject member() {
        return StubServer.STORE.find("members", "username", "geren");
    }

    /**
     * Polls because a server reply arrives after the click has returned.
     */
    private static void toast(String text) {
        TestUtil.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void profileNeedsNameAndAddressAndKeepsTheSex() {
        GRGRZLActivity form = Robolectric.buildActivity(GRGRZLActivity.class).setup().get();
        // Waits until the male button is checked, so the edits below act on a filled form.
        TestUtil.waitFor(() -> ((RadioButton) form.findViewById(R.id.nan)).isChecked());
        type(form, R.id.zhengshiedit, "");
        form.findViewById(R.id.baocun).performClick();
        // An empty name is refused before any request, so the toast is already there.
        assertEquals("请填写您的真实姓名", ShadowToast.getTextOfLatestToast());
        type(form, R.id.zhengshiedit, "张丽");
        type(form, R.id.tongxunedit, "");
        form.findViewById(R.id.baocun).performClick();
        assertEquals("请填写有效的通讯地址", ShadowToast.getTextOfLatestToast());

        type(form, R.id.tongxunedit, "上海市浦东新区");
        form.findViewById(R.id.nv).performClick();
        form.findViewById(R.id.baocun).performClick();
        toast("保存成功...");
        // The member's profile row is stored under uid 2.
        assertEquals("女", StubServer.STORE.find("profiles", "uid", "2").getString("sex"));
        // A fresh form loads again from the store, showing that the sex and address were saved.
        GRGRZLActivity again = Robolectric.buildActivity(GRGRZLActivity.class).setup().get();
        TestUtil.waitFor(() -> ((RadioButton) again.findViewById(R.id.nv)).isChecked());
        assertEquals("上海市浦东新区", ((EditText) again.findViewById(R.id.tongxunedit)).getText().toString());
    }

    @Test
    public void profileSaveRefusedByTheServerIsNotShownAsSaved() throws Exception {
        // Replaces setUp's session with a wrong password, so the server refuses the save and the
        // form must stay open.
        Geren.login("geren", "wrong");
        GRGRZLActivity form = Robolectric.buildActivity(GRGRZLActivity.class).setup().get();
        type(form, R.id.zhengshiedit, "张丽");
        type(form, R.id.tongxunedit, "上海市浦东新区");
        form.findViewById(R.id.baocun).performClick();
        toast("用户名或密码错误");
        assertFalse(form.isFinishing());
    }

    @Test
    public void passwordIsKeptWithAWrongOldOneOrUnequalNewOnes() {
        GRXGMMActivity form = Robolectric.buildActivity(GRXGMMActivity.class).setup().get();
        type(form, R.id.xgmm_old_editText1, "111111");
        type(form, R.id.xgmm_new_editText1, "654321");
        type(form, R.id.xgmm_newrepeat_editText1, "654320");
        form.findViewById(R.id.xgmm_bt_sure).performClick();
        // Unequal new passwords are caught on the client before any request.
        assertEquals("两密码输入不相同，请重新输入", ShadowToast.getTextOfLatestToast());

        type(form, R.id.xgmm_newrepeat_editText1, "654321");
        form.findViewById(R.id.xgmm_bt_sure).performClick();
        // Old password 111111 differs from the stored 123456, so the change fails and both the
        // store and the session map keep the old one.
        toast("密码修改失败");
        assertEquals("123456", member().getString("password"));
        assertEquals("123456", MyApp.sUserMap.get("userpwd"));
    }

    @Test
    public void statusSavedBeforeAnyWasReadSendsNothing() throws Exception {
        // With a wrong password the status read fails, so no status is loaded.
        Geren.login("geren", "wrong");
        GRZHZTActivity form = Robolectric.buildActivity(GRZHZTActivity.class).setup().get();
        toast("用户名或密码错误");
        form.findViewById(R.id.zhzt_but).performClick();
        TestUtil.waitFor(() -> true);
        assertFalse(form.isFinishing());
        // Saving with no status read leaves the member's status unset in the store.
        assertEquals(null, member().getString("status"));
    }
}
