/*
 * Caches picture groups and standalone images in ZCImageGroup and ZCImage, tagged with a category
 * in prop1, and reads them back. saveGroups writes each image row at once but queues the group
 * rows in a Transaction that commits at the end. It stores each group's image paths as one
 * comma-separated string. saveImages keys standalone images by Tag instead of FileName and queues
 * every write. deleteGroupsBefore loads the SQLCipher libraries, opens the database through
 * LocSQLiteOpenHelper and prunes groups and images below an ID.
 */
package com.rk.dao;

import android.content.Context;

import com.rk.data.DataRow;
import com.rk.data.DataTable;
import com.rk.data.LocSQLiteOpenHelper;
import com.rk.data.PictureGroup;
import com.rk.data.PictureInformation;
import com.rk.data.QueryBuilder;
import com.rk.data.Transaction;

import java.util.ArrayList;
import java.util.List;

import net.sqlcipher.database.SQLiteDatabase;

public class PictureDao {

	public static void saveGroups(Context context,
			List<PictureGroup> groupSrcdata, String category) {
		Transaction transaction = new Transaction();
		String images = "";
		for (int j = 0, groupCount = groupSrcdata.size(); j < groupCount; j++) {
			// Reset for each group so the string holds only that group's paths, each followed by a
			// comma. For example, two images with paths a and b give a,b with a trailing comma.
			images = "";
			for (int i = 0, imageCount = groupSrcdata.get(j).getImageList().size(); i < imageCount; i++) {
				PictureInformation info = groupSrcdata
						.get(j).getImageList().get(i);
				images += info.getPath() + ",";
				// Image rows are written immediately, not through the transaction, so they are
				// stored even if the group commit later fails.
				int existing = new QueryBuilder(context,
						"select count(*) from zcimage where FileName=?",
						info.getFilename()).executeInt();
				if (existing == 0) {
					new QueryBuilder(
							context,
							"insert into zcimage(FileName,Name,GroupID,Path) values(?,?,?,?)",
							info.getFilename(), info.getInfo(), groupSrcdata
									.get(j).getId(), info.getPath())
							.executeNoQuery();
				} else {
					// Images are matched by FileName. An image listed in several groups ends up
					// with the GroupID of the last group that lists it.
					new QueryBuilder(
							context,
							"update zcimage set FileName=?,Name=?,GroupID=?,Path=? where FileName=?",
							info.getFilename(), info.getInfo(), groupSrcdata
									.get(j).getId(), info.getPath(),
							info.getFilename()).executeNoQuery();
				}
			}

			int existing = new QueryBuilder(
					context,
					"select count(*) from  ZCImageGroup where ID=?",
					groupSrcdata.get(j).getId()).executeInt();
			// Both branches set OrderFlag to the group's 1-based position in groupSrcdata, so the
			// first group gets 1 and the third gets 3.
			if (existing == 0) {
				transaction
						.add(new QueryBuilder(
								context,
								"replace into ZCImageGroup(ID,Title,PublishDate,images,OrderFlag,prop1,CommentCount)"
										+ " values(?,?,?,?,?,?,?)", groupSrcdata
										.get(j).getId(), groupSrcdata.get(j)
										.getTitle(), groupSrcdata.get(j)
										.getPublishdate(), images,
								String.valueOf(j + 1), category,
								groupSrcdata.get(j).getCommentcount() + ""));
			} else {
				transaction
						.add(new QueryBuilder(
								context,
								"update ZCImageGroup set Title=?,PublishDate=?,images=?,OrderFlag=?,prop1=?,CommentCount=? where ID=?",
								groupSrcdata.get(j).getTitle(), groupSrcdata
										.get(j).getPublishdate(), images,
								String.valueOf(j + 1), category,
								groupSrcdata.get(j).getCommentcount() + "",
								groupSrcdata.get(j).getId()));
			}
		}
		// Only the group rows wait for this commit; the image rows above are already written.
		transaction.commit(context);
	}

