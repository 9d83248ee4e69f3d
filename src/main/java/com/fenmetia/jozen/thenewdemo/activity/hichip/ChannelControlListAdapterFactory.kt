/*
 * Builds the adapter for the channel control list over activity.mChannelControlList and registers
 * a binder whose callback sends a channel status change request with the stored phone number and
 * the activity token. The request is composed with ioToMain and bound to the activity lifecycle. A
 * response with status 0 flips the bean's curIntValue. Any other response, or an error, shows a
 * message instead. Every outcome clears the bean's loading flag and refreshes the whole adapter.
 */
package com.fenmetia.jozen.thenewdemo.activity.hichip

import com.fenmetia.jozen.thenewdemo.Utils.SharedPreferenceUtil
import com.fenmetia.jozen.thenewdemo.Utils.ToastUtil
import com.fenmetia.jozen.thenewdemo.Utils.rx.RxLifecycleUtil
import com.fenmetia.jozen.thenewdemo.Utils.rx.RxSchedulerUtil
import com.fenmetia.jozen.thenewdemo.activity.hichip.http.VideoByHiChipRequester
import com.fenmetia.jozen.thenewdemo.activity.hichip.item.ChannelDataViewBinder
import com.fenmetia.jozen.thenewdemo.javaBean.ChannelDataBean
import io.reactivex.functions.Consumer
import me.drakeet.multitype.MultiTypeAdapter

internal class ChannelControlListAdapterFactory(private val activity: VideoByHiChipActivity) : () -> MultiTypeAdapter {
    override fun invoke(): MultiTypeAdapter {
        val adapter = MultiTypeAdapter(activity.mChannelControlList)
        adapter.register(ChannelDataBean.DataBean.ListBean::class.java, ChannelDataViewBinder { channelBean, isOn, result, msgType ->
            val thePhoneNumber: String = SharedPreferenceUtil.getInstance().getString("thePhoneNumber", activity.activity)

            VideoByHiChipRequester.changeChannelStatus(activity.token, thePhoneNumber, msgType, result, isOn)
                    .compose(RxSchedulerUtil.ioToMain())
                    .`as`(RxLifecycleUtil.bindLifecycle(activity.activity))
                    .subscribe(Consumer { changeChannelStatusBean ->
                        if (changeChannelStatusBean.status == 0) {
                            channelBean.setLoading(false)
                            // Only 0 turns into 1; any other value, such as 1 or 2, becomes 0.
                            if (channelBean.curIntValue == 0) {
                                channelBean.curIntValue = 1
                            } else {
                                channelBean.curIntValue = 0
                            }
                            adapter.notifyDataSetChanged()
                        } else {
                            // With a non-zero status curIntValue is left as it was, so the row
                            // shows its old state once loading is cleared.
                            channelBean.setLoading(false)
                            adapter.notifyDataSetChanged()
                            ToastUtil.showToast(changeChannelStatusBean.msg)
                        }
                    }, Consumer { throwable ->
                        throwable.printStackTrace()
                        channelBean.setLoading(false)
                        adapter.notifyDataSetChanged()
                        ToastUtil.showToast("控制失败，请重试")
                    })

        })
        return adapter
    }
}
