/*
 * Sends the feedback text on a worker thread and maps the reply to SettingHandler codes: a reply
 * containing 成功 (success) sends 1, 失败 (failure) sends 2, and anything else sends 3, which shows a
 * network-check toast.
 */
package com.rk;

import com.rk.util.HttpUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

class FeedbackSubmitRunnable implements Runnable {
    final FeedbackSubmitClickListener owner;
    private final String content;

    FeedbackSubmitRunnable(FeedbackSubmitClickListener feedbackSubmitClickListener, String content) {
        this.owner = feedbackSubmitClickListener;
        this.content = content;
    }

    @Override
    public void run() {
        // Both user-supplied values are URL-encoded, so spaces, & or Chinese text cannot break the
        // query.
        String url = "http://cms.example/api/dataservice/getdata?password=YOUR_API_PASSWORD&datatype=messagecommit&code=yjfk" +
                "&content=" + encode(content) + "&username=" + encode(AppContext.platform);
        String response = HttpUtils.postRequest(owner.activity, url);
        if (response.contains("成功")) {
            owner.activity.handler.sendEmptyMessage(1);
        } else if (response.contains("失败")) {
            owner.activity.handler.sendEmptyMessage(2);
        } else {
            owner.activity.handler.sendEmptyMessage(3);
        }
    }

    private static String encode(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Every Java platform must support UTF-8, so this is not expected to throw.
            throw new IllegalStateException(e);
        }
    }
}
