package com.rk;

import android.view.View;

class PopBaseActionClickListener implements View.OnClickListener {
    final PopBaseActivity activity;

    PopBaseActionClickListener(PopBaseActivity popBaseActivity) {
        this.activity = popBaseActivity;
    }

    @Override
    public void onClick(View view) {
        activity.showCommentBoard();
    }
}
