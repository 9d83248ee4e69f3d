/*
 * Sends the device, video and sensor bind and configuration-change requests through ApiMethods,
 * and relays each reply to the contract presenter. Each public method wraps a listener for its own
 * response type in a ProgressObserver, with the observer's flag set to true, and passes the
 * caller's map along. Every listener sends a reply with status 0 to presenter.succeed and any
 * other status to presenter.failed. Thrown errors go to presenter.failed, except in the
 * device-config listener, which sends them to presenter.error. setPresenter has to be called
 * before any reply arrives, because the listeners read the presenter field directly.
 */
package com.fenmetia.jozen.thenewdemo.model;

import android.content.Context;

import com.fenmetia.jozen.thenewdemo.Net.ApiMethods;
import com.fenmetia.jozen.thenewdemo.Net.ObserverOnNextListener;
import com.fenmetia.jozen.thenewdemo.Net.ProgressObserver;
import com.fenmetia.jozen.thenewdemo.contract.DeviceNameContract;
import com.fenmetia.jozen.thenewdemo.javaBean.ChangeDeviceConfigBean;
import com.fenmetia.jozen.thenewdemo.javaBean.ChangeSensorConfigBean;
import com.fenmetia.jozen.thenewdemo.javaBean.ChangeVideoConfigBean;
import com.fenmetia.jozen.thenewdemo.javaBean.PostBindDeviceBean;
import com.fenmetia.jozen.thenewdemo.javaBean.PostBindSensorBean;
import com.fenmetia.jozen.thenewdemo.javaBean.PostBindVideoBean;

import java.util.Map;

public class DeviceNameModel implements DeviceNameContract.Model{

    /**
     * Context passed to every ProgressObserver created by this model.
     */
    private Context context;

    /**
     * Receives all results. It stays null until setPresenter is called.
     */
    private DeviceNameContract.Presenter presenter;

    public DeviceNameModel(Context context) {
        this.context=context;
    }

    @Override
    public void postBindDevice(Map<String, String> map) {
        // The map goes through as the request parameters without change, so the caller builds
        // every field.
        ApiMethods.postBindDevice(new ProgressObserver<PostBindDeviceBean>(context,bindDeviceListener,true),map);
    }

    @Override
    public void postBindVideo(Map<String, String> map) {
        ApiMethods.postBindVideo(new ProgressObserver<PostBindVideoBean>(context,bindVideoListener,true),map);
    }

    @Override
    public void postBindSensor(Map<String, String> map) {
        ApiMethods.postBindSensor(new ProgressObserver<PostBindSensorBean>(context,bindSensorListener,true),map);
    }

    @Override
    public void changeDeviceConfig(Map<String, String> map) {
        ApiMethods.changeDeviceConfig(new ProgressObserver<ChangeDeviceConfigBean>(context,changeDeviceConfigListener,true),map);
    }

    @Override
    public void changeVideoConfig(Map<String, String> map) {
        ApiMethods.changeVideoConfig(new ProgressObserver<ChangeVideoConfigBean>(context,changeVideoConfigListener,true),map);
    }

    @Override
    public void changeSensorConfig(Map<String, String> map) {
        ApiMethods.changeSensorConfig(new ProgressObserver<ChangeSensorConfigBean>(context,changeSensorConfigListener,true),map);
    }

    /**
     * Listener fields are created along with the instance, so a single listener object per request
     * type is reused across repeated calls.
     */
    private ObserverOnNextListener<PostBindDeviceBean> bindDeviceListener=new ObserverOnNextListener<PostBindDeviceBean>() {
        @Override
        public void onNext(PostBindDeviceBean postBindDeviceBean) {
            // Only status 0 counts as success. The whole bean, not only its data, is handed to the
            // presenter in both branches.
            if(postBindDeviceBean.getStatus()==0){
                presenter.succeed(postBindDeviceBean);
            }else {
                presenter.failed(postBindDeviceBean);
            }
        }

        @Override
        public void onError(Throwable e) {
            // Errors reported by the observer come here as a Throwable and share presenter.failed
            // with non-zero status replies.
            presenter.failed(e);
        }
    };

    private ObserverOnNextListener<PostBindVideoBean> bindVideoListener=new ObserverOnNextListener<PostBindVideoBean>() {
        @Override
        public void onNext(PostBindVideoBean postBindVideoBean) {
            if(postBindVideoBean.getStatus()==0){
                presenter.succeed(postBindVideoBean);
            }else {
                presenter.failed(postBindVideoBean);
            }
        }

        @Override
        public void onError(Throwable e) {
            presenter.failed(e);
        }
    };

    private ObserverOnNextListener<PostBindSensorBean> bindSensorListener=new ObserverOnNextListener<PostBindSensorBean>() {
        @Override
        public void onNext(PostBindSensorBean postBindSensorBean) {
            if(postBindSensorBean.getStatus()==0){
                presenter.succeed(postBindSensorBean);
            }else {
                presenter.failed(postBindSensorBean);
            }
        }

        @Override
        public void onError(Throwable e) {
            presenter.failed(e);
        }
    };

    private ObserverOnNextListener<ChangeVideoConfigBean> changeVideoConfigListener=new ObserverOnNextListener<ChangeVideoConfigBean>() {
        @Override
        public void onNext(ChangeVideoConfigBean bean) {
            if(bean.getStatus()==0){
                presenter.succeed(bean);
            }else {
                presenter.failed(bean);
            }
        }

        @Override
        public void onError(Throwable e) {
            presenter.failed(e);
        }
    };

    private ObserverOnNextListener<ChangeSensorConfigBean> changeSensorConfigListener=new ObserverOnNextListener<ChangeSensorConfigBean>() {
        @Override
        public void onNext(ChangeSensorConfigBean bean) {
            if(bean.getStatus()==0){
                presenter.succeed(bean);
            }else {
                presenter.failed(bean);
            }
        }

        @Override
        public void onError(Throwable e) {
            presenter.failed(e);
        }
    };


    private ObserverOnNextListener<ChangeDeviceConfigBean> changeDeviceConfigListener=new ObserverOnNextListener<ChangeDeviceConfigBean>() {
        @Override
        public void onNext(ChangeDeviceConfigBean bean) {
            if(bean.getStatus()==0){
                presenter.succeed(bean);
            }else {
                presenter.failed(bean);
            }
        }

        @Override
        public void onError(Throwable e) {
            // Unlike the other five listeners, errors from a device-config change go to
            // presenter.error rather than presenter.failed.
            presenter.error(e);
        }
    };

    @Override
    public void setPresenter(DeviceNameContract.Presenter presenter) {
        // The listeners read this field at callback time, so a replaced presenter also receives
        // replies to requests that are still pending.
        this.presenter=presenter;
    }

}
