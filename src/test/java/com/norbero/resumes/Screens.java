package com.norbero.resumes;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.norbero.TestUtil;
import com.norbero.activity.MemberCenterActivity;
import com.norbero.activity.MyApp;
import com.norbero.stub.StubServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** A member's session as the login form leaves it, and small readers of the screens. */
class Screens {

    static void login(String name, String uid) throws Exception {
        StubServer.start();
        StubServer.STORE.reset();
        Application app = RuntimeEnvironment.getApplication();
        MemberCenterActivity.username = new EditText(app);
        MemberCenterActivity.username.setText(name);
        MemberCenterActivity.password = new EditText(app);
        MemberCenterActivity.password.setText("123456");
        MemberCenterActivity.usernameValue = name;
        MemberCenterActivity.passwordValue = "123456";
        MemberCenterActivity.qiye_uid = uid;
        MyApp.sUserMap.clear();
        MyApp.sUserMap.put("username", name);
        MyApp.sUserMap.put("userpwd", "123456");
    }

    /** The screen the app started last, built as Android would. */
    static <T extends Activity> T next(Class<T> cls) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        org.junit.Assert.assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** All the text a view shows. */
    static String text(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        StringBuilder all = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                all.append(text(((ViewGroup) view).getChildAt(i))).append(' ');
            }
        }
        return all.toString();
    }

    /** The text of the list's rows (footer left out), once count rows are there. */
    static String[] rows(ListView list, int count) {
        TestUtil.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() - list.getFooterViewsCount() == count);
        String[] rows = new String[count];
        for (int i = 0; i < count; i++) {
            rows[i] = text(list.getAdapter().getView(i, null, list));
        }
        return rows;
    }

    /** Taps the row showing name, once the list shows it. */
    static void tap(ListView list, String name) {
        TestUtil.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (text(list.getAdapter().getView(i, null, list)).trim().equals(name)) {
                list.performItemClick(null, i, 0);
                return;
            }
        }
        throw new AssertionError("no row " + name);
    }

    static String shown(Activity activity, int id) {
        return shown(activity.getWindow().getDecorView(), id);
    }

    static String shown(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
