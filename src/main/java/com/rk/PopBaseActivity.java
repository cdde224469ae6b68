/*
 * Shared base for detail pages. onCreate reads the picture ID and titles from the intent and keeps
 * the application object. initPopupWindow finds the bottom-bar and comment-board views, builds the
 * popup menu from popupView and binds click listeners. configureShare builds the share service
 * from the share fields; onActivityResult hands sign-on results to that service, so configureShare
 * has to have run before any such result arrives. sendComment hands comment text to the
 * application's thread pool.
 */
package com.rk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.rk.util.ViewAnimUtils;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.RequestType;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.media.CircleShareContent;
import com.umeng.socialize.media.QQShareContent;
import com.umeng.socialize.media.QZoneShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.WeiXinShareContent;
import com.umeng.socialize.sso.QZoneSsoHandler;
import com.umeng.socialize.sso.SinaSsoHandler;
import com.umeng.socialize.sso.TencentWBSsoHandler;
import com.umeng.socialize.sso.UMSsoHandler;

/**
 * Base for pages with a bottom bar, comment board and popup menu. A subclass must call
 * setContentView and assign popupView before initPopupWindow, because it looks views up in both.
 */
public class PopBaseActivity extends Activity {
	private ImageButton commentCancelButton;
	protected EditText commentEdit;
	private ImageButton commentSubmitButton;
	private View commentBoard;

	/**
	 * Supplied by a subclass. The favourite and share entries are found inside it, not in the
	 * content view, and it becomes the popup's content.
	 */
	protected View popupView;
	/**
	 * The title, text, URL and image here are copied into the share service by configureShare, so
	 * they need their values before it is called.
	 */
	protected String shareTitle;
	protected String shareContent;
	protected String shareUrl;
	public UMImage shareImage;

	private ImageButton backButton;
	protected LinearLayout shareLayout;
	
	protected EditText speakEdit;
	private ImageButton menuButton;
	protected LinearLayout favouriteLayout;
	protected PopupWindow popupWindow;
	protected boolean isFavourite;
	protected String articleId;

	protected RKApplication app;
	protected Handler handler;

	protected WebView webView;
	protected String articleTitle;
	protected String pictureId;
	protected String pictureTitle;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// shareService is assigned only in configureShare. A request code with no registered
		// handler yields null and is ignored.
		UMSsoHandler ssoHandler = shareService.getConfig().getSsoHandler(requestCode);
		if (ssoHandler != null) {
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Extras missing from the intent leave these fields null. The keys differ in case, so
		// callers must match them exactly.
		pictureId = getIntent().getStringExtra("PictureID");
		pictureTitle = getIntent().getStringExtra("PictureTitle");
		articleTitle = getIntent().getStringExtra("articleTitle");
		// The cast holds only when the manifest names RKApplication as the application class.
		app = (RKApplication) getApplication();
	}

	protected void initPopupWindow() {
		menuButton = (ImageButton) findViewById(R.id.popMenu);
		backButton = (ImageButton) findViewById(R.id.layout_article_foot_back);
		commentSubmitButton = (ImageButton) findViewById(R.id.layout_article_messagebord_submit);
		commentCancelButton = (ImageButton) findViewById(R.id.layout_article_messagebord_cancle);
		commentBoard = findViewById(R.id.layout_article_messagebord);
		speakEdit = (EditText) findViewById(R.id.layout_article_foot_speak);
		// Long-press is turned off on the speak field; its plain click is handled by the listener
		// set in bindListeners.
		speakEdit.setLongClickable(false);
		commentEdit = (EditText) findViewById(R.id.layout_article_messagebord_edit);
		favouriteLayout = (LinearLayout) popupView.findViewById(R.id.layout_article_foot_favourite);
		shareLayout = (LinearLayout) popupView.findViewById(R.id.layout_article_foot_share);
		// Passing true makes the popup focusable from construction; setFocusable below repeats it.
		popupWindow = new PopupWindow(popupView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, true);
		// The transparent color drawable gives the popup a background that draws nothing visible.
		popupWindow.setBackgroundDrawable(getResources().getDrawable(R.color.transparent));
		popupWindow.setFocusable(true);
		popupWindow.setTouchable(true);
		popupWindow.setOutsideTouchable(true);

		// Runs last because bindListeners dereferences every view found above.
		bindListeners();
	}

	/**
	 * Null until configureShare runs.
	 */
	UMSocialService shareService;

