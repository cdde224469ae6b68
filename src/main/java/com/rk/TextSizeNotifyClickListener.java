/*
 * Applies the chosen text size by calling notifyTextSizeChanged on the activity's webHelper,
 * whichever button was pressed.
 */
package com.rk;

import android.content.DialogInterface;

/**
 * 用于调整文字大小的消息通知对话框的点击监听器
 */
class TextSizeNotifyClickListener implements DialogInterface.OnClickListener
{

    final ArticActivity activity;

    TextSizeNotifyClickListener(ArticActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        activity.webHelper.notifyTextSizeChanged();
    }

}
