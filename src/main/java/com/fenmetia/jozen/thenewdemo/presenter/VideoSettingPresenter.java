/*
 * Requests the signed-in user's device list and passes the reply to the view. The constructor
 * registers the presenter with its view. getDeviceList reads the user id and token from shared
 * preferences and sends them through ApiMethods, with a ProgressObserver that forwards the reply
 * to deviceListListener. That listener sends status 0 to succeed, any other status to failed, and
 * a thrown error to error.
 */
package com.fenmetia.jozen.thenewdemo.presenter;

import android.content.Context;

import com.fenmetia.jozen.thenewdemo.Net.ApiMethods;
import com.fenmetia.jozen.thenewdemo.Net.ObserverOnNextListener;
import com.fenmetia.jozen.thenewdemo.Net.ProgressObserver;
import com.fenmetia.jozen.thenewdemo.Utils.SharedPreferenceUtil;
import com.fenmetia.jozen.thenewdemo.contract.VideoSettingContract;
import com.fenmetia.jozen.thenewdemo.javaBean.DevicesGetBean;

import java.util.HashMap;
import java.util.Map;

public class VideoSettingPresenter implements VideoSettingContract.Presenter {


    private Context context;

    private VideoSettingContract.View mView;


    public VideoSettingPresenter(VideoSettingContract.View mView,Context context) {
        this.mView = mView;
        this.context=context;
        this.mView.setPresenter(this);
    }

    @Override
    public void getDeviceList() {
        Map<String, String> mapList = new HashMap<String, String>();
        // The user id is read from the preference key "thePhoneNumber", and the token is read from
        // the key "token".
        mapList.put("userId", SharedPreferenceUtil.getInstance().getString("thePhoneNumber", context));
        mapList.put("token", SharedPreferenceUtil.getInstance().getString("token", context));
        ApiMethods.getDeviceList(new ProgressObserver<DevicesGetBean>(context, deviceListListener, false), mapList);

    }

    /**
     * A field initializer runs before the constructor body, so the listener already exists when
     * getDeviceList is first called.
     */
    private ObserverOnNextListener<DevicesGetBean> deviceListListener = new ObserverOnNextListener<DevicesGetBean>() {

        @Override
        public void onNext(DevicesGetBean bean) {
            if (bean.getStatus() == 0) {
                mView.succeed(bean);

            }else {
                mView.failed(bean);
            }
        }

        @Override
        public void onError(Throwable e) {
            mView.error(e);
        }
    };

    /**
     * Neither lifecycle hook has any work to do here, because no request handle is kept.
     */
    @Override
    public void subscribe() {

    }

    @Override
    public void unsubscribe() {

    }


}
