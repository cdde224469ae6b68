package com.rk;

import android.content.DialogInterface;

class FontSizeChoiceListener implements android.content.DialogInterface.OnClickListener {
    final FontSizeClickListener owner;

    FontSizeChoiceListener(FontSizeClickListener fontSizeClickListener) {
        this.owner = fontSizeClickListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case 0:
                AppContext.fontSize = 3;
                break;
            case 1:
                AppContext.fontSize = 2;
                break;
            case 2:
                AppContext.fontSize = 1;
                break;
        }
    }
}
