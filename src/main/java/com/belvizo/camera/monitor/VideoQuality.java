/*
 * Maps each video quality to an integer code, STANDARD 1 and HD 0, and toString() returns that
 * code rather than the constant name.
 */
package com.belvizo.camera.monitor;

public enum  VideoQuality {

    STANDARD(1),HD(0);

    private int mCode;

    VideoQuality(int mCode) {
        this.mCode = mCode;
    }

    public int getCode() {
        return mCode;
    }

    @Override
    public String toString() {
        return String.valueOf(mCode);
    }
}
