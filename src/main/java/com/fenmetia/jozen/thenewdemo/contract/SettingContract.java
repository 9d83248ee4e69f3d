/*
 * Declares the settings actions: an update check with an int user id, a boolean and a serial
 * number; a device update check tied to an Activity; and createWXPay from a parameter string and a
 * Context. The view is told that an update exists, that the version is latest, or an error.
 */
package com.fenmetia.jozen.thenewdemo.contract;

import android.app.Activity;
import android.content.Context;

import com.fenmetia.jozen.thenewdemo.Base.BasePresenter;
import com.fenmetia.jozen.thenewdemo.Base.BaseView;

import java.util.List;

public interface SettingContract {
    interface Presenter extends BasePresenter{
        void checkUpdate(int userId, boolean currentVersion, String deviceSerialno);
        void checkDeviceUpdate(String version, String uid, Activity activity);
        void createWXPay(String wxpay_params, Context context);
    }

    interface View extends BaseView<Presenter>{
        void needUpdate(String version, List<String> update_content, String url);
        void isAlreadyLatest();
        void error(String msg);
    }
}
