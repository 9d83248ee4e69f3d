/*
 * Shows the logged-in user's devices on the home screen as a vertical list and a swipeable pager.
 * Both are built on the same snLists, and a row of indicator dots follows the pager. init shows
 * the list cached for the stored phone number first, then asks the presenter for a fresh one.
 * succeed, failed and error report back; succeed replaces, displays and caches the list, and each
 * of them stops the pull-to-refresh spinner if it is running. Refreshes come from the swipe
 * gesture and from RefreshDeviceList events, which onStart also posts. Other EventBus events drive
 * the notification badge, the wave animation, a dismissable warning bar and the update popup's
 * install steps.
 */
package com.fenmetia.jozen.thenewdemo.Fragment;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.fenmetia.jozen.thenewdemo.Event.HideRedLineWarnEvent;
import com.fenmetia.jozen.thenewdemo.Event.PermissionEvent;
import com.fenmetia.jozen.thenewdemo.Event.RefreshDeviceList;
import com.fenmetia.jozen.thenewdemo.Event.ResetNavigation;
import com.fenmetia.jozen.thenewdemo.Event.ShowNotifyIcon;
import com.fenmetia.jozen.thenewdemo.Event.ShowRedLineWarnEvent;
import com.fenmetia.jozen.thenewdemo.Interface.IGetCurrentPosition;
import com.fenmetia.jozen.thenewdemo.R;
import com.fenmetia.jozen.thenewdemo.Utils.ACache;
import com.fenmetia.jozen.thenewdemo.Utils.CLog;
import com.fenmetia.jozen.thenewdemo.Utils.DensityUtils;
import com.fenmetia.jozen.thenewdemo.Utils.SharedPreferenceUtil;
import com.fenmetia.jozen.thenewdemo.Utils.ToastUtil;
import com.fenmetia.jozen.thenewdemo.activity.NotifyActivity;
import com.fenmetia.jozen.thenewdemo.adapter.MyDeviceDataPagerAdapter;
import com.fenmetia.jozen.thenewdemo.adapter.MyDeviceListRecyclerAdapter;
import com.fenmetia.jozen.thenewdemo.contract.AfterLoginContract;
import com.fenmetia.jozen.thenewdemo.javaBean.DevicesGetBean;
import com.fenmetia.jozen.thenewdemo.presenter.AfterLoginPresenter;
import com.fenmetia.jozen.thenewdemo.theUi.AfterLoginTitleLayout;
import com.fenmetia.jozen.thenewdemo.theUi.CustomWaveView;
import com.fenmetia.jozen.thenewdemo.theUi.MySwipeRefreshLayout;
import com.fenmetia.jozen.thenewdemo.theUi.UpdatePopupWindow;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * Fields marked ViewInject are filled from this layout by xUtils view injection, and init reads
 * them from onViewCreated.
 */
@ContentView(R.layout.fragment_main)
public class MainFragment extends BaseFragment implements View.OnClickListener, AfterLoginContract.View<Object>, ViewPager.OnPageChangeListener, SwipeRefreshLayout.OnRefreshListener, IGetCurrentPosition {
    /**
     * Set only through setPresenter. init, the refresh handlers and initAdapter use it without a
     * null check, so it must be assigned before initAdapter runs.
     */
    private AfterLoginContract.Presenter mPresenter;
    @ViewInject(R.id.cl_bg)
    private ConstraintLayout cl_bg;
    @ViewInject(R.id.sr_refresh_data)
    private MySwipeRefreshLayout sr_refresh_data;
    @ViewInject(R.id.tl_title)
    private AfterLoginTitleLayout tl_title;
    @ViewInject(R.id.iv_cancel)
    private View red_line_cancel;
    @ViewInject(R.id.wv_custom_wave)
    private CustomWaveView wv_custom_wave;
    @ViewInject(R.id.rv_device_list)
    private RecyclerView rv_device_list;
    @ViewInject(R.id.vp_device_data)
    private ViewPager vp_device_data;
    @ViewInject(R.id.ll_points)
    private LinearLayout ll_points;
    @ViewInject(R.id.tv_title)
    private TextView tv_title;
    @ViewInject(R.id.layout_red_line)
    private View layout_red_line;

