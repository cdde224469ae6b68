/*
 * Handles taps on the favorites list. In edit mode a tap flips that row's selection flag and
 * refreshes the list. Otherwise the current tab decides what opens: tab 0 opens an article, tab 1
 * a picture group, and tab 2 looks up the favorite by its FavoritesID and opens an article or a
 * picture group by its prop1 type. The ID and Title, plus PublishDate for articles, travel as
 * intent extras.
 */
package com.rk;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.rk.dao.ArticleDao;
import com.rk.dao.PictureDao;
import com.rk.data.DataRow;

/**
 * 收藏Item点击事件
 */
class CollectItemClickListener implements AdapterView.OnItemClickListener
{

final CollectActivity activity;

CollectItemClickListener(CollectActivity context)
{
    this.activity = context;
}

@Override
public void onItemClick(AdapterView<?> parent, View view, int position,
        long id)
{
    if( activity.editMode )
    {
        // selectedItems is read and written by list position, so it needs an entry for every row
        // in the list.
        activity.selectedItems.set( position, !activity.selectedItems
                .get( position ) );
        activity.refreshSelection();
    }
    else
    {
        // 获取当前选中文章,并跳转到文章台
        DataRow tempRow = (DataRow)parent.getItemAtPosition( position );
        // 1、新闻收藏
        if( activity.currentTab == 0 )
        {
            Intent intent = new Intent( activity, ArticActivity.class );
            intent.putExtra( "id", tempRow.getString( "ID" ) );
            intent.putExtra( "ArticleTitle", tempRow.getString( "Title" ) );
            intent.putExtra( "ArticlePublishDate", tempRow.getString( "PublishDate" ) );
            activity.startActivity( intent );
        }
        // 2、图片收藏
        if( activity.currentTab == 1 )
        {
            Intent intent = new Intent( activity,
                    PictureBrowseActivity.class );
            intent.putExtra( "PictureID", tempRow.getString( "ID" ) );
            intent.putExtra( "PictureTitle", tempRow.getString( "Title" ) );
            activity.startActivity( intent );
        }
        //3、我的收藏 根据收藏的是新闻还是图说类型进入相应的新闻与图说
        if( activity.currentTab == 2) {
            // prop1 marks the favorite's type: "A" opens an article, "P" a picture group, and any
            // other value makes the tap do nothing.
            String collectType = tempRow.getString( "prop1" );
            // 新闻
            if (collectType.equals("A")) {
                // 查询该收藏对应的新闻，存在时打开
                DataRow articleRow = ArticleDao.getArticle(activity, tempRow.getString("FavoritesID"));

                // When the lookup returns null the tap does nothing.
                if(articleRow != null){
                    Intent intent = new Intent( activity, ArticActivity.class );
                    intent.putExtra("id", articleRow.getString("ID"));
                    intent.putExtra("ArticleTitle", articleRow.getString("Title"));
                    intent.putExtra("ArticlePublishDate", articleRow.getString("PublishDate"));
                    activity.startActivity(intent);
                }
            }
            if (collectType.equals("P")) {
                // 查询该收藏对应的图说，存在时打开
                DataRow pictureRow = PictureDao.getGroup(activity, tempRow.getString("FavoritesID"));
                if (pictureRow != null) {
                    Intent intent = new Intent(activity, PictureBrowseActivity.class);
                    intent.putExtra("PictureID", pictureRow.getString("ID"));
                    intent.putExtra("PictureTitle", pictureRow.getString("Title"));
                    activity.startActivity(intent);
                }
            }
        }
    }
}

}
