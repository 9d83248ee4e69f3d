/*
 * Update prompt shown as a 246 by 366 dp focusable PopupWindow over an activity. The constructor
 * fills the title with the version and the list with the change lines, dims the activity window,
 * and wires the update button to start a direct download through AllenVersionChecker. The show
 * methods wrap the popup, and its dismissal restores the window alpha. Separately, downloadAPK and
 * installApk share downloadId: the first queues a DownloadManager task and stores its id. The
 * second reads that id below API 24, and a fixed file name in Downloads from API 24 on.
 */
package com.fenmetia.jozen.thenewdemo.theUi;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.allenliu.versionchecklib.v2.AllenVersionChecker;
import com.allenliu.versionchecklib.v2.builder.DownloadBuilder;
import com.allenliu.versionchecklib.v2.builder.UIData;
import com.fenmetia.jozen.thenewdemo.R;
import com.fenmetia.jozen.thenewdemo.Utils.DensityUtils;
import com.fenmetia.jozen.thenewdemo.Utils.DownloadManagerUtil;
import com.fenmetia.jozen.thenewdemo.Utils.SharedPreferenceUtil;
import com.fenmetia.jozen.thenewdemo.adapter.UpdateAdapter;

import java.io.File;
import java.util.List;

public class UpdatePopupWindow {
    private Activity mActivity;
    private PopupWindow mPopupWindow;
    private View contentview;

