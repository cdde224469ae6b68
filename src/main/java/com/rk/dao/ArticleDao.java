/*
 * Caches news articles in the local ZCArticle table and reads them back, with every row tagged by
 * a category string stored in prop1. saveArticles queues one insert or update per article in a
 * Transaction and commits them together. The read methods each build a QueryBuilder per call.
 * deleteArticlesBefore opens the database itself through LocSQLiteOpenHelper with the SQLCipher
 * library. getArticleTitle picks ZCArticle or ZCImageGroup from a category code.
 */
package com.rk.dao;

import android.content.Context;

import com.rk.data.DataRow;
import com.rk.data.DataTable;
import com.rk.data.LocSQLiteOpenHelper;
import com.rk.data.NewsData;
import com.rk.data.QueryBuilder;
import com.rk.data.Transaction;
import com.rk.util.StringUtils;

import java.util.List;

import net.sqlcipher.database.SQLiteDatabase;

public class ArticleDao {

	// 缓存图文数据
	public static void saveArticles(Context context, List<NewsData> srcdata,
			String category) {
		Transaction transaction = new Transaction();

		// Each existence check runs at once against the database, while the writes wait in the
		// transaction until commit. A later check in this loop therefore never sees an earlier
		// queued write.
		for (int i = 0, count = srcdata.size(); i < count; i++) {
			int existing = new QueryBuilder(context,
					"select count(*) from  ZCArticle where ID=?",
					srcdata.get(i).getId() + "").executeInt();
			if (existing == 0) {
				transaction
						.add(new QueryBuilder(
								context,
								"replace into ZCArticle(ID,Title,Summary,LogoFile,PublishDate,OrderFlag,prop1,CommentCount,TopFlag)"
										+ " values(?,?,?,?,?,?,?,?,?)",
								srcdata.get(i).getId() + "",
								srcdata.get(i).getTitle(),
								srcdata.get(i).getSummary(),
								srcdata.get(i).getLogofile(),
								srcdata.get(i).getPublishdate(), srcdata.get(i)
										.getOrderflag(), category,
								srcdata.get(i).getCommentcount() + "",
								srcdata.get(i).getTopflag() + ""));
			} else {
				// The update writes the same values as the insert, but binds the ID last because
				// it feeds the where clause.
				transaction
						.add(new QueryBuilder(
								context,
								"update ZCArticle set Title=?,Summary=?,LogoFile=?,PublishDate=?,OrderFlag=?,prop1=?,CommentCount=?,TopFlag=? where ID=?",
								srcdata.get(i).getTitle(), srcdata.get(i)
										.getSummary(), srcdata.get(i)
										.getLogofile(), srcdata.get(i)
										.getPublishdate(), srcdata.get(i)
										.getOrderflag(), category,
								srcdata.get(i).getCommentcount() + "", srcdata
										.get(i).getTopflag()
										+ "", srcdata.get(i).getId() + ""));
			}
		}
		// All queued statements run here, after every existence check has finished.
		transaction.commit(context);
	}

	public static DataTable getArticles(Context context, String prop1) {
		// Rows are ordered by ID descending and passed through executePagedDataTable(12, 0), so
		// callers get a single fixed page rather than the whole category.
		DataTable dt = new QueryBuilder(
				context,
				"select ID,Title,Summary,LogoFile,PublishDate,CommentCount,TID,TopFlag from "
						+ "ZCArticle" + " where Prop1=? order by ID desc",
				prop1).executePagedDataTable(12, 0);
		return dt;
	}

	// 得到数据库中最大的id
	public static long getMaxArticleId(Context context, String Prop1) {
		// Scoped to one category, so each category keeps its own highest cached ID.
		return new QueryBuilder(context,
				"select max(ID) from ZCArticle where Prop1=?", Prop1)
				.executeLong();
	}

	public static void deleteArticlesBefore(Context context, String category,
			Long id) {
		// 转义单引号，防止SQL注入
		String safeCategory = category == null ? null : category.replace("'", "''");
		// The SQL is built as text, so single quotes in category are doubled first. A null
		// category becomes the literal text null inside the quotes.
		String sql = "delete from " + "ZCArticle"
				+ " where Prop1='" + safeCategory + "' and id <'" + id + "'";

		// The SQLCipher native libraries must be loaded before the helper opens a database. The
		// delete then runs directly, outside any Transaction.
		SQLiteDatabase.loadLibs(context);
		LocSQLiteOpenHelper sqLiteOpenHelper = LocSQLiteOpenHelper
				.getInstance(context);
		SQLiteDatabase db = sqLiteOpenHelper.getWritableDatabase("YOUR_DB_PASSWORD");
		db.execSQL(sql);
	}

	// 根据id得到文章
	public static DataRow getArticle(Context context, String id) {
		DataTable dt = new QueryBuilder(
				context,
				"select ID,Title,PublishDate from " + "ZCArticle"
						+ " where ID=?", id).executeDataTable();
		// Returns null both when no table comes back and when no row matches, so callers must
		// check for null.
		if (dt != null && dt.getRowCount() != 0) {
			return dt.get(0);
		}
		return null;
	}

	// 根据ID得到标题
	public static String getArticleTitle(Context context, String id,
			String category) {
		String title = "";
		// category must not be null, because equals is called on it. A and P are accepted
		// alongside Article and Picture. Any other code tries ZCArticle first and falls back to
		// ZCImageGroup when the title is empty.
		if (category.equals("Article") || category.equals("A")) {
			title = new QueryBuilder(context,
					"select Title from " + "ZCArticle" + " where ID=?", id)
					.executeString();
		} else if (category.equals("Picture") || category.equals("P")) {
			title = new QueryBuilder(context,
					"select Title from " + "ZCImageGroup" + " where ID=?", id)
					.executeString();
		} else {
			title = new QueryBuilder(context,
					"select Title from " + "ZCArticle" + " where ID=?", id)
					.executeString();
			if (StringUtils.isEmpty(title)) {
				title = new QueryBuilder(context,
						"select Title from " + "ZCImageGroup" + " where ID=?",
						id).executeString();
			}
		}
		return title;
	}
}
