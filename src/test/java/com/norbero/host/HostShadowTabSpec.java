package com.norbero.host;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;

/** Host shadow: lets the framework's own TabSpec hold its indicator and content. */
@Implements(TabHost.TabSpec.class)
public class HostShadowTabSpec {
}
