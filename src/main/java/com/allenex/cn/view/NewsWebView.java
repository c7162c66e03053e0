/*
 * Binds a WebView to one News item. The constructor sends every link the page tries to open to an
 * external ACTION_VIEW intent, and changNews renders the item's HTML body. Nothing loads until
 * changNews is called.
 */
package com.allenex.cn.view;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.allenex.cn.home.bean.News;

/**
 * 在 WebView 中显示资讯正文（HTML）；正文中的链接用浏览器打开。
 */
public class NewsWebView {

    private final WebView webView;
    private final News news;

    public NewsWebView(WebView webView, News news, final Activity activity) {
        this.webView = webView;
        this.news = news;
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                // Returning true stops the WebView from loading the URL itself.
                return true;
            }
        });
    }

    public void changNews() {
        // The body is wrapped in a UTF-8 page with a device-width viewport, and getSurl() is the
        // base URL, so relative links and images resolve against it.
        webView.loadDataWithBaseURL(news.getSurl(), "<html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width\"></head><body>"
                + news.getContent() + "</body></html>", "text/html", "utf-8", null);
    }
}
