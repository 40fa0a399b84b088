package com.norbero.geren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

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
        StubServer.STORE.reset();
        Geren.login("geren", "123456");
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static JSONObject member() {
        return StubServer.STORE.find("members", "username", "geren");
    }

    private static void toast(String text) {
        TestUtil.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void profileLoadsChecksTheRequiredFieldsAndSaves() {
        GRGRZLActivity form = Robolectric.buildActivity(GRGRZLActivity.class).setup().get();
        EditText name = form.findViewById(R.id.zhengshiedit);
        TestUtil.waitFor(() -> "张明".equals(name.getText().toString()));
        assertTrue(((RadioButton) form.findViewById(R.id.nan)).isChecked());
        assertEquals("12345678", ((EditText) form.findViewById(R.id.qqedit)).getText().toString());

        type(form, R.id.tongxunedit, "");
        form.findViewById(R.id.baocun).performClick();
        assertEquals("请填写有效的通讯地址", ShadowToast.getTextOfLatestToast());

        type(form, R.id.zhengshiedit, "张丽");
        type(form, R.id.tongxunedit, "上海市浦东新区");
        form.findViewById(R.id.nv).performClick();
        form.findViewById(R.id.baocun).performClick();
        toast("保存成功...");
        JSONObject profile = StubServer.STORE.find("profiles", "uid", "2");
        assertEquals("张丽", profile.getString("realname"));
        assertEquals("女", profile.getString("sex"));
        assertEquals("上海市浦东新区", profile.getString("addresses"));

        GRGRZLActivity again = Robolectric.buildActivity(GRGRZLActivity.class).setup().get();
        TestUtil.waitFor(() -> ((RadioButton) again.findViewById(R.id.nv)).isChecked());
        assertEquals("张丽", ((EditText) again.findViewById(R.id.zhengshiedit)).getText().toString());
    }

    @Test
    public void passwordNeedsTheOldOneAndLaterRequestsUseTheNew() {
        GRXGMMActivity form = Robolectric.buildActivity(GRXGMMActivity.class).setup().get();
        type(form, R.id.xgmm_old_editText1, "111111");
        type(form, R.id.xgmm_new_editText1, "654321");
        type(form, R.id.xgmm_newrepeat_editText1, "654320");
        form.findViewById(R.id.xgmm_bt_sure).performClick();
        assertEquals("两密码输入不相同，请重新输入", ShadowToast.getTextOfLatestToast());

        type(form, R.id.xgmm_newrepeat_editText1, "654321");
        form.findViewById(R.id.xgmm_bt_sure).performClick();
        toast("密码修改失败");
        assertEquals("123456", member().getString("password"));

        type(form, R.id.xgmm_old_editText1, "123456");
        form.findViewById(R.id.xgmm_bt_sure).performClick();
        toast("密码修改成功");
        assertTrue(form.isFinishing());
        assertEquals("654321", member().getString("password"));
        assertEquals("654321", MyApp.sUserMap.get("userpwd"));

        GRZHZTActivity status = Robolectric.buildActivity(GRZHZTActivity.class).setup().get();
        TestUtil.waitFor(() -> ((RadioButton) status.findViewById(R.id.zhengchang)).isChecked());
        GRGRZLActivity profile = Robolectric.buildActivity(GRGRZLActivity.class).setup().get();
        TestUtil.waitFor(() -> "张明".equals(((EditText) profile.findViewById(R.id.zhengshiedit)).getText().toString()));
    }

    @Test
    public void accountStatusIsShownAndSaved() {
        GRZHZTActivity form = Robolectric.buildActivity(GRZHZTActivity.class).setup().get();
        TestUtil.waitFor(() -> ((RadioButton) form.findViewById(R.id.zhengchang)).isChecked());
        form.findViewById(R.id.buzhengchang).performClick();
        form.findViewById(R.id.zhzt_but).performClick();
        toast("保存成功");
        assertEquals("2", member().getString("status"));

        GRZHZTActivity again = Robolectric.buildActivity(GRZHZTActivity.class).setup().get();
        TestUtil.waitFor(() -> ((RadioButton) again.findViewById(R.id.buzhengchang)).isChecked());
    }

    @Test
    public void statusSavedBeforeAnyWasReadSendsNothing() throws Exception {
        Geren.login("geren", "wrong");
        GRZHZTActivity form = Robolectric.buildActivity(GRZHZTActivity.class).setup().get();
        toast("用户名或密码错误");
        form.findViewById(R.id.zhzt_but).performClick();
        TestUtil.waitFor(() -> true);
        assertFalse(form.isFinishing());
        assertEquals(null, member().getString("status"));
    }
}
