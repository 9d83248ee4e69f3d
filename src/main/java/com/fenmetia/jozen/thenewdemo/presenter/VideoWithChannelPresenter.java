/*
 * Acts as the presenter for a video device screen and drives three kinds of work. The first kind
 * is server requests through ApiMethods. Each of these is wrapped in a ProgressObserver, and a
 * listener maps the reply status onto the view's succeed, failed or error overloads or onto a
 * toast. The second kind is direct ApiStrategy calls with BaseObserver, used for video info and
 * presets. The third kind is blocking EZ Open SDK calls run on the io scheduler through
 * Observable.create. Separately, it starts activities by passing the serial and key as intent
 * extras. The latest observer of each request kind and two SDK Disposables are kept in fields, so
 * that unsubscribe can dismiss their dialogs and cancel pending SDK work.
 */
package com.fenmetia.jozen.thenewdemo.presenter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.fenmetia.jozen.thenewdemo.MyApplication;
import com.fenmetia.jozen.thenewdemo.Net.ApiMethods;
import com.fenmetia.jozen.thenewdemo.Net.ApiStrategy;
import com.fenmetia.jozen.thenewdemo.Net.BaseObserver;
import com.fenmetia.jozen.thenewdemo.Net.ObserverOnNextListener;
import com.fenmetia.jozen.thenewdemo.Net.ProgressObserver;
import com.fenmetia.jozen.thenewdemo.Utils.CLog;
import com.fenmetia.jozen.thenewdemo.Utils.ToastUtil;
import com.fenmetia.jozen.thenewdemo.activity.DeviceDataActivity;
import com.fenmetia.jozen.thenewdemo.activity.FullscreenVideoActivity;
import com.fenmetia.jozen.thenewdemo.activity.VideoRecordActivity;
import com.fenmetia.jozen.thenewdemo.contract.VideoWithChannelContract;
import com.fenmetia.jozen.thenewdemo.javaBean.AddPresetDataBean;
import com.fenmetia.jozen.thenewdemo.javaBean.ChangeChannelStatusBean;
import com.fenmetia.jozen.thenewdemo.javaBean.ChannelDataBean;
import com.fenmetia.jozen.thenewdemo.javaBean.DeviceInformationBean;
import com.fenmetia.jozen.thenewdemo.javaBean.KeyAndTokenBean;
import com.fenmetia.jozen.thenewdemo.javaBean.MovePresetDataBean;
import com.fenmetia.jozen.thenewdemo.javaBean.PostTimeTaskBean;
import com.fenmetia.jozen.thenewdemo.javaBean.VideoDeviceAddToWebBean;
import com.fenmetia.jozen.thenewdemo.javaBean.VideoInfoDataBean;
import com.videogo.exception.BaseException;
import com.videogo.openapi.bean.EZDeviceInfo;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class VideoWithChannelPresenter implements VideoWithChannelContract.Presenter {

    private Context context;
    private VideoWithChannelContract.View view;
    /**
     * Each field holds only the most recent observer of its kind, because every call replaces it.
     * As a result, unsubscribe reaches only the latest dialog per request kind.
     */
    private ProgressObserver<ChangeChannelStatusBean> changeChannelStatusPb;
    private ProgressObserver<ChangeChannelStatusBean> changeSafeStatusPb;
    private ProgressObserver<ChannelDataBean> getDeviceInformationPb;
    private ProgressObserver<PostTimeTaskBean> postTimeTaskPb;
    private ProgressObserver<DeviceInformationBean> getKeyAndTokenPb;
    private ProgressObserver<VideoDeviceAddToWebBean> postAddVideoToWebPb;
    /**
     * getVideoInfDispose is assigned in onSubscribe of the last device-info lookup.
     * changeVideoQuality is the Disposable returned by the last quality change. Each is disposed
     * before a new one of its kind starts, and both are disposed again in unsubscribe.
     */
    private Disposable getVideoInfDispose, changeVideoQuality;

    /**
     * The presenter registers itself with the view immediately. The listener fields below are
     * already built by then, because field initializers run before this body.
     */
    public VideoWithChannelPresenter(Context context, VideoWithChannelContract.View view) {
        this.context = context;
        this.view = view;
        this.view.setPresenter(this);
    }

    /**
     * This listener is shared by changeChannelStatus and changeSafeStatus. A non-zero status shows
     * bean.getData().getMsg() as a toast instead of calling view.failed, so the view only ever
     * hears about success or an error.
     */
    private ObserverOnNextListener<ChangeChannelStatusBean> changeChannelStatusListener = new ObserverOnNextListener<ChangeChannelStatusBean>() {
        @Override
        public void onNext(ChangeChannelStatusBean bean) {

            if (bean.getStatus() == 0) {
                view.succeed(bean);
            }else {
                ToastUtil.showToast(bean.getData().getMsg());
            }
        }

        @Override
        public void onError(Throwable e) {
            view.error(e);
        }
    };

    private ObserverOnNextListener<KeyAndTokenBean> keyAndTokenListener = new ObserverOnNextListener<KeyAndTokenBean>() {
        @Override
        public void onNext(KeyAndTokenBean bean) {
            if(bean.getStatus()==0){
                view.succeed(bean);
            }else {
                view.failed(bean);
            }
        }

        @Override
        public void onError(Throwable e) {
            view.error(e);
        }
    };

    /**
     * Unlike the other listeners, this one checks both view and bean for null. If either is null,
     * the reply is dropped without any callback.
     */
    private ObserverOnNextListener<ChannelDataBean> deviceInformationListener = new ObserverOnNextListener<ChannelDataBean>() {
        @Override
        public void onNext(ChannelDataBean bean) {
            if(view!=null&&bean!=null){
                if(bean.getStatus()==0){
                    view.succeed(bean);
                }else {
                    view.failed(bean);
                }
            }
        }

        @Override
        public void onError(Throwable e) {
            view.error(e);
        }
    };

    /**
     * On failure, the toast prefers the message inside data and falls back to the top-level msg
     * only when that message is null. getData() itself is not null-checked.
     */
    private ObserverOnNextListener<PostTimeTaskBean> timeTaskListener = new ObserverOnNextListener<PostTimeTaskBean>() {
        @Override
        public void onNext(PostTimeTaskBean bean) {
            if(bean.getStatus()==0){
                view.succeed(bean);
            }else {
                if(bean.getData().getMsg()!=null){
                    ToastUtil.showToast(bean.getData().getMsg());
                }else {
                    ToastUtil.showToast(bean.getMsg());
                }
            }

        }

        @Override
        public void onError(Throwable e) {
            view.error(e);
        }
    };

    /**
     * The int mark is sent as text, so 3 becomes "3". This observer is built with the application
     * context rather than the presenter's context.
     */
    @Override
    public void getKeyAndToken(int mark, String checkToken) {
        Map<String, String> map = new HashMap<>();
        map.put("mark", mark+"");
        map.put("checkToken", checkToken);
        getKeyAndTokenPb = new ProgressObserver<>(MyApplication.getContext(),keyAndTokenListener,false);
        ApiMethods.getKeyAndToken(getKeyAndTokenPb,map);
    }

    /**
     * isOpen is encoded as content "1" or "0". The request goes to the same endpoint and listener
     * as changeSafeStatus.
     */
    @Override
    public void changeChannelStatus(String token, String userId, String msgType, String object, boolean isOpen) {
        Map<String, String> map = new HashMap<>();
        map.put("token", token);
        map.put("userId", userId);
        map.put("msgtype", msgType);
        map.put("object", object);
        if(isOpen){
            map.put("content", "1");
        }else {
            map.put("content", "0");
        }
        changeChannelStatusPb = new ProgressObserver<>(context,changeChannelStatusListener,false);
        ApiMethods.changeChannelStatus(changeChannelStatusPb,map);
    }

    /**
     * The status string is sent unchanged as content. Only the observer field differs from
     * changeChannelStatus, which lets each dialog be dismissed on its own.
     */
    @Override
    public void changeSafeStatus(String token, String userId, String msgType, String object, String status) {
        Map<String, String> map = new HashMap<>();
        map.put("token", token);
        map.put("userId", userId);
        map.put("msgtype", msgType);
        map.put("object", object);
        map.put("content", status);
        changeSafeStatusPb = new ProgressObserver<>(context,changeChannelStatusListener,false);
        ApiMethods.changeChannelStatus(changeSafeStatusPb,map);
    }

    /**
     * The serial is sent together with the credentials, and the reply arrives as a ChannelDataBean
     * in deviceInformationListener.
     */
    @Override
    public void getDeviceInformation(String token, String userId,String sn) {
        Map<String, String> map = new HashMap<>();
        map.put("token", token);
        map.put("userId", userId);
        map.put("sn", sn);
        getDeviceInformationPb = new ProgressObserver<>(context,deviceInformationListener,false);
        ApiMethods.getChannelData(getDeviceInformationPb,map);
    }

    @Override
    public void postTimeTask(String token, String userId, String object, String time) {
        Map<String, String> map = new HashMap<>();
        map.put("token", token);
        map.put("userId", userId);
        // Every '[' and ']' is removed, so "[1, 2]" is sent as "1, 2". The time value is sent
        // under the key "second".
        map.put("object", object.replace("[","").replace("]",""));
        map.put("second", time);
        postTimeTaskPb=new ProgressObserver<>(context,timeTaskListener,false);
        ApiMethods.postTimeTask(postTimeTaskPb,map);
    }

    /**
     * The view is called only when code equals "200". An empty code, any other code, or an error
     * produces no callback at all.
     */
    @Override
    public void postAddVideoToWeb(String accessToken, String serialNo,String verifyCode) {
        Map<String, String> map = new HashMap<>();
        map.put("accessToken",accessToken);
        map.put("deviceSerial",serialNo);
        map.put("validateCode",verifyCode);
        postAddVideoToWebPb=new ProgressObserver<>(context,new ObserverOnNextListener<VideoDeviceAddToWebBean>() {
            @Override
            public void onNext(VideoDeviceAddToWebBean bean) {
                if(!TextUtils.isEmpty((bean.getCode()))){
                    if(TextUtils.equals(bean.getCode(),"200")){
                        view.succeed(bean);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
            }
        },false);
        ApiMethods.postAddVideoToWeb(postAddVideoToWebPb,map);
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets the start succeed when context is not an Activity. The extras
     * use fixed key strings, so renaming a key here requires the same rename wherever the activity
     * reads it.
     */
    @Override
    public void startVideoRecord(String videoSerialNo, String videoKey) {
        Intent intent = new Intent(context, VideoRecordActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("videoserialno", videoSerialNo);
        intent.putExtra("video_key", videoKey);
        context.startActivity(intent);
    }


    /**
     * This uses the same extras as startVideoRecord, plus an int under "video_type".
     */
    @Override
    public void startFullScreen(String videoSerialNo, String videoKey, int videoType) {
        Intent intent = new Intent(context, FullscreenVideoActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("videoserialno", videoSerialNo);
        intent.putExtra("video_key", videoKey);
        intent.putExtra("video_type",videoType);
        context.startActivity(intent);
    }

    @Override
    public void getDeviceInfo(final String videoSn) {

        // The previous lookup is cancelled first, so a slow earlier result cannot reach the view
        // after a newer request.
        if (getVideoInfDispose != null) {
            getVideoInfDispose.dispose();
        }

        // Serials longer than 9 characters do nothing here. For example, a 9-character serial is
        // looked up, but a 10-character one is skipped without any callback.
        if (videoSn.length() > 9) {

        }else {
            // getDeviceInfo blocks, so it runs on the io scheduler, and the result is delivered on
            // the main thread where the view is touched.
            Observable.create(new ObservableOnSubscribe<EZDeviceInfo>() {
                @Override
                public void subscribe(ObservableEmitter<EZDeviceInfo> observableEmitter) {
                    try {
                        EZDeviceInfo zzDeviceInfo = MyApplication.getEzOpenSDK().getDeviceInfo(videoSn);
                        observableEmitter.onNext(zzDeviceInfo);

                    } catch (BaseException e) {
                        e.printStackTrace();
                        // On a BaseException nothing is emitted and only this lookup completes, so
                        // the view gets no callback for that serial and a newer lookup is untouched.
                        observableEmitter.onComplete();
                    }
                }
            })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<EZDeviceInfo>() {
                        @Override
                        public void onSubscribe(Disposable disposable) {
                            // The handle is stored as soon as the subscription exists, so that a
                            // later lookup or unsubscribe can cancel this one.
                            getVideoInfDispose = disposable;
                        }

                        @Override
                        public void onNext(EZDeviceInfo zzDeviceInfo) {
                            if (view != null && zzDeviceInfo != null) {
                                view.succeed(zzDeviceInfo);
                            }
                            // The success path emits once and never completes, so the subscription
                            // ends itself here after delivering.
                            if (getVideoInfDispose != null) {
                                getVideoInfDispose.dispose();
                            }
                        }

                        @Override
                        public void onError(Throwable throwable) {
                            // Both terminal events release the stored handle. Disposing an
                            // already-disposed handle has no effect, so repeated calls are
                            // harmless.
                            getVideoInfDispose.dispose();
                        }

                        @Override
                        public void onComplete() {
                            getVideoInfDispose.dispose();
                        }
                    });
        }
    }

    @Override
    public void startDataDetail(String videoSerialNo) {
        Intent intent = new Intent(context, DeviceDataActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("videoserialno", videoSerialNo);
        context.startActivity(intent);
    }

    /**
     * The previous change is disposed and cleared before a new one starts. The SDK call runs on
     * the io scheduler and its Boolean result is only logged, so the view is never told the
     * outcome.
     */
    @Override
    public void changeVideoQuality(final String deviceSn, final int videoQuality) {
        if (changeVideoQuality != null) {
            changeVideoQuality.dispose();
            changeVideoQuality = null;
        }

        changeVideoQuality = Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> observableEmitter) {
                boolean result;

                try {
                    result = MyApplication.getEzOpenSDK().setVideoLevel(deviceSn, 1, videoQuality);

                    observableEmitter.onNext(result);
                } catch (BaseException e) {
                    // When the SDK throws, nothing is emitted, so nothing is logged.
                    observableEmitter.onComplete();

                    e.printStackTrace();
                }
            }

        })
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) {
                        CLog.e(getClass().getName(), "改变视频质量" + aBoolean);
                    }
                });
    }

    @Override
    public void getVideoInfo(String token, String userId, String object) {
        // This call bypasses ProgressObserver, so no dialog appears. The service takes userId
        // before token, and the reply reaches view.succeed without any status check.
        ApiStrategy.getApiService().getVideoInfo(userId, token, object)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<VideoInfoDataBean>() {
                    @Override
                    public void onNext(VideoInfoDataBean bean) {
                        super.onNext(bean);
                        view.succeed(bean);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        view.error(throwable);
                    }

                });

    }

    @Override
    public void addPreset(final String userId, final String token, final String object) {
        // On status 0, the video info is fetched again with the same object to refresh the view.
        // Note that getVideoInfo takes the token first, so the two arguments are swapped here on
        // purpose. Any other status passes the server message to controlPresetResult. Errors are
        // left to BaseObserver and never reach the view.
        ApiStrategy.getApiService().addPreset(userId, token, object)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<AddPresetDataBean>() {
                    @Override
                    public void onNext(AddPresetDataBean bean) {
                        super.onNext(bean);
                        if (bean.getStatus()==0){
                            getVideoInfo(token, userId, object);
                        }else {
                            view.controlPresetResult(bean.getData().getMsg());
                        }
                    }
                });

    }

    @Override
    public void delPreset(final String userId, final String token, final String object, int presetId) {

        // This follows the same flow as addPreset. Success refreshes the video info, and any other
        // status sends the message to controlPresetResult.
        ApiStrategy.getApiService().delPreset(userId, token, object, presetId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<AddPresetDataBean>() {
                    @Override
                    public void onNext(AddPresetDataBean bean) {
                        super.onNext(bean);
                        if (bean.getStatus()==0) {
                            getVideoInfo(token, userId, object);
                        }else {
                            view.controlPresetResult(bean.getData().getMsg());
                        }
                    }
                });

    }

    @Override
    public void movePreset(String userId, String token, int bit, int presetId) {
        ApiStrategy.getApiService().movePreset(userId, token, bit, presetId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<MovePresetDataBean>() {
                    @Override
                    public void onNext(MovePresetDataBean bean) {
                        super.onNext(bean);
                        if (bean.getCode().equals("200")) {

                        }
                    }
                });

    }

    /**
     * There is nothing to start when the view attaches.
     */
    @Override
    public void subscribe() {

    }

    /**
     * This dismisses the dialogs of the latest observers and disposes the two SDK subscriptions.
     * The fields are not cleared, so calling it twice is harmless. The ApiStrategy calls are not
     * tracked, so unsubscribe cannot stop them.
     */
    @Override
    public void unsubscribe() {
        if(getKeyAndTokenPb!=null){
            getKeyAndTokenPb.dismissProgressDialog();
        }
        if(changeChannelStatusPb!=null){
            changeChannelStatusPb.dismissProgressDialog();
        }
        if(changeSafeStatusPb!=null){
            changeSafeStatusPb.dismissProgressDialog();
        }
        if(getDeviceInformationPb!=null){
            getDeviceInformationPb.dismissProgressDialog();
        }
        if(postTimeTaskPb!=null){
            postTimeTaskPb.dismissProgressDialog();
        }
        if(postAddVideoToWebPb!=null){
            postAddVideoToWebPb.dismissProgressDialog();
        }
        if(getVideoInfDispose!=null){
            getVideoInfDispose.dispose();
        }
        if(changeVideoQuality!=null){
            changeVideoQuality.dispose();
        }
    }
}
