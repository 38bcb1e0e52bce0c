/*
 * Stand-in for the Baidu game SDK, which can't be had here: told when the player confirms the exit.
 */
package com.baidu.gamesdk;

public interface OnGameExitListener {
	void onGameExit();
}
