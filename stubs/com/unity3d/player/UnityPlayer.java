/*
 * Stand-in for Unity's player, which can't be had here: a plain empty view in the game's place.
 * Making it sets currentActivity, as Unity's does, and UnitySendMessage logs with the tag "Unity"
 * what the game would receive.
 */
package com.unity3d.player;

import android.app.Activity;
import android.util.Log;
import android.widget.FrameLayout;

public class UnityPlayer extends FrameLayout {
	public static Activity currentActivity;

	public UnityPlayer(Activity activity) {
		super(activity);
		currentActivity = activity;
	}

	public static void UnitySendMessage(String gameObject, String method, String message) {
		Log.i("Unity", gameObject + "." + method + "(" + message + ")");
	}
}
