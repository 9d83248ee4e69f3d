/*
 * Sends device, video and sensor list fetches and rename and remove requests through ApiMethods,
 * and reports each outcome to a presenter. Each request is wrapped in a ProgressObserver built
 * from the stored activity and one of nine listeners; every listener sends a response with status
 * 0 to presenter.succeed, any other status to presenter.failed, and a thrown error to
 * presenter.error. The list fetches build their own userId/token map, while rename and remove
 * calls pass the caller's map on unchanged. setPresenter must run before any response arrives,
 * because every listener dereferences presenter.
 */
package com.fenmetia.jozen.thenewdemo.model;

import android.app.Activity;

import com.fenmetia.jozen.thenewdemo.Net.ApiMethods;
import com.fenmetia.jozen.thenewdemo.Net.ObserverOnNextListener;
import com.fenmetia.jozen.thenewdemo.Net.ProgressObserver;
import com.fenmetia.jozen.thenewdemo.contract.DeviceListContract;
import com.fenmetia.jozen.thenewdemo.javaBean.DevicesGetBean;
import com.fenmetia.jozen.thenewdemo.javaBean.RemoveDeviceBean;
import com.fenmetia.jozen.thenewdemo.javaBean.RemoveSensorBean;
import com.fenmetia.jozen.thenewdemo.javaBean.RemoveVideoBean;
import com.fenmetia.jozen.thenewdemo.javaBean.RenameDeviceBean;
import com.fenmetia.jozen.thenewdemo.javaBean.RenameSensorBean;
import com.fenmetia.jozen.thenewdemo.javaBean.RenameVideoBean;
import com.fenmetia.jozen.thenewdemo.javaBean.SensorListBean;
import com.fenmetia.jozen.thenewdemo.javaBean.VideoListBean;

import java.util.HashMap;
import java.util.Map;

public class DeviceListModel implements DeviceListContract.Model {
    /**
     * Set only through setPresenter; it stays null until then, and every listener calls through it
     * without a null check.
     */
    private DeviceListContract.Presenter presenter;
    /**
     * Activity handed to every ProgressObserver this class creates.
     */
    private Activity context;
    public DeviceListModel(Activity context) {
        this.context=context;
    }
    /**
     * Listeners are single instances created with the model, so repeated calls of one method share
     * one listener and report to whichever presenter is set when the response arrives.
     */
    private ObserverOnNextListener<DevicesGetBean> deviceListListener=new ObserverOnNextListener<DevicesGetBean>() {
        @Override
        public void onNext(DevicesGetBean devicesGetBean) {
            // Status 0 means success; any other value goes to presenter.failed with the same bean.
            if(devicesGetBean.getStatus()==0){
                presenter.succeed(devicesGetBean);
            }else{
                presenter.failed(devicesGetBean);
            }
        }

        @Override
        public void onError(Throwable e) {
            // Errors raised by the request arrive here rather than in onNext, so presenter.failed
            // covers statuses the server returns and presenter.error covers thrown errors.
            presenter.error(e);
        }
    };
    private ObserverOnNextListener<RenameDeviceBean> renameDeviceListener=new ObserverOnNextListener<RenameDeviceBean>() {
        @Override
        public void onNext(RenameDeviceBean renameDeviceBean) {
            if(renameDeviceBean.getStatus()==0){
                presenter.succeed(renameDeviceBean);
            }else{
                presenter.failed(renameDeviceBean);
            }
        }

        @Override
        public void onError(Throwable e) {
            presenter.error(e);
        }
    };
    private ObserverOnNextListener<RemoveVideoBean> removeVideoListener=new ObserverOnNextListener<RemoveVideoBean>() {
        @Override
        public void onNext(RemoveVideoBean removeVideoBean) {
            if(removeVideoBean.getStatus()==0){
                presenter.succeed(removeVideoBean);
            }else{
                presenter.failed(removeVideoBean);
            }
        }

        @Override
        public void onError(Throwable e) {
            presenter.error(e);
        }
    };
    private ObserverOnNextListener<RemoveSensorBean> removeSensorListener=new ObserverOnNextListener<RemoveSensorBean>() {
        @Override
        public void onNext(RemoveSensorBean removeSensorBean) {
            if(removeSensorBean.getStatus()==0){
                presenter.succeed(removeSensorBean);
            }else{
                presenter.failed(removeSensorBean);
            }
        }

        @Override
        public void onError(Throwable e) {
            presenter.error(e);
        }
    };
    private ObserverOnNextListener<RemoveDeviceBean> removeDeviceListener=new ObserverOnNextListener<RemoveDeviceBean>() {
        @Override
        public void onNext(RemoveDeviceBean removeDeviceBean) {
            if(removeDeviceBean.getStatus()==0){
                presenter.succeed(removeDeviceBean);
            }else{
                presenter.failed(removeDeviceBean);
            }
        }

        @Override
        public void onError(Throwable e) {
            presenter.error(e);
        }
    };
    private ObserverOnNextListener<RenameVideoBean> renameVideoListener=new ObserverOnNextListener<RenameVideoBean>() {
        @Override
        public void onNext(RenameVideoBean renameVideoBean) {
            if(renameVideoBean.getStatus()==0){
                presenter.succeed(renameVideoBean);
            }else{
                presenter.failed(renameVideoBean);
            }
        }

        @Override
        public void onError(Throwable e) {
            presenter.error(e);
        }
    };
    private ObserverOnNextListener<RenameSensorBean> renameSensorListener=new ObserverOnNextListener<RenameSensorBean>() {
        @Override
        public void onNext(RenameSensorBean renameSensorBean) {
            if(renameSensorBean.getStatus()==0){
                presenter.succeed(renameSensorBean);
            }else{
                presenter.failed(renameSensorBean);
            }
        }

        @Override
        public void onError(Throwable e) {
            presenter.error(e);
        }
    };
    private ObserverOnNextListener<VideoListBean> videoListListener=new ObserverOnNextListener<VideoListBean>() {
        @Override
        public void onNext(VideoListBean videoListBean) {
            if(videoListBean.getStatus()==0){
                presenter.succeed(videoListBean);
            }else{
                presenter.failed(videoListBean);
            }
        }

        @Override
        public void onError(Throwable e) {
            presenter.error(e);
        }
    };
    private ObserverOnNextListener<SensorListBean> sensorListListener=new ObserverOnNextListener<SensorListBean>() {
        @Override
        public void onNext(SensorListBean sensorListBean) {
            if(sensorListBean.getStatus()==0){
                presenter.succeed(sensorListBean);
            }else{
                presenter.failed(sensorListBean);
            }
        }

        @Override
        public void onError(Throwable e) {
            presenter.error(e);
        }
    };

