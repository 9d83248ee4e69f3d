/*
 * Single callback invoked when the user cancels a progress dialog.
 */
package com.fenmetia.jozen.thenewdemo.Net;

public interface ProgressCancelListener {
    void onCancelProgress();
}
