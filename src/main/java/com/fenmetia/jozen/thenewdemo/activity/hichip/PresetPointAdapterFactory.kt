/*
 * Builds the preset point adapter over activity.mItemList and registers a binder with two
 * callbacks. One moves the camera to the tapped point through CameraMonitorProxy. The other asks
 * for confirmation and then sends a delete request for that point. Both requests subscribe on the
 * io scheduler, deliver on the main thread and are auto-disposed when the activity reaches
 * ON_DESTROY. Only the delete path changes state: on success it edits mItemList and mLastPoint and
 * refreshes the adapter, while failures just show a message.
 */
package com.fenmetia.jozen.thenewdemo.activity.hichip

import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Lifecycle
import com.fenmetia.jozen.thenewdemo.Utils.CLog
import com.fenmetia.jozen.thenewdemo.Utils.ToastUtil
import com.fenmetia.jozen.thenewdemo.activity.hichip.http.VideoByHiChipRequester
import com.fenmetia.jozen.thenewdemo.activity.hichip.item.PresetPointViewBinder
import com.fenmetia.jozen.thenewdemo.activity.hichip.model.PresetPointModel
import com.belvizo.camera.monitor.CameraMonitorProxy
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import me.drakeet.multitype.MultiTypeAdapter

internal class PresetPointAdapterFactory(private val activity: VideoByHiChipActivity) : () -> MultiTypeAdapter {
    override fun invoke(): MultiTypeAdapter {
        val adapter = MultiTypeAdapter(activity.mItemList)
        // Tapping a point sends activity.mHostId, activity.mCameraId and the item's pointIndex.
        // The boolean result is only logged at level 4 and errors are only printed, so this path
        // never touches the list.
        adapter.register(PresetPointModel::class.java, PresetPointViewBinder({ itemData ->

            CameraMonitorProxy.get().moveToPresetPoint(activity.mHostId, activity.mCameraId, itemData.pointIndex)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .`as`(AutoDispose.autoDisposable(
                            AndroidLifecycleScopeProvider.from(activity, Lifecycle.Event.ON_DESTROY)))
                    .subscribe({ aBoolean -> CLog.log("VideoByHiChipActivity", "移动到目标预置点：" + itemData.pointIndex + "，结果" + aBoolean, 4) },
                            { throwable -> throwable.printStackTrace() })
        }, {
            // Ask for confirmation before deleting the preset point
            AlertDialog.Builder(activity)
                    .setMessage("是否删除预置点？")
                    .setPositiveButton("确定") { _, _ ->
                        VideoByHiChipRequester.deletePresetHaixin(activity.phoneNumber, activity.token, activity.mCameraId,
                                it.pointIndex)
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribeOn(Schedulers.io())
                                .`as`(AutoDispose.autoDisposable(
                                        AndroidLifecycleScopeProvider.from(activity, Lifecycle.Event.ON_DESTROY)))
                                .subscribe(Consumer { addPresetDataBean ->
                                    if (addPresetDataBean != null && addPresetDataBean.status == 0) {
                                        // Only a non-null response with status 0 removes the
                                        // item, and lowers mLastPoint when it was the highest
                                        // point, so the next add takes no index still in use.
                                        // Any other response leaves both unchanged.
                                        if (it.pointIndex == activity.mLastPoint) activity.mLastPoint--
                                        activity.mItemList.remove(it)
                                        // With points 1, 2 and 3 and mLastPoint 3, deleting point
                                        // 3 sets mLastPoint to 2, but deleting point 2 leaves it
                                        // at 3.
                                        adapter.notifyDataSetChanged()
                                        ToastUtil.showToast("删除成功")
                                    } else {
                                        ToastUtil.showToast("删除失败，请重试")
                                    }

                                }, Consumer { throwable ->
                                    throwable.printStackTrace()
                                    // A thrown error shows the same message as a non-zero status,
                                    // and both the item and mLastPoint stay as they were.
                                    ToastUtil.showToast("删除失败，请重试")
                                })
                    }
                    .setNegativeButton("取消", null)
                    .create()
                    .show()
        }))
        return adapter
    }
}
