/*
 * Handles registration, the follow-up login and the result popups. postUserRegister and
 * postLoginCheck send requests through ApiMethods and route status 0 to the view's succeed, other
 * statuses to failed, and errors to error. showSuccessAlert and showErrorAlert post to the UI
 * thread and build a DialogLayout. They show it centred over the activity through createWindow,
 * which dims the activity window with backgroundAlpha until the popup is dismissed. Confirming the
 * success popup dismisses it and logs in with the phone number and password passed in, so a
 * successful registration leads straight into postLoginCheck.
 */
package com.fenmetia.jozen.thenewdemo.presenter;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.fenmetia.jozen.thenewdemo.Net.ApiMethods;
import com.fenmetia.jozen.thenewdemo.Net.ObserverOnNextListener;
import com.fenmetia.jozen.thenewdemo.Net.ProgressObserver;
import com.fenmetia.jozen.thenewdemo.R;
import com.fenmetia.jozen.thenewdemo.Utils.DensityUtils;
import com.fenmetia.jozen.thenewdemo.contract.RegisterUserContract;
import com.fenmetia.jozen.thenewdemo.javaBean.LoginBean;
import com.fenmetia.jozen.thenewdemo.javaBean.RegisterUserBean;
import com.fenmetia.jozen.thenewdemo.theUi.DialogLayout;

import java.util.HashMap;
import java.util.Map;

/**
 * 用户注册Presenter
 */

public class RegisterUserPresenter implements RegisterUserContract.Presenter {

    private RegisterUserContract.View mView;

    /**
     * Used both as the ProgressObserver context and to construct the DialogLayout content of each
     * popup.
     */
    private Context context;

    public RegisterUserPresenter(RegisterUserContract.View registerUserView, Context context) {

        this.mView = registerUserView;
        this.context = context;
        this.mView.setPresenter(this);

    }

    @Override
    public void subscribe() {

    }


    private ObserverOnNextListener<RegisterUserBean> postUserListener = new ObserverOnNextListener<RegisterUserBean>() {
        @Override
        public void onNext(RegisterUserBean registerUserBean) {
            if (registerUserBean.getStatus() == 0) {
                mView.succeed(registerUserBean);
            } else {
                mView.failed(registerUserBean);
            }
        }

        @Override
        public void onError(Throwable e) {
            mView.error(e);
        }
    };

    @Override
    public void unsubscribe() {

    }

    @Override
    public void postUserRegister(Map<String, String> map) {
        // Passes true as the third ProgressObserver argument, while the login request below passes
        // false.
        ApiMethods.postUserRegister(new ProgressObserver(context, postUserListener, true), map);
    }

    private ObserverOnNextListener<LoginBean> loginListener = new ObserverOnNextListener<LoginBean>() {
        @Override
        public void onNext(LoginBean checkPasswordBean) {
            if (checkPasswordBean.getStatus() == 0) {
                mView.succeed(checkPasswordBean);
            } else {
                mView.failed(checkPasswordBean);
            }
        }

        @Override
        public void onError(Throwable e) {
            mView.error(e);
        }
    };

    @Override
    public void postLoginCheck(String phone, String password) {
        Map<String, String> map = new HashMap<>();
        // The phone number is sent under "username", and the map holds only these two keys.
        map.put("username", phone);
        map.put("password", password);
        ApiMethods.login(new ProgressObserver(context, loginListener, false), map);
    }

    @Override
    public void showSuccessAlert(final Activity activity, String info, final String thePhoneNumber, final String password) {
        // The popup work is posted with runOnUiThread, so callers on any thread can use this
        // method; views must be created and shown on the UI thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                DialogLayout confirmDialog = new DialogLayout(context);
                confirmDialog.setImage(R.drawable.success).setConfirmBackGroundT().setConfirmText("马上使用")
                        .setTv_one(info)
                        .setOtherVisible(View.GONE);
                // The phone number and password are captured as final values so the click handler
                // can use them after this method returns.
                final PopupWindow window = createWindow(confirmDialog, activity);
                confirmDialog.setConfirmListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        window.dismiss();
                        // Dismissing first fires the dismiss listener from createWindow, which
                        // restores full opacity before the login request starts.
                        postLoginCheck(thePhoneNumber, password);
                    }
                });
            }
        });

    }


    @Override
    public void showErrorAlert(Activity activity, final RegisterUserBean registerUserBean) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                DialogLayout confirmDialog = new DialogLayout(context);
                // registerUserBean.getData() must not be null here, because its info text fills
                // the popup.
                confirmDialog.setImage(R.drawable.fail).setConfirmBackGroundT().setConfirmText("重新提交")
                        .setTv_one(registerUserBean.getData().getInfo())
                        .setOtherVisible(View.GONE);
                final PopupWindow window = createWindow(confirmDialog, activity);
                // createWindow has already set the alpha to 0.5, so this sets the same value
                // again; the click handler resets it to 1, as does the dismiss listener.
                backgroundAlpha(0.5f, activity);
                confirmDialog.setConfirmListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        window.dismiss();
                        backgroundAlpha(1f, activity);
                    }
                });
            }
        });
    }

    private PopupWindow createWindow(DialogLayout confirmDialogLayout, final Activity activity) {
        // 230 and 300 are passed through DensityUtils.dip2px for this context to get the popup's
        // width and height.
        int width = DensityUtils.dip2px(context, 230);
        int height = DensityUtils.dip2px(context, 300);
        final PopupWindow confirmWindow = new PopupWindow(confirmDialogLayout,
                width, height);
        // Touches outside the popup do not dismiss it, which leaves the confirm handlers as the
        // only dismiss calls in this class.
        confirmWindow.setFocusable(false);
        confirmWindow.setOutsideTouchable(false);
        confirmWindow.update();
        backgroundAlpha(0.5f, activity);

        // Every dismissal, including those from the confirm handlers, runs this listener and
        // restores the window alpha to 1.
        confirmWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                backgroundAlpha(1f, activity);
            }
        });
        // Anchored to the activity's decor view at CENTER with zero offsets, so the popup sits in
        // the middle of the window.
        confirmWindow.showAtLocation(activity.getWindow().getDecorView(),
                Gravity.CENTER, 0, 0);

        return confirmWindow;

    }

    /**
     * Changes the alpha of the whole activity window: 0.5f draws it half transparent behind the
     * popup, and 1f restores it. Both popup paths call this on the UI thread.
     */
    public void backgroundAlpha(float bgAlpha, Activity activity) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        activity.getWindow().setAttributes(lp);
    }


}
