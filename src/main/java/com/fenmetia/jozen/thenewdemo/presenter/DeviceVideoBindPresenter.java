/*
 * Presenter for the device video binding screen, calling ApiMethods directly without a model. Each
 * request wraps a listener in a ProgressObserver. A returned bean with status 0 goes to the view's
 * succeed and any other status goes to failed. The latest observer of each request kind is kept in
 * a field so unsubscribe can dismiss its progress dialog. getDeviceList reads userId and token
 * from SharedPreferenceUtil, while postCreateVMBean takes them as arguments.
 */
package com.fenmetia.jozen.thenewdemo.presenter;

import android.content.Context;

import com.fenmetia.jozen.thenewdemo.Net.ApiMethods;
import com.fenmetia.jozen.thenewdemo.Net.ObserverOnNextListener;
import com.fenmetia.jozen.thenewdemo.Net.ProgressObserver;
import com.fenmetia.jozen.thenewdemo.Utils.SharedPreferenceUtil;
import com.fenmetia.jozen.thenewdemo.contract.DeviceVideoBindContract;
import com.fenmetia.jozen.thenewdemo.javaBean.ChangeSensorBindBean;
import com.fenmetia.jozen.thenewdemo.javaBean.ChangeVideoBindBean;
import com.fenmetia.jozen.thenewdemo.javaBean.DevicesGetBean;
import com.fenmetia.jozen.thenewdemo.javaBean.PostCreateVMBean;

import java.util.HashMap;
import java.util.Map;

/**
 * 设备视频绑定的Presenter
 */

public class DeviceVideoBindPresenter implements DeviceVideoBindContract.Presenter {
    private DeviceVideoBindContract.View mView;
    private Context context;

    /**
     * Each field holds only the most recent observer of its kind. A second call replaces it, so
     * unsubscribe reaches only the latest one's dialog.
     */
    private ProgressObserver getDeviceListPo;
    private ProgressObserver postCreateVMBeanPo;
    private ProgressObserver changeVideoBindPo;
    private ProgressObserver changeSensorBindPo;
    /**
     * A response is a success only when status is exactly 0. Any other code goes to failed with
     * the whole bean, and a transport error goes to error.
     */
    private ObserverOnNextListener<DevicesGetBean> deviceListListener=new ObserverOnNextListener<DevicesGetBean>() {
        @Override
        public void onNext(DevicesGetBean result) {
            if (result.getStatus()==0){
                mView.succeed(result);
            } else {
                mView.failed(result);
            }
        }

        @Override
        public void onError(Throwable e) {
            mView.error(e);

        }
    };
    private ObserverOnNextListener<ChangeVideoBindBean> changeVideoBindListener=new ObserverOnNextListener<ChangeVideoBindBean>() {
        @Override
        public void onNext(ChangeVideoBindBean result) {
            if (result.getStatus()==0){
                mView.succeed(result);
            } else {
                mView.failed(result);
            }

        }

        @Override
        public void onError(Throwable e) {
            mView.error(e);

        }
    };
    private ObserverOnNextListener<ChangeSensorBindBean> changeSensorBindListener=new ObserverOnNextListener<ChangeSensorBindBean>() {
        @Override
        public void onNext(ChangeSensorBindBean result) {
            if (result.getStatus()==0){
                mView.succeed(result);
            } else {
                mView.failed(result);
            }

        }

        @Override
        public void onError(Throwable e) {
            mView.error(e);

        }
    };

    /**
     * Only registers with the view; nothing is requested until a request method runs.
     */
    public DeviceVideoBindPresenter(Context context,DeviceVideoBindContract.View mView){
        this.context=context;
        this.mView=mView;
        mView.setPresenter(this);
    }



    @Override
    public void subscribe() {

    }

    /**
     * The null checks cover request kinds never started during this presenter's life.
     */
    @Override
    public void unsubscribe() {
        if (getDeviceListPo!=null){
            getDeviceListPo.dismissProgressDialog();
        }
        if (postCreateVMBeanPo!=null){
            postCreateVMBeanPo.dismissProgressDialog();
        }
        if (changeVideoBindPo!=null){
            changeVideoBindPo.dismissProgressDialog();
        }
        if (changeSensorBindPo!=null){
            changeSensorBindPo.dismissProgressDialog();
        }
    }

    @Override
    public void getDeviceList() {
        Map<String,String> map=new HashMap<>();
        // The value saved under thePhoneNumber is what is sent as userId.
        map.put("userId",SharedPreferenceUtil.getInstance().getString("thePhoneNumber",context));
        map.put("token",SharedPreferenceUtil.getInstance().getString("token",context));
        // Passes false where the other three requests pass true as the ProgressObserver's third
        // argument.
        getDeviceListPo = new ProgressObserver<DevicesGetBean>(context,deviceListListener,false);
        ApiMethods.getDeviceList(getDeviceListPo,map);
    }

    @Override
    public void changeVideoBind(Map<String,String> map) {
        changeVideoBindPo = new ProgressObserver<ChangeVideoBindBean>(context,changeVideoBindListener,true);
        ApiMethods.changeVideoBind(changeVideoBindPo,map);

    }

    @Override
    public void changeSensorBind(Map<String, String> map) {
        changeSensorBindPo = new ProgressObserver<ChangeSensorBindBean>(context,changeSensorBindListener,true);
        ApiMethods.changeSensorBind(changeSensorBindPo,map);
    }

    @Override
    public void postCreateVMBean(String token, String userId) {
        Map<String,String> map = new HashMap<>();
        map.put("userId",userId);
        map.put("token",token);
        // This listener is created per call, unlike the others, which live in fields.
        postCreateVMBeanPo = new ProgressObserver<>(context, new ObserverOnNextListener<PostCreateVMBean>() {
            @Override
            public void onNext(PostCreateVMBean result) {
                if (result.getStatus()==0){
                    mView.succeed(result);
                } else {
                    mView.failed(result);
                }
            }

            @Override
            public void onError(Throwable e) {
                // A transport error here goes to failed with the Throwable, not to error. The
                // view's failed must therefore accept a Throwable as well as a bean.
                mView.failed(e);

            }
        },true);
        ApiMethods.postCreateVMBean(postCreateVMBeanPo,map);
    }
}
