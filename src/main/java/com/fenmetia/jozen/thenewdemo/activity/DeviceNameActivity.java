/*
 * Lets the user name a device, camera or sensor that was just scanned or is being replaced, then
 * sends the matching bind or change request and reacts to its result. The DeviceNamePresenter
 * built in onCreate hands itself back through setPresenter, so the presenter field is set before
 * init wires up any click. Intent extras read in init drive two things. The second character of
 * where_page_from picks the icon and hint, and the whole value, compared against Flags constants,
 * picks the request sent on confirm. Results arrive at succeed, failed and error, which branch on
 * the bean's runtime type: bind results open presenter dialogs, while change results show a toast,
 * post EventBus events and close the screen.
 */
package com.fenmetia.jozen.thenewdemo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.lifecycle.Lifecycle;

import com.fenmetia.jozen.thenewdemo.Base.BaseActivity;
import com.fenmetia.jozen.thenewdemo.Config.Flags;
import com.fenmetia.jozen.thenewdemo.Event.FinishScan;
import com.fenmetia.jozen.thenewdemo.Event.RefreshDeviceList;
import com.fenmetia.jozen.thenewdemo.R;
import com.fenmetia.jozen.thenewdemo.Utils.CLog;
import com.fenmetia.jozen.thenewdemo.activity.hichip.http.VideoByHiChipRequester;
import com.fenmetia.jozen.thenewdemo.contract.DeviceNameContract;
import com.fenmetia.jozen.thenewdemo.javaBean.ChangeDeviceConfigBean;
import com.fenmetia.jozen.thenewdemo.javaBean.ChangeSensorConfigBean;
import com.fenmetia.jozen.thenewdemo.javaBean.ChangeVideoConfigBean;
import com.fenmetia.jozen.thenewdemo.javaBean.PostBindDeviceBean;
import com.fenmetia.jozen.thenewdemo.javaBean.PostBindSensorBean;
import com.fenmetia.jozen.thenewdemo.javaBean.PostBindVideoBean;
import com.fenmetia.jozen.thenewdemo.presenter.DeviceNamePresenter;
import com.fenmetia.jozen.thenewdemo.theUi.TitleLayout;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;

/**
 * 设备命名，完成绑定信息绑定业务逻辑
 */
