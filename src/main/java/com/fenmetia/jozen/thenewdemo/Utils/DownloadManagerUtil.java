/*
 * Queues an APK download with the system DownloadManager and can cancel it later by ID. The caller
 * keeps the ID that download returns and passes it to clearCurrentTask. The stored Context is used
 * only to look up the download service.
 */
package com.fenmetia.jozen.thenewdemo.Utils;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;

public class DownloadManagerUtil {

    private Context mContext;

    public DownloadManagerUtil(Context mContext) {
        this.mContext = mContext;
    }

    public long download(String url, String urlTitle, String title) {
        String mUrl = url;
        Uri uri = Uri.parse(mUrl);
        // The Request constructor throws IllegalArgumentException for a URL whose scheme is not
        // http or https, and nothing here catches it.
        DownloadManager.Request request = new DownloadManager.Request(uri);
        //设置下载类型(允许在移动网络和WiFi下进行下载)
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
        //设置在通知栏是否显示下载通知(下载进度), 可选值:
        //VISIBILITY_HIDDEN：    不显示通知
        //VISIBILITY_VISIBLE：    下载进行时和下载完成后显示通知
        //VISIBILITY_VISIBLE_NOTIFY_COMPLETED:    下载完成后显示通知
        //VISIBILITY_VISIBLE_NOTIFY_ONLY_COMPLETION:  只在下载完成后显示通知
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
        //设置下载文件的保存位置
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "app_name.apk");
        //设置通知栏的标题
        request.setTitle(urlTitle);
        //设置通知栏的message
        request.setDescription(title);
        //设置文件类型，可以在下载结束后自动打开该文件
        request.setMimeType("application/vnd.android.package-archive");
        //将下载请求放入队列（返回下载任务的ID）
        DownloadManager downloadManager = (DownloadManager) mContext.getSystemService(Context.DOWNLOAD_SERVICE);
        // Every download goes to the same file name in the public Downloads folder. urlTitle
        // becomes the notification title and title its description; the returned ID is what
        // clearCurrentTask expects.
        return downloadManager.enqueue(request);
    }

    public void clearCurrentTask(long currentId) {
        DownloadManager downloadManager = (DownloadManager) mContext.getSystemService(Context.DOWNLOAD_SERVICE);
        try {
            // remove cancels the download and deletes its file. An IllegalArgumentException is
            // printed and swallowed, so the caller never sees it.
            downloadManager.remove(currentId);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }
}