	/**
	 * 配置分享平台参数</br>
	 */
	void configureShare() {
		shareService = UMServiceFactory.getUMSocialService("com.zk.share", RequestType.SOCIAL);

		String appID = "YOUR_WX_APP_ID";
		
		// 添加微信平台
		shareService.getConfig().supportWXPlatform(this, appID, shareUrl).setWXTitle(shareTitle);
		// 支持微信朋友圈
		shareService.getConfig().supportWXCirclePlatform(this, appID, shareUrl).setCircleTitle(shareTitle);

		// 添加 qzone 平台
		String qzoneAppID = "YOUR_QQ_APP_ID";
		String qzoneAppKey = "YOUR_QQ_APP_KEY";
		QZoneSsoHandler qZoneSsoHandler = new QZoneSsoHandler(this, qzoneAppID, qzoneAppKey);
		// setTargetUrl is called on the class, not on the handler instance just created.
		QZoneSsoHandler.setTargetUrl(shareUrl);
		shareService.getConfig().setSsoHandler(qZoneSsoHandler);
		
		String qqAppID = "YOUR_QQ_APP_ID";
		String qqAppKey = "YOUR_QQ_APP_KEY";
		// 添加qq平台
		shareService.getConfig().supportQQPlatform(this, qqAppID, qqAppKey, shareUrl);
		// 设置分享内容
		WeiXinShareContent weixinContent = new WeiXinShareContent(shareImage);
		weixinContent.setShareContent(shareContent);
		shareService.setShareMedia(weixinContent);

		// 设置朋友圈分享的内容
		CircleShareContent circleMedia = new CircleShareContent(shareImage);
		circleMedia.setShareContent(shareContent);
		shareService.setShareMedia(circleMedia);

		// 新浪微博
		shareService.getConfig().setSinaSsoHandler(new SinaSsoHandler());
		// 腾讯微博
		shareService.getConfig().setTencentWBSsoHandler(new TencentWBSsoHandler());

		QZoneShareContent qzone = new QZoneShareContent();
		// 设置分享文字
		qzone.setShareContent(shareContent);
		// 设置点击消息的跳转URL
		qzone.setTargetUrl(shareUrl);
		// 设置分享内容的标题
		qzone.setTitle(shareTitle);
		// 设置分享图片
		qzone.setShareImage(shareImage);
		shareService.setShareMedia(qzone);

		// 设置QQ分享内容
		QQShareContent qqShareContent = new QQShareContent();
		qqShareContent.setShareContent(shareContent);
		qqShareContent.setTitle(shareTitle);
		qqShareContent.setShareImage(shareImage);
		qqShareContent.setTargetUrl(shareUrl);
		shareService.setShareMedia(qqShareContent);

		// The generic text and image are set after the per-platform contents above.
		shareService.setShareContent(shareContent);
		shareService.setShareMedia(shareImage);
		shareService.setAppWebSite(SHARE_MEDIA.RENREN, shareUrl);
		// SMS and Douban are removed from the service's platform list.
		shareService.getConfig().removePlatform(SHARE_MEDIA.SMS, SHARE_MEDIA.DOUBAN);
	}

	/**
	 * 绑定事件</br>
	 */
	private void bindListeners() {
		// Each listener is given this activity, so it can reach the fields and package-private
		// methods here.
		speakEdit.setOnClickListener(new ShowCommentBoardClickListener(this));
		favouriteLayout.setOnClickListener(new FavouriteClickListener(this));
		menuButton.setOnClickListener(new PopupShowClickListener(this));
		shareLayout.setOnClickListener(new ShareClickListener(this));
		commentSubmitButton.setOnClickListener(new CommentSubmitClickListener(this));
		commentCancelButton.setOnClickListener(new HideCommentBoardClickListener(this));
		backButton.setOnClickListener(new WebBackClickListener(this));
	}

	/**
	 * 显示评论输入区域</br>
	 */
	void showCommentBoard() {
		ViewAnimUtils.showView(this, R.anim.bottom_in, commentBoard);
		commentBoard.setVisibility(View.VISIBLE);
	}

	/**
	 * 隐藏评论输入区域</br>
	 */
	void hideCommentBoard() {
		ViewAnimUtils.hideView(this, R.anim.bottom_out, commentBoard);
		// INVISIBLE keeps the board's layout space, unlike GONE.
		commentBoard.setVisibility(View.INVISIBLE);
		// 隐藏键盘
		View view = this.getWindow().peekDecorView();
		if (view != null && view.getWindowToken() != null) {
			InputMethodManager inputManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
			inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}

	/**
	 * 发送评论</br>
	 * 
	 * @param commentText
	 *            发送的评论内容
	 */
	final void sendComment(String commentText) {
		// The runnable gets this activity and the text and runs on a pool thread, so sendComment
		// returns at once.
		app.threadPool.submit(new CommentSubmitRunnable(this, commentText));
	}
}
