/*
 * Relays a tap on a browsed picture to the adapter's handler as an empty message with what set to
 * 1.
 */
package com.rk.adapter;

import android.view.View;

class PictureBrowseClickListener implements View.OnClickListener {
	final PictureBrowseAdapter adapter;

	PictureBrowseClickListener(PictureBrowseAdapter adapter) {
		this.adapter = adapter;
	}

	public void onClick(View v) {

		adapter.handler.sendEmptyMessage(1);
	}
}
