/*
 * Drives the screen shown after login. It fetches the device list and one device's details through
 * ApiMethods, shows a dropdown PopupWindow for choosing a device, and starts an upgrade check
 * through Beta. Network replies pass through a ProgressObserver into listeners that call the
 * view's succeed, failed or error, depending on the status value or a thrown error. The
 * constructor registers itself with the view. The popup dims the host activity until it is
 * dismissed.
 */
package com.fenmetia.jozen.thenewdemo.presenter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenmetia.jozen.thenewdemo.Net.ApiMethods;
import com.fenmetia.jozen.thenewdemo.Net.ObserverOnNextListener;
import com.fenmetia.jozen.thenewdemo.Net.ProgressObserver;
import com.fenmetia.jozen.thenewdemo.R;
import com.fenmetia.jozen.thenewdemo.Utils.CLog;
import com.fenmetia.jozen.thenewdemo.Utils.DensityUtils;
import com.fenmetia.jozen.thenewdemo.adapter.MyPullDownRecyclerAdapter;
import com.fenmetia.jozen.thenewdemo.contract.AfterLoginContract;
import com.fenmetia.jozen.thenewdemo.javaBean.DeviceInformationBean;
import com.fenmetia.jozen.thenewdemo.javaBean.DevicesGetBean;
import com.tencent.bugly.beta.Beta;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class AfterLoginPresenter implements AfterLoginContract.Presenter {

    private AfterLoginContract.View afterLoginView;
    /**
     * Serves as the context for requests and layout inflation, and as the activity whose window
     * alpha is dimmed.
     */
    private Activity mContext;

    public AfterLoginPresenter(AfterLoginContract.View afterLoginView,Activity mContext) {
        this.afterLoginView=afterLoginView;
        this.mContext=mContext;
        afterLoginView.setPresenter(this);
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unsubscribe() {

    }

    @Override
    public void getDeviceInformation(String sn, String userId, String token,DevicesGetBean.DataBean.DevOneBean bean) {
        Map<String,String> map=new HashMap<>();
        map.put("userId",userId);
        map.put("token",token);
        map.put("sn",sn);
        // A new listener is built for each call, so each reply is paired with the device bean of
        // its own request.
        ApiMethods.getDeviceInformation(new ProgressObserver<DeviceInformationBean>(mContext, getDeviceInformation(bean,sn),false),map);
    }

    @Override
    public void getDeviceList(String userId, String token) {
        Map<String,String> map=new HashMap<>();
        map.put("userId",userId);
        map.put("token",token);
        ApiMethods.getDeviceList(new ProgressObserver<DevicesGetBean>(mContext,deviceListListener,false),map);
    }

    public ObserverOnNextListener<DeviceInformationBean> getDeviceInformation(DevicesGetBean.DataBean.DevOneBean devBean,String sn){
        return new ObserverOnNextListener<DeviceInformationBean>() {
            @Override
            public void onNext(DeviceInformationBean deviceInformationBean) {
                // The bean is attached before the status check, so the view gets it on both the
                // succeed path and the failed path.
                deviceInformationBean.setSnlistBean(devBean);
                if(deviceInformationBean.getStatus()==0){
                    afterLoginView.succeed(deviceInformationBean);
                }else {
                    afterLoginView.failed(deviceInformationBean);
                }
            }

            @Override
            public void onError(Throwable e) {
                afterLoginView.error(e);
            }
        };
    }

    @Override
    public void showDeviceListClick(ArrayList<DevicesGetBean.DataBean.DevOneBean> list, int mPosi, View v, ImageView iv_arrow) {
        // Inflated with a null parent, so the popup's size comes from createWindow rather than
        // from layout parameters.
        View popView=LayoutInflater.from(mContext).inflate(R.layout.device_down_list,null,false);
        RecyclerView rv_down_list=popView.findViewById(R.id.rl_down_list);
        rv_down_list.setLayoutManager(new LinearLayoutManager(mContext));

        // createWindow already dims the activity, so the dimming starts before showAsDropDown is
        // called.
        final PopupWindow popupWindow=createWindow(popView,mContext,iv_arrow);

        // The adapter is set after the window is created because the window is one of its
        // constructor arguments.
        rv_down_list.setAdapter(new MyPullDownRecyclerAdapter(mContext,list,popupWindow,afterLoginView,mPosi));
        popupWindow.update();
        // Anchored below v, with a vertical offset of 30 passed through DensityUtils.dip2px.
        popupWindow.showAsDropDown(v,0,DensityUtils.dip2px(mContext,30));
    }

    @Override
    public void checkUpdate(String tag) {
        // The tag argument is not read. Every call runs the same Beta upgrade check.
        checkUpdate();
    }

    private void checkUpdate() {
        Beta.checkUpgrade();
    }

    /**
     * A single shared listener serves every getDeviceList call.
     */
    private ObserverOnNextListener<DevicesGetBean> deviceListListener=new ObserverOnNextListener<DevicesGetBean>() {
        @Override
        public void onNext(DevicesGetBean devicesGetBean) {
            if(devicesGetBean.getStatus()==0){
                afterLoginView.succeed(devicesGetBean);
            }else {
                afterLoginView.failed(devicesGetBean);
            }
        }

        @Override
        public void onError(Throwable e) {
            afterLoginView.error(e);
        }
    };

    private PopupWindow createWindow(View mView, final Activity activity, final ImageView iv_arrow){
        // Width and height are fixed at 150 and 200 passed through dip2px, whatever the length of
        // the list.
        PopupWindow mPopupWindow = new PopupWindow(mView, DensityUtils.dip2px(activity,150), DensityUtils.dip2px(activity,200));
        mPopupWindow.setFocusable(true);//设置window显示是否可以获得焦点
        mPopupWindow.setOutsideTouchable(true);//设置点击window以外的部分是否消失
        backgroundAlpha(0.9f,activity);//设置window显示时，activity的透明度
        //设置window消失时，window的回调事件
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Restores full opacity and resets the arrow icon whenever the popup closes,
                // including when it is dismissed by an outside touch.
                backgroundAlpha(1f,activity);
                iv_arrow.setImageResource(R.drawable.down_arrow_white);
            }
        });
        CLog.e(getClass().getName(),"创建window成功");
        return mPopupWindow;
    }

    /**
     * 调整透明度
     * @param v value
     */
    public void backgroundAlpha(float v, Activity activity) {
        // The attributes are read, changed and written back, because a change to the returned
        // object takes effect only through setAttributes.
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = v;
        activity.getWindow().setAttributes(lp);
    }
}
