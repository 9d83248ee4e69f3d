/*
 * Two no-argument callbacks, one for a touch starting and one for its cancellation.
 */
package com.fenmetia.jozen.thenewdemo.Interface;

public interface ITouchCallback {

    void onTouch();

    void onCancel();

}
