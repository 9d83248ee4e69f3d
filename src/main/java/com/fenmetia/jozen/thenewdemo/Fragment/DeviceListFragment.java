/*
 * Shows the signed-in user's control devices, video devices and sensors as three swipeable tabs,
 * each backed by its own RecyclerView list. On start it fills each list from the per-account disk
 * cache, then asks the presenter to fetch all three lists. Presenter results come back through
 * succeed or failed, which branch on the result's runtime type, refresh the matching list and
 * write it back to the cache. Rename and remove results post a RefreshDeviceList event, and
 * onEvent on the main thread turns that event's flag into fresh fetches. Adding or reconfiguring a
 * device opens the QR scan screen with extras saying which flow started it.
 */
package com.fenmetia.jozen.thenewdemo.Fragment;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.fenmetia.jozen.thenewdemo.Base.BaseFragment;
import com.fenmetia.jozen.thenewdemo.Event.RefreshDeviceList;
import com.fenmetia.jozen.thenewdemo.Event.ResetNavigation;
import com.fenmetia.jozen.thenewdemo.R;
import com.fenmetia.jozen.thenewdemo.Utils.ACache;
import com.fenmetia.jozen.thenewdemo.Utils.CLog;
import com.fenmetia.jozen.thenewdemo.Utils.SharedPreferenceUtil;
import com.fenmetia.jozen.thenewdemo.activity.ScanQRCodeActivity;
import com.fenmetia.jozen.thenewdemo.adapter.MyDevicePagerAdapter;
import com.fenmetia.jozen.thenewdemo.adapter.MyDeviceRecyclerAdapter;
import com.fenmetia.jozen.thenewdemo.adapter.MySensorRecyclerAdapter;
import com.fenmetia.jozen.thenewdemo.adapter.MyVideoRecyclerAdapter;
import com.fenmetia.jozen.thenewdemo.contract.DeviceListContract;
import com.fenmetia.jozen.thenewdemo.javaBean.DevicesGetBean;
import com.fenmetia.jozen.thenewdemo.javaBean.RemoveDeviceBean;
import com.fenmetia.jozen.thenewdemo.javaBean.RemoveSensorBean;
import com.fenmetia.jozen.thenewdemo.javaBean.RemoveVideoBean;
import com.fenmetia.jozen.thenewdemo.javaBean.RenameDeviceBean;
import com.fenmetia.jozen.thenewdemo.javaBean.RenameSensorBean;
import com.fenmetia.jozen.thenewdemo.javaBean.RenameVideoBean;
import com.fenmetia.jozen.thenewdemo.javaBean.SensorListBean;
import com.fenmetia.jozen.thenewdemo.javaBean.VideoListBean;
import com.fenmetia.jozen.thenewdemo.presenter.DeviceListPresenter;
import com.fenmetia.jozen.thenewdemo.theUi.TitleLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * T is the presenter's result type; the view callbacks take it untyped and pick a branch with
 * instanceof.
 */
public class DeviceListFragment<T> extends BaseFragment implements View.OnClickListener, DeviceListContract.View<T> {
    private TitleLayout tl_title;
    private ViewPager vp_device;
    private FloatingActionButton fb_add;
    private TabLayout tl_items;
    private Button bt_add;
    private ConstraintLayout cl_empty;
    private RelativeLayout rl_device;
    private RecyclerView rv_device_list;
    private RecyclerView rv_video_list;
    private RecyclerView rv_sensor_list;
    /**
     * Holds the three pager pages in tab order: control devices, video devices, sensors.
     */
    private ArrayList<View> viewArrayList;
    /**
     * Assigned only in setPresenter; initData passes it to the adapters and calls it, so it must
     * already be set when initData runs.
     */
    private DeviceListContract.Presenter presenter;
    /**
     * These three lists are the objects handed to the adapters at creation, so they are cleared
     * and refilled in place and never reassigned.
     */
    private ArrayList<DevicesGetBean.DataBean.DevOneBean> snList = new ArrayList<>();
    private ArrayList<VideoListBean.DataBean.ListBean> videoList = new ArrayList<>();
    private ArrayList<SensorListBean.DataBean.ListBean> sensorList = new ArrayList<>();
    private MyDeviceRecyclerAdapter myDeviceRecyclerAdapter;
    private MyVideoRecyclerAdapter myVideoRecyclerAdapter;
    private MySensorRecyclerAdapter mySensorRecyclerAdapter;
    /**
     * Read in initData; it suffixes every cache key and goes with every presenter request, so each
     * account has its own cached lists.
     */
    private String thePhoneNumber = "";
    private ACache cacheData;

