package com.rk;

class PictureBrowseRunnable implements Runnable {

	final PictureBrowseActivity activity;

	PictureBrowseRunnable(PictureBrowseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// Runs configureShare when posted or started on a thread.
		activity.configureShare();
	}

}
