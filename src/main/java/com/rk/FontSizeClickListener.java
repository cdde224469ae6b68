package com.rk;

import android.app.AlertDialog;
import android.view.View;

class FontSizeClickListener implements View.OnClickListener {
    final SettingActivity owner;

    FontSizeClickListener(SettingActivity settingActivity) {
        this.owner = settingActivity;
    }

    @Override
    public void onClick(View view) {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(owner);
        builder.setTitle("正文字体");
        String array[] = {"大号字", "中号字", "小号字"};
        builder.setSingleChoiceItems(array, 3 - AppContext.fontSize, new FontSizeChoiceListener(this));
        builder.setPositiveButton("确定", new FontSizeConfirmListener(this));
        builder.setNegativeButton("取消", new FontSizeConfirmListener(this));
        builder.show();
    }
}
