/*
 * Fetches one device's control history from ApiService on an IO thread and delivers the list to
 * the view on the main thread. No status field is checked: every reply reaches
 * getControlHistoryListSuccess, and every error reaches view.error after BaseObserver has handled
 * it.
 */
package com.fenmetia.jozen.thenewdemo.presenter;

import com.fenmetia.jozen.thenewdemo.Net.ApiService;
import com.fenmetia.jozen.thenewdemo.Net.BaseObserver;
import com.fenmetia.jozen.thenewdemo.contract.ControlHistoryContract;
import com.fenmetia.jozen.thenewdemo.javaBean.ControlHistoryListBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class ControlHistoryListPresenter implements ControlHistoryContract.Presenter {

    private ApiService apiService;
    private ControlHistoryContract.View mView;

    public ControlHistoryListPresenter(ControlHistoryContract.View mView, ApiService apiService) {
        this.mView=mView;
        this.apiService=apiService;
        mView.setPresenter(this);
    }

    @Override
    public void getControlHistoryList(String userId, String token, String listBeanSn) {
        // Token comes before userId here, the reverse of this method's own parameter order. The
        // "10" is the same for every request.
        apiService.getControlHistoryList(token,userId,listBeanSn,"10")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<ControlHistoryListBean>() {
                    @Override
                    public void onNext(ControlHistoryListBean bean) {
                        // super runs first, so BaseObserver's handling finishes before the view is
                        // updated.
                        super.onNext(bean);
                        // Only the list inside data reaches the view, not the status or anything
                        // else in the bean.
                        mView.getControlHistoryListSuccess(bean.getData().getList());
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mView.error(e);
                    }
                });
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unsubscribe() {

    }
}
