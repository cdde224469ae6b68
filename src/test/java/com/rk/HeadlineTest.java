/*
 * Checks the main screen's 热点 headline list against the content server: the first page, a tap that
 * opens an article, paging older and newer with pulls, the TopLineNews cache, and a pull that
 * fails after the activity is gone. Each test starts the main screen and waits in loaded for rows
 * beyond the pull header and footer. It then acts on the PullToRefreshListView that ptr returns.
 * ids(from, to) builds the descending id list that the shown rows are compared with.
 */
package com.rk;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.rk.dao.ArticleDao;
import com.rk.data.NewsData;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * The main screen's headlines: the 热点 channel from the server, its cache, paging and taps.
 */
public class HeadlineTest extends AppTestCase {

	@Test
	public void mainScreenShowsHotHeadlinesFromServer() {
		MainActivity main = StartTest.startMain();
		ListView list = loaded(main);
		// 热点 is 10053-10067 on the server; the first page is its newest 12.
		assertEquals(ids(10067, 10056), ids(ptr(main)));
		assertEquals(View.GONE, main.findViewById(R.id.news_loading_pb).getVisibility());
		// Child indexes count from the first visible position and position 0 is the pull header,
		// so this is the first headline's view.
		View first = list.getChildAt(1 - list.getFirstVisiblePosition());
		assertEquals("首届美食节周末开幕", ((TextView) first.findViewById(R.id.tvTitle)).getText().toString());
	}

	@Test
	public void tapOpensArticleWithItsLinks() {
		MainActivity main = StartTest.startMain();
		ListView list = loaded(main);
		// Position 2 is the second headline after the header, id 10066; the click hands it to the
		// article screen as the id, currentUrl and summary extras.
		list.performItemClick(list.getChildAt(2 - list.getFirstVisiblePosition()), 2, 0);
		ArticActivity article = follow(main, ArticActivity.class);
		assertEquals("10066", article.getIntent().getStringExtra("id"));
		assertEquals("http://wap.news.example/appsjzd/rdsj/10066.shtml",
				article.getIntent().getStringExtra("currentUrl"));
		assertEquals("热点消息：菜价回落市民受益。", article.getIntent().getStringExtra("summary"));
	}

	@Test
	public void pullUpAddsOlderHeadlinesUntilAllAreLoaded() {
		MainActivity main = StartTest.startMain();
		ListView list = loaded(main);
		pull(ptr(main), false);
		// 15 headlines, all of 10053-10067, plus the header and footer rows: the pull added the
		// three left after the first 12.
		waitFor("older headlines", () -> list.getAdapter().getCount() == 15 + 2);
		assertEquals(ids(10067, 10053), ids(ptr(main)));

		pull(ptr(main), false);
		// A second pull up finds nothing older; the list keeps its 15 rows and only the end toast
		// shows.
		waitFor("the end", () -> "已经全部加载！".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(ids(10067, 10053), ids(ptr(main)));
	}

	@Test
	public void pullDownWithNothingNewerKeepsTheList() {
		MainActivity main = StartTest.startMain();
		loaded(main);
		pull(ptr(main), true);
		// Pulling down asks for newer items; with none, a toast answers and the first page stays
		// as it was.
		waitFor("the answer", () -> "新闻在路上...".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(ids(10067, 10056), ids(ptr(main)));
	}

	@Test
	public void headlinesAreCachedAndTheNextStartAsksOnlyForNewer() {
		MainActivity first = StartTest.startMain();
		loaded(first);
		assertEquals(12, ArticleDao.getArticles(first, "TopLineNews").getRowCount());

		// From the cache the list shows at once, then only newer items are asked for.
		ShadowToast.reset();
		// Toasts were reset, so the nothing-newer toast awaited below must come from this second
		// start's refresh.
		MainActivity second = StartTest.startMain();
		loaded(second);
		assertEquals(ids(10067, 10056), ids(ptr(second)));
		waitFor("the refresh", () -> "新闻在路上...".equals(ShadowToast.getTextOfLatestToast()));
	}

	/** No answer to a pull that ends after the main screen is gone: the notice still shows. */
	@Test
	@Config(shadows = BackgroundJobsTest.NoAnswer.class)
	public void aPullFailingAfterTheScreenIsGoneSaysToCheckTheNetwork() {
		NewsData cached = new NewsData();
		cached.setId(10060);
		cached.setTitle("缓存的头条");
		// One cached headline gives the main screen a list even though every request in this test
		// is refused.
		ArticleDao.saveArticles(RuntimeEnvironment.getApplication(), Collections.singletonList(cached), "TopLineNews");
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		loaded(controller.get());
		// The start-up refresh fails and ends first; the reset then clears its toast, so only the
		// pull's failure can satisfy the wait.
		settle(200);
		ShadowToast.reset();
		pull(ptr(controller.get()), true);
		// Destroyed right after the pull starts, so the failure arrives with no live activity and
		// the notice must still show.
		controller.destroy();
		waitFor("the notice", () -> ShadowToast.showedToast("请检查网络"));
	}

	/** The headline list once its first page has shown (pull header and footer around the rows). */
	static ListView loaded(MainActivity main) {
		ListView list = ptr(main).getRefreshableView();
		// More than 2 rows means at least one headline besides the header and footer. Idling 100
		// ms more lets the rows be laid out, so getChildAt finds them.
		waitFor("the headlines", () -> list.getAdapter() != null && list.getAdapter().getCount() > 2);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		return list;
	}

	static PullToRefreshListView ptr(MainActivity main) {
		// Looked up through headLineFragment's view, so the list comes from that fragment.
		return (PullToRefreshListView) main.headLineFragment.getView().findViewById(R.id.ptrlvHeadLineNews);
	}


	/**
	 * Inclusive and descending: ids(10067, 10056) gives 12 ids with 10067 first, and a from below
	 * to gives an empty list.
	 */
	static List<Long> ids(long from, long to) {
		List<Long> ids = new ArrayList<Long>();
		for (long id = from; id >= to; id--) {
			ids.add(id);
		}
		return ids;
	}

}
