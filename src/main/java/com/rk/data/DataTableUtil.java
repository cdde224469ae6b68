/*
 * Parses a JSON array of objects into a DataTable, one DataRow per element, with each object's
 * keys as column names.
 */
package com.rk.data;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

public class DataTableUtil {
	/**
	 * JSON数组文本转为数据表，每个对象一行；值以文本保存，嵌套的JSON保留原文。格式错误时返回null
	 */
	public static DataTable string2DataTable(String json) {
		try {
			JSONArray array = new JSONArray(json);
			DataTable dt = new DataTable();
			for (int i = 0; i < array.length(); i++) {
				// An element that is not an object throws here, and the whole call then returns
				// null.
				JSONObject obj = array.getJSONObject(i);
				DataRow row = new DataRow();
				Iterator<String> keys = obj.keys();
				while (keys.hasNext()) {
					String key = keys.next();
					Object value = obj.get(key);
					// JSONObject.NULL becomes a real null, so DataRow.getLong later reads it as 0.
					row.set(key, value == JSONObject.NULL ? null : value.toString());
				}
				dt.insertRow(row);
			}
			return dt;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
