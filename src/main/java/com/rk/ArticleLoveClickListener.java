/*
 * Click handler that toggles ArticActivity's love footer between two states. The state is kept in
 * the footer's tag as 1 or 0, the icon of its iv_article_popu_love button is swapped to match, and
 * the popup is then closed.
 */
package com.rk;

import android.view.View;
import android.widget.ImageButton;

class ArticleLoveClickListener implements View.OnClickListener
{

final ArticActivity activity;

ArticleLoveClickListener(ArticActivity context)
{
    this.activity = context;
}

@Override
public void onClick(View v)
{
    // Tag 1 flips the icon and tag to 0, any other value to 1; the tag must be an Integer before
    // the first click.
    if( (Integer)activity.loveFooter.getTag() == 1 )
    {
        // Both branches look the button up the same way, and only the drawable and the new tag
        // differ.
        ImageButton ibLove = (ImageButton)activity.loveFooter
                .findViewById( R.id.iv_article_popu_love );
        ibLove.setImageResource( R.drawable.icon_r35_c19_s1 );
        activity.loveFooter.setTag( 0 );
    }
    else
    {
        ImageButton ibLove = (ImageButton)activity.loveFooter
                .findViewById( R.id.iv_article_popu_love );
        ibLove.setImageResource( R.drawable.icon_r40_c19_s1 );
        activity.loveFooter.setTag( 1 );
    }
    // 关闭底部收藏
    activity.popupWindow.dismiss();
}

}
