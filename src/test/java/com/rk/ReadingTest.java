/*
 * Drives the article, comments and picture-browser screens under Robolectric and checks what they
 * show, store and toast. Most tests build a screen with openArticle, openComments or openPictures,
 * then use waitFor until background loading has filled the views, because answers from the content
 * server arrive after the activity is set up. Actions go through two shared paths: menu taps a row
 * of the more-menu popup, and comment fills and submits the comment box. Login is either done
 * through the real LoginActivity form or set directly by loginAsReader, which must run before the
 * screen is opened when the test expects the favourite state to be read at start. Expected comment
 * counts are read back from CommentDao rather than written as constants, so they follow whatever
 * the server holds.
 */
package com.rk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.rk.dao.CommentDao;
import com.rk.dao.FavoritesDao;
import com.rk.util.StorageInitializer;

import java.io.File;
import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Reading: the article screen, the comments list and the picture browser, with favourite, share
 * and comment posting, against the replacement content server.
 */
public class ReadingTest extends AppTestCase {

	// ---------------------------------------------------------------- article

	@Test
	public void articleShowsTitleDateSourceBodyAndCommentCount() {
		ArticActivity article = openArticle("10067");
		assertEquals("首届美食节周末开幕", text(article, R.id.layout_article_title));
		assertEquals("2014-06-06 20:00:00", text(article, R.id.layout_article_date));
		assertEquals("示例资讯平台", text(article, R.id.layout_article_source));
		// The body is checked through the data last passed to loadDataWithBaseURL, which the
		// WebView shadow records, rather than through anything rendered.
		assertTrue(shadowOf(article.webView).getLastLoadDataWithBaseURL().data.contains("详细情况记者将继续关注"));
		// The count on screen must equal the server's total for the same id, so this holds however
		// many comments the article has.
		assertEquals(CommentDao.getCommentTotal("10067"), article.plCountView.getText().toString());
	}

	/**
	 * BackgroundJobsTest.NoAnswer is applied as a shadow to this test only, so the article request
	 * gets no answer.
	 */
	@Test
	@Config(shadows = BackgroundJobsTest.NoAnswer.class)
	public void articleWithoutAnAnswerAsksToCheckTheNetwork() {
		Robolectric.buildActivity(ArticActivity.class, new Intent().putExtra("id", "10067")).setup();
		// The notice comes from the background job's outcome, so the test waits for that toast
		// instead of asserting right after setup.
		waitFor("the notice", () -> ShadowToast.showedToast("请检查网络"));
	}

	@Test
	public void articleWithoutIdShowsPlaceholder() {
		// Id 0 has no article: the screen toasts that and shows placeholder title and date, and
		// the placeholder title is what lets openArticle's wait for a non-empty title end.
		ArticActivity article = openArticle("0");
		assertEquals("找不到对应的文章", ShadowToast.getTextOfLatestToast());
		assertEquals("暂无标题", text(article, R.id.layout_article_title));
		assertEquals("暂无日期", text(article, R.id.layout_article_date));
	}

	@Test
	public void articleTextSizeDialogChangesWebViewTextSize() {
		ArticActivity article = openArticle("10060");
		menu(article, R.id.layout_article_foot_fontsize);
		// The font-size row only asks for dialog id 0; the shadow records that id without running
		// the two-argument onCreateDialog.
		assertEquals(0, (int) shadowOf(article).getLastShownDialogId());
		// Robolectric's showDialog calls only onCreateDialog(int); the system calls the app's
		// onCreateDialog(int, Bundle), so the test shows the dialog it builds.
		AlertDialog dialog = (AlertDialog) article.onCreateDialog(0, null);
		dialog.show();
		// Item 0 is the large size, and after OK the WebView's text zoom must be 150 percent.
		shadowOf(dialog).clickOnItem(0); // 大号字
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		settle(100);
		assertEquals(150, article.webView.getSettings().getTextZoom());
	}

