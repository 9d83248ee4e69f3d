/*
 * Runs the main screen shown after sign-in: it marks the session as logged in, starts the MQTT
 * service, and shows the user's devices both as a vertical list and as a swipeable pager with
 * indicator dots. Both adapters share the single snLists list. It is filled first from the cache
 * for this phone number, then replaced by each successful device-list request answered through
 * succeed, which rebuilds the dots and rewrites the cache. A navigation drawer puts fragments over
 * the home content, and the back key removes them before a double press exits. EventBus handlers
 * refresh data, update the notice badge, toggle a warning banner, and continue an app update's
 * download and install.
 */
package com.fenmetia.jozen.thenewdemo.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.fenmetia.jozen.thenewdemo.R;
import com.fenmetia.jozen.thenewdemo.Base.BaseActivity;
import com.fenmetia.jozen.thenewdemo.Event.ExitApp;
import com.fenmetia.jozen.thenewdemo.Event.FontSizeEvent;
import com.fenmetia.jozen.thenewdemo.Event.HideRedLineWarnEvent;
import com.fenmetia.jozen.thenewdemo.Event.PermissionEvent;
import com.fenmetia.jozen.thenewdemo.Event.RefreshDeviceList;
import com.fenmetia.jozen.thenewdemo.Event.ReloadCharge;
import com.fenmetia.jozen.thenewdemo.Event.ResetNavigation;
import com.fenmetia.jozen.thenewdemo.Event.ShowNotifyIcon;
import com.fenmetia.jozen.thenewdemo.Event.ShowRedLineWarnEvent;
import com.fenmetia.jozen.thenewdemo.Fragment.ControlsFragment;
import com.fenmetia.jozen.thenewdemo.Fragment.DeviceListFragment;
import com.fenmetia.jozen.thenewdemo.Fragment.SettingFragment;
import com.fenmetia.jozen.thenewdemo.Interface.IGetCurrentPosition;
import com.fenmetia.jozen.thenewdemo.Service.MQTTService;
import com.fenmetia.jozen.thenewdemo.Utils.ACache;
import com.fenmetia.jozen.thenewdemo.Utils.CLog;
import com.fenmetia.jozen.thenewdemo.Utils.DensityUtils;
import com.fenmetia.jozen.thenewdemo.Utils.HttpUtils;
import com.fenmetia.jozen.thenewdemo.Utils.SharedPreferenceUtil;
import com.fenmetia.jozen.thenewdemo.Utils.SimpleCallback;
import com.fenmetia.jozen.thenewdemo.adapter.MyDeviceDataPagerAdapter;
import com.fenmetia.jozen.thenewdemo.adapter.MyDeviceListRecyclerAdapter;
import com.fenmetia.jozen.thenewdemo.contract.AfterLoginContract;
import com.fenmetia.jozen.thenewdemo.javaBean.DevicesGetBean;
import com.fenmetia.jozen.thenewdemo.model.DeviceExpiredModel;
import com.fenmetia.jozen.thenewdemo.presenter.AfterLoginPresenter;
import com.fenmetia.jozen.thenewdemo.theUi.AfterLoginTitleLayout;
import com.fenmetia.jozen.thenewdemo.theUi.CustomWaveView;
import com.fenmetia.jozen.thenewdemo.theUi.MySwipeRefreshLayout;
import com.fenmetia.jozen.thenewdemo.theUi.UpdatePopupWindow;
import com.google.android.material.navigation.NavigationView;
import com.belvizo.yunyu.payservice.ui.dialog.NoticeDialog;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class AfterLoginActivity<T> extends BaseActivity implements NavigationView.OnNavigationItemSelectedListener
        , View.OnClickListener
        , AfterLoginContract.View<T>
        , ViewPager.OnPageChangeListener
        , SwipeRefreshLayout.OnRefreshListener
        , IGetCurrentPosition {
    private AfterLoginTitleLayout tl_title;
    private NavigationView nv_view;
    private TextView tv_username;
    private DrawerLayout dl_view;
    private RecyclerView rv_device_list;
    /**
     * Shared backing list for both adapters. It is cleared and refilled in place rather than
     * reassigned, because initAdapter hands this same reference to both adapters.
     */
    private ArrayList<DevicesGetBean.DataBean.DevOneBean> snLists = new ArrayList<>();
    private CircleImageView ci_header;
    private ConstraintLayout cl_nav_head;
    /**
     * Assigned only through setPresenter. The presenter calls in onCreate need it to be set by the
     * time the presenter has been constructed.
     */
    private AfterLoginContract.Presenter mPresenter;
    private MyDeviceListRecyclerAdapter myDeviceListRecyclerAdapter;
    private MyDeviceDataPagerAdapter myDeviceDataPagerAdapter;
    private ViewPager vp_device_data;
    private LinearLayout ll_points;
    private CustomWaveView wv_custom_wave;
    private ACache cacheData;
    /**
     * Kept so that onDestroy stops the service with the same intent that onCreate used to start
     * it.
     */
    private Intent mqttService;
    private long downloadId;
    /**
     * Suffix for the per-user keys: the cached device list and the notice count are stored under a
     * fixed prefix plus this number.
     */
    private String thePhoneNumber = "";
    /**
     * Time in milliseconds of the last back press that showed the exit hint. Zero means none yet,
     * so the first press always shows the hint.
     */
    private long preTime = 0;
    private View layout_red_line;
    private MySwipeRefreshLayout sr_refresh_data;
    private UpdatePopupWindow updatePopupWindow;
    /**
     * Download address from the last needUpdate call, reused when the permission result for
     * request 104 arrives.
     */
    private String mUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CLog.e(getClass().getName(),"onCreate");
        setContentView(R.layout.activity_after_login);
        //设置为已登录状态
        boolean isLogin = true;
        // need_update starts false here and is set true only by needUpdate.
        SharedPreferenceUtil.getInstance().putBoolean("isLogin", isLogin, this);
        SharedPreferenceUtil.getInstance().putBoolean("can_show_offline",true,this);
        SharedPreferenceUtil.getInstance().putBoolean("need_update",false,this);
        CLog.e(getClass().getName(),"能否展示下线"+SharedPreferenceUtil.getInstance().getBoolean("can_show_offline",getApplicationContext()));
        //获取手机号
        thePhoneNumber = SharedPreferenceUtil.getInstance().getString("thePhoneNumber", this);
        //设置presenter
        new AfterLoginPresenter(this, this);
        //初始化缓存
        cacheData = ACache.get(getApplicationContext());
        //启动服务
        mqttService = new Intent(getApplicationContext(), MQTTService.class);
        startService(mqttService);
        //初始化view
        this.initView();
        //初始化adapter
        this.initAdapter();
        //如果有缓存读取缓存
        if (cacheData.getAsObject("sn_list_after_login" + thePhoneNumber) != null) {
            CLog.e(getClass().getName(),"进入首页缓存");
            snLists.clear();
            snLists.addAll((ArrayList<DevicesGetBean.DataBean.DevOneBean>) cacheData.getAsObject("sn_list_after_login" + thePhoneNumber));
            doRefreshAdapter();
        }
        //检查版本
        mPresenter.checkUpdate(getApplicationInfo().loadLabel(getPackageManager()).toString());
        String token = getToken();
        //请求数据
        mPresenter.getDeviceList(thePhoneNumber, token);

        // The notice shows while SHOW_PAY_NOTICE reads false. Only the cancel callback sets it
        // true, so choosing to pay opens ChargeServiceActivity but leaves the notice to appear
        // again on a later creation.
        boolean showNotice = SharedPreferenceUtil.getInstance().getBoolean("SHOW_PAY_NOTICE", AfterLoginActivity.this);
        if (!showNotice) {
            NoticeDialog noticeDialog = new NoticeDialog(this);
            noticeDialog.bindCallback(new Function0<Unit>() {
                @Override
                public Unit invoke() {
                    Intent intent = new Intent(AfterLoginActivity.this, ChargeServiceActivity.class);
                    AfterLoginActivity.this.startActivity(intent);
                    return null;
                }
            }).bindCancelCallback(new Function0<Unit>() {
                @Override
                public Unit invoke() {
                    SharedPreferenceUtil.getInstance().putBoolean("SHOW_PAY_NOTICE", true, AfterLoginActivity.this);
                    return null;
                }
            }).show();
        }
    }

    /**
     * Binds snLists to the RecyclerView and to the ViewPager. It must run after initView, which
     * finds those views. The pager adapter also receives the presenter and this activity as its
     * IGetCurrentPosition source.
     */
    private void initAdapter() {
        //初始化RecyclerView的 adapter
        myDeviceListRecyclerAdapter = new MyDeviceListRecyclerAdapter(this, snLists);
        rv_device_list.setLayoutManager(new LinearLayoutManager(this));
        rv_device_list.setAdapter(myDeviceListRecyclerAdapter);
        //初始化ViewPager的adapter
        myDeviceDataPagerAdapter = new MyDeviceDataPagerAdapter(snLists,this,mPresenter,this);
        vp_device_data.setAdapter(myDeviceDataPagerAdapter);
    }


    /**
     * Restarts the wave only when no fragment covers the home content. It then posts
     * RefreshDeviceList, which the handler in this class answers with a new device-list request,
     * so each return to the screen reloads the devices.
     */
    @Override
    protected void onStart() {
        super.onStart();
        //如果首页没有fragment则开启波浪动画
        if (getFragmentList().size() == 0){
            wv_custom_wave.startRunning();
        }
        //设置角标数字
        tl_title.setNumber(SharedPreferenceUtil.getInstance().getInteger("the_notify_number" + thePhoneNumber,
                getApplicationContext()));
        CLog.e(getClass().getName(), "onResume");
        EventBus.getDefault().post(new RefreshDeviceList(1));
    }

    /**
     * Stops the wave whenever the screen is hidden; onStart and the paths that return to home
     * start it again.
     */
    @Override
    protected void onStop() {
        super.onStop();
        //关闭动画
        wv_custom_wave.stopRunning();
        CLog.e(getClass().getName(), "onStop");
    }

    private void initView() {
        //初始化视图
        dl_view = findViewById(R.id.dl_view);
        tl_title = findViewById(R.id.tl_title);
        nv_view = findViewById(R.id.nv_view);
        // The drawer header is a separate view, so its children are found through getHeaderView(0)
        // and not through the activity layout.
        tv_username = nv_view.getHeaderView(0).findViewById(R.id.tv_username);
        ci_header = nv_view.getHeaderView(0).findViewById(R.id.ci_header);
        cl_nav_head = nv_view.getHeaderView(0).findViewById(R.id.cl_nav_head);
        rv_device_list = findViewById(R.id.rv_device_list);
        vp_device_data = findViewById(R.id.vp_device_data);
        ll_points = findViewById(R.id.ll_points);
        wv_custom_wave = findViewById(R.id.wv_custom_wave);
        sr_refresh_data = findViewById(R.id.sr_refresh_data);
        layout_red_line = findViewById(R.id.layout_red_line);
        // Closing the banner hides it here and also broadcasts HideRedLineWarnEvent.
        findViewById(R.id.iv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                layout_red_line.setVisibility(View.GONE);
                EventBus.getDefault().post(new HideRedLineWarnEvent());
            }
        });
        //根据当前品牌加载对应图标
        if (getApplicationInfo().loadLabel(getPackageManager()).toString().equals("卓振云渔")) {
            findViewById(R.id.cl_bg).setBackground(getResources().getDrawable(R.drawable.nav_background));
            ci_header.setImageResource(R.mipmap.icon_yun_yu);
            cl_nav_head.setBackground(getResources().getDrawable(R.drawable.nav_bg));
            sr_refresh_data.setColorSchemeColors(
                    getResources().getColor(R.color.end_color),
                    getResources().getColor(R.color.start_color));
        } else {
            findViewById(R.id.cl_bg).setBackground(getResources().getDrawable(R.drawable.nav_background_yunong));
            cl_nav_head.setBackground(getResources().getDrawable(R.drawable.nav_bg_xiaoyunong));
            ci_header.setImageResource(R.mipmap.icon_xiao_yu_nong);
            sr_refresh_data.setColorSchemeColors(
                    getResources().getColor(R.color.end_color_yunong),
                    getResources().getColor(R.color.start_color_yunong));
        }
        sr_refresh_data.setOnRefreshListener(this);
        //波浪动画
        wv_custom_wave.setSecondLineColor(getResources().getColor(R.color.wave));
        wv_custom_wave.setFirstLineColor(getResources().getColor(R.color.wave));
        //标题栏监听器
        tl_title.setRightButtonListener(this);
        tl_title.setLeftButtonListener(this);
        nv_view.setCheckedItem(R.id.nav_home_page);
        nv_view.setNavigationItemSelectedListener(this);
        //ViewPager滑动监听器
        vp_device_data.addOnPageChangeListener(this);
        //列表没有子项但已有数据时关闭下拉刷新
        rv_device_list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                boolean isEmpty = recyclerView == null || recyclerView.getChildCount() == 0;
                if (isEmpty && snLists.size() > 0) {
                    sr_refresh_data.setEnabled(false);
                }
            }
        });
        //展示用户名
        tv_username.setText(SharedPreferenceUtil.getInstance().getString("user_name", this));
    }

    /**
     * Handles the title-bar listeners set in initView. iv_right opens NotifyActivity and cl_left
     * opens the drawer; any other id is ignored.
     */
    @Override
    public void onClick(View v) {
        CLog.e(getClass().getName(), "点击咯:");
        switch (v.getId()) {
            case R.id.iv_right:
                Intent notifyActivity = new Intent(this, NotifyActivity.class);
                startActivity(notifyActivity);
                break;
            case R.id.cl_left:
                dl_view.openDrawer(Gravity.START);
                break;
            default:
                break;
        }
    }

    /**
     * Stops the wave for any item. Home removes the open fragments, and the three fragment items
     * each call replaceFragment. The charge item opens a separate activity and returns false, so
     * the drawer does not mark it as selected; the other items return true.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        wv_custom_wave.stopRunning();
        switch (item.getItemId()) {
            case R.id.nav_home_page:
                for (int i = 0; i < getFragmentList().size(); i++) {
                    Fragment destroyFragment = getFragmentList().get(i);
                    removeCommonFragmentAndData(destroyFragment, true);
                }
                dl_view.closeDrawer(Gravity.START);
                break;
            case R.id.nav_charge_money:
                Intent chargeService = new Intent(this, ChargeServiceActivity.class);
                startActivity(chargeService);
                dl_view.closeDrawer(Gravity.START);
                return false;
            case R.id.nav_device_list:
                replaceFragment(new DeviceListFragment());
                dl_view.closeDrawer(Gravity.START);
                break;
            case R.id.nav_intelligent_control:
                replaceFragment(new ControlsFragment());
                dl_view.closeDrawer(Gravity.START);
                break;
            case R.id.nav_setting:
                replaceFragment(new SettingFragment());
                dl_view.closeDrawer(Gravity.START);
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * Handles a back press that is not a repeat, and consumes it. If fragments are open, only the
     * last one is removed, and the drawer selection and wave return to home. Otherwise a second
     * press within 2000 ms of the hint exits. Example: a press at 10000 shows the hint and stores
     * 10000. A press at 11500 gives 1500, which is not over 2000, so ExitApp is posted and the
     * process ends. A press at 12500 would instead give 2500, show the hint again and store 12500.
     */
    @Override
    public boolean onKeyDown(int keyCode, final KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
            if (getFragmentList().size() > 0) {
                Fragment destroyFragment = getFragmentList().get(getFragmentList().size() - 1);
                removeCommonFragmentAndData(destroyFragment, true);
                nv_view.setCheckedItem(R.id.nav_home_page);
                wv_custom_wave.startRunning();
            } else {
                if (System.currentTimeMillis() - preTime > 2000) {
                    showToast("再按一次退出程序");
                    preTime = System.currentTimeMillis();
                } else {
                    EventBus.getDefault().post(new ExitApp());
                    System.exit(0);
                }
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Handles only DevicesGetBean results. It replaces the list, stops any pull-refresh spinner
     * with a toast, refreshes the views, and caches the new list under the phone-number key so
     * that the next launch can show it at once.
     */
    @Override
    public void succeed(T t) {
        if (t instanceof DevicesGetBean) {
            DevicesGetBean DevicesGetBean = (DevicesGetBean) t;
            snLists.clear();
            snLists.addAll(DevicesGetBean.getData().getSnlist());
            if (sr_refresh_data.isRefreshing()){
                showToast("刷新数据成功");
                sr_refresh_data.setRefreshing(false);
            }
            if (ll_points.getChildCount() > snLists.size()) {
                ll_points.removeAllViews();
            }
            doRefreshAdapter();
            cacheData.put("sn_list_after_login" + thePhoneNumber, snLists);
        }
    }

    /**
     * Rebuilds the indicator dots from scratch, one per device, and highlights the one at the
     * pager's current item. The adapters are notified inside the loop, and separately when the
     * list is empty, because the loop then never runs. Example: three devices with the pager on
     * item 1 give the dots other, now, other.
     */
    private void doRefreshAdapter(){
        ll_points.removeAllViews();
        for (int i = 0; i < snLists.size(); i++) {
            myDeviceListRecyclerAdapter.notifyDataSetChanged();
            myDeviceDataPagerAdapter.notifyDataSetChanged();
            //刷新轮播点
            if (ll_points.getChildCount() < snLists.size()) {
                ImageView pointImg = new ImageView(this);
                // A left padding of 3 dp spaces the dots apart.
                pointImg.setPadding(DensityUtils.dip2px(this, 3.0F), 0, 0, 0);
                int position = getCurrentPosition();
                if (i == position) {
                    pointImg.setImageResource(R.drawable.pager_indicator_now);
                } else {
                    pointImg.setImageResource(R.drawable.pager_indicator_other);
                }
                ll_points.addView(pointImg);
            }
        }
        if(snLists.size() == 0){
            myDeviceListRecyclerAdapter.notifyDataSetChanged();
            myDeviceDataPagerAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Shows the server's message. During a pull-refresh it also shows a failure toast and stops
     * the spinner. The list, cache and views stay as they were.
     */
    @Override
    public void failed(T t) {
        if (t instanceof DevicesGetBean) {
            DevicesGetBean DevicesGetBean = (DevicesGetBean) t;
            String message = DevicesGetBean.getMsg();
            showToast(message);
            if (sr_refresh_data.isRefreshing()){
                showToast("刷新数据失败");
                sr_refresh_data.setRefreshing(false);
            }
        }
    }

    /**
     * A request error is logged and ends any pull-refresh. The shown list is left unchanged.
     */
    @Override
    public void error(Throwable ex) {
        CLog.e(getClass().getName(), "请求错误：" + ex.getMessage());
        if (sr_refresh_data.isRefreshing()){
            showToast("刷新数据失败");
            sr_refresh_data.setRefreshing(false);
        }
    }

    @Override
    public void setPresenter(AfterLoginContract.Presenter presenter) {
        this.mPresenter = presenter;
    }

    /**
     * Reads the token at call time and makes the same request as onRefresh.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshDeviceList event) {
        String token = getToken();
        mPresenter.getDeviceList(thePhoneNumber, token);
    }

    /**
     * The event carries no number. It only triggers a reread of the badge count stored under the
     * per-phone key.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ShowNotifyIcon event) {
        int number = SharedPreferenceUtil.getInstance().getInteger("the_notify_number" + thePhoneNumber, getApplicationContext());
        tl_title.setNumber(number);
    }

    /**
     * Marks home in the drawer and restarts the wave. Open fragments are not removed here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ResetNavigation event) {
        nv_view.setCheckedItem(R.id.nav_home_page);
        wv_custom_wave.startRunning();
    }

    /**
     * Null or empty content is ignored, so the banner never shows blank. Content that contains 入侵
     * gets a different icon from every other warning.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ShowRedLineWarnEvent event) {
        if (layout_red_line != null && !TextUtils.isEmpty(event.getContent())) {
            layout_red_line.setVisibility(View.VISIBLE);
            ImageView ivIcon = layout_red_line.findViewById(R.id.iv_warn);
            TextView tvContent = layout_red_line.findViewById(R.id.tv_warn);
            tvContent.setText(event.getContent());
            if (event.getContent().contains("入侵")) {
                ivIcon.setImageResource(R.drawable.safe_status_offline_small);
            } else {
                ivIcon.setImageResource(R.drawable.warn_white_status);
            }
        }
    }

    /**
     * The null check covers an event that arrives before initView has found the banner.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(HideRedLineWarnEvent event) {
        if (layout_red_line != null) {
            layout_red_line.setVisibility(View.GONE);
        }
    }

    /**
     * After a charge, calls the order-notify endpoint with the order number. The expiry check is
     * rerun from onFinished rather than from a success-only path.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ReloadCharge event) {
        RequestParams params = new RequestParams(HttpUtils.ALI_NOTIFY_ORDER);
        params.addQueryStringParameter("orderNo", event.getOrderNo());
        HttpUtils.get(params, new SimpleCallback() {
            @Override
            public void onFinished() {
                super.onFinished();
                DeviceExpiredModel.doSearch();
            }
        });
    }

    /**
     * Saves both font values to preferences through the x.app() context. Nothing here applies them
     * to views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FontSizeEvent event) {
        SharedPreferenceUtil.getInstance().putFloat("FONT_SCALE", event.getFontScale(), x.app());
        SharedPreferenceUtil.getInstance().putFloat("FONT_SIZE", event.getFontSize(), x.app());
    }

    /**
     * Recolors the dots on each scroll callback using position, the page at the left edge. While
     * dragging from page 0 to 1, position stays 0 until page 1 settles, so the old dot stays lit
     * until then. The casts hold because doRefreshAdapter adds only ImageViews.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        for (int index = 0; index < ll_points.getChildCount(); index++) {
            if (index == position) {
                ((ImageView) ll_points.getChildAt(index)).setImageResource(R.drawable.pager_indicator_now);
            } else {
                ((ImageView) ll_points.getChildAt(index)).setImageResource(R.drawable.pager_indicator_other);
            }
        }
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Moves the pager to the given index, and the dots then follow through onPageScrolled.
     */
    @Override
    public void setCurrentPager(int code) {
        vp_device_data.setCurrentItem(code);
    }

    /**
     * Keeps the url for the later permission result, sets need_update true, and shows the update
     * popup centered on the window.
     */
    @Override
    public void needUpdate(String mUrl, List<String> LogList, String version) {
        this.mUrl = mUrl;
        SharedPreferenceUtil.getInstance().putBoolean("need_update",true,this);
        updatePopupWindow = new UpdatePopupWindow(this, mUrl, LogList, version);
        updatePopupWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    /**
     * Entry point for pull-to-refresh. The spinner stays on until succeed, failed or error turns
     * it off.
     */
    @Override
    public void onRefresh() {
        String token = getToken();
        //请求数据
        mPresenter.getDeviceList(thePhoneNumber, token);
    }

    /**
     * Returns 0 before the pager has been found, so doRefreshAdapter then highlights the first
     * dot.
     */
    @Override
    public int getCurrentPosition() {
        if (vp_device_data!=null){
            return vp_device_data.getCurrentItem();
        }else{
            return 0;
        }

    }


    /**
     * For request 104, each granted entry starts the APK download from the stored url, and each
     * denied entry only shows a toast.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 104) {
            for (int index = 0; index < permissions.length; index++) {
                if (grantResults[index] == PackageManager.PERMISSION_GRANTED) {
                    showToast("权限已申请");
                    updatePopupWindow.downloadAPK(mUrl);
                } else {
                    showToast("权限已拒绝");
                }
            }
        }
    }


    /**
     * On API 26 and later, installing needs the unknown-sources permission. If it is already
     * allowed, the install runs at once. Otherwise the settings screen for this package opens with
     * request 103, and onActivityResult continues from there. Older versions install directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PermissionEvent event) {
        downloadId = event.getMessage();
        if (Build.VERSION.SDK_INT >= 26) {
            boolean b = getPackageManager().canRequestPackageInstalls();
            if (b) {
                updatePopupWindow.installApk();
            } else {
                //请求安装未知应用来源的权限
                Uri packageURI = Uri.parse("package:" + getPackageName());
                Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI);
                startActivityForResult(intent, 103);
            }
        } else {
            updatePopupWindow.installApk();
        }
    }

    /**
     * Stops the MQTT service started in onCreate, using the same intent.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        stopService(mqttService);
    }

    /**
     * On returning from the unknown-sources settings with request 103, the install is attempted
     * whatever resultCode says.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 103) {
            updatePopupWindow.installApk();
        }
    }

    /**
     * Reruns the expiry check each time the screen comes to the front, including after returning
     * from the charge screen.
     */
    @Override
    protected void onResume() {
        super.onResume();
        DeviceExpiredModel.doSearch();
    }
}
