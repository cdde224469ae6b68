/*
 * Performs the login request off the main thread and reports the result to the activity's handler
 * by code. A null or empty table sends code 3. A first row whose "login" value is not "true" sends
 * code 2 with its "error" text. A successful login sets the shared login state, saves the member,
 * then sends code 1.
 */
package com.rk;

import android.os.Message;

import com.rk.dao.LoginService;
import com.rk.dao.MemberDao;
import com.rk.data.DataRow;
import com.rk.data.DataTable;

class LoginThread extends Thread {

	final LoginActivity activity;

	private final String username;
	private final String password;

	LoginThread(LoginActivity activity, String username, String password) {
		this.activity = activity;
		this.username = username;
		this.password = password;
	}

	@Override
	public void run() {
		DataTable table = LoginService.login(username, password);
		if (table != null && table.getRowCount() != 0) {
			DataRow row = table.get(0);
			// Only the exact string "true" counts as success; any other value, including "TRUE",
			// goes down the error path.
			if (row.getString("login").equals("true")) {
				// isLoggedIn becomes true only here. platform then holds the username used for
				// later requests.
				AppContext.isLoggedIn = true;
				AppContext.platform = username;
				// The member is saved before code 1 is sent. The record is therefore stored before
				// the handler closes the screen.
				MemberDao.saveMember(activity, row, username, password);
				activity.handler.sendEmptyMessage(1);
			} else {
				AppContext.isLoggedIn = false;
				Message msg = new Message();
				msg.what = 2;
				msg.obj = row.getString("error");
				activity.handler.sendMessage(msg);
			}
		} else {
			AppContext.isLoggedIn = false;
			activity.handler.sendEmptyMessage(3);
		}
	}
}
