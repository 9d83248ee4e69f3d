/*
 * Listens for connectivity broadcasts and checks the active network through ConnectivityManager:
 * when a network is present and available, it posts a NetCanUseEvent on the default EventBus;
 * otherwise it shows a toast. If the system service is missing, it does nothing.
 */
package com.fenmetia.jozen.thenewdemo.BroadcasterReceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.fenmetia.jozen.thenewdemo.Event.NetCanUseEvent;
import com.fenmetia.jozen.thenewdemo.Utils.ToastUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * 功能描述：网络状态变化广播
 */

public class NetworkChangeReceiver extends BroadcastReceiver {
    //接收监听网络状态变化通知的广播
    public NetworkChangeReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        //获取当前网络的状态
        ConnectivityManager connectivityManager = ((ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE));
        if(connectivityManager != null) {
            //获取到当前的网络
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            // A null NetworkInfo means there is no active network at all, so it is handled the
            // same way as an unavailable one.
            if(networkInfo != null && networkInfo.isAvailable()){
              EventBus.getDefault().post(new NetCanUseEvent());
            }else{
                ToastUtil.showToast("当前网络不可用");
            }
        }
    }
}
