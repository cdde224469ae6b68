/*
 * Fetches one picture group's details on a worker thread and hands the result to the activity's
 * handler. The request asks for the group by activity.pictureId, with its images and comment
 * count. The response is used only if the screen is still the picture browser. A status of "1"
 * with a non-empty table sends code 2; anything else, including any exception during parsing,
 * sends code 3.
 */
package com.rk;

import com.rk.data.DataTable;
import com.rk.data.DataTableUtil;
import com.rk.util.HttpUtils;

import org.json.JSONObject;

/**
 * 组图内容加载 <br>
 */
class PictureDetailLoader implements Runnable {

	final PictureBrowseActivity activity;

	PictureDetailLoader(PictureBrowseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// 拼接服务请求地址
		String url = "http://cms.news.example/rkcms/api/dataservice/getdata?password=API_PASSWORD"
				+ "&datatype=imagegroup"
				+ "&columns=ID,PublishDate,OrderFlag,Images,Path,FileName,Info,Author,Title,commentcount"
				+ "&commentcount=true"
				+ "&loaddetail=true"
				+ "&id="
				+ activity.pictureId;
		// 请求服务器的JSON数据
		String htmlBody = HttpUtils.postRequest(activity, url);
		// If the user has already left the picture screen, the response is dropped and no message
		// is sent at all.
		if (AppContext.currentPageName.equals("PictureBrowse")) {
			JSONObject jsonObject;
			try {
				jsonObject = new JSONObject(htmlBody);
				// The reply must be a JSON object with a _ZVING_STATUS field. A null or malformed
				// body throws, and the catch turns it into code 3.
				String status = jsonObject.getString("_ZVING_STATUS");
				if (status.equals("1")) {
					String result = jsonObject.getString("_ZVING_RESULT");
					DataTable table = DataTableUtil.string2DataTable(result);
					if (table != null && table.getRowCount() != 0) {
						// dataTable is assigned before code 2 is sent, so the handler finds the
						// table already set.
						activity.dataTable = table;
						activity.handler.sendEmptyMessage(2);
					} else {
						activity.handler.sendEmptyMessage(3);
					}
				} else {
					activity.handler.sendEmptyMessage(3);
				}
			} catch (Exception e) {
				e.printStackTrace();
				// 请求或解析失败
				activity.handler.sendEmptyMessage(3);
			}
		}
	}

}
