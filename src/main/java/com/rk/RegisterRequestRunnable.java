/*
 * Sends the prepared registration URL on a worker thread and maps the reply: 成功 (success) sends 1,
 * 存在 (exists) sends 2, an exception sends 3, and any other reply sends nothing.
 */
package com.rk;

import com.rk.util.HttpUtils;

class RegisterRequestRunnable implements Runnable {
    final RegisterSubmitClickListener owner;
    private final String url;

    RegisterRequestRunnable(RegisterSubmitClickListener listener, String url) {
        this.owner = listener;
        this.url = url;
    }

    @Override
    public void run() {
        try {
            String response = HttpUtils.postRequest(owner.activity, url);
            if (response.contains("成功")) {
                owner.activity.handler.sendEmptyMessage(1);
            } else if (response.contains("存在")) {
                owner.activity.handler.sendEmptyMessage(2);
            }
        } catch (Exception e) {
            owner.activity.handler.sendEmptyMessage(3);
        }
    }
}
