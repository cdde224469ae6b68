/*
 * Lists the comments of one article or picture group and offers a small popup menu for each
 * comment. The target comes from the "plID" and "plType" extras read in initData: a "Picture" type
 * fills pictureId and any other value fills articleId. onCreate finds the views and builds the
 * menu window and handler, while onStart sets up the love button, popup, listeners and a fresh
 * comment load, so returning to the screen reloads the list from index 0. onResume rechecks the
 * favorite state under the "PL" type.
 */
package com.rk;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.rk.adapter.CommentAdapter;
import com.rk.dao.FavoritesDao;
import com.rk.data.DataRow;
import com.rk.data.DataTable;
import com.rk.widget.ListViewWithFootViewOfLoadMore;
import com.umeng.analytics.MobclickAgent;

public class PingLunActivity extends PopBaseActivity {

	/**
	 * Static, so every instance of this activity shares it; initData resets it to 0 on each start.
	 */
	static int commentIndex = 0; // 评论索引;
	DataRow selectedRow;

	/**
	 * 评论信息
	 */
	ListViewWithFootViewOfLoadMore listView;
	TextView emptyView;
	CommentAdapter adapter;
	DataTable dataTable;

    private View commentMenuView;

	ProgressBar progressBar;
	private TextView hintView;
	View zdView;
	PopupWindow commentMenuWindow;

	private TextView likeView;
	private TextView replyView;
	private TextView copyView;

	LinearLayout loveLayout;

	String plId;
	String plType;

	public RKApplication application;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.layout_pl);

		application = (RKApplication) this.getApplication();

		initViews(); // 获取控件
		initHandler();
	}

	@Override
	protected void onStart() {
		// popupView is inflated in initViews during onCreate, so it exists here; the tag starts at
		// 0 on every start.
		loveLayout =(LinearLayout) popupView.findViewById(R.id.layout_article_foot_love);
		loveLayout.setTag(0);

		initPopupWindow();

		super.onStart();
		initListeners();
		initData();

	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);

		checkFavorite();

	}

	/**
	 * 获取控件
	 */
	private void initViews() {
		AppContext.currentPageName = "PingLun";

		listView = (ListViewWithFootViewOfLoadMore) findViewById(R.id.listView_pinglun);
		commentEdit = (EditText) this
				.findViewById(R.id.layout_article_messagebord_edit);
		emptyView = (TextView) findViewById(R.id.layout_pl_no_pinglun);
		hintView = (TextView) findViewById(R.id.zhezhao_tv_hint);
		progressBar = (ProgressBar) findViewById(R.id.zhezhao_pb);
		zdView = findViewById(R.id.rl_pl_zd);

		hintView.setText("评");


		popupView = getLayoutInflater().inflate(R.layout.pl_pop_view, null);

		if (commentMenuWindow == null) {

			commentMenuView = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE))
					.inflate(R.layout.layout_popuowindow, null);
			// Fixed at 356 by 108 pixels and created only once per activity instance.
			commentMenuWindow = new PopupWindow(commentMenuView, 356, 108);
		}
		commentMenuWindow.setFocusable(true);
		commentMenuWindow.setOutsideTouchable(true);
		// The empty BitmapDrawable background lets the focusable, outside-touchable window close
		// when the user touches outside it.
		commentMenuWindow.setBackgroundDrawable(new BitmapDrawable());

		likeView = (TextView) commentMenuView.findViewById(R.id.pl_popwin_ding);
		replyView = (TextView) commentMenuView.findViewById(R.id.pl_popwin_hf);
		copyView = (TextView) commentMenuView.findViewById(R.id.pl_popwin_copy);

		listView.setTag(1001);

	}

	private void initHandler() {
		// 控件生成对象
		handler = new PingLunHandler(this);

	}

	private void initListeners() {
		loveLayout.setOnClickListener(new LoveClickListener(this));
		copyView.setOnClickListener(new CopyClickListener(this));
		listView.setOnItemClickListener(new CommentItemClickListener(this));
	}

	/**
	 * 动态加载评论内容
	 */
	private void initData() {
		plId = getIntent().getStringExtra("plID");
		plType = getIntent().getStringExtra("plType");
		// The comment box posts to the article or picture group shown here.
		if ("Picture".equals(plType)) {
			pictureId = plId;
		} else {
			articleId = plId;
		}
		// Each call replaces the table and the adapter, so the list starts empty before
		// loadComments runs.
		commentIndex = 0;
		dataTable = new DataTable();
		adapter = new CommentAdapter(this, dataTable,
				R.layout.item_pinglun);
		listView.setAdapter(adapter);
		listView.setAdapterAndHandler(adapter, handler);

		loadComments();
	}

	/**
	 * 加载评论数据
	 */
	final void loadComments() {
		// Each call starts a new thread; nothing here waits for or stops an earlier one.
		Thread commentThread = new CommentLoadThread(this);
		commentThread.start();
	}

	/**
	 * 根据标示和id取得当前收藏状态
	 */
	private void checkFavorite() {
		// plId is set in onStart, which runs before onResume, so the lookup uses the current
		// extra.
		isFavourite = FavoritesDao.isFavorite(this, plId, AppContext.platform,
				"PL");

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
