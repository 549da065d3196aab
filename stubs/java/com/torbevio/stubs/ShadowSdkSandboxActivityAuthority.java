/*
 * Reports that no intent is a sandbox activity intent, so the tabs' activities launch.
 */
package com.torbevio.stubs;

import android.content.Context;
import android.content.Intent;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the SDK sandbox, which the host lacks: no activity that a tab starts is a sandbox
 * activity. Without it ActivityThread.performLaunchActivity fails for the tabs' activities.
 */
@Implements(className = "android.app.sdksandbox.sandboxactivity.SdkSandboxActivityAuthority", isInAndroidSdk = false)
public class ShadowSdkSandboxActivityAuthority {

	@Implementation
	protected static boolean isSdkSandboxActivityIntent(Context context, Intent intent) {
		return false;
	}
}
