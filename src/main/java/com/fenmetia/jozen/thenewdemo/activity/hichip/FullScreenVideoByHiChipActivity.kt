/*
 * Shows a full-screen live view from one camera and lets the user zoom and pan it through
 * CameraMonitorProxy. onCreate reads the camera id, user name and password from the intent extras,
 * binds the views and wires the touch and rocker callbacks, then connects. On a successful
 * connection the live stream is started into the HiGLMonitor and the control panels are shown; a
 * failed or erroring connection finishes the activity. onResume, onPause and onDestroy resume,
 * pause and destroy the live watch for the same host id and camera id pair that every proxy call
 * in the file shares.
 */
package com.fenmetia.jozen.thenewdemo.activity.hichip

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.lifecycle.LifecycleOwner
import com.fenmetia.jozen.thenewdemo.R
import com.fenmetia.jozen.thenewdemo.Base.BaseActivity
import com.fenmetia.jozen.thenewdemo.Interface.ITouchCallback
import com.fenmetia.jozen.thenewdemo.Utils.ToastUtil
import com.fenmetia.jozen.thenewdemo.Utils.UUIDUtil
import com.fenmetia.jozen.thenewdemo.Utils.rx.RxLifecycleUtil
import com.fenmetia.jozen.thenewdemo.Utils.rx.RxSchedulerUtil
import com.fenmetia.jozen.thenewdemo.theUi.RockerView
import com.fenmetia.jozen.thenewdemo.theUi.TouchToControlVideoImageView
import com.hichip.control.HiGLMonitor
import com.belvizo.camera.monitor.CameraMonitorProxy
import com.belvizo.camera.monitor.CameraOption
import com.belvizo.camera.monitor.DirectionEnum
import io.reactivex.Observable
import io.reactivex.functions.Consumer

class FullScreenVideoByHiChipActivity : BaseActivity() {
    companion object {
        val TAG = FullScreenVideoByHiChipActivity::class.java.simpleName
    }

    /**
     * Empty until onLayoutBefore fills them; an empty or blank value makes setData finish the
     * activity before any connection is attempted.
     */
    private var mCameraId = ""
    private var mUsername = ""
    private var mPassword = ""
    // Generated on first use and kept for the activity's lifetime
    private val mHostId by lazy { UUIDUtil.generate() }

    private lateinit var vMonitor: HiGLMonitor
    private lateinit var vBack: ImageView
    private lateinit var vLoading: ProgressBar
    private lateinit var vControlLayout: View
    private lateinit var vZoomControlLayout: View
    private lateinit var vZoomLarge: TouchToControlVideoImageView
    private lateinit var vZoomSmall: TouchToControlVideoImageView
    private lateinit var vRockerControlLayout: View
    private lateinit var vRockerView: RockerView
    private lateinit var vControlUp: TouchToControlVideoImageView
    private lateinit var vControlDown: TouchToControlVideoImageView
    private lateinit var vControlLeft: TouchToControlVideoImageView
    private lateinit var vControlRight: TouchToControlVideoImageView

    private fun onLayoutBefore(){
        // A missing extras bundle becomes an empty one, so each getString returns null and the
        // field falls back to an empty string rather than null.
        val bundle = intent?.extras ?: Bundle()
        mCameraId = bundle.getString("camera_id") ?: ""
        mUsername = bundle.getString("user_name") ?: ""
        mPassword = bundle.getString("password") ?: ""
    }

    /**
     * Order matters: credentials are read before setData checks them, and setContentView must run
     * before findView. findView in turn must fill every lateinit view before bindView and setData
     * touch them, or an UninitializedPropertyAccessException is thrown.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        onLayoutBefore()
        setContentView(R.layout.activity_full_screen_video_by_hi_chip)
        val contentView = findViewById<View>(android.R.id.content)
        findView(contentView)
        bindView()
        setData()
    }

    override fun onResume() {
        super.onResume()
        // Uses the same host id and camera id as initCamera so the proxy is addressed about the
        // stream it started; the emitted result is only logged.
        CameraMonitorProxy.get().resumeLiveWatch(mHostId, mCameraId)
            .`as`(RxLifecycleUtil.bindLifecycle(this))
            .subscribe(Consumer {
                Log.d(TAG, "Video => onResume() = $it")
            })
    }

    override fun onPause() {
        super.onPause()
        CameraMonitorProxy.get().pauseLiveWatch(mHostId, mCameraId)
            .`as`(RxLifecycleUtil.bindLifecycle(this))
            .subscribe(Consumer {
                Log.d(TAG, "Video => onPause() = $it")
            })
    }

    /**
     * Also reached when setData finished the activity early, so destroyLiveWatch may be called for
     * a camera id that never connected, including an empty one.
     */
    override fun onDestroy() {
        super.onDestroy()
        CameraMonitorProxy.get().destroyLiveWatch(mHostId, mCameraId)
    }

