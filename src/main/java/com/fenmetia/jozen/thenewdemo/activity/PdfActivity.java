/*
 * Previews a PDF by loading the bundled pdf.js viewer page from assets in a Tencent X5 WebView and
 * passing the intent's "url" extra as the viewer's file parameter.
 */
package com.fenmetia.jozen.thenewdemo.activity;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.fenmetia.jozen.thenewdemo.Base.BaseActivity;
import com.fenmetia.jozen.thenewdemo.R;
import com.fenmetia.jozen.thenewdemo.theUi.TitleLayout;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

/**
 * @describe Pdf预览
 */
public class PdfActivity extends BaseActivity implements View.OnClickListener {
    private TitleLayout vTopBar;
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdf);
        vTopBar = findViewById(R.id.tl_tile);
        vTopBar.setTitle("");
        vTopBar.setLeftButtonListener(this);
        webView = (WebView) findViewById(R.id.webView);
        initView();

    }

    private void initView() {
        WebSettings webSettings = this.webView.getSettings();
        // pdf.js needs JavaScript, and the file-URL access settings below let the asset page read
        // the document it is given.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setPluginState(WebSettings.PluginState.ON);
        webSettings.setAllowContentAccess(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setAllowFileAccessFromFileURLs(true);
        webSettings.setAllowUniversalAccessFromFileURLs(true);
        webSettings.setSupportZoom(true);
        String url = getIntent().getStringExtra("url");
        // Uri.encode escapes the url so any "?" or "&" inside it stays part of the file parameter
        // instead of ending it.
        webView.loadUrl("file:///android_asset/pdfjs/web/viewer.html?file=" + Uri.encode(url));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left://返回
                finish();
                break;
        }
    }
}
