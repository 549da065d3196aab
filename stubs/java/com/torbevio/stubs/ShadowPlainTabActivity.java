package com.torbevio.stubs;

import android.app.TabActivity;

import org.robolectric.annotation.Implements;

/**
 * Stand-in for Robolectric's own TabActivity shadow, whose getTabHost() gives a TabHost that is
 * not in the window: with this empty one the real TabActivity runs.
 */
@Implements(TabActivity.class)
public class ShadowPlainTabActivity extends ShadowPlainActivityGroup {
}
