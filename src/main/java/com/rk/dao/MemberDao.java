/*
 * Keeps one local zcmember row per user name and maps user names to member IDs for the other DAOs.
 */
package com.rk.dao;

import android.content.Context;

import com.rk.data.DataRow;
import com.rk.data.QueryBuilder;
import com.rk.util.DateUtils;
import com.rk.util.StringUtils;

public class MemberDao {

	public static void saveMember(Context context, DataRow row, String userName,
			String pwd) {
		// An insert takes its ID from the row's userid field. The update path keeps the existing
		// ID and refreshes the password, profile fields and AddTime.
		int count = new QueryBuilder(context,
				"select count(*) from  zcmember where UserName=?", userName)
				.executeInt();
		if (count == 0) {
			new QueryBuilder(
					context,
					"insert into"
							+ " zcmember (ID,UserName,Password,RealName,Email,LogoFile,AddTime) "
							+ " values (?,?,?,?,?,?,?)", row.getString("userid"),
					userName, pwd, row.getString("realname"),
					row.getString("email"), row.getString("logofile"),
					DateUtils.getCurrentTime()).executeNoQuery();
		} else {
			new QueryBuilder(
					context,
					"update zcmember set Password=?,RealName=?,Email=?,LogoFile=?,AddTime=? where username=?",
					pwd, row.getString("realname"), row.getString("email"),
					row.getString("logofile"), DateUtils.getCurrentTime(),
					userName).executeNoQuery();
		}
	}

	public static String getMemberId(Context context, String userName) {
		String value = new QueryBuilder(context,
				"select ID from zcmember where username = ?", userName)
				.executeString();
		// An unknown name, or an empty stored ID, yields the fixed value 99999. Callers therefore
		// never receive an empty member ID.
		if (StringUtils.isEmpty(value)) {
			value = "99999";
		}
		return value;
	}

}
