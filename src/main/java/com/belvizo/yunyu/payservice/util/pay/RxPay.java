/*
 * Puts the OnePay Alipay and WeChat Pay implementations behind two kinds of entry point: one takes
 * a callback and one returns an RxJava Observable. Both constructors register the two payment APIs
 * under fixed keys on the instance from OnePay.getInstance(). The constructor that takes an owner
 * also observes that owner, so its resume, stop and destroy events are passed on to OnePay. Each
 * pay call looks up the API by its key and starts the payment, either with the caller's callback
 * or with one that turns each outcome into an RxPayResult.
 */
package com.belvizo.yunyu.payservice.util.pay;

import android.app.Activity;
import android.widget.Toast;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import com.zh.android.onepay.IPayCallback;
import com.zh.android.onepay.OnePay;
import com.zh.android.onepay.PayParams;
import com.zh.android.onepay.alipay.AlipayImpl;
import com.zh.android.onepay.wxpay.WXPayImpl;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public class RxPay implements LifecycleObserver {
    /**
     * These keys are used both to register the APIs and to look them up in pay and startPay, so
     * both places must use the same strings.
     */
    private static final String ALIPAY = "alipay";
    private static final String WXPAY = "wxpay";

    private final OnePay mOnePay = OnePay.getInstance();

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    protected void onLifecycleResume() {
        if (mOnePay != null) {
            mOnePay.onUIResume();
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    protected void onLifecycleStop() {
        if (mOnePay != null) {
            mOnePay.onUIStop();
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    protected void onLifecycleDestroy() {
        if (mOnePay != null) {
            mOnePay.onUIDestroy();
        }
    }

    /**
     * With this constructor no lifecycle events reach OnePay unless the caller adds this object as
     * an observer.
     */
    public RxPay() {
        mOnePay.registerPayApi(ALIPAY, new AlipayImpl());
        mOnePay.registerPayApi(WXPAY, new WXPayImpl());
    }

    public RxPay(LifecycleOwner owner) {
        mOnePay.registerPayApi(ALIPAY, new AlipayImpl());
        mOnePay.registerPayApi(WXPAY, new WXPayImpl());
        // The APIs are registered before observing starts, because addObserver may at once replay
        // events that bring the observer up to the owner's current state.
        owner.getLifecycle().addObserver(this);
    }

    public Observable<RxPayResult> alipay(final Activity activity, final PayParams params) {
        return startPay(activity, ALIPAY, params);
    }

    /**
     * The result goes straight to the caller's callback, and no Observable is created.
     */
    public void alipay(final Activity activity, final PayParams params, IPayCallback callback) {
        pay(activity, ALIPAY, params, callback);
    }

    public Observable<RxPayResult> wxpay(final Activity activity, final PayParams params) {
        return startPay(activity, WXPAY, params);
    }

    public void wxpay(final Activity activity, final PayParams params, IPayCallback callback) {
        pay(activity, WXPAY, params, callback);
    }

    private void pay(Activity activity, String payWayName, PayParams params, IPayCallback callback) {
        mOnePay.getPayApi(payWayName)
                .startPay(activity, params, callback);
    }

    /**
     * Nothing starts until the Observable is subscribed to, and because of subscribeOn the payment
     * is started on the main thread. Each subscription starts a new payment attempt.
     */
    private Observable<RxPayResult> startPay(final Activity activity, final String payWayName, final PayParams params) {
        return Observable.create(new ObservableOnSubscribe<RxPayResult>() {
            @Override
            public void subscribe(final ObservableEmitter<RxPayResult> emitter) throws Exception {
                Toast.makeText(activity,"333", Toast.LENGTH_SHORT).show();
                mOnePay.getPayApi(payWayName)
                        .startPay(activity, params, new IPayCallback() {
                            @Override
                            public void onPaySuccess() {
                                emitter.onNext(RxPayResult.success());
                            }

                            @Override
                            public void onPayFailure(Throwable e, String message) {
                                emitter.onNext(RxPayResult.failure(e, message));
                            }

                            @Override
                            public void onPayCancel() {
                                emitter.onNext(RxPayResult.cancel());
                            }
                        });
            }
        }).subscribeOn(AndroidSchedulers.mainThread());
    }
}
