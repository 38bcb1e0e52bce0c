/*
 * Plays the Unity game against MainActivity as the app joins it: the game calls the activity's
 * public methods on UnityPlayer.currentActivity, and the player answers the SDK stand-in's dialogs
 * and float button.
 */
package com.soldanor.baidu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.baidu.gamesdk.BDGameSDK;
import com.lanbevex.mu.CommonBaseActivity;
import com.unity3d.player.UnityPlayer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	private ActivityController<MainActivity> controller;
	/**
	 * The activity as the game reaches it, read from UnityPlayer.currentActivity, which the stub
	 * player sets when it is made.
	 */
	private CommonBaseActivity game;

	@Before
	public void startGame() {
		// Clearing first means that logs() and lastPrint() see only what this test's own setup and
		// steps logged.
		ShadowLog.clear();
		// setup() runs create, start and resume, so onCreate has made the UnityPlayer before
		// currentActivity is read on the next line.
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		game = (CommonBaseActivity) UnityPlayer.currentActivity;
	}

	@After
	public void unpaid() {
		// Puts the static pay answer back to its first value, unpaid (-31), so a test that changes
		// it does not change what a later test's Pay gets.
		BDGameSDK.payResultCode = -31;
	}

	/**
	 * Gives only the message texts of one tag, in the order they were logged.
	 */
	private static List<String> logs(String tag) {
		return ShadowLog.getLogsForTag(tag).stream().map(log -> log.msg).collect(Collectors.toList());
	}

	private static String lastPrint() {
		List<String> printed = logs("lylx");
		// Throws when nothing has been printed under "lylx" yet.
		return printed.get(printed.size() - 1);
	}

	/** The player answers the SDK's latest dialog: types the account, when given, then presses a button. */
	private static void answer(String account, int button) {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// Fails here if the dialog is already closed, for example when the previous step never
		// opened a new one.
		assertTrue(dialog.isShowing());
		if (account != null) {
			((EditText) shadowOf(dialog).getView()).setText(account);
		}
		dialog.getButton(button).performClick();
		// Runs what the click posted to the main looper, so the SDK callback and the app's answer
		// to it are done before the caller checks anything.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private String login(String account) {
		game.Login();
		answer(account, DialogInterface.BUTTON_POSITIVE);
		// Built after the answer because the stub makes a new random access token at each
		// successful login; for "alice" this gives "r=qitianledi&uid=alice&accessToken=" followed
		// by that token.
		return "r=qitianledi&uid=" + account + "&accessToken=" + BDGameSDK.getLoginAccessToken();
	}

	private View floatView() {
		ViewGroup content = game.findViewById(android.R.id.content);
		// The stub adds its float view, a Button, with addContentView, so it sits beside the
		// UnityPlayer in the content view; null means no float view is shown.
		for (int i = 0; i < content.getChildCount(); i++) {
			if (content.getChildAt(i) instanceof android.widget.Button) {
				return content.getChildAt(i);
			}
		}
		return null;
	}

	@Test
	public void processStartReadiesTheSdkBeforeTheGameInitsIt() {
		assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplication);
		// The app's init success line is expected to be printed by the time setup returns.
		assertTrue(logs("lylx").contains("初始化成功"));
	}

	@Test
	public void gameStartShowsThePlayerInThisActivity() {
		assertSame(controller.get(), game);
		ViewGroup content = game.findViewById(android.R.id.content);
		assertTrue(content.getChildAt(0) instanceof UnityPlayer);
	}

	@Test
	public void sdkInitFailureShowsAToast() throws Exception {
		// The flag is private in the stub; clearing it makes init answer -10, as if
		// initApplication had not run in this process.
		Field ready = BDGameSDK.class.getDeclaredField("applicationReady");
		ready.setAccessible(true);
		ready.setBoolean(null, false);
		try {
			Robolectric.buildActivity(MainActivity.class).setup();
			assertEquals("初始化失败", ShadowToast.getTextOfLatestToast());
		} finally {
			// Restored in finally, because the static flag left false would fail init in every
			// later test.
			ready.setBoolean(null, true);
		}
	}

	@Test
	public void pauseAndResumeAreToldToTheSdk() {
		// Clears what setup logged, so the list below holds only the two calls this step makes.
		ShadowLog.clear();
		controller.pause().resume();
		assertEquals(Arrays.asList("onPause MainActivity", "onResume MainActivity"), logs("BDGameSDK"));
	}

	@Test
	public void loginSendsEachAccountToTheGameAndAsksForTheAnnouncementOnce() {
		String alice = login("alice");
		assertEquals("login sucess", lastPrint());
		assertTrue(floatView().isShown());
		String bob = login("bob");
		// Each successful login sends its own OnLogin, alice's first, carrying the uid and token
		// of that login.
		assertEquals(Arrays.asList("SDKManager.OnLogin(" + alice + ")", "SDKManager.OnLogin(" + bob + ")"), logs("Unity"));
		assertTrue(bob.startsWith("r=qitianledi&uid=bob&accessToken="));
		// Two logins, yet the announcement is asked for once.
		assertEquals(1, logs("BDGameSDK").stream().filter(msg -> msg.startsWith("announcement")).count());
	}

	@Test
	public void loginCancelledOrWithoutAnAccountSendsTheGameNothing() {
		game.Login();
		// Cancelling gives -20; below, an account of spaces trims to empty and gives -21.
		answer(null, DialogInterface.BUTTON_NEGATIVE);
		assertEquals("取消登录", lastPrint());
		game.Login();
		answer("  ", DialogInterface.BUTTON_POSITIVE);
		assertEquals("登录失败", lastPrint());
		assertTrue(logs("Unity").isEmpty());
		assertNull(floatView());
	}

	@Test
	public void accountSwitchFromTheFloatView() {
		login("alice");
		floatView().performClick();
		answer("bob", DialogInterface.BUTTON_POSITIVE);
		// Index 0 is alice's OnLogin; a switch from the float view is sent as OnChangeUser
		// instead.
		assertEquals("SDKManager.OnChangeUser(r=qitianledi&uid=bob&accessToken=" + BDGameSDK.getLoginAccessToken() + ")",
				logs("Unity").get(1));
		floatView().performClick();
		answer(null, DialogInterface.BUTTON_NEGATIVE);
		assertEquals("登录取消", ShadowToast.getTextOfLatestToast());
		floatView().performClick();
		answer("", DialogInterface.BUTTON_POSITIVE);
		assertEquals("登录失败", ShadowToast.getTextOfLatestToast());
		// Neither the cancel nor the empty entry sends anything, and the uid stays "bob" because
		// the stub only overwrites it on a non-empty account.
		assertEquals(2, logs("Unity").size());
		assertEquals("bob", BDGameSDK.getLoginUid());
	}

	@Test
	public void sessionExpiryLogsTheGameOut() {
		login("alice");
		// The stub logs out and then calls the session listener the app registered, which is
		// expected to send OnLogout and close the float view.
		BDGameSDK.expireSession();
		assertEquals("会话失效，请重新登录", ShadowToast.getTextOfLatestToast());
		assertEquals("SDKManager.OnLogout()", logs("Unity").get(1));
		assertNull(floatView());
	}

	@Test
	public void logoutAndUserCentreBothLogTheGameOut() {
		login("alice");
		game.LoginOut();
		assertNull(BDGameSDK.getLoginUid());
		assertNull(floatView());
		login("bob");
		game.ShowCenter();
		assertNull(BDGameSDK.getLoginUid());
		assertNull(floatView());
		List<String> unity = logs("Unity");
		// Indexes 0 and 2 are the two OnLogin messages, so each OnLogout follows the login it
		// ends; ShowCenter is expected to behave like LoginOut.
		assertEquals("SDKManager.OnLogout()", unity.get(1));
		assertEquals("SDKManager.OnLogout()", unity.get(3));
	}

	@Test
	public void payOrdersTheProductForTheAmount() {
		login("alice");
		game.Pay("25 gift ORD1");
		// For "25 gift ORD1": 25 × 100 = 2500 cents, "gift" names 礼包, ext is "ORD1|gift" and cp
		// uid is the logged-in account; the stub's default -31 makes the app print its failure
		// line with the stub's description.
		assertEquals("支付失败：unpaid, order ORD1: 礼包, 2500 cents, ratio 10, ext ORD1|gift, cp uid alice", lastPrint());
		game.Pay("18 gift ORD2");
		assertTrue(lastPrint().contains("order ORD2: 礼包, 1800 cents"));
		game.Pay("30 gems ORD3");
		assertTrue(lastPrint().contains("order ORD3: 钻石, 3000 cents"));
	}

	@Test
	public void payPrintsEachAnswerOfTheSdk() {
		BDGameSDK.payResultCode = 0;
		game.Pay("6 gems ORD4");
		assertTrue(lastPrint().startsWith("支付成功:paid, order ORD4"));
		BDGameSDK.payResultCode = -30;
		game.Pay("6 gems ORD5");
		assertEquals("取消支付", lastPrint());
		BDGameSDK.payResultCode = -32;
		game.Pay("6 gems ORD6");
		assertEquals("订单已经提交，支付结果未知", lastPrint());
		// -99, a code with no case of its own, gets the same line as -32.
		BDGameSDK.payResultCode = -99;
		game.Pay("6 gems ORD7");
		assertEquals("订单已经提交，支付结果未知", lastPrint());
	}

	@Test
	public void playerReportsArePrinted() {
		game.UpdatePlayerInfo("name=ann");
		game.UpdateLevel(7);
		game.CreateRole("role=knight");
		List<String> printed = logs("lylx");
		assertEquals(Arrays.asList("UpdatePlayerInfo name=ann", "UpdateLevel 7", "CreateRole role=knight"),
				printed.subList(printed.size() - 3, printed.size()));
	}

	@Test
	public void exitShowsTheSdkExitScreenAndDecliningKeepsTheGame() {
		game.Exit();
		// Kept before the answer so the same dialog can be checked once the button has been
		// clicked.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		answer(null, DialogInterface.BUTTON_NEGATIVE);
		assertFalse(dialog.isShowing());
		// The stub's negative button has no listener, so only the dialog closes and onGameExit is
		// never called.
		assertFalse(game.isFinishing());
	}

	@Test
	public void pushPermissionIsDeclaredAndUsed() throws Exception {
		PackageManager pm = game.getPackageManager();
		// The application id differs from the Java package of these classes.
		assertEquals("com.bralelio.baidu", game.getPackageName());
		// The two generated Manifest classes hold the same permission name, which must also be
		// declared and requested below.
		assertEquals(com.bralelio.baidu.resources.Manifest.permission.baidu, com.bralelio.baidu.Manifest.permission.baidu);
		assertEquals(com.bralelio.baidu.Manifest.permission.baidu,
				pm.getPermissionInfo(com.bralelio.baidu.Manifest.permission.baidu, 0).name);
		assertTrue(Arrays.asList(pm.getPackageInfo(game.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions)
				.contains(com.bralelio.baidu.Manifest.permission.baidu));
	}
}
