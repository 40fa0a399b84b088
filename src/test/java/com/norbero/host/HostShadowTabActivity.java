package com.norbero.host;

import android.app.TabActivity;

import org.robolectric.annotation.Implements;

/** Host shadow: lets the framework's own TabActivity build its tabs. */
@Implements(TabActivity.class)
public class HostShadowTabActivity extends HostShadowActivityGroup {
}
