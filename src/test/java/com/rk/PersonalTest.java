/*
 * Walks the personal screens under Robolectric against the content server, reached through the
 * main screen's avatar and right menu. Tests build the main screen with main, log in through the
 * real login screen with loggedIn, then move on by clicking views and following the started
 * activity. Favourites and comments are seeded straight through the DAOs. The first group checks
 * whole user jobs, the second the validation and edit-mode rules beneath them. AppContext's static
 * fontSize and isLoggedIn outlive a test, so tests that change the size put it back to 2 in a
 * finally block.
 */
package com.rk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.webkit.WebSettings;
import android.widget.ImageView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.rk.adapter.FavouriteCommentAdapter;
import com.rk.adapter.FavouritePictureAdapter;
import com.rk.dao.CommentDao;
import com.rk.dao.FavoritesDao;
import com.rk.dao.MemberDao;
import com.rk.dao.PictureDao;
import com.rk.data.PictureGroup;
import com.rk.data.PictureInformation;

import java.util.Collections;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The personal screens behind the right menu: login, register, account, favourites, my comments,
 * settings and about, against the replacement content server (member reader / reader123).
 */
public class PersonalTest extends AppTestCase {

	// ---- the jobs ----

	@Test
	public void loginFromTheAvatarShowsTheNameAndOpensThePersonalScreens() {
		// Only the headlines are awaited, since logging in needs no pictures.
		MainActivity main = main(false);
		assertEquals(main.getString(R.string.str_login_tip), text(main, R.id.tvLoginTip));
		LoginActivity login = loginScreen(main);
		submitLogin(login, "reader", "reader123");
		waitFor("the login", login::isFinishing);
		assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
		assertEquals("reader", text(main, R.id.tvLoginTip));
		// A successful login stores the member id the server returns for the name, here 17.
		assertEquals("17", MemberDao.getMemberId(main, "reader"));

		// Once logged in, the avatar opens account management instead of login, and each
		// right-menu entry opens its own screen.
		main.findViewById(R.id.ivAvatar).performClick();
		follow(main, AccountManagerActivity.class);
		main.findViewById(R.id.menu_right_gentie).performClick();
		follow(main, GTActivity.class);
		main.findViewById(R.id.menu_right_shoucang).performClick();
		follow(main, CollectActivity.class);
	}

	@Test
	public void registerANewUserWhoCanThenLogIn() {
		MainActivity main = main(false);
		LoginActivity login = loginScreen(main);
		login.findViewById(R.id.login_regedit).performClick();
		RegeditActivity register = follow(login, RegeditActivity.class);
		// nanoTime gives a fresh name each run, since the server refuses a taken name.
		String name = "u" + System.nanoTime();
		submitRegister(register, name, name + "@example.com", "pw&123", "pw&123");
		waitFor("the registration", register::isFinishing);
		assertEquals("注册成功", ShadowToast.getTextOfLatestToast());

		// The login screen is still open under the finished register screen, so the new user logs
		// in there.
		submitLogin(login, name, "pw&123");
		waitFor("the login", login::isFinishing);
		assertEquals(name, text(main, R.id.tvLoginTip));
	}

	@Test
	public void accountBindsAndUnbindsEachPlatformAndLogsOut() {
		MainActivity main = loggedIn(false);
		// rows[i] and labels[i] belong to the same platform: tapping a row toggles its binding,
		// and its label shows the new state at once.
		int[] rows = { R.id.acc_mana_rl_qzone, R.id.acc_mana_rl_sina, R.id.acc_mana_rl_tencent,
				R.id.acc_mana_rl_renren, R.id.acc_mana_rl_douban };
		int[] labels = { R.id.acc_mana_tv_qzone_bind, R.id.acc_mana_tv_sina_bind, R.id.acc_mana_tv_tencent_bind,
				R.id.acc_mana_tv_renren_bind, R.id.acc_mana_tv_douban_bind };
		AccountManagerActivity account = accountScreen(main);
		for (int i = 0; i < rows.length; i++) {
			assertEquals("绑定", text(account, labels[i]));
			account.findViewById(rows[i]).performClick();
			assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
			assertEquals("解除绑定", text(account, labels[i]));
		}
		// the stand-in keeps the binding: a new visit shows every platform bound
		account = accountScreen(main);
		for (int i = 0; i < rows.length; i++) {
			assertEquals("解除绑定", text(account, labels[i]));
			account.findViewById(rows[i]).performClick();
			assertEquals("已解除绑定", ShadowToast.getTextOfLatestToast());
			assertEquals("绑定", text(account, labels[i]));
		}

		// Logging out finishes the screen, clears AppContext.isLoggedIn and resets the main
		// screen's tip, so the avatar opens login again.
		account.findViewById(R.id.acc_mana_btn_release).performClick();
		assertTrue(account.isFinishing());
		assertFalse(AppContext.isLoggedIn);
		assertEquals(main.getString(R.string.str_login_tip), text(main, R.id.tvLoginTip));
		main.findViewById(R.id.ivAvatar).performClick();
		follow(main, LoginActivity.class);
	}

