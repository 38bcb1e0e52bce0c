/*
 * Sends the game a message: the game object GAME_OBJECT gets it in the method that the MessageType
 * names. A null message goes as "".
 */
package com.lanbevex.mu;

import com.unity3d.player.UnityPlayer;

public class U3DInterface {
	/** The game object in the Unity scene that receives the SDK's messages. */
	public static final String GAME_OBJECT = "SDKManager";

	public static void SendMessage(String type, String message) {
		UnityPlayer.UnitySendMessage(GAME_OBJECT, type, message == null ? "" : message);
	}
}
