/*
 * Connects a Unity game to the Baidu game SDK. onCreate initializes the SDK and registers
 * listeners for account switching and session expiry. The overridden CommonBaseActivity entry
 * points call super, then post their SDK work to the UI thread through
 * UnityPlayer.currentActivity.runOnUiThread. Login and account-switch results are sent to the game
 * through U3DInterface.SendMessage as one query-style string. The uid field is shared state: only
 * a successful login or account switch writes it, and Pay reads it as the order's cp uid, so it is
 * null until one of those has happened.
 */
package com.soldanor.baidu;

import android.os.Bundle;
import android.widget.Toast;

import com.baidu.gamesdk.BDGameSDK;
import com.baidu.gamesdk.BDGameSDKSetting;
import com.baidu.gamesdk.IResponse;
import com.baidu.gamesdk.OnGameExitListener;
import com.baidu.platformsdk.PayOrderInfo;
import com.unity3d.player.UnityPlayer;
import com.lanbevex.mu.CommonBaseActivity;
import com.lanbevex.mu.MessageType;
import com.lanbevex.mu.U3DInterface;

public class MainActivity extends CommonBaseActivity {
	
	/*==============初始化================*/
	private String channelFlag = "qitianledi";//包唯一标示
	/**
	 * Cleared after the first Login call, so announcement info is requested only once per activity
	 * instance.
	 */
	protected boolean firstIn = true;
	/*=========================================*/
	private String uid;
	protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	///////////////////////////////////////初始化///////////////////////////////////////////
	BDGameSDKSetting mBDGameSDKSetting=new BDGameSDKSetting();
	mBDGameSDKSetting.setAppID(15305014);
	mBDGameSDKSetting.setAppKey("YOUR_APP_KEY");
	mBDGameSDKSetting.setDomain(BDGameSDKSetting.Domain.RELEASE);
	mBDGameSDKSetting.setOrientation(BDGameSDKSetting.Orientation.LANDSCAPE);

	//初始化方法
	BDGameSDK.init(this,mBDGameSDKSetting, new IResponse<Void>() {
	public void onResponse(int resultCode, String resultDesc, Void extraData) {
	switch(resultCode){
	case 0:
	     Print("初始化成功");
	     break;
	default:
	     Toast.makeText(MainActivity.this, "初始化失败", Toast.LENGTH_LONG).show();
	     break;
	}
	}});
	
	/////////////////////////////账号切换/////////////////////////////////
	    BDGameSDK.setSuspendWindowChangeAccountListener(this, new IResponse<Void>(){
	    public void onResponse(int resultCode, String resultDesc, Void extraData) {
	    switch (resultCode) {
	    case 0:
			uid = BDGameSDK.getLoginUid();
	    	
	    	String accessToken = BDGameSDK.getLoginAccessToken();
			// For example, uid "123" and token "abc" give "r=qitianledi&uid=123&accessToken=abc".
			String loginInfo = "r="+channelFlag+"&uid="+uid+"&accessToken="+accessToken;
			U3DInterface.SendMessage(MessageType.ON_CHANGE_USER, loginInfo);

			//显示悬浮窗口
			BDGameSDK.showFloatView(MainActivity.this);
	        break;
	    case -21:
	        Toast.makeText(getApplicationContext(), "登录失败", Toast.LENGTH_LONG).show();
	    	break;
		case -20:
	        Toast.makeText(getApplicationContext(), "登录取消", Toast.LENGTH_LONG).show();
			break;
	    default:
	        Toast.makeText(getApplicationContext(), "登录失败", Toast.LENGTH_LONG).show();
	        break;
	    }
	    }} );

