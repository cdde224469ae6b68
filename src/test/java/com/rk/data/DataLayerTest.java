/*
 * Checks the storage rules the app's DAOs keep in the device database: per-channel caching of
 * articles newest first, update in place on a second save, trimming before a cut-off, paged
 * queries, placeholder counting, all-or-nothing transactions and turning a JSON array into a
 * DataTable. Each test writes through ArticleDao, PictureDao or a raw QueryBuilder on the
 * Robolectric application context, then reads back through the same layer. Values go in as ?
 * parameters in order, and DataTable rows are read by column name.
 */
package com.rk.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;

import com.rk.AppTestCase;
import com.rk.dao.ArticleDao;
import com.rk.dao.PictureDao;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/**
 * The rules the data layer rests on, through the app's DAOs and QueryBuilder on the device's
 * database.
 */
public class DataLayerTest extends AppTestCase {
	private final Context context = RuntimeEnvironment.getApplication();

	/**
	 * Builds articles in the order given, with title 标题 plus the id and a comment count of id %
	 * 10, so id 12 gets 2.
	 */
	private static List<NewsData> news(long... ids) {
		List<NewsData> list = new ArrayList<NewsData>();
		for (long id : ids) {
			NewsData n = new NewsData();
			n.setId(id);
			n.setTitle("标题" + id);
			n.setCommentcount(id % 10);
			list.add(n);
		}
		return list;
	}

	@Test
	public void articlesAreCachedPerChannelNewestFirstAndTrimmed() {
		// Saved as 3, 1, 2 but read back 3, 2, 1, so the order comes from the ID, not from
		// insertion.
		ArticleDao.saveArticles(context, news(3, 1, 2), "SXNews");
		ArticleDao.saveArticles(context, news(9), "GJNews");
		// Saving an article again updates its row instead of adding one.
		List<NewsData> again = news(2);
		again.get(0).setTitle("新标题");
		ArticleDao.saveArticles(context, again, "SXNews");

		DataTable dt = ArticleDao.getArticles(context, "SXNews");
		// Three rows, not four, after 2 was saved again; row 1 is article 2 with its new title.
		assertEquals(3, dt.getRowCount());
		assertEquals(3, dt.get(0).getLong("ID"));
		// Columns are found whatever their case; an unknown one gives null or 0.
		assertEquals("新标题", dt.get(1).getString("title"));
		// 2 % 10 gives the comment count 2.
		assertEquals(2, dt.get(1).getInt("commentcount"));
		assertNull(dt.get(0).getString("prop2"));
		assertEquals(0, dt.get(0).getLong("NoSuchColumn"));
		assertEquals(3, ArticleDao.getMaxArticleId(context, "SXNews"));

		// Removes only ids below 2, here article 1, and only in SXNews; GJNews keeps its row.
		ArticleDao.deleteArticlesBefore(context, "SXNews", 2L);
		assertEquals(2, ArticleDao.getArticles(context, "SXNews").getRowCount());
		assertEquals(1, ArticleDao.getArticles(context, "GJNews").getRowCount());
	}

	@Test
	public void pagedQueriesBindTheirLimitAsParameters() {
		ArticleDao.saveArticles(context, news(1, 2, 3, 4, 5), "KJNews");
		QueryBuilder qb = new QueryBuilder(context,
				"select ID from ZCArticle where Prop1=? order by ID desc", "KJNews");
		// Page size 2 and page index 1, counted from 0, skip two of 5, 4, 3, 2, 1 and give 3 and
		// 2.
		DataTable page = qb.executePagedDataTable(2, 1);
		assertEquals(2, page.getRowCount());
		assertEquals(3, page.get(0).getLong("ID"));
		assertEquals(2, page.get(1).getLong("ID"));
		// The channel stays first; the limit and the offset, both 2 here, are appended as
		// parameters rather than written into the SQL.
		assertEquals("[KJNews, 2, 2]", java.util.Arrays.toString(qb.getParams()));
	}

	@Test
	public void parameterCountIgnoresQuotedMarks() {
		// A ? inside quotes, even after an escaped '' quote, is not a placeholder, so one value
		// matches the one mark.
		assertTrue(new QueryBuilder(context, "select * from t where a=? and b='?'", "1").checkParams());
		assertTrue(new QueryBuilder(context, "select 'it''s ?' from t where a=?", "1").checkParams());
		try {
			// Two values for one counted mark make checkParams throw.
			new QueryBuilder(context, "select * from t where a=? and b='?'", "1", "2").checkParams();
			fail("two values for one placeholder");
		} catch (RuntimeException expected) {
		}
	}

