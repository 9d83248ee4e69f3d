/*
 * Drives a device screen that combines live camera playback with switchable device channels and a
 * security switch. onCreate reads the intent and preferences, builds the view, then asks the
 * presenter for an SDK key and token. The succeed callback branches on the result's type: it
 * builds one player per video, refreshes channel and security state, or applies camera
 * capabilities. Control taps raise cntControl and start a shared periodic timer that polls device
 * information until each change is confirmed or its wait runs out. The same timer also stops
 * playback after a stretch of ticks with no user action, and the lifecycle methods start, stop and
 * release the player at currentPosition.
 */
package com.fenmetia.jozen.thenewdemo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenmetia.jozen.thenewdemo.Base.BaseActivity;
import com.fenmetia.jozen.thenewdemo.Event.HideRedLineWarnEvent;
import com.fenmetia.jozen.thenewdemo.Event.RefreshChannel;
import com.fenmetia.jozen.thenewdemo.Event.ShowRedLineWarnEvent;
import com.fenmetia.jozen.thenewdemo.Handler.VideoWithChannelActivityHandler;
import com.fenmetia.jozen.thenewdemo.Interface.IDoTimerTaskRun;
import com.fenmetia.jozen.thenewdemo.Interface.IGetTimeListCallBack;
import com.fenmetia.jozen.thenewdemo.Interface.IVideoListClickCallBack;
import com.fenmetia.jozen.thenewdemo.Interface.IVideoWithChannelCallBack;
import com.fenmetia.jozen.thenewdemo.MyApplication;
import com.fenmetia.jozen.thenewdemo.R;
import com.fenmetia.jozen.thenewdemo.Utils.BitmapUtil;
import com.fenmetia.jozen.thenewdemo.Utils.CLog;
import com.fenmetia.jozen.thenewdemo.Utils.CompareUtil;
import com.fenmetia.jozen.thenewdemo.Utils.CountDownTimerUtil;
import com.fenmetia.jozen.thenewdemo.Utils.RCEncrypt;
import com.fenmetia.jozen.thenewdemo.Utils.SharedPreferenceUtil;
import com.fenmetia.jozen.thenewdemo.Utils.TimerTaskUtil;
import com.fenmetia.jozen.thenewdemo.adapter.MyChannelControlRecyclerAdapter;
import com.fenmetia.jozen.thenewdemo.adapter.VideoListAdapter;
import com.fenmetia.jozen.thenewdemo.contract.VideoWithChannelContract;
import com.fenmetia.jozen.thenewdemo.encapsulation.DaHuaVideo;
import com.fenmetia.jozen.thenewdemo.encapsulation.HaiKangVideo;
import com.fenmetia.jozen.thenewdemo.encapsulation.VideoObject;
import com.fenmetia.jozen.thenewdemo.javaBean.ChannelDataBean;
import com.fenmetia.jozen.thenewdemo.javaBean.KeyAndTokenBean;
import com.fenmetia.jozen.thenewdemo.javaBean.PostTimeTaskBean;
import com.fenmetia.jozen.thenewdemo.javaBean.VideoBean;
import com.fenmetia.jozen.thenewdemo.javaBean.VideoDeviceAddToWebBean;
import com.fenmetia.jozen.thenewdemo.javaBean.VideoInfoDataBean;
import com.fenmetia.jozen.thenewdemo.presenter.VideoWithChannelPresenter;
import com.fenmetia.jozen.thenewdemo.theUi.VideoWithChannelView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.videogo.openapi.EZOpenSDK;
import com.videogo.openapi.bean.EZDeviceInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.common.util.LogUtil;
import org.xutils.x;