    /**
     * This one instance is handed to both adapters in initAdapter. Every update in this class
     * clears and refills it in place and never assigns a new list.
     */
    private ArrayList<DevicesGetBean.DataBean.DevOneBean> snLists = new ArrayList<>();
    private MyDeviceDataPagerAdapter myDeviceDataPagerAdapter;
    private MyDeviceListRecyclerAdapter myDeviceListRecyclerAdapter;
    /**
     * Holds the last device list under a key per phone number, so the screen has something to show
     * before the network answers.
     */
    private ACache cacheData;
    /**
     * Empty until init reads it. It suffixes both the cache key and the notify-count preference
     * key, so each account keeps its own values.
     */
    private String thePhoneNumber = "";
    /**
     * Created only by needUpdate. The permission, PermissionEvent and activity-result handlers
     * call it directly, so they assume an update popup has already been shown.
     */
    private UpdatePopupWindow updatePopupWindow;
    private long downloadId;
    /**
     * URL from the last needUpdate call, reused when a granted storage permission starts the
     * download.
     */
    private String mUrl;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        init();
    }

    private void init() {
        thePhoneNumber = SharedPreferenceUtil.getInstance().getString("thePhoneNumber", activity);
        // mPresenter is expected to be set from here through setPresenter. initAdapter and the
        // request at the end of init both depend on it.
        new AfterLoginPresenter(this, activity);
        cacheData = ACache.get(activity.getApplicationContext());
        initView();//空间设置
        initAdapter();
        //由于前面已经对Presenter初始化了，因此直接调用
        if (cacheData.getAsObject("sn_list_after_login" + thePhoneNumber) != null) {
            CLog.e(getClass().getName(), "进入首页缓存");
            snLists.clear();
            // The cached object is cast straight to the device list type, because succeed stored
            // snLists under this key. For example, phone number "123" gives the key
            // sn_list_after_login123.
            snLists.addAll((ArrayList<DevicesGetBean.DataBean.DevOneBean>) cacheData.getAsObject("sn_list_after_login" + thePhoneNumber));
            doRefreshAdapter();
        }
        // The network request always follows, even on a cache hit, so cached data stands in only
        // until succeed replaces it.
        mPresenter.getDeviceList(thePhoneNumber, getToken());
    }

    /**
     * 设置适配器
     */
    private void initAdapter() {
        myDeviceListRecyclerAdapter = new MyDeviceListRecyclerAdapter(activity, snLists);
        rv_device_list.setLayoutManager(new LinearLayoutManager(activity));
        rv_device_list.setAdapter(myDeviceListRecyclerAdapter);
        // The pager adapter also receives the presenter and this fragment as its
        // IGetCurrentPosition, through which it can read or change the current page.
        myDeviceDataPagerAdapter = new MyDeviceDataPagerAdapter(snLists, activity, mPresenter, this);
        vp_device_data.setAdapter(myDeviceDataPagerAdapter);
    }

    private void initView() {
        //销毁掉红色的警示条（已经读取过的）
        red_line_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                layout_red_line.setVisibility(View.GONE);
                // Besides hiding the bar locally, the hide event is broadcast; this fragment's own
                // HideRedLineWarnEvent handler receives it as well.
                EventBus.getDefault().post(new HideRedLineWarnEvent());
            }
        });

        // The theme is chosen by comparing the app's display label with a fixed string. A match
        // gets one background and spinner colour pair, and any other label gets the alternative
        // set.
        if (activity.getApplicationInfo().loadLabel(activity.getPackageManager()).toString().equals("卓振云渔")) {
            cl_bg.setBackground(getResources().getDrawable(R.drawable.nav_background));
            sr_refresh_data.setColorSchemeColors(getResources().getColor(R.color.end_color), getResources().getColor(R.color.start_color));
        } else {
            cl_bg.setBackground(getResources().getDrawable(R.drawable.nav_background_yunong));
            sr_refresh_data.setColorSchemeColors(getResources().getColor(R.color.end_color_yunong), getResources().getColor(R.color.start_color_yunong));
        }
        sr_refresh_data.setOnRefreshListener(this);
        //设置自定义View颜色的控件
        wv_custom_wave.setSecondLineColor(getResources().getColor(R.color.wave));
        wv_custom_wave.setFirstLineColor(getResources().getColor(R.color.wave));

        //设置按钮点击事件
        tl_title.setRightButtonListener(this);
        tl_title.setLeftBtnVisibility(View.GONE);
        tv_title.setVisibility(View.INVISIBLE);

        //设置一些监听事件
        vp_device_data.addOnPageChangeListener(this);
        /*列表没有子项且有设备时禁用下拉刷新*/
        rv_device_list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Nothing happens when the list view has children or there are no devices.
                // Pull-to-refresh is disabled only when the RecyclerView is null or empty while
                // snLists has entries.
                if (!(recyclerView == null || recyclerView.getChildCount() == 0) || snLists.size() <= 0) {

                } else {
                    sr_refresh_data.setEnabled(false);
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        CLog.e(getClass().getName(), "点击咯:");
        // Only the title bar's right button is handled; initView registered it through
        // setRightButtonListener.
        switch (view.getId()) {
            case R.id.iv_right:
                //进入回执界面
                startActivity(new Intent(activity, NotifyActivity.class));
                break;
        }
    }

    @Override
    public void succeed(Object data) {
        // Only device-list responses are handled, and any other result type is ignored.
        if (data instanceof DevicesGetBean) {
            DevicesGetBean devicesGetBeanTemp = (DevicesGetBean) data;
            snLists.clear();
            snLists.addAll(devicesGetBeanTemp.getData().getSnlist());
            // The spinner runs only for swipe-started refreshes, so the success toast appears then
            // and not for requests from init or events.
            if (sr_refresh_data.isRefreshing()) {
                ToastUtil.showToast("刷新数据成功");
                sr_refresh_data.setRefreshing(false);
            }
            if (ll_points.getChildCount() > snLists.size())
                ll_points.removeAllViews();
            doRefreshAdapter();

            //存入缓存
            cacheData.put("sn_list_after_login" + thePhoneNumber, snLists);
        }
    }

    /**
     * 刷新适配器的方法
     */
    private void doRefreshAdapter() {
        // Rebuilds the dot row from scratch: one ImageView per device, with 3 dp left padding, and
        // the pager's current item gets the "now" drawable. For example, 3 devices with current
        // item 1 give the dots other, now, other.
        ll_points.removeAllViews();
        for (int i = 0; i < snLists.size(); i++) {
            myDeviceListRecyclerAdapter.notifyDataSetChanged();
            myDeviceDataPagerAdapter.notifyDataSetChanged();
            //添加点点
            if (ll_points.getChildCount() < snLists.size()) {
                ImageView imageView2 = new ImageView(activity);
                imageView2.setPadding(DensityUtils.dip2px(activity, 3), 0, 0, 0);
                if (i == getCurrentPosition()) {
                    imageView2.setImageResource(R.drawable.pager_indicator_now);
                } else {
                    imageView2.setImageResource(R.drawable.pager_indicator_other);
                }
                ll_points.addView(imageView2);
            }
        }
        // With no devices the loop body never runs, so both adapters are notified here instead.
        if (snLists.size() == 0) {
            myDeviceListRecyclerAdapter.notifyDataSetChanged();
            myDeviceDataPagerAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void failed(Object data) {
        // Shows the message carried in the response, plus a refresh-failed toast when a swipe
        // refresh is running.
        if (data instanceof DevicesGetBean) {
            DevicesGetBean devicesGetBeanTemp = (DevicesGetBean) data;
            ToastUtil.showToast(devicesGetBeanTemp.getMsg());
            if (sr_refresh_data.isRefreshing()) {
                ToastUtil.showToast("刷新数据失败");
                sr_refresh_data.setRefreshing(false);
            }
        }
    }

    @Override
    public void error(Throwable error) {
        // Transport errors are only logged. The user sees a toast only if the swipe spinner was
        // active.
        CLog.e(getClass().getName(), "请求错误：" + error.getMessage());
        if (sr_refresh_data.isRefreshing()) {
            ToastUtil.showToast("刷新数据失败");
            sr_refresh_data.setRefreshing(false);
        }
    }

    @Override
    public void setPresenter(AfterLoginContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Highlights the dot whose index equals position. During a drag, ViewPager reports the
        // left-hand visible page, so the highlight moves only once the next page becomes the first
        // visible one.
        for (int i = 0; i < ll_points.getChildCount(); i++) {
            if (i == position) {
                ((ImageView) ll_points.getChildAt(i)).setImageResource(R.drawable.pager_indicator_now);
            } else {
                ((ImageView) ll_points.getChildAt(i)).setImageResource(R.drawable.pager_indicator_other);
            }
        }
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshDeviceList message) {
        // Every RefreshDeviceList, including the one posted by onStart, re-requests the list with
        // the current token.
        mPresenter.getDeviceList(thePhoneNumber, getToken());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ShowNotifyIcon showNotifyIcon) {
        // The badge count comes from a preference keyed by phone number, the same one onStart
        // reads.
        int numberNow = SharedPreferenceUtil.getInstance().getInteger("the_notify_number" + thePhoneNumber, activity.getApplicationContext());
        tl_title.setNumber(numberNow);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ResetNavigation resetNavigation) {
        // Restarts the wave animation on request, e.g. after the settings screen posts
        // ResetNavigation.
        wv_custom_wave.startRunning();
    }

    /**
     * 显示警示条的监听事件
     *
     * @param message
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ShowRedLineWarnEvent message) {
        if (layout_red_line != null) {
            // Null or empty content leaves the bar unchanged. Otherwise the text is shown, and the
            // icon depends on whether the content contains one particular keyword.
            if (!TextUtils.isEmpty(message.getContent())) {
                layout_red_line.setVisibility(View.VISIBLE);
                ImageView red_line_wait = (ImageView) layout_red_line.findViewById(R.id.iv_warn);
                TextView red_line_tv = (TextView) layout_red_line.findViewById(R.id.tv_warn);
                red_line_tv.setText(message.getContent());
                if (message.getContent().contains("入侵")) {
                    red_line_wait.setImageResource(R.drawable.safe_status_offline_small);
                } else {
                    red_line_wait.setImageResource(R.drawable.warn_white_status);
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(HideRedLineWarnEvent message) {
        if (layout_red_line != null) {
            layout_red_line.setVisibility(View.GONE);
        }
    }

    @Override
    public void setCurrentPager(int position) {
        // Entry point of IGetCurrentPosition for changing pages; the dots follow through
        // onPageScrolled.
        vp_device_data.setCurrentItem(position);
    }

    /**
     * 在首页弹出更新的对话框
     *
     * @param url         最新APK地址
     * @param description 版本更新描述
     * @param versionName 版本名称
     */
    @Override
    public void needUpdate(String url, List<String> description, String versionName) {
        mUrl = url;
        // Persisting need_update lets the settings screen show its update marker on later visits.
        SharedPreferenceUtil.getInstance().putBoolean("need_update", true, activity);
        updatePopupWindow = new UpdatePopupWindow(activity, url, description, versionName);
        updatePopupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    @Override
    public void onRefresh() {
        mPresenter.getDeviceList(thePhoneNumber, getToken());
    }

    @Override
    public int getCurrentPosition() {
        // Returns 0 when the pager field is null, so dot index 0 gets the highlight.
        if (vp_device_data != null) {
            return vp_device_data.getCurrentItem();
        }
        return 0;
    }

    /**
     * 处理权限请求
     *
     * @param requestCode
     * @param permissions
     * @param grantResults
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 104 is handled here. Each granted entry starts the download of mUrl
        // through the popup.
        if (requestCode == 104) {
            for (int i = 0; i < permissions.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    ToastUtil.showToast("权限已申请");
                    updatePopupWindow.downloadAPK(mUrl);
                } else {
                    ToastUtil.showToast("权限已拒绝");
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PermissionEvent message) {
        downloadId = message.getMessage();
        // From Android 8.0 (O), installing an APK needs this app's unknown-sources permission.
        // Without it, the settings page opens with request code 103 and onActivityResult resumes
        // the install; older versions install directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            boolean isGranted = activity.getPackageManager().canRequestPackageInstalls();
            if (isGranted) {
                updatePopupWindow.installApk();
            } else {
                Uri packageUri = Uri.parse("package:" + activity.getPackageName());
                Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageUri);
                startActivityForResult(intent, 103);
            }
        } else {
            updatePopupWindow.installApk();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The install is retried on any return with code 103, whatever resultCode is.
        if (requestCode == 103) {
            updatePopupWindow.installApk();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The wave is paused in onStop and resumed here, and the badge is re-read in case the
        // count changed elsewhere.
        wv_custom_wave.startRunning();
        int numberNow = SharedPreferenceUtil.getInstance().getInteger("the_notify_number" + thePhoneNumber, activity.getApplicationContext());
        tl_title.setNumber(numberNow);
        CLog.e(getClass().getName(), "onResume");
        // Registration in onCreate comes before onStart, so this event reaches this fragment's own
        // RefreshDeviceList handler and each start fetches a fresh list.
        EventBus.getDefault().post(new RefreshDeviceList(1));
    }

    @Override
    public void onStop() {
        super.onStop();
        wv_custom_wave.stopRunning();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered from onCreate to onDestroy, so events are also delivered between onStop and
        // onStart.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
