/*
 * Handles the login button. It hides the keyboard, reads both fields with surrounding whitespace
 * removed and rejects an empty value with a toast. If both are present, it shows the progress
 * indicator and calls activity.login.
 */
package com.rk;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.rk.util.StringUtils;
import com.rk.util.ToastUtil;

class LoginSubmitClickListener implements View.OnClickListener {

	final LoginActivity activity;

	LoginSubmitClickListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// 收起键盘
		View view = activity.getWindow().peekDecorView();
		// The soft keyboard is hidden only when the decor view exists and is attached to a window.
		// A null token means there is nothing to hide from.
		if (view != null && view.getWindowToken() != null) {
			InputMethodManager imm = (InputMethodManager) activity
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}

		// 取得输入值，进行登录操作
		String username = activity.usernameEdit.getText().toString().trim();
		String password = activity.passwordEdit.getText().toString().trim();
		// 非空验证
		if (StringUtils.isEmpty(username)) {
			ToastUtil.show(activity, activity.getText(R.string.msg_username_is_null).toString());
			return;
		}
		if (StringUtils.isEmpty(password)) {
			ToastUtil.show(activity, activity.getText(R.string.msg_password_is_null).toString());
			return;
		}
		// The indicator is shown before the request starts. LoginHandler hides it again on failure
		// codes 2 and 3.
		activity.loginProgress.setVisibility(View.VISIBLE);
		activity.login(username, password);
	}

}
