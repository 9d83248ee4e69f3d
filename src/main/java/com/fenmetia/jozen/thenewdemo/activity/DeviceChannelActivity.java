/*
 * Shows the channels of one device, split into a normal list and a fault list, and lets the
 * adapter rename them or disable values through the presenter. Cached lists for the device's
 * serial number are shown first, but only when both are cached. onResume requests fresh device
 * information every time the screen becomes visible. Each result refills both lists in place,
 * re-caches them and redraws the list. A successful rename or disable triggers another fetch, and
 * a disable also asks device lists elsewhere to refresh.
 */
package com.fenmetia.jozen.thenewdemo.activity;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenmetia.jozen.thenewdemo.Base.BaseActivity;
import com.fenmetia.jozen.thenewdemo.Event.RefreshDeviceList;
import com.fenmetia.jozen.thenewdemo.R;
import com.fenmetia.jozen.thenewdemo.Utils.ACache;
import com.fenmetia.jozen.thenewdemo.Utils.CLog;
import com.fenmetia.jozen.thenewdemo.Utils.SharedPreferenceUtil;
import com.fenmetia.jozen.thenewdemo.adapter.ChannelRecyclerAdapter;
import com.fenmetia.jozen.thenewdemo.contract.DeviceChannelContract;
import com.fenmetia.jozen.thenewdemo.javaBean.ChannelRenameBean;
import com.fenmetia.jozen.thenewdemo.javaBean.DeviceInformationBean;
import com.fenmetia.jozen.thenewdemo.javaBean.NoteValueDisableBean;
import com.fenmetia.jozen.thenewdemo.presenter.DeviceChannelPresenter;
import com.fenmetia.jozen.thenewdemo.theUi.TitleLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class DeviceChannelActivity<T> extends BaseActivity implements View.OnClickListener,DeviceChannelContract.View<T>{
    private TitleLayout titleLayout;
    private String serialNumber="";
    private String deviceName="";
    private RecyclerView rv_channel_list;
    /**
     * Both lists go to the adapter by reference, so they are always cleared and refilled, never
     * replaced.
     */
    private ArrayList<DeviceInformationBean.DataBean.ListBean> dataLists=new ArrayList<>();
    private ArrayList<DeviceInformationBean.DataBean.ListBean> faultLists=new ArrayList<>();
    private DeviceChannelContract.Presenter presenter;
    private ChannelRecyclerAdapter channelRecyclerAdapter;
    private ACache cacheData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_channel);
        serialNumber=getIntent().getStringExtra("serial_number");
        deviceName=getIntent().getStringExtra("device_name");
        // The presenter must register through setPresenter here, since the adapter below receives
        // it.
        new DeviceChannelPresenter(DeviceChannelActivity.this,this);
        cacheData = ACache.get(getApplicationContext());
        titleLayout= findViewById(R.id.tl_tile);
        rv_channel_list=findViewById(R.id.rv_channel_list);
        channelRecyclerAdapter=new ChannelRecyclerAdapter(dataLists,faultLists,DeviceChannelActivity.this,presenter);
        rv_channel_list.setLayoutManager(new LinearLayoutManager(DeviceChannelActivity.this));
        rv_channel_list.setAdapter(channelRecyclerAdapter);
        // Both cache entries must exist. Example: for serial "A1" the keys are
        // "A1device_channel_activity_list" and "A1fault_device_channel_activity_list". If only one
        // exists, neither is used, so the two lists are never mixed from different saves.
        if (cacheData.getAsObject(serialNumber + "device_channel_activity_list") != null
                && cacheData.getAsObject(serialNumber + "fault_device_channel_activity_list") != null) {
            dataLists.clear();
            dataLists.addAll((ArrayList<DeviceInformationBean.DataBean.ListBean>)
                    cacheData.getAsObject(serialNumber + "device_channel_activity_list"));
            faultLists.clear();
            faultLists.addAll((ArrayList<DeviceInformationBean.DataBean.ListBean>)
                    cacheData.getAsObject(serialNumber + "fault_device_channel_activity_list"));
            channelRecyclerAdapter.notifyDataSetChanged();
        }
        titleLayout.setTitle(deviceName);
        titleLayout.setLeftButtonListener(this);
        titleLayout.setRightVisible(View.GONE);
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Also runs right after onCreate, so the cached lists are replaced by server data on each
        // visit.
        presenter.getDeviceInformation(serialNumber,SharedPreferenceUtil.getInstance().getString("thePhoneNumber",this),
                SharedPreferenceUtil.getInstance().getString("token",this));
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_back:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void succeed(T data) {
        if (data instanceof ChannelRenameBean){
            showToast(((ChannelRenameBean) data).getData().getMsg());
            // Re-fetch so the renamed channel shows up in the list.
            presenter.getDeviceInformation(serialNumber,SharedPreferenceUtil.getInstance().getString("thePhoneNumber",this),
                  SharedPreferenceUtil.getInstance().getString("token",this));
        }else if (data instanceof NoteValueDisableBean){
            showToast(((NoteValueDisableBean) data).getData().getMsg());
            presenter.getDeviceInformation(serialNumber,SharedPreferenceUtil.getInstance().getString("thePhoneNumber",this),
                    SharedPreferenceUtil.getInstance().getString("token",this));
            // Disabling a value can change what the device list shows, so it is told to refresh
            // with code 1.
            EventBus.getDefault().post(new RefreshDeviceList(1));
        }
    }

    @Override
    public void failed(T data) {
        // Device-information and rename failures are handled silently; only disable failures show
        // a toast.
        if (data instanceof DeviceInformationBean){
            DeviceInformationBean deviceInformationBean=(DeviceInformationBean)data;
        }else if (data instanceof ChannelRenameBean){
            ChannelRenameBean renameBean=(ChannelRenameBean)data;
        }else if (data instanceof NoteValueDisableBean){
            showToast(((NoteValueDisableBean) data).getData().getMsg());
        }
    }

    @Override
    public void error(Throwable throwable) {
        // Errors are only logged.
        CLog.e(getClass().getName(), throwable.getMessage());
    }

    @Override
    public void setPresenter(DeviceChannelContract.Presenter presenter) {
        this.presenter=presenter;
    }

    @Override
    public void getDeviceInformationSucceed(List<DeviceInformationBean.DataBean.ListBean> data,List<DeviceInformationBean.DataBean.ListBean> faults){
        dataLists.clear();
        dataLists.addAll(data);
        faultLists.clear();
        faultLists.addAll(faults);
        // Caching the refilled lists under the serial-number keys gives the next onCreate data to
        // show before this request returns.
        cacheData.put(serialNumber+"device_channel_activity_list",dataLists);
        cacheData.put(serialNumber+"fault_device_channel_activity_list",faultLists);
        channelRecyclerAdapter.notifyDataSetChanged();
    }
}
