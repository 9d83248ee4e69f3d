/*
 * Shows the user's devices as three swipeable pages (control, video and sensor devices), each a
 * RecyclerView over a list that this fragment fills and hands to that page's adapter. On view
 * creation it builds the pages and first fills the lists from ACache entries keyed by phone
 * number, so earlier data appears at once. It then asks the presenter for fresh copies of all
 * three lists. Results come back through succeed, failed or error: a list response replaces the
 * matching list and re-caches it. Rename and remove responses show the server message and post a
 * RefreshDeviceList event, which onEvent turns into new fetches.
 */
package com.fenmetia.jozen.thenewdemo.Fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.fenmetia.jozen.thenewdemo.Event.RefreshDeviceList;
import com.fenmetia.jozen.thenewdemo.R;
import com.fenmetia.jozen.thenewdemo.Utils.ACache;
import com.fenmetia.jozen.thenewdemo.Utils.CLog;
import com.fenmetia.jozen.thenewdemo.Utils.SharedPreferenceUtil;
import com.fenmetia.jozen.thenewdemo.Utils.ToastUtil;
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
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.fragment_devices)
public class DevicesFragment extends BaseFragment implements View.OnClickListener, DeviceListContract.View<Object> {

    @ViewInject(R.id.tl_items)
    private TabLayout tl_items;
    @ViewInject(R.id.vp_device)
    private ViewPager vp_device;

    @ViewInject(R.id.fb_add)
    private FloatingActionButton fb_add;
    @ViewInject(R.id.bt_add)
    private Button bt_add;
    /**
     * rl_device and cl_empty are always set to opposite visibility in succeed, based only on
     * whether the control-device list is empty.
     */
    @ViewInject(R.id.rl_device)
    private RelativeLayout rl_device;
    @ViewInject(R.id.cl_empty)
    private ConstraintLayout cl_empty;

//顶部显示的View的集合
    private ArrayList<View> viewArrayList;

    //控制设备的RecyclerView
    private RecyclerView rv_device_list;

    //视频设备的RecyclerView
    private RecyclerView rv_video_list;

    //传感器设备的RecyclerView
    private RecyclerView rv_sensor_list;

    //控制设备的数据List.Adapter
    private MyDeviceRecyclerAdapter myDeviceRecyclerAdapter;
    /**
     * Filled in place with clear and addAll rather than reassigned, because the same list object
     * is given to the adapter and stored in the cache; the adapter is notified after each change.
     */
    private ArrayList<DevicesGetBean.DataBean.DevOneBean> snList = new ArrayList<>();

    //视频设备的数据List.Adapter
    private MyVideoRecyclerAdapter myVideoRecyclerAdapter;
    private ArrayList<VideoListBean.DataBean.ListBean> videoList = new ArrayList<>();

    //传感器设备的数据List.Adapter
    private MySensorRecyclerAdapter mySensorRecyclerAdapter;
    private ArrayList<SensorListBean.DataBean.ListBean> sensorList = new ArrayList<>();

    private ACache cacheData;
    /**
     * Serves as the suffix of all three cache keys and is sent with every fetch, so cached lists
     * for one account are not shown for another.
     */
    private String thePhoneNumber = "";

