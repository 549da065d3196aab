package com.torbevio.stubs;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Stand-in for Robolectric's own TabHost shadow, which keeps the tabs to itself and starts no
 * tab's activity: with this empty one the real TabHost runs.
 */
@Implements(TabHost.class)
public class ShadowPlainTabHost extends ShadowViewGroup {

	/** Lets the real TabHost.TabSpec run as well. */
	@Implements(TabHost.TabSpec.class)
	public static class ShadowPlainTabSpec {
	}
}
