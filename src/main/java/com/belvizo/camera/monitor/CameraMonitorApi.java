package com.belvizo.camera.monitor;

import android.content.Context;
import android.graphics.Bitmap;

import com.hichip.control.HiGLMonitor;

import io.reactivex.Observable;

/**
 * Camera monitor calls. Every call after connectCamera names its camera by the host id given in
 * CameraOption (the first argument); the second is the caller's camera id and is not used to find it.
 * The Observables are cold: nothing reaches the camera until they are subscribed.
 */
public interface CameraMonitorApi {

    interface ActionCallback {
        void onSuccess();

        void onFail();
    }

    void init(Context context, ActionCallback callback);

    void unInit(ActionCallback callback);

    Observable<Boolean> connectCamera(CameraOption option);

    Observable<Boolean> disconnectCamera(String cameraUid, String password);

    Observable<Boolean> startLiveWatch(String cameraUid, String password, HiGLMonitor monitor);

    Observable<Boolean> stopLiveWatch(String cameraUid, String password);

    Observable<Boolean> resumeLiveWatch(String cameraUid, String password);

    Observable<Boolean> pauseLiveWatch(String cameraUid, String password);

    void destroyLiveWatch(String cameraUid, String password);

    Observable<Bitmap> getCameraSnapshot(String cameraUid, String password);

    Observable<Boolean> setupPresetPoint(String cameraUid, String password, int presetId);

    Observable<Boolean> moveToPresetPoint(String cameraUid, String password, int presetId);

    Observable<Boolean> startZoomInCamera(String cameraUid, String password);

    Observable<Boolean> stopZoomInCamera(String cameraUid, String password);

    Observable<Boolean> startZoomOutCamera(String cameraUid, String password);

    Observable<Boolean> stopZoomOutCamera(String cameraUid, String password);

    Observable<Boolean> startFocusIn(String cameraUid, String password);

    Observable<Boolean> stopFocusIn(String cameraUid, String password);

    Observable<Boolean> startFocusOut(String cameraUid, String password);

    Observable<Boolean> stopFocusOut(String cameraUid, String password);

    Observable<Boolean> changeDirection(String cameraUid, String password, DirectionEnum direction);

    Observable<Boolean> startCruise(String cameraUid, String password);

    Observable<Boolean> stopCruise(String cameraUid, String password);
}
