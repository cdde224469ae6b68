/*
 * Shows one picture group as a swipeable pager with a caption, an index and a comment button over
 * it. onCreate wires the handler, views, listeners and popup, then initData either reads the group
 * from the local PictureBodyDao store or submits an online loader to the application's thread
 * pool. showPictures turns the group's "images" JSON into PictureInformation items, builds each
 * full address in one of two formats depending on where the data came from, and hands the list to
 * the pager adapter together with the shared handler. Single taps that neither move nor land near
 * the top or bottom edge toggle the caption and comment controls, while swipes and pinches pass
 * through unchanged.
 */
package com.rk;

import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rk.adapter.PictureBrowseAdapter;
import com.rk.dao.CommentDao;
import com.rk.dao.FavoritesDao;
import com.rk.dao.PictureBodyDao;
import com.rk.data.DataRow;
import com.rk.data.DataTable;
import com.rk.data.DataTableUtil;
import com.rk.data.PictureInformation;
import com.rk.util.ViewAnimUtils;
import com.rk.widget.picbrowse.HackyViewPager;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 图组浏览
 */
public class PictureBrowseActivity extends PopBaseActivity {

    private HackyViewPager viewPager; // 图集浏览
    TextView contentView; // 内容
    TextView indexView; // 索引
    private TextView titleView; // 标题
    private RelativeLayout footBackground; // 底色区域
    private RelativeLayout footLayout; // 标题和内容区域
    private PictureBrowseAdapter adapter; // 图组适配器
    private ProgressBar progressBar; // 进度条

    private String commentCount; // 评论数量
    TextView commentButton; // 右下角跳转评论
    private LinearLayout downloadLayout;

    /**
     * 图组数据、是否为本地数据
     */
    DataTable dataTable;
    /**
     * True when the group came from the local store; showPictures then reads each image from "src"
     * instead of "path" plus "filename".
     */
    private boolean hasData;

    /**
     * 当前图片序号
     */
    public int pageIndex;

    LayoutInflater inflater;
    /**
     * Filled only by showPictures, which appends to it without clearing, and then passed to the
     * adapter.
     */
    List<PictureInformation> pictures;
    public RKApplication application; // 全局threadpool

    /**
     * Position of the last single-pointer ACTION_DOWN, the reference point for the 5 px movement
     * test.
     */
    float downX;
    float downY;
    /**
     * 0 while the current single-finger gesture still counts as a tap; set to 1 by a second
     * pointer, a touch in the top or bottom band, or movement past 5 px.
     */
    int touchFlag = 0;

