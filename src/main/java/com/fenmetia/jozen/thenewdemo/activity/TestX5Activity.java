/*
 * A test screen that wraps a stream URL in a small HTML page with a video element and loads it
 * into an X5WebView. The web view is created in code and added to fill a frame layout. click
 * replaces the URL and reloads the page.
 */
package com.fenmetia.jozen.thenewdemo.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.fenmetia.jozen.thenewdemo.R;
import com.fenmetia.jozen.thenewdemo.Utils.X5WebView;

public class TestX5Activity extends AppCompatActivity {

    private FrameLayout center_layout;
    private X5WebView mX5WebView;
    private String url = "http://alhlsgw.lechange.com:9001/LCO/3L07D2APAU00984/0/0/20180414085352/dev_20180414085352_a2me69256imltlik.m3u8";
    /**
     * The page is built as urlHead + url + urlEnd; urlHead ends inside the video src attribute's
     * single quote, so url must contain no single quote.
     */
    private String urlHead = "<!DOCTYPE html><html lang='en'><head><meta charset='UTF-8'><meta name='viewport' content='windth=dvice-width'>" +
            "<mate name='viewport' content='initial-scle=1'><title>demo示例</title></head>" +
            "<body>" +
            "<video src='";
    /**
     * Opens with the quote that closes the src value, then sets controls, full size and autoplay.
     */
    private String urlEnd = "' poster='此处填写封面图片地址' controls='controls' width='100%' height='100%' autoplay='autoplay'></video>" +
            "</body></html>";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_x5);

        center_layout = (FrameLayout) findViewById(R.id.center_layout);
        // Built with null attributes instead of from the layout XML, then given MATCH_PARENT in
        // both directions.
        mX5WebView = new X5WebView(this, null);
        center_layout.addView(mX5WebView,new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // The HTML is loaded as a UTF-8 text/html string with a null base URL.
        mX5WebView.loadDataWithBaseURL(null,urlHead + url + urlEnd, "text/html", "utf-8",null);
    }

    public void click(View view) {
        // Overwrites the url field itself, so the page is rebuilt with the new source while the
        // head and tail stay the same.
        url = "http://alhlsgw.lechange.com:9001/LCO/3F0095FPAN00279/0/0/20180414085332/dev_20180414085332_99q87l5ikkzck1h6.m3u8";
        mX5WebView.loadDataWithBaseURL(null,urlHead + url + urlEnd, "text/html", "utf-8",null);
    }
}
