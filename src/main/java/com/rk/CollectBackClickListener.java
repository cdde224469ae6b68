/*
 * Back-button handler for CollectActivity that holds the activity it was built with and keeps no
 * state of its own.
 */
package com.rk;

import android.view.View;

//======== 返回操作 ========
class CollectBackClickListener implements View.OnClickListener
{

final CollectActivity activity;

CollectBackClickListener(CollectActivity context)
{
    this.activity = context;
}

/**
 * Any click, whatever the view, leaves the screen through finishWithAnimation.
 */
@Override
public void onClick(View v)
{
    // 退出操作
    activity.finishWithAnimation();
}

}