    float moveX = 0;
    float moveY = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.layout_picturebrowse);

        application = (RKApplication) this.getApplication();

        // The handler must exist before initData, because showPictures passes it to the adapter
        // and updateCommentCount posts to it.
        initHandler();
        initViews(); // 获取控件
        // popupView is inflated in initViews, so this lookup, and initListeners which uses
        // downloadLayout, must come after it.
        downloadLayout = (LinearLayout) popupView.findViewById(R.id.layout_pic_download);

        initListeners(); // 设置监听
        initPopupWindow();
        initData();

    }

    /**
     * 获取控件
     */
    private void initViews() {
        AppContext.currentPageName = "PictureBrowse";

        // 组ID，用于获取分组图片
        pictureId = getIntent().getStringExtra("PictureID");
        // 图组标题
        pictureTitle = getIntent().getStringExtra("PictureTitle");

        shareTitle = pictureTitle;
        shareUrl = "http://www.news.example/site/photo/" + pictureId
                + ".shtml";

        dataTable = new DataTable();
        popupView = this.getLayoutInflater().inflate(R.layout.pic_bro_pop_view, null);

        inflater = this.getLayoutInflater();
        pictures = new ArrayList<PictureInformation>();
        viewPager = (HackyViewPager) findViewById(R.id.picture_browse_vp);
        footBackground = (RelativeLayout) findViewById(R.id.nouse_layout_picturebrowse_foot_bg);
        footLayout = (RelativeLayout) findViewById(R.id.layout_picturebrowse_foot_titleandcoutent);
        commentButton = (TextView) findViewById(R.id.picture_browse_pl);
        titleView = (TextView) findViewById(R.id.picturebrowse_foot_title);
        contentView = (TextView) findViewById(R.id.picturebrowse_foot_content);
        indexView = (TextView) findViewById(R.id.picturebrowse_foot_index);
        progressBar = (ProgressBar) findViewById(R.id.picture_browse_pb);
        titleView.setText(pictureTitle);
        // May be null or empty; updateCommentCount then falls back to CommentDao.
        commentCount = getIntent().getStringExtra("CommentCount");
    }

    /**
     * 创建生成控制对象
     */
    private void initHandler() {
        handler = new PictureBrowseHandler(this);
    }

    /**
     * 设置监听
     */
    private void initListeners() {
        viewPager.setOnPageChangeListener(new PictureBrowsePageListener(this));
        downloadLayout.setOnClickListener(new PictureDownloadClickListener(this));

        commentButton.setOnClickListener(new PictureCommentClickListener(this));
    }


    /**
     * 初始化数据
     */
    private void initData() {
        // Starts at the first page, matching the "1/N" index that showPictures sets.
        pageIndex = 0;

        application.threadPool.submit(new PictureBrowseRunnable(this));

        // 获取图片组信息
        dataTable = loadLocalPictures();

        // 判断是否有本地图片组数据，如果有就去加载
        if (dataTable != null && dataTable.getRowCount() != 0) {
            // Local data is shown at once; the online branch only submits PictureDetailLoader
            // here, and this method does not call showPictures on that branch.
            hasData = true;
            // 加载分组图片
            showPictures();
        } else {
            // 在线读取图片组
            hasData = false;
            loadOnlinePictures();
        }

        // The favorite check runs on both branches, whether or not pictures are loaded yet.
        checkFavorite();

    }

    /**
     * 判断是否加入收藏
     */
    private void checkFavorite() {
        // 查询收藏数据库中是否存在此图片，查询关联字段是图片组id
        isFavourite = FavoritesDao.isFavorite(this, pictureId,
                AppContext.platform, "Picture");
        // 已收藏与未收藏显示不同图标
        if (isFavourite) {
            ((ImageButton) favouriteLayout
                    .findViewById(R.id.iv_article_popu_favourite))
                    .setImageResource(R.drawable.icon_r39_c23_s1);
            // The tag records the favorite state as 1 or 0 alongside the icon choice.
            favouriteLayout.setTag(1);
        } else {
            ((ImageButton) favouriteLayout
                    .findViewById(R.id.iv_article_popu_favourite))
                    .setImageResource(R.drawable.icon_r35_c23_s1);
            favouriteLayout.setTag(0);
        }
    }

    /**
     * 从本地获取图片内容
     */
    private DataTable loadLocalPictures() {
        // 从数据库中获取图组数据，图组id与收藏、评论关联字段一致
        return PictureBodyDao.getGroupBody(this, pictureId, "JSZT");

    }

    /**
     * 在线加载图片内容
     */
    private void loadOnlinePictures() {
        application.threadPool.submit(new PictureDetailLoader(this));
    }

    /**
     * 处理图组内容
     */
    final void showPictures() {

        // 解析图片组中的图集内容
        String imgsJson = dataTable.getDataRow(0).getString("images").replace("\\",
                "");

        // 解析Json转换DataTable
        DataTable pictureDataTable = DataTableUtil.string2DataTable(imgsJson);

        // The group JSON comes from row 0's "images" column with every backslash removed before
        // parsing, so the table needs at least one row; initData checks this on the local branch.
        for (int i = 0; i < pictureDataTable.getRowCount(); i++) {

            DataRow row = pictureDataTable.getDataRow(i);

            PictureInformation picture = new PictureInformation();

            // 取得图片地址
            String picPath;

            if (hasData) {
                picPath = "http://admin.news.example/cms/preview/site/"
                        + row.getString("src");
                // indexOf finds the first ".jpg", and index + 4 keeps those four characters.
                // Example: src "a/b.jpg?x=1" ends the path at "a/b.jpg"; a src without ".jpg"
                // gives -1 and keeps the whole path.
                int index = picPath.indexOf(".jpg");
                // 截掉.jpg之后的内容
                picture.setPath(index >= 0 ? picPath.substring(0, index + 4) : picPath);
            } else {
                // Online rows join "path" and "filename" directly, with no separator added between
                // them.
                picture.setPath("http://admin.news.example/cms/preview/site/"
                        + row.getString("path") + row.getString("filename"));
            }

            picture.setInfo(row.getString("info"));
            pictures.add(picture);
        }

        // The first picture's info becomes the share text; when it trims to empty or is the
        // literal "null", the group title is used instead. Example: info "  " trims to "" and is
        // replaced by the title.
        if (pictures.size() != 0) {
            shareContent = pictures.get(0).getInfo().trim();

            if ("null".equals(shareContent) || "".equals(shareContent.trim())) {
                shareContent = shareTitle;
            }

            contentView.setText("null".equals(shareContent) ? "" : shareContent);
            // Example: five pictures show "1/5".
            indexView.setText("1/" + pictures.size());
        }

        // Hidden even when the parsed list is empty.
        progressBar.setVisibility(ProgressBar.GONE);

        adapter = new PictureBrowseAdapter(this, pictures, handler);
        viewPager.setAdapter(adapter);
    }

    /**
     * 用于更新评论条数
     */
    public void updateCommentCount() {
        // Prefers the CommentCount extra and queries CommentDao, on the calling thread, only when
        // the extra is null or empty; the value travels as msg.obj with what set to 4. Example: an
        // extra of "12" sends "12" without a query.
        Message msg = new Message();
        msg.what = 4;
        if (commentCount == null || commentCount.equals("")) {
            msg.obj = CommentDao.getCommentTotal(pictureId);
        } else {
            msg.obj = commentCount;
        }
        handler.sendMessage(msg);
    }

    /**
     * 显示或隐藏底部控件
     */
    final void toggleControls() {
        // speakEdit's visibility alone decides the direction, and all four views are hidden or
        // shown together.
        if (speakEdit.getVisibility() == View.VISIBLE) {
            ViewAnimUtils.hideView(this,
                    R.anim.right_out, speakEdit);
            ViewAnimUtils.hideView(this,
                    R.anim.right_out, footBackground);
            ViewAnimUtils.hideView(this,
                    R.anim.left_out, footLayout);
            ViewAnimUtils.hideView(this,
                    R.anim.right_out_150, commentButton);
        } else {
            ViewAnimUtils.showView(this,
                    R.anim.right_in, speakEdit);
            ViewAnimUtils.showView(this,
                    R.anim.right_in, footBackground);
            ViewAnimUtils.showView(this,
                    R.anim.left_in, footLayout);
            ViewAnimUtils.showView(this,
                    R.anim.right_in_150, commentButton);
        }
    }

    /**
     * 结束当前显示图集的Activity
     */
    private void finishBrowse() {
        finish();
        // overridePendingTransition applies to the finish just requested, using right_out as the
        // exit animation.
        overridePendingTransition(R.anim.no_move, R.anim.right_out);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finishBrowse();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        // Runs before the pager and photo views see the event and always forwards it to super, so
        // gestures still reach them; it only decides whether a lifted finger counts as a tap.
        int count = ev.getPointerCount();
        // 表示多点触控
        if (count == 2) {
            // Two pointers mark a pinch; the flag stays 1 until the last finger lifts, so ending a
            // zoom never toggles the controls.
            touchFlag = 1;
        }
        // 表示单点触控
        if (count == 1) {

            Log.i("zl", ev.getY() + "");

            // The band test runs before the switch, so on ACTION_DOWN the reset below overwrites
            // it, and it decides taps only through the later MOVE and UP events. Example: with
            // screenHeight 1280, an up at y 1200 (above 1192) sets the flag and nothing toggles,
            // while a still tap at y 600 toggles the controls.
            if (ev.getY() < 150 || ev.getY() > AppContext.screenHeight - 88) {
                touchFlag = 1;
            }

            Log.i("info", "ac=" + ev.getAction());
            switch (ev.getAction()) {
                // 单点按下事件
                case MotionEvent.ACTION_DOWN:
                    touchFlag = 0;
                    downX = ev.getX();
                    downY = ev.getY();

                    break;
                // 单点抬起事件
                case MotionEvent.ACTION_UP:
                    Log.i("info", "fingerFlag=" + touchFlag);
                    if (touchFlag == 0) {
                        toggleControls();
                    }
                    // Reset after every single-pointer up, so the next gesture starts as a tap
                    // candidate.
                    touchFlag = 0;
                    break;
                // 滑动事件
                case MotionEvent.ACTION_MOVE:

                    moveX = ev.getX();
                    moveY = ev.getY();

                    // Movement beyond 5 px on either axis from the down point turns the gesture
                    // into a swipe.
                    if (Math.abs((downX - moveX)) > 5
                            || Math.abs((downY - moveY)) > 5)
                        touchFlag = 1;

                case MotionEvent.ACTION_CANCEL:
                    break;

                default:
                    break;
            }

        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Umeng SDk统计使用
     */
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    /**
     * Umeng SDk统计使用
     */
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

}
