/*
 * Opens the font-size dialog; FontSizeChoiceListener stores each tap in chosenSize, and
 * FontSizeConfirmListener applies it on 确定, while 取消 discards it.
 */
package com.rk;

import android.app.AlertDialog;
import android.view.View;

class FontSizeClickListener implements View.OnClickListener {
    final SettingActivity owner;
    /** The size tapped in the open dialog; 确定 makes it AppContext.fontSize. */
    int chosenSize;

    FontSizeClickListener(SettingActivity settingActivity) {
        this.owner = settingActivity;
    }

    @Override
    public void onClick(View view) {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(owner);
        builder.setTitle("正文字体");
        String array[] = {"大号字", "中号字", "小号字"};
        // Reset on each open, so confirming without a tap keeps the current size.
        chosenSize = AppContext.fontSize;
        // 3 - fontSize checks the current item; for example, size 2 checks index 1, 中号字.
        builder.setSingleChoiceItems(array, 3 - AppContext.fontSize, new FontSizeChoiceListener(this));
        builder.setPositiveButton("确定", new FontSizeConfirmListener(this));
        builder.setNegativeButton("取消", null);
        builder.show();
    }
}
