/*
 * Queues QueryBuilder statements with add and, on commit, runs them in list order inside one
 * database transaction.
 */
package com.rk.data;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import net.sqlcipher.database.SQLiteDatabase;

/**
 * 在一个数据库事务中执行多条语句
 */
public class Transaction {
	private List<QueryBuilder> list = new ArrayList<QueryBuilder>();

	public void add(QueryBuilder qb) {
		list.add(qb);
	}

	/**
	 * 全部成功才提交，任一语句失败则整体回滚
	 */
	public boolean commit(Context context) {
		// Any failure, including while opening the database, returns false. endTransaction in the
		// finally block rolls back unless setTransactionSuccessful was reached.
		try {
			SQLiteDatabase.loadLibs(context);
			SQLiteDatabase db = LocSQLiteOpenHelper.getInstance(context).getWritableDatabase("DB_PASSWORD");
			db.beginTransaction();
			try {
				// The list is not cleared afterwards, so a second commit runs the same statements
				// again.
				for (QueryBuilder qb : list) {
					qb.executeNoQuery(db);
				}
				db.setTransactionSuccessful();
			} finally {
				db.endTransaction();
			}
			return true;
		} catch (Exception ex) {
			ex.printStackTrace();
			return false;
		}
	}
}
