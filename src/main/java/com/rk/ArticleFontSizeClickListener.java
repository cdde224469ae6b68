/*
 * Click handler for ArticActivity that dismisses the activity's popupWindow and then opens its
 * dialog with id 0, the font-size choice.
 */
package com.rk;

import android.view.View;

class ArticleFontSizeClickListener implements View.OnClickListener
{

final ArticActivity activity;

ArticleFontSizeClickListener(ArticActivity activity)
{
    this.activity = activity;
}

@Override
public void onClick(View v)
{
    // Closes the popup first so it does not stay over dialog 0.
    activity.popupWindow.dismiss();
    // 显示对话框
    activity.showDialog( 0 );
}

}
