/*
 * Stores a row as two parallel lists that set keeps in step, so index i of columns names index i
 * of values. Every lookup is a linear scan.
 */
package com.rk.data;

import java.util.ArrayList;
import java.util.List;

/**
 * 数据行：按列名取值，列名不区分大小写；不存在的列返回null或0
 */
public class DataRow {
	private List<String> columns = new ArrayList<String>();
	private List<String> values = new ArrayList<String>();

	public DataRow() {
	}

	/**
	 * Duplicate column names are kept, and lookups return the value of the first match.
	 */
	public void set(String column, String value) {
		columns.add(column);
		values.add(value);
	}

	public String getString(String column) {
		for (int i = 0; i < columns.size(); i++) {
			if (columns.get(i).equalsIgnoreCase(column)) {
				return values.get(i);
			}
		}
		return null;
	}

	public long getLong(String column) {
		String value = getString(column);
		if (value == null || value.trim().equals("")) {
			return 0;
		}
		return Long.parseLong(value.trim());
	}

	public int getInt(String column) {
		// The narrowing cast keeps only the low 32 bits of values outside the int range.
		return (int) getLong(column);
	}

	public int getColumnCount() {
		return columns.size();
	}
}
