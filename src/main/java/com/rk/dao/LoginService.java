/*
 * Sends the user name and password, URL-encoded as UTF-8, to the member login endpoint and turns
 * the reply into a DataTable.
 */
package com.rk.dao;

import android.util.Log;

import com.rk.data.DataTable;
import com.rk.data.DataTableUtil;
import com.rk.util.HttpUtils;
import com.rk.util.StringUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class LoginService {
	//返回用户名密码对应的值
	public static DataTable login(String username, String pwd) {
		DataTable dt=null;
		String result = HttpUtils.postRequest(
				null,
				"http://cms.example/rkcms/member/ajaxlogin?UserName="
						+ encode(username) + "&Password=" + encode(pwd));
		Log.i("info","http://cms.example/rkcms/member/ajaxlogin?UserName="
							+ username);
		// The first 10 characters of the reply are dropped, and the rest is wrapped in brackets so
		// that one object reads as a one-row table. The result is null for a network-error reply,
		// an empty reply or a table with no rows.
		if (!result.contains("网络异常") && !StringUtils.isEmpty(result)) {
			String json = "[" + result.substring(10) + "]";
			dt = DataTableUtil.string2DataTable(json);
			if (dt == null || dt.getRowCount() == 0) {
				return null;
			}
		}
		return dt;
	}

	private static String encode(String value) {
		try {
			return URLEncoder.encode(value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			// Every Java platform must support UTF-8, so this branch only converts the checked
			// exception.
			throw new IllegalStateException(e);
		}
	}
}
