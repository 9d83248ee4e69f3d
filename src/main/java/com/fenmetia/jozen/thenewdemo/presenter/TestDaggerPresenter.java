/*
 * Loads one movie through the injected ApiService and passes it to the view. getMovie runs the
 * request on the IO scheduler and delivers results on the Android main thread, so getMovieSuccess
 * and error run on the UI thread. All dependencies arrive through the @Inject constructor. Unlike
 * the other presenters here, it does not call setPresenter on its view, and subscribe and
 * unsubscribe are empty.
 */
package com.fenmetia.jozen.thenewdemo.presenter;

import android.util.Log;

import com.fenmetia.jozen.thenewdemo.MyApplication;
import com.fenmetia.jozen.thenewdemo.Net.ApiService;
import com.fenmetia.jozen.thenewdemo.contract.TestDaggerContract;
import com.fenmetia.jozen.thenewdemo.javaBean.MovieBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

public class TestDaggerPresenter implements TestDaggerContract.Presenter {
    private TestDaggerContract.View mView;
    private MyApplication mContext;
    private ApiService mApiservice;

    @Inject
    public TestDaggerPresenter(TestDaggerContract.View view, MyApplication application, ApiService apiService) {
        this.mView = view;

        this.mContext = application;

        this.mApiservice = apiService;
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unsubscribe() {

    }

    @Override
    public void getMovie() {
        // A failed request is logged by the error consumer and passed to the view's error().
        mApiservice.getMovie()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<MovieBean>() {
                    @Override
                    public void accept(MovieBean movieBean) throws Exception {
                        // Logs the title at error level before passing the bean to the view.
                        Log.e("打印是否成功", movieBean.getTitle());
                        mView.getMovieSuccess(movieBean);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Log.e("getMovie", "request failed", throwable);
                        // String.valueOf turns a null message into the text "null" instead of
                        // passing null to the view.
                        mView.error(String.valueOf(throwable.getMessage()));
                    }
                });

    }
}
