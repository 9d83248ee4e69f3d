/*
 * Fetches notification messages for a NotifyContract view. getNotifyMessage posts the caller's map
 * through ApiMethods, using a ProgressObserver that wraps one shared listener. That listener hands
 * a status-0 NotifyMessageBean to succeed, any other status to failed, and a request error to
 * error. The constructor registers the presenter with its view, and unsubscribe dismisses the
 * dialog of the most recent observer.
 */
package com.fenmetia.jozen.thenewdemo.presenter;

import android.content.Context;

import com.fenmetia.jozen.thenewdemo.Net.ApiMethods;
import com.fenmetia.jozen.thenewdemo.Net.ObserverOnNextListener;
import com.fenmetia.jozen.thenewdemo.Net.ProgressObserver;
import com.fenmetia.jozen.thenewdemo.contract.NotifyContract;
import com.fenmetia.jozen.thenewdemo.javaBean.NotifyMessageBean;

import java.util.Map;

public class NotifyPresenter implements NotifyContract.Presenter {

    private NotifyContract.View view;
    private Context context;
    /**
     * Replaced on every getNotifyMessage call, so unsubscribe can reach only the latest request's
     * observer; it stays null until the first request, which is why unsubscribe checks it.
     */
    private ProgressObserver getNotifyMessagePo;

    private ObserverOnNextListener<NotifyMessageBean> notifyListener = new ObserverOnNextListener<NotifyMessageBean>() {
        @Override
        public void onNext(NotifyMessageBean notifyMessageBean) {

            if (notifyMessageBean.getStatus() == 0) {
                view.succeed(notifyMessageBean);
            } else {
                view.failed(notifyMessageBean);
            }

        }

        @Override
        public void onError(Throwable e) {
            view.error(e);
        }
    };

    public NotifyPresenter(Context context, NotifyContract.View view) {
        this.context = context;
        this.view = view;
        this.view.setPresenter(this);
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unsubscribe() {
        if (getNotifyMessagePo != null) getNotifyMessagePo.dismissProgressDialog();
    }

    @Override
    public void getNotifyMessage(Map<String, String> map) {
        getNotifyMessagePo = new ProgressObserver(context, notifyListener, false);//如果无需加载框，第三个参数设为false
        //不带加载进度框
        ApiMethods.postNotifyMessage(getNotifyMessagePo, map);

    }
}