    @Override
    protected int getLayout() {
        return R.layout.fragment_device_list;
    }

    @Override
    protected View initView(View view) {
        // The presenter is not kept here; the field is filled only when setPresenter is called
        // with it.
        new DeviceListPresenter<>(this,activity);
        // Registration is needed for onEvent to receive RefreshDeviceList; onDestroy unregisters
        // it.
        EventBus.getDefault().register(this);
        tl_title = view.findViewById(R.id.tl_title);
        vp_device = view.findViewById(R.id.vp_device);
        fb_add = view.findViewById(R.id.fb_add);
        tl_items = view.findViewById(R.id.tl_items);
        bt_add = view.findViewById(R.id.bt_add);
        cl_empty = view.findViewById(R.id.cl_empty);
        rl_device = view.findViewById(R.id.rl_device);

        tl_title.setTitle("设备列表");
        tl_title.setLeftImageResource(R.drawable.back);
        // The title's left button is handled by the tv_left case in onClick.
        tl_title.setLeftButtonListener(this);
        tl_title.setRightVisible(View.GONE);
        fb_add.setOnClickListener(this);
        bt_add.setOnClickListener(this);
        // Must run after the views above are found, because it sets the pager adapter and links
        // the tabs to vp_device.
        initData();
        return view;
    }

    @Override
    protected void showClassName() {
        CLog.e(this.getClass().getName(),this.getClass().getName());
    }

    /**
     * Builds the pages and adapters, shows any cached lists right away, then requests fresh copies
     * of all three lists.
     */
    private void initData() {
        thePhoneNumber = SharedPreferenceUtil.getInstance().getString("thePhoneNumber",context);
        viewArrayList = new ArrayList<>();
        // Each page is inflated with no parent and added to viewArrayList in the order the tab
        // titles below expect.
        View deviceItem = activity.getLayoutInflater().inflate(R.layout.control_device_list_layout,null,false);
        rv_device_list = deviceItem.findViewById(R.id.rv_device_list);
        viewArrayList.add(deviceItem);

        View videoItem = activity.getLayoutInflater().inflate(R.layout.video_device_list_layout,null,false);
        rv_video_list = videoItem.findViewById(R.id.rv_video_list);
        viewArrayList.add(videoItem);

        View sensorItem = activity.getLayoutInflater().inflate(R.layout.sensor_device_list_layout,null,false);
        rv_sensor_list = sensorItem.findViewById(R.id.rv_sensor_list);
        viewArrayList.add(sensorItem);
        // The title array must stay in the same order as viewArrayList: entry 0 titles the control
        // page, 1 the video page, 2 the sensor page.
        MyDevicePagerAdapter pagerAdapter = new MyDevicePagerAdapter(viewArrayList,new String[]{"控制设备","视频设备","传感器设备"});
        vp_device.setAdapter(pagerAdapter);

        tl_items.setupWithViewPager(vp_device);


        // Each row adapter gets the presenter, so actions taken on a row can reach the presenter
        // directly.
        myDeviceRecyclerAdapter = new MyDeviceRecyclerAdapter(snList,activity,presenter);
        rv_device_list.setLayoutManager(new LinearLayoutManager(context,LinearLayoutManager.VERTICAL,false));
        rv_device_list.setAdapter(myDeviceRecyclerAdapter);

        myVideoRecyclerAdapter = new MyVideoRecyclerAdapter(videoList,activity,presenter);
        rv_video_list.setLayoutManager(new LinearLayoutManager(context,LinearLayoutManager.VERTICAL,false));
        rv_video_list.setAdapter(myVideoRecyclerAdapter);

        mySensorRecyclerAdapter = new MySensorRecyclerAdapter(sensorList,activity,presenter);
        rv_sensor_list.setLayoutManager(new LinearLayoutManager(context,LinearLayoutManager.VERTICAL,false));
        rv_sensor_list.setAdapter(mySensorRecyclerAdapter);

        // The application context is used so the cache is not tied to this fragment's activity.
        cacheData = ACache.get(context.getApplicationContext());

        // The key is a prefix plus the phone number, so a phone number like 138 reads
        // "sn_list_device_list_fragment138"; a null result means nothing is cached and the list
        // stays empty.
        if (cacheData.getAsObject("sn_list_device_list_fragment" + thePhoneNumber) != null) {
            snList.clear();
            snList.addAll((ArrayList<DevicesGetBean.DataBean.DevOneBean>)cacheData.getAsObject("sn_list_device_list_fragment" + thePhoneNumber));
            myDeviceRecyclerAdapter.notifyDataSetChanged();
        }

        if (cacheData.getAsObject("video_list_device_list_fragment" + thePhoneNumber) != null) {
            videoList.clear();
            videoList.addAll((ArrayList<VideoListBean.DataBean.ListBean>)cacheData.getAsObject("video_list_device_list_fragment" + thePhoneNumber));
            myVideoRecyclerAdapter.notifyDataSetChanged();
        }

        if (cacheData.getAsObject("sensor_list_device_list_fragment" + thePhoneNumber) != null) {
            sensorList.clear();
            sensorList.addAll((ArrayList<SensorListBean.DataBean.ListBean>)cacheData.getAsObject("sensor_list_device_list_fragment" + thePhoneNumber));
            mySensorRecyclerAdapter.notifyDataSetChanged();
        }

        // These requests run even when cached data was shown, and their results replace the cached
        // lists in succeed.
        presenter.getDeviceList(thePhoneNumber,getToken());
        presenter.getVideoList(thePhoneNumber,getToken());
        presenter.getSensorList(thePhoneNumber,getToken());
    }

