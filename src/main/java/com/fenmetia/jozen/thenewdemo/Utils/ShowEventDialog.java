/*
 * Builds two alert dialogs on a given activity and sends both through show(), which keeps one
 * static dialog reference so that a second request is ignored while a dialog is still on screen.
 * The offline dialog can only be closed by its button. That button posts ExitApp, opens
 * LoginActivity and blanks the stored phone number and password. The permission dialog's positive
 * button opens this app's notification settings. doCancel dismisses and forgets whichever dialog
 * show() created last.
 */
package com.fenmetia.jozen.thenewdemo.Utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import com.fenmetia.jozen.thenewdemo.Event.ExitApp;
import com.fenmetia.jozen.thenewdemo.activity.LoginActivity;

import org.greenrobot.eventbus.EventBus;

/**
 * 下线提示与通知权限提示，同一时间只显示一个对话框
 */
public class ShowEventDialog {
    /**
     * The last dialog created by show(). It is null until the first call and again after doCancel.
     */
    private static AlertDialog dialog;

    private ShowEventDialog() {
    }

    /**
     * 账号在别处登录：确定后关闭所有页面，回到登录页并清空保存的账号密码
     */
    public static void showOfflineDialog(final Activity activity) {
        // The dialog is not cancelable, so the back key and taps outside it leave it on screen
        // until the button is pressed.
        show(new AlertDialog.Builder(activity)
                .setTitle("下线通知")
                .setMessage("您的账号已在其他设备登录，请重新登录")
                .setCancelable(false)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        // Same as logging off in the settings, and every open screen is closed.
                        EventBus.getDefault().post(new ExitApp());
                        activity.startActivity(new Intent(activity, LoginActivity.class));
                        // Both keys are overwritten with empty strings rather than removed.
                        SharedPreferenceUtil.getInstance().putString("thePhoneNumber", "", activity);
                        SharedPreferenceUtil.getInstance().putString("password", "", activity);
                    }
                }));
    }

    /**
     * 通知权限未开启：确定后打开本应用的通知设置
     */
    public static void showPermissionDialog(final Activity activity) {
        show(new AlertDialog.Builder(activity)
                .setTitle("通知权限")
                .setMessage("通知权限未开启，将收不到告警通知，是否前往设置开启？")
                .setNegativeButton("取消", null)
                .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        Intent intent;
                        // API 26 and above have a per-app notification settings screen; below
                        // that, the app details page is opened instead.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                                    .putExtra(Settings.EXTRA_APP_PACKAGE, activity.getPackageName());
                        } else {
                            intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                    Uri.parse("package:" + activity.getPackageName()));
                        }
                        activity.startActivity(intent);
                    }
                }));
    }

    private static void show(AlertDialog.Builder builder) {
        // A request that arrives while a dialog is showing is dropped, not queued, and its builder
        // is discarded.
        if (dialog != null && dialog.isShowing()) {
            return;
        }
        dialog = builder.create();
        dialog.show();
    }

    /**
     * 关闭正在显示的对话框（页面销毁时调用）
     */
    public static void doCancel() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }
}
