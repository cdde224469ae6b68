package com.rk;

import android.view.View;

class PopBaseSubmitClickListener implements View.OnClickListener {
    final PopBaseActivity activity;

    PopBaseSubmitClickListener(PopBaseActivity popBaseActivity) {
        this.activity = popBaseActivity;
    }

    @Override
    public void onClick(View view) {
        activity.hideCommentBoard();
    }
}
