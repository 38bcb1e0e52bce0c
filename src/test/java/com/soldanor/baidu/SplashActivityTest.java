/*
 * Starts the manifest's launcher as Android does and lets the splash run out into the game.
 */
package com.soldanor.baidu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

	/**
	 * Reads the centre pixel of the overlay's first child image, which tells the test which slide
	 * is showing.
	 */
	private static int shownColour(View overlay) {
		ImageView image = (ImageView) ((ViewGroup) overlay).getChildAt(0);
		Bitmap bitmap = ((BitmapDrawable) image.getDrawable()).getBitmap();
		return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
	}

	@Test
	public void launcherShowsEachImageForTwoSecondsThenOpensTheGame() {
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.bralelio.baidu");
		assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
		ShadowWindowManagerImpl windows = Shadow.extract(splash.getWindowManager());
		// The splash overlay is added to the window manager and not to the activity's content, so
		// it is found among the window's views as the first RelativeLayout.
		View overlay = windows.getViews().stream().filter(view -> view instanceof RelativeLayout).findFirst().get();
		assertEquals(0xFFE67E22, shownColour(overlay));
		// After two seconds the second image replaces the first, and the overlay is still
		// attached.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertEquals(0xFF1ABC9C, shownColour(overlay));
		assertTrue(windows.getViews().contains(overlay));
		// After two more seconds (four in all) the overlay is expected to be gone, the splash
		// finishing and MainActivity started through onSplashStop.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertFalse(windows.getViews().contains(overlay));
		assertTrue(splash.isFinishing());
		assertEquals(MainActivity.class.getName(),
				shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void closingTheSplashEarlyTakesTheOverlayOffAndOpensNoGame() {
		ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
		SplashActivity splash = controller.get();
		ShadowWindowManagerImpl windows = Shadow.extract(splash.getWindowManager());
		View overlay = windows.getViews().stream().filter(view -> view instanceof RelativeLayout).findFirst().get();
		// Destroys the splash while the first image is still showing.
		controller.pause().stop().destroy();
		assertFalse(windows.getViews().contains(overlay));
		// Idling four seconds, the whole slideshow's length, checks that no delayed step still
		// opens the game after the splash is closed.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
		assertNull(shadowOf(splash).getNextStartedActivity());
	}
}
