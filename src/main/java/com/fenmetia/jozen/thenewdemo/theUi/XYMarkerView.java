/*
 * Chart marker that shows the touched point's time and value in Android's one-line list item
 * layout. It turns the fractional hour into whole minutes first, then splits them into hours and
 * minutes.
 */
package com.fenmetia.jozen.thenewdemo.theUi;

import android.content.Context;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

import java.util.Locale;

/**
 * 曲线图点击处的提示：x 为当天的小时数（如 13.5），显示为 "13:30  数值"
 */
public class XYMarkerView extends MarkerView {
    private final TextView tvContent;

    public XYMarkerView(Context context) {
        super(context, android.R.layout.simple_list_item_1);
        tvContent = (TextView) findViewById(android.R.id.text1);
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        // Rounding the minutes before splitting avoids a reading of 60 minutes: 13.999 becomes 840
        // minutes and shows as 14:00.
        int minutes = Math.round(e.getX() * 60);
        tvContent.setText(String.format(Locale.CHINA, "%02d:%02d  %.2f", minutes / 60, minutes % 60, e.getY()));
        super.refreshContent(e, highlight);
    }
}