	////////////////////////////会话失效监听////////////////////////////////
	    BDGameSDK.setSessionInvalidListener(new IResponse<Void>() {
	    	public void onResponse(int resultCode, String resultDesc, Void extraData) {
	      if(resultCode==0){
	    	  Toast.makeText(getApplicationContext(), "会话失效，请重新登录", Toast.LENGTH_LONG).show();
	      }
	      
	      U3DInterface.SendMessage(MessageType.ON_LOGOUT, null);
	      BDGameSDK.closeFloatView(MainActivity.this);
	      
	     }
	    });
	}

	//设置生命周期回调
	@Override
	protected void onResume(){
		super.onResume();
		BDGameSDK.onResume(this);
	}
	
	@Override
	protected void onPause(){
		super.onPause();
		BDGameSDK.onPause(this);
	}
	
	@Override
	public void Login(){
		super.Login();
		UnityPlayer.currentActivity.runOnUiThread( new Runnable() {
			@Override
			public void run() {
				if(firstIn){
					BDGameSDK.getAnnouncementInfo(MainActivity.this);
				    firstIn=false;
				}
				BDGameSDK.login(MainActivity.this, new IResponse<Void>() {
					public void onResponse(int resultCode, String resultDesc, Void extraData) {
						Print("this resultCode is "+ resultCode);
					    switch (resultCode) {
					        // ON_LOGIN is not sent at this point. It waits for the real-name state
					        // query to call back.
					        case 0:
					        	//检测登录用户实名注册状态。
					        	BDGameSDK.queryLoginUserAuthenticateState(MainActivity.this.getApplicationContext(), new IResponse<Integer>(){
					                @Override
					                public void onResponse(int resultCode, String resultDesc, Integer extraData) {
					                    // The query's result code and state are only printed.
					                    // ON_LOGIN is sent whatever they hold.
					                    Print("resultCode="+resultCode+"=="+extraData);
					                    Print("login sucess");
					            		uid = BDGameSDK.getLoginUid();
						    	
							    	String accessToken = BDGameSDK.getLoginAccessToken();
									String loginInfo = "r="+channelFlag+"&uid="+uid+"&accessToken="+accessToken;
									U3DInterface.SendMessage(MessageType.ON_LOGIN, loginInfo);

									//显示悬浮窗口
									BDGameSDK.showFloatView(MainActivity.this);
					                }
					            });
					        	break;
					            
					        // Cancel and failure are only printed, and this method sends the game
					        // no message for them.
					        case -20:
					            //取消登录的提示
					        	Print("取消登录");
					        	break;
					        
					        case -21:
					        	Print("登录失败");
					            break;    
					        default:
					        	Print("登录失败");
					        	break;
					    }
					}});}});
	}

	
	@Override
	public void LoginOut(){
		super.LoginOut();
		UnityPlayer.currentActivity.runOnUiThread(
				new Runnable() {
				@Override
				public void run() {
				//登出
					BDGameSDK.logout();
					U3DInterface.SendMessage(MessageType.ON_LOGOUT, null);
					BDGameSDK.closeFloatView(MainActivity.this);
				}});
	}
	
	@Override
	public void ShowCenter(){
		super.ShowCenter();
		UnityPlayer.currentActivity.runOnUiThread(
				new Runnable() {
				@Override
				public void run() {
					BDGameSDK.logout();
					U3DInterface.SendMessage(MessageType.ON_LOGOUT, null);
					BDGameSDK.closeFloatView(MainActivity.this);
				}});
	}
	
	@Override
	public void Pay(final String payInfo){
		super.Pay(payInfo);
		UnityPlayer.currentActivity.runOnUiThread(
				new Runnable() {
				@Override
				public void run() {
				// For example, "30 abc ORD1" gives money "30", customInfo "abc" and orderId
				// "ORD1". That produces a price of 3000 cents, the second product name and ext
				// info "ORD1|abc".
				String[] strArray = payInfo.split(" ");
				String money = strArray[0];
				String customInfo = strArray[1];					
				String orderId = strArray[2];
				PayOrderInfo order = new PayOrderInfo();
				order.setCooperatorOrderSerial(orderId);
				String goodsName = "";
				// Only the exact strings "25" and "18" get the first product name. Every other
				// amount gets the second.
				if("25".equals(money) || "18".equals(money))
				{
					goodsName = "礼包";
				}
				else
				{
					goodsName = "钻石";
				}
				order.setProductName(goodsName);
				// The price is set in cents, as money × 100, so "25" becomes 2500.
				order.setTotalPriceCent(Long.parseLong(money) * 100);
				order.setRatio(10);
				order.setExtInfo(orderId + "|" + customInfo);
				order.setCpUid(uid);
					//支付方法
					BDGameSDK.pay(MainActivity.this, order, null, new IResponse<PayOrderInfo>() {
					public void onResponse(int resultCode, String resultDesc, PayOrderInfo extraData) {
					// This default text stays in place for -32 and for any code that is not
					// listed.
					String resultStr = "订单已经提交，支付结果未知";
					switch (resultCode) {
					case 0:
						resultStr = "支付成功:" + resultDesc;
						break;
					case -31:
						resultStr = "支付失败：" + resultDesc;
						break;
					case -30:
						resultStr = "取消支付";
						break;
					case -32:
						resultStr = "订单已经提交，支付结果未知";
					default:
					break;
					}
					Print(resultStr);
			}});
			}});
	}
	
	
	@Override
	public void UpdatePlayerInfo(String playerInfo){
		super.UpdatePlayerInfo(playerInfo);
		UnityPlayer.currentActivity.runOnUiThread(
				new Runnable() {
				@Override
				public void run() {
				}});
	}
	
	@Override
	public void UpdateLevel(int level){
		super.UpdateLevel(level);
		UnityPlayer.currentActivity.runOnUiThread(
				new Runnable() {
				@Override
				public void run() {
				}});
	}
	@Override
	public void CreateRole(String roleData){
		super.CreateRole(roleData);
		UnityPlayer.currentActivity.runOnUiThread(
			new Runnable() {
			@Override
			public void run() {
			}});
	}
	
	@Override
	public void Exit(){
		UnityPlayer.currentActivity.runOnUiThread(
				new Runnable() {
				@Override
				public void run() {
				    // The SDK shows its own exit flow. The process ends only when it calls
				    // onGameExit.
				    BDGameSDK.gameExit(MainActivity.this, new OnGameExitListener(){
                    	@Override
						public void onGameExit() {
                    		System.exit(0);
                            BDGameSDK.closeFloatView(MainActivity.this);

						}});
				}});
	}
	
}
