/*
 * Toggles the host activity's sliding menu when clicked, through the owning PictureFragment's
 * activity field.
 */
package com.rk.ui.news;

import android.view.View;

class NewClickListener implements View.OnClickListener {
    final PictureFragment owner;

    NewClickListener(PictureFragment pictureFragment) {
        this.owner = pictureFragment;
    }

    @Override
    public void onClick(View v) {
        owner.activity.slidingMenu.toggle();
    }
}