    @Override
    public void getDeviceList(String userid, String token) {
        Map<String,String> map =new HashMap<>();
        // The map is built here from the two arguments under the keys userId and token; the video
        // and sensor fetches use the same two keys.
        map.put("userId",userid);
        map.put("token",token);
        // List fetches pass false as the ProgressObserver's third argument, while every rename and
        // remove call passes true.
        ApiMethods.getDeviceList(new ProgressObserver<>(context,deviceListListener,false),map);
    }

    @Override
    public void postRenameDevice(Map<String, String> map) {
        // The caller's map is passed on unchanged, so it must already hold every parameter the
        // endpoint expects; nothing is added or checked here.
        ApiMethods.postRenameDevice(new ProgressObserver<>(context,renameDeviceListener,true),map);
    }

    @Override
    public void removeVideoBind(Map<String, String> map) {
        ApiMethods.removeVideoBind(new ProgressObserver<>(context,removeVideoListener,true),map);
    }

    @Override
    public void removeSensorBind(Map<String, String> map) {
        // Routed to ApiMethods.postRemoveSensor and reported through removeSensorListener.
        ApiMethods.postRemoveSensor(new ProgressObserver<>(context,removeSensorListener,true),map);
    }

    @Override
    public void removeDeviceBind(Map<String, String> map) {
        // Same forwarding as postRenameDevice; the outcome reaches the presenter through
        // removeDeviceListener.
        ApiMethods.removeDeviceBind(new ProgressObserver<>(context,removeDeviceListener,true),map);
    }

    @Override
    public void postRenameVideo(Map<String, String> map) {
        ApiMethods.postRenameVideo(new ProgressObserver<>(context,renameVideoListener,true),map);
    }

    @Override
    public void postRenameSensor(Map<String, String> map) {
        ApiMethods.postRenameSensor(new ProgressObserver<>(context,renameSensorListener,true),map);
    }

    @Override
    public void getVideoList(String userId, String token) {
        Map<String,String> map =new HashMap<>();
        map.put("token",token);
        map.put("userId",userId);
        // Same keys as getDeviceList, put in a different order, which makes no difference to a
        // HashMap.
        ApiMethods.getVideoList(new ProgressObserver<>(context,videoListListener,false),map);
    }

    @Override
    public void getSensorList(String userId, String token) {
        Map<String,String> map =new HashMap<>();
        map.put("token",token);
        map.put("userId",userId);
        ApiMethods.getSensorList(new ProgressObserver<>(context,sensorListListener,false),map);
    }

    @Override
    public void setPresenter(DeviceListContract.Presenter presenter) {
        this.presenter=presenter;
    }

}