	@Test
	public void favouritesListTheArticleAndPictureAndOpenAndDeleteThem() {
		MainActivity main = loggedIn(true);
		// added as the article and picture screens add them
		build(ArticActivity.class, new Intent().putExtra("id", "10067")).favouriteLayout.performClick();
		build(PictureBrowseActivity.class, new Intent().putExtra("PictureID", "20005").putExtra("PictureTitle", "t"))
				.favouriteLayout.performClick();

		main.findViewById(R.id.menu_right_shoucang).performClick();
		CollectActivity collect = follow(main, CollectActivity.class);
		ListView list = (ListView) collect.findViewById(R.id.listView_favourite);
		// The article tab shows first; its one row is article 10067, whose title is the newest
		// headline.
		waitFor("the article favourites", () -> list.getAdapter().getCount() == 1);
		assertEquals("首届美食节周末开幕", collect.articleTable.getString(0, "title"));
		shadowOf(list).performItemClick(0);
		ArticActivity article = follow(collect, ArticActivity.class);
		waitFor("the article", () -> "首届美食节周末开幕".equals(text(article, R.id.layout_article_title)));

		collect.findViewById(R.id.children_title_tp).performClick();
		// Switching to the picture tab replaces the list's adapter, so the wait is on the
		// adapter's type.
		waitFor("the picture favourites", () -> list.getAdapter() instanceof FavouritePictureAdapter);
		assertEquals(1, list.getAdapter().getCount());
		shadowOf(list).performItemClick(0);
		assertEquals("20005", follow(collect, PictureBrowseActivity.class).getIntent().getStringExtra("PictureID"));

		// long press, then delete this one: the row leaves the list
		longPressThenConfirm(list, 0);
		// With its only row deleted the list hides and a hint takes its place; the favourite is
		// gone from the DAO as well.
		assertEquals(View.GONE, list.getVisibility());
		assertEquals("暂无收藏的图片", text(collect, R.id.tvhint_favourite));
		assertFalse(FavoritesDao.isFavorite(collect, "20005", "reader", "Picture"));
	}

	@Test
	public void myCommentsListThePostedCommentsAndOpenAndDeleteThem() {
		MainActivity main = loggedIn(true);
		// posted as the article and picture screens' comment box posts them
		CommentDao.postComment(main, "10067", "好文章", "reader", "Article");
		CommentDao.postComment(main, "20005", "好图", "reader", "Picture");

		main.findViewById(R.id.menu_right_gentie).performClick();
		GTActivity gt = follow(main, GTActivity.class);
		ListView list = (ListView) gt.findViewById(R.id.listView_gt);
		assertEquals(2, list.getAdapter().getCount());
		// The order of gtTable's rows isn't assumed: whichever index holds 10067 is the article,
		// the other the picture.
		int article = "10067".equals(gt.gtTable.getString(0, "relaID")) ? 0 : 1;
		shadowOf(list).performItemClick(article);
		assertEquals("10067", follow(gt, ArticActivity.class).getIntent().getStringExtra("id"));
		shadowOf(list).performItemClick(1 - article);
		assertEquals("20005", follow(gt, PictureBrowseActivity.class).getIntent().getStringExtra("PictureID"));

		// Deleting the article comment leaves only the picture's, now at row 0.
		longPressThenConfirm(list, article);
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("20005", gt.gtTable.getString(0, "relaID"));
	}

