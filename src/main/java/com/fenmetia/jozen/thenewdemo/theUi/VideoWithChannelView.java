/*
 * Builds a single-device video screen as a custom ConstraintLayout. It holds a channel list with
 * pull-to-refresh, a horizontal video strip, a video surface with loading and play states, a
 * security-system button and a timer picker that slides down. The constructors only inflate the
 * layout, so initView must run before any other method, because it looks up the child views,
 * attaches the Builder's adapters and wires the listeners. Most taps are forwarded to
 * IVideoWithChannelCallBack, while flag fields keep the local UI state. The picker, the control
 * panel and the web view come from ViewStubs that are inflated on first use and then reused.
 */
package com.fenmetia.jozen.thenewdemo.theUi;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.fenmetia.jozen.thenewdemo.Event.HideRedLineWarnEvent;
import com.fenmetia.jozen.thenewdemo.Interface.IGetTimeListCallBack;
import com.fenmetia.jozen.thenewdemo.Interface.ISurfaceClick;
import com.fenmetia.jozen.thenewdemo.Interface.IVideoWithChannelCallBack;
import com.fenmetia.jozen.thenewdemo.R;
import com.fenmetia.jozen.thenewdemo.Utils.CLog;
import com.fenmetia.jozen.thenewdemo.Utils.CreateSelectorUtil;
import com.fenmetia.jozen.thenewdemo.Utils.ToastUtil;
import com.fenmetia.jozen.thenewdemo.Utils.X5WebView;
import com.fenmetia.jozen.thenewdemo.adapter.HorizontalChannelRecyclerAdapter;
import com.fenmetia.jozen.thenewdemo.adapter.MyChannelControlRecyclerAdapter;
import com.fenmetia.jozen.thenewdemo.adapter.VideoListAdapter;
import com.fenmetia.jozen.thenewdemo.encapsulation.IVideoOperator;
import com.fenmetia.jozen.thenewdemo.javaBean.ChannelDataBean;
import com.fenmetia.jozen.thenewdemo.javaBean.VideoBean;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * The class is its own listener for clicks, picker times, surface clicks, the safe-status view and
 * pull-to-refresh, so each of these events ends up in a method of this class.
 */
