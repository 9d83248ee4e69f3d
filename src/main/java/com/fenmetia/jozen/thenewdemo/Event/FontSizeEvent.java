/*
 * Holds two independent floats, a scale and a size, each zero until its setter runs; nothing ties
 * one value to the other.
 */
package com.fenmetia.jozen.thenewdemo.Event;

public class FontSizeEvent {
    private float fontScale;
    private float fontSize;

    public float getFontScale() {
        return fontScale;
    }

    public void setFontScale(float fontScale) {
        this.fontScale = fontScale;
    }

    public float getFontSize() {
        return fontSize;
    }

    public void setFontSize(float fontSize) {
        this.fontSize = fontSize;
    }
}
