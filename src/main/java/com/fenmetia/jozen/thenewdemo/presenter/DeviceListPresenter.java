/*
 * Presenter for a device list screen that handles three kinds of bound item, selected by a flag: 0
 * for device, 1 for video, 2 for sensor. Network work is delegated to a DeviceListModel created in
 * the constructor, and the succeed, failed and error methods pass outcomes straight to the view.
 * The click handlers show confirmation dialogs and act only on the confirm button. They route
 * either to a view method that starts a replacement or to the matching model request. T is the
 * result type, passed through to the view unchanged.
 */
package com.fenmetia.jozen.thenewdemo.presenter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.fenmetia.jozen.thenewdemo.R;
import com.fenmetia.jozen.thenewdemo.Utils.DensityUtils;
import com.fenmetia.jozen.thenewdemo.builder.DeviceListConfigBuilder;
import com.fenmetia.jozen.thenewdemo.contract.DeviceListContract;
import com.fenmetia.jozen.thenewdemo.model.DeviceListModel;

import java.util.Map;

public class DeviceListPresenter<T> implements DeviceListContract.Presenter<T> {

    private Activity context;
    private DeviceListContract.View mView;
    private DeviceListContract.Model model;

    public DeviceListPresenter(DeviceListContract.View mView, Activity context) {
        this.context = context;
        this.mView = mView;
        mView.setPresenter(this);
        // The model is built here and given this presenter, so the view and the model both hold a
        // reference to it. Requests go out through the model, and the methods below relay outcomes
        // to the view.
        model = new DeviceListModel(context);
        model.setPresenter(this);
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unsubscribe() {

    }

    /***************回调****************/


    @Override
    public void getDeviceList(String userId, String token) {
        // The request methods below are plain pass-throughs; any mapping of parameters happens in
        // the click handlers or the caller.
        model.getDeviceList(userId, token);
    }

    @Override
    public void postRenameDevice(Map<String, String> params) {
        model.postRenameDevice(params);
    }

    @Override
    public void removeVideoBind(Map<String, String> params) {
        model.removeVideoBind(params);
    }

    @Override
    public void removeSensorBind(Map<String, String> params) {
        model.removeSensorBind(params);
    }

    @Override
    public void removeDeviceBind(Map<String, String> params) {
        model.removeDeviceBind(params);
    }

    @Override
    public void postRenameVideo(Map<String, String> params) {
        model.postRenameVideo(params);
    }

    @Override
    public void postRenameSensor(Map<String, String> params) {
        model.postRenameSensor(params);
    }

    @Override
    public void getVideoList(String userId, String token) {
        model.getVideoList(userId, token);
    }

    @Override
    public void getSensorList(String userId, String token) {
        model.getSensorList(userId, token);
    }

    @Override
    public void succeed(T data) {
        mView.succeed(data);
    }

    @Override
    public void failed(T data) {
        mView.failed(data);
    }

    @Override
    public void error(Throwable e) {
        mView.error(e);
    }

    /************************************************/


    @Override
    public void doChangeClick(final int flag, final DeviceListConfigBuilder builder) {
        final View view = LayoutInflater.from(context).inflate(R.layout.device_change, null);
        // Only position 1, the single confirm entry listed after the destructive cancel entry,
        // triggers an action. The inflated view is not attached to this dialog.
        AlertView alertView = new AlertView.Builder()
                .setContext(context)
                .setTitle("更换通知")
                .setMessage("更换设备成功后，将移除您现在设备，并保留配置信息，您确定要更换此设备吗？")
                .setStyle(AlertView.Style.Alert)
                .setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(Object o, int position) {
                        if (position == 1) {
                            // Flag 0 passes the device serial. Flag 1 passes the video serial, the
                            // device serial and the video key. Flag 2 passes the device serial and
                            // the sensor serial. Any other flag does nothing.
                            if (flag == 0) {
                                mView.doChangeDeviceConfig(builder.getDeviceSerialno());
                            } else if (flag == 1) {
                                mView.doChangeVideoConfig(builder.getVideoSerialno(), builder.getDeviceSerialno(), builder.getVideoKey());
                            } else if (flag == 2) {
                                mView.doChangeSensorConfig(builder.getDeviceSerialno(), builder.getSensorSn());
                            }
                        }
                    }
                })
                .setDestructive("取消")
                .setOthers(new String[]{"确定"}).build();
        alertView.setCancelable(true).show();
    }


    @Override
    public void doRenameClick(final Map<String, String> params, final int flag) {
        View reNameView = LayoutInflater.from(context).inflate(R.layout.device_rename, null, false);
        // The input field is created in code and attached with addExtView. It is single-line, but
        // pasted text can still contain line breaks, which are stripped below.
        final EditText editText = new EditText(context);
        editText.setHint("请输入您要更改的名称");
        editText.setSingleLine(true);
        AlertView alertView = new AlertView.Builder()
                .setContext(context)
                .setTitle("重新命名")
                .setStyle(AlertView.Style.Alert)
                .setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(Object o, int position) {
                        if (position == 1) {
                            String deviceName = editText.getText().toString();
                            // TextUtils.isEmpty only checks for null or zero length, so a name
                            // made only of spaces passes this check.
                            if (TextUtils.isEmpty(deviceName)) {
                                Toast.makeText(context, "名字不能为空", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            if (flag == 0) {
                                // Carriage returns and line feeds are removed, so "Pump\r\n1"
                                // becomes "Pump1". The caller's map is changed in place, and the
                                // device and sensor names both use the key defdesc, while the
                                // video name uses videodesc.
                                params.put("defdesc", deviceName.replaceAll("[\r\n]", ""));
                                // These calls go through this presenter's own request methods and
                                // so on to the model.
                                postRenameDevice(params);
                            } else if (flag == 1) {
                                params.put("videodesc", deviceName.replaceAll("[\r\n]", ""));
                                postRenameVideo(params);
                            } else if (flag == 2) {
                                params.put("defdesc", deviceName.replaceAll("[\r\n]", ""));
                                postRenameSensor(params);
                            }
                        }
                    }
                })
                .setDestructive("取消")
                .setOthers(new String[]{"确定"}).build().addExtView(editText);
        alertView.setCancelable(true).show();
    }

    @Override
    public void doDeleteClick(final Map<String, String> params, final int flag) {
        AlertView alertView = new AlertView.Builder()
                .setContext(context)
                .setTitle("删除通知")
                .setMessage("删除设备后，所有配置将全部删除，您确定要删除此设备吗？")
                .setStyle(AlertView.Style.Alert)
                .setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(Object o, int position) {
                        if (position == 1) {
                            // The caller's params go to the matching unbind request unchanged. Any
                            // flag other than 0, 1 or 2 does nothing.
                            if (flag == 0) {
                                removeDeviceBind(params);
                            } else if (flag == 1) {
                                removeVideoBind(params);
                            } else if (flag == 2) {
                                removeSensorBind(params);
                            }
                        }
                    }
                })
                .setDestructive("取消")
                .setOthers(new String[]{"确定"}).build();
        alertView.setCancelable(true).show();
    }

    /**********************************************/
    private PopupWindow getPopupWindow(View view) {
        // The window is fixed at 280 by 167 dp, converted to pixels. It is shown before its
        // dismiss listener is set, and the background is dimmed after it appears.
        final PopupWindow popupWindow = new PopupWindow(view, DensityUtils.dip2px(context, 280), DensityUtils.dip2px(context, 167));
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.update();
        popupWindow.showAtLocation(context.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
        backgroundAlpha(0.5f);
        return popupWindow;
    }

    /**
     * Sets the alpha on the activity window's attributes. The popup above passes 0.5 to dim the
     * screen and 1 on dismiss to restore it.
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        context.getWindow().setAttributes(lp);
    }

}
