/*
 * Base class for Robolectric tests. It resets device state and app statics before each test and
 * provides helpers that run the main looper. waitFor and settle alternate idling the looper with
 * 50 ms real sleeps, so background threads can post their results. follow turns the last
 * started-activity intent into a live activity, and item, ids and pull read and drive a
 * pull-to-refresh list.
 */
package com.rk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.rk.data.LocSQLiteOpenHelper;
import com.rk.data.NewsData;
import com.rk.data.PictureGroup;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * Base of the app's tests: a device with a mounted card and a network, the replacement content
 * server (stubs/server) reached through the app's own host names, and helpers that let the app's
 * background loads finish.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

	@Before
	public void resetDevice() {
		// Marks external storage as mounted, so code that checks the card state sees a usable
		// card.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// The app keeps its database helper and login state in statics, which outlive one
		// test's application.
		LocSQLiteOpenHelper.dbHelper = null;
		AppContext.platform = "Android";
		AppContext.isLoggedIn = false;
	}

	/** Runs the main looper and waits until the condition holds (background loads finish). */
	public static void waitFor(String what, Callable<Boolean> condition) {
		// Deadline of 20 seconds of wall-clock time. The looper is always idled once before the
		// first check, even if the condition already holds.
		long end = System.currentTimeMillis() + 20000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			try {
				// Boolean.TRUE.equals treats a null result as not yet met, and an exception thrown
				// by the condition also just means retry.
				if (Boolean.TRUE.equals(condition.call())) {
					return;
				}
			} catch (Exception e) {
				// not yet
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting for " + what);
			}
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** Lets queued work run for a while, for checks that something does not happen. */
	public static void settle(long millis) {
		long end = System.currentTimeMillis() + millis;
		// Unlike waitFor, this always spends the full time in 50 ms steps and never exits early.
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** The activity that the given one started last, created and shown as the system would. */
	@SuppressWarnings("unchecked")
	public static <T extends Activity> T follow(Activity from, Class<T> expected) {
		// Checks the activity's own queue first, then the application's, to cover starts made
		// through the application context.
		Intent intent = shadowOf(from).getNextStartedActivity();
		if (intent == null) {
			intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		}
		if (intent == null || !expected.getName().equals(intent.getComponent().getClassName())) {
			throw new AssertionError("expected " + expected.getSimpleName() + " to start, got " + intent);
		}
		// setup takes the activity through create, start and resume and makes it visible, as a
		// real launch would.
		return Robolectric.buildActivity(expected, intent).setup().get();
	}

	public static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** The i-th row below the list's headers. */
	public static Object item(PullToRefreshListView list, int i) {
		ListView view = list.getRefreshableView();
		// Offsets by the header count because the adapter includes header rows: with one header, i
		// = 0 reads adapter position 1.
		return view.getAdapter().getItem(view.getHeaderViewsCount() + i);
	}

	/** The ids of the news or picture groups that the list shows, in order. */
	public static List<Long> ids(PullToRefreshListView list) {
		ListView view = list.getRefreshableView();
		ListAdapter adapter = view.getAdapter();
		List<Long> ids = new ArrayList<Long>();
		// The loop counts only rows between the headers and footers, so footer views never reach
		// item.
		for (int i = 0; i < adapter.getCount() - view.getHeaderViewsCount() - view.getFooterViewsCount(); i++) {
			Object item = item(list, i);
			// Any item that is not NewsData is cast to PictureGroup and its string id is parsed.
			// Any other type throws ClassCastException.
			ids.add(item instanceof NewsData ? ((NewsData) item).getId() : Long.parseLong(((PictureGroup) item).getId()));
		}
		return ids;
	}

	/** Pulls the list down (newer) or up (older), as the library reports a finished pull. */
	@SuppressWarnings("unchecked")
	public static void pull(PullToRefreshListView list, boolean down) {
		try {
			// Reads the library's private two-way refresh listener, so the app's own handler runs
			// as it would after a finished gesture, without simulating touches.
			Field field = PullToRefreshBase.class.getDeclaredField("mOnRefreshListener2");
			field.setAccessible(true);
			PullToRefreshBase.OnRefreshListener2<ListView> listener = (PullToRefreshBase.OnRefreshListener2<ListView>) field
					.get(list);
			if (down) {
				listener.onPullDownToRefresh(list);
			} else {
				listener.onPullUpToRefresh(list);
			}
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}
}
