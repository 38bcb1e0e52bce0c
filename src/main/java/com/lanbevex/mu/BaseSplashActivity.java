/*
 * Shows the images found in assets/sdk_splash as a full-screen landscape slideshow, two seconds
 * per image. The images sit in an overlay view added through the WindowManager. When the images
 * run out, the overlay is removed and onSplashStop is called. Subclasses supply the background
 * colour and decide what happens after the splash. The count field and a main-looper Handler drive
 * the sequence: each message decrements count and picks the next image by index.
 */
package com.lanbevex.mu;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.RelativeLayout;

import java.io.IOException;
import java.io.InputStream;

public abstract class BaseSplashActivity extends Activity{
	
	/**
	 * @return background color of the splash layout
	 */
	abstract public int getBackgroundColor();
	/**
	 * called once all splash images have been shown
	 */
	abstract public void onSplashStop();

	/**
	 * Number of images still to finish. The loop in onCreate raises it to assetPaths.length, and
	 * each handler message lowers it by one.
	 */
	private int count = 0;
	
	String assetDir = "sdk_splash";
	/**
	 * The empty default keeps the length checks valid if listing the assets throws.
	 */
	private String[] assetPaths = new String[0];
	/** The overlay and the handler that cycles it, kept for onDestroy. */
	private RelativeLayout splashLayout;
	private Handler handler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN
				);
		if (this.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);  // Landscape orientation
		}
		
		splashLayout = new RelativeLayout(this);
		splashLayout.setBackgroundColor(getBackgroundColor());
		
		final ImageView imageView = new ImageView(this);
		imageView.setScaleType(ScaleType.CENTER_CROP);
		splashLayout.addView(imageView, new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT));
		try {
			// If listing fails, the error is logged, assetPaths stays empty and the splash ends at
			// once.
			assetPaths = this.getAssets().list(assetDir);
		} catch (Exception e) {
			Log.e("lylx", "load assets splash error??"+e);
		}
		Log.d("lylx", "assetsPaths size "+assetPaths.length);
		// Leaves count equal to assetPaths.length, because count starts at 0.
		for (int i = 0; i < assetPaths.length; i++) {
			count++;
		}
		if(assetPaths.length > 0){
			InputStream inputStream;
			try {
				// The first image is shown straight away. A failed open is caught, and the view
				// then shows only the background colour.
				inputStream = this.getAssets().open(assetDir+"/"+assetPaths[0]);
				Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
				inputStream.close();
				imageView.setImageBitmap(bitmap);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}else{
			Log.e("lylx", "assets/sdk_splash????????");
		}
		final WindowManager winManager = getWindowManager();
		// The overlay goes through the WindowManager instead of setContentView. Both end paths,
		// and onDestroy while images remain, take it off again with removeView.
		winManager.addView(splashLayout, createWMParams());
		
		// Shows the next splash image every 2 seconds, then removes the overlay
		handler = new Handler(this.getMainLooper()){
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				// With three images, count goes from 3 to 2 and shows index 1, then from 2 to 1
				// and shows index 2, then from 1 to 0 and removes the overlay. Each image stays on
				// screen for about two seconds.
				count--;
				if(count > 0){
					InputStream inputStream;
					try {
						inputStream = BaseSplashActivity.this.getAssets().open(assetDir+"/"+assetPaths[assetPaths.length-count]);
						Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
						inputStream.close();
						imageView.setImageBitmap(bitmap);
					} catch (Exception e) {
						e.printStackTrace();
					}
					// The message's what value is never read. Only the count field drives the
					// sequence.
					sendEmptyMessageDelayed(count, 2000);
				}else{
					winManager.removeView(splashLayout);
					Log.w("lylx", "??????");
					onSplashStop();
				}
			}
		};
		// With no images, the overlay is removed and onSplashStop runs synchronously, inside
		// onCreate.
		if(count>0)
			handler.sendEmptyMessageDelayed(count, 2000);
		else{
			winManager.removeView(splashLayout);
			onSplashStop();
		}
	}
	/**
	 * Builds a translucent, non-focusable window that fills the screen from the top-left corner.
	 */
	private ViewGroup.LayoutParams createWMParams() {
		WindowManager.LayoutParams wmParams = new WindowManager.LayoutParams();
		wmParams.format = PixelFormat.TRANSLUCENT;// 图片格式
		wmParams.flags = LayoutParams.FLAG_FULLSCREEN | LayoutParams.FLAG_NOT_FOCUSABLE;
		// 调整悬浮窗口至左上角
		wmParams.gravity = Gravity.LEFT | Gravity.TOP;
		wmParams.width = LayoutParams.MATCH_PARENT;
		wmParams.height = LayoutParams.MATCH_PARENT;
		wmParams.x = 0;
		return wmParams;
	}
	@Override
	protected void onDestroy() {
		// Closed before the images ran out: drop the pending messages and take the overlay off
		if (count > 0) {
			handler.removeCallbacksAndMessages(null);
			getWindowManager().removeView(splashLayout);
		}
		super.onDestroy();
	}
	@Override
	protected void onResume() {
		super.onResume();
	}

}