	@Test
	public void aTransactionCommitsAllOrNothing() {
		Transaction ok = new Transaction();
		ok.add(new QueryBuilder(context, "insert into zcimage(Tag,OldName,Prop1) values(?,?,?)", "1", "甲", "Adv"));
		ok.add(new QueryBuilder(context, "insert into zcimage(Tag,OldName,Prop1) values(?,?,?)", "2", "乙", "Adv"));
		assertTrue(ok.commit(context));

		// a statement that fails is not reported as done
		assertEquals(0, new QueryBuilder(context, "insert into zcimage(Tag,Prop1) values(?,?)", "9", "Other").executeNoQuery());
		assertEquals(-1, new QueryBuilder(context, "insert into no_such_table values(?)", "4").executeNoQuery());

		Transaction broken = new Transaction();
		broken.add(new QueryBuilder(context, "insert into zcimage(Tag,OldName,Prop1) values(?,?,?)", "3", "丙", "Adv"));
		broken.add(new QueryBuilder(context, "insert into no_such_table values(?)", "4"));
		// The failing second statement takes the first with it, so 丙 is not kept and only 甲 and 乙
		// remain under Adv; the Other row is not under Adv either.
		assertFalse(broken.commit(context));

		List<PictureInformation> saved = PictureDao.getImages(context, "Adv");
		assertEquals(2, saved.size());
		assertEquals("乙", saved.get(1).getOldname());
	}

	@Test
	public void bannerImagesSavedAgainAreUpdatedInPlace() {
		PictureInformation image = new PictureInformation();
		image.setId("7");
		image.setOldname("旧标题");
		image.setPath("http://a/1.jpg");
		image.setLinkID("10040");
		image.setInfo("说明");
		// Saved twice under id 7: the second save changes title and path in the one existing row
		// and keeps the link id.
		PictureDao.saveImages(context, Collections.singletonList(image), "SXNews");
		image.setOldname("新标题");
		image.setPath("http://a/2.jpg");
		PictureDao.saveImages(context, Collections.singletonList(image), "SXNews");

		List<PictureInformation> saved = PictureDao.getImages(context, "SXNews");
		assertEquals(1, saved.size());
		assertEquals("新标题", saved.get(0).getOldname());
		assertEquals("http://a/2.jpg", saved.get(0).getPath());
		assertEquals("10040", saved.get(0).getLinkID());
	}

	@Test
	public void pictureGroupsBeforeACutOffGoWithTheirImages() {
		for (String id : new String[] { "20001", "20002", "20003" }) {
			PictureGroup group = new PictureGroup();
			group.setId(id);
			group.setTitle("图集" + id);
			// Each group gets one image whose GroupID equals its id, so there are three of each
			// before the cut.
			PictureDao.saveGroups(context, Collections.singletonList(group), "PicNews");
			new QueryBuilder(context, "insert into zcimage(Tag,GroupID,Prop1) values(?,?,?)", id, id, "PicNews")
					.executeNoQuery();
		}
		// Drops group 20001 and its image, leaving two of each; 20002 itself stays.
		PictureDao.deleteGroupsBefore(context, "PicNews", "20002");
		assertEquals(2, PictureDao.getGroups(context, "PicNews").getRowCount());
		assertEquals(0, new QueryBuilder(context, "select count(*) from zcimage where GroupID<?", "20002").executeInt());
		assertEquals(2, new QueryBuilder(context, "select count(*) from zcimage").executeInt());
	}

	@Test
	public void jsonArraysBecomeTablesWithNestedJsonKeptAsText() {
		DataTable dt = DataTableUtil.string2DataTable(
				"[{\"ID\":5,\"images\":[{\"path\":\"a/\",\"filename\":\"b.jpg\"}],\"info\":null}]");
		assertEquals(1, dt.getRowCount());
		// The key ID is read as id and the number 5 as the text 5; a JSON null reads back as null.
		assertEquals("5", dt.getString(0, "id"));
		assertNull(dt.get(0).getString("info"));
		// The nested images array comes back as JSON text and is parsed again; filename is read as
		// FileName.
		DataTable images = DataTableUtil.string2DataTable(dt.get(0).getString("images"));
		assertEquals("b.jpg", images.get(0).getString("FileName"));

		// A single object, here a failure reply, and null input both give null instead of a table.
		assertNull(DataTableUtil.string2DataTable("{'Status':'FAIL','Message':'网络异常，请检查网络'}"));
		assertNull(DataTableUtil.string2DataTable(null));
	}
}
