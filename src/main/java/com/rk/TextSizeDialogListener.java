/*
 * Maps the text-size dialog's choice to a WebView size: item 0 is larger, 1 normal and 2 smaller.
 */
package com.rk;

import android.content.DialogInterface;
import android.webkit.WebSettings;

//======== AlertDialog 监听类 ========
class TextSizeDialogListener implements DialogInterface.OnClickListener
{

final ArticActivity activity;

TextSizeDialogListener(ArticActivity context)
{
    this.activity = context;
}

public void onClick(DialogInterface dialog, int which)
{
    // This only stores the size; WebViews change once TextSizeManager notifies its observers, and
    // any other value of which leaves the size as it was.
    switch (which)
    {
        case 0:
            // 大字
            TextSizeManager.setTextSize( WebSettings.TextSize.LARGER );
            break;
        case 1:
            // 中字
            TextSizeManager.setTextSize( WebSettings.TextSize.NORMAL );
            break;
        case 2:
            // 小字
            TextSizeManager.setTextSize( WebSettings.TextSize.SMALLER );
            break;
    }
}

}