	/** Favourite through the app's own login: logged out it opens login, then on and off. */
	@Test
	public void articleFavouriteNeedsLoginThenTogglesForTheUser() {
		// The article is reached from the headline list, as a real tap reaches it, and its id is
		// read from the screen rather than fixed.
		ArticActivity article = headlineArticle();
		String id = article.articleId;

		// Logged out, the favourite row starts LoginActivity instead of saving; follow gives that
		// started activity so its form can be filled.
		menu(article, R.id.layout_article_foot_favourite);
		LoginActivity login = follow(article, LoginActivity.class);
		login.usernameEdit.setText("reader");
		login.passwordEdit.setText("reader123");
		login.findViewById(R.id.login_sumbmit).performClick();
		// The login screen finishing marks that the server accepted the credentials and the login
		// state is set, which the second favourite tap relies on.
		waitFor("the login", login::isFinishing);

		menu(article, R.id.layout_article_foot_favourite);
		assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
		// The favourite is stored under the user name reader and the type Article.
		assertTrue(FavoritesDao.isFavorite(article, id, "reader", "Article"));
		// After a successful favourite the popup stays open for a second, so the main looper is
		// advanced that far before checking that it closed.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000)); // the popup closes a second later
		assertFalse(article.popupWindow.isShowing());
		// A further tap on the same row removes the favourite again.
		menu(article, R.id.layout_article_foot_favourite);
		assertFalse(FavoritesDao.isFavorite(article, id, "reader", "Article"));
	}

	@Test
	public void articleReopenedShowsItIsAFavourite() {
		// Logging in and storing the favourite before the screen opens means the screen must show
		// the favourite icon from its first frame; favouriteIcon reads 1 for that icon.
		loginAsReader();
		FavoritesDao.addFavorite(RuntimeEnvironment.getApplication(), "Article", "10061", "");
		ArticActivity article = openArticle("10061");
		assertEquals(1, favouriteIcon(article));
		// Here a single tap removes the stored favourite, and the icon returns to the plain one.
		menu(article, R.id.layout_article_foot_favourite);
		assertFalse(FavoritesDao.isFavorite(article, "10061", "reader", "Article"));
		assertEquals(0, favouriteIcon(article));
	}

	@Test
	public void articleLoveAndShare() {
		ArticActivity article = openArticle("10062");
		menu(article, R.id.layout_article_foot_love);
		// The love row marks its footer with tag 1 and, unlike the favourite row, closes the popup
		// at once.
		assertEquals(1, article.loveFooter.getTag());
		assertFalse(article.popupWindow.isShowing());

		menu(article, R.id.layout_article_foot_share);
		AlertDialog share = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("分享", shadowOf(share).getTitle().toString());
		// The share message must carry the shown title plus the summary and currentUrl extras that
		// openArticle built from id 10062.
		String message = shadowOf(share).getMessage().toString();
		assertTrue(message, message.contains(text(article, R.id.layout_article_title)));
		assertTrue(message, message.contains("summary of 10062"));
		assertTrue(message, message.contains("http://www.news.example/news/10062.shtml"));
	}

