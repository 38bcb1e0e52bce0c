/*
 * Calls BDGameSDK.initApplication once per process, in Application.onCreate, before any activity
 * starts.
 */
package com.soldanor.baidu;

import android.app.Application;

import com.baidu.gamesdk.BDGameSDK;

public class MyApplication extends Application{
	
		@Override
		public void onCreate() {
			super.onCreate();
			BDGameSDK.initApplication(this);
	    } 
}
