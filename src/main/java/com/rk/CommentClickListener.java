/*
 * Opens the comment screen for the current article, passing articleId as "plID" with the type
 * "Article".
 */
package com.rk;

import android.content.Intent;
import android.view.View;

//======== 评论按钮监听 ========

class CommentClickListener implements View.OnClickListener
{

final ArticActivity activity;

CommentClickListener(ArticActivity context)
{
    this.activity = context;
}

@Override
public void onClick(View v)
{
    Intent intent = new Intent( activity, PingLunActivity.class );
    intent.putExtra( "plID", activity.articleId );
    intent.putExtra( "plType", "Article" );
    activity.startActivity( intent );
    // This must follow startActivity so that the slide animation applies to this launch.
    activity.overridePendingTransition( R.anim.right_in, R.anim.no_move );
}

}
