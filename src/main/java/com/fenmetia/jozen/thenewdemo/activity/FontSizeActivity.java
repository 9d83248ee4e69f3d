/*
 * Lets the user pick a text size on a graded slider while a sample text previews it. On open, the
 * stored FONT_SIZE sizes the sample, and the stored FONT_SCALE is mapped back to a slider grade by
 * getGrade. Each slider change records the size and its ratio to 19. onStop publishes both as a
 * FontSizeEvent. The shown code writes no preferences itself.
 */
package com.fenmetia.jozen.thenewdemo.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.fenmetia.jozen.thenewdemo.Base.BaseActivity;
import com.fenmetia.jozen.thenewdemo.Event.FontSizeEvent;
import com.fenmetia.jozen.thenewdemo.R;
import com.fenmetia.jozen.thenewdemo.Utils.SharedPreferenceUtil;
import com.fenmetia.jozen.thenewdemo.theUi.TitleLayout;
import com.syrerex.view.FontResizeView;

import java.math.BigDecimal;
import java.math.RoundingMode;

import org.greenrobot.eventbus.EventBus;
import org.xutils.x;

/**
 * 字体大小
 *
 */
public class FontSizeActivity extends BaseActivity implements View.OnClickListener {
    private TitleLayout vTopBar;
    /**
     * Reference size: a font size of 19 gives scale 1.0, which getGrade maps to grade 4.
     */
    private float standard = 19f;

    private TextView textView;
    /**
     * Boxed Floats stay null until the slider first reports a change, and onStop uses that null to
     * tell whether anything changed.
     */
    private Float curfontScale;
    private Float curfontSize;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_font_size);
        vTopBar = (TitleLayout) findViewById(R.id.tl_tile);
        vTopBar.setTitle("字体大小");
        vTopBar.setLeftButtonListener(this);

        FontResizeView fontResizeView = (FontResizeView) findViewById(R.id.font_resize_view);
        float scale = SharedPreferenceUtil.getInstance().getFloat("FONT_SCALE", x.app());
        float size = SharedPreferenceUtil.getInstance().getFloat("FONT_SIZE", x.app());
        textView = (TextView) findViewById(R.id.sample);
        // A stored size of 0 is treated as unset, and the sample keeps its layout size.
        if (size != 0) {
            textView.setTextSize(size);
        }

        fontResizeView.setSliderGrade(getGrade(scale));

        fontResizeView.setOnFontChangeListener(new FontResizeView.OnFontChangeListener() {
            @Override
            public void onFontChange(float fontSize) {
                textView.setTextSize(fontSize);
                // Divides by standard and rounds to six decimals with HALF_UP. For example, 16 /
                // 19 = 0.84210526… becomes 0.842105. The same rounding appears in getGrade, so its
                // exact == comparison can match a stored scale.
                BigDecimal bigDecimal = new BigDecimal(fontSize / standard).setScale(6, RoundingMode.HALF_UP);
                float curfontScale = bigDecimal.floatValue();
                FontSizeActivity.this.curfontScale = curfontScale;
                FontSizeActivity.this.curfontSize = fontSize;
            }
        });

    }

    /**
     * Maps a rounded scale back to a slider grade: 16→1, 17→2, 19→4, and 20 through 24→5 through
     * 9, each divided by standard. Any other value, such as 18/19 or 0, falls through to grade 3.
     */
    private int getGrade(float scale) {
        if (new BigDecimal(16.0 / standard).setScale(6, RoundingMode.HALF_UP).floatValue() == scale) {
            return 1;
        }
        if (new BigDecimal(17.0 / standard).setScale(6, RoundingMode.HALF_UP).floatValue() == scale) {
            return 2;
        }
        if (new BigDecimal(19.0 / standard).setScale(6, RoundingMode.HALF_UP).floatValue() == scale) {
            return 4;
        }
        if (new BigDecimal(20.0 / standard).setScale(6, RoundingMode.HALF_UP).floatValue() == scale) {
            return 5;
        }
        if (new BigDecimal(21.0 / standard).setScale(6, RoundingMode.HALF_UP).floatValue() == scale) {
            return 6;
        }
        if (new BigDecimal(22.0 / standard).setScale(6, RoundingMode.HALF_UP).floatValue() == scale) {
            return 7;
        }
        if (new BigDecimal(23.0 / standard).setScale(6, RoundingMode.HALF_UP).floatValue() == scale) {
            return 8;
        }
        if (new BigDecimal(24.0 / standard).setScale(6, RoundingMode.HALF_UP).floatValue() == scale) {
            return 9;
        }
        return 3;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_left:
                finish();
                break;
            default:
                break;
        }
    }


    /**
     * Runs each time the screen stops, including when the app goes to the background. The event is
     * posted only once the slider has been moved.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (curfontScale != null && curfontSize != null) {
            FontSizeEvent fontSizeEvent = new FontSizeEvent();
            fontSizeEvent.setFontScale(curfontScale);
            fontSizeEvent.setFontSize(curfontSize);
            EventBus.getDefault().post(fontSizeEvent);
        }
    }
}