    /**
     * Stays null until the DeviceListPresenter constructor calls setPresenter, so nothing may use
     * it before initView has run.
     */
    private DeviceListContract.Presenter presenter;


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        init();
    }

    private void init() {
        initView();
    }

    private void initView() {

        // the presenter registers itself through setPresenter
        new DeviceListPresenter<Object>(this, activity);

        // Both add buttons go through onClick, which sends each of them to addDevice.
        fb_add.setOnClickListener(this);
        bt_add.setOnClickListener(this);

        // Must run after the presenter is constructed, because it passes presenter to the three
        // adapters and calls it to fetch the lists.
        initData();

    }

    private void initData() {

        // Read before any cache lookup because every cache key is built from it.
        thePhoneNumber = SharedPreferenceUtil.getInstance().getString("thePhoneNumber", activity);

//viewpager的Adapter
        viewArrayList = new ArrayList<>();
        // Pages are inflated with no parent because the pager adapter attaches them; the order of
        // the three adds sets page indexes 0, 1 and 2.
        View view = activity.getLayoutInflater().inflate(R.layout.control_device_list_layout, null, false);
        rv_device_list = view.findViewById(R.id.rv_device_list);
        viewArrayList.add(view);
        View view1 = activity.getLayoutInflater().inflate(R.layout.video_device_list_layout, null, false);
        rv_video_list = view1.findViewById(R.id.rv_video_list);
        viewArrayList.add(view1);
        View view2 = activity.getLayoutInflater().inflate(R.layout.sensor_device_list_layout, null, false);
        rv_sensor_list = view2.findViewById(R.id.rv_sensor_list);
        viewArrayList.add(view2);
        // Titles are matched to pages by index, so the title array must stay in the same order as
        // viewArrayList.
        vp_device.setAdapter(new MyDevicePagerAdapter(viewArrayList, new String[]{"控制设备", "视频设备", "传感器设备"}));
        // Builds one tab per pager page, using the adapter's titles as tab labels.
        tl_items.setupWithViewPager(vp_device);

//控制设备的recyclerview:
        myDeviceRecyclerAdapter = new MyDeviceRecyclerAdapter(snList, activity, presenter);
        rv_device_list.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.VERTICAL, false));
        rv_device_list.setAdapter(myDeviceRecyclerAdapter);

//视频设备的recyclerview:
        myVideoRecyclerAdapter = new MyVideoRecyclerAdapter(videoList, activity, presenter);
        rv_video_list.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.VERTICAL, false));
        rv_video_list.setAdapter(myVideoRecyclerAdapter);

//传感器设备的recyclerview:
        mySensorRecyclerAdapter = new MySensorRecyclerAdapter(sensorList, activity, presenter);
        rv_sensor_list.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.VERTICAL, false));
        rv_sensor_list.setAdapter(mySensorRecyclerAdapter);


        //数据的缓存
        cacheData = ACache.get(activity.getApplicationContext());
        // The unchecked cast depends on this key only ever holding a list of DevOneBean, which is
        // what succeed stores under it.
        if (cacheData.getAsObject("sn_list_device_list_fragment" + thePhoneNumber) != null) {
            snList.clear();
            ArrayList<DevicesGetBean.DataBean.DevOneBean> list =
                    (ArrayList<DevicesGetBean.DataBean.DevOneBean>) cacheData.getAsObject("sn_list_device_list_fragment" + thePhoneNumber);
            snList.addAll(list);
            myDeviceRecyclerAdapter.notifyDataSetChanged();
        }
//视频设备的数据:
        if (cacheData.getAsObject("video_list_device_list_fragment" + thePhoneNumber) != null) {
            videoList.clear();
            ArrayList<VideoListBean.DataBean.ListBean> list =
                    (ArrayList<VideoListBean.DataBean.ListBean>) cacheData.getAsObject("video_list_device_list_fragment" + thePhoneNumber);
            videoList.addAll(list);
            myVideoRecyclerAdapter.notifyDataSetChanged();
        }
