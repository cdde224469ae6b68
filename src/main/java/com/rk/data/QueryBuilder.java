/*
 * Collects a SQL text and its positional string parameters, then runs them against the encrypted
 * database from LocSQLiteOpenHelper through a raw query or execSQL. Callers build the text with
 * setSQL or append, which also queue values in the order the '?' markers appear, then call one
 * execute method, which reads getSQL and getParams at that moment. The execute methods that open
 * the database themselves load the SQLCipher libraries first, print and swallow exceptions, and
 * return a default (an empty DataTable, null, 0 or -1) on failure. The db field keeps the database
 * most recently opened by those methods.
 */
package com.rk.data;

import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;

import net.sqlcipher.database.SQLiteDatabase;

/**
 * 提供优化的SQL参数化条件编程支持。<br>
 * <br>
 * 
 * 
 */
public class QueryBuilder {
	/**
	 * Parameter values in binding order: the value at index i fills the (i+1)-th '?' outside
	 * quotes.
	 */
	private ArrayList<String> list = new ArrayList<String>();
	private StringBuilder sql = new StringBuilder();
	private Context context;
	SQLiteDatabase db;
	String dbPath;

	public QueryBuilder(Context context) {
		this.context = context;
	}

	public QueryBuilder(Context context, String sqlText, String... params) {
		this.context = context;
		this.setSQL(sqlText);
		if (params != null) {
			for (String s : params) {
				this.add(s);
			}
		}
	}

	public void add(String value) {
		this.list.add(value);
	}

	/**
	 * Replaces an already queued value by zero-based position, so that position must already exist
	 * or the list throws.
	 */
	public void set(int item, String value) {
		this.list.set(item, value);
	}

	public void setSQL(String sql) {
		this.sql = new StringBuilder(sql);
	}

	/**
	 * Returns this so calls can be chained, and queues these params after all earlier ones, so
	 * they must follow the '?' markers of the appended text in order.
	 */
	public QueryBuilder append(String sql, String... params) {
		this.sql.append(sql);
		if (params != null) {
			for (String s : params) {
				this.add(s);
			}
		}
		return this;
	}

	/**
	 * Appends "limit ?,?" and binds offset then count; with page size 20 and index 2 the offset is
	 * 40 and the count 20, so the index is zero-based. Only the returned string carries the clause
	 * while the parameter list grows by two on every call, so call it once per builder.
	 */
	public String getPagedSQL(int nPageSize, int nPageIndex) {
		String sql = this.getSQL();
		int nRowStart = nPageIndex * nPageSize;

		sql = sql + " limit ?,?";
		this.add(String.valueOf(nRowStart));
		this.add(String.valueOf(nPageSize));

		return sql;
	}

