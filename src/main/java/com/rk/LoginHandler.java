/*
 * Runs on the main thread and shows the outcome of LoginThread by message code. Code 1 is success:
 * it toasts, writes AppContext.platform into the menu's login tip and closes the login screen.
 * Codes 2 and 3 only hide the progress indicator, so the user can try again. Code 2 shows the
 * server's error text from obj; code 3 shows a network message.
 */
package com.rk;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.rk.ui.news.RightMenuFragment;
import com.rk.util.ToastUtil;

class LoginHandler extends Handler {

	final LoginActivity activity;

	LoginHandler(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 1:
			ToastUtil.show(activity, activity.getText(R.string.msg_login_ok)
					.toString());
			// platform already holds the username at this point, because LoginThread sets it
			// before it sends code 1.
			RightMenuFragment.getLoginTip().setText(AppContext.platform);
			activity.finish();
			break;
		case 2:
			String errorInfo = (String) msg.obj;
			ToastUtil.show(activity, errorInfo);
			activity.loginProgress.setVisibility(View.INVISIBLE);
			break;
		case 3:
			ToastUtil.show(activity,
					activity.getText(R.string.msg_net_not_good).toString());
			activity.loginProgress.setVisibility(View.INVISIBLE);
			break;
		}
	}

}
