/*
 * Shows one article in a WebView, with footer actions in a popup built by PopBaseActivity.
 * onCreate reads the article id, share link, summary and image from the launching intent. It then
 * configures the WebView and its text size, creates the ArticleHandler, and submits an
 * ArticleLoadTask to the application's thread pool. onStart wires the popup footers and sets the
 * favourite icon, and onCreateDialog builds the font-size chooser.
 */
package com.rk;

import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.rk.dao.FavoritesDao;
import com.rk.util.ToastUtil;
import com.rk.data.ArticleData;
import com.rk.data.DataRow;
import com.umeng.socialize.media.UMImage;

public class ArticActivity extends PopBaseActivity {
	ArticleData articleData;
	DataRow dataRow;
	LinearLayout loveFooter;
	private LinearLayout fontSizeFooter;
	ProgressBar progressBar;
	TextView plCountView;
	// 评论数和正文
	String commentCount;
	String bodyHtml;

	private WebSettings webSettings;
	TextSizeManager webHelper;
	private boolean loveState = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		articleId = getIntent().getStringExtra("id");
		shareUrl = getIntent().getStringExtra("currentUrl");
		shareContent = getIntent().getStringExtra("summary");
		// A null, empty or "0" id only shows a toast; the activity goes on and loads with that id.
		if (articleId == null || articleId.equals("0")
				|| articleId.equals("")) {
			ToastUtil.showToast(this, "找不到对应的文章");
		}

		String image = getIntent().getStringExtra("imageUrl");

		// Only an empty string falls back to the launcher icon. A null extra goes to UMImage as
		// is, because "".equals(null) is false.
		if ("".equals(image)) {
			shareImage = new UMImage(this, R.drawable.ic_launcher);
		} else {
			shareImage = new UMImage(this, image);
		}

		setContentView(R.layout.artic_content_view);
		webView = (WebView) this.findViewById(R.id.layout_article_webview);
		webView.setBackgroundColor(Color.parseColor("#EEEEEE"));
		// 设置横向滚动条不可见
		webView.setHorizontalScrollBarEnabled(false);
		webView.setWebViewClient(new ArticleWebViewClient(this));

		popupView = getLayoutInflater().inflate(R.layout.artic_pop_view, null);
		webSettings = webView.getSettings();
		webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		webSettings.setJavaScriptEnabled(true);
		webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
		webSettings.setDefaultTextEncodingName("utf-8");
		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		// fontSize 1, 2 and 3 map to smaller, normal and larger; any other value leaves the
		// WebView default size.
		switch (AppContext.fontSize) {
		case 1:
			webSettings.setTextSize(WebSettings.TextSize.SMALLER);
			break;
		case 2:
			webSettings.setTextSize(WebSettings.TextSize.NORMAL);
			break;
		case 3:
			webSettings.setTextSize(WebSettings.TextSize.LARGER);
			break;
		}
		// The shared TextSizeManager receives these settings, so text size changes made through it
		// can reach this WebView.
		webHelper = TextSizeManager.getInstance();
		webHelper.bindSettings(webSettings);
		plCountView = (TextView) findViewById(R.id.layout_article_plcount);
		// initHandler runs before the task is submitted, so the handler field is set before the
		// pool thread starts.
		initHandler();
		((RKApplication) getApplication()).threadPool
				.submit(new ArticleLoadTask(this));
	}

	@Override
	protected void onStart() {

		loveFooter = (LinearLayout) popupView
				.findViewById(R.id.layout_article_foot_love);
		fontSizeFooter = (LinearLayout) popupView
				.findViewById(R.id.layout_article_foot_fontsize);
		loveFooter.setTag(Integer.valueOf(0));
		bindListeners();// 绑定点击事件
		initPopupWindow();
		// 已收藏与未收藏显示不同图标
		isFavourite = FavoritesDao.isFavorite(this, articleId, AppContext.platform, "Article");
		((ImageButton) favouriteLayout.findViewById(R.id.iv_article_popu_favourite))
				.setImageResource(isFavourite ? R.drawable.icon_r39_c23_s1 : R.drawable.icon_r35_c23_s1);
		super.onStart();
	}



	/**
	 * Every id gets the same font-size dialog.
	 */
	@Override
	protected Dialog onCreateDialog(int id, Bundle args) {
		Dialog dialog = null;

		AlertDialog.Builder builder = new AlertDialog.Builder(this);

		builder.setTitle("正文字体");
		String[] stateList = { "大号字", "中号字", "小号字" };
		// The choices are listed largest first, so the checked index is 3 - fontSize. fontSize 3
		// checks index 0, 2 checks index 1 and 1 checks index 2.
		builder.setSingleChoiceItems(stateList, 3 - AppContext.fontSize,
				new TextSizeDialogListener(this));
		builder.setPositiveButton("确定", new TextSizeNotifyClickListener(this));
		// Cancel has no listener, so it only dismisses the dialog and leaves the choice unchanged.
		builder.setNegativeButton("取消", null);
		dialog = builder.create();

		return dialog;
	}

	private void initHandler() {
		handler = new ArticleHandler(this);
	}

	/**
	 * 给评论数和两个footer添加click事件
	 */
	private void bindListeners() {
		plCountView.setOnClickListener(new CommentClickListener(this));
		fontSizeFooter.setOnClickListener(new ArticleFontSizeClickListener(this));
		loveFooter.setOnClickListener(new ArticleLoveClickListener(this));
	}


}
