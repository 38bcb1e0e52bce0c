/*
 * Names the game's methods that receive the SDK's messages; U3DInterface.SendMessage passes one of
 * them to UnityPlayer.UnitySendMessage.
 */
package com.lanbevex.mu;

public final class MessageType {
	public static final String ON_LOGIN = "OnLogin";
	public static final String ON_CHANGE_USER = "OnChangeUser";
	public static final String ON_LOGOUT = "OnLogout";
}