public class DeviceNameActivity<T> extends BaseActivity implements View.OnClickListener,
        DeviceNameContract.View<T> {

    /**
     * Null until setPresenter runs; every confirm branch except the direct camera request calls
     * through it.
     */
    private DeviceNameContract.Presenter presenter;

    private TitleLayout tl_title;
    private Button bt_confirm;
    private EditText et_device_name;
    private ImageView iv_device;

    /**
     * Passed unchanged as the second argument to every showSuccessDialog and showErrorDialog call.
     */
    private boolean isFromRegister = false;
    /**
     * Used two ways: its second character selects the icon and hint in init, and its full value
     * selects the request in onClick.
     */
    private String where_page_from;
    private String oldVideoSerialNo = "";//原视频序列号
    private String oldSensorSerialNo = "";//原传感器序列号
    private String vfcode = "";//二维码
    private String videoserialno = "";
    private String deviceSn = "";//扫描后的
    private String sensorSn = "";
    private String oldDeviceSn = "";
    private String videoKey = "";

    /**
     * Chooses between VideoByHiChipRequester and presenter.postBindVideo when a camera is bound
     * after a scan.
     */
    private boolean mIsHiChipVideo;//是否是海信的摄像头

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_name);

        // presenter 通过 setPresenter 回传
        new DeviceNamePresenter<>(this, this);
        // Runs after the presenter has been constructed, so listeners registered here can reach
        // it.
        init();
    }

    /**
     * 初始化
     */
    private void init() {
        //从intent获取数据
        Intent intent = getIntent();
        isFromRegister = intent.getBooleanExtra("isFromRegister", false);
        where_page_from = intent.getStringExtra("where_page_from");
        // getStringExtra returns null for an absent key, so a missing extra replaces the field's
        // "" initial value with null.
        oldVideoSerialNo = intent.getStringExtra("oldVideoSerialno");
        oldSensorSerialNo = intent.getStringExtra("oldVideoSerialno");
        vfcode = intent.getStringExtra("vf_code");
        videoserialno = intent.getStringExtra("videoserialno");
        deviceSn = intent.getStringExtra("device_sn");
        sensorSn = intent.getStringExtra("sensor_sn");
        oldDeviceSn = intent.getStringExtra("oldDeviceSerialno");
        videoKey = intent.getStringExtra("video_key");

        // Defaults to false when the extra is absent, which sends camera binds through the
        // presenter.
        mIsHiChipVideo = intent.getBooleanExtra("is_hai_ship_video", false);//是否是海信的摄像头

        //findViewById
        tl_title = findViewById(R.id.tl_tile);
        bt_confirm = findViewById(R.id.bt_confirm);
        iv_device = findViewById(R.id.iv_device);
        et_device_name = findViewById(R.id.et_device_name);
        // Default hint, kept when the kind check below matches nothing.
        et_device_name.setHint("控制模块主机");

        //初始化内容
        tl_title.setTitle("修改名称");
        tl_title.setLeftImageResource(R.drawable.back);
        tl_title.setLeftButtonListener(this);
        tl_title.setRightVisible(View.GONE);

        //设置监听器
        bt_confirm.setOnClickListener(this);

        // where_page_from must hold at least two characters for substring(1, 2). That character,
        // at index 1, chooses the kind: '1' device, '2' camera, '3' sensor. Any other character
        // leaves the layout's image and the default hint.
        if (TextUtils.equals(where_page_from.substring(1, 2), "2")) {
            //若是摄像头
            iv_device.setImageResource(R.drawable.camera_large);
            et_device_name.setHint("摄像头");
        } else if (TextUtils.equals(where_page_from.substring(1, 2), "1")) {
            //若是设备
            iv_device.setImageResource(R.drawable.master_large);
            et_device_name.setHint("控制模块主机");
        } else if (TextUtils.equals(where_page_from.substring(1, 2), "3")) {
            //若是传感器
            iv_device.setImageResource(R.drawable.sensor);
            et_device_name.setHint("传感器模块");
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Back action, which closes the screen without sending any request.
            case R.id.tv_left:
                finish();
                break;
            case R.id.bt_confirm: {
                //判断输入框是否为空
                if (TextUtils.isEmpty(et_device_name.getText().toString())) {
                    showToast("设备名不能为空");
                } else {
                    //成功则进行绑定
                    hideSoftKeyboard();
                    //绑定设备
                    if (TextUtils.equals(where_page_from, Flags.SCAN_ADD_DEVICE)) {
                        // replaceAll("[\r\n]", "") removes every carriage return and line feed, so
                        // "Hall\nway" is sent as "Hallway".
                        presenter.postBindDevice(getPhoneNumber(), deviceSn, vfcode,
                                getToken(), et_device_name.getText().toString().replaceAll("[\r\n]", ""));
                    } else if (TextUtils.equals(where_page_from, Flags.SCAN_ADD_VIDEO)) {
                        // Computed once because both camera paths below need the same name, token
                        // and phone.
                        String deviceName = et_device_name.getText().toString().replaceAll("[\r\n]", "");
                        String token = getToken();
                        String phone = getPhoneNumber();

                        if (mIsHiChipVideo) {
                            // This path skips the presenter. subscribeOn moves the request to the
                            // io scheduler wherever it appears in the chain, and observeOn
                            // delivers results on the main thread. AutoDispose disposes the
                            // subscription at ON_DESTROY, so callbacks do not reach a destroyed
                            // activity.
                            VideoByHiChipRequester.bindVideoHaixin(phone, token, deviceSn, videoserialno, deviceName)
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribeOn(Schedulers.io())
                                    .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(
                                            DeviceNameActivity.this, Lifecycle.Event.ON_DESTROY
                                    )))
                                    .subscribe(new Consumer<PostBindVideoBean>() {
                                        @Override
                                        public void accept(PostBindVideoBean postBindVideoBean) throws Exception {

                                            // The unchecked cast to T routes the bean through the
                                            // same succeed dispatch as presenter results. There it
                                            // takes the PostBindVideoBean branch, which passes
                                            // true to showSuccessDialog.
                                            succeed((T) postBindVideoBean);
                                        }
                                    }, new Consumer<Throwable>() {
                                        @Override
                                        public void accept(Throwable throwable) throws Exception {

                                            // Failures of the direct camera request are only
                                            // logged through error; no dialog is shown.
                                            error(throwable);
                                        }
                                    });
                        } else {
                            // Each presenter method takes its own argument order; here the name
                            // comes first and vfcode last.
                            presenter.postBindVideo(deviceName, videoKey, token, phone, videoserialno, deviceSn, vfcode);
                        }
                    } else if (TextUtils.equals(where_page_from, Flags.SCAN_ADD_SENSOR)) {
                        //发送绑定id
                        presenter.postBindSensor(sensorSn, getToken(), getPhoneNumber(), deviceSn, vfcode,
                                et_device_name.getText().toString().replaceAll("[\r\n]", ""));
                    } else if (TextUtils.equals(where_page_from, Flags.CONFIG_CHANGE_DEVICE)) {
                        //发送修改设备请求
                        presenter.changeDeviceConfig(getToken(), getPhoneNumber(), vfcode, oldDeviceSn,
                                et_device_name.getText().toString().replaceAll("[\r\n]", ""), deviceSn);
                    } else if (TextUtils.equals(where_page_from, Flags.CONFIG_CHANGE_VIDEO)) {
                        //发送修改摄像头请求
                        presenter.changeVideoConfig(getToken(),
                                getPhoneNumber(), oldVideoSerialNo, vfcode, videoserialno,
                                et_device_name.getText().toString().replaceAll("[\r\n]", ""), deviceSn, videoKey);
                    } else if (TextUtils.equals(where_page_from, Flags.CONFIG_CHANGE_SENSOR)) {
                        //发送修改传感器请求
                        presenter.changeSensorConfig(sensorSn, getToken(), getPhoneNumber(), oldSensorSerialNo, vfcode, deviceSn,
                                et_device_name.getText().toString());
                    }
                }
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void succeed(T data) {
        // Bind results go to presenter.showSuccessDialog. The third argument is true only for
        // camera binds. The message comes from the nested data object when present and from the
        // bean's own msg otherwise.
        if (data instanceof PostBindDeviceBean) {
            PostBindDeviceBean postBindDeviceBean = (PostBindDeviceBean) data;
            if (postBindDeviceBean.getData() != null) {
                presenter.showSuccessDialog(DeviceNameActivity.this, isFromRegister, false,
                        postBindDeviceBean.getData().getMsg());
            } else {
                String msg = ((PostBindDeviceBean) data).getMsg();
                presenter.showSuccessDialog(DeviceNameActivity.this, isFromRegister, false, msg);
            }
        } else if (data instanceof PostBindVideoBean) {
            PostBindVideoBean postBindVideoBean = (PostBindVideoBean) data;
            if (postBindVideoBean.getData() != null) {
                presenter.showSuccessDialog(DeviceNameActivity.this, isFromRegister, true,
                        postBindVideoBean.getData().getMsg());
            } else {
                String msg = ((PostBindVideoBean) data).getMsg();
                presenter.showSuccessDialog(DeviceNameActivity.this, isFromRegister, true, msg);
            }
        } else if (data instanceof PostBindSensorBean) {
            PostBindSensorBean postBindSensorBean = (PostBindSensorBean) data;
            // For sensor binds and all three change results, the message is read only from the
            // nested data object.
            String msg = postBindSensorBean.getData().getMsg();
            presenter.showSuccessDialog(DeviceNameActivity.this, isFromRegister, false, msg);
        } else if (data instanceof ChangeVideoConfigBean) {
            ChangeVideoConfigBean changeVideoConfigBean = (ChangeVideoConfigBean) data;
            String msg = changeVideoConfigBean.getData().getMsg();
            showToast(msg);
            // Each change branch posts FinishScan, then RefreshDeviceList with 2 for a camera, 0
            // for a device or 3 for a sensor, and then closes this screen.
            EventBus.getDefault().post(new FinishScan());
            EventBus.getDefault().post(new RefreshDeviceList(2));
            finish();
        } else if (data instanceof ChangeDeviceConfigBean) {
            ChangeDeviceConfigBean changeDeviceConfigBean = (ChangeDeviceConfigBean) data;
            String msg = changeDeviceConfigBean.getData().getMsg();
            showToast(msg);
            EventBus.getDefault().post(new FinishScan());
            EventBus.getDefault().post(new RefreshDeviceList(0));
            finish();
        } else if (data instanceof ChangeSensorConfigBean) {
            ChangeSensorConfigBean changeSensorConfigBean = (ChangeSensorConfigBean) data;
            String msg = changeSensorConfigBean.getData().getMsg();
            showToast(msg);
            EventBus.getDefault().post(new FinishScan());
            EventBus.getDefault().post(new RefreshDeviceList(3));
            finish();
        }
    }

    @Override
    public void failed(T data) {
        // Mirrors succeed. Bind failures go to presenter.showErrorDialog with 0 for a device, 1
        // for a camera or 2 for a sensor. Every branch falls back to the bean's top-level msg when
        // data is null.
        if (data instanceof PostBindDeviceBean) {
            PostBindDeviceBean postBindDeviceBean = (PostBindDeviceBean) data;
            if (postBindDeviceBean.getData() != null) {
                presenter.showErrorDialog(DeviceNameActivity.this, isFromRegister, 0,
                        postBindDeviceBean.getData().getMsg());
            } else {
                String msg = ((PostBindDeviceBean) data).getMsg();
                presenter.showErrorDialog(DeviceNameActivity.this, isFromRegister, 0, msg);
            }
        } else if (data instanceof PostBindVideoBean) {
            PostBindVideoBean postBindVideoBean = (PostBindVideoBean) data;
            if (postBindVideoBean.getData() != null) {
                presenter.showErrorDialog(DeviceNameActivity.this, isFromRegister, 1,
                        postBindVideoBean.getData().getMsg());
            } else {
                String msg = ((PostBindVideoBean) data).getMsg();
                presenter.showErrorDialog(DeviceNameActivity.this, isFromRegister, 1, msg);
            }
        } else if (data instanceof PostBindSensorBean) {
            PostBindSensorBean postBindSensorBean = (PostBindSensorBean) data;
            String msg = postBindSensorBean.getData() != null ? postBindSensorBean.getData().getMsg() : postBindSensorBean.getMsg();
            presenter.showErrorDialog(DeviceNameActivity.this, isFromRegister, 2, msg);
        } else if (data instanceof ChangeVideoConfigBean) {
            ChangeVideoConfigBean changeVideoConfigBean = (ChangeVideoConfigBean) data;
            String msg = changeVideoConfigBean.getData() != null ? changeVideoConfigBean.getData().getMsg() : changeVideoConfigBean.getMsg();
            // Change failures only show a toast and leave the screen open, so the user can edit
            // the name and confirm again.
            showToast(msg);
        } else if (data instanceof ChangeDeviceConfigBean) {
            ChangeDeviceConfigBean changeDeviceConfigBean = (ChangeDeviceConfigBean) data;
            String msg = changeDeviceConfigBean.getData() != null ? changeDeviceConfigBean.getData().getMsg() : changeDeviceConfigBean.getMsg();
            showToast(msg);
        } else if (data instanceof ChangeSensorConfigBean) {
            ChangeSensorConfigBean changeSensorConfigBean = (ChangeSensorConfigBean) data;
            String msg = changeSensorConfigBean.getData() != null ? changeSensorConfigBean.getData().getMsg() : changeSensorConfigBean.getMsg();
            showToast(msg);
        }
    }

    @Override
    public void error(Throwable throwable) {
        // Logs the throwable's message under this class's name and shows nothing to the user.
        CLog.e(getClass().getName(), "绑定设备请求失败：" + throwable.getMessage() );
    }

    @Override
    public void setPresenter(DeviceNameContract.Presenter presenter) {
        // Called back by the DeviceNamePresenter constructed in onCreate.
        this.presenter = presenter;
    }
}