	public DataTable executeDataTable() {
		String sql = this.getSQL();
		String[] args = this.getParams();
		DataTable data = new DataTable();

		try {
			// The native SQLCipher libraries are loaded before any database is opened.
			SQLiteDatabase.loadLibs(context);
			db = LocSQLiteOpenHelper.getInstance(context).getReadableDatabase("DB_PASSWORD");
			Cursor cursor = db.rawQuery(sql, args);
			data = new DataTable(cursor);
			cursor.close();

		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			// The cursor has already been copied into the DataTable, so closing the database here
			// loses no rows.
			if (db != null) {
				try {
					db.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		return data;
	}

	public DataTable executePagedDataTable(int nPageSize, int nPageIndex) {
		String sql = this.getPagedSQL(nPageSize, nPageIndex);
		String[] args = this.getParams();
		DataTable data = new DataTable();

		try {
			SQLiteDatabase.loadLibs(context);
			db = LocSQLiteOpenHelper.getInstance(context).getReadableDatabase("DB_PASSWORD");

			Cursor cursor = db.rawQuery(sql, args);
			data = new DataTable(cursor);
			cursor.close();

		} catch (Exception ex) {
			ex.printStackTrace();
		}

		return data;
	}

	public Object executeOneValue() {
		String sql = this.getSQL();
		String[] args = this.getParams();
		Object result = null;
		try {
			SQLiteDatabase.loadLibs(context);
			db = LocSQLiteOpenHelper.getInstance(context).getReadableDatabase("DB_PASSWORD");
			Cursor cursor = db.rawQuery(sql, args);

			if (cursor.moveToFirst()) {
				// Column 0 of the first row is read as a string whatever its SQL type; an empty
				// result gives null.
				result = cursor.getString(0);
			} else {
				result = null;
			}

			cursor.close();
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		return result;
	}

	public String executeString() {
		String sql = this.getSQL();
		String[] args = this.getParams();
		String result = null;
		try {
			SQLiteDatabase.loadLibs(context);
			db = LocSQLiteOpenHelper.getInstance(context).getReadableDatabase("DB_PASSWORD");
			Cursor cursor = db.rawQuery(sql, args);

			if (cursor.moveToFirst()) {
				result = cursor.getString(0);
			} else {
				result = null;
			}

			cursor.close();
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		return result;
	}

	public int executeInt() {
		String sql = this.getSQL();
		String[] args = this.getParams();
		int result = 0;
		try {
			SQLiteDatabase.loadLibs(context);
			db = LocSQLiteOpenHelper.getInstance(context).getReadableDatabase("DB_PASSWORD");
			Cursor cursor = db.rawQuery(sql, args);
			if (cursor.moveToFirst()) {
				// Column 0 of the first row as an int; no row and a failed query both give 0.
				result = cursor.getInt(0);
			} else {
				result = 0;
			}

			cursor.close();
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		return result;
	}

	public long executeLong() {
		String sql = this.getSQL();
		String[] args = this.getParams();
		long result = 0;
		try {
			SQLiteDatabase.loadLibs(context);
			db = LocSQLiteOpenHelper.getInstance(context).getReadableDatabase("DB_PASSWORD");
			Cursor cursor = db.rawQuery(sql, args);
			if (cursor.moveToFirst()) {
				result = cursor.getLong(0);
			} else {
				result = 0;
			}

			cursor.close();
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		return result;
	}

	/**
	 * Returns 0 when the statement ran and -1 when it failed; the failure is printed.
	 */
	public int executeNoQuery() {
		String sql = this.getSQL();
		String[] args = this.getParams();
		int result = 0;

		try {
			SQLiteDatabase.loadLibs(context);
			db = LocSQLiteOpenHelper.getInstance(context).getReadableDatabase("DB_PASSWORD");
			db.execSQL(sql, args);

		} catch (Exception ex) {
			ex.printStackTrace();
			// the write failed: callers are not told it succeeded
			result = -1;
		}
		return result;
	}

	/**
	 * Runs on a database the caller opened and still owns; exceptions reach the caller and the
	 * return value is always 0.
	 */
	public int executeNoQuery(SQLiteDatabase db) {
		String sql = this.getSQL();
		String[] args = this.getParams();
		int result = 0;

		db.execSQL(sql, args);
		return result;
	}

	public String getSQL() {
		return this.sql.toString();
	}

	/**
	 * Copies the queued values into a new array in binding order, as rawQuery and execSQL expect.
	 */
	public String[] getParams() {
		String[] args = new String[this.list.size()];
		for (int index = 0; index < list.size(); index++) {
			args[index] = list.get(index);
		}
		return args;
	}

	/**
	 * Takes the caller's list itself, so later add and set calls change that same list.
	 */
	public void setParams(ArrayList<String> list) {
		this.list = list;
	}

	/**
	 * Counts '?' outside single-quoted literals by toggling on every quote, so "a=? and b='?'"
	 * counts 1 and a doubled quote toggles twice; throws a RuntimeException when the count differs
	 * from the queued values, otherwise returns true.
	 */
	public boolean checkParams() {
		char[] c = this.sql.toString().toCharArray();
		int paramCount = 0;
		boolean inQuo = false;

		for (int i = 0; i < c.length; i++) {
			if (c[i] == '\'') {
				if (!inQuo) {
					inQuo = true;
				} else {
					inQuo = false;
				}
			} else {
				if (c[i] == '?' && !inQuo) {
					paramCount++;
				}
			}
		}

		if (paramCount != this.list.size()) {
			throw new RuntimeException("SQL has " + paramCount + " parameter，but value count is " + this.list.size());
		}
		return true;
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append(this.sql);
		builder.append("\t{");
		for (int i = 0; i < this.list.size(); i++) {
			if (i != 0) {
				builder.append(",");
			}
			if (this.list.get(i) == null) {
				builder.append("null");
			} else {
				String s = this.list.get(i);
				// Values longer than 40 characters are cut to their first 37 plus "...", so each
				// shown value is at most 40 characters.
				if (s.length() > 40) {
					builder.append(s.substring(0, 37));
					builder.append("...");
				} else {
					builder.append(s);
				}
			}
		}

		builder.append("}");

		return builder.toString();
	}
}
