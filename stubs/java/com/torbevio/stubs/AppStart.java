/*
 * Runs the app under Robolectric against PhoneProvider. For each tab it idles the main looper
 * repeatedly so that worker results reach the views, then draws the window and saves it to
 * target/screens.
 */
package com.torbevio.stubs;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TabHost;

import com.torbevio.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * The app's start under Robolectric, its host: launches MainActivity on the stand-in phone
 * (PhoneProvider), opens the four tabs in turn and saves a PNG of the screen for each under
 * target/screens/. Run it with: mvn -B test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

	@Test
	public void start() throws Exception {
		Robolectric.buildContentProvider(PhoneProvider.class).create("contacts;call_log;sms");
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		TabHost tabs = main.getTabHost();
		File screens = new File("target/screens");
		screens.mkdirs();
		for (int tab = 0; tab < tabs.getTabWidget().getTabCount(); tab++) {
			tabs.setCurrentTab(tab);
			// each tab reads its figures on a worker thread and shows them through the main looper
			for (int i = 0; i < 50; i++) {
				ShadowLooper.idleMainLooper();
				Thread.sleep(20);
			}
			View screen = main.getWindow().getDecorView();
			Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
			screen.draw(new Canvas(bitmap));
			File file = new File(screens, (tab + 1) + "-" + tabs.getCurrentTabTag() + ".png");
			try (OutputStream out = new FileOutputStream(file)) {
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			}
			System.out.println("Screen of tab " + tabs.getCurrentTabTag() + ": " + file.getAbsolutePath());
		}
	}
}
