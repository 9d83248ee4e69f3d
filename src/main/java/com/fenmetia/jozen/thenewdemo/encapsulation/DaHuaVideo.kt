/*
 * Plays a camera's live stream inside an X5WebView by fetching a stream address from the API
 * service, wrapping it in an HTML video page and loading that page into the web view. The first
 * startPlay reads the stored token and thePhoneNumber, calls postDaHuaPlayUrl with
 * "getLiveStreamInfo", parses the nested msginfo JSON with Gson and caches the first stream's hls
 * address in url. Later calls reuse that cached address with no request. getPic snapshots the web
 * view, and doRelease cancels any pending request before destroying the web view, so it belongs at
 * the end of the object's life.
 */
package com.fenmetia.jozen.thenewdemo.encapsulation

import android.graphics.Bitmap
import android.graphics.Canvas
import android.text.TextUtils

import com.fenmetia.jozen.thenewdemo.MyApplication
import com.fenmetia.jozen.thenewdemo.Net.ApiStrategy
import com.fenmetia.jozen.thenewdemo.Utils.SharedPreferenceUtil
import com.fenmetia.jozen.thenewdemo.Utils.ToastUtil
import com.fenmetia.jozen.thenewdemo.Utils.X5WebView
import com.fenmetia.jozen.thenewdemo.javaBean.DaHuaUrlBean
import com.fenmetia.jozen.thenewdemo.javaBean.PostDaHuaPlayUrl
import com.google.gson.Gson

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

class DaHuaVideo(var videoSn: String, videoFlag: Int, var mX5WebView: X5WebView) :
    VideoObject(videoSn, videoFlag) {
    /**
     * Holds the in-flight address request, so a new startPlay or doRelease can cancel it.
     */
    private var dispose: Disposable? = null
    /**
     * The stream address is placed between urlHead and urlEnd, inside the src attribute of a video
     * element that fills the page, shows controls and autoplays.
     */
    private val urlHead = "<!DOCTYPE html><html lang='en'><head><meta charset='UTF-8'><meta name='viewport' content='windth=dvice-width'><mate name='viewport' content='initial-scle=1'><title>demo示例</title></head><body><video src='"
    private val urlEnd = "' poster='此处填写封面图片地址' controls='controls' width='100%' height='100%' autoplay='autoplay'></video></body></html>"

    // cached play address, reused on later startPlay calls
    private var url = ""

    override fun startSpin() {
        TODO("not implemented")
    }

    override fun turnLeftStart() {
        //云台左
    }

    override fun turnRightStart() {
        //云台右
    }

    override fun turnUpStart() {
        //云台上
    }

    override fun turnDownStart() {
        //云台下
    }

    override fun zoomInStart() {
        //变焦放大
    }

    override fun zoomOutStart() {
        //变焦缩小
    }

    override fun turnLeftStop() {
        //云台左释放
    }

    override fun turnRightStop() {
        //云台右释放
    }

    override fun turnUpStop() {
        //云台上释放
    }

    override fun turnDownStop() {
        //云台下释放
    }

    override fun zoomInStop() {
        //变焦放大释放
    }

    override fun zoomOutStop() {
        //变焦缩小释放
    }

    /**
     * Precondition: the view must already have a non-zero width and height, because
     * Bitmap.createBitmap throws IllegalArgumentException for a zero size, for example before
     * layout.
     */
    override fun getPic(): Bitmap {
        val bitmap =
            Bitmap.createBitmap(mX5WebView.width, mX5WebView.height, Bitmap.Config.RGB_565)
        val canvas = Canvas(bitmap)
        mX5WebView.draw(canvas)
        return bitmap
    }

    override fun startPlay() {
        // An empty url means there is no cached address, either on the first call or after a fetch
        // that yielded no hls value, so the next call retries.
        if (TextUtils.isEmpty(url)) {
            val token = SharedPreferenceUtil.getInstance()
                .getString("token", MyApplication.getContext())
            val userId = SharedPreferenceUtil.getInstance()
                .getString("thePhoneNumber", MyApplication.getContext())
            // Cancels any earlier request still pending, so only one response can write url and
            // load the page.
            dispose?.dispose()
            dispose = null
            // The request runs on an io thread and its result arrives on the main thread, which
            // the callback needs because it touches the web view and shows toasts.
            dispose = ApiStrategy.getApiService().postDaHuaPlayUrl(
                userId, token, videoSn, "0", "getLiveStreamInfo"
            )
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Consumer<PostDaHuaPlayUrl> {
                    override fun accept(postDaHuaPlayUrl: PostDaHuaPlayUrl?) {
                        // Only status 0 counts as success. A null response or any other status
                        // shows the server's msg, or a generic failure toast when that is null.
                        if (postDaHuaPlayUrl != null && postDaHuaPlayUrl.status == 0) {
                            // msginfo is itself a JSON string inside the response, and Gson
                            // returns null for a null string. The safe-call chain then leaves url
                            // empty.
                            val modelData = Gson().fromJson(
                                postDaHuaPlayUrl.data?.msginfo, DaHuaUrlBean::class.java
                            )
                            // Example: if streams is empty, firstOrNull gives null, url stays "",
                            // and a toast appears instead of a page load.
                            url =
                                modelData?.result?.data?.streams?.firstOrNull()?.hls ?: ""
                            when {
                                !TextUtils.isEmpty(url) -> mX5WebView.loadDataWithBaseURL(
                                    null,
                                    urlHead + url + urlEnd,
                                    "text/html",
                                    "utf-8",
                                    null
                                )
                                else -> ToastUtil.showToast("播放信息获取失败")
                            }
                        } else {
                            ToastUtil.showToast(
                                postDaHuaPlayUrl?.data?.msg ?: "播放失败"
                            )
                        }
                    }
                }, object : Consumer<Throwable> {
                    // Also receives exceptions thrown inside the success consumer, such as a Gson
                    // parse error, because RxJava routes those to the error consumer.
                    override fun accept(throwable: Throwable) {
                        throwable.printStackTrace()
                        ToastUtil.showToast("播放失败")
                    }
                })
        } else {
            // The cached path reloads the same page without a network call, so the address is
            // never refreshed once it has been obtained.
            mX5WebView.loadDataWithBaseURL(null, urlHead + url + urlEnd, "text/html", "utf-8", null)
        }

    }

    override fun stopPlay() {
    }

    /**
     * Disposes first, so a late response cannot load into the destroyed web view.
     */
    override fun doRelease() {
        dispose?.dispose()
        dispose = null
        mX5WebView.removeAllViews()
        mX5WebView.destroy()
    }

}