//传感器设备的数据:
        if (cacheData.getAsObject("sensor_list_device_list_fragment" + thePhoneNumber) != null) {
            sensorList.clear();
            ArrayList<SensorListBean.DataBean.ListBean> list =
                    (ArrayList<SensorListBean.DataBean.ListBean>) cacheData.getAsObject("sensor_list_device_list_fragment" + thePhoneNumber);
            sensorList.addAll(list);
            mySensorRecyclerAdapter.notifyDataSetChanged();
        }

        // The three requests are independent; the cached lists stay on screen until each response
        // replaces its own list.
        presenter.getDeviceList(thePhoneNumber, getToken());
        presenter.getVideoList(thePhoneNumber, getToken());
        presenter.getSensorList(thePhoneNumber, getToken());

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fb_add:
                addDevice();

                break;
            case R.id.bt_add:
                addDevice();
                break;
        }
    }

    private void addDevice() {

        Intent intent = new Intent(activity, ScanQRCodeActivity.class);
        intent.putExtra("token", getToken());
        intent.putExtra("thePhoneNumber", thePhoneNumber);
        // The false flag tells the scanner this is an add from the device list rather than the
        // registration flow; the token and phone number go along with it.
        intent.putExtra("isFromRegister", false);
        CLog.e(getClass().getName(), "获取的的数据是：" + thePhoneNumber);
        startActivity(intent);
    }

    @Override
    public void succeed(Object object) {
        // One callback receives every kind of response, and the runtime type of the object selects
        // the branch; types not listed fall through and are ignored.
        if (object instanceof DevicesGetBean) {
            DevicesGetBean devicesGetBean = (DevicesGetBean) object;
            snList.clear();
            snList.addAll(devicesGetBean.getData().getSnlist());
            // The fresh list is cached after it replaces the old one, so the next start of this
            // fragment shows it before the network answers.
            cacheData.put("sn_list_device_list_fragment" + thePhoneNumber, snList);
            myDeviceRecyclerAdapter.notifyDataSetChanged();
            // For example, an empty snList hides rl_device and shows cl_empty; one or more devices
            // reverses both visibilities.
            if (snList.size() == 0) {
                rl_device.setVisibility(View.GONE);
                cl_empty.setVisibility(View.VISIBLE);
            } else {
                rl_device.setVisibility(View.VISIBLE);
                cl_empty.setVisibility(View.GONE);
            }
            CLog.e(getClass().getName(), "刷新刷新刷新");
        } else if (object instanceof RenameDeviceBean) {
            RenameDeviceBean renameDevicesBean = (RenameDeviceBean) object;
            ToastUtil.showToast(renameDevicesBean.getData().getMsg());
            // Flag 1 makes onEvent refetch only the control-device list.
            EventBus.getDefault().post(new RefreshDeviceList(1));
        } else if (object instanceof RenameVideoBean) {
            RenameVideoBean renameVideoBean = (RenameVideoBean) object;
            ToastUtil.showToast(renameVideoBean.getData().getMsg());
            // Flag 2 makes onEvent refetch only the video list.
            EventBus.getDefault().post(new RefreshDeviceList(2));
        } else if (object instanceof RenameSensorBean) {
            RenameSensorBean renameSensorBean = (RenameSensorBean) object;
            ToastUtil.showToast(renameSensorBean.getData().getMsg());
            // Flag 3 makes onEvent refetch only the sensor list.
            EventBus.getDefault().post(new RefreshDeviceList(3));
        } else if (object instanceof RemoveDeviceBean) {
            RemoveDeviceBean removeDevicesBean = (RemoveDeviceBean) object;
            ToastUtil.showToast(removeDevicesBean.getData().getMsg());
            // Flag 0 makes onEvent refetch all three lists.
            EventBus.getDefault().post(new RefreshDeviceList(0));
        } else if (object instanceof RemoveVideoBean) {
            RemoveVideoBean removeVideoBean = (RemoveVideoBean) object;
            ToastUtil.showToast(removeVideoBean.getData().getMsg());
            // The video list is requested here, and the flag-0 event then requests it again
            // together with the other two lists.
            presenter.getVideoList(thePhoneNumber, getToken());
            EventBus.getDefault().post(new RefreshDeviceList(0));
        } else if (object instanceof RemoveSensorBean) {
            RemoveSensorBean removeSensorBean = (RemoveSensorBean) object;
            ToastUtil.showToast(removeSensorBean.getData().getMsg());
            // The sensor list is requested here, and the flag-0 event then requests it again
            // together with the other two lists.
            presenter.getSensorList(thePhoneNumber, getToken());
            EventBus.getDefault().post(new RefreshDeviceList(0));
        } else if (object instanceof VideoListBean) {
            VideoListBean videoListBean = (VideoListBean) object;
            videoList.clear();
            videoList.addAll(videoListBean.getData().getList());
            // Video and sensor responses update their list and cache, but they do not change the
            // empty-state views.
            cacheData.put("video_list_device_list_fragment" + thePhoneNumber, videoList);
            myVideoRecyclerAdapter.notifyDataSetChanged();
        } else if (object instanceof SensorListBean) {
            SensorListBean sensorListBean = (SensorListBean) object;
            sensorList.clear();
            sensorList.addAll(sensorListBean.getData().getList());
            cacheData.put("sensor_list_device_list_fragment" + thePhoneNumber, sensorList);
            mySensorRecyclerAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void failed(Object object) {
        // Each failure shows its message as a toast; the lists and the cache are left unchanged,
        // so the cached data stays visible.
        if (object instanceof DevicesGetBean) {
            DevicesGetBean devicesGetBean = (DevicesGetBean) object;
            // The device-list failure message is read from the top level of the bean, while the
            // other beans read it from getData().
            ToastUtil.showToast(devicesGetBean.getMsg());
        } else if (object instanceof RenameDeviceBean) {
            RenameDeviceBean renameDevicesBean = (RenameDeviceBean) object;
            ToastUtil.showToast(renameDevicesBean.getData().getMsg());
        } else if (object instanceof RenameVideoBean) {
            RenameVideoBean renameVideoBean = (RenameVideoBean) object;
            ToastUtil.showToast(renameVideoBean.getData().getMsg());
        } else if (object instanceof RenameSensorBean) {
            RenameSensorBean renameSensorBean = (RenameSensorBean) object;
            ToastUtil.showToast(renameSensorBean.getData().getMsg());
        } else if (object instanceof RemoveDeviceBean) {
            RemoveDeviceBean removeDevicesBean = (RemoveDeviceBean) object;
            ToastUtil.showToast(removeDevicesBean.getData().getMsg());
        } else if (object instanceof RemoveVideoBean) {
            RemoveVideoBean removeVideoBean = (RemoveVideoBean) object;
            ToastUtil.showToast(removeVideoBean.getData().getMsg());
        } else if (object instanceof RemoveSensorBean) {
            RemoveSensorBean removeSensorBean = (RemoveSensorBean) object;
            ToastUtil.showToast(removeSensorBean.getData().getMsg());
        } else if (object instanceof VideoListBean) {
            VideoListBean videoListBean = (VideoListBean) object;
        }
    }

    @Override
    public void error(Throwable thr) {
        // Transport errors are only logged, with no toast shown, and the lists already on screen
        // stay as they were.
        CLog.e(getClass().getName(), thr.getMessage());
    }

    @Override
    public void doChangeVideoConfig(String serial_no, String sn, String key) {
        // Opens the scanner in video-config mode with the old serial, the device sn and the key as
        // extras.
        Intent intent = new Intent(activity, ScanQRCodeActivity.class);
        intent.putExtra("oldVideoSerialno", serial_no);
        intent.putExtra("device_sn", sn);
        intent.putExtra("video_key", key);
        intent.putExtra("isFromVideoConfig", true);
        startActivity(intent);
    }

    @Override
    public void doChangeDeviceConfig(String sn) {
        // Opens the scanner in device-config mode for the given sn.
        Intent intent = new Intent(activity, ScanQRCodeActivity.class);
        intent.putExtra("isFromDeviceConfig", true);
        intent.putExtra("device_sn", sn);
        startActivity(intent);
    }

    @Override
    public void doChangeSensorConfig(String oldSerialno, String sn) {
        // Opens the scanner in sensor-config mode; the first argument goes under device_sn and the
        // second under oldVideoSerialno.
        Intent intent = new Intent(activity, ScanQRCodeActivity.class);
        intent.putExtra("isFromSensorConfig", true);
        intent.putExtra("device_sn", oldSerialno);
        intent.putExtra("oldVideoSerialno", sn);
        startActivity(intent);
    }

    @Override
    public void setPresenter(DeviceListContract.Presenter presenter) {
        // Called back by the DeviceListPresenter constructor in initView; this assignment is what
        // makes presenter non-null.
        this.presenter = presenter;
    }

    //刷新fragment
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshDeviceList refreshDeviceList) {
        // Flag 0 refetches everything, and flags 1, 2 and 3 refetch the control, video and sensor
        // lists; any other value does nothing.
        switch (refreshDeviceList.getFlag()) {
            case 0:
                presenter.getDeviceList(thePhoneNumber, getToken());
                presenter.getVideoList(thePhoneNumber, getToken());
                presenter.getSensorList(thePhoneNumber, getToken());
                break;
            case 1:
                presenter.getDeviceList(thePhoneNumber, getToken());
                break;
            case 2:
                presenter.getVideoList(thePhoneNumber, getToken());
                break;
            case 3:
                presenter.getSensorList(thePhoneNumber, getToken());
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration here is paired with unregistration in onDestroy, so this fragment receives
        // events only between those two points; ThreadMode.MAIN delivers onEvent on the main
        // thread, where it can safely update adapters.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
