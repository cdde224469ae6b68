/*
 * Shows the user's saved favourites in three tabs (文字稿 articles, 图片 pictures and 跟帖) inside one
 * ListView, with a sliding tab indicator, swipe gestures between tabs and an edit mode for
 * deleting several items at once. onStart calls loadData, which starts a LoadTableTask; the task
 * fills articleTable or pictureTable on a worker thread, then a show method binds a new adapter.
 * The 跟帖 tab instead queries FavoritesDao on the main thread in showGtList. One selectedItems list
 * serves whichever tab is current, indexed like that table's rows, and refreshSelection hands it
 * to that tab's adapter. Listener classes in the package drive the package-private methods such as
 * selectArticleTab, exitEditMode and deleteSelected.
 */
package com.rk;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rk.adapter.FavouriteArticleAdapter;
import com.rk.adapter.FavouriteCommentAdapter;
import com.rk.adapter.FavouritePictureAdapter;
import com.rk.dao.FavoritesDao;
import com.rk.data.DataTable;
import com.rk.util.ActivityUtils;
import com.rk.util.DensityUtil;
import com.rk.util.ViewAnimUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class CollectActivity extends Activity {
	//头部
	private ImageButton backButton;
	private TextView headerTitle;
	private Button editButton;
	
	/**
	 * Shown in place of listView when the current tab has no rows; the showEmpty methods set its
	 * text for each tab.
	 */
	private TextView emptyHint;
	private ListView listView;
	/**
	 * Each adapter is created anew whenever its show method finds rows; refreshSelection and
	 * updateCheckAll skip any adapter that is still null.
	 */
	private FavouriteArticleAdapter articleAdapter;//文字稿
	private FavouritePictureAdapter pictureAdapter;//图片
	private FavouriteCommentAdapter gtAdapter;//跟帖
	
	//edit按钮点击后的底部导航
	LinearLayout footerLayout;
	private Button reverseButton;
	private Button deleteButton;
	Button checkAllButton;
	private Button cancelButton;
	
	//多选复选框索引
	ArrayList<Boolean> selectedItems;
	
	//3个子频道
	private TextView articleTab;/** 文字稿 */
	private TextView pictureTab;/** 图片 */
	private TextView gtTab;/** 跟帖 */
	
	//当前显示的数据表
	DataTable articleTable;//文字稿
	DataTable pictureTable;//图片
	DataTable gtTable;//跟帖
	/**
	 * Tab the user last chose: 0 articles, 1 pictures, 2 跟帖. deleteSelected, refreshSelection,
	 * updateCheckAll, the swipe listener and LoadTableTask all branch on it.
	 */
	int currentTab;
	
	//幻灯式子频道标题
	private RelativeLayout tabLayout;
	private TextView tabIndicator = null;
	/**
	 * Current x offset of tabIndicator in pixels: 0, tabWidth or 2 * tabWidth. The next translate
	 * animation starts from it.
	 */
	private int indicatorOffset = 0;
	private int tabWidth = 0;
	
	//控制滑动操作
	private int touchDownX = 0;
	/**
	 * X of the last ACTION_DOWN on the list; it is compared with the ACTION_UP x to detect a
	 * swipe.
	 */
	private int touchStartX = 0;
	
	/** 界面显示的索引标签，为区别以上三个标签 */
	private int displayedTab;
	
	//当前是否是全选
	boolean editMode;
	
	// 面向应用
	public RKApplication application;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.layout_favourite);
		this.application = (RKApplication) getApplication();
		// 绑定
		this.initViews();
		this.bindListeners();
	}

	/**
	 * Loading here rather than in onCreate refreshes the current tab each time the activity
	 * becomes visible again.
	 */
	@Override
	protected void onStart() {
		// UI加载完成
		super.onStart();
		// 业务动作
		this.loadData();
	}
	
	//加载数据
	private void loadData(){
		editMode = false;
		// -1 matches no tab, so the next show method that finds rows rebuilds selectedItems for
		// the freshly loaded table.
		this.displayedTab = -1;
		// The task takes its tab from currentTab when it is constructed, so after a restart it
		// reloads whichever tab was last selected.
		new LoadTableTask(0).execute();
		

	}

	/** 视图绑定 */
	private void initViews() {
		currentTab = 0;
		AppContext.currentPageName = "FavouroteNews";
		// 实例化
		this.backButton = (ImageButton) findViewById(R.id.favourite_back);
		this.editButton = (Button) findViewById(R.id.favourite_edit);
		this.listView = (ListView) findViewById(R.id.listView_favourite);
		this.headerTitle = (TextView) findViewById(R.id.textView_main_header);
		this.articleTab = (TextView) findViewById(R.id.children_title_wz);
		this.pictureTab = (TextView) findViewById(R.id.children_title_tp);
		this.gtTab = (TextView) findViewById(R.id.children_title_gt);
		this.emptyHint = (TextView) findViewById(R.id.tvhint_favourite);
		
		//底部导航
		this.footerLayout = (LinearLayout) findViewById(R.id.linearlayout_fav_foot);
		this.reverseButton = (Button) findViewById(R.id.fav_foot_fanxuan);
		this.deleteButton = (Button) findViewById(R.id.fav_foot_delete);
		this.checkAllButton = (Button) findViewById(R.id.fav_foot_checkall_or_no);
		this.cancelButton = (Button) findViewById(R.id.fav_foot_cancle);
		
		// 幻灯标签
		this.tabIndicator = new TextView(this);
		this.tabIndicator.setText(getText(R.string.collect_article));
		this.tabIndicator.setGravity(Gravity.CENTER);
		// Indicator width is (screen width − 108 dp) / 2; e.g. if 108 dp is 216 px on a 720 px
		// screen, the width is (720 − 216) / 2 = 252 px.
		this.tabIndicator.setWidth((ActivityUtils.getScreenWidth(this)-DensityUtil.dpToPx(this, 108))/2);
		this.tabIndicator.setBackgroundResource(R.drawable.top_tab_list_comment);
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
		this.tabLayout = (RelativeLayout) findViewById(R.id.layout_favourite_children_header);
		this.tabLayout.addView(tabIndicator, layoutParams);
		// 设置文本
		this.headerTitle.setText(getText(R.string.title_my_collect));
		// Step between tab positions, derived from 84 dp instead of the indicator's 108 dp; e.g.
		// with 84 dp = 168 px on a 720 px screen the step is (720 − 168) / 2 = 276 px, so the
		// indicator sits at 0, 276 or 552 px.
		this.tabWidth = (ActivityUtils.getScreenWidth(this)-DensityUtil.dpToPx(this, 84))/2;
	}

	private void bindListeners() {
		// 头部的后退事件
		this.backButton.setOnClickListener(new CollectBackClickListener(this));
		
		// 编辑事件
		this.editButton.setOnClickListener(new CollectToggleListener(this));
		
		// 全选事件
		this.checkAllButton.setOnClickListener(new SelectAllListener(this));
		
		// 反选事件
		this.reverseButton.setOnClickListener(new InvertSelectionListener(this));
		
		// 取消编辑事件
		this.cancelButton.setOnClickListener(new ExitEditModeListener(this));
		
		// 删除事件
		this.deleteButton.setOnClickListener(new DeleteSelectedListener(this));
		
		// 子标签点击事件
		this.articleTab.setOnClickListener(new ArticleTabListener(this));
		this.pictureTab.setOnClickListener(new PictureTabListener(this));
		this.gtTab.setOnClickListener(new GtTabListener(this));
		// SwipeTabListener only watches touches and returns false, so scrolling, item clicks and
		// long clicks still reach the list.
		this.listView.setOnTouchListener(new SwipeTabListener());
		//列表点击事件
		this.listView.setOnItemClickListener(new CollectItemClickListener(this));
		//长按列表进入编辑模式
		this.listView.setOnItemLongClickListener(new CollectItemLongClickListener(this));
	}
	
	/** 点击文字稿标签 */
	final void selectArticleTab() {
		// Changing tabs leaves edit mode and hides the footer at once, without the bottom_out
		// animation used by exitEditMode.
		this.editMode = false;
		// 隐藏编辑模式的底部导航
		this.footerLayout.setVisibility(View.GONE);
		// 移动幻灯标签
		ViewAnimUtils.translateView(this.tabIndicator, indicatorOffset, 0, 0, 0);
		// Stored only after the animation call, because translateView needs the old offset as its
		// start point.
		this.indicatorOffset = 0;
		this.tabIndicator.setText(getText(R.string.collect_article));
		
		// Must be set before the task is constructed, since LoadTableTask copies currentTab in its
		// constructor.
		this.currentTab = 0;
		new LoadTableTask(0).execute();
		
	}
	/** 点击图片标签 */
	final void selectPictureTab() {
		this.editMode = false;
		// 隐藏编辑模式的底部导航
		this.footerLayout.setVisibility(View.GONE);
		// 移动幻灯标签
		ViewAnimUtils.translateView(this.tabIndicator, indicatorOffset, tabWidth, 0, 0);
		this.indicatorOffset = tabWidth;
		this.tabIndicator.setText(getText(R.string.collect_pic));
		// 加载内容
		this.currentTab = 1;
		// currentTab was set to 1 just above, so the task created here loads pictures.
		new LoadTableTask(1).execute();
		
	}
	
	/**点击跟帖标签*/
	final void selectGtTab() {
		this.editMode = false;
		// 隐藏编辑模式的底部导航
		this.footerLayout.setVisibility(View.GONE);
		// 移动幻灯标签
		ViewAnimUtils.translateView(this.tabIndicator, indicatorOffset, tabWidth*2, 0, 0);
		this.indicatorOffset = tabWidth*2;
		this.tabIndicator.setText(getText(R.string.collect_gt));
		// 加载内容
		this.currentTab = 2;
		
		// 跟帖 rows are read on the main thread here rather than through LoadTableTask.
		showGtList();
		
	}
	
	

	/** 显示文章收藏列表 */
	final void showArticleList() {
	
		// Reads articleTable as LoadTableTask or deleteSelected left it; a null or empty table
		// hides the list and shows the hint.
		if (this.articleTable == null || this.articleTable.getRowCount() == 0) {
			// 没有收藏内容
			this.showEmptyArticles();
		} else {
			// The selection is reset only when arriving from another tab, so redisplaying the same
			// tab keeps the existing checks.
			if (this.displayedTab != 0) {
				// 初始化多选框选择状态
				this.initSelection(this.articleTable.getRowCount());
			}

			this.listView.setVisibility(View.VISIBLE);
			this.emptyHint.setVisibility(View.GONE);
			this.articleAdapter = new FavouriteArticleAdapter(this,
					this.articleTable, R.layout.item_fav_article,false);
			this.listView.setAdapter(this.articleAdapter);

		}
		this.displayedTab = 0;
	}

	/** 显示图片收藏列表 */
	final void showPictureList() {
	
		if (this.pictureTable == null || this.pictureTable.getRowCount() == 0) {
			// 没有收藏内容
			this.showEmptyPictures();
		} else {
			if (this.displayedTab != 1) {
				// 初始化多选框选择状态
				this.initSelection(this.pictureTable.getRowCount());
			}

			this.listView.setVisibility(View.VISIBLE);
			this.emptyHint.setVisibility(View.GONE);
			this.pictureAdapter = new FavouritePictureAdapter(this,
					this.pictureTable, R.layout.item_fav_pic,false);
			this.listView.setAdapter(this.pictureAdapter);
		}
		this.displayedTab = 1;
	}
	
	/** 查询数据表，显示跟帖收藏列表 */
	final void showGtList() {
		// Queried on every call, so each visit to this tab reflects the current stored favourites.
		this.gtTable = FavoritesDao.getCommentFavorites(
				CollectActivity.this, AppContext.platform);
		if (this.gtTable == null || this.gtTable.getRowCount() == 0) {
			// 没有收藏内容
			this.showEmptyGt();
		} else {
			if (this.displayedTab != 2) {
				// 初始化多选框选择状态
				this.initSelection(this.gtTable.getRowCount());
			}

			this.listView.setVisibility(View.VISIBLE);
			this.emptyHint.setVisibility(View.GONE);
			this.gtAdapter = new FavouriteCommentAdapter(this,
					this.gtTable, R.layout.item_fav_gt,false);
			this.listView.setAdapter(this.gtAdapter);
		}
		this.displayedTab = 2;
	}
	
	/** 选择所有条目 */
	final void selectAll(){
		this.selectAllItems();
	}
	
	/** 取消选择所有条目 */
	final void deselectAll(){
		this.clearSelection();
	}
	/** 反转选择所有条目 */
	
	final void invertSelection(){
		this.toggleSelection();
	}
	
	/** 退出编辑模式，恢复正常模式 */
	final void exitEditMode(){
		this.editMode = false;
		//修改按钮文字
		this.checkAllButton.setText("全选");
		ViewAnimUtils.hideView(this, R.anim.bottom_out, footerLayout);
		//取消选择
		this.clearSelection();
		//更新列表显示
		this.updateCheckAll();
		
	}
	/** 删除编辑模式中被勾选的收藏 */
	final void deleteSelected(){
		// Rows are removed by index, pairing entry i of selectedItems with row i of the current
		// tab's table. The selection must therefore still match that table's row order when this
		// runs.
		this.editMode = false;
		//退出编辑模式
		ViewAnimUtils.hideView(this, R.anim.bottom_out, footerLayout);
		// Three separate checks; only the block for currentTab runs.
		if(this.currentTab==0){
			//删除文章
			for (int i = 0; i < this.selectedItems.size(); i++) {
				if(this.selectedItems.get(i)){
					// Articles and pictures are removed by their ID column, while 跟帖 rows use
					// FavoritesID with the type "PL".
					FavoritesDao.removeFavorite(this, "Article", this.articleTable.get(i).getString("ID"), AppContext.platform);
				}
			}
			//刷新列表
			this.articleTable = FavoritesDao.getArticleFavorites(
					this, AppContext.platform);
			// Reset to all unchecked with the new row count, so the indices line up with the
			// re-read table.
			this.initSelection(this.articleTable.getRowCount());//重新初始化复选框状态
			// The existing adapter is reused through setData. editMode is already false at this
			// point.
			this.articleAdapter.setData(this.articleTable, this.editMode);
			//检测列表是否为空
			if(this.articleTable==null || this.articleTable.getRowCount()==0){
				this.showEmptyArticles();
			}
			
		}
		if(this.currentTab==1){
			//删除图片
			for (int i = 0; i < this.selectedItems.size(); i++) {
				if(this.selectedItems.get(i)){
					FavoritesDao.removeFavorite(this, "Picture", this.pictureTable.get(i).getString("ID"), AppContext.platform);
				}
			}
			//刷新列表
			this.pictureTable = FavoritesDao.getPictureFavorites(
					this, AppContext.platform);
			this.initSelection(this.pictureTable.getRowCount());
			this.pictureAdapter.setData(this.pictureTable, this.editMode);
			//检测列表是否为空
			if(this.pictureTable==null || this.pictureTable.getRowCount()==0){
				this.showEmptyPictures();
			}
		}
		if(this.currentTab==2){
			//删除跟帖
			for (int i = 0; i < this.selectedItems.size(); i++) {
				if(this.selectedItems.get(i)){
					FavoritesDao.removeFavorite(this, "PL", this.gtTable.get(i).getString("FavoritesID"), AppContext.platform);
				}
			}
			//刷新列表
			this.gtTable = FavoritesDao.getCommentFavorites(
					this, AppContext.platform);
			this.initSelection(this.gtTable.getRowCount());//重新初始化复选框状态
			this.gtAdapter.setData(this.gtTable, this.editMode);
			//检测列表是否为空
			if(this.gtTable==null || this.gtTable.getRowCount()==0){
				this.showEmptyGt();
			}
		}
		
	}
	
	/** 初始化复选框选择状态 */
	private void initSelection(int size){
		// Builds a new list of size false entries; e.g. size 3 gives [false, false, false]. Size 0
		// gives an empty list, so the select, clear and toggle loops do nothing.
		this.selectedItems = new ArrayList<Boolean>(size);
		for (int i = 0; i < size; i++) {
			this.selectedItems.add(false);
		}
	}
	/** 清空所有条目选择 */
	private void clearSelection(){
		for (int i = 0; i < this.selectedItems.size(); i++) {
			this.selectedItems.set(i, false);
		}
		this.refreshSelection();
	}
	/** 选择所有条目 */
	private void selectAllItems(){
		for (int i = 0; i < this.selectedItems.size(); i++) {
			this.selectedItems.set(i, true);
		}
		this.refreshSelection();
	}
	/** 切换选择状态 */
	private void toggleSelection(){
		// Flips every entry; e.g. [true, false, false] becomes [false, true, true].
		for (int i = 0; i < this.selectedItems.size(); i++) {
			if(this.selectedItems.get(i)){
				this.selectedItems.set(i, false);
			}
			else{
				this.selectedItems.set(i, true);
			}
		}
		this.refreshSelection();
	}
	/** 刷新复选框选择状态 */
	final void refreshSelection(){
		// Only the current tab's adapter receives the selection, and only if it has already been
		// created.
		if(this.currentTab==0 && this.articleAdapter!=null){
			this.articleAdapter.setCheckedStates(this.selectedItems);
		}
		if(this.currentTab==1 && this.pictureAdapter!=null){
			this.pictureAdapter.setCheckedStates(this.selectedItems);
		}
		if(this.currentTab==2 && this.gtAdapter!=null){
			this.gtAdapter.setCheckedStates(this.selectedItems);
		}
	}
	
	/**更新全选策略*/
	final void updateCheckAll(){
		// exitEditMode has already set editMode to false, so there this call hides the
		// checkboxes.
		if(this.currentTab==0 && this.articleAdapter!=null){
			this.articleAdapter.setShowCheckbox(this.editMode);
		}
		if(this.currentTab==1 && this.pictureAdapter!=null){
			this.pictureAdapter.setShowCheckbox(this.editMode);
		}
		if(this.currentTab==2 && this.gtAdapter!=null){
			this.gtAdapter.setShowCheckbox(this.editMode);
		}
	}

	/**后退事件动画*/
	final void finishWithAnimation(){
		this.finish();
		// Called right after finish so the closing screen uses the right_out animation.
		this.overridePendingTransition(R.anim.no_move, R.anim.right_out);
	}
	
	/** 手机后退键处理 */
	public void onBackPressed() {
		super.onBackPressed();
		this.finishWithAnimation();
	}

	/** 显示没有文章收藏 */
	private void showEmptyArticles() {
		this.listView.setVisibility(View.GONE);
		this.emptyHint.setText(getText(R.string.collect_no_article));
		this.emptyHint.setVisibility(View.VISIBLE);
	}

	/** 显示没有图片收藏 */
	private void showEmptyPictures() {
		this.listView.setVisibility(View.GONE);
		this.emptyHint.setText(getText(R.string.collect_no_pic));
		this.emptyHint.setVisibility(View.VISIBLE);
	}
	
	/**显示没有跟帖收藏*/
	private void showEmptyGt(){
		this.listView.setVisibility(View.GONE);
		this.emptyHint.setText(getText(R.string.collect_no_gt));
		this.emptyHint.setVisibility(View.VISIBLE);
	}
	
	
	/** 文章标题、图片标签的左右滑动监听 */
	class SwipeTabListener implements View.OnTouchListener {
		public boolean onTouch(View v, MotionEvent event) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				touchDownX = (int) event.getX();
				touchStartX = (int) event.getX();
				break;
			case MotionEvent.ACTION_UP:
				int endX = (int) event.getX();
				Log.i("info", "start=" + touchStartX+ "end=" + endX);
				// A leftward swipe of more than 200 px moves one tab to the right; e.g. down at x
				// 500 and up at x 250 is 250 px, so tab 0 moves to tab 1. Tab 2 has no tab to its
				// right and ignores the swipe.
				if(touchStartX    - endX > 200){
					Log.i("info", "-->");
					if(currentTab==0){
						selectPictureTab();//文稿到图片
					}
					else if(currentTab==1){
						selectGtTab();//图片到跟帖
					}
					
				}
				// A rightward swipe of more than 200 px moves one tab to the left; e.g. down at x
				// 100 and up at x 400 moves tab 2 to tab 1. Tab 0 ignores it.
				if(endX-touchStartX    > 200){
					Log.i("info", "<--");
					if(currentTab==2){
						selectPictureTab();//跟帖到图片
					}
					else if(currentTab==1){
						selectArticleTab();//图片到文稿
					}
					
				}
				break;
			default:
				break;
			}
			// 不改变原有事件的分发
			return false;
		}
	}

	/** 获取表数据任务 */
	class LoadTableTask extends AsyncTask<String, Void, Object> {
		private int tabType;
		@Override
		protected DataTable doInBackground(String... params) {
			return this.loadTable(params);
		}

		@Override
		protected void onPostExecute(Object r) {
			this.applyTable((DataTable) r);
		}

		public LoadTableTask(int typeIndex) {
			// tabType is copied from currentTab at construction, so callers set currentTab before
			// creating the task.
			this.tabType = CollectActivity.this.currentTab;
		}

		/** 后台线程执行，加载当前标签的数据表 */
		protected DataTable loadTable(String... args) {
			// Runs on the worker thread and writes the activity's table field directly:
			// articleTable for tab 0, or pictureTable when currentTab is 1.
			if (this.tabType == 0) {
				CollectActivity.this.articleTable = FavoritesDao.getArticleFavorites(
						CollectActivity.this, AppContext.platform);
			} else if (CollectActivity.this.currentTab == 1) {
				CollectActivity.this.pictureTable = FavoritesDao.getPictureFavorites(
						CollectActivity.this, AppContext.platform);
			}

			return CollectActivity.this.pictureTable;
		}

		/**
		 * 表加载完毕，绑定到控件
		 * 
		 */
		protected void applyTable(DataTable table) {
			// The list to show is chosen from tabType and the live currentTab. The table passed in
			// is not read, because the show methods read the activity fields that loadTable
			// filled. A task whose tab is no longer shown changes nothing; the 跟帖 tab queries as
			// it is shown.
			if (this.tabType != CollectActivity.this.currentTab) {
				return;
			}
			if (this.tabType == 0) {
				showArticleList();
			} else if (CollectActivity.this.currentTab == 1) {
				showPictureList();
			} else if (this.tabType == 2) {
				showGtList();
			}

		}
	}
	
	/** 统计页面 */
	@Override
	protected void onResume() {		
		super.onResume();
		// The Umeng MobclickAgent onResume and onPause calls are paired to time this page for
		// analytics.
		MobclickAgent.onResume(this);
	}
	
	/** 统计页面 */
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	
}
