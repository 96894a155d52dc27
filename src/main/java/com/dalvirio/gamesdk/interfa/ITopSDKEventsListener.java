/*
 * Callback the SDK uses to hand an int event and an intent to the game.
 */
package com.dalvirio.gamesdk.interfa;

import android.content.Intent;

public interface ITopSDKEventsListener {
	void onEventDispatch(int event, Intent intent);
}
