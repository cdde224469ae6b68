/*
 * Caches the body of one picture group, taken from the first row of a fetched DataTable, in
 * ZCImageGroupBody, and reads it back by ID and category.
 */
package com.rk.dao;

import android.content.Context;

import com.rk.data.DataRow;
import com.rk.data.DataTable;
import com.rk.data.QueryBuilder;

public class PictureBodyDao {

	public static void saveGroupBody(Context context, DataTable data, String category) {
		// Only row 0 is saved and any further rows are ignored, so data must hold at least one
		// row.
		DataRow row=data.get(0);
		String images=row.getString("images").replace("\\","");
		
		// gid becomes the stored ID and orderflag is always written as 1. The images value has
		// already had every backslash removed.
		new QueryBuilder(context,
				"replace into ZCImageGroupBody(ID,Title,catalogid,Author,PublishDate,images,prop1,orderflag)"
						+ " values(?,?,?,?,?,?,?,?)", row.getString("gid"),row.getString("title"),
				row.getString("catalogid"), row.getString("author"),
				row.getString("PublishDate"), images,
				category,"1")
				.executeNoQuery();		
	}

	public static DataTable getGroupBody(Context context, String id, String category) {
		DataTable dt = new QueryBuilder(
				context,"select ID,Title,PublishDate,images,Author from ZCImageGroupBody"
						+ " where id=? and Prop1=? ", id, category)
				.executeDataTable();
		return dt;
	}
}
