/*
 * Click handler that hides the comment board of the PopBaseActivity it was built with, whichever
 * view is clicked.
 */
package com.rk;

import android.view.View;

class HideCommentBoardClickListener implements View.OnClickListener {
    final PopBaseActivity activity;

    HideCommentBoardClickListener(PopBaseActivity popBaseActivity) {
        this.activity = popBaseActivity;
    }

    @Override
    public void onClick(View view) {
        activity.hideCommentBoard();
    }
}
