/*
 * Checks the app's start: Splash showing the server advert and handing over to MainActivity after
 * three seconds, or a dialog that ends the app when there is no external storage; then the main
 * screen's left and right menus, the menu key and the double Back to quit. Fake time on the main
 * looper drives the splash timer, while the Back reset runs on a real timer and needs a real
 * sleep. Calls to System.exit are caught by exitStatus, which swaps in a SecurityManager for one
 * action and restores the old one afterwards.
 */
package com.rk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;

import java.security.Permission;
import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The start: splash, the main screen with its two menus, the menu key and Back.
 */
public class StartTest extends AppTestCase {

	@Test
	public void splashShowsServerAdvertThenMainScreenAfterThreeSeconds() {
		// Taken before setup, so the waits below are measured from the splash's creation.
		long created = SystemClock.uptimeMillis();
		Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
		// The server's advert picture is 240 pixels wide; the layout's default picture is 48.
		waitFor("the advert", () -> ((BitmapDrawable) splash.welcomeImage.getDrawable())
				.getBitmap().getWidth() == 240);
		assertTrue(splash.splashUrl.endsWith("upload/ad/splash.jpg"));
		// AppContext.onCreate ran as the application's own start.
		assertEquals(splash.getResources().getDisplayMetrics().heightPixels, AppContext.screenHeight);

		// The timer starts while the splash is created (within a few fake milliseconds).
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(created + 2900 - SystemClock.uptimeMillis()));
		// The idle above reaches 2.9 s after creation, e.g. 2896 ms if setup took 4 fake ms, and
		// nothing may start yet; the next 200 ms reaches 3.1 s, past three seconds, so the main
		// screen must follow.
		assertNull(shadowOf(splash).peekNextStartedActivity());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		follow(splash, MainActivity.class);
		assertTrue(splash.isFinishing());
	}

	@Test
	public void withoutCardTheDialogButtonEndsTheApp() {
		// With no external storage, Splash shows the dialog instead of moving on.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		// No main screen follows, however long the dialog waits.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		assertNull(shadowOf(splash).peekNextStartedActivity());

		// The dialog's button must call System.exit(0), which exitStatus turns into a return
		// value.
		assertEquals(0, exitStatus(() -> dialog.findViewById(R.id.one_word_tips_button).performClick()));
		assertTrue(splash.isFinishing());
	}

	@Test
	public void leftMenuSwitchesAmongSectionsAndCloses() {
		MainActivity main = startMain();
		int[] rows = { R.id.rlNewsLayout, R.id.rlPictureLayout, R.id.rlSubjectLayout,
				R.id.rlCityLayout, R.id.rlActivityLayout, R.id.rlHeadLineLayout };
		String[] titles = { "新闻", "图片", "专题", "地市", "活动", "头条" };
		for (int i = 0; i < rows.length; i++) {
			// The menu key reopens the left menu each round, since the previous pick closed it.
			pressKey(main, KeyEvent.KEYCODE_MENU);
			assertTrue(main.findViewById(rows[i]).isShown());
			main.findViewById(rows[i]).performClick();
			settle(100);
			assertFalse(titles[i], main.findViewById(R.id.rlHeadLineLayout).isShown());
			// Read again each round because a fragment field may still be null; a null section
			// counts as not shown.
			Fragment[] sections = { main.newsFragment, main.pictureFragment, main.subjectFragment,
					main.cityFragment, main.activityFragment, main.headLineFragment };
			// Only the picked section is shown; the one shown before is hidden.
			for (int j = 0; j < sections.length; j++) {
				boolean shown = sections[j] != null && sections[j].isVisible();
				assertEquals(titles[i] + " / " + titles[j], j == i, shown);
			}
		}
	}

	@Test
	public void titleButtonsOpenLeftAndRightMenu() {
		MainActivity main = startMain();
		View titleBar = main.headLineFragment.getView();
		// bPersonal shows the right menu, and showSecondaryMenu also hides the left one, so its
		// rows are not shown.
		titleBar.findViewById(R.id.bPersonal).performClick();
		assertTrue(main.findViewById(R.id.menu_right_shezhi).isShown());
		assertFalse(main.findViewById(R.id.rlHeadLineLayout).isShown());

		// bNew closes whichever menu is open, and only a second bNew opens the left one.
		titleBar.findViewById(R.id.bNew).performClick();
		assertFalse(main.findViewById(R.id.menu_right_shezhi).isShown());
		titleBar.findViewById(R.id.bNew).performClick();
		assertTrue(main.findViewById(R.id.rlHeadLineLayout).isShown());
	}

	@Test
	public void rightMenuOpensSettingsAndAbout() {
		MainActivity main = startMain();
		main.headLineFragment.getView().findViewById(R.id.bPersonal).performClick();
		main.findViewById(R.id.menu_right_shezhi).performClick();
		follow(main, SettingActivity.class);
		main.findViewById(R.id.menu_right_guanyu).performClick();
		follow(main, AboutActivity.class);
	}

	@Test
	public void avatarCommentsAndFavouritesAskForLoginWhenLoggedOut() {
		MainActivity main = startMain();
		main.headLineFragment.getView().findViewById(R.id.bPersonal).performClick();
		int[] rows = { R.id.ivAvatar, R.id.menu_right_gentie, R.id.menu_right_shoucang };
		// The extra WhyCallMe tells the login screen which row asked for it.
		String[] why = { "login", "followup", "collect" };
		for (int i = 0; i < rows.length; i++) {
			main.findViewById(rows[i]).performClick();
			LoginActivity login = follow(main, LoginActivity.class);
			assertEquals(why[i], login.getIntent().getStringExtra("WhyCallMe"));
		}
	}

	@Test
	public void menuKeyTogglesLeftMenu() {
		MainActivity main = startMain();
		View menu = main.findViewById(R.id.rlHeadLineLayout);
		pressKey(main, KeyEvent.KEYCODE_MENU);
		assertTrue(menu.isShown());
		pressKey(main, KeyEvent.KEYCODE_MENU);
		assertFalse(menu.isShown());
	}

	@Test
	public void backOnceWarnsAndTwiceEndsTheApp() {
		MainActivity main = startMain();
		// The first Back only warns, so exit is not called (-1); a second one straight after calls
		// exit(0).
		assertEquals(-1, exitStatus(() -> pressKey(main, KeyEvent.KEYCODE_BACK)));
		assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
		assertEquals(0, exitStatus(() -> pressKey(main, KeyEvent.KEYCODE_BACK)));
	}

	@Test
	public void backAfterTwoSecondsOnlyWarnsAgain() throws Exception {
		MainActivity main = startMain();
		pressKey(main, KeyEvent.KEYCODE_BACK);
		// Cleared so the toast read below must come from the second press.
		ShadowToast.reset();
		// ResetFlagTask runs on a java.util.Timer, in real time.
		Thread.sleep(2300);
		// The 2.3 s sleep passes the two-second window, so this press counts as a first one again.
		assertEquals(-1, exitStatus(() -> pressKey(main, KeyEvent.KEYCODE_BACK)));
		assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
	}

	/** The main screen as Splash starts it. */
	static MainActivity startMain() {
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	/**
	 * Sends both halves of a key press, then idles the main looper so work posted by the handlers
	 * runs before the caller checks.
	 */
	static void pressKey(MainActivity main, int keyCode) {
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The status System.exit was called with during the action, or -1 if it was not called. */
	@SuppressWarnings("removal")
	static int exitStatus(Runnable action) {
		// The previous manager is put back in finally, whatever the action does.
		SecurityManager old = System.getSecurityManager();
		// checkPermission allows everything, so only exit is affected; checkExit throws
		// ExitCalled, unchecked since it extends SecurityException, so System.exit unwinds out of
		// action.run instead of ending the JVM. On newer JVMs setSecurityManager throws
		// UnsupportedOperationException unless the runtime allows a security manager.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission perm) {
			}

			@Override
			public void checkExit(int status) {
				throw new ExitCalled(status);
			}
		});
		// -1 means the action finished without calling exit; an exit called with -1 would look the
		// same.
		try {
			action.run();
			return -1;
		} catch (ExitCalled e) {
			return e.status;
		} finally {
			System.setSecurityManager(old);
		}
	}

	/**
	 * Carries the exit status from checkExit back to exitStatus.
	 */
	static class ExitCalled extends SecurityException {
		final int status;

		ExitCalled(int status) {
			this.status = status;
		}
	}
}
