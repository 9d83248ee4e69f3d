/*
 * Holds an int flag, zero by default; setFlag returns this, so calls chain.
 */
package com.fenmetia.jozen.thenewdemo.Event;

public class FinishActivity {
    private int flag = 0;

    public int getFlag() {
        return flag;
    }

    public FinishActivity setFlag(int flag) {
        this.flag = flag;
        return this;
    }
}
