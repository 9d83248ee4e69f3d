/*
 * Presenter for adding and reconfiguring devices, video units and sensors. Each post or change
 * method packs its arguments into a string map and hands it to DeviceNameModel. Results come back
 * through succeed, failed or error and are forwarded unchanged to the view. The constructor wires
 * the three together by registering this presenter on both the model and the view. The two dialog
 * methods show a DialogLayout in a centred PopupWindow and dim the activity while it is open. On a
 * button press they restore full opacity, post EventBus events for other screens to act on, and
 * finish the activity.
 */
package com.fenmetia.jozen.thenewdemo.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.fenmetia.jozen.thenewdemo.Event.FinishActivity;
import com.fenmetia.jozen.thenewdemo.Event.FinishBindVideoActivity;
import com.fenmetia.jozen.thenewdemo.Event.FinishScan;
import com.fenmetia.jozen.thenewdemo.Event.RefreshDeviceList;
import com.fenmetia.jozen.thenewdemo.R;
import com.fenmetia.jozen.thenewdemo.Utils.DensityUtils;
import com.fenmetia.jozen.thenewdemo.activity.AfterLoginActivity;
import com.fenmetia.jozen.thenewdemo.contract.DeviceNameContract;
import com.fenmetia.jozen.thenewdemo.model.DeviceNameModel;
import com.fenmetia.jozen.thenewdemo.theUi.DialogLayout;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 添加设备的Presenter层
 */

