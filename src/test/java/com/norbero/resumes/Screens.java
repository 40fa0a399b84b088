package com.norbero.resumes;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.norbero.TestUtil;
import com.norbero.activity.MainActivity;
import com.norbero.activity.MemberCenterActivity;
import com.norbero.activity.MyApp;
import com.norbero.activity.R;
import com.norbero.adapter.BaseGroupActivity;
import com.norbero.stub.StubServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The start with a member logged in, and small readers of the screens. */
class Screens {

    /** The app started and name logged in on the member tab's form, as a person does. */
    static MainActivity login(String name) throws Exception {
        StubServer.start();
        StubServer.STORE.reset();
        MyApp.sUserMap.clear();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.getTabHost().setCurrentTab(3);
        BaseGroupActivity group = (BaseGroupActivity) main.getCurrentActivity();
        MemberCenterActivity.username.setText(name);
        MemberCenterActivity.password.setText("123456");
        group.getCurrentActivity().findViewById(R.id.denglubut).performClick();
        TestUtil.waitFor(() -> name.equals(MyApp.sUserMap.get("username")));
        return main;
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
