/*
 * Builds GradientDrawable backgrounds for views: one with any fill and border, and others that use
 * the theme's colorPrimary. getColorPrimary reads that colour from the context's theme, and the
 * primary, cancel and confirm builders all use it. Each call returns a new drawable, so changing
 * one does not affect another.
 */
package com.fenmetia.jozen.thenewdemo.Utils;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;

import com.fenmetia.jozen.thenewdemo.R;

public class CreateSelectorUtil {

    /**
     * @param color       背景颜色
     * @param strokeColor 边框颜色
     * @param radius      圆角半径
     * @param strokeWidth 边框宽度
     */
    public GradientDrawable getBackground(int color, int strokeColor, float radius, int strokeWidth) {
        GradientDrawable background = new GradientDrawable();
        background.setColor(color);
        background.setCornerRadius(radius);
        background.setStroke(strokeWidth, strokeColor);
        return background;
    }

    /**
     * @param radius      圆角半径
     * @param strokeWidth 边框宽度
     */
    public GradientDrawable getColorPrimaryBackGround(Context context, float radius, int strokeWidth) {
        GradientDrawable background = new GradientDrawable();
        background.setColor(getColorPrimary(context));
        background.setCornerRadius(radius);
        background.setStroke(strokeWidth, getColorPrimary(context));
        return background;
    }

    /**
     * Transparent fill with a 2-pixel colorPrimary border and 3-pixel corners, an outline that
     * pairs with the filled confirmButton of the same shape.
     */
    public GradientDrawable cancelButton(Context context) {
        GradientDrawable background = new GradientDrawable();
        background.setColor(context.getResources().getColor(R.color.transparent));
        background.setCornerRadius(3);
        background.setStroke(2, getColorPrimary(context));
        return background;
    }

    /**
     * Same shape as cancelButton but filled with colorPrimary.
     */
    public GradientDrawable confirmButton(Context context) {
        GradientDrawable background = new GradientDrawable();
        background.setColor(getColorPrimary(context));
        background.setCornerRadius(3);
        background.setStroke(2, getColorPrimary(context));
        return background;
    }

    public int getColorPrimary(Context context) {
        TypedValue typedValue = new TypedValue();
        // resolveRefs is true, so a reference to a colour resource is followed and data holds the
        // final colour value. If the theme does not define the attribute, data keeps the default
        // of a new TypedValue.
        context.getTheme().resolveAttribute(R.attr.colorPrimary, typedValue, true);
        int colorPrimary = typedValue.data;
        return colorPrimary;
    }


}
