package com.rk;

import com.rk.dao.CommentDao;
import com.rk.data.ArticleData;
import com.rk.util.HttpUtils;
import com.rk.util.ResponseParser;

/**
 * Fills activity.articleData and reports through the handler: message 6 when there is no article
 * id, message 5 after a fetch, whether or not it succeeded.
 */
class ArticleLoadTask implements Runnable
{
    final ArticActivity activity;

    ArticleLoadTask(ArticActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            // A null, empty or "0" id skips the request and shows a placeholder title and date.
            if(activity.articleId == null || activity.articleId.equals("0") || activity.articleId.equals("")){
                activity.articleData = new ArticleData();
                activity.articleData.setTitle("暂无标题");
                activity.articleData.setStrPublishdate("暂无日期");
                activity.handler.sendEmptyMessage( 6 );
            }else{
                String url = "http://cms.example/cms/api/dataservice/getdata?password=YOUR_API_PASSWORD&datatype=article&columns=ID,Title,source,BodyText,CatalogID,PublishDate&loaddetail=true&id="
                        + activity.articleId;
                String content = HttpUtils.postRequest(activity, url);

                activity.articleData = ResponseParser.parseArticle(content);
                if(activity.articleData.getTitle() != null && !activity.articleData.getTitle().equals("")){
                    activity.shareTitle = activity.articleData.getTitle();
                    activity.articleData.setTitle(activity.articleData.getTitle());
                }else{
                    activity.articleData.setTitle("暂无标题");
                    activity.shareTitle = "示例资讯平台";
                }
                // shareContent is only filled when blank; an existing value is kept.
                if(activity.shareContent==null ||  "".equals(activity.shareContent.trim()))
                {
                    activity.shareContent = "文章来源：示例资讯平台";
                }
                activity.articleData.setId(activity.articleData.getId());
                if(activity.articleData.getStrPublishdate() != null && !activity.articleData.getStrPublishdate().equals("")){
                    activity.articleData.setPublishdate(activity.articleData.getPublishdate());
                }else{
                    activity.articleData.setStrPublishdate("暂无日期");
                }
                // parseInt throws on a null or non-numeric count; the catch then clears
                // articleData and sends message 5 itself.
                String commentCount = CommentDao.getCommentTotal( activity.articleId );
                //设置评论条数提示
                activity.articleData.setCommentcount(Integer.parseInt(commentCount));
                //调用消息队列进行评论条数更新
                activity.handler.sendEmptyMessage( 5 );
            }
        } catch (Exception e) {
            // Any failure leaves articleData null, which the handler shows as a network failure.
            activity.articleData = null;
            activity.handler.sendEmptyMessage( 5 );
        }
    }
}
