/*
 * When the timer fires, it clears the main activity's backPressedOnce flag.
 */
package com.rk;

import java.util.TimerTask;

class ResetFlagTask extends TimerTask{

	final MainActivity activity;

	ResetFlagTask(MainActivity activity) {
        this.activity = activity;
    }
	
	@Override
	public void run() {
		activity.backPressedOnce = false;
	}
	
}
