/*
 * The activity the Unity game runs in. onCreate shows the UnityPlayer, which makes this activity
 * UnityPlayer.currentActivity before the game can call. The public methods are the ones the game
 * calls; here each only prints the call, and subclasses join them to an SDK.
 */
package com.lanbevex.mu;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.unity3d.player.UnityPlayer;

public class CommonBaseActivity extends Activity {

	protected UnityPlayer mUnityPlayer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mUnityPlayer = new UnityPlayer(this);
		setContentView(mUnityPlayer);
	}

	public void Print(String msg) {
		Log.d("lylx", msg);
	}

	public void Login() {
		Print("Login");
	}

	public void LoginOut() {
		Print("LoginOut");
	}

	public void ShowCenter() {
		Print("ShowCenter");
	}

	public void Pay(String payInfo) {
		Print("Pay " + payInfo);
	}

	public void UpdatePlayerInfo(String playerInfo) {
		Print("UpdatePlayerInfo " + playerInfo);
	}

	public void UpdateLevel(int level) {
		Print("UpdateLevel " + level);
	}

	public void CreateRole(String roleData) {
		Print("CreateRole " + roleData);
	}

	public void Exit() {
		Print("Exit");
	}
}
