/*
 * Presenter for the control screen, calling ApiService observables directly with RxJava. Each of
 * the three requests subscribes on the io scheduler and is observed on the Android main thread.
 * Its BaseObserver shows progress in onSubscribe and hides it in onComplete. RxJava ends a stream
 * with either onComplete or onError, never both, so each onError hides progress itself after
 * telling the view. getHost passes the host list through, getControlDevice filters devices before
 * delivery, and saveActConfig converts its value before sending it.
 */
package com.fenmetia.jozen.thenewdemo.presenter;

import com.alibaba.fastjson.JSON;
import com.fenmetia.jozen.thenewdemo.Net.ApiService;
import com.fenmetia.jozen.thenewdemo.Net.BaseObserver;
import com.fenmetia.jozen.thenewdemo.Utils.DeviceUtils;
import com.fenmetia.jozen.thenewdemo.contract.NewControlContract;
import com.fenmetia.jozen.thenewdemo.javaBean.DeviceInformationBean;
import com.fenmetia.jozen.thenewdemo.javaBean.HostListBean;
import com.fenmetia.jozen.thenewdemo.javaBean.SetActConfigBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.util.LogUtil;

public class NewControlPresenter implements NewControlContract.Presenter {
    private NewControlContract.View mView;
    private ApiService apiService;

    public NewControlPresenter(NewControlContract.View mView,ApiService apiService){
        this.mView=mView;
        this.apiService=apiService;
        mView.setPresenter(this);
    }
    @Override
    public void subscribe() {

    }

    @Override
    public void unsubscribe() {

    }

    @Override
    public void getHost(String userId,String token) {
        apiService.getHostList(userId,token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HostListBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        mView.showProgress();
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        mView.dismissProgress();
                    }

                    @Override
                    public void onNext(HostListBean hostListBean) {
                        super.onNext(hostListBean);
                        // The host list bean is handed over as is, whatever its status.
                        mView.getHostSuccess(hostListBean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mView.error("网络错误");
                        mView.dismissProgress();
                    }
                });
    }

    @Override
    public void getControlDevice(String token, String userId, String serialno) {
        // ApiService takes userId, serialno and token in that order, which differs from this
        // method's parameter order.
        apiService.getControlDeviceList(userId,serialno,token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function<DeviceInformationBean, List<DeviceInformationBean.DataBean.ListBean>>() {
                    // The map runs on the main thread because it comes after observeOn. An
                    // exception thrown here reaches onError and shows the network error message.
                    @Override
                    public List<DeviceInformationBean.DataBean.ListBean> apply(DeviceInformationBean deviceInformationBean) throws Exception {
                        LogUtil.e(JSON.toJSONString(deviceInformationBean));
                        List<DeviceInformationBean.DataBean.ListBean> list = new ArrayList<>();
                        // A response with null data or a null list throws here, so it ends in
                        // onError too.
                        for (int i = 0;i<deviceInformationBean.getData().getList().size();i++){
                            // An item is kept when characters length-6 to length-4 of
                            // idRtNodeValue are 03, or when oriCategory or idCategory equals 32769
                            // or 32780. For example, 12030100 has length 8 and substring(2,4) is
                            // 03, so that item is kept whatever its categories.
                            if (deviceInformationBean.getData().getList().get(i).getIdRtNodeValue().substring(deviceInformationBean.getData().getList().get(i).getIdRtNodeValue().length()-6,deviceInformationBean.getData().getList().get(i).getIdRtNodeValue().length()-4).equals("03")||deviceInformationBean.getData().getList().get(i).getOriCategory()==32769 || deviceInformationBean.getData().getList().get(i).getIdCategory() ==32769||deviceInformationBean.getData().getList().get(i).getOriCategory()==32780 || deviceInformationBean.getData().getList().get(i).getIdCategory() ==32780){
                                list.add(deviceInformationBean.getData().getList().get(i));
                            }
                        }


                        // Kept items stay in response order. If nothing matches, an empty list is
                        // still delivered.
                        return list;
                    }
                })
                .subscribe(new BaseObserver<List<DeviceInformationBean.DataBean.ListBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        mView.showProgress();
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        mView.dismissProgress();
                    }

                    @Override
                    public void onNext(List<DeviceInformationBean.DataBean.ListBean> listBeans) {
                        super.onNext(listBeans);
                        LogUtil.e(JSON.toJSONString(listBeans));
                        // The view receives the filtered list, not the raw bean.
                        mView.getControlDeviceSuccess(listBeans);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mView.error("网络错误");
                        mView.dismissProgress();
                    }
                });
    }

    @Override
    public void saveActConfig(String userId, String token, String serialNo, String value) {
        // The raw value is converted by DeviceUtils.checkActConfig. The result is sent with the
        // fixed ConfigVary argument and the serial number.
        String str =DeviceUtils.checkActConfig(value);
        apiService.saveActConfig(userId,token,"ConfigVary",serialNo,str)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<SetActConfigBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        mView.showProgress();
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        mView.dismissProgress();
                    }

                    @Override
                    public void onNext(SetActConfigBean setActConfigBean) {
                        super.onNext(setActConfigBean);
                        // Only a data status of 0 calls saveActConfigSuccess. Any other status
                        // makes no view call, and onComplete still hides progress.
                        if (setActConfigBean.getData().getStatus() == 0){
                            mView.saveActConfigSuccess();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Failures here show an operation-failed message instead of the network
                        // error text the two read requests use.
                        mView.error("操作失败");
                        mView.dismissProgress();
                    }
                });
    }
}
