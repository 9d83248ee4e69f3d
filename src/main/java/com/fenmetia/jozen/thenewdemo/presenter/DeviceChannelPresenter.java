/*
 * Presenter for a device channel screen. It fetches a device's node list with the user id, token
 * and serial number, splits the returned entries into a control list and a fault list, and hands
 * both to the view. A later item click opens the channel settings activity with the fault entry at
 * the clicked position and the full channel list. faultList is shared state: the network callback
 * rebuilds it, and doItemClick reads it by index, so clicks reflect the most recent successful
 * fetch. Status 0 counts as success, other statuses go to failed, and throwables go to error.
 */
package com.fenmetia.jozen.thenewdemo.presenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.fenmetia.jozen.thenewdemo.Net.ApiMethods;
import com.fenmetia.jozen.thenewdemo.Net.ObserverOnNextListener;
import com.fenmetia.jozen.thenewdemo.Net.ProgressObserver;
import com.fenmetia.jozen.thenewdemo.Utils.CLog;
import com.fenmetia.jozen.thenewdemo.Utils.DensityUtils;
import com.fenmetia.jozen.thenewdemo.activity.DeviceChannelSettingActivity;
import com.fenmetia.jozen.thenewdemo.contract.DeviceChannelContract;
import com.fenmetia.jozen.thenewdemo.javaBean.ChannelRenameBean;
import com.fenmetia.jozen.thenewdemo.javaBean.DeviceInformationBean;
import com.fenmetia.jozen.thenewdemo.javaBean.NoteValueDisableBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DeviceChannelPresenter implements DeviceChannelContract.Presenter {

    private Activity context;
    private DeviceChannelContract.View mView;
    /**
     * The same instance is passed to the view on success and returned by getFaultList, so clearing
     * and refilling it on a later fetch also changes the list the view holds.
     */
    private List<DeviceInformationBean.DataBean.ListBean> faultList = new ArrayList<>();

    public DeviceChannelPresenter(Activity context, DeviceChannelContract.View mView) {
        this.context = context;
        this.mView = mView;
        // Registers this presenter with the view during construction, so the view can call back
        // before any request is made.
        mView.setPresenter(this);
    }

    /***************回调****************/

    private ObserverOnNextListener<DeviceInformationBean> deviceInformationListener = new ObserverOnNextListener<DeviceInformationBean>() {
        @Override
        public void onNext(DeviceInformationBean deviceInformationBean) {
            if (deviceInformationBean.getStatus() == 0) {
                // The fault list is emptied before it is refilled so entries from an earlier
                // response do not linger, while the control list is a fresh list on every
                // response.
                faultList.clear();
                List<DeviceInformationBean.DataBean.ListBean> deviceControlList = new ArrayList<>();
                for (int i = 0; i < deviceInformationBean.getData().getList().size(); i++) {
                    DeviceInformationBean.DataBean.ListBean listBean = deviceInformationBean.getData().getList().get(i);
                    // Only node values longer than 17 characters are inspected. The two characters
                    // at index 16 and 17 pick the target list.
                    if (listBean.getIdRtNodeValue().length() > 17) {
                        CLog.e(getClass().getName(),"输出的模拟量是"+listBean.getIdRtNodeValue().substring(16, 18));
                        // For example, an entry whose characters 16 and 17 are "03" with category
                        // 32769 or 32780 goes to the control list. An entry with "08" and category
                        // 5 goes to the fault list. Since the two codes differ, an entry lands in
                        // at most one list, and all others are dropped.
                        if (listBean.getIdRtNodeValue().substring(16, 18).equals("03")) {
                            if (listBean.getOriCategory() == 32769 || listBean.getOriCategory() == 32780) {
                                deviceControlList.add(listBean);
                            }
                        }
                        if (listBean.getIdRtNodeValue().substring(16, 18).equals("08")) {
                            if (listBean.getOriCategory() == 5) {
                                faultList.add(listBean);
                            }
                        }
                    }
                }
                mView.getDeviceInformationSucceed(deviceControlList, faultList);
            } else {
                // A non-zero status reports an empty string to the view instead of the response
                // bean.
                mView.failed("");
            }
        }

        @Override
        public void onError(Throwable e) {
            mView.error(e);
        }
    };

    private ObserverOnNextListener<ChannelRenameBean> channelRenameListener = new ObserverOnNextListener<ChannelRenameBean>() {
        @Override
        public void onNext(ChannelRenameBean channelRenameBean) {
            if (channelRenameBean.getStatus() == 0) {
                mView.succeed(channelRenameBean);
            } else {
                mView.failed(channelRenameBean);
            }
        }

        @Override
        public void onError(Throwable e) {
            mView.error(e);
        }
    };

    /**
     * Builds a separate listener for each call, capturing the two popups. On success it dismisses
     * bottom, then top, skipping nulls, before notifying the view. On failure both popups stay
     * open.
     */
    private ObserverOnNextListener<NoteValueDisableBean> getPostDisableNoteListener(final PopupWindow top, final PopupWindow bottom) {
        return new ObserverOnNextListener<NoteValueDisableBean>() {
            @Override
            public void onNext(NoteValueDisableBean restartReCallingBean) {
                if (restartReCallingBean.getStatus() == 0) {
                    if (bottom != null) {
                        bottom.dismiss();
                    }
                    if (top != null) {
                        top.dismiss();
                    }
                    mView.succeed(restartReCallingBean);
                } else {
                    mView.failed(restartReCallingBean);
                }
            }

            @Override
            public void onError(Throwable e) {
                mView.error(e);
            }
        };
    }
    /***********************************/

    @Override
    public void subscribe() {

    }

    @Override
    public void unsubscribe() {

    }

    @Override
    public void getDeviceInformation(String sn, String userId, String token) {
        // The request carries exactly three keys: userId, token and sn.
        Map<String, String> params = new HashMap<>();
        params.put("userId", userId);
        params.put("token", token);
        params.put("sn", sn);
        ProgressObserver progressObserver = new ProgressObserver(context, deviceInformationListener,false);
        ApiMethods.getDeviceInformation(progressObserver, params);
    }

    @Override
    public void postChannelRename(Map<String, String> params) {
    }

    @Override
    public void doItemClick(String idRtNodeValue, int position, String description, List<DeviceInformationBean.DataBean.ListBean> allChannelList) {
        Intent intent = new Intent(context, DeviceChannelSettingActivity.class);
        intent.putExtra("device_channel_description", description);
        intent.putExtra("idRtNodeValue", idRtNodeValue);
        // When faults exist, position indexes faultList directly, so it must be a valid index into
        // that list. With no faults, the defaults are 0 and an empty string.
        if (!faultList.isEmpty()) {
            intent.putExtra("device_curIntValue", faultList.get(position).getCurIntValue());
            intent.putExtra("idRtNodeValue_fault", faultList.get(position).getIdRtNodeValue());
        } else {
            intent.putExtra("device_curIntValue", 0);
            intent.putExtra("idRtNodeValue_fault", "");
        }
        Bundle bundle = new Bundle();
        // The cast requires the runtime list to implement Serializable, as ArrayList does.
        // Otherwise it throws ClassCastException before the activity starts.
        bundle.putSerializable("deviceControlList", (Serializable) allChannelList);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    //新建popwindow窗体
    private PopupWindow createWindow(final View view, final PopupWindow topWindow, int width, int height) {
        // Width and height are in dp and are converted to pixels. Opening the window dims the
        // activity to half alpha. Dismissing it restores full alpha and also dismisses topWindow,
        // so closing this window closes its parent.
        final PopupWindow popupWindow = new PopupWindow(view, DensityUtils.dip2px(context, width), DensityUtils.dip2px(context, height));
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.update();
        //设置背景透明
        changeBackGround(0.5f);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (topWindow != null) {
                    topWindow.dismiss();
                }
                changeBackGround(1f);
            }
        });
        popupWindow.showAtLocation(context.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        return popupWindow;
    }

    //设置背景透明度
    private void changeBackGround(float alpha) {
        // Alpha is applied to the whole activity window's attributes: 0.5 dims it and 1 restores
        // it.
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = alpha;
        context.getWindow().setAttributes(lp);
    }

    public List<DeviceInformationBean.DataBean.ListBean> getFaultList() {
        return faultList;
    }
}
