/*
 * Wraps each SDK HiCamera call in a cold Observable, and keeps the camera and the CameraOption it
 * came from in two concurrent maps under the same host id. connectCamera fills both maps, and
 * destroyLiveWatch, which disconnectCamera also reaches, clears both. Most other calls go through
 * onCamera, which looks the camera up only when the Observable is subscribed. The zoom, focus,
 * direction and cruise calls narrow that further to ptz, passing a control and a run, stop or step
 * mode. startLiveWatch needs the saved option, so it must follow connectCamera for the same host
 * id.
 */
package com.belvizo.camera.monitor;

import android.content.Context;
import android.graphics.Bitmap;

import com.hichip.control.HiCamera;
import com.hichip.control.HiGLMonitor;
import com.hichip.sdk.HiChipSDK;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import io.reactivex.Observable;
import io.reactivex.functions.Predicate;

/**
 * CameraMonitorApi over the HiChip SDK. One HiCamera per host id, made by connectCamera and dropped by
 * disconnectCamera or destroyLiveWatch. A call for a host id with no camera emits false.
 */
public class CameraMonitorImplByHiChip implements CameraMonitorApi {

    private final Context mContext;
    /**
     * Keyed by host id. The maps are concurrent because the Observables may be subscribed on any
     * thread, while destroyLiveWatch runs on the caller's thread.
     */
    private final Map<String, HiCamera> mCameras = new ConcurrentHashMap<>();
    /**
     * Holds the option given to connectCamera for the same host id; startLiveWatch reads its
     * quality from here.
     */
    private final Map<String, CameraOption> mOptions = new ConcurrentHashMap<>();

    public CameraMonitorImplByHiChip(Context context) {
        mContext = context;
    }

    /** Runs the action on the host's camera when subscribed; false when there is none. */
    private Observable<Boolean> onCamera(String hostId, Predicate<HiCamera> action) {
        // The lookup runs at subscription, not when the Observable is built, so it sees whichever
        // camera is present at that moment; an exception thrown by the action reaches the
        // subscriber as onError.
        return Observable.fromCallable(() -> {
            HiCamera camera = mCameras.get(hostId);
            return camera != null && action.test(camera);
        });
    }

    /**
     * ctrl and mode are HiCamera PTZ and MODE constants; emits whatever camera.ptz returns.
     */
    private Observable<Boolean> ptz(String hostId, int ctrl, int mode) {
        return onCamera(hostId, camera -> camera.ptz(ctrl, mode));
    }

    @Override
    public void init(Context context, ActionCallback callback) {
        // The context argument is not used; the callback hears success once the SDK call returns,
        // and is not called at all if that call throws.
        HiChipSDK.init();
        callback.onSuccess();
    }

    @Override
    public void unInit(ActionCallback callback) {
        HiChipSDK.uninit();
        callback.onSuccess();
    }

    /** Emits whether the camera connected with the option's uid, user and password. */
    @Override
    public Observable<Boolean> connectCamera(CameraOption option) {
        return Observable.fromCallable(() -> {
            HiCamera camera = new HiCamera(mContext, option.getCameraUid(), option.getUsername(), option.getPassword());
            // The new camera replaces any earlier one for the same host id, and that earlier
            // camera is then stopped and disconnected.
            HiCamera previous = mCameras.put(option.getHostId(), camera);
            if (previous != null) {
                previous.stopLiveShow();
                previous.disconnect();
            }
            mOptions.put(option.getHostId(), option);
            // The camera is stored before it connects, so a failed connect still emits false but
            // leaves it in both maps, and later calls for this host id find it until
            // disconnectCamera or destroyLiveWatch runs.
            camera.connect();
            return camera.getConnectState() == HiCamera.STATE_CONNECTED;
        });
    }

    @Override
    public Observable<Boolean> disconnectCamera(String cameraUid, String password) {
        return onCamera(cameraUid, camera -> {
            // Clears both map entries synchronously inside the subscription; emits true whenever a
            // camera was found.
            destroyLiveWatch(cameraUid, password);
            return true;
        });
    }

    @Override
    public Observable<Boolean> startLiveWatch(String cameraUid, String password, HiGLMonitor monitor) {
        return onCamera(cameraUid, camera -> {
            // Uses the quality code of the option saved at connect time for this host id; the
            // result is whether the camera reports live showing right after the start.
            camera.startLiveShow(mOptions.get(cameraUid).getQuality().getCode(), monitor);
            return camera.isLiveShowing();
        });
    }

    @Override
    public Observable<Boolean> stopLiveWatch(String cameraUid, String password) {
        return onCamera(cameraUid, camera -> {
            camera.stopLiveShow();
            return true;
        });
    }

