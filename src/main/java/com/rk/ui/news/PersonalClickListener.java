/*
 * Opens the secondary menu of the host activity's sliding menu when clicked, through
 * PictureFragment's activity field.
 */
package com.rk.ui.news;

import android.view.View;

class PersonalClickListener implements View.OnClickListener {
    final PictureFragment owner;

    PersonalClickListener(PictureFragment pictureFragment) {
        this.owner = pictureFragment;
    }

    @Override
    public void onClick(View v) {
        owner.activity.slidingMenu.showSecondaryMenu();
    }
}
