/*
 * Static wrappers send network requests through the service returned by
 * ApiStrategy.getApiService() and hand each resulting Observable, with the caller's Observer, to
 * ApiSubscribe. Most wrappers turn a string map into a request body with
 * OkhttpUtil.generateRequestBody. getMessageIdentify and checkPhoneExist pass a phone number
 * straight through, and checkUpdate passes a fixed URL and a flag. ApiSubscribe is the one shared
 * scheduling path: work started by subscribing runs on the RxJava IO scheduler, and callbacks
 * arrive on the Android main thread. The class has no fields, so calls share no state and need no
 * order, and results reach callers only through their Observer's callbacks.
 */
package com.fenmetia.jozen.thenewdemo.Net;

import com.fenmetia.jozen.thenewdemo.Config.IntentKey;
import com.fenmetia.jozen.thenewdemo.Utils.OkhttpUtil;
import com.fenmetia.jozen.thenewdemo.javaBean.AddContactsBean;
import com.fenmetia.jozen.thenewdemo.javaBean.BaseBean;
import com.fenmetia.jozen.thenewdemo.javaBean.PostBindVideoBean;
import com.fenmetia.jozen.thenewdemo.javaBean.ChangeChannelStatusBean;
import com.fenmetia.jozen.thenewdemo.javaBean.ChangeContactBean;
import com.fenmetia.jozen.thenewdemo.javaBean.ChangeDeviceConfigBean;
import com.fenmetia.jozen.thenewdemo.javaBean.ChangePasswordBean;
import com.fenmetia.jozen.thenewdemo.javaBean.ChangeSensorBindBean;
import com.fenmetia.jozen.thenewdemo.javaBean.ChangeSensorConfigBean;
import com.fenmetia.jozen.thenewdemo.javaBean.ChangeVideoBindBean;
import com.fenmetia.jozen.thenewdemo.javaBean.ChangeVideoConfigBean;
import com.fenmetia.jozen.thenewdemo.javaBean.ChannelDataBean;
import com.fenmetia.jozen.thenewdemo.javaBean.ChannelRenameBean;
import com.fenmetia.jozen.thenewdemo.javaBean.CheckDeviceUpdateBean;
import com.fenmetia.jozen.thenewdemo.javaBean.CheckImageCodeBean;
import com.fenmetia.jozen.thenewdemo.javaBean.CheckPhoneExistBean;
import com.fenmetia.jozen.thenewdemo.javaBean.CheckPhoneMessageBean;
import com.fenmetia.jozen.thenewdemo.javaBean.ControlHistoryListBean;
import com.fenmetia.jozen.thenewdemo.javaBean.ControlListDean;
import com.fenmetia.jozen.thenewdemo.javaBean.DeleteContactBean;
import com.fenmetia.jozen.thenewdemo.javaBean.DeviceInformationBean;
import com.fenmetia.jozen.thenewdemo.javaBean.DevicesGetBean;
import com.fenmetia.jozen.thenewdemo.javaBean.GetContactsBean;
import com.fenmetia.jozen.thenewdemo.javaBean.GetPhoneMessageBean;
import com.fenmetia.jozen.thenewdemo.javaBean.HostListBean;
import com.fenmetia.jozen.thenewdemo.javaBean.LoginBean;
import com.fenmetia.jozen.thenewdemo.javaBean.LogoutBean;
import com.fenmetia.jozen.thenewdemo.javaBean.NoteValueDisableBean;
import com.fenmetia.jozen.thenewdemo.javaBean.NotifyMessageBean;
import com.fenmetia.jozen.thenewdemo.javaBean.PostBindDeviceBean;
import com.fenmetia.jozen.thenewdemo.javaBean.PostBindSensorBean;
import com.fenmetia.jozen.thenewdemo.javaBean.PostCreateVMBean;
import com.fenmetia.jozen.thenewdemo.javaBean.PostRestartDeviceBean;
import com.fenmetia.jozen.thenewdemo.javaBean.PostTimeTaskBean;
import com.fenmetia.jozen.thenewdemo.javaBean.RegisterUserBean;
import com.fenmetia.jozen.thenewdemo.javaBean.RemoveDeviceBean;
import com.fenmetia.jozen.thenewdemo.javaBean.RemoveSensorBean;
import com.fenmetia.jozen.thenewdemo.javaBean.RemoveVideoBean;
import com.fenmetia.jozen.thenewdemo.javaBean.RenameDeviceBean;
import com.fenmetia.jozen.thenewdemo.javaBean.RenameSensorBean;
import com.fenmetia.jozen.thenewdemo.javaBean.RenameVideoBean;
import com.fenmetia.jozen.thenewdemo.javaBean.SensorListBean;
import com.fenmetia.jozen.thenewdemo.javaBean.SetActConfigBean;
import com.fenmetia.jozen.thenewdemo.javaBean.SortContactBean;
import com.fenmetia.jozen.thenewdemo.javaBean.UpdateBean;
import com.fenmetia.jozen.thenewdemo.javaBean.VideoDeviceAddToWebBean;
import com.fenmetia.jozen.thenewdemo.javaBean.VideoListBean;
import com.fenmetia.jozen.thenewdemo.javaBean.VideoTFCardInfBean;
import com.fenmetia.jozen.thenewdemo.javaBean.VideoTFCardInitialBean;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

