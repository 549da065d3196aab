package com.torbevio.stubs;

import android.app.ActivityGroup;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

/**
 * Stand-in for Robolectric's own ActivityGroup shadow: with this empty one the real ActivityGroup,
 * and so its LocalActivityManager that starts the tabs' activities, runs.
 */
@Implements(ActivityGroup.class)
public class ShadowPlainActivityGroup extends ShadowActivity {
}
