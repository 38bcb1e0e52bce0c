/*
 * The launcher: runs the splash slideshow over a black background, then opens the game.
 */
package com.soldanor.baidu;

import android.content.Intent;
import android.graphics.Color;

import com.lanbevex.mu.BaseSplashActivity;

public class SplashActivity extends BaseSplashActivity {

	@Override
	public int getBackgroundColor() {
		return Color.BLACK;
	}

	@Override
	public void onSplashStop() {
		startActivity(new Intent(this, MainActivity.class));
		finish();
	}
}
