package com.rk.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.rk.AppConstants;
import com.rk.AppTestCase;
import com.rk.dao.CommentDao;
import com.rk.dao.LoginService;
import com.rk.data.ArticleData;
import com.rk.data.DataTable;
import com.rk.data.NewsData;

import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's own HttpUtils and ResponseParser against the replacement content server (stubs/server)
 * and its seed data.
 */
public class ContentServerTest extends AppTestCase {
	private final Context context = RuntimeEnvironment.getApplication();

	@Test
	public void aChannelListPagesNewestFirst() {
		String url = AppConstants.channelUrls.get("热点") + 0;
		List<NewsData> latest = ResponseParser.parseNewsList(HttpUtils.postRequest(context, url + "&flag=new"));
		assertEquals(12, latest.size());
		assertEquals(10067, latest.get(0).getId());
		assertEquals(10056, latest.get(11).getId());

		List<NewsData> older = ResponseParser.parseNewsList(
				HttpUtils.postRequest(context, url + "&flag=history&temporaryid=10056"));
		assertEquals(3, older.size());
		assertEquals(10055, older.get(0).getId());
	}

	@Test
	public void anArticleComesWithItsBody() {
		ArticleData article = ResponseParser.parseArticle(HttpUtils.postRequest(context,
				"http://cms.example/cms/api/dataservice/getdata?password=YOUR_API_PASSWORD&datatype=article"
						+ "&columns=ID,Title,source,BodyText,CatalogID,PublishDate&loaddetail=true&id=10067"));
		assertEquals("首届美食节周末开幕", article.getTitle());
		assertTrue(article.getBodytext().startsWith("<div"));
		assertTrue(!article.getBodytext().contains("{ContextPath}"));
	}

	@Test
	public void aPostedCommentRaisesTheTotal() {
		int before = Integer.parseInt(CommentDao.getCommentTotal("10065"));
		String answer = CommentDao.postComment(context, "10065", "说得好 & 100%", "网友", "Article");
		assertTrue(answer, answer.contains("true"));
		assertEquals(before + 1, Integer.parseInt(CommentDao.getCommentTotal("10065")));
		DataTable page = CommentDao.getComments("10065", 0);
		assertEquals("说得好 & 100%", page.getString(0, "content"));
	}

	@Test
	public void loginChecksThePassword() {
		DataTable ok = LoginService.login("reader", "reader123");
		assertEquals("true", ok.getString(0, "login"));
		assertEquals("17", ok.getString(0, "userid"));

		DataTable wrong = LoginService.login("reader", "nope");
		assertNotNull(wrong);
		assertEquals("false", wrong.getString(0, "login"));
		assertEquals("用户名或密码错误", wrong.getString(0, "error"));
	}
}
