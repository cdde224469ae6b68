/*
 * Stores and queries favorites in the local zcmemberfavorites table, keyed by a type string such
 * as Article, Picture or PL plus the favorited item's ID. Writes attach the member ID found
 * through MemberDao. The list queries join back to the cached article or image-group tables to
 * supply titles and dates.
 */
package com.rk.dao;

import android.content.Context;

import com.rk.AppContext;
import com.rk.data.DataTable;
import com.rk.data.QueryBuilder;
import com.rk.util.DateUtils;

public class FavoritesDao {

	public static void addFavorite(Context context, String favoritesType,
			String favoritesId, String prop1) {
		// AppContext.platform is always used both as the name looked up for MemberID and as
		// AddUser. Later lookups must therefore pass that same value as addUser to find the row.
		new QueryBuilder(
				context,
				"replace into "
						+ " zcmemberfavorites"
						+ " (MemberID,FavoritesType,FavoritesID,AddUser,AddTime,prop1) "
						+ " values (?,?,?,?,?,?)",
				MemberDao.getMemberId(context, AppContext.platform),
				favoritesType, favoritesId, AppContext.platform,
				DateUtils.getCurrentTime(), prop1).executeNoQuery();
	}

	public static boolean isFavorite(Context context, String favoritesId,
			String addUser, String favoritesType) {
		// Unlike removeFavorite, MemberID is not part of the match, so only the item ID, addUser
		// and type decide the result.
		int count = new QueryBuilder(
				context,
				"select count(*) from "
						+ " zcmemberfavorites"
						+ " where FavoritesID=? "
						+ " and AddUser=? and FavoritesType=?", favoritesId,
				addUser, favoritesType).executeInt();
		return count != 0;
	}

	public static void removeFavorite(Context context, String favoritesType,
			String favoritesId, String addUser) {
		// MemberID must equal what getMemberId returns now; a row stored under a different member
		// ID is left in place.
		new QueryBuilder(
				context,
				"delete from zcmemberfavorites where MemberID=? and FavoritesType=? and FavoritesID=? and AddUser=?",
				MemberDao.getMemberId(context, addUser), favoritesType,
				favoritesId, addUser).executeNoQuery();
	}

	public static DataTable getArticleFavorites(Context context, String addUser) {
		// The left join keeps favorites whose article is no longer cached, and for those rows the
		// id, title and publishdate columns come back null.
		DataTable dt = new QueryBuilder(
				context,
				"select a.id,a.title,a.publishdate,b.addtime from zcmemberfavorites b"
						+ " left join  zcarticle a on b.FavoritesID=a.id"
						+ " where b.FavoritesType=? and b.AddUser=? "
						+ " order by b.addtime desc", "Article", addUser)
				.executeDataTable();
		return dt;
	}

	public static DataTable getPictureFavorites(Context context, String addUser) {
		DataTable dt = new QueryBuilder(
				context,
				"select a.id,a.title,a.publishdate,a.images,b.adduser,b.addtime from zcmemberfavorites b"
						+ " left join  zcimagegroup a on b.FavoritesID=a.id"
						+ " where b.FavoritesType=? and b.AddUser=? "
						+ " order by b.addtime desc", "Picture", addUser)
				.executeDataTable();
		return dt;
	}

	// 得到评论所在页面的id标识
	public static DataTable getCommentFavorites(Context context, String addUser) {
		// Reads the favorites table alone with no join, so prop1 is whatever addFavorite was
		// given.
		DataTable dt = new QueryBuilder(
				context,
				"select FavoritesID,prop1,addtime from zcmemberfavorites "
						+ " where FavoritesType=? and AddUser=?"
						+ " order by addtime desc", "PL", addUser)
				.executeDataTable();
		return dt;
	}
}
