/*
 * Wraps an RxJava subscription so that a loading dialog appears when it starts and goes away when
 * it ends. onSubscribe stores the Disposable and may show the dialog. onNext and onError are
 * forwarded to the listener. onError and onComplete both dispose the subscription, dismiss the
 * dialog and drop the context.
 */
package com.fenmetia.jozen.thenewdemo.Net;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;

import com.fenmetia.jozen.thenewdemo.Utils.ToastUtil;
import com.fenmetia.jozen.thenewdemo.theUi.CustomProgressDialog;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.lang.ref.WeakReference;

public class ProgressObserver<T> implements Observer<T> {

    private static final String TAG = "ProgressObserver";
    private CustomProgressDialog pd;

    // 控制是否需要显示加载页面的布尔变量
    private boolean isActive;
    private ObserverOnNextListener listener;

    private Context context;
    private Disposable d;

    private WeakReference<Context> reference;

    /**
     * The flag is stored in isActive, and the dialog is shown only when it is true. The context is
     * read back from the weak reference at once and is then held as a strong field until
     * dismissal.
     */
    public ProgressObserver(Context context, ObserverOnNextListener listener, boolean isunshowProgressDialog) {
        this.listener = listener;
        reference = new WeakReference<>(context);
        this.context = reference.get();
        this.isActive = isunshowProgressDialog;
    }

    private void showProgressDialog() {
        // Only the first call creates the dialog; later calls while it exists do nothing, so a
        // dialog is never stacked.
        if (pd == null) {
            pd = new CustomProgressDialog(context);
            pd.setCancelable(false);
            pd.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    dismissProgressDialog();
                }
            });

            // The context must be an Activity for this cast to succeed; a finishing Activity gets
            // no dialog.
            if (!pd.isShowing() && isActive && !((Activity) context).isFinishing()) {
                pd.show();
            }

        }
    }

    public void dismissProgressDialog() {
        // Disposing ends the stream, so a dismissal called from outside also stops any further
        // callbacks.
        if (d.isDisposed() == false){
            d.dispose();
        }
        if (pd != null) {
            pd.dismiss();
            pd = null;
            Log.e(getClass().getName(),"隐藏");
        }
        context = null;
    }

    /**
     * 订阅开始时调用
     * 显示ProgressDialog
     */
    @Override
    public void onSubscribe(Disposable d) {
        this.d = d;
        showProgressDialog();
    }

    /**
     * 成功后回调的方法
     * 将onNext方法中的返回结果交给Activity处理
     */
    @Override
    public void onNext(T t) {
        listener.onNext(t);
    }

    /**
     * 出错时的调用
     * 关闭ProgressDialog
     */
    @Override
    public void onError(Throwable e) {
        // The listener sees the error before the toast is shown and before the dialog closes.
        listener.onError(e);
        //需要UI线程执行
        ToastUtil.showToast("请检查网络");
        Log.e(TAG, "onError: ", e);
        dismissProgressDialog();
    }

    /**
     * 请求完成后调用，后续不会再有数据过来了
     * 关闭ProgressDialog
     */
    @Override
    public void onComplete() {
        dismissProgressDialog();
        Log.d(TAG, "onComplete: ");
    }
}