public class VideoWithChannelView extends ConstraintLayout implements View.OnClickListener,
        CustomPopTimePicker.GetTimeCallBack, ISurfaceClick, SafeStatusView.IClick, SwipeRefreshLayout.OnRefreshListener {
    /**
     * setHorizonTimeData stores this callback and listBeans, and both are handed to the picker's
     * channel adapter.
     */
    private IGetTimeListCallBack getTimeCallBack;
    public CustomPopTimePicker cs_time_picker;
    public RecyclerView rv_channel_list, rv_video_list;
    public TitleLayout tl_title;
    public ViewStub vs_picker;
    private ViewStub vs_video_control;
    public ViewStub vs_video_h5;
    private FrameLayout center_layout;//代理浏览器
    public ImageView iv_safe_control;


    private ImageView iv_full_screen;
    public ConstraintLayout cl_history, cl_safe_control, cl_full_screen, cl_video_control, cl_video, cl_multi_video;
    private ImageView iv_history, iv_video_control, iv_cancel;
    private ImageView iv_multi_video;
    public View layout_red_line;
    public X5WebView mX5WebView;
    public LinearLayout ll_video_setting;
    public TextView tv_status,tv_notify;
    public ProgressBar pb_loading,pb_safe_loading;
    private ImageView btn_play;
    private View replace_control_list;
    public VideoControlView replace_video_control;
    public VideoListAdapter videoListAdapter;
    public MyChannelControlRecyclerAdapter myChannelControlRecyclerAdapter;
    public SafeStatusView safe_status_view;

    private int layoutShowingFlag = 0;//0,控制panel,1控制工具栏
    private boolean isVideoListShow = false;
    public boolean isSupportZoom = false;//当前实时视频流是否支持zoom
    /**
     * This list starts empty rather than null, so a picker opened before setHorizonTimeData gets
     * an adapter with no channels.
     */
    private List<ChannelDataBean.DataBean.ListBean> listBeans = new ArrayList<>();
    //public,时间选择
    public boolean isShowing = false;//时间控件是否在展示
    public boolean isVideoSettingShow = true;
    private boolean isTalking = false;

    private IVideoWithChannelCallBack iVideoWithChannelCallBack;
    private IVideoOperator iVideoOperator;

    /**
     * Stays false until doSafeSystemChange reports state 0 or 1, and it gates only taps on
     * cl_safe_control.
     */
    private boolean canSafeStatusClick = false;
    public boolean canClickFullScreen = false;

    /**
     * Holds the timer length in seconds as decimal text, set by getTime. While it is empty,
     * confirm is rejected.
     */
    private String requestTime = "";
    public MySurfaceView sv_surface;

    /**
     * Set only through setChannels and may be null, in which case confirm creates an empty list
     * and rejects the tap.
     */
    public ArrayList<String> chooseChannels;
    public MySwipeRefreshLayout sr_refresh;//刷新布局


    /**
     * Only inflates the layout, so every view field stays null until initView runs.
     */
    public  VideoWithChannelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.video_with_channel_layout, this);
    }


    public VideoWithChannelView(Context context) {
        this(context, null);
    }


    public VideoWithChannelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The Builder must supply both adapters, since the channel adapter is used without a null
     * check. getVideoBeans must also be non-null, because its size decides whether the multi-video
     * button shows.
     */
    public void initView(Context mContext,
                         final Builder builder,
                         IVideoWithChannelCallBack iVideoWithChannelCallBack) {
        this.iVideoWithChannelCallBack = iVideoWithChannelCallBack;

        rv_channel_list = findViewById(R.id.rv_channel_list);
        sr_refresh = findViewById(R.id.sr_refresh);
        sr_refresh.setOnRefreshListener(this);
        rv_channel_list.setLayoutManager(new LinearLayoutManager(mContext));
        myChannelControlRecyclerAdapter = builder.getMyChannelControlRecyclerAdapter();
        // Stable ids let RecyclerView keep item views across full data changes, which requires the
        // adapter's getItemId to return a unique id for each item.
        myChannelControlRecyclerAdapter.setHasStableIds(true);
        rv_channel_list.setAdapter(myChannelControlRecyclerAdapter);
        rv_channel_list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // A null list, or one with no laid-out children, counts as empty. With at least
                // one video in the builder, pull-to-refresh is then switched off, and this class
                // never enables it again.
                boolean topRowVerticallyPosition = recyclerView == null || recyclerView.getChildCount() == 0;
                if (topRowVerticallyPosition && (builder.videoBeans.size() > 0)) {
                    //通道列表为空且有视频时,禁用下拉刷新
                    sr_refresh.setEnabled(false);
                }
            }
        });
        rv_video_list = findViewById(R.id.rv_video_list);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        // The strip starts in whatever visibility the layout gives it, and cl_multi_video toggles
        // it through isVideoListShow.
        rv_video_list.setLayoutManager(linearLayoutManager);
        videoListAdapter = builder.getVideoListAdapter();
        rv_video_list.setAdapter((videoListAdapter));


        vs_picker = findViewById(R.id.vs_picker);
        vs_video_h5 = findViewById(R.id.vs_video_h5);
        vs_video_control = findViewById(R.id.vs_video_control);


        cl_video = findViewById(R.id.cl_video);
        tv_notify=findViewById(R.id.tv_notify);
        tv_status = findViewById(R.id.tv_status);
        sv_surface = findViewById(R.id.sv_surface);
        pb_loading = findViewById(R.id.pb_loading);
        pb_safe_loading=findViewById(R.id.pb_safe_loading);
        cl_history = findViewById(R.id.cl_history);
        cl_multi_video = findViewById(R.id.cl_multi_video);
        cl_safe_control = findViewById(R.id.cl_safe_control);
        cl_full_screen = findViewById(R.id.cl_full_screen);
        cl_video_control = findViewById(R.id.cl_video_control);
        iv_history = findViewById(R.id.iv_history);
        btn_play = findViewById(R.id.btn_play);
        iv_multi_video = findViewById(R.id.iv_multi_video);
        iv_safe_control = findViewById(R.id.iv_safe_control);
        iv_full_screen = findViewById(R.id.iv_full_screen);
        iv_video_control = findViewById(R.id.iv_video_control);
        ll_video_setting = findViewById(R.id.ll_video_setting);
        replace_control_list = findViewById(R.id.replace_control_list);
        safe_status_view=findViewById(R.id.safe_status_view);
        iv_cancel=findViewById(R.id.iv_cancel);
        layout_red_line=findViewById(R.id.layout_red_line);
        // safe_status_view clicks go to doClick and cl_safe_control clicks go to onClick, and only
        // the latter checks canSafeStatusClick.
        safe_status_view.setiClick(this);
        cl_history.setOnClickListener(this);
        cl_multi_video.setOnClickListener(this);
        cl_safe_control.setOnClickListener(this);
        cl_full_screen.setOnClickListener(this);
        cl_video_control.setOnClickListener(this);
        btn_play.setOnClickListener(this);
        iv_cancel.setOnClickListener(this);

        tl_title = findViewById(R.id.tl_title);
        tl_title.setTitle(builder.getDeviceName());
        tl_title.setRightImageResource(R.drawable.time_clock);
        tl_title.setSecondRightImageResource(R.drawable.data);
        // The title bar's left, right and second-right buttons all route to onClick, where the ids
        // iv_left, iv_right and iv_right_second tell them apart.
        tl_title.setRightButtonListener(this);
        tl_title.setSecondRightButtonListener(this);
        tl_title.setRightVisible(View.VISIBLE);
        tl_title.setSecondRightVisible(View.VISIBLE);
        tl_title.setLeftButtonListener(this);

        sv_surface.setiSurfaceClick(this);
        // For example, one video hides the multi-video button, while two or more show it.
        if(builder.getVideoBeans().size()<2){
            cl_multi_video.setVisibility(View.GONE);
        }else{
            cl_multi_video.setVisibility(View.VISIBLE);
        }

    }


    public void setChannels(ArrayList<String> chooseChannels) {
        this.chooseChannels = chooseChannels;

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_right:
                // The picker is inflated once on the first tap and kept, because a ViewStub can be
                // inflated only once. bringToFront keeps it drawn above its siblings.
                if (cs_time_picker == null) {
                    vs_picker.bringToFront();
                    cs_time_picker = vs_picker.inflate().findViewById(R.id.cs_time_picker);
                    cs_time_picker.findViewById(R.id.bt_cancel).setBackground(new CreateSelectorUtil().cancelButton(getContext()));
                    cs_time_picker.findViewById(R.id.bt_confirm).setBackground(new CreateSelectorUtil().confirmButton(getContext()));
                    cs_time_picker.bringToFront();
                    cs_time_picker.setCancelListener(this);
                    cs_time_picker.setConfirmListener(this);
                    cs_time_picker.setGetTimeCallBack(this);
                    // The adapter receives the listBeans and callback held at first open. A later
                    // setHorizonTimeData gives the picker a new adapter when the channel count changes.
                    cs_time_picker.setHorizontalChannelRecyclerAdapter(new HorizontalChannelRecyclerAdapter(getContext(), listBeans, getTimeCallBack));
                }
                // doAnimation reads isShowing before the flip, so it must stay ahead of the
                // toggle. When isShowing is false, the picker slides in and the flag then becomes
                // true.
                doAnimation();
                if (isShowing) {
                    isShowing = false;
                } else {
                    isShowing = true;
                }
                break;
            // The cancel and confirm buttons live inside the inflated picker and reach this switch
            // through setCancelListener and setConfirmListener.
            case R.id.bt_cancel:
                doAnimation();
                isShowing = false;
                break;
            case R.id.bt_confirm:

                // Channels are checked before the time, and both failures return while the picker
                // stays open.
                if (chooseChannels == null) {
                    chooseChannels = new ArrayList<>();
                }
                if (chooseChannels.size() == 0) {
                    ToastUtil.showToast("请选择要定时关闭的线路");
                    return;
                }
                if (TextUtils.isEmpty(requestTime)) {
                    ToastUtil.showToast("定时不能为空");
                    return;
                }

                // Only a valid selection reaches the callback. The picker then slides shut, with
                // the flag reset after doAnimation for the same ordering reason as above.
                iVideoWithChannelCallBack.doBtConfirm(chooseChannels, requestTime);
                doAnimation();
                isShowing = false;
                break;
            case R.id.iv_right_second:
                iVideoWithChannelCallBack.clickData();
                break;
            case R.id.btn_play:
                iVideoWithChannelCallBack.startPlayVideo();
                break;
            case R.id.iv_left://title左边按钮
                iVideoWithChannelCallBack.finishActivity();
                break;
            case R.id.cl_history:
                iVideoWithChannelCallBack.clickHistory();
                break;
            case R.id.cl_multi_video:
                // The image resource is swapped together with the strip's visibility so that the
                // icon mirrors isVideoListShow.
                if (!isVideoListShow) {
                    rv_video_list.setVisibility(View.VISIBLE);
                    isVideoListShow = true;
                    iv_multi_video.setImageResource(R.drawable.video_multy_1);
                } else {
                    rv_video_list.setVisibility(View.GONE);
                    isVideoListShow = false;
                    iv_multi_video.setImageResource(R.drawable.video_multy_0);
                }
                break;
            case R.id.cl_safe_control:
                // The icon still shows even when clicks are blocked. State 2 from
                // doSafeSystemChange turns taps into a toast.
                if(canSafeStatusClick){
                    iVideoWithChannelCallBack.doSafeSwitchClick();
                }else{
                    ToastUtil.showToast("安防系统已断开,请检查主机");
                }

                break;
            case R.id.cl_full_screen:
                iVideoWithChannelCallBack.startFullScreen();
                break;
            case R.id.cl_video_control:
                doLayoutReplace();
                break;
            case R.id.iv_cancel:
                // Hides the warning bar here and posts HideRedLineWarnEvent so that EventBus
                // subscribers elsewhere can react as well.
                layout_red_line.setVisibility(GONE);
                EventBus.getDefault().post(new HideRedLineWarnEvent());
                break;

        }

    }

    //时间空间展示方式
    public void doAnimation() {
        //获取真实高度cs_time_picker
        if (cs_time_picker.getMeasuredHeight() == 0) {
            // Before its first layout the hidden picker has no measured height, so it is measured
            // with UNSPECIFIED specs to get its natural height for the slide offset.
            cs_time_picker.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        }
        int start = 0, end = 0;
        // Opening sets it visible and slides translationY from minus the height to 0, so a
        // 400-pixel picker goes from -400 to 0. Closing runs the reverse.
        if (!isShowing) {
            cs_time_picker.setVisibility(VISIBLE);
            start = -cs_time_picker.getMeasuredHeight();
            end = 0;
        } else {
            start = 0;
            end = -cs_time_picker.getMeasuredHeight();
        }
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(cs_time_picker, "translationY", start, end);
        objectAnimator.setDuration(200);
        objectAnimator.start();
        // Only closing adds the listener that sets GONE at the end, so the picker stops taking
        // space and touches once it has slid out.
        if (isShowing) {//说明要关闭
            objectAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation, boolean isReverse) {
                    //真实隐藏布局
                    cs_time_picker.setVisibility(GONE);
                }
            });
        }
    }


    public VideoWithChannelView setTitle(String title) {
        // The null check lets this be called before initView, which is when tl_title is set. It
        // returns this for chaining.
        if (tl_title != null)
            tl_title.setTitle(title);
        return this;
    }

    @Override
    public void getTime(int hour, int min) {
        // Converts the time to seconds, so hour 1 and min 30 give 3600 + 1800 = 5400, stored as
        // "5400".
        requestTime = "" + (hour * 60 * 60 + min * 60);
        CLog.e(getClass().getName(), "所传数据是：" + requestTime + "  hour:" + hour + "  min:" + min);
    }

    @Override
    public void doClick() {
        // Unlike the cl_safe_control path, this call is not gated by canSafeStatusClick.
        iVideoWithChannelCallBack.doSafeSwitchClick();
    }

    @Override
    public void onRefresh() {
        //重新获取主机
        iVideoWithChannelCallBack.refreshData();
    }

    //h5界面 隐藏视频相关控件,加载web
    public void hideOtherWhenH5() {
        // center_layout is set only inside this block, so the whole switch to web mode runs once.
        // A second inflate of vs_video_h5 would throw.
        if (center_layout == null) {
            ll_video_setting.setVisibility(GONE);
            rv_video_list.setVisibility(View.VISIBLE);
            cl_video.setVisibility(View.VISIBLE);
            sv_surface.setVisibility(View.GONE);
            tv_notify.setVisibility(View.GONE);
            pb_loading.setVisibility(GONE);
            tv_status.setVisibility(View.GONE);
            LinearLayout linearLayout = (LinearLayout) vs_video_h5.inflate();
            center_layout = linearLayout.findViewById(R.id.center_layout);
            // The web view is created in code and added to fill center_layout, and mX5WebView
            // stays null until this runs.
            mX5WebView = new X5WebView(getContext(), null);
            center_layout.addView(mX5WebView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        }
    }


    public void hideLoading() {
        pb_loading.setVisibility(GONE);
        tv_status.setVisibility(GONE);
        btn_play.setVisibility(View.GONE);

    }

    public void showLoading(String msg) {
        // The play button is hidden while loading, whereas showPlayButton leaves pb_loading as it
        // is.
        btn_play.setVisibility(GONE);
        pb_loading.setVisibility(View.VISIBLE);
        tv_status.setVisibility(View.VISIBLE);
        tv_status.setText(msg);

    }

    public void showPlayButton(String msg) {
        btn_play.setVisibility(View.VISIBLE);
        tv_status.setVisibility(View.VISIBLE);
        tv_status.setText(msg);
    }

    //布局替换
    public void doLayoutReplace() {
        // Flag 0 opens the control panel in place of the control list, and flag 1 goes back.
        switch (layoutShowingFlag) {
            case 0://选中
                if (replace_video_control == null) {
                    // The panel is inflated on the first open only, and later toggles reuse the
                    // same view.
                    replace_video_control = vs_video_control.inflate().findViewById(R.id.replace_video_control);
                }
                // The operator is reapplied on every toggle, so a setCurOperator call after the
                // first open takes effect on the next toggle.
                replace_video_control.setOperatorListener(iVideoOperator);
                layoutShowingFlag = 1;
                iv_video_control.setImageResource(R.drawable.video_control_1);
                // The multi-video button stays unclickable while the control panel is showing.
                cl_multi_video.setClickable(false);
                replace_control_list.setVisibility(GONE);
                replace_video_control.setVisibility(View.VISIBLE);
                replace_video_control.setZoomVisible(isSupportZoom);

                break;
            case 1://已选中
                layoutShowingFlag = 0;
                if (replace_video_control != null) {
                    replace_video_control.setOperatorListener(iVideoOperator);
                }
                cl_multi_video.setClickable(true);
                iv_video_control.setImageResource(R.drawable.video_control_0);
                replace_control_list.setVisibility(View.VISIBLE);
                // Flag 1 is set only after the panel is inflated, so replace_video_control is
                // non-null here.
                replace_video_control.setVisibility(GONE);
                break;
        }
    }


    //请求时间后,相应时间轴要使用
    public void setHorizonTimeData(List<ChannelDataBean.DataBean.ListBean> listBeans, IGetTimeListCallBack getTimeCallBack) {
        // Used when the picker is first built. An existing picker gets a new adapter only when the
        // number of channels changed (e.g. it was opened before the first reply), so a routine
        // refresh keeps the channels already picked. See onClick.
        boolean channelsChanged = listBeans != null
                && (this.listBeans == null || this.listBeans.size() != listBeans.size());
        // For example, old size 0 and new size 3 replace the adapter, while old 3 and new 3 keep
        // it. A null list leaves channelsChanged false but still stores null.
        this.listBeans = listBeans;
        this.getTimeCallBack = getTimeCallBack;
        if (cs_time_picker != null && channelsChanged) {
            cs_time_picker.setHorizontalChannelRecyclerAdapter(new HorizontalChannelRecyclerAdapter(getContext(), listBeans, getTimeCallBack));
        }
    }

    //设置视频控件的点位数据
    public void setPointData(List<String> pointDatas) {
        // Points are dropped when the list is null or the panel has not been inflated yet. They
        // are not kept for later.
        if (pointDatas != null) {
            if (replace_video_control != null) {
                replace_video_control.setPoints(pointDatas);
            }
        }
    }

    public void setCurOperator(IVideoOperator iVideoOperator) {
        // Stores the operator only, and doLayoutReplace passes it to the panel on the next toggle.
        this.iVideoOperator = iVideoOperator;
    }

    /**
     * Carries the adapters, device name and video list into initView, and every setter returns the
     * Builder for chaining.
     */
    public static class Builder {
        private VideoListAdapter videoListAdapter;
        private MyChannelControlRecyclerAdapter myChannelControlRecyclerAdapter;
        private String thePhoneNumber, deviceSn, deviceName, videoListInformation;
        private List<VideoBean> videoBeans;

        public List<VideoBean> getVideoBeans() {
            return videoBeans;
        }

        public Builder setVideoBeans(List<VideoBean> videoBeans) {
            this.videoBeans = videoBeans;
            return this;
        }

        public VideoListAdapter getVideoListAdapter() {
            return videoListAdapter;
        }

        public Builder setVideoListAdapter(VideoListAdapter videoListAdapter) {
            this.videoListAdapter = videoListAdapter;
            return this;
        }

        public Builder setMyChannelControlRecyclerAdapter(MyChannelControlRecyclerAdapter myChannelControlRecyclerAdapter) {
            this.myChannelControlRecyclerAdapter = myChannelControlRecyclerAdapter;
            return this;
        }

        public Builder setThePhoneNumber(String t) {
            this.thePhoneNumber = t;
            return this;
        }

        public Builder setDeviceSn(String t) {
            this.deviceSn = t;
            return this;
        }

        public Builder setDeviceName(String t) {
            this.deviceName = t;
            return this;
        }

        public Builder setVideoListInformation(String t) {
            this.videoListInformation = t;
            return this;
        }

        public String getThePhoneNumber() {
            return thePhoneNumber;
        }

        public String getDeviceSn() {
            return deviceSn;
        }

        public String getDeviceName() {
            return deviceName;
        }

        public String getVideoListInformation() {
            return videoListInformation;
        }

        public MyChannelControlRecyclerAdapter getMyChannelControlRecyclerAdapter() {
            return myChannelControlRecyclerAdapter;
        }
    }


    /**
     * @annotation 设置安防系统状态
     */
    public void doSafeSystemChange(int state) {
        // The safe-loading spinner is hidden for any state value, including unknown ones.
        pb_safe_loading.setVisibility(GONE);
        // States 0 and 2 share the offline icon, but only 0 keeps the button usable. Any value
        // outside 0 to 2 leaves the icon and the flag unchanged.
        switch (state) {
            case 0:
                canSafeStatusClick = true;
                iv_safe_control.setImageResource(R.drawable.safe_status_offline_large);
                break;
            case 1:
                canSafeStatusClick = true;
                iv_safe_control.setImageResource(R.drawable.safe_status_green_large);
                break;
            case 2:
                canSafeStatusClick = false;
                iv_safe_control.setImageResource(R.drawable.safe_status_offline_large);
                break;

        }
    }
    @Override
    public void doSingleClick() {
    }
}
