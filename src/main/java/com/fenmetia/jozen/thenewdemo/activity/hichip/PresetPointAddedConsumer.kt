/*
 * Applies the outcome of adding a preset point: success advances the activity's last point and
 * list, failure shows a retry toast.
 */
package com.fenmetia.jozen.thenewdemo.activity.hichip

import com.fenmetia.jozen.thenewdemo.Utils.ToastUtil
import com.fenmetia.jozen.thenewdemo.activity.hichip.model.PresetPointModel

import io.reactivex.functions.Consumer

class PresetPointAddedConsumer(
        private val activity: VideoByHiChipActivity,
        private val nextIndex: Int) : Consumer<Boolean> {

    override fun accept(isActionSuccess: Boolean) {
        // nextIndex becomes mLastPoint and is appended as an item named by its digits, e.g. 4
        // gives ("4", 4).
        if (isActionSuccess) {// 成功回调
            // 更新预置点最新点位
            activity.mLastPoint = nextIndex

            // 更新预置点列表
            activity.mItemList.add(PresetPointModel(
                    activity.mLastPoint.toString(), activity.mLastPoint))
            activity.mItemAdapter.notifyDataSetChanged()

            // 提示信息
            ToastUtil.showToast("添加成功")
        } else {// 失败回调
            ToastUtil.showToast("添加失败，请重试")
        }
    }
}
