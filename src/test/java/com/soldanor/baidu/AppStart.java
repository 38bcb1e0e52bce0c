/*
 * The start, run by mvn -B test -Dtest=AppStart: Robolectric plays Android with the app's log on
 * the console. It starts the manifest's launcher, lets the splash run out, starts the activity the
 * splash opened, then calls Login() on UnityPlayer.currentActivity as the Unity game does.
 */
package com.soldanor.baidu;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.lanbevex.mu.CommonBaseActivity;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AppStart {

	private static Activity start(Intent intent) throws ClassNotFoundException {
		Class<? extends Activity> activity = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		return Robolectric.buildActivity(activity, intent).setup().get();
	}

	@Test
	public void start() throws ClassNotFoundException {
		ShadowLog.stream = System.out;
		Activity launcher = start(RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName()));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
		start(shadowOf(launcher).getNextStartedActivity());
		((CommonBaseActivity) UnityPlayer.currentActivity).Login();
	}
}
