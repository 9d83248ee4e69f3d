/*
 * Runs continuous QR scanning and routes each decoded code to the next screen. In barcodeResult,
 * text containing serialno is parsed as host or sensor JSON, text accepted by HiTools.handUid or
 * containing vediosn is treated as a video device, and anything else raises a failure popup. Each
 * kind of code leads to either the naming screen or the binding screen, with extras taken from the
 * launching intent. The caller's flags choose between replacing a part and adding one, and the
 * config flags reject codes for the wrong kind of part. The scanner is paused on every result and
 * resumed once that result has been handled.
 */
package com.fenmetia.jozen.thenewdemo.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.fenmetia.jozen.thenewdemo.Base.BaseActivity;
import com.fenmetia.jozen.thenewdemo.Config.Flags;
import com.fenmetia.jozen.thenewdemo.Event.FinishScan;
import com.fenmetia.jozen.thenewdemo.R;
import com.fenmetia.jozen.thenewdemo.Utils.CLog;
import com.fenmetia.jozen.thenewdemo.Utils.DensityUtils;
import com.fenmetia.jozen.thenewdemo.Utils.SharedPreferenceUtil;
import com.fenmetia.jozen.thenewdemo.activity.hichip.util.HiTools;
import com.fenmetia.jozen.thenewdemo.javaBean.BindDeviceBean;
import com.fenmetia.jozen.thenewdemo.javaBean.BindVideoBean;
import com.fenmetia.jozen.thenewdemo.theUi.DialogLayout;
import com.fenmetia.jozen.thenewdemo.theUi.TitleLayout;
import com.google.gson.Gson;
import com.google.zxing.ResultPoint;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.BarcodeView;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ScanQRCodeActivity extends BaseActivity implements View.OnClickListener,BarcodeCallback {

    private TitleLayout tl_title;
    private BarcodeView bv_barcode;
    /**
     * Mirrors whether the torch is lit, so each tap on the flash row flips it and keeps the label
     * and icon in step; onDestroy turns the torch off whatever this holds.
     */
    private boolean isOn = false;
    private LinearLayout ll_flash;
    private TextView tv_skip,tv_flash;
    private ImageView iv_flash;
    /**
     * These defaults are replaced in onCreate by intent extras, which are null when the caller
     * omits them; later checks use TextUtils.isEmpty, which treats null and empty alike.
     */
    private String thePhoneNumber = "";
    private String thePassword = "";
    private String oldVideoSerialNo = "";
    private String oldSensorSeriaNo = "";
    private String deviceSn = "";
    private String videoKey = "";
    /**
     * Set by the launching screen. isFromRegister shows the skip link and blocks back, while each
     * config flag rejects code types that do not match the part being changed.
     */
    private boolean isFromRegister,isFromVideoConfig,isFromDeviceConfig,isFromSensorConfig;

    /**
     * Request code that ties the camera request in onCreate to onRequestPermissionsResult.
     */
    private static int MY_PERMISSIONS_REQUEST_CAMERA = 101;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CLog.e(getClass().getName(),"onCreate");
        setContentView(R.layout.activity_scan_qrcode);
        // Runtime camera permission exists only from Android 6.0; below that the manifest grant
        // suffices, so no request is made.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                    != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.CAMERA},
                        MY_PERMISSIONS_REQUEST_CAMERA);
            }
        }
        Intent intent = getIntent();
        // The phone number and password are read only so initIntent can forward them when the user
        // skips.
        thePhoneNumber = SharedPreferenceUtil.getInstance().getString("thePhoneNumber",this);
        thePassword = SharedPreferenceUtil.getInstance().getSecret("password",this);
        oldVideoSerialNo = intent.getStringExtra("oldVideoSerialno");
        oldSensorSeriaNo = intent.getStringExtra("oldVideoSerialno");
        isFromRegister = intent.getBooleanExtra("isFromRegister",false);
        isFromVideoConfig = intent.getBooleanExtra("isFromVideoConfig",false);
        isFromDeviceConfig = intent.getBooleanExtra("isFromDeviceConfig",false);
        isFromSensorConfig = intent.getBooleanExtra("isFromSensorConfig",false);
        deviceSn = intent.getStringExtra("device_sn");
        videoKey = intent.getStringExtra("video_key");
        CLog.e(getClass().getName(),thePhoneNumber);
        initView();
    }

    private void initView(){
        tl_title = findViewById(R.id.tl_title);
        bv_barcode = findViewById(R.id.bv_barcode);
        ll_flash = findViewById(R.id.ll_flash);
        tv_skip = findViewById(R.id.tv_skip);
        tv_flash = findViewById(R.id.tv_flash);
        iv_flash = findViewById(R.id.iv_flash);
        tl_title.setLeftImageResource(R.drawable.back);
        tl_title.setLeftButtonListener(this);
        tl_title.setRightVisible(View.GONE);
        tl_title.setTitle("添加设备");
        ll_flash.setOnClickListener(this);
        tv_skip.setOnClickListener(this);
        // Continuous decoding calls barcodeResult for every code read, not just the first, which
        // is why barcodeResult pauses the view itself.
        bv_barcode.decodeContinuous(this);
        if (isFromRegister){
            tv_skip.setVisibility(View.VISIBLE);
            tl_title.setLeftVisible(View.GONE);
            CLog.e(getClass().getName(),"我从注册来");
        }else{
            tv_skip.setVisibility(View.GONE);
            tl_title.setLeftVisible(View.VISIBLE);
            CLog.e(getClass().getName(),"我不从注册来");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The preview is started and stopped with the activity's foreground lifecycle, so the
        // camera is not held while the screen is hidden.
        bv_barcode.resume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        bv_barcode.pause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        bv_barcode.setTorch(false);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            // When launched from registration the back key is consumed and ignored, so the user
            // leaves only by skipping or scanning. Otherwise the barcode view gets the key first
            // and the activity handles it if the view does not. The ternary binds looser than ||,
            // so the whole OR forms the false branch.
            return isFromRegister?true:bv_barcode.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
        }
        return bv_barcode.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_flash:
                if (isOn) {
                    bv_barcode.setTorch(false);
                    tv_flash.setText("轻触开启");
                    iv_flash.setImageResource(R.drawable.flash_light_off);
                    isOn = false;
                } else {
                    bv_barcode.setTorch(true);
                    tv_flash.setText("轻触关闭");
                    iv_flash.setImageResource(R.drawable.flash_light_on);
                    isOn = true;
                }
                break;
            case R.id.tv_skip:
                // Skip opens the logged-in home screen with the saved credentials and drops this
                // screen from the back stack.
                startActivity(initIntent());
                finish();
                break;
            default:
        }
    }

    @Override
    public void barcodeResult(BarcodeResult result) {
        // Pausing first stops further callbacks while this one is handled. Every branch below
        // resumes the view; the unknown-code branch does so only when its popup is dismissed.
        bv_barcode.pause();
        DialogLayout dialogLayout;
        dialogLayout = new DialogLayout(ScanQRCodeActivity.this);
        CLog.e(getClass().getName(), result.getText());
        // Text containing serialno is parsed as host or sensor JSON. Other text is tried as a
        // video device uid, then as video JSON, and is rejected if neither matches.
        if (result.getText().contains("serialno")) {
            if (isFromVideoConfig) {
                //从修改视频跳过来
                showToast("请扫描视频二维码");
                bv_barcode.resume();
            } else {
                Gson gson = new Gson();
                BindDeviceBean bindDeviceBean;
                int serialType;
                try {
                    bindDeviceBean = gson.fromJson(result.getText(), BindDeviceBean.class);
                    // The first four serial characters are read as hex: 03E9 gives 1001 and is
                    // treated as a sensor, while 03E8 gives 1000 and is treated as a host.
                    // Malformed JSON, a missing serial, fewer than four characters or non-hex
                    // digits all throw RuntimeException subclasses and end in the
                    // unrecognised-device toast.
                    serialType = Integer.parseInt(bindDeviceBean.getSerialno().substring(0, 4), 16);
                } catch (RuntimeException e) {
                    showToast("无法识别设备");
                    bv_barcode.resume();
                    return;
                }
                if (serialType > 1000) {
                    //传感器
                    if (isFromDeviceConfig){
                        showToast("请扫描主机二维码");
                        bv_barcode.resume();
                        return;
                    }else {
                        // A non-empty old sensor serial means an existing sensor is being
                        // replaced, so the new serial goes to the naming screen with the old one
                        // and the host serial; otherwise a new sensor starts the binding flow.
                        if (!TextUtils.isEmpty(oldSensorSeriaNo)) {
                            //从传感器修改过来的
                            Intent intent = new Intent(ScanQRCodeActivity.this, DeviceNameActivity.class);
                            intent.putExtra("isFromRegister",isFromRegister);
                            intent.putExtra("where_page_from", Flags.CONFIG_CHANGE_SENSOR);
                            intent.putExtra("oldVideoSerialno", oldSensorSeriaNo);
                            intent.putExtra("sensor_sn", bindDeviceBean.getSerialno());
                            intent.putExtra("vf_code", bindDeviceBean.getVfcode());
                            intent.putExtra("device_sn",deviceSn);
                            startActivity(intent);
                        } else {
                            //配置新传感器
                            Intent intent = new Intent(ScanQRCodeActivity.this, DeviceBindVideoActivity.class);
                            intent.putExtra("isFromRegister",isFromRegister);
                            intent.putExtra("where_page_from", Flags.SCAN_ADD_SENSOR);
                            intent.putExtra("sensor_sn", bindDeviceBean.getSerialno());
                            intent.putExtra("vf_code", bindDeviceBean.getVfcode());
                            startActivity(intent);
                        }
                    }
                } else {
                    //主机
                    if (isFromSensorConfig){
                        showToast("请扫描传感器二维码");
                        bv_barcode.resume();
                        return;
                    }else {
                        Intent intent = new Intent(ScanQRCodeActivity.this, DeviceNameActivity.class);
                        // If the caller supplied a host serial, the scan replaces that host,
                        // passing the old serial as oldDeviceSerialno and the new one as
                        // device_sn; without it the host is added.
                        if (!TextUtils.isEmpty(deviceSn)) {
                            intent.putExtra("where_page_from", Flags.CONFIG_CHANGE_DEVICE);
                            intent.putExtra("isFromRegister",isFromRegister);
                            intent.putExtra("oldDeviceSerialno", deviceSn);
                            intent.putExtra("device_sn", bindDeviceBean.getSerialno());
                            intent.putExtra("vf_code", bindDeviceBean.getVfcode());
                            startActivity(intent);
                        } else {
                            intent.putExtra("where_page_from", Flags.SCAN_ADD_DEVICE);
                            intent.putExtra("isFromRegister",isFromRegister);
                            intent.putExtra("device_sn", bindDeviceBean.getSerialno());
                            intent.putExtra("vf_code", bindDeviceBean.getVfcode());
                            startActivity(intent);
                        }
                    }
                }
                // Reached after the next screen has been started, so the scanner is running again
                // when the user comes back here.
                bv_barcode.resume();
            }
        } else {
           // A non-null result from HiTools.handUid picks this branch. The raw scanned text, not
           // the returned uid, is forwarded as the video serial, with an empty verification code.
           String uid = HiTools.handUid(result.getText());
           if (uid != null){
               //是海思设备
               if (isFromDeviceConfig){
                   showToast("请扫描主机二维码");
                   bv_barcode.resume();
               }else if (isFromSensorConfig){
                   showToast("请扫描传感器二维码");
                   bv_barcode.resume();
               }else {
                   String TUTK = result.getText();
                   Intent intent;
                   // Replacing an existing video carries over its old serial, key and host serial;
                   // a new video goes to binding with an empty key.
                   if (!TextUtils.isEmpty(oldVideoSerialNo)) {
                       intent = new Intent(ScanQRCodeActivity.this, DeviceNameActivity.class);
                       intent.putExtra("where_page_from", Flags.CONFIG_CHANGE_VIDEO);
                       intent.putExtra("oldVideoSerialno", oldVideoSerialNo);
                       intent.putExtra("video_key",videoKey);
                       intent.putExtra("vf_code","");
                       intent.putExtra("videoserialno", TUTK);
                       intent.putExtra("device_sn",deviceSn);
                   } else {
                       intent = new Intent(ScanQRCodeActivity.this, DeviceBindVideoActivity.class);
                       intent.putExtra("isFromRegister",isFromRegister);
                       intent.putExtra("where_page_from", Flags.SCAN_ADD_VIDEO);
                       intent.putExtra("video_key","");
                       intent.putExtra("videoserialno", TUTK);
                       intent.putExtra("vf_code","");
                   }
                   // Set on both target screens so they can tell this device family apart from
                   // JSON-coded videos.
                   intent.putExtra("is_hai_ship_video",true);
                   startActivity(intent);
                   bv_barcode.resume();
               }
           } else if (result.getText().contains("vediosn")) {
                //是视频
                if (isFromDeviceConfig){
                    showToast("请扫描主机二维码");
                    bv_barcode.resume();
                }else if (isFromSensorConfig){
                    showToast("请扫描传感器二维码");
                    bv_barcode.resume();
                }else {
                    Gson gson = new Gson();
                    BindVideoBean bindVideoBean;
                    try {
                        // A parse failure shows the same toast as for host codes and resumes
                        // scanning.
                        bindVideoBean = gson.fromJson(result.getText(), BindVideoBean.class);
                    } catch (RuntimeException e) {
                        showToast("无法识别设备");
                        bv_barcode.resume();
                        return;
                    }
                    Intent intent;
                    if (!TextUtils.isEmpty(oldVideoSerialNo)) {
                        intent = new Intent(ScanQRCodeActivity.this, DeviceNameActivity.class);
                        intent.putExtra("where_page_from", Flags.CONFIG_CHANGE_VIDEO);
                        intent.putExtra("oldVideoSerialno", oldVideoSerialNo);
                        intent.putExtra("video_key",videoKey);
                        intent.putExtra("vf_code",bindVideoBean.getVfcode());
                        intent.putExtra("videoserialno", bindVideoBean.getVediosn());
                        intent.putExtra("device_sn",deviceSn);
                    } else {
                        intent = new Intent(ScanQRCodeActivity.this, DeviceBindVideoActivity.class);
                        intent.putExtra("isFromRegister",isFromRegister);
                        intent.putExtra("where_page_from", Flags.SCAN_ADD_VIDEO);
                        // A code without a video key sends an empty string rather than null.
                        intent.putExtra("video_key",bindVideoBean.getVideoKey()!=null?bindVideoBean.getVideoKey():"");
                        intent.putExtra("videoserialno", bindVideoBean.getVediosn());
                        intent.putExtra("vf_code",bindVideoBean.getVfcode());
                    }
                    startActivity(intent);
                    bv_barcode.resume();
                }
            } else {
                //都不是
                dialogLayout.setImage(R.drawable.fail).setConfirmText("重新识别").setTv_one("无法识别设备").setOtherVisible(View.GONE);
                // The popup is 260 by 300 dp, converted to pixels for this screen's density.
                final PopupWindow popupWindow = new PopupWindow(dialogLayout, DensityUtils.dip2px(ScanQRCodeActivity.this, 260), DensityUtils.dip2px(ScanQRCodeActivity.this, 300));
                // Focusable plus outside-touchable lets a tap outside close the popup. The dismiss
                // listener resumes scanning however it closes, including through the confirm
                // button.
                popupWindow.setFocusable(true);
                popupWindow.setOutsideTouchable(true);
                popupWindow.update();
                popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        bv_barcode.resume();
                    }
                });
                popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                dialogLayout.setConfirmListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popupWindow.dismiss();
                    }
                });
            }
        }
    }

    /**
     * Builds the intent for the skip path, carrying the stored token, phone number and password to
     * the home screen.
     */
    private Intent initIntent() {
        Intent intent = new Intent(this, AfterLoginActivity.class);
        intent.putExtra("token", getToken());
        intent.putExtra("thePhoneNumber", thePhoneNumber);
        intent.putExtra("password", thePassword);
        return intent;
    }

    /**
     * Required by BarcodeCallback; candidate points are not drawn.
     */
    @Override
    public void possibleResultPoints(List<ResultPoint> resultPoints) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FinishScan finishScan) {
        finish();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == MY_PERMISSIONS_REQUEST_CAMERA) {
            // An empty result array means the request was interrupted, so nothing is reported.
            if (grantResults.length < 1) {
                return;
            }
            // A grant needs no action here; a denial only shows a toast.
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            } else {
                showToast("权限已拒绝");
            }

        }
    }

}
