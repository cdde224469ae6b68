/*
 * Opens the registration screen from the login screen. It slides the new screen in from the right
 * while the login screen stays in place.
 */
package com.rk;

import android.content.Intent;
import android.view.View;

class RegisterClickListener implements View.OnClickListener {

	final LoginActivity activity;

	RegisterClickListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, RegeditActivity.class);
		activity.startActivity(intent);
		activity.overridePendingTransition(R.anim.right_in, R.anim.no_move);
	}

}
