/*
 * Lists the user's own 跟帖 entries from CommentDao and lets the user check and delete several of
 * them in an edit mode. The footer buttons are animated by separate views that fly between the
 * edit button and the footer. onStart calls loadData, which queries CommentDao on the main thread
 * and binds a new FavouriteCommentAdapter. selectedItems holds one Boolean per row and is passed
 * to that adapter after every change. Listener classes in the package call the package-private
 * methods. animateButtonIn and animateButtonOut move animButton1–4 and restore visibility in their
 * AnimationListeners.
 */
package com.rk;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.rk.adapter.FavouriteCommentAdapter;
import com.rk.dao.CommentDao;
import com.rk.data.DataTable;
import com.rk.util.ViewAnimUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class GTActivity extends Activity {
	// 头部
	private ImageButton backButton;
	private TextView headerTitle;
	private Button editButton;

	private TextView emptyHint;
	private ListView listView;
	// 跟帖列表适配器
	FavouriteCommentAdapter gtAdapter;

	// edit按钮点击后的底部导航
	LinearLayout footerLayout;
	Button reverseButton;
	Button deleteButton;
	Button checkAllButton;
	Button cancelButton;

	// 编辑按钮展开的动画按钮
	Button animButton1;
	Button animButton2;
	Button animButton3;
	Button animButton4;

	// 全选按钮点击状态
	boolean editMode;

	// 多选框索引
	ArrayList<Boolean> selectedItems;

	// 面向应用
	public RKApplication application;

	//当前显示的数据表
	DataTable gtTable;//跟帖

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.layout_gt);
		// 绑定
		this.initViews();
		this.bindListeners();
		this.application = (RKApplication) getApplication();
	}

	@Override
	protected void onStart() {
		// UI加载完成
		super.onStart();
		// 业务动作
		this.loadData();
	}

	// 加载数据
	private void loadData() {
		this.editMode = false;
		this.loadGtList();

	}

	/** 视图绑定 */
	private void initViews() {
		AppContext.currentPageName = "GT";
		// 实例化
		this.backButton = (ImageButton) findViewById(R.id.favourite_back);
		this.editButton = (Button) findViewById(R.id.favourite_edit);
		this.listView = (ListView) findViewById(R.id.listView_gt);
		this.headerTitle = (TextView) findViewById(R.id.textView_main_header);
		this.emptyHint = (TextView) findViewById(R.id.tvhint_gt);

		// 底部导航
		this.footerLayout = (LinearLayout) findViewById(R.id.linearlayout_gt_foot);
		this.reverseButton = (Button) findViewById(R.id.gt_foot_fanxuan);
		this.deleteButton = (Button) findViewById(R.id.gt_foot_delete);
		this.checkAllButton = (Button) findViewById(R.id.gt_foot_checkall_or_no);
		this.cancelButton = (Button) findViewById(R.id.gt_foot_cancle);

		// 动画按钮
		this.animButton1 = (Button) findViewById(R.id.gt_btn_anim1);
		this.animButton2 = (Button) findViewById(R.id.gt_btn_anim2);
		this.animButton3 = (Button) findViewById(R.id.gt_btn_anim3);
		this.animButton4 = (Button) findViewById(R.id.gt_btn_anim4);

		// 设置文本
		this.headerTitle.setText(getText(R.string.title_my_gt));
	}

	private void bindListeners() {
		// 头部的后退事件
		this.backButton.setOnClickListener(new GtBackClickListener(this));

		// 编辑事件
		this.editButton.setOnClickListener(new GtEditModeClickListener(this));

		// 全选事件
		this.checkAllButton.setOnClickListener(new GtSelectAllClickListener(this));

		// 反选事件
		this.reverseButton.setOnClickListener(new GtInvertClickListener(this));

		// 取消编辑事件
		this.cancelButton.setOnClickListener(new GtCancelClickListener(this));

		// 删除事件
		this.deleteButton.setOnClickListener(new GtDeleteClickListener(this));

		this.listView.setOnItemClickListener(new GtItemClickListener(this));
		this.listView.setOnItemLongClickListener(new GtItemLongClickListener(this));
	}

	/** 显示我的跟帖列表 */
	final void loadGtList() {
		// A null or empty result shows the hint and leaves any previous adapter and selection in
		// place.
		this.gtTable = CommentDao.getUserComments(this, AppContext.platform);
		if (this.gtTable == null || this.gtTable.getRowCount() == 0) {
			// 没有收藏内容
			this.showEmptyHint();
		} else {
			// selectedItems is created the first time and again whenever the row count changed,
			// e.g. after a comment was posted elsewhere.
			if (this.selectedItems == null || this.selectedItems.size() != this.gtTable.getRowCount()) {
				// 初始化多选框选择状态
				this.initSelection(this.gtTable.getRowCount());
			}

			this.listView.setVisibility(View.VISIBLE);
			this.emptyHint.setVisibility(View.GONE);
			// A new adapter is created on each load, so it starts from the table just read.
			this.gtAdapter = new FavouriteCommentAdapter(this, this.gtTable,
					R.layout.item_fav_gt, false);
			this.listView.setAdapter(this.gtAdapter);
		}

	}

	/** 选择所有条目 */
	final void selectAll() {
		this.selectAllItems();
	}

	/** 取消选择所有条目 */
	final void deselectAll() {
		this.clearSelection();
	}

	/** 反转选择所有条目 */

	final void invertSelection() {
		this.toggleSelection();
	}

	/** 退出编辑模式，恢复正常模式 */
	final void exitEditMode() {
		// The four footer buttons are hidden at once, and animButton1–4 fly from their positions
		// to the edit button. The flights last 400, 600, 800 and 1000 ms.
		this.editMode = false;
		this.checkAllButton.setText("全选");
		// 隐藏按钮
		this.checkAllButton.setVisibility(View.INVISIBLE);
		this.cancelButton.setVisibility(View.INVISIBLE);
		this.deleteButton.setVisibility(View.INVISIBLE);
		this.reverseButton.setVisibility(View.INVISIBLE);
		// 按钮动画依次播放
		this.animateButtonOut(this.animButton1, this.reverseButton, 400, 0);
		this.animateButtonOut(this.animButton2, this.deleteButton, 600, 1);
		this.animateButtonOut(this.animButton3, this.cancelButton, 800, 2);
		this.animateButtonOut(this.animButton4, this.checkAllButton, 1000, 3);

		// The footer slides out while the button flights play.
		ViewAnimUtils.hideView(this, R.anim.bottom_out,
				footerLayout);
		// 取消选择
		this.clearSelection();
		// 更新列表显示
		this.gtAdapter.setShowCheckbox(this.editMode);
	}

	/** 删除编辑模式中被勾选的收藏 */
	final void deleteSelected() {
		// 删除跟帖
		for (int i = 0; i < this.selectedItems.size(); i++) {
			// Entry i of the selection is paired with row i of gtTable, and that row is deleted by
			// its relaID.
			if (this.selectedItems.get(i)) {
				CommentDao.deleteComment(this, AppContext.platform, this.gtTable
						.get(i).getString("relaID"));
			}
		}
		// 退出编辑模式, after the loop that reads the selection it clears
		this.exitEditMode();
		// 刷新列表
		this.gtTable = CommentDao.getUserComments(this, AppContext.platform);
		// A new all-unchecked selection is sized to the re-read table. setData then redraws with
		// editMode set to false by exitEditMode.
		this.initSelection(this.gtTable.getRowCount());// 重新初始化复选框状态
		this.gtAdapter.setData(this.gtTable, this.editMode);
		// 检测列表是否为空
		if (this.gtTable == null || this.gtTable.getRowCount() == 0) {
			this.showEmptyHint();
		}
	}

	/** 初始化复选框选择状态 */
	private void initSelection(int size) {
		// Builds size false entries; e.g. size 2 gives [false, false]. A size of 0 leaves the
		// loops below with nothing to do.
		this.selectedItems = new ArrayList<Boolean>(size);
		for (int i = 0; i < size; i++) {
			this.selectedItems.add(false);
		}
	}

	/** 清空所有条目选择 */
	private void clearSelection() {
		for (int i = 0; i < this.selectedItems.size(); i++) {
			this.selectedItems.set(i, false);
		}
		this.gtAdapter.setCheckedStates(this.selectedItems);
	}

	/** 选择所有条目 */
	private void selectAllItems() {
		for (int i = 0; i < this.selectedItems.size(); i++) {
			this.selectedItems.set(i, true);
		}
		this.gtAdapter.setCheckedStates(this.selectedItems);
	}

	/** 切换选择状态 */
	private void toggleSelection() {
		// Flips every entry; e.g. [false, true] becomes [true, false].
		for (int i = 0; i < this.selectedItems.size(); i++) {
			if (this.selectedItems.get(i)) {
				this.selectedItems.set(i, false);
			} else {
				this.selectedItems.set(i, true);
			}
		}
		this.gtAdapter.setCheckedStates(this.selectedItems);
	}

	/** 后退事件动画 */
	final void finishWithAnimation() {
		this.finish();
		this.overridePendingTransition(R.anim.no_move, R.anim.right_out);
	}

	/** 手机后退键处理 */
	public void onBackPressed() {
		super.onBackPressed();
		this.finishWithAnimation();
	}

	/** 显示没有跟帖收藏 */
	private void showEmptyHint() {
		this.listView.setVisibility(View.GONE);
		this.emptyHint.setText(getText(R.string.collect_no_gt));
		this.emptyHint.setVisibility(View.VISIBLE);
	}

	/** 播放按钮显现动画 */
	final void animateButtonIn(Button fromButton, Button toButton,
			long duration, int number) {
		// 待播放按钮
		Button animButton = fromButton;
		// 获取编辑按钮的位置
		int[] locationFrom = new int[2];
		// Start point of the flight is the edit button on screen, and the end point is toButton's
		// position in the window.
		this.editButton.getLocationOnScreen(locationFrom);
		int fromx = locationFrom[0];
		int fromy = locationFrom[1];

		// 获取工具栏按钮的位置
		int[] locationTo = new int[2];
		toButton.getLocationInWindow(locationTo);
		int tox = locationTo[0];
		int toy = locationTo[1];

		// 显示按钮
		animButton.setVisibility(View.VISIBLE);
		AnimationSet animationSet = new AnimationSet(true);
		// The coordinates are passed as TranslateAnimation deltas, which are relative to
		// animButton's own layout position. Both y values are shifted by 44 px, the same shift
		// used in animateButtonOut.
		Animation translateAnimation = new TranslateAnimation(fromx, tox, fromy
				- 44, toy - 44);
		translateAnimation.setDuration(duration);

		AlphaAnimation alphaAnimation1 = new AlphaAnimation(0.1f, 1.0f);
		// The fade-in lasts number * 200 ms; for number 0 it has zero length.
		alphaAnimation1.setDuration(number * 200);

		animationSet.setInterpolator(this, R.anim.interpolator_over_t1);// 设置插值器
		// When the set ends, the listener makes the real footer button visible and removes
		// animButton number.
		animationSet.setAnimationListener(new ShowButtonListener(number));
		animationSet.addAnimation(translateAnimation);
		animationSet.addAnimation(alphaAnimation1);

		animButton.setAnimation(animationSet);
		animationSet.startNow();
	}

	/** 播放按钮消失动画 */
	private void animateButtonOut(Button fromButton, Button toButton,
			long duration, int number) {
		Button animButton = fromButton;
		// 获取编辑按钮的位置
		int[] locationTo = new int[2];
		this.editButton.getLocationOnScreen(locationTo);
		int tox = locationTo[0];
		int toy = locationTo[1];

		// 获取工具栏按钮的位置
		int[] locationFrom = new int[2];
		toButton.getLocationInWindow(locationFrom);
		int fromx = locationFrom[0];
		int fromy = locationFrom[1];

		// 显示按钮
		animButton.setVisibility(View.VISIBLE);
		AnimationSet animationSet = new AnimationSet(true);
		// Same 44 px y shift as animateButtonIn, so the return path mirrors the outward one.
		Animation translateAnimation = new TranslateAnimation(fromx, tox, fromy
				- 44, toy - 44);
		translateAnimation.setDuration(duration);

		AlphaAnimation alphaAnimation1 = new AlphaAnimation(1.0f, 0);
		alphaAnimation1.setDuration(400);
		// Each fade lasts 400 ms and starts number * 200 ms late. E.g. number 3 fades from 600 to
		// 1000 ms, finishing with its 1000 ms flight. Number 0 fades from 0 to 400 ms, also
		// matching its flight.
		alphaAnimation1.setStartOffset(number * 200);// 错开

		animationSet.setInterpolator(AnimationUtils.loadInterpolator(this,
				android.R.anim.accelerate_interpolator));// 设置插值器
		animationSet.setAnimationListener(new HideButtonListener(number));
		animationSet.addAnimation(translateAnimation);
		animationSet.addAnimation(alphaAnimation1);

		animButton.setAnimation(animationSet);
		animationSet.startNow();
	}

	/**
	 * buttonIndex 0–3 picks which real button to show and which animButton to remove; any other
	 * value does nothing.
	 */
	private class ShowButtonListener implements Animation.AnimationListener {
		private int buttonIndex;

		public ShowButtonListener(int num) {
			this.buttonIndex = num;
		}

		public void onAnimationEnd(Animation animation) {

			// 恢复正式按钮，删除动画按钮
			if (this.buttonIndex == 0) {
				GTActivity.this.reverseButton.setVisibility(View.VISIBLE);
				GTActivity.this.animButton1.setVisibility(View.GONE);
			}
			if (this.buttonIndex == 1) {
				GTActivity.this.deleteButton.setVisibility(View.VISIBLE);
				GTActivity.this.animButton2.setVisibility(View.GONE);
			}
			if (this.buttonIndex == 2) {
				GTActivity.this.cancelButton.setVisibility(View.VISIBLE);
				GTActivity.this.animButton3.setVisibility(View.GONE);
			}
			if (this.buttonIndex == 3) {
				GTActivity.this.checkAllButton.setVisibility(View.VISIBLE);
				GTActivity.this.animButton4.setVisibility(View.GONE);
			}

		}

		public void onAnimationRepeat(Animation animation) {

		}

		public void onAnimationStart(Animation animation) {

		}

	}

	/**
	 * Only removes the animButton; the real footer buttons stay invisible, as exitEditMode left
	 * them.
	 */
	private class HideButtonListener implements Animation.AnimationListener {
		private int buttonIndex;

		public HideButtonListener(int num) {
			this.buttonIndex = num;
		}

		public void onAnimationEnd(Animation animation) {

			if (this.buttonIndex == 0) {
				GTActivity.this.animButton1.setVisibility(View.GONE);
			}
			if (this.buttonIndex == 1) {
				GTActivity.this.animButton2.setVisibility(View.GONE);
			}
			if (this.buttonIndex == 2) {
				GTActivity.this.animButton3.setVisibility(View.GONE);
			}
			if (this.buttonIndex == 3) {
				GTActivity.this.animButton4.setVisibility(View.GONE);
			}
		}

		public void onAnimationRepeat(Animation animation) {

		}

		public void onAnimationStart(Animation animation) {

		}

	}
	

	/** 统计页面 */
	@Override
	protected void onResume() {		
		super.onResume();
		// Umeng analytics page timing, paired with onPause below.
		MobclickAgent.onResume(this);
	}
	
	/** 统计页面 */
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

}
