/*
 * Serves the settings screen with three independent jobs. checkUpdate asks the update endpoint for
 * the newest package, reads a build number and a version name from its file name, and tells the
 * view either needUpdate or isAlreadyLatest. checkDeviceUpdate posts a device check with a
 * ProgressObserver, keeps that observer in a field so unsubscribe can close its dialog, and toasts
 * the returned message. createWXPay chains two requests, first creating an order and then a WeChat
 * order for it, and passes the result to the WeChat Pay SDK on the main thread.
 */
package com.fenmetia.jozen.thenewdemo.presenter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.fenmetia.jozen.thenewdemo.Config.IntentKey;
import com.fenmetia.jozen.thenewdemo.Net.ApiMethods;
import com.fenmetia.jozen.thenewdemo.Net.ApiService;
import com.fenmetia.jozen.thenewdemo.Net.ApiStrategy;
import com.fenmetia.jozen.thenewdemo.Net.BaseObserver;
import com.fenmetia.jozen.thenewdemo.Net.ObserverOnNextListener;
import com.fenmetia.jozen.thenewdemo.Net.ProgressObserver;
import com.fenmetia.jozen.thenewdemo.Utils.CLog;
import com.fenmetia.jozen.thenewdemo.Utils.OkhttpUtil;
import com.fenmetia.jozen.thenewdemo.Utils.ToastUtil;
import com.fenmetia.jozen.thenewdemo.contract.SettingContract;
import com.fenmetia.jozen.thenewdemo.javaBean.CheckDeviceUpdateBean;
import com.fenmetia.jozen.thenewdemo.javaBean.OradeCreateBean;
import com.fenmetia.jozen.thenewdemo.javaBean.UpdateBean;
import com.fenmetia.jozen.thenewdemo.javaBean.WxpayOradeCreateBean;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

/**
 * 设置界面Presenter
 */

public class SettingPresenter implements SettingContract.Presenter {


    private SettingContract.View mView;
    /**
     * Comes in through the constructor and is used only by the update check; createWXPay gets its
     * own service from ApiStrategy.
     */
    private ApiService apiService;
    /**
     * Holds the observer from the latest checkDeviceUpdate call and is null until then, which is
     * why unsubscribe checks it first.
     */
    private ProgressObserver<CheckDeviceUpdateBean> progressObserver;


