/*
 * Fetches comment counts and pages of comments from a remote data service, and records the user's
 * own comments in the local zccomment table. A remote reply is a JSON object whose _ZVING_STATUS
 * must be "1" before its _ZVING_RESULT is parsed into a DataTable via DataTableUtil. Any exception
 * is printed and leaves the default result. postComment resolves the member ID through MemberDao,
 * sends the comment, and mirrors it locally through saveComment only when the reply does not
 * report failure.
 */
package com.rk.dao;

import android.content.Context;

import com.rk.data.DataTable;
import com.rk.data.DataTableUtil;
import com.rk.data.QueryBuilder;
import com.rk.util.DateUtils;
import com.rk.util.HttpUtils;

import java.net.URLEncoder;
import java.util.UUID;

import org.json.JSONObject;

public class CommentDao {
	// 获得评论总条数
	public static String getCommentTotal(String artid) {
		String count = "";
		String result = HttpUtils.postRequest(
				null,
				"http://cms.example/rkcms/api/dataservice/getdata?"
						+ "password=YOUR_API_PASSWORD&datatype=comment&type=commenttotal&contentid="
						+ artid);
		try {
			JSONObject jo = new JSONObject(result);
			String status = jo.getString("_ZVING_STATUS");
			if (status.equals("1")) {
				String json = jo.getString("_ZVING_RESULT");
				// The total arrives as one JSON object, so it is wrapped in brackets to form a
				// one-row array that string2DataTable accepts.
				json = "[" + json + "]";
				DataTable dt = DataTableUtil.string2DataTable(json);
				if (dt == null || dt.getRowCount() == 0) {
					// An empty string, not null, is returned when the status is not "1", when the
					// table is empty, or when anything throws.
					return count;
				}
				count = dt.getString(0, "total");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return count;
	}
	
	// ID,Content,UserName,AddTime,LogoFile
	public static DataTable getComments(String id, int index) {
		DataTable dt = null;
		// Asks for page index of 12 rows with the five listed columns. The result is null on a
		// non-1 status, a failed parse or an exception; otherwise it is the parsed table.
		String result = HttpUtils
				.postRequest(
						null,
						"http://cms.example/rkcms/api/dataservice/getdata?"
								+ "password=YOUR_API_PASSWORD&datatype=comment&type=commentinfo"
								+ "&pagesize=12"
								+ "&page=true"
								+ "&columns=ID,Content,UserName,AddTime,LogoFile"
								+ "&contentid=" + id + "&pageindex=" + index);	
		try {
			JSONObject jo = new JSONObject(result);
			String status = jo.getString("_ZVING_STATUS");
			if (status.equals("1")) {
				String json = jo.getString("_ZVING_RESULT");
				DataTable temp = DataTableUtil.string2DataTable(json);
				if (temp != null) {
					dt = temp;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return dt;
	}
	
	//发表评论
	public static String postComment(Context context,String artid,String comment,String addUser,String category){
		// getMemberId falls back to a fixed ID when addUser has no zcmember row, so an unknown
		// user still posts under that ID.
		String userId=MemberDao.getMemberId(context, addUser);
		String  result=HttpUtils.postRequest(null, "http://cms.example/rkcms/comment/commit?ContentID="+artid+"&CmntContent="+URLEncoder.encode(URLEncoder.encode(comment))+"&UserID="+userId);		
		// Success is judged only by the absence of the word for failure in the reply text. The raw
		// reply is returned either way.
		if(!result.contains("失败")){
			saveComment(context,addUser,userId,artid,comment,category);
		}
		return result;
	}
	
	
	public static void saveComment(Context context,String addUser,String userId,String artid,String comment,String category){
		// At most one local comment is kept per user and content ID. A second comment on the same
		// content overwrites the first one's text and time but keeps its original random UUID.
		int count = new QueryBuilder(context,
				"select count(*) from  zccomment where UserID=? and relaID=?", userId,artid)
				.executeInt();
		if (count == 0) {
			new QueryBuilder(
					context,
					"insert into"
							+ " zccomment (ID,RelaID,Title,Content,UserID,type,AddUser,AddTime) "
							+ " values (?,?,?,?,?,?,?,?)", UUID.randomUUID().toString(),artid,"",comment,
							 userId,
					category,addUser,DateUtils.getCurrentTime()).executeNoQuery();
		} else {
			new QueryBuilder(
					context,
					"update zccomment set Title=?,Content=?,AddTime=? where UserID=? and relaID=?",
					"",comment,DateUtils.getCurrentTime(),userId,artid).executeNoQuery();
		}
	}

	public static DataTable getUserComments(Context context,String addUser){
		DataTable dt = new QueryBuilder(
				context,"select relaID,title,content,type,AddUser,AddTime  from  zccomment"
						+ " where adduser=? order by addtime desc", addUser)
				.executeDataTable();
		return dt;				
	}
	
	public static void deleteComment(Context context,String addUser,String relaId){
		// The member ID is looked up again here, so the row must match relaID, addUser's current
		// member ID and addUser all at once.
		new QueryBuilder(context,"delete from zccomment where relaID=? and UserID=? and AddUser=?",
				relaId,MemberDao.getMemberId(context,addUser),addUser).executeNoQuery();
	}
}
