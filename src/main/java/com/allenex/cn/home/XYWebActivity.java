/*
 * Shows a bundled HTML page from the app's assets in a WebView, with a back button that closes the
 * screen.
 */
package com.allenex.cn.home;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;

import com.allenex.metal.R;

/**
 * 开户协议：在 WebView 中显示随应用发布的协议页（assets）。
 */
public class XYWebActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView; requesting a window feature after the content is set
        // throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_xyweb);
        findViewById(R.id.xyweb_image01).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((WebView) findViewById(R.id.xyweb_webview)).loadUrl("file:///android_asset/kaihu_xieyi.html");
    }
}
