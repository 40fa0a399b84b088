/*
 * Boots MainActivity under Robolectric against the stub server and checks the first screen. There
 * must be four tabs, the first tab's group must be showing SearchJobsActivity, and the visible
 * text must include "职位搜索". The text is collected by a recursive walk of the view tree that
 * gathers non-empty text from visible TextViews.
 */
package com.norbero;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TabWidget;
import android.widget.TextView;

import com.norbero.activity.MainActivity;
import com.norbero.activity.SearchJobsActivity;
import com.norbero.adapter.BaseGroupActivity;
import com.norbero.stub.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The start: MainActivity as the launcher opens it. Prints what the first screen shows. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void mainActivityShowsTheTabsAndTheJobSearchForm() throws Exception {
        // Started before the activity is built, so any request made during setup has a server to
        // answer it.
        StubServer.start();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // With an always-true condition this idles the main looper once, running posted work
        // before the views are checked.
        TestUtil.waitFor(() -> true);
        TabWidget tabs = main.getTabHost().getTabWidget();
        assertEquals(4, tabs.getTabCount());
        // The current tab holds a group activity, whose own current child is the screen on
        // display.
        BaseGroupActivity group = (BaseGroupActivity) main.getCurrentActivity();
        assertTrue(group.getCurrentActivity() instanceof SearchJobsActivity);
        StringBuilder screen = new StringBuilder();
        texts(main.getWindow().getDecorView(), screen);
        System.out.println("Screen:" + screen);
        assertTrue(screen.toString().contains("职位搜索"));
    }

    private static void texts(View view, StringBuilder out) {
        // A hidden view's whole subtree is skipped, so a child marked VISIBLE inside an invisible
        // or gone parent never counts.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Buttons and EditTexts extend TextView, so their labels and contents are collected too.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(" [").append(((TextView) view).getText()).append(']');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
