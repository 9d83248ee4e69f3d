package com.fenmetia.jozen.thenewdemo.Utils;

import android.content.Context;
import android.widget.Toast;

import org.xutils.x;

/**
 * One toast reused for every message, so a new message replaces the one on screen.
 */
public class ToastUtil {
    private static Toast toast;

    public static void showToast(String msg) {
        showToast(x.app(), msg);
    }

    public static void showToast(Context context, String msg) {
        if (toast == null) {
            toast = Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT);
        } else {
            toast.setText(msg);
        }
        toast.show();
    }

    public static void destroyToast() {
        if (toast != null) {
            toast.cancel();
            toast = null;
        }
    }
}
