/*
 * Back-button handler holding its LoginActivity. It keeps no state and leaves the animated finish
 * to the activity.
 */
package com.rk;

import android.view.View;

class LoginBackClickListener implements View.OnClickListener {

	final LoginActivity activity;

	LoginBackClickListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Closes LoginActivity through its animated finish.
		activity.finishWithAnimation();
	}

}