	public static void saveImages(Context context, List<PictureInformation> data, String category) {
		Transaction transaction = new Transaction();
		for (int i = 0; i < data.size(); i++) {
			PictureInformation info=data.get(i);
			// These rows are matched by Tag holding the picture's ID, separately from the
			// FileName-keyed rows that saveGroups writes.
			int existing = new QueryBuilder(
					context,
					"select count(*) from zcimage where Tag=?",
					info.getId()).executeInt();
			if (existing == 0) {
				transaction.add(new QueryBuilder(
						context,
						"insert into zcimage(Tag,OldName,Path,LinkURL,Prop1) values(?,?,?,?,?)",
						info.getId(), info.getOldname(), info.getPath(),
						info.getLinkID(), category));
			} else {
				transaction
						.add(new QueryBuilder(
								context,
								"update zcimage set OldName=?,Path=?,LinkURL=?,Prop1=? where Tag=?",
								info.getOldname(), info.getPath(),
								info.getLinkID(), category, info.getId()));
			}
		}
		transaction.commit(context);
	}
	
	public static List<PictureInformation> getImages(Context context,
			String category){
		List<PictureInformation> result=new ArrayList<PictureInformation>();
		DataTable dt = new QueryBuilder(
				context,
				"select Tag,OldName,Path,LinkURL,Prop1 from "
						+ "ZCImage" + " where Prop1=?", category)
				.executeDataTable();
		// Only Tag, OldName, Path and LinkURL are copied into each object, and Prop1 is selected
		// but not set.
		for(int i=0,size=dt.getRowCount();i<size;i++){
			DataRow row=dt.get(i);
			PictureInformation info=new PictureInformation();
			info.setId(row.getString("Tag"));
			info.setOldname(row.getString("OldName"));
			info.setPath(row.getString("Path"));
			info.setLinkID(row.getString("LinkURL"));
			result.add(info);
		}
		return result;
	}

	// 得到数据库中最大的id
	public static long getMaxGroupId(Context context, String category) {
		// Scoped to one category, so each category keeps its own highest cached group ID.
		return new QueryBuilder(
				context,
				"select max(ID) from ZCImageGroup where Prop1=?",
				category).executeLong();
	}

	public static DataTable getGroups(Context context, String prop1) {
		// Unlike getArticles, this returns every group in the category unpaged, with the highest
		// ID first.
		DataTable dt = new QueryBuilder(
				context,
				"select ID,Title,PublishDate,images,CommentCount from "
						+ "ZCImageGroup" + " where Prop1=? order by ID desc",
				prop1).executeDataTable();
		return dt;
	}

	public static void deleteGroupsBefore(Context context, String category,
			String id) {
		// 转义单引号，防止SQL注入
		String safeCategory = category == null ? null : category.replace("'", "''");
		// Both values go into SQL text, so their single quotes are doubled. A null category or id
		// becomes the literal text null.
		String safeId = id == null ? null : id.replace("'", "''");
		// execSQL runs one statement, so each table gets its own.
		String sql = "delete from " + "ZCImageGroup"
				+ " where Prop1='" + safeCategory + "' and id<'" + safeId + "'";
		// Images are pruned by GroupID against the same bound as the groups, and only those whose
		// Prop1 matches the category.
		String imageSql = "delete from ZCImage where Prop1='" + safeCategory
				+ "' and GroupID<'" + safeId + "'";
		// The SQLCipher native libraries must be loaded before the helper opens a database. Both
		// deletes run directly, one statement per execSQL call.
		SQLiteDatabase.loadLibs(context);
		LocSQLiteOpenHelper sqLiteOpenHelper = LocSQLiteOpenHelper
				.getInstance(context);
		SQLiteDatabase db = sqLiteOpenHelper.getReadableDatabase("YOUR_DB_PASSWORD");
		db.execSQL(sql);
		db.execSQL(imageSql);
	}

	public static DataRow getGroup(Context context, String id) {
		DataTable dt = new QueryBuilder(
				context,
				"select ID,Title from " + "ZCImageGroup" + " where ID=?", id)
				.executeDataTable();
		// Returns null both when no table comes back and when no group has that ID.
		if (dt != null && dt.getRowCount() != 0) {
			return dt.get(0);
		}
		return null;
	}

}