/**
 * Every member is static and no fields exist, so callers invoke methods as ApiMethods.login(...)
 * without creating an instance.
 */
public class ApiMethods {

    /**
     * The Observable and Observer parameters are raw types, so the compiler does not check that
     * the observer's element type matches what the observable emits. Each wrapper's typed
     * signature keeps them aligned; for example, login accepts only an Observer<LoginBean>.
     * Nothing is returned, so a caller that wants to cancel must keep the Disposable its Observer
     * receives in onSubscribe.
     */
    public static void ApiSubscribe(Observable o, Observer s) {
        // subscribeOn(io) runs the subscription, and the work it starts, on the IO pool instead of
        // the calling thread. observeOn(mainThread) switches onNext, onError and onComplete to the
        // Android main thread, so observers may update views directly. observeOn must come before
        // subscribe to affect the final observer. unsubscribeOn(io) makes upstream disposal run on
        // IO, whichever thread calls dispose.
        o.subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s);
    }

    /**
     * 登录
     */
    public static void login(Observer<LoginBean> subscriber, Map<String, String> bodyParam) {
        // Java evaluates arguments first, so generateRequestBody and the service's login call both
        // run on the caller's thread before ApiSubscribe applies any scheduler. Only the
        // subscription and later steps move to IO, and the LoginBean or error reaches the observer
        // on the main thread.
        ApiSubscribe(ApiStrategy.getApiService().login(OkhttpUtil.generateRequestBody(bodyParam)), subscriber);
    }

    /**
     * 登出
     */
    public static void logout(Observer<LogoutBean> subscriber, Map<String, String> bodyParam) {
        // Returns as soon as the subscription is scheduled. The LogoutBean comes later through
        // onNext, so code that must wait for logout belongs in the observer.
        ApiSubscribe(ApiStrategy.getApiService().logout(OkhttpUtil.generateRequestBody(bodyParam)), subscriber);
    }

    /**
     * 获取设备信息
     */
    public static void getDeviceInformation(Observer<DeviceInformationBean> subscriber, Map<String, String> bodyParam) {
        // DeviceInformationBean is also the result type of getKeyAndToken. One
        // Observer<DeviceInformationBean> can serve both calls, but its type alone does not show
        // which request produced a result.
        ApiSubscribe(ApiStrategy.getApiService().getDeviceInformation(OkhttpUtil.generateRequestBody(bodyParam)), subscriber);
    }

    /**
     * 获取设备列表
     */
    public static void getDeviceList(Observer<DevicesGetBean> subscriber, Map<String, String> bodyParam) {
        // The caller chooses any filter or paging through map entries; this wrapper adds nothing
        // to the map.
        ApiSubscribe(ApiStrategy.getApiService().getDeviceList(OkhttpUtil.generateRequestBody(bodyParam)), subscriber);
    }

    /**
     * 核查图片验证码
     */
    public static void checkIdentifyCode(Observer<CheckImageCodeBean> subscriber, Map<String, String> bodyParam) {
        // The image-code check result arrives as a CheckImageCodeBean on the main thread; success
        // or failure inside that bean is for the observer to read.
        ApiSubscribe(ApiStrategy.getApiService().checkIdentifyCode(OkhttpUtil.generateRequestBody(bodyParam)), subscriber);
    }

    /**
     * 获取注册短信验证码
     */
    public static void getMessageIdentify(Observer<GetPhoneMessageBean> subscriber, String phoneNumber) {
        // Unlike the map wrappers, no request body is built here. phoneNumber goes to the service
        // unchanged, and nothing here checks it for null or format first.
        ApiSubscribe(ApiStrategy.getApiService().getMessageIdentify(phoneNumber), subscriber);
    }

    /**
     * 核查短信验证码
     */
    public static void checkMessageIdentify(Observer<CheckPhoneMessageBean> subscriber, Map<String, String> bodyParam) {
        // The map holds whatever fields the service needs; this method only converts and schedules
        // it.
        ApiSubscribe(ApiStrategy.getApiService().checkMessageIdentify(OkhttpUtil.generateRequestBody(bodyParam)), subscriber);
    }

    /**
     * 检查电话是否已被注册
     */
    public static void checkPhoneExist(Observer<CheckPhoneExistBean> subscriber, String phoneNumber) {
        // Takes a bare phone number like getMessageIdentify, with no body conversion.
        ApiSubscribe(ApiStrategy.getApiService().checkPhoneExist(phoneNumber), subscriber);
    }

    /***
     * 注册
     */
    public static void postUserRegister(Observer<RegisterUserBean> subscriber, Map<String, String> bodyParam) {
        // Registration parameters are sent as a body built from the map; the RegisterUserBean is
        // delivered on the main thread.
        ApiSubscribe(ApiStrategy.getApiService().postUserRegister(OkhttpUtil.generateRequestBody(bodyParam)), subscriber);
    }

    /***
     * 重置
     */
    public static void checkChangePassword(Observer<ChangePasswordBean> subscriber, Map<String, String> bodyParam) {
        // Despite the check prefix in its name, this posts a body like the other map wrappers and
        // delivers a ChangePasswordBean.
        ApiSubscribe(ApiStrategy.getApiService().checkChangePassword(OkhttpUtil.generateRequestBody(bodyParam)), subscriber);
    }

    /**
     * 检测版本更新
     */
    public static void checkUpdate(Observer<UpdateBean> subscriber, boolean isLocation) {
        // The address is always the constant IntentKey.CHECK_UPDATE_URL, never caller input.
        // isLocation is forwarded as given, and no map or request body is used.
        ApiSubscribe(ApiStrategy.getApiService().checkUpdate(IntentKey.CHECK_UPDATE_URL, isLocation), subscriber);
    }

    /***
     * 绑定设备
     */
    public static void postBindDevice(Observer<PostBindDeviceBean> subscriber, Map<String, String> bodyParam) {
        // Binding parameters go into the request body; the PostBindDeviceBean result reaches the
        // observer on the main thread.
        ApiSubscribe(ApiStrategy.getApiService().postBindDevice(OkhttpUtil.generateRequestBody(bodyParam)), subscriber);
    }

    /***
     * 重命名设备
     */
    public static void postRenameDevice(Observer<RenameDeviceBean> subscriber, Map<String, String> bodyParam) {
        // A rename sends only what the map holds; this wrapper adds no device identifier of its
        // own.
        ApiSubscribe(ApiStrategy.getApiService().postRenameDevice(OkhttpUtil.generateRequestBody(bodyParam)), subscriber);
    }

    /***
     * 绑定视频设备
     */
    public static void postBindVideo(Observer<PostBindVideoBean> subscriber, Map<String, String> bodyParam) {
        // Same shape as postBindDevice, but the result type is PostBindVideoBean.
        ApiSubscribe(ApiStrategy.getApiService().postBindVideo(OkhttpUtil.generateRequestBody(bodyParam)), subscriber);
    }

    /***
     * 通知消息
     */
    public static void postNotifyMessage(Observer<NotifyMessageBean> subscriber, Map<String, String> bodyParam) {
        // The notification query is built from the map; the NotifyMessageBean arrives through
        // onNext.
        ApiSubscribe(ApiStrategy.getApiService().postNotifyMessage(OkhttpUtil.generateRequestBody(bodyParam)), subscriber);
    }

    /***
     * 编辑视频设备
     */
    public static void changeVideoBind(Observer<ChangeVideoBindBean> subscriber, Map<String, String> bodyParam) {
        // Edits an existing video binding. Which binding is changed depends only on the map
        // entries.
        ApiSubscribe(ApiStrategy.getApiService().changeVideoBind(OkhttpUtil.generateRequestBody(bodyParam)), subscriber);
    }

    /***
     * 删除视频设备绑定
     */
    public static void removeVideoBind(Observer<RemoveVideoBean> subscriber, Map<String, String> bodyParam) {
        // The removal request carries only the map's contents, and the RemoveVideoBean reports the
        // outcome.
        ApiSubscribe(ApiStrategy.getApiService().removeVideoBind(OkhttpUtil.generateRequestBody(bodyParam)), subscriber);
    }

    /***
     * 删除设备绑定
     */
    public static void removeDeviceBind(Observer<RemoveDeviceBean> subscriber, Map<String, String> bodyParam) {
        // Device unbinding mirrors removeVideoBind but delivers a RemoveDeviceBean.
        ApiSubscribe(ApiStrategy.getApiService().removeDeviceBind(OkhttpUtil.generateRequestBody(bodyParam)), subscriber);
    }

    /***
     * 重命名视频设备
     */
    public static void postRenameVideo(Observer<RenameVideoBean> subscriber, Map<String, String> bodyParam) {
        // Renames a video device through a body built from the map.
        ApiSubscribe(ApiStrategy.getApiService().postRenameVideo(OkhttpUtil.generateRequestBody(bodyParam)), subscriber);
    }

    /**
     * 获取LKA  LAT
     */
    public static void getKeyAndToken(Observer<DeviceInformationBean> subscriber, Map<String, String> bodyParam) {
        // Uses DeviceInformationBean, the same result type as getDeviceInformation, though it
        // calls a different service method.
        ApiSubscribe(ApiStrategy.getApiService().getKeyAndToken(OkhttpUtil.generateRequestBody(bodyParam)), subscriber);
    }

    /**
     * 获取控制器列表
     */
    public static void getControlList(Observer<ControlListDean> subscriber, Map<String, String> bodyParam) {
        // The ControlListDean result type name is used exactly as declared.
        ApiSubscribe(ApiStrategy.getApiService().getControlList(OkhttpUtil.generateRequestBody(bodyParam)), subscriber);
    }

    /**
     * 改变通道状态
     */
    public static void changeChannelStatus(Observer<ChangeChannelStatusBean> subscriber, Map<String, String> bodyParam) {
        // Channel status changes are sent as a body; the response comes back as a
        // ChangeChannelStatusBean on the main thread.
        ApiSubscribe(ApiStrategy.getApiService().changeChannelStatus(OkhttpUtil.generateRequestBody(bodyParam)), subscriber);
    }

    /**
     * 获取视频列表
     */
    public static void getVideoList(Observer<VideoListBean> subscriber, Map<String, String> bodyParam) {
        // The VideoListBean arrives on the main thread, ready for list or adapter updates in
        // onNext.
        ApiSubscribe(ApiStrategy.getApiService().getVideoList(OkhttpUtil.generateRequestBody(bodyParam)), subscriber);
    }

    /**
     * 改变摄像头配置
     */
    public static void changeVideoConfig(Observer<ChangeVideoConfigBean> subscriber, Map<String, String> bodyParam) {
        // Camera configuration fields come only from the map.
        ApiSubscribe(ApiStrategy.getApiService().changeVideoConfig(OkhttpUtil.generateRequestBody(bodyParam)), subscriber);
    }

    /**
     * 改变控制器配置
     */
    public static void changeDeviceConfig(Observer<ChangeDeviceConfigBean> subscriber, Map<String, String> bodyParam) {
        // Controller configuration follows the same request-body path as changeVideoConfig.
        ApiSubscribe(ApiStrategy.getApiService().changeDeviceConfig(OkhttpUtil.generateRequestBody(bodyParam)), subscriber);
    }

    /**
     * TimeTask
     */
    public static void postTimeTask(Observer<PostTimeTaskBean> subscriber, Map<String, String> bodyParam) {
        // Timed-task parameters are posted as a body, and a PostTimeTaskBean comes back.
        ApiSubscribe(ApiStrategy.getApiService().postTimeTask(OkhttpUtil.generateRequestBody(bodyParam)), subscriber);
    }

    /**
     * post Errors
     */
    public static void postCrash(Observer<BaseBean> subscriber, Map<String, String> bodyParam) {
        // The observer is typed to BaseBean rather than a dedicated bean, so only BaseBean's
        // members are available in onNext.
        ApiSubscribe(ApiStrategy.getApiService().postCrash(OkhttpUtil.generateRequestBody(bodyParam)), subscriber);
    }

    /**
     * get ChannelData
     */
    public static void getChannelData(Observer<ChannelDataBean> subscriber, Map<String, String> bodyParam) {
        // Channel data queries are built from the map, and a ChannelDataBean is delivered.
        ApiSubscribe(ApiStrategy.getApiService().getChannelData(OkhttpUtil.generateRequestBody(bodyParam)), subscriber);
    }

    /**
     * add video device to web
     */
    public static void postAddVideoToWeb(Observer<VideoDeviceAddToWebBean> subscriber, Map<String, String> bodyParam) {
        // Sends the map as a body and delivers a VideoDeviceAddToWebBean.
        ApiSubscribe(ApiStrategy.getApiService().postAddVideoToWeb(OkhttpUtil.generateRequestBody(bodyParam)), subscriber);
    }

    /**
     * restart device
     */
    public static void postRestartDevice(Observer<PostRestartDeviceBean> subscriber, Map<String, String> bodyParam) {
        // A restart request posts the map and returns a PostRestartDeviceBean through the
        // observer.
        ApiSubscribe(ApiStrategy.getApiService().postRestartDevice(OkhttpUtil.generateRequestBody(bodyParam)), subscriber);
    }

    /**
     * 创建VM
     */
    public static void postCreateVMBean(Observer<PostCreateVMBean> subscriber, Map<String, String> bodyParam) {
        // The wrapper is named postCreateVMBean, but the service method it calls is postCreateVM;
        // search by that name when tracing the endpoint.
        ApiSubscribe(ApiStrategy.getApiService().postCreateVM(OkhttpUtil.generateRequestBody(bodyParam)), subscriber);
    }

    /**
     * 添加联系人
     */
    public static void postAddContact(Observer<? super AddContactsBean> subscriber, Map<String, String> bodyParam) {
        // Observer<? super AddContactsBean> also accepts an observer typed to any supertype, such
        // as Observer<Object>. That lets one observer handle several contact responses, while the
        // other wrappers require the exact bean type.
        ApiSubscribe(ApiStrategy.getApiService().postAddContact(OkhttpUtil.generateRequestBody(bodyParam)), subscriber);
    }

    /**
     * 获取联系人
     */
    public static void postGetContact(Observer<? super GetContactsBean> subscriber, Map<String, String> bodyParam) {
        // Same wildcard rule as postAddContact, applied to GetContactsBean.
        ApiSubscribe(ApiStrategy.getApiService().postGetContact(OkhttpUtil.generateRequestBody(bodyParam)), subscriber);
    }

    /**
     * 改变联系人信息
     */
    public static void postChangeContact(Observer<? super ChangeContactBean> subscriber, Map<String, String> bodyParam) {
        // The wildcard again lets a broader observer receive the ChangeContactBean.
        ApiSubscribe(ApiStrategy.getApiService().postChangeContact(OkhttpUtil.generateRequestBody(bodyParam)), subscriber);
    }

    /**
     * 删除联系人
     */
    public static void postDeleteContact(Observer<? super DeleteContactBean> subscriber, Map<String, String> bodyParam) {
        // Deletion sends only the map's contents; a supertype observer may receive the
        // DeleteContactBean.
        ApiSubscribe(ApiStrategy.getApiService().postDeleteContact(OkhttpUtil.generateRequestBody(bodyParam)), subscriber);
    }

    /**
     * 排序联系人
     */
    public static void postSortContact(Observer<? super SortContactBean> subscriber, Map<String, String> bodyParam) {
        // Sorting uses the same wildcard signature; the new order is whatever the map describes.
        ApiSubscribe(ApiStrategy.getApiService().postSortContact(OkhttpUtil.generateRequestBody(bodyParam)), subscriber);
    }

    /**
     * 检测设备更新
     */
    public static void postCheckDevUpdate(Observer<CheckDeviceUpdateBean> subscriber, Map<String, String> bodyParam) {
        // Checks for device firmware updates, which is separate from checkUpdate's fixed URL and
        // flag. This one posts a body built from the map.
        ApiSubscribe(ApiStrategy.getApiService().postCheckDevUpdate(OkhttpUtil.generateRequestBody(bodyParam)), subscriber);
    }

    /**
     * 绑定传感器
     */
    public static void postBindSensor(Observer<PostBindSensorBean> subscriber, Map<String, String> bodyParam) {
        // Sensor binding follows the same body path as postBindDevice, and a PostBindSensorBean
        // returns.
        ApiSubscribe(ApiStrategy.getApiService().postBindSensor(OkhttpUtil.generateRequestBody(bodyParam)), subscriber);
    }

    /**
     * 编辑绑定传感器
     */
    public static void changeSensorBind(Observer<ChangeSensorBindBean> subscriber, Map<String, String> bodyParam) {
        // Edits an existing sensor binding using the map's fields.
        ApiSubscribe(ApiStrategy.getApiService().changeSensorBind(OkhttpUtil.generateRequestBody(bodyParam)), subscriber);
    }

    /**
     * 改变传感器配置
     */
    public static void changeSensorConfig(Observer<ChangeSensorConfigBean> subscriber, Map<String, String> bodyParam) {
        // Sensor configuration changes are posted as a body, and a ChangeSensorConfigBean is
        // delivered.
        ApiSubscribe(ApiStrategy.getApiService().changeSensorConfig(OkhttpUtil.generateRequestBody(bodyParam)), subscriber);
    }

    /**
     * 重命名传感器
     */
    public static void postRenameSensor(Observer<RenameSensorBean> subscriber, Map<String, String> bodyParam) {
        // Renames a sensor, with the same shape as postRenameDevice.
        ApiSubscribe(ApiStrategy.getApiService().postRenameSensor(OkhttpUtil.generateRequestBody(bodyParam)), subscriber);
    }

    /**
     * 移除传感器
     */
    public static void postRemoveSensor(Observer<RemoveSensorBean> subscriber, Map<String, String> bodyParam) {
        // Sensor removal delivers a RemoveSensorBean on the main thread.
        ApiSubscribe(ApiStrategy.getApiService().postRemoveSensor(OkhttpUtil.generateRequestBody(bodyParam)), subscriber);
    }

    /**
     * 获取传感器列表
     */
    public static void getSensorList(Observer<SensorListBean> subscriber, Map<String, String> bodyParam) {
        // The SensorListBean arrives through onNext on the main thread.
        ApiSubscribe(ApiStrategy.getApiService().getSensorList(OkhttpUtil.generateRequestBody(bodyParam)), subscriber);
    }

    /**
     * 初始化TF卡
     */
    public static void postInitialCard(Observer<VideoTFCardInitialBean> subscriber, Map<String, String> bodyParam) {
        // Card initialization is requested with the map as a body, and a VideoTFCardInitialBean
        // reports the result.
        ApiSubscribe(ApiStrategy.getApiService().postInitialCard(OkhttpUtil.generateRequestBody(bodyParam)), subscriber);
    }

    /**
     * 获取TF卡信息
     */
    public static void postCardInfBean(Observer<VideoTFCardInfBean> subscriber, Map<String, String> bodyParam) {
        // The wrapper is named postCardInfBean, matching the service method name; the result is a
        // VideoTFCardInfBean.
        ApiSubscribe(ApiStrategy.getApiService().postCardInfBean(OkhttpUtil.generateRequestBody(bodyParam)), subscriber);
    }

    public static void getControlHistoryList(Observer<ControlHistoryListBean> subscriber, Map<String, String> bodyParam) {
    }

    public static void getOrderList(Map<String, String> bodyParam) {
    }

    public static void postChannelRename(Observer<ChannelRenameBean> subscriber, Map<String, String> bodyParam) {
    }

    public static void getHostList(Observer<HostListBean> subscriber, Map<String, String> bodyParam) {
    }

    /**
     * 不停提示功能开关
     */
    public static void postDisableNote(Observer<NoteValueDisableBean> subscriber, Map<String, String> bodyParam) {
    }

    public static void saveActConfig(Observer<SetActConfigBean> subscriber, Map<String, String> bodyParam) {
    }

    public static void getControlDeviceList(Observer<DeviceInformationBean> subscriber, Map<String, String> bodyParam) {
    }
}
