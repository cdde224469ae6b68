/*
 * Opens the shared popup menu just below the tapped view, 2 pixels down; the menu's own listeners
 * close it.
 */
package com.rk;

import android.view.View;

class PopupShowClickListener implements View.OnClickListener {
    final PopBaseActivity activity;

    PopupShowClickListener(PopBaseActivity popBaseActivity) {
        this.activity = popBaseActivity;
    }

    @Override
    public void onClick(View view) {
        activity.popupWindow.showAsDropDown(view, 0, 2);
    }
}
