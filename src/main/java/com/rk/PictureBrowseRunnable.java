package com.rk;

class PictureBrowseRunnable implements Runnable {

	final PictureBrowseActivity activity;

	PictureBrowseRunnable(PictureBrowseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// Runs on the pool: configureShare, then the comment count, which may need the network.
		activity.configureShare();
		activity.updateCommentCount();
	}

}
