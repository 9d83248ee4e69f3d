/*
 * Shows and hides a CustomProgressDialog in response to messages handled on the looper of the
 * thread that created this handler. A SHOW message builds the dialog once and displays it only
 * when isActive is set; a DISMISS message closes it, clears the field and drops pending messages.
 * The Context is held weakly and re-read on each message. Cancelling a cancelable dialog notifies
 * the ProgressCancelListener.
 */
package com.fenmetia.jozen.thenewdemo.Net;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.fenmetia.jozen.thenewdemo.theUi.CustomProgressDialog;

import java.lang.ref.WeakReference;

public class ProgressDialogHandler extends Handler {
    public static final int SHOW_PROGRESS_DIALOG = 1;
    public static final int DISMISS_PROGRESS_DIALOG = 2;

    private CustomProgressDialog pd;
    private Context context;
    private WeakReference<Context> reference;

    private ProgressCancelListener mProgressCancelListener;

    private boolean cancelable;
    private final boolean isActive;

    public ProgressDialogHandler(Context context, ProgressCancelListener mProgressCancelListener,
                                 boolean cancelable, boolean isActive) {
        reference = new WeakReference<>(context);
        this.mProgressCancelListener = mProgressCancelListener;
        this.cancelable = cancelable;
        this.isActive = isActive;
    }

    private void initProgressDialog() {
        // A non-null pd means a dialog already exists, so a repeated SHOW is ignored instead of
        // stacking a second dialog.
        if (pd == null) {
            pd = new CustomProgressDialog(context);
            pd.setCancelable(cancelable);

            if (cancelable) {
                pd.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        mProgressCancelListener.onCancelProgress();
                    }
                });
            }

            // When isActive is false the dialog is created but stays hidden until a DISMISS clears
            // it.
            if (!pd.isShowing() && isActive) {
                pd.show();
            }
        }
    }

    private void dismissProgressDialog() {
        if (pd != null) {
            pd.dismiss();
            pd = null;
            Log.e(getClass().getName(), "隐藏");
        }
    }

    @Override
    public void handleMessage(Message msg) {
        context = reference.get();
        switch (msg.what) {
            case SHOW_PROGRESS_DIALOG:
                initProgressDialog();
                Log.e(getClass().getName(), "初始化");
                break;
            case DISMISS_PROGRESS_DIALOG:
                dismissProgressDialog();
                // Passing null removes every queued message and callback, so a SHOW posted earlier
                // cannot reopen the dialog after this dismiss.
                removeCallbacksAndMessages(null);
                Log.e(getClass().getName(), "移除消息");
                break;
        }
    }
}