    @Override
    public void setView() {

    }

    @Override
    public void onDestroy() {
        // Unregistering here balances the register in initView, so no events are delivered after
        // this point.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View v) {
        // Back closes the fragment and posts ResetNavigation; both add buttons start the same scan
        // flow.
        switch (v.getId()) {
            case R.id.tv_left :
                removeSelf();
                EventBus.getDefault().post(new ResetNavigation());
                break;
            case R.id.fb_add :
                addDevice();
                break;
            // This is the last case, so no break is needed.
            case R.id.bt_add :
                addDevice();
        }
    }

    /**
     * 添加设备事件
     * */
    private void addDevice() {
        // isFromRegister false tells the scan screen it was opened to add a device, not during
        // registration.
        Intent intent = new Intent(context,ScanQRCodeActivity.class);
        intent.putExtra("token",getToken());
        intent.putExtra("thePhoneNumber",thePhoneNumber);
        intent.putExtra("isFromRegister",false);
        CLog.e(this.getClass().getName(),"获取的的数据是：" + thePhoneNumber);
        startActivity(intent);
    }

    /**
     * Chooses a branch by the concrete result class; a result matching no branch is ignored.
     */
    @Override
    public void succeed(T obj) {
        if (obj instanceof DevicesGetBean) {
            DevicesGetBean devicesGetBean = (DevicesGetBean)obj;
            snList.clear();
            snList.addAll(devicesGetBean.getData().getSnlist());
            cacheData.put("sn_list_device_list_fragment" + thePhoneNumber,snList);
            myDeviceRecyclerAdapter.notifyDataSetChanged();
            // Only the device list switches between the list layout and the empty layout; the
            // video and sensor results leave visibility alone.
            if (snList.size() == 0) {
                rl_device.setVisibility(View.GONE);
                cl_empty.setVisibility(View.VISIBLE);
            } else {
                rl_device.setVisibility(View.VISIBLE);
                cl_empty.setVisibility(View.GONE);
            }
            CLog.e(this.getClass().getName(),"刷新刷新刷新");
        } else if (obj instanceof RenameDeviceBean) {
            RenameDeviceBean bean = (RenameDeviceBean)obj;
            showToast(bean.getData().getMsg());
            EventBus.getDefault().post(new RefreshDeviceList(1));
        } else if (obj instanceof RenameVideoBean) {
            RenameVideoBean bean = (RenameVideoBean)obj;
            showToast(bean.getData().getMsg());
            EventBus.getDefault().post(new RefreshDeviceList(2));
        } else if (obj instanceof RenameSensorBean) {
            RenameSensorBean bean = (RenameSensorBean)obj;
            showToast(bean.getData().getMsg());
            EventBus.getDefault().post(new RefreshDeviceList(3));
        } else if (obj instanceof RemoveDeviceBean) {
            RemoveDeviceBean bean = (RemoveDeviceBean)obj;
            showToast(bean.getData().getMsg());
            EventBus.getDefault().post(new RefreshDeviceList(0));
        } else if (obj instanceof RemoveVideoBean) {
            RemoveVideoBean bean = (RemoveVideoBean)obj;
            showToast(bean.getData().getMsg());
            /**
             * 移除视频后，应更新视频数据
             * */
            presenter.getVideoList(thePhoneNumber,getToken());
            EventBus.getDefault().post(new RefreshDeviceList(0));
        } else if (obj instanceof RemoveSensorBean) {
            RemoveSensorBean bean = (RemoveSensorBean)obj;
            showToast(bean.getData().getMsg());
            /**
             * 移除传感器后，应更新传感器数据
             * */
            presenter.getSensorList(thePhoneNumber,getToken());
            EventBus.getDefault().post(new RefreshDeviceList(0));
        } else if (obj instanceof VideoListBean) {
            VideoListBean bean = (VideoListBean)obj;
            videoList.clear();
            videoList.addAll(bean.getData().getList());
            cacheData.put("video_list_device_list_fragment" + thePhoneNumber,videoList);
            myVideoRecyclerAdapter.notifyDataSetChanged();
        } else if (obj instanceof SensorListBean) {
            SensorListBean bean = (SensorListBean)obj;
            sensorList.clear();
            sensorList.addAll(bean.getData().getList());
            cacheData.put("sensor_list_device_list_fragment" + thePhoneNumber,sensorList);
            mySensorRecyclerAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void failed(T obj) {
        if (obj instanceof DevicesGetBean) {
            DevicesGetBean devicesGetBean = (DevicesGetBean)obj;
            showToast(devicesGetBean.getMsg());
        } else if (obj instanceof RenameDeviceBean) {
            RenameDeviceBean bean = (RenameDeviceBean)obj;
            showToast(bean.getData().getMsg());
        } else if (obj instanceof RenameVideoBean) {
            RenameVideoBean bean = (RenameVideoBean)obj;
            showToast(bean.getData().getMsg());
        } else if (obj instanceof RenameSensorBean) {
            RenameSensorBean bean = (RenameSensorBean)obj;
            showToast(bean.getData().getMsg());
        } else if (obj instanceof RemoveDeviceBean) {
            RemoveDeviceBean bean = (RemoveDeviceBean)obj;
            showToast(bean.getData().getMsg());
        } else if (obj instanceof RemoveVideoBean) {
            RemoveVideoBean bean = (RemoveVideoBean)obj;
            showToast(bean.getData().getMsg());
        } else if (obj instanceof RemoveSensorBean) {
            RemoveSensorBean bean = (RemoveSensorBean)obj;
            showToast(bean.getData().getMsg());
        } else if (obj instanceof VideoListBean) {
            VideoListBean bean = (VideoListBean)obj;
        }
    }

    @Override
    public void error(Throwable e) {
    }

    @Override
    public void doChangeVideoConfig(String oldVideoSerialno,String deviceSn,String videoKey) {
        Intent intent = new Intent(activity,ScanQRCodeActivity.class);
        intent.putExtra("oldVideoSerialno",oldVideoSerialno);
        intent.putExtra("device_sn",deviceSn);
        intent.putExtra("video_key",videoKey);
        intent.putExtra("isFromVideoConfig",true);
        startActivity(intent);
    }

    @Override
    public void doChangeDeviceConfig(String deviceSn) {
        Intent intent = new Intent(activity,ScanQRCodeActivity.class);
        intent.putExtra("isFromDeviceConfig",true);
        intent.putExtra("device_sn",deviceSn);
        startActivity(intent);
    }

    @Override
    public void doChangeSensorConfig(String deviceSn,String oldSensorSerialno) {
        Intent intent = new Intent(activity,ScanQRCodeActivity.class);
        intent.putExtra("isFromSensorConfig",true);
        intent.putExtra("device_sn",deviceSn);
        intent.putExtra("oldVideoSerialno",oldSensorSerialno);
        startActivity(intent);
    }

    @Override
    public void setPresenter(DeviceListContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshDeviceList refreshDeviceList) {
        switch (refreshDeviceList.getFlag()) {
            case 1:
                presenter.getDeviceList(thePhoneNumber,getToken());
                break;
            case 2:
                presenter.getVideoList(thePhoneNumber,getToken());
                break;
            case 3:
                presenter.getSensorList(thePhoneNumber,getToken());
                break;
            case 0:
                presenter.getDeviceList(thePhoneNumber,getToken());
                presenter.getVideoList(thePhoneNumber,getToken());
                presenter.getSensorList(thePhoneNumber,getToken());
                break;
        }
    }
}