	@Test
	public void settingsFontSizeClearCacheAndFeedback() {
		MainActivity main = loggedIn(false);
		main.findViewById(R.id.menu_right_shezhi).performClick();
		SettingActivity settings = follow(main, SettingActivity.class);
		// The middle size is the default, matching the fontSize 2 restored in the finally block.
		assertEquals("中号字", text(settings, R.id.tvFontSizeVal));
		try {
			settings.findViewById(R.id.fontSize).performClick();
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			// Item 0 is the largest size. It applies only when the positive button is pressed; a
			// cancelled dialog keeps the old size.
			shadowOf(dialog).clickOnItem(0);
			dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			settle(100);
			assertEquals("大号字", text(settings, R.id.tvFontSizeVal));
			ArticActivity article = build(ArticActivity.class, new Intent().putExtra("id", "10067"));
			// A new article screen reads the chosen size, and item 0 maps to TextSize.LARGER.
			assertEquals(WebSettings.TextSize.LARGER, article.webView.getSettings().getTextSize());
		} finally {
			// AppContext.fontSize is static and outlives this test, so it goes back to the default
			// whatever the asserts did.
			AppContext.fontSize = 2;
		}

		settings.findViewById(R.id.clearCache).performClick();
		// Clearing asks for confirmation first; only the positive button clears, and the result
		// comes back later as a toast.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor("the cache cleared", () -> "清除成功!".equals(ShadowToast.getTextOfLatestToast()));

		settings.findViewById(R.id.opinion).performClick();
		View board = settings.findViewById(R.id.layout_yj_messagebord);
		// Feedback opens an inline board that a successful submit hides again.
		assertEquals(View.VISIBLE, board.getVisibility());
		settings.messageEdit.setText("字再大一点");
		settings.findViewById(R.id.layout_setting_messagebord_submit).performClick();
		waitFor("the thanks", () -> "感谢您的支持".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(View.GONE, board.getVisibility());
	}

	@Test
	public void aboutShowsTheVersionAndChecksForUpdates() {
		AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
		// Read from the installed versionName, which is 1.0 unless a test changes it.
		assertEquals("当前版本：1.0", text(about, R.id.layout_about_current));
		about.findViewById(R.id.layout_about_update).performClick();
		// the replacement server offers 1.2
		waitFor("the update offer", () -> message(ShadowAlertDialog.getLatestAlertDialog()).contains("发现新版本:1.2"));
	}

	// ---- the rules they rest on ----

	@Test
	public void loginRefusesEmptyFieldsAndShowsTheServersError() {
		MainActivity main = main(false);
		LoginActivity login = loginScreen(main);
		// A name of one space counts as empty and is refused at once, with no request and no
		// progress shown.
		submitLogin(login, " ", "reader123");
		assertEquals("请输入用户名", ShadowToast.getTextOfLatestToast());
		submitLogin(login, "reader", "");
		assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
		assertEquals(View.INVISIBLE, login.loginProgress.getVisibility());

		submitLogin(login, "reader", "wrong");
		waitFor("the refusal", () -> login.loginProgress.getVisibility() == View.INVISIBLE);
		assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
		assertFalse(login.isFinishing());
		assertFalse(AppContext.isLoggedIn);
		// A refused login leaves the id for reader at 99999, not the 17 a successful login stores.
		assertEquals("99999", MemberDao.getMemberId(login, "reader"));
	}

	@Test
	public void registerChecksTheFormAndATakenName() {
		RegeditActivity register = Robolectric.buildActivity(RegeditActivity.class).setup().get();
		// Each row is name, email, password, repeat and the expected toast. Each breaks one rule,
		// and the toast is read at once, so these checks run before any request.
		String[][] forms = { { "", "a@b.com", "p", "p", "用户名不能为空!" }, { "x", "a@b.com", "", "", "密码不能为空!" },
				{ "x", "a@b.com", "p", "q", "两次密码不一致!" }, { "x", "a@b", "p", "p", "邮箱格式不合法!" } };
		for (String[] form : forms) {
			submitRegister(register, form[0], form[1], form[2], form[3]);
			assertEquals(form[4], ShadowToast.getTextOfLatestToast());
		}
		// A taken name with a fresh email, so the server's refusal can only be for the name.
		submitRegister(register, "reader", "n" + System.nanoTime() + "@example.com", "p", "p");
		waitFor("the refusal", () -> "已经存在的用户名或Email".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(register.isFinishing());
	}

	@Test
	public void favouritesEditModeSelectsInvertsDeletesAndCancels() {
		MainActivity main = loggedIn(false);
		for (String id : new String[] { "10065", "10066", "10067" }) {
			// Added straight through the DAO as Article favourites with an empty last argument.
			FavoritesDao.addFavorite(main, "Article", id, "");
		}
		CollectActivity collect = build(CollectActivity.class, new Intent());
		ListView list = (ListView) collect.findViewById(R.id.listView_favourite);
		waitFor("the favourites", () -> list.getAdapter() != null && list.getAdapter().getCount() == 3);

		collect.findViewById(R.id.favourite_edit).performClick();
		assertEquals(View.VISIBLE, collect.footerLayout.getVisibility());
		// Check-all toggles: the first tap selects every row, the second clears them all.
		collect.checkAllButton.performClick();
		assertEquals("[true, true, true]", collect.selectedItems.toString());
		collect.checkAllButton.performClick();
		assertEquals("[false, false, false]", collect.selectedItems.toString());
		// In edit mode an item click toggles that row's selection and starts no activity.
		shadowOf(list).performItemClick(1);
		assertEquals("[false, true, false]", collect.selectedItems.toString());
		assertNull(shadowOf(collect).getNextStartedActivity());
		collect.findViewById(R.id.fav_foot_fanxuan).performClick();
		assertEquals("[true, false, true]", collect.selectedItems.toString());

		// After inverting, row 1 is the only unselected one, so it is the row that must survive
		// the delete.
		String kept = collect.articleTable.getString(1, "ID");
		collect.findViewById(R.id.fav_foot_delete).performClick();
		assertEquals(1, list.getAdapter().getCount());
		assertEquals(kept, collect.articleTable.getString(0, "ID"));
		// selectedItems shrinks with the table, keeping one flag per remaining row.
		assertEquals(1, collect.selectedItems.size());

		// 编辑 tapped twice: in and out of edit mode, and the footer goes with it
		collect.findViewById(R.id.favourite_edit).performClick();
		collect.findViewById(R.id.favourite_edit).performClick();
		// The footer leaves through an animation, so time passes before it reads INVISIBLE.
		settle(600);
		assertEquals(View.INVISIBLE, collect.footerLayout.getVisibility());

		collect.findViewById(R.id.favourite_edit).performClick();
		collect.findViewById(R.id.fav_foot_cancle).performClick();
		// Cancel leaves edit mode, so an item click opens the kept article again.
		assertFalse(collect.editMode);
		shadowOf(list).performItemClick(0);
		assertEquals(kept, follow(collect, ArticActivity.class).getIntent().getStringExtra("id"));
	}

	/** The 跟帖 tab keeps its list when the article favourites come late, and is read again on return. */
	@Test
	public void favouritesCommentTabStaysAndIsReadAgainOnReturn() {
		MainActivity main = loggedIn(false);
		FavoritesDao.addFavorite(main, "Article", "10067", "");
		FavoritesDao.addFavorite(main, "PL", "10066", "A");
		// Built only to the started state: the 跟帖 tab is chosen while the article favourites may
		// still be loading, and the list must keep the comment adapter when they arrive.
		ActivityController<CollectActivity> controller = Robolectric.buildActivity(CollectActivity.class).create().start();
		CollectActivity collect = controller.get();
		ListView list = (ListView) collect.findViewById(R.id.listView_favourite);
		collect.findViewById(R.id.children_title_gt).performClick();
		settle(300);
		assertTrue(list.getAdapter() instanceof FavouriteCommentAdapter);

		// Stopped, then a second PL favourite is added; on return the tab is read again and shows
		// both.
		controller.resume().pause().stop();
		FavoritesDao.addFavorite(main, "PL", "10065", "A");
		controller.restart().start().resume();
		settle(300);
		assertTrue(list.getAdapter() instanceof FavouriteCommentAdapter);
		assertEquals(2, list.getAdapter().getCount());
	}

	/** A row shown again for a group of one picture keeps no picture of the group shown before. */
	@Test
	public void favouritePictureRowReusedForAGroupOfOnePicture() {
		MainActivity main = loggedIn(true);
		PictureGroup one = new PictureGroup();
		one.setId("20099");
		one.setTitle("一幅图");
		PictureInformation picture = new PictureInformation();
		picture.setPath("http://admin.news.example/cms/preview/site/upload/none.jpg");
		one.getImageList().add(picture);
		// A cached group holding one picture, so its favourite row has nothing for the other image
		// slots.
		PictureDao.saveGroups(main, Collections.singletonList(one), "PicNews");
		FavoritesDao.addFavorite(main, "Picture", "20005", "");
		FavoritesDao.addFavorite(main, "Picture", "20099", "");
		CollectActivity collect = build(CollectActivity.class, new Intent());
		collect.findViewById(R.id.children_title_tp).performClick();
		ListView list = (ListView) collect.findViewById(R.id.listView_favourite);
		waitFor("the picture favourites", () -> list.getAdapter() instanceof FavouritePictureAdapter);

		// Finds the row of group 20005, whose picture fills the third slot; the other row is
		// 20099.
		int four = "20005".equals(collect.pictureTable.getString(0, "id")) ? 0 : 1;
		// getView without a convertView inflates a new row; once the third image leaves the
		// placeholder, a picture has been set in it.
		View row = list.getAdapter().getView(four, null, list);
		ImageView third = (ImageView) row.findViewById(R.id.item_fav_pic_image3);
		waitFor("the third picture", () -> drawableRes(third) != R.drawable.loading_listview_bg);
		// Reusing that row for the one-picture group must put the placeholder back in the third
		// slot.
		list.getAdapter().getView(1 - four, row, list);
		assertEquals(R.drawable.loading_listview_bg, drawableRes(third));
	}

	/**
	 * The resource the image's drawable was built from, read through its shadow.
	 */
	private static int drawableRes(ImageView view) {
		return shadowOf(view.getDrawable()).getCreatedFromResId();
	}

	@Test
	public void favouritesLongPressDeleteOfAnArticle() {
		MainActivity main = loggedIn(false);
		FavoritesDao.addFavorite(main, "Article", "10066", "");
		FavoritesDao.addFavorite(main, "Article", "10067", "");
		CollectActivity collect = build(CollectActivity.class, new Intent());
		ListView list = (ListView) collect.findViewById(R.id.listView_favourite);
		waitFor("the favourites", () -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
		// The first row's id is noted so the remaining row can be shown to be a different one.
		String deleted = collect.articleTable.getString(0, "ID");
		longPressThenConfirm(list, 0);
		assertEquals(1, list.getAdapter().getCount());
		assertFalse(deleted.equals(((com.rk.data.DataRow) list.getAdapter().getItem(0)).getString("ID")));
	}

	@Test
	public void myCommentsEditModeAfterTheListGrew() {
		MainActivity main = loggedIn(false);
		CommentDao.postComment(main, "10066", "第一条", "reader", "Article");
		ActivityController<GTActivity> controller = Robolectric.buildActivity(GTActivity.class).setup();
		GTActivity gt = controller.get();
		// away to the article screen, a comment posted there, then back
		controller.pause().stop();
		// Two more comments posted while the screen is stopped; on restart it must list all three.
		CommentDao.postComment(main, "10067", "第二条", "reader", "Article");
		CommentDao.postComment(main, "10065", "第三条", "reader", "Article");
		controller.restart().start().resume();
		ListView list = (ListView) gt.findViewById(R.id.listView_gt);
		assertEquals(3, list.getAdapter().getCount());

		gt.findViewById(R.id.favourite_edit).performClick();
		// as the end of its fly-in animation leaves it, which Robolectric does not play
		gt.checkAllButton.setVisibility(View.VISIBLE);
		// In edit mode a click on row 2 only selects it.
		shadowOf(list).performItemClick(2);
		assertEquals("[false, false, true]", gt.selectedItems.toString());
		assertNull(shadowOf(gt).getNextStartedActivity());
		// Invert flips every flag.
		gt.reverseButton.performClick();
		assertEquals("[true, true, false]", gt.selectedItems.toString());
		gt.checkAllButton.performClick();
		assertEquals("[true, true, true]", gt.selectedItems.toString());
		// With all selected, clicking row 0 clears it, so delete removes rows 1 and 2 and keeps
		// row 0.
		shadowOf(list).performItemClick(0);
		String kept = gt.gtTable.getString(0, "relaID");
		gt.deleteButton.performClick();
		assertEquals(1, list.getAdapter().getCount());
		assertEquals(kept, gt.gtTable.getString(0, "relaID"));
		// The delete reaches the DAO: one comment stays stored for reader.
		assertEquals(1, CommentDao.getUserComments(gt, "reader").getRowCount());
		// left out of edit mode: 编辑 enters it again
		gt.findViewById(R.id.favourite_edit).performClick();
		assertTrue(gt.editMode);
	}

	@Test
	public void settingsCancelledFontSizeAndFeedbackRefusals() {
		SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
		try {
			// a size tapped in a cancelled dialog is not used, and the label stays
			settings.findViewById(R.id.fontSize).performClick();
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			// Item 2 is tapped, then the dialog is cancelled.
			shadowOf(dialog).clickOnItem(2);
			dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
			settle(100);
			assertEquals(2, AppContext.fontSize);
			assertEquals("中号字", text(settings, R.id.tvFontSizeVal));
		} finally {
			AppContext.fontSize = 2;
		}

		settings.findViewById(R.id.opinion).performClick();
		// Submitting with no text is refused with a toast before anything else.
		settings.findViewById(R.id.layout_setting_messagebord_submit).performClick();
		assertEquals("请先输入您的意见!", ShadowToast.getTextOfLatestToast());
		settings.messageEdit.setText("意见");
		settings.findViewById(R.id.layout_setting_messagebord_submit).performClick();
		// With text but no login, submit opens the login screen instead of sending.
		follow(settings, LoginActivity.class);
	}

	// ---- helpers ----

	/** The main screen; with the headlines (and pictures) loaded, which the app caches. */
	private static MainActivity main(boolean pictures) {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		ListView news = ((PullToRefreshListView) main.findViewById(R.id.ptrlvHeadLineNews)).getRefreshableView();
		// More than 2 rows means headlines besides the pull header and footer.
		waitFor("the headlines", () -> news.getAdapter() != null && news.getAdapter().getCount() > 2);
		if (pictures) {
			// The picture tab is opened only when asked, and its list is awaited the same way.
			main.findViewById(R.id.rlPictureLayout).performClick();
			waitFor("the pictures", () -> ((PullToRefreshListView) main.findViewById(R.id.ptrlvPicNews))
					.getRefreshableView().getAdapter().getCount() > 2);
		}
		return main;
	}

	private static MainActivity loggedIn(boolean pictures) {
		MainActivity main = main(pictures);
		LoginActivity login = loginScreen(main);
		submitLogin(login, "reader", "reader123");
		// Waiting until the login screen finishes means the login succeeded and main shows the
		// name.
		waitFor("the login", login::isFinishing);
		return main;
	}

	private static LoginActivity loginScreen(MainActivity main) {
		main.findViewById(R.id.ivAvatar).performClick();
		return follow(main, LoginActivity.class);
	}

	private static AccountManagerActivity accountScreen(MainActivity main) {
		main.findViewById(R.id.ivAvatar).performClick();
		AccountManagerActivity account = follow(main, AccountManagerActivity.class);
		// The platform labels are read only after zdView turns GONE, so they reflect the state
		// that was fetched.
		waitFor("the platforms' state", () -> account.zdView.getVisibility() == View.GONE);
		return account;
	}

	private static void submitLogin(LoginActivity login, String name, String password) {
		login.usernameEdit.setText(name);
		login.passwordEdit.setText(password);
		// Empty fields are refused on click, while filled ones go to the server.
		login.findViewById(R.id.login_sumbmit).performClick();
	}

	private static void submitRegister(RegeditActivity register, String name, String email, String password,
			String again) {
		register.usernameEdit.setText(name);
		register.emailEdit.setText(email);
		register.passwordEdit.setText(password);
		register.passwordAgainEdit.setText(again);
		register.findViewById(R.id.regedit_regedit).performClick();
	}

	private static void longPressThenConfirm(ListView list, int position) {
		// consumed, so the release opens no item behind the dialog
		assertTrue(list.getOnItemLongClickListener().onItemLongClick(list, null, position, 0));
		Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(R.id.btn_dialog_2v_up).performClick();
		assertFalse(dialog.isShowing());
	}

	private static <T extends Activity> T build(Class<T> type, Intent intent) {
		// Runs the activity through its whole setup with the given intent, so its views and extras
		// are ready.
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	private static String message(AlertDialog dialog) {
		return dialog == null ? "" : String.valueOf(shadowOf(dialog).getMessage());
	}
}