    /** Shows the live picture again on the monitor it was started on; false if it was never started. */
    @Override
    public Observable<Boolean> resumeLiveWatch(String cameraUid, String password) {
        return onCamera(cameraUid, camera -> {
            if (camera.getMonitor() == null) return false;
            camera.startLiveShow(camera.getQuality(), camera.getMonitor());
            return camera.isLiveShowing();
        });
    }

    @Override
    public Observable<Boolean> pauseLiveWatch(String cameraUid, String password) {
        // Pausing is a plain stop; resumeLiveWatch then restarts with the quality and monitor the
        // camera kept.
        return stopLiveWatch(cameraUid, password);
    }

    /** Acts at once: stops the live picture, disconnects and forgets the camera. */
    @Override
    public void destroyLiveWatch(String cameraUid, String password) {
        // The camera leaves the maps before it is stopped, so a concurrent call for the same host
        // id no longer finds it; with no camera nothing else happens.
        HiCamera camera = mCameras.remove(cameraUid);
        mOptions.remove(cameraUid);
        if (camera != null) {
            camera.stopLiveShow();
            camera.disconnect();
        }
    }

    /** Errors when there is no camera or no live picture. */
    @Override
    public Observable<Bitmap> getCameraSnapshot(String cameraUid, String password) {
        return Observable.fromCallable(() -> mCameras.get(cameraUid).getSnapshot());
    }

    @Override
    public Observable<Boolean> setupPresetPoint(String cameraUid, String password, int presetId) {
        // Emits what camera.setPreset returns for presetId; moveToPresetPoint passes the same id
        // to callPreset.
        return onCamera(cameraUid, camera -> camera.setPreset(presetId));
    }

    @Override
    public Observable<Boolean> moveToPresetPoint(String cameraUid, String password, int presetId) {
        return onCamera(cameraUid, camera -> camera.callPreset(presetId));
    }

    @Override
    public Observable<Boolean> startZoomInCamera(String cameraUid, String password) {
        return ptz(cameraUid, HiCamera.PTZ_ZOOM_IN, HiCamera.MODE_RUN);
    }

    @Override
    public Observable<Boolean> stopZoomInCamera(String cameraUid, String password) {
        return ptz(cameraUid, HiCamera.PTZ_ZOOM_IN, HiCamera.MODE_STOP);
    }

    @Override
    public Observable<Boolean> startZoomOutCamera(String cameraUid, String password) {
        return ptz(cameraUid, HiCamera.PTZ_ZOOM_OUT, HiCamera.MODE_RUN);
    }

    @Override
    public Observable<Boolean> stopZoomOutCamera(String cameraUid, String password) {
        return ptz(cameraUid, HiCamera.PTZ_ZOOM_OUT, HiCamera.MODE_STOP);
    }

    @Override
    public Observable<Boolean> startFocusIn(String cameraUid, String password) {
        return ptz(cameraUid, HiCamera.PTZ_FOCUS_IN, HiCamera.MODE_RUN);
    }

    @Override
    public Observable<Boolean> stopFocusIn(String cameraUid, String password) {
        return ptz(cameraUid, HiCamera.PTZ_FOCUS_IN, HiCamera.MODE_STOP);
    }

    @Override
    public Observable<Boolean> startFocusOut(String cameraUid, String password) {
        return ptz(cameraUid, HiCamera.PTZ_FOCUS_OUT, HiCamera.MODE_RUN);
    }

    @Override
    public Observable<Boolean> stopFocusOut(String cameraUid, String password) {
        return ptz(cameraUid, HiCamera.PTZ_FOCUS_OUT, HiCamera.MODE_STOP);
    }

    /** One step in the direction. */
    @Override
    public Observable<Boolean> changeDirection(String cameraUid, String password, DirectionEnum direction) {
        int ctrl;
        // The switch runs at call time, not at subscription: RIGHT and any other value fall to
        // default, and a null direction throws here instead of reaching the subscriber.
        switch (direction) {
            case UP: ctrl = HiCamera.PTZ_UP; break;
            case DOWN: ctrl = HiCamera.PTZ_DOWN; break;
            case LEFT: ctrl = HiCamera.PTZ_LEFT; break;
            default: ctrl = HiCamera.PTZ_RIGHT; break;
        }
        // Sends a single MODE_STEP command; unlike zoom, focus and cruise, the interface has no
        // stop call for direction.
        return ptz(cameraUid, ctrl, HiCamera.MODE_STEP);
    }

    @Override
    public Observable<Boolean> startCruise(String cameraUid, String password) {
        // Cruise uses the same run and stop pair as zoom and focus, under PTZ_CRUISE.
        return ptz(cameraUid, HiCamera.PTZ_CRUISE, HiCamera.MODE_RUN);
    }

    @Override
    public Observable<Boolean> stopCruise(String cameraUid, String password) {
        return ptz(cameraUid, HiCamera.PTZ_CRUISE, HiCamera.MODE_STOP);
    }
}
