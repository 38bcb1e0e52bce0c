/*
 * Stand-in for the Baidu game SDK, which can't be had here. Its state lives in memory: the login
 * and exit screens are plain dialogs, the float view is one plain button, no server answers for
 * announcements, and payment, with no billing service behind it, answers unpaid.
 */
package com.baidu.gamesdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.baidu.platformsdk.PayOrderInfo;

import java.util.UUID;

public class BDGameSDK {
	private static final String TAG = "BDGameSDK";

	private static boolean applicationReady;
	private static String loginUid;
	private static String loginAccessToken;
	private static IResponse<Void> changeAccountListener;
	private static IResponse<Void> sessionInvalidListener;
	private static Button floatView;

	/** What the pay screen answers: unpaid (-31), as no billing service is here. Only tests change it. */
	public static int payResultCode = -31;

	public static void initApplication(Application application) {
		applicationReady = true;
	}

	public static void init(Activity activity, BDGameSDKSetting setting, IResponse<Void> response) {
		if (!applicationReady) {
			response.onResponse(-10, "initApplication has not run in this process", null);
		} else if (setting.appId == 0 || setting.appKey == null || setting.appKey.isEmpty()) {
			response.onResponse(-10, "the setting has no app id or key", null);
		} else {
			response.onResponse(0, "init done", null);
		}
	}

	/** The login screen: the account typed signs in with a fresh access token. */
	public static void login(Activity activity, final IResponse<Void> response) {
		Log.i(TAG, "login screen shown");
		final EditText account = new EditText(activity);
		new AlertDialog.Builder(activity).setTitle("登录").setView(account)
				.setPositiveButton("登录", (dialog, which) -> {
					String name = account.getText().toString().trim();
					if (name.isEmpty()) {
						response.onResponse(-21, "no account given", null);
						return;
					}
					loginUid = name;
					loginAccessToken = UUID.randomUUID().toString();
					response.onResponse(0, "signed in", null);
				})
				.setNegativeButton("取消", (dialog, which) -> response.onResponse(-20, "login cancelled", null))
				.show();
	}

	public static String getLoginUid() {
		return loginUid;
	}

	public static String getLoginAccessToken() {
		return loginAccessToken;
	}

	public static void logout() {
		loginUid = null;
		loginAccessToken = null;
	}

	public static void queryLoginUserAuthenticateState(Context context, IResponse<Integer> response) {
		response.onResponse(0, "real-name state of " + loginUid + ": not verified", 0);
	}

	public static void getAnnouncementInfo(Activity activity) {
		Log.i(TAG, "announcement asked for; no server here to give one");
	}

	public static void setSuspendWindowChangeAccountListener(Activity activity, IResponse<Void> response) {
		changeAccountListener = response;
	}

	public static void setSessionInvalidListener(IResponse<Void> response) {
		sessionInvalidListener = response;
	}

	/** Stand-in only: plays the SDK's server ending the session. */
	public static void expireSession() {
		logout();
		sessionInvalidListener.onResponse(0, "session expired", null);
	}

	/** The float view: one button that opens the login screen to switch account. */
	public static void showFloatView(final Activity activity) {
		closeFloatView(activity);
		floatView = new Button(activity);
		floatView.setText("切换账号");
		floatView.setOnClickListener(view -> login(activity, changeAccountListener));
		activity.addContentView(floatView, new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
	}

	public static void closeFloatView(Activity activity) {
		if (floatView != null && floatView.getParent() != null) {
			((ViewGroup) floatView.getParent()).removeView(floatView);
		}
		floatView = null;
	}

	public static void pay(Activity activity, PayOrderInfo order, String notifyUrl, IResponse<PayOrderInfo> response) {
		response.onResponse(payResultCode, (payResultCode == 0 ? "paid, " : "unpaid, ") + order, order);
	}

	public static void onPause(Activity activity) {
		Log.i(TAG, "onPause " + activity.getClass().getSimpleName());
	}

	public static void onResume(Activity activity) {
		Log.i(TAG, "onResume " + activity.getClass().getSimpleName());
	}

	/** The exit screen: confirming calls onGameExit, declining closes it. */
	public static void gameExit(Activity activity, final OnGameExitListener listener) {
		new AlertDialog.Builder(activity).setMessage("退出游戏？")
				.setPositiveButton("退出", (dialog, which) -> listener.onGameExit())
				.setNegativeButton("继续游戏", null)
				.show();
	}
}
