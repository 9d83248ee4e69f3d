/*
 * Shows a live camera feed and lets the user zoom and steer the camera, pick preset positions and
 * switch device channels. onCreate reads the host serial, camera id and credentials from the
 * intent extras, then inflates and binds the views, attaches listeners, and starts three
 * independent loads: connecting the camera and starting the live view in the HiGLMonitor, fetching
 * preset positions, and fetching the channel list. Every camera command goes through
 * CameraMonitorProxy with mHostId and mCameraId. The rocker reuses the direction buttons'
 * callbacks, so both send the same commands. A radio group swaps which control panel is visible,
 * and a RefreshChannel event reloads the channel list.
 */
package com.fenmetia.jozen.thenewdemo.activity.hichip

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.fenmetia.jozen.thenewdemo.R
import com.fenmetia.jozen.thenewdemo.Base.BaseActivity
import com.fenmetia.jozen.thenewdemo.Event.RefreshChannel
import com.fenmetia.jozen.thenewdemo.Interface.ITouchCallback
import com.fenmetia.jozen.thenewdemo.Utils.CLog
import com.fenmetia.jozen.thenewdemo.Utils.SharedPreferenceUtil
import com.fenmetia.jozen.thenewdemo.Utils.ToastUtil
import com.fenmetia.jozen.thenewdemo.Utils.rx.RxLifecycleUtil
import com.fenmetia.jozen.thenewdemo.Utils.rx.RxSchedulerUtil
import com.fenmetia.jozen.thenewdemo.activity.hichip.http.VideoByHiChipRequester
import com.fenmetia.jozen.thenewdemo.activity.hichip.model.PresetPointModel
import com.fenmetia.jozen.thenewdemo.activity.hichip.widget.LingJiRadioButton
import com.fenmetia.jozen.thenewdemo.activity.hichip.widget.LingJiRadioGroup
import com.fenmetia.jozen.thenewdemo.theUi.RockerView
import com.fenmetia.jozen.thenewdemo.theUi.TitleLayout
import com.fenmetia.jozen.thenewdemo.theUi.TouchToControlVideoImageView
import com.hichip.control.HiGLMonitor
import com.belvizo.camera.monitor.CameraMonitorProxy
import com.belvizo.camera.monitor.CameraOption
import com.belvizo.camera.monitor.DirectionEnum
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class VideoByHiChipActivity :BaseActivity() , LingJiRadioButton.OnCheckedStatusChangeListener{

    /**
     * Views are assigned in findView and are lateinit, so nothing may read them before onCreate
     * has called findView.
     */
    private lateinit var vTitleLayout: TitleLayout
    private lateinit var vMonitor: HiGLMonitor
    private lateinit var vFullScreen: ImageView
    private lateinit var vZoomControlLayout: View
    private lateinit var vZoomLarge: TouchToControlVideoImageView
    private lateinit var vZoomSmall: TouchToControlVideoImageView
    private lateinit var vSpin: ImageView
    private lateinit var vRockerView: RockerView
    private lateinit var vControlUp: TouchToControlVideoImageView
    private lateinit var vControlDown: TouchToControlVideoImageView
    private lateinit var vControlLeft: TouchToControlVideoImageView
    private lateinit var vControlRight: TouchToControlVideoImageView
    private lateinit var vAddPoint: TextView
    private lateinit var vPointList: RecyclerView

    private lateinit var vControlParentLayout: ViewGroup
    private lateinit var vChannelControlList: RecyclerView
    private lateinit var vControlGroup: LingJiRadioGroup
    private lateinit var vVideoControlRadioBtn: LingJiRadioButton

    /**
     * Filled in onLayoutBefore and left as an empty string when the extra is missing; it is used
     * only as the host key for the channel list request.
     */
    private var mHostSn = ""

    /**
     * Sent with every camera command and the preset request, and passed on to the full-screen
     * screen.
     */
    internal var mCameraId = ""
    private var mUsername = ""
    private var mPassword = ""

    /**
     * Computed once, on first read. The first read is in initCamera during onCreate, which runs
     * after the extras have been read.
     */
    internal val mHostId by lazy { createMHostId() }

    /**
     * initPresetPoint clears this list, refills it and then notifies mItemAdapter.
     */
    internal val mItemList by lazy { createMItemList() }

    /**
     * initChannelDataList clears this list, refills it and then notifies
     * mChannelControlListAdapter.
     */
    internal val mChannelControlList by lazy{ createMChannelControlList() }
    private val mChannelControlListAdapter by lazy{ createMChannelControlListAdapter(activity) }

    /**
     * Holds the numeric value of the last preset index from the server and stays 0 until a
     * non-empty list arrives. For indexes 1, 3, 7 it becomes 7.
     */
    internal var mLastPoint = 0

    /**
     * Created on first use, which is when setupPresetPoint attaches it to vPointList.
     */
    internal val mItemAdapter by lazy { createMItemAdapter(activity) }



    /**
     * Safe calls leave all four fields as empty strings when the intent or its extras are null,
     * and a missing key also falls back to an empty string.
     */
    private fun onLayoutBefore() {
        intent?.extras?.apply {
            mHostSn = getString("host_sn") ?: ""
            mCameraId = getString("camera_id") ?: ""
            mUsername = getString("user_name") ?: ""
            mPassword = getString("password") ?: ""
        }
    }

    /**
     * The order matters. Extras are read first so the connection and requests use them. findView
     * comes before bindView because the setup methods dereference the lateinit views. setData runs
     * last so its async callbacks find the views already bound.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        onLayoutBefore()
        setContentView(R.layout.activity_video_by_hi_chip)
        findView(findViewById(android.R.id.content))
        bindView()
        setData()
    }



    /**
     * Resumes the live watch each time the screen returns to the foreground. The result is
     * ignored, and the subscription is bound to this lifecycle.
     */
    override fun onResume() {
        super.onResume()

        //恢复监控播放
        CameraMonitorProxy.get().resumeLiveWatch(mHostId, mCameraId)
            .`as`(RxLifecycleUtil.bindLifecycle(this))
            .subscribe { }
    }

    /**
     * Pauses the live watch whenever the screen leaves the foreground; the empty subscriber only
     * triggers the call.
     */
    override fun onPause() {
        super.onPause()

        //暂停监控播放
        CameraMonitorProxy.get().pauseLiveWatch(mHostId, mCameraId)
            .`as`(RxLifecycleUtil.bindLifecycle(this))
            .subscribe { }
    }

    /**
     * Called directly without subscribing, after super.onDestroy.
     */
    override fun onDestroy() {
        super.onDestroy()
        CameraMonitorProxy.get().destroyLiveWatch(mHostId, mUsername)
    }

    /**
     * Looks up each view from the content root; the ids are expected in activity_video_by_hi_chip.
     */
    private fun findView(view: View) {
        vTitleLayout = view.findViewById(R.id.title_layout)
        vMonitor = view.findViewById(R.id.monitor_live_view)
        vFullScreen = view.findViewById(R.id.iv_full_screen)
        vZoomControlLayout = view.findViewById(R.id.cl_zoom)
        vZoomLarge = view.findViewById(R.id.iv_zoom_large)
        vZoomSmall = view.findViewById(R.id.iv_zoom_small)
        vSpin = view.findViewById(R.id.iv_spin)
        vRockerView = view.findViewById(R.id.rv_rocker)
        vControlUp = view.findViewById(R.id.iv_control_up)
        vControlDown = view.findViewById(R.id.iv_control_down)
        vControlLeft = view.findViewById(R.id.iv_control_left)
        vControlRight = view.findViewById(R.id.iv_control_right)
        vAddPoint = view.findViewById(R.id.tv_add_point)
        vPointList = view.findViewById(R.id.rv_point)

        vControlParentLayout = view.findViewById(R.id.control_parent_layout)
        vChannelControlList = view.findViewById(R.id.channel_control_list)
        vControlGroup = view.findViewById(R.id.control_group)
        vVideoControlRadioBtn = view.findViewById(R.id.video_control_radio_btn)
    }

    /**
     * Only attaches listeners and adapters; no camera or network call starts here.
     */
    private fun bindView() {
        setupTitleLayout()
        setupVideoControl()
        setupPresetPoint()
        setupChannelControlList()
        setupControlGroup()
    }

    /**
     * Starts three separate async loads. None waits for another, so they may finish in any order.
     */
    private fun setData() {
        initCamera()
        initPresetPoint()
        initChannelDataList()
    }

    /**
     * The listener checks the clicked view's id, so only lange_back_layout closes the screen. The
     * chained calls rely on each setter returning the title layout.
     */
    private fun setupTitleLayout() {
        vTitleLayout.setLeftButtonListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (v?.id == R.id.lange_back_layout) {
                    this@VideoByHiChipActivity.finish()
                }
            }
        }).setLeftImageResource(R.drawable.back).setRightVisible(View.GONE).setTitle("视频详情")
    }


    /**
     * INVISIBLE rather than GONE, so the spin icon keeps its space in the layout.
     */
    private fun setupVideoControl() {
        vSpin.visibility = View.INVISIBLE

        // 全屏按键
        vFullScreen.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Passes the camera id and credentials, but not the host id.
                HiChipUIHelper.goFullScreenVideoByHiChip(activity,mCameraId,mUsername,mPassword)
            }
        })

        vZoomControlLayout.visibility = View.VISIBLE
        //调焦(放大)触摸控制控件
        vZoomLarge.setiTouchCallback(object : ITouchCallback {
            override fun onTouch() {
                CameraMonitorProxy.get().startZoomInCamera(mHostId, mCameraId)
                    .`as`(RxLifecycleUtil.bindLifecycle(lifecycleOwner))
                    .subscribe { }
            }

            override fun onCancel() {
                CameraMonitorProxy.get().stopZoomInCamera(mHostId, mCameraId)
                    .`as`(RxLifecycleUtil.bindLifecycle(lifecycleOwner))
                    .subscribe { }
            }
        })

        //调焦（缩小）触摸控制控件
        vZoomSmall.setiTouchCallback(object : ITouchCallback {
            override fun onTouch() {
                CameraMonitorProxy.get().startZoomOutCamera(mHostId, mCameraId)
                    .`as`(RxLifecycleUtil.bindLifecycle(lifecycleOwner))
                    .subscribe { }
            }

            override fun onCancel() {
                CameraMonitorProxy.get().stopZoomOutCamera(mHostId, mCameraId)
                    .`as`(RxLifecycleUtil.bindLifecycle(lifecycleOwner))
                    .subscribe { }
            }
        })


        //方向控制，向上触摸控制控件
        vControlUp.setiTouchCallback(object : ITouchCallback {
            // Each direction button sends one changeDirection when touched. Releasing only logs
            // and sends no stop command.
            override fun onTouch() {
                CameraMonitorProxy.get().changeDirection(mHostId, mCameraId, DirectionEnum.UP)
                    .`as`(RxLifecycleUtil.bindLifecycle(lifecycleOwner))
                    .subscribe { }
            }

            override fun onCancel() {
                Log.d(TAG, "上 => RockerControl => 结束 触屏摇杆")
            }

        })

        //方向控制，向下触摸控制控件
        vControlDown.setiTouchCallback(object : ITouchCallback {
            override fun onTouch() {
                CameraMonitorProxy.get().changeDirection(mHostId, mCameraId, DirectionEnum.DOWN)
                    .`as`(RxLifecycleUtil.bindLifecycle(lifecycleOwner))
                    .subscribe { }
            }

            override fun onCancel() {
                Log.d(TAG, "下 => RockerControl => 结束 触屏摇杆")
            }
        })

        //方向控制，向左触摸控制控件
        vControlLeft.setiTouchCallback(object : ITouchCallback {
            override fun onTouch() {
                CameraMonitorProxy.get().changeDirection(mHostId, mCameraId, DirectionEnum.LEFT)
                    .`as`(RxLifecycleUtil.bindLifecycle(lifecycleOwner))
                    .subscribe { }
            }

            override fun onCancel() {
                Log.d(TAG, "左 => RockerControl => 结束 触屏摇杆")
            }
        })

        //方向控制，向右触摸控制控件
        vControlRight.setiTouchCallback(object : ITouchCallback {
            override fun onTouch() {
                CameraMonitorProxy.get().changeDirection(mHostId, mCameraId, DirectionEnum.RIGHT)
                    .`as`(RxLifecycleUtil.bindLifecycle(lifecycleOwner))
                    .subscribe { }
            }

            override fun onCancel() {
                Log.d(TAG, "右 => RockerControl => 结束 触屏摇杆")
            }
        })

        //设置回调模式
        vRockerView.setCallBackMode(RockerView.CallBackMode.CALL_BACK_MODE_STATE_CHANGE)
        //设置监听
        vRockerView.setOnShakeListener(RockerView.DirectionMode.DIRECTION_4_ROTATE_45, object : RockerView.OnShakeListener {
            // Maps each rocker direction to the matching button's stored callback, so the rocker
            // sends the same changeDirection as the buttons. A null direction, any other value or
            // a button with no callback does nothing.
            override fun direction(direction: RockerView.Direction?) {
                direction?.let {
                    when (it) {
                        RockerView.Direction.DIRECTION_LEFT -> {
                            vControlLeft.getiTouchCallback()?.onTouch()
                        }
                        RockerView.Direction.DIRECTION_RIGHT -> {
                            vControlRight.getiTouchCallback()?.onTouch()
                        }
                        RockerView.Direction.DIRECTION_UP -> {
                            vControlUp.getiTouchCallback()?.onTouch()
                        }
                        RockerView.Direction.DIRECTION_DOWN -> {
                            vControlDown.getiTouchCallback()?.onTouch()
                        }
                        else -> {}
                    }
                }
            }

            override fun onStart() {
                Log.d(TAG, "RockerControl => 开始 触屏摇杆")
            }

            override fun onFinish() {
                Log.d(TAG, "RockerControl => 结束 触屏摇杆")
            }
        })
    }

    /**
     * The preset list scrolls horizontally; the first read of mItemAdapter creates it here.
     */
    private fun setupPresetPoint() {
        vAddPoint.setOnClickListener(addPointClickListener(this))
        vPointList.layoutManager = LinearLayoutManager(vPointList.context, LinearLayoutManager.HORIZONTAL, false)
        vPointList.adapter = mItemAdapter
    }

    private fun setupChannelControlList() {
        vChannelControlList.layoutManager = LinearLayoutManager(activity)
        vChannelControlList.adapter = mChannelControlListAdapter
    }

    /**
     * Hides every direct child of the control parent; when childCount is 0 the range 0..-1 is
     * empty and nothing happens. Callers then make one child visible again.
     */
    private fun hideAllControl() {
        vControlParentLayout.childCount.let {
            for (i in 0..it-1) {
                vControlParentLayout.getChildAt(i).run {
                    this.visibility = View.INVISIBLE
                }
            }
        }
    }

    /**
     * A normal check of the video control button shows video_control_layout. A double check always
     * passes because onDoubleCheck returns true, and the finish callback then shows
     * channel_control_list whatever isDoubleCheckSuccess is.
     */
    private fun setupControlGroup() {
        vVideoControlRadioBtn.setOnCheckedStatusChangeListener(this)

        vControlGroup.setOnCheckedChangeListener(object : LingJiRadioGroup.OnCheckedChangeListener {
            override fun onCheckChange(
                group: LingJiRadioGroup,
                button: LingJiRadioButton?,
                otherButton: LingJiRadioButton?
            ) {
                //隐藏所有控制页面
                button?.let {
                    if (it.id == R.id.video_control_radio_btn) {
                        this@VideoByHiChipActivity.hideAllControl()
                        vControlParentLayout.findViewById<View>(R.id.video_control_layout).run {
                            this.visibility = View.VISIBLE
                        }
                    }
                }
            }
        })

        vControlGroup.setOnDoubleCheckListener(object : LingJiRadioGroup.OnDoubleCheckListener {
            override fun onDoubleCheckFinish(group: LingJiRadioGroup, currentButton: LingJiRadioButton?, isDoubleCheckSuccess: Boolean) {
                this@VideoByHiChipActivity.hideAllControl()
                vControlParentLayout.findViewById<View>(R.id.channel_control_list).run {
                    this.visibility = View.VISIBLE
                }
            }

            override fun onDoubleCheck(group: LingJiRadioGroup, currentButton: LingJiRadioButton?): Boolean {
                return true
            }
        })
    }

    /**
     * Only the video control button is handled. Its child ImageView with id icon gets
     * video_control_1 when checked and video_control_0 otherwise.
     */
    override fun onCheckedStatusChangeListener(radioButton: LingJiRadioButton?, isChecked: Boolean) {
        //1 显示  0 隐藏
        radioButton?.let {
            if (it.id == R.id.video_control_radio_btn) {
                it.findViewById<ImageView>(R.id.icon).run {
                    if (isChecked) {
                        this.setImageDrawable(it.resources.getDrawable(R.drawable.video_control_1))
                    } else {
                        this.setImageDrawable(it.resources.getDrawable(R.drawable.video_control_0))
                    }
                }
            }
        }
    }

    /**
     * Both branches of the flatMap produce a Boolean. Success from connectCamera continues into
     * startLiveWatch drawing into vMonitor, and failure becomes just(false). The subscriber
     * therefore handles failed connections and failed live starts the same way.
     * initCameraOnSubscribe runs when the subscription starts.
     */
    private fun initCamera() {
        CameraMonitorProxy.get().connectCamera(CameraOption.Builder(mHostId, mCameraId, mUsername, mPassword).build())
            .doOnSubscribe(initCameraOnSubscribe(this))
            .flatMap(object : Function<Boolean, ObservableSource<Boolean>> {
                @Throws(Exception::class)
                override fun apply(success: Boolean): ObservableSource<Boolean> {
                    return if (success) {
                        CameraMonitorProxy.get().startLiveWatch(mHostId, mCameraId, vMonitor)
                    } else {
                        Observable.just(false)
                    }
                }
            })
            .compose(RxSchedulerUtil.ioToMain())
            .`as`(RxLifecycleUtil.bindLifecycle<Boolean>(this))
            .subscribe(object : Consumer<Boolean> {
                @Throws(Exception::class)
                override fun accept(success: Boolean) {
                    // The dialog is dismissed first on every path. A false result shows a toast
                    // and closes the screen, because there is nothing to watch.
                    dismissProgressDialog()
                    if (success) {
                        Log.d(TAG, "连接摄像头成功")
                    } else {
                        ToastUtil.showToast(context, "连接摄像头失败，请重试")
                        Log.d(TAG, "连接摄像头失败，请重试")
                        finish()
                    }
                }
            }, object : Consumer<Throwable> {
                @Throws(Exception::class)
                override fun accept(throwable: Throwable) {
                    throwable.printStackTrace()
                    dismissProgressDialog()
                    ToastUtil.showToast(context, "连接摄像头异常")
                    finish()
                }
            })
    }

    /**
     * The phone number comes from getPhoneNumber, while initChannelDataList reads it from shared
     * preferences under "thePhoneNumber". The subscription is disposed at ON_DESTROY.
     */
    private fun initPresetPoint() {
        val phone = getPhoneNumber()
        val token = getToken()
        VideoByHiChipRequester.getVideoInfo(phone, token, mCameraId)
            .observeOn(AndroidSchedulers.mainThread())  //回调在主线程
            .subscribeOn(Schedulers.io())   //网络请求在IO线程发起
            .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(
                lifecycleOwner, Lifecycle.Event.ON_DESTROY)))
            .subscribe(Consumer {
                // A missing data, videoInfo or positionIndexes falls back to an empty list. An
                // empty list changes nothing, so the old presets and the title stay.
                val list = it.data?.videoInfo?.positionIndexes ?: arrayListOf()
                if (list.isNotEmpty()) {
                    mItemList.run {
                        clear()
                        // Each index becomes a model holding the raw value and its Int form. For
                        // indexes 2 and 5 this gives two models, and mLastPoint becomes 5.
                        addAll(list.map {
                            PresetPointModel(it, it.toInt())
                        }.toList())
                    }
                    // lastIndex is safe here because the list was checked to be non-empty.
                    mLastPoint = list[list.lastIndex].toInt()

                    mItemAdapter.notifyDataSetChanged()
                    // The title is replaced by the server description only when presets arrive;
                    // otherwise it keeps the text set in setupTitleLayout.
                    vTitleLayout.setTitle(it.data?.videoInfo?.description)
                }
            }, initPresetPointErrorHandler)
    }


    /**
     * Status 0 means success. When the returned list is empty the old rows are left in place
     * rather than cleared, and any other status is only logged.
     */
    private fun initChannelDataList() {
        val phone = SharedPreferenceUtil.getInstance().getString("thePhoneNumber", this)
        val token = getToken()
        VideoByHiChipRequester.getChannelData(token, phone, mHostSn)
            .compose(RxSchedulerUtil.ioToMain())
            .`as`(RxLifecycleUtil.bindLifecycle(lifecycleOwner))
            .subscribe(Consumer {
                if (it.status == 0) {
                    val list = it.data?.list ?: mutableListOf()
                    if (list.isNotEmpty()) {
                        mChannelControlList.apply {
                            clear()
                            addAll(list)
                        }

                        mChannelControlListAdapter.notifyDataSetChanged()
                    }
                } else {
                    CLog.d(TAG, "获取增氧机线路设备失败")
                }
            }, initChannelDataListErrorHandler)
    }
    /**
     * Re-runs the full channel request; nothing is cached between runs.
     */
    private fun refresh() {
        initChannelDataList()
    }
    /**
     * Delivered on the main thread. Each event starts its own request, so close events can
     * overlap, and the last response to arrive sets the list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(refreshChannel: RefreshChannel) {
        CLog.d(TAG, "onEvent() => RefreshChannel，收到MQTT刷新增氧机线路控制列表事件")
        refresh()
    }
    companion object {
        private const val TAG = "VideoByHiChipActivity"
    }
    /**
     * These three getters all return this, typed for places such as anonymous listeners, where
     * this would mean the listener object instead of the activity.
     */
    internal val activity: FragmentActivity
        get() = this
    private val context: Context
        get() = this


    private val lifecycleOwner: LifecycleOwner
        get() = this

}
