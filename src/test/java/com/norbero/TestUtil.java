package com.norbero;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.norbero.activity.MainActivity;
import com.norbero.adapter.BaseGroupActivity;

import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;

/** Starts the app's tabs and waits for the app's request threads and the main looper. */
public class TestUtil {

    /** The group of the app's tab number, as a person opens it from the start. */
    public static BaseGroupActivity tab(int number) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.getTabHost().setCurrentTab(number);
        return (BaseGroupActivity) main.getCurrentActivity();
    }

    /** Runs the main looper until condition holds, failing after ten seconds. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("condition not met in time", System.currentTimeMillis() < end);
            try {
                Thread.sleep(30);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }
}
