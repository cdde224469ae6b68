/*
 * Keeps links inside the article WebView: each requested URL is loaded into the same view, and
 * returning true stops the default handling.
 */
package com.rk;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class ArticleWebViewClient extends WebViewClient
{

    final ArticActivity activity;

    ArticleWebViewClient(ArticActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url)
    {
        // 在当前WebView打开此URL
        view.loadUrl( url );
        return true;
    }

}
