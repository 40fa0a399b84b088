package com.norbero.company;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.norbero.TestUtil;
import com.norbero.activity.MainActivity;
import com.norbero.activity.MemberCenterActivity;
import com.norbero.activity.MyApp;
import com.norbero.activity.QYCenterActivity;
import com.norbero.activity.R;
import com.norbero.adapter.BaseGroupActivity;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

/** Steps the company tests share: the company centre after qiye's login, opening screens, pickers. */
final class Qiye {

    private Qiye() {
    }

    /** qiye logged in from the start: the member tab's login form, then the company centre in its place. */
    static QYCenterActivity centre() {
        return login("123456");
    }

    /** The app's main screen of the last login. */
    static ActivityController<MainActivity> main;

    static QYCenterActivity login(String password) {
        MyApp.sUserMap.clear();
        main = Robolectric.buildActivity(MainActivity.class).setup();
        main.get().getTabHost().setCurrentTab(3);
        BaseGroupActivity group = (BaseGroupActivity) main.get().getCurrentActivity();
        MemberCenterActivity.username.setText("qiye");
        MemberCenterActivity.password.setText(password);
        group.getCurrentActivity().findViewById(R.id.denglubut).performClick();
        TestUtil.waitFor(() -> group.getCurrentActivity() instanceof QYCenterActivity);
        return (QYCenterActivity) group.getCurrentActivity();
    }

    private static final Map<Activity, Intent> REQUESTS = new HashMap<>();

    /** The screen that from starts next (it must be a cls), built from its intent. */
    static <T extends Activity> T open(Activity from, Class<T> cls) {
        TestUtil.waitFor(() -> shadowOf(from).peekNextStartedActivityForResult() != null);
        Intent intent = shadowOf(from).getNextStartedActivityForResult().intent;
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        T screen = Robolectric.buildActivity(cls, intent).setup().get();
        REQUESTS.put(screen, intent);
        return screen;
    }

    /** Hands the result screen (opened from caller) finished with back to caller. */
    static void back(Activity caller, Activity screen) {
        shadowOf(caller).receiveResult(REQUESTS.remove(screen), shadowOf(screen).getResultCode(),
                shadowOf(screen).getResultIntent());
    }

    /** Taps the given row of the picker caller started, then of each further level; hands back the result. */
    @SuppressWarnings("unchecked")
    static void pick(Activity caller, int... rows) {
        IntentForResult request = shadowOf(caller).getNextStartedActivityForResult();
        Class<? extends Activity> cls;
        try {
            cls = (Class<? extends Activity>) Class.forName(request.intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
        Activity picker = Robolectric.buildActivity(cls, request.intent).setup().get();
        ListView list = picker.findViewById(picker.findViewById(R.id.zhiwei_list) != null ? R.id.zhiwei_list
                : R.id.listBaseInfoSelect);
        TestUtil.waitFor(() -> list.getAdapter() != null);
        list.performItemClick(list.getAdapter().getView(rows[0], null, list), rows[0], 0);
        if (rows.length > 1) {
            pick(picker, Arrays.copyOfRange(rows, 1, rows.length));
        }
        shadowOf(caller).receiveResult(request.intent, shadowOf(picker).getResultCode(),
                shadowOf(picker).getResultIntent());
    }

    static void toast(String text) {
        TestUtil.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
