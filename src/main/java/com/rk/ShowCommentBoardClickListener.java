/*
 * Click handler that shows the comment board of the PopBaseActivity it was built with. It is the
 * counterpart of HideCommentBoardClickListener.
 */
package com.rk;

import android.view.View;

class ShowCommentBoardClickListener implements View.OnClickListener {
    final PopBaseActivity activity;

    ShowCommentBoardClickListener(PopBaseActivity popBaseActivity) {
        this.activity = popBaseActivity;
    }

    @Override
    public void onClick(View view) {
        activity.showCommentBoard();
    }
}