    public SettingPresenter(SettingContract.View mView, ApiService apiService) {
        this.mView = mView;
        this.apiService = apiService;

        this.mView.setPresenter(this);

    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unsubscribe() {

        if (progressObserver != null) {
            progressObserver.dismissProgressDialog();
        }
    }

    @Override
    public void checkUpdate(int currentVC, boolean isTipOldVersion, String currentChannel) {
        // The flag sent to the server is false only when the channel equals this fixed name, and
        // true for every other channel, including null.
        check(currentVC, isTipOldVersion, !"智慧云渔".equals(currentChannel));
    }

    public void check(int currentVC, boolean isTipOldVersion, boolean checkFlag) {
        // The request runs on the IO scheduler and its callbacks on the Android main thread, so
        // the view methods below are called on the UI thread.
        apiService.checkUpdate(IntentKey.CHECK_UPDATE_URL, checkFlag)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<UpdateBean>() {
                    @Override
                    public void onNext(UpdateBean updateBean) {
                        super.onNext(updateBean);

                        try {
                            // A null bean, file name or beta field is treated as no update rather
                            // than as an error.
                            if (null == updateBean || null == updateBean.getFileName() || null == updateBean.getBeta()) {
                                mView.isAlreadyLatest();
                                return;
                            }


                            if (TextUtils.isEmpty(updateBean.getFileName())) {
                                mView.isAlreadyLatest();
                            } else {
                                // Takes the text between the last "_v" and ".apk" as the build
                                // number, so "appversion2.1_v37.apk" gives 37. If substring or
                                // parseInt throws on a name of another shape, the catch below
                                // reports it.
                                int resultCode = Integer.parseInt(updateBean.getFileName().substring(updateBean.getFileName().lastIndexOf("_v") + 2, updateBean.getFileName().indexOf(".apk")));
                                if (resultCode > currentVC) {
                                    // This reduces to isTipOldVersion or beta equals "公测". With
                                    // the flag set, any newer build is offered; otherwise only one
                                    // marked "公测" is offered, and a newer build that fails this
                                    // test is reported as already latest.
                                    if ((!isTipOldVersion && updateBean.getBeta().equals("公测")) || isTipOldVersion) {
                                        // The version name is the text between "version" and the
                                        // last "_v"; for "appversion2.1_v37.apk" that is "2.1".
                                        mView.needUpdate(updateBean.getDownloadAddr(), updateBean.getUpdateMessage(), updateBean.getFileName().substring(updateBean.getFileName().indexOf("version") + 7, updateBean.getFileName().lastIndexOf("_v")));
                                    } else {
                                        mView.isAlreadyLatest();
                                    }

                                } else {
                                    mView.isAlreadyLatest();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            // Parsing failures and exceptions from the view calls get the same
                            // message as a failed request.
                            mView.error("网络错误");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mView.error("网络错误");
                    }
                });
    }

    @Override
    public void checkDeviceUpdate(String userToken, String devCode, Activity activity) {
        Map<String, String> params = new HashMap<>();

        // The device code is sent under "userId" and the user token under "token"; these are the
        // only two keys.
        params.put("userId", devCode);
        params.put("token", userToken);

        // The observer is stored in the field within the call, so unsubscribe and the onError
        // below can dismiss its dialog. The final true is the opposite of the false that
        // NotifyPresenter's comment gives for no loading dialog.
        ApiMethods.postCheckDevUpdate(progressObserver = new ProgressObserver<CheckDeviceUpdateBean>(activity, new ObserverOnNextListener<CheckDeviceUpdateBean>() {
            @Override
            public void onNext(CheckDeviceUpdateBean checkDevUpdateBEAN) {
                // A response with null data shows nothing, and a null message is replaced by an
                // empty string before it reaches ToastUtil.
                if (checkDevUpdateBEAN.getData() != null) {
                    String msg = checkDevUpdateBEAN.getData().getMsgX() == null ? "" : checkDevUpdateBEAN.getData().getMsgX();
                    ToastUtil.showToast(msg);
                }
            }

            @Override
            public void onError(Throwable e) {
                // On failure only the dialog held in the field is closed; the view is not told.
                progressObserver.dismissProgressDialog();


            }
        }, true), params);

    }


    @Override
    public void createWXPay(String userid, final Context context) {

        Map<String, String> map = new HashMap<>();

        map.put("userId", userid);


        // Uses a service from ApiStrategy rather than the injected apiService; it is final so the
        // flatMap below can reach it.
        final ApiService testApi = ApiStrategy.getApiService();


        // Order creation runs on IO, and doOnNext logs the response on the main thread.
        // observeOn(io) then switches back, so the second request is built off the UI thread.
        testApi.postCreateOrder(OkhttpUtil.generateRequestBody(map)).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<OradeCreateBean>() {
                    @Override
                    public void accept(OradeCreateBean tradeRequestResponse) throws Exception {
                        CLog.e("获取到数据", tradeRequestResponse.toString());


                    }
                }).observeOn(Schedulers.io())
                .flatMap(new Function<OradeCreateBean, ObservableSource<WxpayOradeCreateBean>>() {
                    @Override
                    public ObservableSource<WxpayOradeCreateBean> apply(OradeCreateBean oradeCreateBean) throws Exception {
                        Map<String, String> map2 = new HashMap<>();

                        // The WeChat order request reuses tradeId and userId from the first
                        // response, so it starts only after that response arrives.
                        map2.put("tradeId", oradeCreateBean.getTradeId());
                        map2.put("userId", oradeCreateBean.getUserId());
                        return testApi.postCreateWXOrder(OkhttpUtil.generateRequestBody(map2));
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(new Observer<WxpayOradeCreateBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(WxpayOradeCreateBean wxpayOradeCreateBean) {

                        CLog.e("获取微信订单信息成功", "");
                        // Back on the main thread, the fields of the second response are copied
                        // into a PayReq and sent through an IWXAPI created for this context. The
                        // same app id is both registered and set on the request.
                        final IWXAPI api = WXAPIFactory.createWXAPI(context, null);
                        api.registerApp("YOUR_WECHAT_APP_ID");
                        PayReq req = new PayReq();
                        req.appId = "YOUR_WECHAT_APP_ID";
                        req.partnerId = wxpayOradeCreateBean.getPartnerid();
                        req.prepayId = wxpayOradeCreateBean.getPrepayid();
                        req.nonceStr = wxpayOradeCreateBean.getNoncestr();
                        req.timeStamp = wxpayOradeCreateBean.getTimestamp();
                        // The fixed package value the WeChat Pay SDK uses for app payment
                        // requests.
                        req.packageValue = "Sign=WXPay";
                        req.sign = wxpayOradeCreateBean.getSign();
                        api.sendReq(req);

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors from either request end here and are only printed; nothing
                        // reaches the view.
                        e.printStackTrace();
                    }

                    @Override
                    public void onComplete() {
                        CLog.e("完成", "");

                    }
                });


    }

}
