package com.norbero.host;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/** Host shadow: lets the framework's own TabHost start each tab's activity. */
@Implements(TabHost.class)
public class HostShadowTabHost extends ShadowViewGroup {
}
