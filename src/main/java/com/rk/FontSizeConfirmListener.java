/*
 * Copies the pending size from FontSizeClickListener into the global AppContext.fontSize when 确定
 * is pressed, and updates the setting screen's label to match.
 */
package com.rk;

import android.content.DialogInterface;

class FontSizeConfirmListener implements android.content.DialogInterface.OnClickListener {
    final FontSizeClickListener owner;

    FontSizeConfirmListener(FontSizeClickListener fontSizeClickListener) {
        this.owner = fontSizeClickListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        AppContext.fontSize = owner.chosenSize;
        // The labels mirror the dialog: 1 is 小号字 (small), 2 is 中号字 (medium) and 3 is 大号字 (large);
        // any other value leaves the label unchanged.
        switch (AppContext.fontSize) {
            case 1:
                owner.owner.fontSizeValue.setText("小号字");
                break;
            case 2:
                owner.owner.fontSizeValue.setText("中号字");
                break;
            case 3:
                owner.owner.fontSizeValue.setText("大号字");
                break;
        }
    }
}
