/*
 * Applies background results to the article screen, chosen by msg.what: 1 loads the body from
 * dataRow, 2 shows a comment count passed in msg.obj, 3 and 4 toast the result of a comment
 * submission, and 5 and 6 fill title, date, source, count and body from articleData.
 * ArticleLoadTask sends 6 when there is no article id and 5 after each fetch attempt, leaving
 * articleData null when the fetch fails. Every case touches views, so this handler must be bound
 * to the UI thread's Looper.
 */
package com.rk;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.rk.util.ToastUtil;

class ArticleHandler extends Handler
{
    final ArticActivity activity;

    ArticleHandler(ArticActivity activity)
    {
        this.activity = activity;
    }

    public void handleMessage(Message msg)
    {
        super.handleMessage( msg );
        // 消息ID
        switch ( msg.what )
        {
            // 加载Content
            case 1:
                activity.speakEdit.setEnabled( true );
                activity.progressBar.setVisibility( View.GONE );
                // 加载WebView
                String bodyText = activity.dataRow.getString( "bodytext" );
                activity.bodyHtml = bodyText.replace( "/demo2/preview/News/", "http://cms.example/cms/preview/News/" );
                // 设置行距
                activity.bodyHtml = activity.bodyHtml.replace( "<p>", "<p style=\"line-height:25px;padding:15px;\">" );
                activity.webView.loadDataWithBaseURL( "", activity.bodyHtml, "text/html", "UTF-8", "" );
                break;

            // 显示评论数
            case 2:
                // msg.obj must be a String; it is stored in commentCount and shown as the count.
                activity.commentCount = (String)msg.obj;
                activity.plCountView.setText( "  " + activity.commentCount + "评论  " );
                break;

            // 提交成功
            case 3:
                ToastUtil.show( activity, activity.getText( R.string.msg_comment_submit_ok ).toString() );
                break;
            // 提交失败
            case 4:
                ToastUtil.show( activity, activity.getText( R.string.msg_comment_submit_faile ).toString() );
                break;
            // 调用消息队列进行评论条数更新
            case 5:
                // A null articleData means the load task's fetch failed, so only the network hint
                // is shown and the loading hint stays visible.
                if(null!=activity.articleData){
                    ((TextView)activity.findViewById(R.id.layout_article_title)).setText(activity.articleData.getTitle());
                    ((TextView)activity.findViewById(R.id.layout_article_date)).setText(activity.articleData.getStrPublishdate());
                    ((TextView)activity.findViewById(R.id.layout_article_source)).setText(activity.articleData.getSource());
                    activity.plCountView.setText(activity.articleData.getCommentcount()+"");
                    // A null or empty body falls back to the placeholder instead of loading a
                    // blank page.
                    if(activity.articleData.getBodytext() != null && !activity.articleData.getBodytext().equals("")){
                        activity.webView.loadDataWithBaseURL("", activity.articleData.getBodytext(), "text/html", "UTF-8", "");
                    }else{
                        activity.webView.loadDataWithBaseURL("", "<div style=\"line-height:30px !important;\">暂无内容</div>", "text/html", "UTF-8", "");
                    }
                    activity.findViewById(R.id.item_article_loading).setVisibility(View.INVISIBLE);//加载完成后，去掉提示语
                }else{
                    Toast.makeText(activity, "请检查网络", Toast.LENGTH_SHORT).show();
                }
                break;
            // There is no null check here because message 6 is sent only after articleData is set
            // with placeholder title and date; the body is always the placeholder.
            case 6://标题不存在发布时间不存在的情况
                ((TextView)activity.findViewById(R.id.layout_article_title)).setText(activity.articleData.getTitle());
                ((TextView)activity.findViewById(R.id.layout_article_date)).setText(activity.articleData.getStrPublishdate());
                ((TextView)activity.findViewById(R.id.layout_article_source)).setText(activity.articleData.getSource());
                activity.plCountView.setText(activity.articleData.getCommentcount()+"");
                activity.webView.loadDataWithBaseURL("", "<div style=\"line-height:30px !important;\">暂无内容</div>", "text/html", "UTF-8", "");
                activity.findViewById(R.id.item_article_loading).setVisibility(View.INVISIBLE);//加载完成后，去掉提示语
                break;
        }
    }
}
