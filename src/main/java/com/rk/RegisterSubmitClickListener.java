/*
 * Validates the registration form, and only when every check passes does it build the addmember
 * request and hand it to RegisterRequestRunnable on the app thread pool. The checks run in order
 * and stop at the first failure, each with its own toast: user name, password, matching
 * confirmation, then email format. All fields are compared and sent trimmed.
 */
package com.rk;

import android.view.View;

import com.rk.util.ToastUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

class RegisterSubmitClickListener implements View.OnClickListener {
    final RegeditActivity activity;

    RegisterSubmitClickListener(RegeditActivity registerActivity) {
        this.activity = registerActivity;
    }

    @Override
    public void onClick(View view) {
        if (activity.usernameEdit.getText().toString().trim() != null && !activity.usernameEdit.getText().toString().trim().equals("")) {
            if (activity.passwordEdit.getText().toString().trim() != null && !activity.passwordEdit.getText().toString().trim().equals("")) {
                // The confirmation is compared after trimming, so "abc " matches "abc".
                if (!activity.passwordEdit.getText().toString().trim().equals(activity.passwordAgainEdit.getText().toString().trim())) {
                    ToastUtil.show(activity, "两次密码不一致!");
                } else {
                    String email = activity.emailEdit.getText().toString().trim();
                    if (!email.matches("^(\\w)+(\\.\\w+)*@(\\w)+((\\.\\w{2,3}){1,3})$")) {
                        ToastUtil.show(activity, "邮箱格式不合法!");
                    } else {
                        String url = "http://cms.example/api/dataservice/getdata?" +
                                "password=YOUR_API_PASSWORD&" +
                                "datatype=addmember&" +
                                "adduser=admin&siteid=122&login=false&" +
                                "&username=" + encode(activity.usernameEdit.getText().toString().trim()) +
                                "&userpassword=" + encode(activity.passwordEdit.getText().toString().trim()) +
                                "&confirmpassword=" + encode(activity.passwordAgainEdit.getText().toString().trim()) +
                                "&email=" + encode(email);
                        activity.app.threadPool.submit(new RegisterRequestRunnable(this, url));
                    }
                }
            } else {
                ToastUtil.show(activity, "密码不能为空!");
            }
        } else {
            ToastUtil.show(activity, "用户名不能为空!");
        }
    }

    private static String encode(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
