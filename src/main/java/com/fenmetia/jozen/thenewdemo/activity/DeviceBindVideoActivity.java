/*
 * Lists the user's host devices so a video device or sensor can be bound to one of them. The
 * intent extras describing what is being bound are forwarded through MasterRecyclerBuilder to
 * MasterRecyclerAdapter, together with the presenter. Responses reach succeed and failed and are
 * dispatched on their runtime type. A device list refills snLists and decides whether to offer
 * creating a virtual host. A video or sensor bind result closes the setting screen, asks device
 * lists to refresh, and closes this screen. A virtual-host result reloads the list.
 */
package com.fenmetia.jozen.thenewdemo.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenmetia.jozen.thenewdemo.Base.BaseActivity;
import com.fenmetia.jozen.thenewdemo.Event.FinishActivity;
import com.fenmetia.jozen.thenewdemo.Event.FinishBindVideoActivity;
import com.fenmetia.jozen.thenewdemo.Event.FinishSettingActivity;
import com.fenmetia.jozen.thenewdemo.Event.RefreshDeviceList;
import com.fenmetia.jozen.thenewdemo.R;
import com.fenmetia.jozen.thenewdemo.Utils.CLog;
import com.fenmetia.jozen.thenewdemo.adapter.MasterRecyclerAdapter;
import com.fenmetia.jozen.thenewdemo.builder.MasterRecyclerBuilder;
import com.fenmetia.jozen.thenewdemo.contract.DeviceVideoBindContract;
import com.fenmetia.jozen.thenewdemo.javaBean.ChangeSensorBindBean;
import com.fenmetia.jozen.thenewdemo.javaBean.ChangeVideoBindBean;
import com.fenmetia.jozen.thenewdemo.javaBean.DevicesGetBean;
import com.fenmetia.jozen.thenewdemo.javaBean.PostCreateVMBean;
import com.fenmetia.jozen.thenewdemo.presenter.DeviceVideoBindPresenter;
import com.fenmetia.jozen.thenewdemo.theUi.TitleLayout;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DeviceBindVideoActivity<T> extends BaseActivity implements View.OnClickListener,DeviceVideoBindContract.View<T>{
    private RecyclerView rl_master_list;
    private MasterRecyclerAdapter masterRecyclerAdapter;
    private DeviceVideoBindContract.Presenter presenter;
    /**
     * Refilled in place and never reassigned, so the list object given to the builder keeps
     * showing current data.
     */
    private ArrayList<DevicesGetBean.DataBean.DevOneBean> snLists=new ArrayList<>();
    private String videoSerialNo="";
    private String sensorSn="";
    private String deviceSn="";
    private String where_page_from;
    private String vfCode="";
    private String videoKey="";
    private boolean isFromRegister=false;
    private Button bt_empty;
    private boolean mIsHiShipVideo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_bind_video);
        // The presenter field must be set through setPresenter during this constructor, because
        // the next line calls it.
        new DeviceVideoBindPresenter(DeviceBindVideoActivity.this,this);
        // succeed uses bt_empty and the adapter, so this relies on the result arriving after
        // onCreate has created them.
        presenter.getDeviceList();
        Intent intent=getIntent();
        where_page_from=intent.getStringExtra("where_page_from");
        vfCode=intent.getStringExtra("vf_code");
        videoKey=intent.getStringExtra("video_key");
        isFromRegister=intent.getBooleanExtra("isFromRegister",false);
        TitleLayout tl_title= findViewById(R.id.tl_title);
        tl_title.setTitle("主机列表");
        tl_title.setLeftButtonListener(this);
        // These values, like the extras above, are passed unchanged into the builder below.
        videoSerialNo=getIntent().getStringExtra("videoserialno");
        deviceSn=getIntent().getStringExtra("device_sn");
        sensorSn=getIntent().getStringExtra("sensor_sn");
        mIsHiShipVideo=getIntent().getBooleanExtra("is_hai_ship_video",false);
        bt_empty=findViewById(R.id.bt_empty);
        // Hidden until a device list arrives; succeed shows it only when the list is empty.
        bt_empty.setVisibility(View.GONE);
        bt_empty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(DeviceBindVideoActivity.this);
                builder.setTitle("是否创建虚拟主机?")
                        .setMessage("如果您当前没有主机，可以创建一个虚拟主机进行体验")
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        })
                        .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                // A successful creation comes back as a PostCreateVMBean, and
                                // succeed then reloads the device list.
                                presenter.postCreateVMBean(getToken(),getPhoneNumber());

                            }
                        });
                AlertDialog dialog = builder.create();
                dialog.show();
            }
        });
        rl_master_list=(RecyclerView)findViewById(R.id.rl_master_list);
        rl_master_list.setLayoutManager(new LinearLayoutManager(DeviceBindVideoActivity.this));
        MasterRecyclerBuilder masterBuilder=new MasterRecyclerBuilder()
                .setSnLists(snLists)
                .setVideoSerialNo(videoSerialNo)
                .setOldDeviceSerialno(deviceSn)
                .setWhere_page_from(where_page_from)
                .setVfCode(vfCode)
                .setVideoKey(videoKey)
                .setFromRegister(isFromRegister)
                .setSensorSn(sensorSn)
                .setHiShipVideo(mIsHiShipVideo);
        masterRecyclerAdapter=new MasterRecyclerAdapter(DeviceBindVideoActivity.this,masterBuilder,presenter);
        rl_master_list.setAdapter(masterRecyclerAdapter);
    }


    @Override
    public void onClick(View v) {
        // The title's left button routes here, and only its id is handled.
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            default:
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FinishActivity msg){
        finish();
    }

    @Override
    public void succeed(T data) {
        // The view is shared by several requests, so the branch is picked by the response class.
        if (data instanceof DevicesGetBean){
            DevicesGetBean bean=(DevicesGetBean)data;
            snLists.clear();
            // An empty host list shows the create-virtual-host button, and any hosts hide it.
            snLists.addAll(bean.getData().getSnlist());
            if (snLists.size()==0){
                bt_empty.setVisibility(View.VISIBLE);
            }else{
                bt_empty.setVisibility(View.GONE);
            }
            masterRecyclerAdapter.notifyDataSetChanged();
            // The argument is 1 after a list load, 2 after a video bind and 3 after a sensor bind,
            // which tells receivers what changed.
            EventBus.getDefault().post(new RefreshDeviceList(1));
        }else if (data instanceof ChangeVideoBindBean){
            showToast(((ChangeVideoBindBean) data).getData().getMsg());
            // After a successful bind, the setting screen and this screen both close and device
            // lists refresh.
            EventBus.getDefault().post(new FinishSettingActivity());
            //刷新设备列表界面
            EventBus.getDefault().post(new RefreshDeviceList(2));
            finish();
        }else if (data instanceof ChangeSensorBindBean){
            showToast(((ChangeSensorBindBean) data).getData().getMsg());
            EventBus.getDefault().post(new FinishSettingActivity());
            //刷新设备列表界面
            EventBus.getDefault().post(new RefreshDeviceList(3));
            finish();
        }else if (data instanceof PostCreateVMBean){
            // No finish here: reloading lets the device-list branch show the new host and hide the
            // empty button.
            showToast(((PostCreateVMBean) data).getData().getMsg());
            //刷新设备列表界面
            presenter.getDeviceList();
        }
    }

    @Override
    public void failed(T data) {
         // Only bind and device-list failures show a toast; a failed virtual-host creation shows
         // nothing.
         if (data instanceof ChangeVideoBindBean){
            showToast(((ChangeVideoBindBean) data).getData().getMsg());
        }else if (data instanceof ChangeSensorBindBean){
            showToast(((ChangeSensorBindBean) data).getData().getMsg());
        }else if (data instanceof DevicesGetBean){
            DevicesGetBean bean=(DevicesGetBean)data;
            showToast(bean.getMsg());
        }
    }

    @Override
    public void error(Throwable throwable) {
        // Network errors are only logged; the user sees no message.
        CLog.e(getClass().getName(), throwable.getMessage());
    }

    @Override
    public void setPresenter(DeviceVideoBindContract.Presenter presenter) {
        this.presenter=presenter;
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FinishBindVideoActivity msg){
        this.finish();
    }

    @Override
    public void destroy() {
        super.destroy();
        if (presenter!=null){
            presenter.unsubscribe();
        }
    }
}
