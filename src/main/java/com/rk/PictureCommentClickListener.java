/*
 * Opens the comment screen for the current picture group. It passes the group's id and the type
 * "Picture", and slides the new screen in from the right while the old one stays in place.
 */
package com.rk;

import android.content.Intent;
import android.view.View;

class PictureCommentClickListener implements View.OnClickListener {

	final PictureBrowseActivity activity;

	PictureCommentClickListener(PictureBrowseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, PingLunActivity.class);
		intent.putExtra("plID", activity.pictureId);
		intent.putExtra("plType", "Picture");
		activity.startActivity(intent);
		activity.overridePendingTransition(R.anim.right_in, R.anim.no_move);
	}

}
