/*
 * Holds DataRow objects in insertion order. get, getDataRow and getString all index the same list
 * and throw for a row index out of range.
 */
package com.rk.data;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

/**
 * 内存中的查询结果集，值均以字符串保存
 */
public class DataTable {
	private List<DataRow> rows = new ArrayList<DataRow>();

	public DataTable() {
	}

	/**
	 * 读取游标中的全部行
	 */
	public DataTable(Cursor cursor) {
		String[] names = cursor.getColumnNames();
		// Reading starts at the row after the cursor's current position, so a fresh cursor yields
		// every row and is left past the last one.
		while (cursor.moveToNext()) {
			DataRow row = new DataRow();
			for (int i = 0; i < names.length; i++) {
				row.set(names[i], cursor.getString(i));
			}
			rows.add(row);
		}
	}

	public int getRowCount() {
		return rows.size();
	}

	public DataRow get(int row) {
		return rows.get(row);
	}

	public DataRow getDataRow(int row) {
		return get(row);
	}

	public String getString(int row, String column) {
		return get(row).getString(column);
	}

	public void insertRow(DataRow row) {
		rows.add(row);
	}
}