public class VideoWithChannelActivity<T> extends BaseActivity implements VideoWithChannelContract.View<T>, IGetTimeListCallBack,
        IVideoListClickCallBack, IVideoWithChannelCallBack {
    /**
     * Built in initData over dataLists, so the adapter always reads the list that succeed clears
     * and refills in place.
     */
    private MyChannelControlRecyclerAdapter myChannelControlRecyclerAdapter;
    private ArrayList<ChannelDataBean.DataBean.ListBean> dataLists = new ArrayList<>();
    public VideoListAdapter videoListAdapter;
    /**
     * Holds one player per entry of videoBeans, in the same order, so currentPosition indexes both
     * lists. It stays empty until the key and token response reaches init.
     */
    public ArrayList<VideoObject> videoObjects = new ArrayList<>();
    public List<VideoBean> videoBeans = new ArrayList<>();
    /**
     * Maps each channel node id to the last value seen for it. succeed compares fresh values
     * against it so that only changed rows are redrawn.
     */
    private HashMap<String, Integer> oldStatus = new HashMap<>();
    private ChannelDataBean.DataBean.SecurityBeanBean securityBean;
    private ChannelDataBean.DataBean.InfraredBeanBean infraredBeanBean;
    /**
     * Assigned through setPresenter. initData and onCreate call it right away, so it must already
     * be set when onCreate reaches initData.
     */
    public VideoWithChannelContract.Presenter presenter;
    /**
     * Index of the video being played. It is shared by videoBeans, videoObjects and the list
     * adapter, and stays 0 when the intent names no matching serial.
     */
    public int currentPosition = 0;
    private String deviceSn = "";
    private String deviceName = "";
    public String accToken = "";
    private String thePhoneNumber = "";
    private String appKey = "";
    private String videoListInformation = "";
    private int videoType = 0;
    public VideoWithChannelView vv_this_activity;
    private VideoWithChannelPresenter vcPresenter;
    /**
     * Set when the security switch is tapped and never cleared here.
     */
    public boolean isDoingSafeClick = false;

    /**
     * True while a device-information request is in flight, so timer ticks do not stack
     * overlapping polls.
     */
    private boolean isRequesting = false;
    /**
     * Number of control commands sent but not yet confirmed by a changed value in a
     * device-information response. While it is above zero, the timer keeps polling.
     */
    private int cntControl = 0;
    /**
     * Ticks left before pending controls are treated as timed out. increaseNum resets it to 10.
     */
    private int cntWaitRefresh = 0;
    /**
     * Ticks since the last user action on the video. It drives the automatic stop of playback.
     */
    private int cntVideoPlay = 0;
    /**
     * Keeps startTimer from scheduling a second timer task while one is active.
     */
    private boolean timerRunning = false;
    /**
     * Set in initData from a stored expiry flag. It blocks playback, full screen and history, and
     * shortens the idle timeout.
     */
    private boolean overdue = false;

    public boolean getOverDue() {
        return overdue;
    }

    /**
     * Handed to each surface-based player created in init, and cleared in destroy.
     */
    private VideoWithChannelActivityHandler handler = new VideoWithChannelActivityHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_with_channel);
        // The presenter is built with this view, and initData needs presenter to be ready.
        vcPresenter = new VideoWithChannelPresenter(getApplicationContext(), this);
        initData();
        vv_this_activity = (VideoWithChannelView) findViewById(R.id.vv_this_activity);
        VideoWithChannelView.Builder builder = new VideoWithChannelView.Builder()
                .setDeviceName(deviceName)
                .setDeviceSn(deviceSn)
                .setThePhoneNumber(thePhoneNumber)
                .setVideoBeans(videoBeans)
                .setVideoListInformation(videoListInformation)
                .setMyChannelControlRecyclerAdapter(myChannelControlRecyclerAdapter)
                .setVideoListAdapter(videoListAdapter);
        vv_this_activity.initView(getApplicationContext(), builder, this);
        // The refresh spinner colours depend on the app's label: one fixed label gets one colour
        // pair, and every other label gets the alternate pair.
        String appLabel = getApplicationInfo().loadLabel(getPackageManager()).toString();
        if (appLabel.equals("卓振云渔")) {
            vv_this_activity.sr_refresh.setColorSchemeColors(getResources().getColor(R.color.end_color), getResources().getColor(R.color.start_color));
        } else {
            vv_this_activity.sr_refresh.setColorSchemeColors(getResources().getColor(R.color.end_color_yunong), getResources().getColor(R.color.start_color_yunong));
        }
        // Starts the main flow. The key and token reply lands in succeed, which sets up the SDK
        // and builds the players.
        presenter.getKeyAndToken(0, "");
    }

    /**
     * Every preset call targets the serial at currentPosition and is skipped when there are no
     * videos.
     */
    public void getVideoInfo() {
        if (!videoBeans.isEmpty()) {
            presenter.getVideoInfo(getToken(), thePhoneNumber, videoBeans.get(currentPosition).getSerialno());
        }
    }

    public void addPreset() {
        if (!videoBeans.isEmpty()) {
            presenter.addPreset(thePhoneNumber, getToken(), videoBeans.get(currentPosition).getSerialno());
        }
    }

    public void delPreset(int index) {
        if (!videoBeans.isEmpty()) {
            presenter.delPreset(thePhoneNumber, getToken(), videoBeans.get(currentPosition).getSerialno(), index);
        }
    }

    public void movePreset(int index) {
        if (!videoBeans.isEmpty()) {
            // Unlike the other preset calls, this one passes accToken, the value produced in
            // succeed from the key and token response.
            presenter.movePreset(accToken, videoBeans.get(currentPosition).getSerialno(), 1, index);
        }
    }

    /**
     * Reads the phone number, the target device and the video list passed in the intent. It then
     * builds both adapters and works out the overdue flag.
     */
    private void initData() {
        thePhoneNumber = SharedPreferenceUtil.getInstance().getString("thePhoneNumber", this);
        Intent intent = getIntent();
        deviceSn = intent.getStringExtra("device_sn");    //devicesn
        String videoSn = intent.getStringExtra("VIDEO_SN");
        LogUtil.e(videoSn);
        deviceName = intent.getStringExtra("device_name");
        videoListInformation = intent.getStringExtra("video_list");
        if (!TextUtils.isEmpty(videoListInformation)) {
            // The intent carries the video list as a JSON array. If it is empty or parses to null,
            // videoBeans stays empty and the screen later hides the video area.
            List<VideoBean> temp = new Gson().fromJson(videoListInformation, new TypeToken<List<VideoBean>>() {
            }.getType());
            if (temp != null) {
                videoBeans.clear();
                videoBeans.addAll(temp);
                // Picks the entry whose serial equals the VIDEO_SN extra. For example, with
                // serials A, B, C and VIDEO_SN B, currentPosition becomes 1; if no serial matches,
                // it stays 0.
                for (int i = 0; i < videoBeans.size(); i++) {
                    LogUtil.e(videoBeans.get(i).getSerialno());
                    if (videoBeans.get(i).getSerialno().equals(videoSn)) {
                        currentPosition = i;
                        break;
                    }
                }
            }
        }
        presenter.getDeviceInformation(getToken(), thePhoneNumber, deviceSn);
        myChannelControlRecyclerAdapter = new MyChannelControlRecyclerAdapter(dataLists, getApplicationContext(), this);
        myChannelControlRecyclerAdapter.setHasStableIds(true);
        // The adapter receives currentPosition now, so the selection must be resolved before this
        // line.
        videoListAdapter = new VideoListAdapter(videoBeans, this, this, currentPosition);

        String expired = SharedPreferenceUtil.getInstance().getString("DEVICE_EXPIRED", x.app());
        // Any non-blank stored expiry value marks the device as overdue; a blank or missing one
        // clears the flag.
        if (CompareUtil.isEmptySpace(expired)) {
            CLog.e("overdue", "no device");
            overdue = false;
        } else {
            CLog.e("overdue", expired);
            overdue = true;
        }

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Before init has built the players there is nothing to resume, so returning here avoids
        // indexing an empty list.
        if (videoObjects.size() == 0) {
            return;
        }
        if (!getOverDue()) {
            if (videoObjects.get(currentPosition) != null) {
                videoObjects.get(currentPosition).startPlay();
            }
        }
    }


    @Override
    public void getList(ArrayList<String> list) {
        vv_this_activity.setChannels(list);
    }

    @Override
    public void doSafeSwitchClick() {
        if (securityBean != null) {
            // Sends the opposite of the current security value: 0 becomes "1", and any other value
            // becomes "0".
            presenter.changeSafeStatus(getToken(), thePhoneNumber, "ControlDo", securityBean.getIdRtNodeValue(), securityBean.getCurIntValue() == 0 ? "1" : "0");
        }
        isDoingSafeClick = true;
        // Hides the switch until a confirming refresh or a timeout redraws it. increaseNum then
        // starts the polling window.
        vv_this_activity.iv_safe_control.setVisibility(View.GONE);
        vv_this_activity.safe_status_view.tv_safe_switch.setVisibility(View.GONE);
        increaseNum();
    }

    @Override
    public void startFullScreen() {
        if (getOverDue()) {
            showToast("视频欠费，请及时充值");
            return;
        }
        // Resets the idle counter so the timer does not stop playback just after the user acts.
        cntVideoPlay = 0;
        if (!vv_this_activity.canClickFullScreen) {
            showToast("视频尚未连接成功");
            return;
        }
        // videoType is the capability code worked out in the EZDeviceInfo branch of succeed (0, 2
        // or 3), so full screen can show matching controls.
        presenter.startFullScreen(videoBeans.get(currentPosition).getSerialno(), videoBeans.get(currentPosition).getKey(), videoType);
    }


    @Override
    public void clickData() {
        presenter.startDataDetail(deviceSn);
    }

    @Override
    public void refreshData() {
        presenter.getDeviceInformation(getToken(), thePhoneNumber, deviceSn);
    }


    @Override
    public void doBtConfirm(ArrayList<String> temp, String mode) {
        // The selected times are sent as the list's toString form, for example "[a, b]", along
        // with the chosen mode.
        presenter.postTimeTask(getToken(), thePhoneNumber, temp.toString(), mode);
    }

    @Override
    public void clickHistory() {
        if (getOverDue()) {
            showToast("视频欠费，请及时充值");
            return;
        }
        if (!vv_this_activity.canClickFullScreen) {
            showToast("视频尚未连接成功");
            return;
        }
        presenter.startVideoRecord(videoBeans.get(currentPosition).getSerialno(), videoBeans.get(currentPosition).getKey());
    }

    @Override
    public void startPlayVideo() {
        if (getOverDue()) {
            showToast("视频欠费，请及时充值");
            return;
        }
        if (videoObjects.get(currentPosition) != null) {
            videoObjects.get(currentPosition).startPlay();
        }
    }

    public void operationVideo() {
        if (!getOverDue()) {
            CLog.e("timer", "operationVideo");
            cntVideoPlay = 0;
        }
    }

    @Override
    public void postCancelTime(ArrayList<String> temp) {
        // Uses the same request as doBtConfirm with the mode fixed to "0".
        presenter.postTimeTask(getToken(), thePhoneNumber, temp.toString(), "0");
    }


    @Override
    protected void onStop() {
        super.onStop();
        if (videoObjects.size() == 0) {
            return;
        }
        if (videoObjects.get(currentPosition) != null) {
            videoObjects.get(currentPosition).stopPlay();
        }
    }

    @Override
    public void succeed(T data) {
        // The key and token reply arrives once from onCreate. Both values pass through RCEncrypt
        // before the SDK is initialised with them.
        if (data instanceof KeyAndTokenBean) {
            KeyAndTokenBean temp = ((KeyAndTokenBean) data);
            accToken = RCEncrypt.getInstance().encrypt("ENCRYPT_KEY_PLACEHOLDER", temp.getData().getToken());
            appKey = RCEncrypt.getInstance().encrypt("ENCRYPT_KEY_PLACEHOLDER", temp.getData().getAppkey());
            SharedPreferenceUtil.getInstance().putString("isFromRegister", accToken, this);
            if (!TextUtils.isEmpty(accToken) && !TextUtils.isEmpty(appKey)) {
                EZOpenSDK.initLib(getApplication(), appKey);
                MyApplication.getEzOpenSDK().setAccessToken(accToken);
            }

            // With videos present, the player area is shown with a loading hint and the players
            // are built. Otherwise only a notice is shown.
            if (videoBeans.size() > 0) {
                vv_this_activity.cl_video.setVisibility(View.VISIBLE);
                vv_this_activity.sv_surface.setVisibility(View.VISIBLE);
                vv_this_activity.showLoading("加载中...");
                vv_this_activity.ll_video_setting.setVisibility(View.VISIBLE);
                init(videoBeans);
            } else {
                vv_this_activity.cl_video.setVisibility(View.GONE);
                vv_this_activity.ll_video_setting.setVisibility(View.GONE);
                vv_this_activity.sv_surface.setVisibility(View.GONE);
                vv_this_activity.tv_notify.setVisibility(View.VISIBLE);
            }
        } else if (data instanceof ChannelDataBean) {
            // Clearing the flag lets the next timer tick poll again.
            isRequesting = false;
            CLog.e("reqchannel", "request OK");
            ChannelDataBean temp = (ChannelDataBean) data;
            // dataLists is cleared before the null checks, so a response with no data leaves the
            // channel list empty.
            dataLists.clear();
            if (vv_this_activity.sr_refresh.isRefreshing()) {
                showToast("刷新数据成功");
                vv_this_activity.sr_refresh.setRefreshing(false);
            }
            if (temp.getData() != null) {
                if (temp.getData().getSecurityBean() != null) {
                    // The full status view is hidden when videos exist, and the compact control
                    // area is hidden when they do not.
                    if (videoBeans.size() > 0) {
                        vv_this_activity.safe_status_view.setVisibility(View.GONE);
                    } else {
                        vv_this_activity.cl_safe_control.setVisibility(View.GONE);
                    }
                    securityBean = temp.getData().getSecurityBean();
                    infraredBeanBean = temp.getData().getInfraredBean();
                    int mSafeSystem = securityBean.getCurIntValue();
                    // A linkcut of 0 means live values are shown. Any other value forces display
                    // state 2 and records it as the last value.
                    if (securityBean.getLinkcut() == 0) {
                        // -99 marks that no security value has been seen yet. The first reply only
                        // records and draws it, without counting as a confirmed control.
                        if (oldSafeSystemValue == -99) {
                            oldSafeSystemValue = mSafeSystem;
                            vv_this_activity.doSafeSystemChange(mSafeSystem);
                            vv_this_activity.safe_status_view.doSafeSystemChange(mSafeSystem);
                        } else {
                            // A changed value counts as one confirmation. For example, with
                            // cntControl at 1, a switch from 0 to 1 takes it to 0 and stopTimer is
                            // tried.
                            if (mSafeSystem != oldSafeSystemValue) {
                                vv_this_activity.doSafeSystemChange(mSafeSystem);
                                vv_this_activity.safe_status_view.doSafeSystemChange(mSafeSystem);
                                oldSafeSystemValue = mSafeSystem;
                                if(cntControl>0) {
                                    cntControl--;
                                }
                                if(cntControl<=0) {
                                    stopTimer();
                                }
                            }
                        }
                    } else {
                        vv_this_activity.doSafeSystemChange(2);
                        vv_this_activity.safe_status_view.doSafeSystemChange(2);
                        oldSafeSystemValue = 2;
                    }
                }
                if (temp.getData().getList() != null) {
                    dataLists.addAll(temp.getData().getList());
                    // A size mismatch, including the first reply when the map is empty, reseeds
                    // the map from scratch and redraws every row. Same-size replies are diffed row
                    // by row.
                    if (oldStatus.size() != dataLists.size()) {
                        //init
                        for (int i = 0; i < temp.getData().getList().size(); i++) {
                            oldStatus.put(temp.getData().getList().get(i).getIdRtNodeValue(), temp.getData().getList().get(i).getCurIntValue());
                            CLog.e(getClass().getName(), "   \n" + i + "--oldStatus记录值：" + oldStatus.get(temp.getData().getList().get(i).getIdRtNodeValue()));
                        }
                        myChannelControlRecyclerAdapter.notifyDataSetChanged();
                    } else {
                        CLog.e(getClass().getName(), oldStatus.size() + ":::" + dataLists.size());
                        for (int i = 0; i < oldStatus.size(); i++) {
                            CLog.e(getClass().getName(), "   \n" + i + "--!原数据：oldStatus：" + oldStatus.get(dataLists.get(i).getIdRtNodeValue()) + "  新数据：status：" + dataLists.get(i).getCurIntValue());
                            // Only rows whose value changed are redrawn, and each one counts as a
                            // confirmation. For example, three channels with the second going from
                            // 0 to 1 redraw row 1 and lower cntControl by one.
                            if (oldStatus.get(dataLists.get(i).getIdRtNodeValue()) != dataLists.get(i).getCurIntValue()) {
                                oldStatus.put(dataLists.get(i).getIdRtNodeValue(), dataLists.get(i).getCurIntValue());
                                myChannelControlRecyclerAdapter.notifyItemChanged(i);
                                if(cntControl>0) {
                                    cntControl--;
                                }
                                if(cntControl<=0) {
                                    stopTimer();
                                }
                                CLog.e("control", "return msg cntControl:"+cntControl);
                            }
                        }
                    }
                    vv_this_activity.setHorizonTimeData(temp.getData().getList(), this);
                }
            }
        } else if (data instanceof VideoDeviceAddToWebBean) {
            if (videoObjects.get(currentPosition) != null) {
                videoObjects.get(currentPosition).startPlay();
            }
        } else if (data instanceof PostTimeTaskBean) {
            // A saved time task is followed at once by a fresh device-information request. The
            // flag is set first so timer ticks do not duplicate it.
            isRequesting = true;
            CLog.e("reqchannel", "start");
            presenter.getDeviceInformation(getToken(), thePhoneNumber, deviceSn);
            CLog.i(getClass().getName(), "请求发送成功...");
        } else if (data instanceof EZDeviceInfo) {
            EZDeviceInfo info = (EZDeviceInfo) data;
            CLog.e(getClass().getName(), "当前摄像头是否支持缩放" + info.isSupportZoom());
            // Maps capabilities to videoType: 0 for no pan and tilt, 2 for pan and tilt with zoom,
            // and 3 for pan and tilt without zoom. The interim 1 is always overwritten.
            if (info.isSupportPTZ()) {
                vv_this_activity.cl_video_control.setVisibility(View.VISIBLE);
                videoType = 1;
                // Pan-and-tilt cameras are also switched to quality level 2.
                presenter.changeVideoQuality(videoBeans.get(currentPosition).getSerialno(), 2);
                if (info.isSupportZoom()) {
                    vv_this_activity.isSupportZoom = true;
                    videoType = 2;
                } else {
                    vv_this_activity.isSupportZoom = false;
                    videoType = 3;
                }
            } else {
                vv_this_activity.cl_video_control.setVisibility(View.GONE);
                videoType = 0;
            }
            CLog.e(getClass().getName(), "是否支持控制功能" + info.isSupportPTZ());
        } else if (data instanceof VideoInfoDataBean) {
            System.out.println("答应：" + ((VideoInfoDataBean) data).getData().getVideoInfo().getPositionIndexes());
            // Hands the preset position indexes from the server to the view.
            vv_this_activity.setPointData(((VideoInfoDataBean) data).getData().getVideoInfo().getPositionIndexes());
        }
    }

    @Override
    public void failed(T data) {
        // Only channel failures are handled. The spinner is stopped, the list redrawn and the
        // security display rolled back to the last confirmed value.
        if (data instanceof ChannelDataBean) {
            showToast(((ChannelDataBean) data).getMsg());
            if (vv_this_activity.sr_refresh.isRefreshing()) {
                showToast("刷新数据失败");
                vv_this_activity.sr_refresh.setRefreshing(false);
            }
            if (myChannelControlRecyclerAdapter != null) {
                myChannelControlRecyclerAdapter.notifyDataSetChanged();
            }
            isRequesting = false;
            CLog.e("reqchannel", "request failed");
            vv_this_activity.doSafeSystemChange(oldSafeSystemValue);
        }
    }

    @Override
    public void error(Throwable throwable) {
        if (myChannelControlRecyclerAdapter != null) {
            myChannelControlRecyclerAdapter.notifyDataSetChanged();
        }
        if (vv_this_activity.sr_refresh.isRefreshing()) {
            showToast("刷新数据失败");
            vv_this_activity.sr_refresh.setRefreshing(false);
        }
        isRequesting = false;
        // Unlike failed, this also drops all pending controls, so the timer will not raise a
        // timeout for them later.
        cntControl = 0;
        CLog.e("reqchannel", "request error");
        vv_this_activity.doSafeSystemChange(oldSafeSystemValue);
    }


    @Override
    public void switchClick(boolean isChecked, String name, String type) {
        // The switch state is sent as is. The change is confirmed later when a device-information
        // reply shows the new value.
        presenter.changeChannelStatus(getToken(), thePhoneNumber, type, name, isChecked);
        CLog.e(getClass().getName(), "发送！！！" + isChecked);

    }

    @Override
    public void setPresenter(VideoWithChannelContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void startVoiceTalk() {
    }


    @Override
    public void stopVoiceTalk() {
    }


    /**
     * -99 marks that no security value has been received. failed, error and the timeout redraw the
     * view with this value.
     */
    private int oldSafeSystemValue = -99;

    /**
     * Builds one player per entry in the same order as videoBeans, then starts only the one at
     * currentPosition and makes it the view's active player.
     */
    private void init(List<VideoBean> data) {
        // serial numbers longer than 9 characters are played through the web view, the rest on the surface
        for (VideoBean datum : data) {
            if (datum.getSerialno().length() > 9) {
                // A web-view player hides the surface-specific controls in the view.
                vv_this_activity.hideOtherWhenH5();
                DaHuaVideo video = new DaHuaVideo(datum.getSerialno(), 0, vv_this_activity.mX5WebView);
                videoObjects.add(video);
            } else {
                HaiKangVideo haiKangVideo = new HaiKangVideo(datum.getSerialno() == null ? "error" : datum.getSerialno(), 1, datum.getKey(), handler, vv_this_activity.sv_surface.getHolder());
                videoObjects.add(haiKangVideo);
            }
        }
        if (videoObjects.get(currentPosition) != null) {
            videoObjects.get(currentPosition).startPlay();
            vv_this_activity.setCurOperator(videoObjects.get(currentPosition));
        }
    }

    @Override
    public void doClick(VideoBean videoBean, int position) {
        // Tapping the playing item only refreshes the list highlight.
        if (currentPosition == position) {
            videoListAdapter.notifyDataSetChanged();
            return;
        }
        // Before init has built any players, videoObjects is empty. Any tap then just refreshes
        // the list and returns.
        if (position >= videoObjects.size() && currentPosition >= videoObjects.size()) {
            videoListAdapter.notifyDataSetChanged();
            return;
        }
        vv_this_activity.cl_video_control.setVisibility(View.GONE);
        if (videoObjects.get(position) != null && videoObjects.get(currentPosition) != null) {
            if (videoObjects.get(currentPosition) != null) {
                if (videoBeans.get(currentPosition) != null) {
                    // Saves the current frame of the outgoing stream under its serial before
                    // stopping it.
                    if (videoObjects.get(currentPosition).getPic() != null) {
                        BitmapUtil.saveBitmap(getApplicationContext(), videoObjects.get(currentPosition).getPic(), videoBeans.get(currentPosition).getSerialno());
                    }
                }
            }
            videoObjects.get(currentPosition).stopPlay();
            // The loading hint is shown only for surface streams with serials of nine characters
            // or fewer; web-view streams skip it.
            if (videoBean.getSerialno().length() <= 9) {
                vv_this_activity.showLoading("加载中...");
            }
            videoObjects.get(position).startPlay();
            vv_this_activity.setCurOperator(videoObjects.get(position));
            // currentPosition is updated only after the new player has started, so the old index
            // is still valid for stopPlay above.
            currentPosition = position;
            videoListAdapter.notifyDataSetChanged();
        }
    }


    /**
     * Events run on the main thread, so they can touch views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshChannel event) {
        presenter.getDeviceInformation(getToken(), thePhoneNumber, deviceSn);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ShowRedLineWarnEvent event) {
        if (vv_this_activity.layout_red_line != null && !TextUtils.isEmpty(event.getContent())) {
            vv_this_activity.layout_red_line.setVisibility(View.VISIBLE);
            ImageView iv_warn = (ImageView) vv_this_activity.layout_red_line.findViewById(R.id.iv_warn);
            TextView tv_warn = (TextView) vv_this_activity.layout_red_line.findViewById(R.id.tv_warn);
            tv_warn.setText(event.getContent());
            // Warnings containing a fixed keyword get the offline icon, and all other warnings get
            // the white warning icon.
            if (event.getContent().contains("入侵")) {
                iv_warn.setImageResource(R.drawable.safe_status_offline_small);
            } else {
                iv_warn.setImageResource(R.drawable.warn_white_status);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(HideRedLineWarnEvent event) {
        if (vv_this_activity.layout_red_line != null) {
            vv_this_activity.layout_red_line.setVisibility(View.GONE);
        }
    }


    @Override
    public void finishActivity() {
        // Unsubscribes the presenter built in onCreate before closing the screen.
        vcPresenter.unsubscribe();
        finish();
    }

    @Override
    public void controlPresetResult(String content) {
        showToast(content);
    }

    /**
     * Each control sent adds one pending confirmation and reopens the ten-tick wait window, then
     * starts the timer if it is not already running.
     */
    @Override
    public void increaseNum() {
        cntControl++;
        CLog.e("control", "cntWaitRefresh:"+cntWaitRefresh+",cntControl:"+cntControl);
        startTimer(false);
    }

    /**
     * Passing true resets the idle playback counter, and passing false resets the control wait
     * window. Either way, at most one timer task is scheduled.
     */
    public void startTimer(boolean b) {
        if(b){
            cntVideoPlay = 0;
        }else{
            cntWaitRefresh = 10;
        }
        if(timerRunning){
            return;
        }
        timerRunning = true;
        initTimer();
    }

    public void stopTimer(){
        // The timer is kept while the video can go full screen, because it also counts idle time
        // for playback. It is also kept while controls are still pending.
        if(vv_this_activity.canClickFullScreen){
            return;
        }
        if(cntControl>0){
            return;
        }
        TimerTaskUtil.getInstance().destroyTimerTask();
        cntVideoPlay = 0;
        timerRunning = false;
        CLog.e("timer", "stop");
    }

    private void initTimer() {
        CLog.e("timer", "start");
        // Ticks every 3000 ms, and each tick runs on the UI thread because it touches views and
        // the adapter.
        TimerTaskUtil.getInstance().initTimerTask(0L, 3000L, new IDoTimerTaskRun() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        cntVideoPlay++;
                        CLog.e("timer", "cntVideoPlay:"+cntVideoPlay);
                        if(cntControl>0) {
                            CLog.e("timer", "cntControl:"+cntControl);
                            // With controls pending, each tick polls once unless a request is
                            // already out, and uses up one of the ten wait ticks. That gives about
                            // 30 seconds before the timeout branch.
                            if(cntWaitRefresh>0) {
                                CLog.e("timer", "cntWaitRefresh:" + cntWaitRefresh);
                                if(!isRequesting) {
                                    CLog.e("timer", "getDeviceInformation, request");
                                    presenter.getDeviceInformation(getToken(), thePhoneNumber, deviceSn);
                                    isRequesting = true;
                                }
                                cntWaitRefresh--;
                            }else{
                                // The wait has run out with controls still pending. The rows and
                                // security views are redrawn from the last confirmed values,
                                // pending controls are cleared, and a timeout toast is shown.
                                CLog.e("timer", "cntWaitRefresh:" + cntWaitRefresh);
                                myChannelControlRecyclerAdapter.notifyDataSetChanged();
                                vv_this_activity.doSafeSystemChange(oldSafeSystemValue);
                                vv_this_activity.safe_status_view.doSafeSystemChange(oldSafeSystemValue);
                                cntControl = 0;
                                showToast("请求超时");
                            }
                        }
                        // The idle limit is 6 ticks when overdue and 20 otherwise. For example, 21
                        // ticks of 3 seconds with no action stop a connected stream.
                        int timeout = getOverDue() ? 6 : 20;
                        if(vv_this_activity.canClickFullScreen) {
                            if(cntVideoPlay > timeout && videoObjects.get(currentPosition)!=null) {
                                CLog.e("timer", "stop play");
                                videoObjects.get(currentPosition).stopPlay();
                            }
                        }
                    }
                });
            }
        });
    }

    @Override
    public void destroy() {
        super.destroy();
        presenter.unsubscribe();
        CountDownTimerUtil.cancelCountDownTimer();
        // Each player is released, then the shared surface is released and hidden.
        for (int i = 0; i < videoObjects.size(); i++) {
            videoObjects.get(i).doRelease();
        }
        vv_this_activity.sv_surface.getHolder().getSurface().release();
        vv_this_activity.sv_surface.setVisibility(View.GONE);
        if (handler != null) {
            // Pending handler messages are dropped and the reference cleared, so queued player
            // callbacks are not delivered after teardown.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        if (myChannelControlRecyclerAdapter != null) {
            myChannelControlRecyclerAdapter.cancelAll();
        }
        CLog.e("timer", "destroyTimerTask");
        // Destroys the timer directly, skipping the conditions in stopTimer, and resets the flag
        // so a later startTimer could schedule one again.
        TimerTaskUtil.getInstance().destroyTimerTask();
        timerRunning = false;
    }
}
