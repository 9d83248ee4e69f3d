/*
 * Pairs a presenter and a view for the screen shown after login. The presenter fetches the device
 * list, device details and update status, and the view receives results through succeed, failed or
 * error, plus needUpdate and setCurrentPager.
 */
package com.fenmetia.jozen.thenewdemo.contract;

import android.widget.ImageView;

import com.fenmetia.jozen.thenewdemo.Base.BasePresenter;
import com.fenmetia.jozen.thenewdemo.Base.BaseView;
import com.fenmetia.jozen.thenewdemo.javaBean.DevicesGetBean;

import java.util.ArrayList;
import java.util.List;

public interface AfterLoginContract {
    interface Presenter extends BasePresenter {
        /**
         * Receives the whole device list together with a position, the clicked view and a status
         * image, rather than just the single entry.
         */
        void showDeviceListClick(ArrayList<DevicesGetBean.DataBean.DevOneBean> Devlists, int position, android.view.View view, ImageView deviceStatePic);
        void getDeviceList(String userId, String token);
        void getDeviceInformation(String deviceSerialno, String deviceName, String sensorSn, DevicesGetBean.DataBean.DevOneBean devOneBean);
        void checkUpdate(String deviceSerialno);
    }

    /**
     * T lets each implementation choose the response type that succeed and failed carry.
     */
    interface View<T> extends BaseView<Presenter> {
        void succeed(T response);
        void failed(T failed);
        void error(Throwable throwable);
        void needUpdate(String version,List<String> update_content,String url);
        void setCurrentPager(int num);
    }
}