public class DeviceNamePresenter<T> implements DeviceNameContract.Presenter<T>{
    private DeviceNameContract.View view;
    private DeviceNameModel model;
    private Context context;
    /**
     * The model gets the same context, and both the model and the view receive this presenter
     * before any request can be made, so results have somewhere to return to.
     */
    public DeviceNamePresenter(DeviceNameContract.View view, Context context){
        this.view=view;
        this.context=context;
        model=new DeviceNameModel(context);
        model.setPresenter(this);
        view.setPresenter(this);
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unsubscribe() {

    }

    /**
     * The generic T is passed straight through, so the view gets the raw result object and must
     * cast it to the bean type of the request it made.
     */
    @Override
    public void succeed(T result) {
        view.succeed(result);
    }

    @Override
    public void failed(T result) {
        view.failed(result);
    }

    @Override
    public void error(Throwable result) {
        view.error(result);
    }

    @Override
    public void showErrorDialog(final Activity activity, final boolean isFromRegister,final int flag,String msg) {
        // Wrapped in runOnUiThread so callers may be on any thread; building and showing the popup
        // has to happen on the UI thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                DialogLayout dialogLayout = new DialogLayout(context);
                // The register flow labels confirm as going to the home page; otherwise confirm
                // only acknowledges. Both offer a retry button, and msg fills the text line.
                if (isFromRegister){
                    dialogLayout.setImage(R.drawable.fail).setConfirmText("进入首页").setOtherText("重新添加").setConfirmBackGround().setTv_one(msg);
                } else {
                    dialogLayout.setImage(R.drawable.fail).setConfirmText("确认").setOtherText("重新添加").setConfirmBackGround().setTv_one(msg);
                }
                // createWindow already shows the popup, so the dimming is applied once it is on
                // screen.
                final PopupWindow popupWindow = createWindow(dialogLayout,activity);
                backgroundAlpha(0.5f,activity);
                dialogLayout.setConfirmListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The dismiss listener set in createWindow also restores alpha to 1.0, so
                        // the explicit reset just repeats it.
                        popupWindow.dismiss();
                        backgroundAlpha(1.0f,activity);
                        // From registration, AfterLoginActivity is started before this activity
                        // finishes; otherwise FinishActivity is posted along with FinishScan so
                        // its subscribers can close too.
                        if (isFromRegister){
                            Intent toHome_One = new Intent(activity,AfterLoginActivity.class);
                            activity.startActivity(toHome_One);
                            EventBus.getDefault().post(new FinishScan());
                            activity.finish();
                        } else {
                            EventBus.getDefault().post(new FinishScan());
                            EventBus.getDefault().post(new FinishActivity());
                            activity.finish();
                        }
                    }
                }).setOtherListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popupWindow.dismiss();
                        backgroundAlpha(1.0f,activity);
                        // flag selects the retry cleanup: 0 only finishes this activity, while 1
                        // and 2 also post FinishBindVideoActivity. Any other value just dismisses
                        // the popup and leaves the activity open.
                        if (flag==0){
                            activity.finish();
                        } else if (flag==1){
                            EventBus.getDefault().post(new FinishBindVideoActivity());
                            activity.finish();
                        } else if (flag == 2){
                            EventBus.getDefault().post(new FinishBindVideoActivity());
                            activity.finish();
                        }
                    }
                });

            }
        });
    }

    @Override
    public void showSuccessDialog(final Activity activity, final boolean isFromRegister,final boolean isFromVideo,String msg) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                DialogLayout dialogLayout = new DialogLayout(context);
                // Both branches show the same fixed success text; only the confirm label differs.
                if (isFromRegister) {
                    dialogLayout.setImage(R.drawable.success).setConfirmText("进入首页").setOtherText("继续添加").setConfirmBackGround().setTv_one("设备已添加到您的设备列表中\n您可以在设备列表中进行查看编辑");
                } else {
                    dialogLayout.setImage(R.drawable.success).setConfirmText("添加完成").setOtherText("继续添加").setConfirmBackGround().setTv_one("设备已添加到您的设备列表中\n您可以在设备列表中进行查看编辑");
                }
                final PopupWindow popupWindow = createWindow(dialogLayout,activity);
                backgroundAlpha(0.5f,activity);
                dialogLayout.setConfirmListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        backgroundAlpha(1.0f,activity);
                        popupWindow.dismiss();
                        // Outside registration, RefreshDeviceList(0) is posted before FinishScan
                        // and FinishBindVideoActivity, so device list subscribers reload while the
                        // add screens close.
                        if (isFromRegister){
                            Intent toHome_One = new Intent(activity,AfterLoginActivity.class);
                            activity.startActivity(toHome_One);
                            EventBus.getDefault().post(new FinishScan());
                            activity.finish();

                        } else {
                            EventBus.getDefault().post(new RefreshDeviceList(0));
                            EventBus.getDefault().post(new FinishScan());
                            EventBus.getDefault().post(new FinishBindVideoActivity());
                            activity.finish();

                        }

                    }
                }).setOtherListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Continue adding always posts a refresh first. isFromVideo only decides
                        // whether FinishBindVideoActivity is posted as well before finishing.
                        EventBus.getDefault().post(new RefreshDeviceList(0));
                        backgroundAlpha(1.0f,activity);
                        popupWindow.dismiss();
                        if (isFromVideo){
                            EventBus.getDefault().post(new FinishBindVideoActivity());
                            activity.finish();
                        } else {
                            activity.finish();
                        }

                    }
                });


            }
        });
    }

    /**
     * The size is 230 by 300 dp converted to pixels. The popup is neither focusable nor outside
     * touchable, so touches outside it do not close it. It is shown immediately, centred on the
     * decor view.
     */
    private PopupWindow createWindow(View view,final Activity activity) {
        PopupWindow mPopWindow = new PopupWindow(view, DensityUtils.dip2px(context,230),DensityUtils.dip2px(context,300));
        mPopWindow.setFocusable(false);
        mPopWindow.setOutsideTouchable(false);
        mPopWindow.update();
        mPopWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        // However the popup is closed, alpha returns to 1.0, so the activity is undimmed
        // afterwards.
        mPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1.0f,activity);
            }
        });
        return mPopWindow;
    }

    /**
     * Keys are fixed strings, for example sn goes under serialno. Values pass through as given,
     * nulls included, since HashMap accepts null values.
     */
    @Override
    public void postBindDevice(String userId, String sn, String vfcode, String token, String defdesc) {
        Map<String,String> body = new HashMap<String, String>();
        body.put("userId",userId);
        body.put("serialno",sn);
        body.put("vfcode",vfcode);
        body.put("token",token);
        body.put("defdesc",defdesc);
        model.postBindDevice(body);
    }

    @Override
    public void postBindVideo(String videodesc, String vfcode, String token, String userId,String SlaveSerialno,String vfCode,String defDesc) {
        Map<String,String> body = new HashMap<String, String>();
        body.put("videodesc",videodesc);
        body.put("key",vfcode);
        body.put("token",token);
        body.put("userId",userId);
        body.put("videoserialno",SlaveSerialno);
        body.put("serialno",vfCode);
        body.put("vfcode",defDesc);
        model.postBindVideo(body);
    }

    /**
     * The old and new video serial numbers travel in the same body, next to the key argument.
     */
    @Override
    public void changeVideoConfig(String token, String userId, String oldVideoSerialno, String vfCode, String videoSerialno, String videoDesc,String serialno,String key) {
        Map<String, String> body = new HashMap<>();
        body.put("token", token);
        body.put("userId", userId);
        body.put("oldVideoSerialno", oldVideoSerialno);
        body.put("vfcode", vfCode);
        body.put("videoserialno", videoSerialno);
        body.put("videodesc",videoDesc );
        body.put("serialno", serialno);
        body.put("key",key);
        model.changeVideoConfig(body);
    }

    /**
     * The old device serial number sits beside the new serialno in one request body.
     */
    @Override
    public void changeDeviceConfig(String token, String userId, String vfCode, String oldDeviceSerialno, String defDesc, String serialno) {
        Map<String,String> body = new HashMap<>();
        body.put("token",token);
        body.put("userId",userId);
        body.put("vfcode",vfCode);
        body.put("oldDeviceSerialno",oldDeviceSerialno);
        body.put("defdesc",defDesc);
        body.put("serialno",serialno);
        model.changeDeviceConfig(body);
    }

    /**
     * The SlaveSerialno key keeps its capital S. Keys are case sensitive, so the model sees it
     * exactly this way.
     */
    @Override
    public void postBindSensor(String slaveSerialno, String token, String userId, String serialno, String vfcode,String defDesc) {
        Map<String, String> body = new HashMap<>();
        body.put("token", token);
        body.put("userId", userId);
        body.put("SlaveSerialno", slaveSerialno);
        body.put("vfcode", vfcode);
        body.put("serialno", serialno);
        body.put("defdesc", defDesc);
        model.postBindSensor(body);
    }

    /**
     * Same body as postBindSensor, plus oldSlaveSerialno for the sensor being replaced.
     */
    @Override
    public void changeSensorConfig(String slaveSerialno, String token, String userId, String oldSlaveSerialno, String vfCode, String serialno, String defDesc) {
        Map<String, String> body = new HashMap<>();
        body.put("token", token);
        body.put("userId", userId);
        body.put("SlaveSerialno", slaveSerialno);
        body.put("serialno", serialno);
        body.put("defdesc", defDesc);
        body.put("oldSlaveSerialno", oldSlaveSerialno);
        body.put("vfcode", vfCode);

        model.changeSensorConfig(body);
    }

    /**
     * Dims or restores the whole activity window: 0.5 while a dialog shows, 1.0 after. Editing lp
     * alone does not change the window; setAttributes applies it.
     */
    public void backgroundAlpha(float bgAlpha,Activity activity)
    {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        activity.getWindow().setAttributes(lp);
    }



}