    public UpdatePopupWindow(final Activity activity, final String url, List<String> changeList, String versions) {
        mActivity = activity;
        contentview = LayoutInflater.from(activity).inflate(R.layout.pop_update, null);
        TextView title = contentview.findViewById(R.id.textView);
        title.setText("发现新版本，V" + versions + "来啦！");
        RecyclerView recyclerView = (RecyclerView) contentview.findViewById(R.id.rv_changes);
        UpdateAdapter mAdapter = new UpdateAdapter(R.layout.item_update, changeList);
        recyclerView.setAdapter(mAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        // 设置PopupWindow的View
        mPopupWindow = new PopupWindow(contentview, DensityUtils.dip2px(activity, 246), DensityUtils.dip2px(activity, 366), true);
        // 设置PopupWindow外部可点击
        mPopupWindow.setOutsideTouchable(true);
        // 设置透明背景
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0));
        // The dim is applied in the constructor, before any show call; the dismiss listener below
        // is the only place that restores alpha to 1.
        backgroundAlpha(0.4f);//添加黑色半透明背景
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);//弹窗消失时恢复透明度
            }
        });
        contentview.findViewById(R.id.btn_update).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UIData uiData = UIData.create();
                uiData.setTitle("test");
                uiData.setDownloadUrl(url);
                uiData.setContent("test content");
                DownloadBuilder builder = AllenVersionChecker
                        .getInstance()
                        .downloadOnly(uiData);
                // The library starts the download at once and shows its downloading dialog instead
                // of a notification as progress feedback.
                builder.setDirectDownload(true);
                builder.setShowNotification(false);
                builder.setShowDownloadingDialog(true);
                builder.excuteMission(mActivity);
                // The need_update flag is cleared as soon as the download starts, not when it
                // finishes.
                SharedPreferenceUtil.getInstance().putBoolean("need_update", false, mActivity);
                mPopupWindow.dismiss();
            }
        });
    }


    /**
     * 关闭Popupwindow
     */
    public void dismiss() {
        if (mPopupWindow != null) {
            mPopupWindow.dismiss();
        }
    }


    /**
     * Looks up a view inside the popup content; it returns null when there is no popup or the id
     * is not in the inflated layout.
     */
    public View getItemView(int id) {
        if (mPopupWindow != null) {
            View view = contentview.findViewById(id);
            return view;
        }
        return null;
    }


    /**
     * Anchors to the activity's decor view, so gravity and offsets are relative to the whole
     * window.
     */
    public UpdatePopupWindow showAtLocation(int id, int gravity, int x, int y) {
        if (mPopupWindow != null) {
            View view = mActivity.getWindow().getDecorView();
            mPopupWindow.showAtLocation(view, gravity, x, y);
        }
        return this;
    }

    /**
     * 展示Popupwindow
     */
    public UpdatePopupWindow showAtLocation(View parent, int gravity, int x, int y) {
        if (mPopupWindow != null) {
            mPopupWindow.showAtLocation(parent, gravity, x, y);
        }
        return this;
    }


    /**
     * 展示Popupwindow
     */
    public UpdatePopupWindow showAsLaction(int id, int paddX, int paddY, int gravity) {
        // Drops the popup below the activity view with this id, shifted by paddX and paddY and
        // aligned by gravity.
        if (mPopupWindow != null) {
            View view = mActivity.findViewById(id);
            mPopupWindow.showAsDropDown(view, paddX, paddY, gravity);
        }
        return this;
    }

    /**
     * 展示Popupwindow
     */
    public UpdatePopupWindow showAsLaction(View view, int paddX, int paddY, int gravity) {
        if (mPopupWindow != null) {
            mPopupWindow.showAsDropDown(view, paddX, paddY, gravity);
        }
        return this;
    }

    /**
     * 注册焦点改变的事件
     */
    public void setOnFocusListener(int id, View.OnFocusChangeListener focuslistener) {
        // The id must name a view inside the popup content, because the looked-up view is used
        // directly.
        getItemView(id).setOnFocusChangeListener(focuslistener);
    }

    /**
     * 设置窗口的透明度
     *
     * @param bgAlpha 透明度
     */
    private void backgroundAlpha(float bgAlpha) {
        // Alpha applies to the whole activity window, so 0.4 dims everything behind the popup and
        // 1 restores it.
        WindowManager.LayoutParams lp = mActivity.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        mActivity.getWindow().setAttributes(lp);
    }

    /**
     * 0 means no download has been queued yet; each downloadAPK call replaces it with the new task
     * id.
     */
    private long downloadId = 0;

    /**
     * 下载APK
     */
    public void downloadAPK(String url) {
        DownloadManagerUtil manager = new DownloadManagerUtil(mActivity);
        // A previous task is cleared first, so only the latest download stays tracked under
        // downloadId.
        if (downloadId != 0) {
            manager.clearCurrentTask(downloadId);
        }
        downloadId = manager.download(url, "app_name.apk", "测试下载");
    }

    /**
     * 安装应用
     */
    public void installApk() {
        DownloadManager dm = (DownloadManager) mActivity.getSystemService(Context.DOWNLOAD_SERVICE);
        Intent install = new Intent();
        install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        install.setAction(Intent.ACTION_VIEW);
        Uri uri;
        // Below API 23, DownloadManager supplies the Uri itself. On API 23, a file Uri is built
        // from the local path that queryDownloadedApk finds for downloadId.
        if (Build.VERSION.SDK_INT < 23) {
            uri = dm.getUriForDownloadedFile(downloadId);
        } else {
            //Android 7.0+ 不再支持file://格式的Uri，必须使用FileProvider添加临时权限
            //Android 6.0 仍支持file://格式
            if (Build.VERSION.SDK_INT < 24) {
                uri = Uri.fromFile(queryDownloadedApk(mActivity, downloadId));
            } else {
                // From API 24 on, the file is addressed by its fixed name in the public Downloads
                // folder and shared through the FileProvider, with read and write grants so the
                // installer can open it.
                uri = FileProvider.getUriForFile(mActivity, mActivity.getPackageName() + "fileProvider"
                        , new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "app_name.apk"));
                install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            }

        }
        install.setDataAndType(uri, "application/vnd.android.package-archive");
        mActivity.startActivity(install);
    }

    public File queryDownloadedApk(Context context, long id) {
        File targetApkFile = null;
        DownloadManager downloader = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        // An id of -1 skips the query and yields null. The filter matches the task only if it
        // finished successfully, so a pending or failed download also gives null, as does an empty
        // local URI.
        if (id != -1) {
            DownloadManager.Query query = new DownloadManager.Query();
            query.setFilterById(id);
            query.setFilterByStatus(DownloadManager.STATUS_SUCCESSFUL);
            Cursor cur = downloader.query(query);
            if (cur != null) {
                if (cur.moveToFirst()) {
                    String uriString = cur.getString(cur.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
                    if (!TextUtils.isEmpty(uriString)) {
                        targetApkFile = new File(Uri.parse(uriString).getPath());
                    }
                }
                // The cursor is closed whether or not a row was found.
                cur.close();
            }
        }
        return targetApkFile;
    }
}
