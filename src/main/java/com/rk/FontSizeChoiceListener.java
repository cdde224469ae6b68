/*
 * Records the radio item tapped in the font-size dialog without applying it; the list runs from
 * large to small, so item 0 maps to size 3, item 1 to 2 and item 2 to 1.
 */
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
                owner.chosenSize = 3;
                break;
            case 1:
                owner.chosenSize = 2;
                break;
            case 2:
                owner.chosenSize = 1;
                break;
        }
    }
}
