package com.norbero.account;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.norbero.TestUtil;
import com.norbero.activity.MemberCenterActivity;
import com.norbero.activity.R;
import com.norbero.adapter.BaseGroupActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Steps the account tests share: the start's member tab, the login form, started screens. */
final class Member {

    private Member() {
    }

    /** The member tab's group after a start of the app. */
    static BaseGroupActivity tab() {
        BaseGroupActivity group = TestUtil.tab(3);
        TestUtil.waitFor(() -> true);
        return group;
    }

    /** Logs in from the member tab's form; remember and auto set their boxes first. */
    static BaseGroupActivity login(String name, String pwd, boolean remember, boolean auto) {
        BaseGroupActivity group = tab();
        MemberCenterActivity form = (MemberCenterActivity) group.getCurrentActivity();
        ((EditText) form.findViewById(R.id.username)).setText(name);
        ((EditText) form.findViewById(R.id.password)).setText(pwd);
        ((CheckBox) form.findViewById(R.id.jizhuCheckBox)).setChecked(remember);
        ((CheckBox) form.findViewById(R.id.zidongCheckBox)).setChecked(auto);
        form.findViewById(R.id.denglubut).performClick();
        return group;
    }

    static boolean centreShown(Activity form) {
        return form.findViewById(R.id.geren_layout).getVisibility() == View.VISIBLE;
    }

    /** The screen started last, which must be a cls, built from its intent. */
    static <T extends Activity> T started(Class<T> cls) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }
}