    /**
     * Looks up every view under the content root. The zoom pair lives in cl_zoom, and the four
     * direction buttons plus the rocker live in cl_pzt; showControlContainer later makes both
     * layouts visible.
     */
    private fun findView(contentView: View) {
        vMonitor = contentView.findViewById(R.id.monitor_live_view)
        vBack = contentView.findViewById(R.id.iv_back)
        vLoading = contentView.findViewById(R.id.pb_loading)
        vControlLayout = contentView.findViewById(R.id.fc_control)

        vZoomControlLayout = contentView.findViewById(R.id.cl_zoom)
        vZoomLarge = contentView.findViewById(R.id.iv_zoom_large)
        vZoomSmall = contentView.findViewById(R.id.iv_zoom_small)

        vRockerControlLayout = contentView.findViewById(R.id.cl_pzt)
        vRockerView = contentView.findViewById(R.id.rv_rocker)
        vControlUp = contentView.findViewById(R.id.iv_control_up)
        vControlDown = contentView.findViewById(R.id.iv_control_down)
        vControlLeft = contentView.findViewById(R.id.iv_control_left)
        vControlRight = contentView.findViewById(R.id.iv_control_right)
    }

    private fun bindView(){
        vBack.setOnClickListener( object :View.OnClickListener{
            override fun onClick(v: View?) {
                finish()
            }
        } )
        setupVideoControl()

    }

    private fun setData(){
        // Any blank credential, for example a whitespace-only password, ends the activity here, so
        // initCamera only runs with all three values present.
        if (mCameraId.isBlank() || mUsername.isBlank() || mPassword.isBlank()){
            finish()
            return
        }
        initCamera()
    }


    private fun setupVideoControl() {
        // Zoom buttons send a start command from onTouch and the matching stop command from
        // onCancel, so each press is bracketed by a start call and a stop call to the proxy.
        vZoomLarge.iTouchCallback = object : ITouchCallback {
            override fun onTouch() {
                CameraMonitorProxy.get().startZoomInCamera(mHostId, mCameraId).`as`(
                    RxLifecycleUtil.bindLifecycle(
                        getLifecycleOwner()
                    )
                ).subscribe {
                    if (it) {
                        Log.d(TAG, "开始 => 拉近成功")
                    } else {
                        Log.d(TAG, "开始 => 拉近失败")
                    }
                }
            }

            override fun onCancel() {
                CameraMonitorProxy.get().stopZoomInCamera(mHostId, mCameraId).`as`(
                    RxLifecycleUtil.bindLifecycle(
                        getLifecycleOwner()
                    )
                ).subscribe {
                    if (it) {
                        Log.d(TAG, "结束 => 拉近成功")
                    } else {
                        Log.d(TAG, "结束 => 拉近失败")
                    }
                }
            }
        }

        vZoomSmall.iTouchCallback = object : ITouchCallback {
            override fun onTouch() {
                CameraMonitorProxy.get().startZoomOutCamera(mHostId, mCameraId).`as`(
                    RxLifecycleUtil.bindLifecycle(
                        getLifecycleOwner()
                    )
                ).subscribe {
                    if (it) {
                        Log.d(TAG, "开始 => 拉远成功")
                    } else {
                        Log.d(TAG, "开始 => 拉远失败")
                    }
                }
            }

            override fun onCancel() {
                CameraMonitorProxy.get().stopZoomOutCamera(mHostId, mCameraId).`as`(
                    RxLifecycleUtil.bindLifecycle(
                        getLifecycleOwner()
                    )
                ).subscribe {
                    if (it) {
                        Log.d(TAG, "结束 => 拉远成功")
                    } else {
                        Log.d(TAG, "结束 => 拉远失败")
                    }
                }
            }
        }

        // Each direction button sends one changeDirection call per onTouch; onCancel only logs,
        // and no stop command is sent.
        vControlUp.iTouchCallback = object : ITouchCallback {
            override fun onTouch() {
                CameraMonitorProxy.get().changeDirection(
                    mHostId,
                    mCameraId,
                    DirectionEnum.UP
                ).`as`(RxLifecycleUtil.bindLifecycle(getLifecycleOwner()))
                    .subscribe {
                        Log.d(TAG, "移动摄像头：$it")
                    }
            }

            override fun onCancel() {
                Log.d(TAG, "RockerControl => 结束 触屏摇杆")
            }
        }

        vControlDown.iTouchCallback = object : ITouchCallback {
            override fun onTouch() {
                CameraMonitorProxy.get().changeDirection(
                    mHostId,
                    mCameraId,
                    DirectionEnum.DOWN
                ).`as`(RxLifecycleUtil.bindLifecycle(getLifecycleOwner()))
                    .subscribe {
                        Log.d(TAG, "移动摄像头：$it")
                    }
            }

            override fun onCancel() {
                Log.d(TAG, "RockerControl => 结束 触屏摇杆")
            }
        }

        vControlLeft.iTouchCallback = object : ITouchCallback {
            override fun onTouch() {
                CameraMonitorProxy.get().changeDirection(
                    mHostId,
                    mCameraId,
                    DirectionEnum.LEFT
                ).`as`(RxLifecycleUtil.bindLifecycle(getLifecycleOwner()))
                    .subscribe {
                        Log.d(TAG, "移动摄像头：$it")
                    }
            }

            override fun onCancel() {
                Log.d(TAG, "RockerControl => 结束 触屏摇杆")
            }
        }

        vControlRight.iTouchCallback = object : ITouchCallback {
            override fun onTouch() {
                CameraMonitorProxy.get().changeDirection(
                    mHostId,
                    mCameraId,
                    DirectionEnum.RIGHT
                ).`as`(RxLifecycleUtil.bindLifecycle(getLifecycleOwner()))
                    .subscribe {
                        Log.d(TAG, "移动摄像头：$it")
                    }
            }

            override fun onCancel() {
                Log.d(TAG, "RockerControl => 结束 触屏摇杆")
            }
        }

        vRockerView.setCallBackMode(RockerView.CallBackMode.CALL_BACK_MODE_STATE_CHANGE)
        // The rocker reuses the direction buttons' touch callbacks
        vRockerView.setOnShakeListener(
            RockerView.DirectionMode.DIRECTION_4_ROTATE_45,
            object : RockerView.OnShakeListener {
                override fun onStart() {
                    Log.d(TAG, "RockerControl => 开始 触屏摇杆")
                }

                // Only the four straight directions are forwarded, each to the matching button's
                // onTouch, so one rocker move produces the same single changeDirection call as
                // tapping that button. Null and any other direction value fall through to the
                // empty else branch.
                override fun direction(direction: RockerView.Direction?) {
                    when (direction) {
                        RockerView.Direction.DIRECTION_LEFT -> vControlLeft.iTouchCallback?.onTouch()
                        RockerView.Direction.DIRECTION_RIGHT -> vControlRight.iTouchCallback?.onTouch()
                        RockerView.Direction.DIRECTION_UP -> vControlUp.iTouchCallback?.onTouch()
                        RockerView.Direction.DIRECTION_DOWN -> vControlDown.iTouchCallback?.onTouch()
                        else -> {
                        }
                    }
                }

                // Like the buttons' onCancel, finishing a rocker gesture sends nothing to the
                // camera.
                override fun onFinish() {
                    Log.d(TAG, "RockerControl => 结束 触屏摇杆")
                }
            })
    }