	@Test
	public void articleCommentNeedsLoginAndText() {
		ArticActivity article = openArticle("10063");
		// A tap on the speak field opens the message board.
		article.speakEdit.performClick();
		assertEquals(View.VISIBLE, article.findViewById(R.id.layout_article_messagebord).getVisibility());
		article.commentEdit.setText("写点什么");
		// Submitting while logged out opens login instead of posting.
		article.findViewById(R.id.layout_article_messagebord_submit).performClick();
		follow(article, LoginActivity.class);

		loginAsReader();
		// Once logged in, an empty text is refused by the app itself with a toast, before any
		// request.
		article.commentEdit.setText("");
		article.findViewById(R.id.layout_article_messagebord_submit).performClick();
		assertEquals("请输入评论内容", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void articleCommentReachesServer() {
		loginAsReader();
		ArticActivity article = openArticle("10064");
		// The total before posting is read from the server, so the check is a difference of one
		// whatever the article already holds.
		int before = Integer.parseInt(CommentDao.getCommentTotal("10064"));
		comment(article, "说得好 & 有理", "评论发表成功");
		assertEquals(before + 1, Integer.parseInt(CommentDao.getCommentTotal("10064")));
		// Page 0 lists the newest comment first, so the posted text, with its ampersand kept as
		// typed, is at index 0.
		assertEquals("说得好 & 有理", CommentDao.getComments("10064", 0).get(0).getString("content"));
		// The board closes with an animation, and its visibility is only INVISIBLE once that time
		// has passed.
		settle(600); // the board's closing animation
		assertEquals(View.INVISIBLE, article.findViewById(R.id.layout_article_messagebord).getVisibility());
	}

	// ---------------------------------------------------------------- comments

	@Test
	public void commentsFromArticleCountAndCopy() {
		ArticActivity article = openArticle("10067");
		// Tapping the comment count opens the comments screen for the same article.
		article.plCountView.performClick();
		PingLunActivity comments = follow(article, PingLunActivity.class);
		// Comments load in the background, so the table is awaited before comparing its size with
		// the server's first page.
		waitFor("the comments", () -> comments.dataTable.getRowCount() > 0);
		assertEquals(CommentDao.getComments("10067", 0).getRowCount(), comments.dataTable.getRowCount());
		assertEquals(View.VISIBLE, comments.listView.getVisibility());

		// The list is given time to lay out, since getChildAt(0) returns null until a row view
		// exists.
		settle(100);
		comments.listView.performItemClick(comments.listView.getChildAt(0), 0, 0);
		assertTrue(comments.commentMenuWindow.isShowing());
		// The copy item puts the first comment's content on the clipboard, toasts, and closes the
		// comment menu.
		comments.commentMenuWindow.getContentView().findViewById(R.id.pl_popwin_copy).performClick();
		ClipboardManager clipboard = (ClipboardManager) comments.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals(comments.dataTable.get(0).getString("content"), clipboard.getText().toString());
		assertEquals("已复制", ShadowToast.getTextOfLatestToast());
		assertFalse(comments.commentMenuWindow.isShowing());
	}

	@Test
	public void commentsEmptyState() {
		// Group 20003 has no comments, so the empty view shows, zdView is GONE and the list stays
		// INVISIBLE rather than GONE.
		PingLunActivity comments = openComments("20003");
		waitFor("the empty state", () -> comments.emptyView.getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, comments.zdView.getVisibility());
		assertEquals(View.INVISIBLE, comments.listView.getVisibility());
	}

	/** 收藏 on the comments screen keeps the article under the favourites' 跟帖 tab, until a second 收藏. */
	@Test
	public void commentsFavouriteListsTheArticleUnderTheCommentTab() {
		loginAsReader();
		ArticActivity article = headlineArticle();
		String id = article.articleId;
		article.plCountView.performClick();
		PingLunActivity comments = follow(article, PingLunActivity.class);
		// Logged in beforehand, so the favourite row saves at once instead of opening login.
		menu(comments, R.id.layout_article_foot_favourite);
		assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
		// The comments screen's favourite is not stored under the Article type, though it still
		// toasts success.
		assertFalse(FavoritesDao.isFavorite(comments, id, "reader", "Article"));

		// A fresh favourites screen is built; clicking children_title_gt switches it to the tab
		// that must list exactly this one entry.
		CollectActivity collect = Robolectric.buildActivity(CollectActivity.class).setup().get();
		collect.findViewById(R.id.children_title_gt).performClick();
		ListView list = (ListView) collect.findViewById(R.id.listView_favourite);
		assertEquals(1, list.getAdapter().getCount());
		// Tapping that entry opens the article with the same id, read back from the started
		// intent.
		shadowOf(list).performItemClick(0);
		assertEquals(id, follow(collect, ArticActivity.class).getIntent().getStringExtra("id"));

		// A second tap on the comments screen's favourite row removes the entry; afterwards it is
		// not found under the PL type either.
		menu(comments, R.id.layout_article_foot_favourite);
		assertFalse(FavoritesDao.isFavorite(comments, id, "reader", "PL"));
	}

	/** 12 a page: a full page leaves 1002 (more may follow), a short one 1001 (the end). */
	@Test
	public void commentsLoadMoreAtTheEndOfALongList() {
		// With exactly fourteen comments on 10059, the first page holds 12 and the second the
		// remaining 2.
		for (int i = 1; i <= 14; i++) {
			CommentDao.postComment(RuntimeEnvironment.getApplication(), "10059", "评论" + i, "Android", "Article");
		}
		PingLunActivity comments = openComments("10059");
		waitFor("the first page", () -> comments.dataTable.getRowCount() == 12);
		assertEquals(1002, comments.listView.getTag());
		// Newest first: the last comment posted heads page one, and after page two the first one
		// posted is last, at index 13.
		assertEquals("评论14", comments.dataTable.get(0).getString("content"));

		scrollToEnd(comments.listView);
		waitFor("the second page", () -> comments.dataTable.getRowCount() == 14);
		assertEquals(1001, comments.listView.getTag());
		assertEquals("评论1", comments.dataTable.get(13).getString("content"));
		// Dragging past the end once more only shows the all-loaded hint; the settle then checks
		// that no further request adds rows.
		scrollToEnd(comments.listView);
		assertEquals("已加载所有数据", ((TextView) comments.listView.findViewById(R.id.listview_footer_hint_loadmore)).getText().toString());
		settle(300);
		assertEquals(14, comments.dataTable.getRowCount());
	}

	// ---------------------------------------------------------------- picture browser

	@Test
	public void picturesPageByPageWithIndexCaptionAndCount() {
		PictureBrowseActivity browser = openPictures("20001", "3");
		waitFor("the pictures", () -> browser.pictures.size() == 3);
		// The index reads position over total, starting at 1 for the first picture.
		assertEquals("1/3", browser.indexView.getText().toString());
		assertEquals("晋祠初夏：圣母殿", browser.contentView.getText().toString());
		// The CommentCount extra of 3 is shown padded with two spaces on each side; the text is
		// awaited rather than asserted at once.
		waitFor("the count", () -> browser.commentButton.getText().toString().equals("  3评论  "));

		// Moving the pager to page 1 updates index and caption to the second picture's.
		pager(browser).setCurrentItem(1);
		assertEquals("2/3", browser.indexView.getText().toString());
		assertEquals("晋祠初夏：难老泉", browser.contentView.getText().toString());
	}

	@Test
	public void pictureTapHidesAndShowsTheControls() {
		PictureBrowseActivity browser = openPictures("20002", "0");
		waitFor("the pictures", () -> browser.pictures.size() > 0);
		View controls = browser.findViewById(R.id.layout_picturebrowse_foot_titleandcoutent);
		// The first tap hides the caption block and the comment button; the second shows both
		// again.
		tap(browser);
		assertEquals(View.INVISIBLE, controls.getVisibility());
		assertEquals(View.INVISIBLE, browser.commentButton.getVisibility());
		tap(browser);
		assertEquals(View.VISIBLE, controls.getVisibility());
		assertEquals(View.VISIBLE, browser.commentButton.getVisibility());
	}

	@Test
	public void pictureSaveCopiesTheLoadersCacheIntoDownloads() {
		// The image directories are created here because the test opens the browser without the
		// splash screen.
		StorageInitializer.createImageDir(); // as the splash does at start
		PictureBrowseActivity browser = openPictures("20004", "0");
		waitFor("the pictures", () -> browser.pictures.size() > 1);
		pager(browser).setCurrentItem(1);
		String path = browser.pictures.get(1).getPath();
		// The loader caches each picture under imageCacheDir, with the hash code of the picture's
		// path as the file name.
		File cached = new File(AppConstants.imageCacheDir + path.hashCode());
		waitFor("the loader's cached copy", cached::isFile);

		menu(browser, R.id.layout_pic_download);
		assertEquals("图片已保存", ShadowToast.getTextOfLatestToast());
		// The saved file goes to zvingDownPicDir, named from the same hash code, and must be the
		// same length as the cached copy, meaning the bytes were copied.
		File saved = new File(AppConstants.zvingDownPicDir + "zving" + path.hashCode() + ".jpg");
		assertEquals(cached.length(), saved.length());
		assertFalse(browser.popupWindow.isShowing());
	}

	@Test
	public void pictureCommentsFavouriteAndShare() {
		loginAsReader();
		PictureBrowseActivity browser = openPictures("20005", "2");
		waitFor("the pictures", () -> browser.pictures.size() > 0);
		menu(browser, R.id.layout_article_foot_favourite);
		// In the browser the favourite is stored under the type Picture for the logged-in user.
		assertTrue(FavoritesDao.isFavorite(browser, "20005", "reader", "Picture"));

		menu(browser, R.id.layout_article_foot_share);
		String message = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
		// The share message is the group title, the current caption and the group's page URL, one
		// per line.
		assertEquals("太原夜景\n" + browser.contentView.getText() + "\nhttp://www.news.example/site/photo/20005.shtml", message);

		// The comment button opens the comments screen for this picture group.
		browser.commentButton.performClick();
		PingLunActivity comments = follow(browser, PingLunActivity.class);
		waitFor("the comments", () -> comments.dataTable.getRowCount() > 0);
		assertEquals(CommentDao.getComments("20005", 0).getRowCount(), comments.dataTable.getRowCount());

		// the comments screen's own box posts to the picture group
		comment(comments, "夜色真美", "评论发表成功");
		// The posted comment heads the group's first page on the server.
		assertEquals("夜色真美", CommentDao.getComments("20005", 0).get(0).getString("content"));
	}

	/** The picture browser's comment box: the server's refusal, then its acceptance, each told. */
	@Test
	public void pictureCommentSaysWhetherTheServerTookIt() {
		loginAsReader();
		PictureBrowseActivity browser = openPictures("20002", "0");
		// Waiting for the 0 count makes the button text known before posting, so the refusal can
		// be shown to leave it unchanged.
		waitFor("the count", () -> browser.commentButton.getText().toString().equals("  0评论  "));
		// Blanks pass the app's own empty check, but the server refuses them and the count stays
		// at 0.
		comment(browser, "   ", "评论发表失败");
		assertEquals("  0评论  ", browser.commentButton.getText().toString());

		comment(browser, "好看", "评论发表成功");
		assertEquals("好看", CommentDao.getComments("20002", 0).get(0).getString("content"));
	}

	// ---------------------------------------------------------------- rules

	/** The favourite check is per user and per type. */
	@Test
	public void pictureFavouriteStateIsTheUsers() {
		loginAsReader();
		FavoritesDao.addFavorite(RuntimeEnvironment.getApplication(), "Picture", "20003", "");
		PictureBrowseActivity browser = openPictures("20003", "0");
		assertTrue(browser.isFavourite);
		// A stored favourite shows as tag 1 on the browser's favourite layout.
		assertEquals(1, browser.favouriteLayout.getTag());
		// The same id is not a favourite under the Article type.
		assertFalse(FavoritesDao.isFavorite(browser, "20003", "reader", "Article"));
		// AppContext.platform is set to reader at login; with another value the stored favourite
		// is not found for the newly opened browser.
		AppContext.platform = "other";
		assertFalse(openPictures("20003", "0").isFavourite);
	}

	/** Without the CommentCount extra the count comes from the server. */
	@Test
	public void pictureCountWithoutExtraAsksTheServer() {
		// An empty CommentCount extra makes the browser ask the server, and the button must then
		// show the server's total.
		PictureBrowseActivity browser = openPictures("20005", "");
		String count = CommentDao.getCommentTotal("20005");
		waitFor("the count", () -> browser.commentButton.getText().toString().equals("  " + count + "评论  "));
	}

	/** A picture the loader has not cached yet cannot be saved. */
	@Test
	public void pictureSaveFailsWithoutCachedCopy() {
		PictureBrowseActivity browser = openPictures("20003", "0");
		waitFor("the pictures", () -> browser.pictures.size() > 0);
		File cached = new File(AppConstants.imageCacheDir + browser.pictures.get(0).getPath().hashCode());
		waitFor("the loader's cached copy", cached::isFile);
		// The cached copy is awaited and then deleted, so the save has nothing to copy and must
		// toast failure.
		cached.delete();
		menu(browser, R.id.layout_pic_download);
		assertEquals("图片保存失败", ShadowToast.getTextOfLatestToast());
	}

	/** The server refuses a comment of blanks, which the app's own check lets through. */
	@Test
	public void commentRefusedByServerSaysSo() {
		loginAsReader();
		ArticActivity article = openArticle("10065");
		comment(article, "   ", "评论发表失败");
	}

	// ---------------------------------------------------------------- helpers

	/** What LoginThread does after the server accepts reader/reader123. */
	private static void loginAsReader() {
		// Saves the member row with its credentials and sets the two AppContext fields the screens
		// read, with no request to the server.
		Context app = RuntimeEnvironment.getApplication();
		com.rk.dao.MemberDao.saveMember(app, com.rk.data.DataTableUtil.string2DataTable(
				"[{\"userid\":\"17\",\"realname\":\"读者\"}]").get(0), "reader", "reader123");
		// Screens read isLoggedIn to decide between posting and opening login, and platform as the
		// user for favourite look-ups.
		AppContext.isLoggedIn = true;
		AppContext.platform = "reader";
	}

	/** The third headline's article, opened by a tap on its row (the list has cached it). */
	private static ArticActivity headlineArticle() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		ListView headlines = ((PullToRefreshListView) main.findViewById(R.id.ptrlvHeadLineNews))
				.getRefreshableView();
		// At least three rows must be listed before position 2 is valid; the click passes a null
		// view, leaving the list's listener only the position to go on.
		waitFor("the headlines", () -> headlines.getAdapter().getCount() > 2);
		headlines.performItemClick(null, 2, 0);
		return follow(main, ArticActivity.class);
	}

	/** The article as a list tap opens it (extras id, currentUrl, summary, imageUrl). */
	private static ArticActivity openArticle(String id) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ArticActivity.class);
		intent.putExtra("id", id);
		// URL and summary are built from the id so share tests can look for them in the message.
		intent.putExtra("currentUrl", "http://www.news.example/news/" + id + ".shtml");
		intent.putExtra("summary", "summary of " + id);
		intent.putExtra("imageUrl", "");
		ArticActivity article = Robolectric.buildActivity(ArticActivity.class, intent).setup().get();
		// The wait ends on any non-empty title, so both a loaded article and the placeholder for
		// an unknown id count as opened.
		waitFor("the article", () -> text(article, R.id.layout_article_title).length() > 0);
		return article;
	}

	private static PingLunActivity openComments(String id) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PingLunActivity.class);
		// Only the id and the type Article are passed; the picture browser opens this screen by
		// its comment button instead.
		intent.putExtra("plID", id);
		intent.putExtra("plType", "Article");
		return Robolectric.buildActivity(PingLunActivity.class, intent).setup().get();
	}

	/**
	 * Indexed by the group id minus 20001, so only ids 20001 to 20005 work: 20005 gives index 4,
	 * the last title.
	 */
	private static final String[] GROUP_TITLES = { "晋祠初夏", "壶口瀑布", "平遥古城", "五台山", "太原夜景" };

	/** The picture group as PictureFragment's tap opens it (extras PictureID, PictureTitle, CommentCount). */
	private static PictureBrowseActivity openPictures(String id, String count) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PictureBrowseActivity.class);
		intent.putExtra("PictureID", id);
		intent.putExtra("PictureTitle", GROUP_TITLES[Integer.parseInt(id) - 20001]);
		// An empty count makes the browser ask the server for the total.
		intent.putExtra("CommentCount", count);
		return Robolectric.buildActivity(PictureBrowseActivity.class, intent).setup().get();
	}

	/** Writes in the screen's comment box, sends it and waits for the expected answer. */
	private static void comment(PopBaseActivity screen, String text, String answer) {
		// Works on any PopBaseActivity, so article, comments and picture screens share it.
		screen.speakEdit.performClick();
		screen.commentEdit.setText(text);
		screen.findViewById(R.id.layout_article_messagebord_submit).performClick();
		// The latest toast must equal the expected answer, which arrives only after the server
		// replies, so it is awaited.
		waitFor(answer, () -> answer.equals(ShadowToast.getTextOfLatestToast()));
	}

	/** Opens the more-menu popup and taps one of its rows. */
	private static void menu(PopBaseActivity activity, int row) {
		// The menu button is clicked first so the popup is open before one of its rows is tapped.
		activity.findViewById(R.id.popMenu).performClick();
		activity.popupView.findViewById(row).performClick();
	}

	private static int favouriteIcon(PopBaseActivity activity) {
		int res = shadowOf(((android.widget.ImageButton) activity.popupView
				.findViewById(R.id.iv_article_popu_favourite)).getDrawable()).getCreatedFromResId();
		// A drawable created from icon_r39_c23_s1 counts as the favourite state and gives 1;
		// anything else gives 0.
		return res == R.drawable.icon_r39_c23_s1 ? 1 : 0;
	}

	private static android.support.v4.view.ViewPager pager(PictureBrowseActivity browser) {
		return (android.support.v4.view.ViewPager) browser.findViewById(R.id.picture_browse_vp);
	}

	/** A finger down and up in the middle of the screen, then the animations' time. */
	private static void tap(PictureBrowseActivity browser) {
		View decor = browser.getWindow().getDecorView();
		long t = SystemClock.uptimeMillis();
		float x = decor.getWidth() / 2f, y = decor.getHeight() / 2f;
		// Down and up share down time t, with the up 50 ms later, a short press at the centre of
		// the window.
		decor.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		decor.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
		// The looper is advanced by a second so the hide or show animation has finished before the
		// caller checks visibility.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
	}

	/** A slow drag of the list upwards until its footer shows, and the finger lifted. */
	private static void scrollToEnd(ListView list) {
		settle(100);
		long t = SystemClock.uptimeMillis();
		// The drag starts 5 pixels above the list's bottom and moves up 30 pixels every 20 ms for
		// 60 steps, 1800 pixels in 1.2 seconds.
		float x = list.getWidth() / 2f, y = list.getHeight() - 5;
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		for (int i = 1; i <= 60; i++) {
			list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, x, y - i * 30, 0));
		}
		// resting before lifting the finger: no fling, the scroll ends at once
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 1500, MotionEvent.ACTION_MOVE, x, y - 1800, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 2000, MotionEvent.ACTION_UP, x, y - 1800, 0));
		settle(100);
	}
}
