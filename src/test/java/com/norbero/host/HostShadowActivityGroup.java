package com.norbero.host;

import android.app.ActivityGroup;

import org.robolectric.annotation.Implements;

/** Host shadow: lets the framework's own ActivityGroup run its children. */
@Implements(ActivityGroup.class)
public class HostShadowActivityGroup extends HostShadowActivity {
}