    /**
     * Shows the outer control frame and both panels together; it is called only from the success
     * branch of initCamera's subscriber.
     */
    private fun showControlContainer() {
        vControlLayout.visibility = View.VISIBLE
        vZoomControlLayout.visibility = View.VISIBLE
        vRockerControlLayout.visibility = View.VISIBLE
    }


    private fun initCamera(){
        val cameraOption = CameraOption.Builder(
            mHostId,
            mCameraId,
            mUsername,
            mPassword
        ).build()
        // connectCamera emits whether the connection worked. If it emits true, the chain moves on
        // to startLiveWatch, which renders into vMonitor, and that call's Boolean becomes the
        // final result. If it emits false, Observable.just(false) is substituted so both kinds of
        // failure reach the same else branch.
        CameraMonitorProxy.get().connectCamera(cameraOption)
            .doOnSubscribe {
                // runOnUiThread keeps this view change on the main thread whichever thread
                // performs the subscription.
                runOnUiThread {  showProgress() }
            }
            .flatMap { isSuccess ->
                if (isSuccess) {
                    CameraMonitorProxy.get().startLiveWatch(mHostId, mCameraId, vMonitor)
                } else {
                    Observable.just(false)
                }
            }
            .compose(RxSchedulerUtil.ioToMain())
            .`as`(RxLifecycleUtil.bindLifecycle(this.getLifecycleOwner()))
            .subscribe({
                hideProgress()
                // For example, a true connect followed by a false startLiveWatch lands in the else
                // branch: a toast, then finish.
                if (it) {
                    Log.d(TAG, "连接摄像头成功")
                    showControlContainer()
                } else {
                    ToastUtil.showToast(this.getContext(), "连接摄像头失败，请重试")
                    Log.d(TAG, "连接摄像头失败，请重试")
                    finish()
                }
            }, {
                // An error from either connectCamera or startLiveWatch ends the same way as a
                // false result, but with a different toast.
                it.printStackTrace()
                hideProgress()
                ToastUtil.showToast(this.getContext(), "连接摄像头异常")
                finish()
            })
    }

    /**
     * Paired with hideProgress, which both the success and the error handlers in initCamera call
     * before anything else.
     */
    fun showProgress(){
        vLoading.visibility = View.VISIBLE
    }

    private fun hideProgress(){
        vLoading.visibility = View.GONE
    }

    /**
     * These helpers return the activity itself. It serves as the Context for toasts and as the
     * LifecycleOwner for the Rx bindings made inside the anonymous callbacks.
     */
    private fun getContext(): Context {
        return this
    }

    private fun getLifecycleOwner(): LifecycleOwner {
        return this
    }

}
