/*
 * Routes every camera monitoring call through one process-wide proxy that forwards it unchanged to
 * a CameraMonitorImplByHiChip built lazily from the stored Context. Callers must call init()
 * first, because each method runs ensureInit(), which throws if no Context has been stored and
 * otherwise creates the backing implementation on first use. After that, the proxy keeps the same
 * implementation object for the rest of the process. It holds only two pieces of state, the
 * Context and the implementation, and neither is cleared by unInit().
 */
package com.belvizo.camera.monitor;

import android.content.Context;
import android.graphics.Bitmap;

import com.hichip.control.HiGLMonitor;

import io.reactivex.Observable;

public class CameraMonitorProxy implements CameraMonitorApi {

    /**
     * Backing implementation, created once by ensureInit() and never replaced, so a later init()
     * with a different Context still reuses the object built from the first one.
     */
    private CameraMonitorApi mImpl;
    /**
     * Set only by init(); until then every call fails in ensureInit().
     */
    private Context mContext;

    private CameraMonitorProxy(){

    }

    /**
     * The holder class is initialised on the first call to get(), so the instance is built lazily,
     * and the JVM's class initialisation makes that creation happen once even across threads.
     */
    private static final class SingleHolder{
        private static final CameraMonitorProxy INSTANCE = new CameraMonitorProxy();
    }

    public static CameraMonitorProxy get(){
        return SingleHolder.INSTANCE;
    }

    /**
     * Precondition guard shared by all the delegating methods: a null Context throws
     * NullPointerException with a message asking for init() first, while a null implementation is
     * built from the stored Context.
     */
    private void ensureInit(){
        if (mContext == null){
            throw new NullPointerException("请先调用init()进行初始化");
        }
        if (mImpl == null){
            mImpl = new CameraMonitorImplByHiChip(mContext);
        }
    }

    @Override
    public void init(Context context, CameraMonitorApi.ActionCallback callback) {
        // Storing the Context before ensureInit() is what lets the guard pass and the
        // implementation be created inside init() itself.
        mContext = context;
        ensureInit();
        // The implementation receives the Context passed to this call, which can differ from the
        // one it was constructed with if init() runs more than once.
        mImpl.init(context, callback);
    }

    @Override
    public void unInit(CameraMonitorApi.ActionCallback callback) {
        // Only the implementation is told to uninitialise; the proxy keeps its Context and
        // implementation, so calls made afterwards still pass the guard.
        ensureInit();
        mImpl.unInit(callback);
    }

    @Override
    public Observable<Boolean> connectCamera(CameraOption option) {
        ensureInit();
        return mImpl.connectCamera(option);
    }

    @Override
    public Observable<Boolean> disconnectCamera(String cameraUid, String password) {
        ensureInit();
        return mImpl.disconnectCamera(cameraUid, password);
    }

    @Override
    public Observable<Boolean> startLiveWatch(String cameraUid, String password, HiGLMonitor monitor) {
        ensureInit();
        return mImpl.startLiveWatch(cameraUid, password, monitor);
    }

    @Override
    public Observable<Boolean> stopLiveWatch(String cameraUid, String password) {
        ensureInit();
        return mImpl.stopLiveWatch(cameraUid, password);
    }

    @Override
    public Observable<Boolean> resumeLiveWatch(String cameraUid, String password) {
        ensureInit();
        return mImpl.resumeLiveWatch(cameraUid, password);
    }

    @Override
    public Observable<Boolean> pauseLiveWatch(String cameraUid, String password) {
        ensureInit();
        return mImpl.pauseLiveWatch(cameraUid, password);
    }

    @Override
    public void destroyLiveWatch(String cameraUid, String password) {
        // Unlike most live-watch operations this returns nothing, so callers get no completion
        // signal from it.
        ensureInit();
        mImpl.destroyLiveWatch(cameraUid, password);
    }

    @Override
    public Observable<Bitmap> getCameraSnapshot(String cameraUid, String password) {
        ensureInit();
        return mImpl.getCameraSnapshot(cameraUid, password);
    }

    @Override
    public Observable<Boolean> setupPresetPoint(String cameraUid, String password, int presetId) {
        // The presetId goes through untouched; setupPresetPoint stores a position under an id and
        // moveToPresetPoint later uses the same id.
        ensureInit();
        return mImpl.setupPresetPoint(cameraUid, password, presetId);
    }

    @Override
    public Observable<Boolean> moveToPresetPoint(String cameraUid, String password, int presetId) {
        ensureInit();
        return mImpl.moveToPresetPoint(cameraUid, password, presetId);
    }

    @Override
    public Observable<Boolean> startZoomInCamera(String cameraUid, String password) {
        // The zoom and focus operations come in start/stop pairs, so a caller that starts a
        // movement must issue the matching stop call.
        ensureInit();
        return mImpl.startZoomInCamera(cameraUid, password);
    }

    @Override
    public Observable<Boolean> stopZoomInCamera(String cameraUid, String password) {
        ensureInit();
        return mImpl.stopZoomInCamera(cameraUid, password);
    }

    @Override
    public Observable<Boolean> startZoomOutCamera(String cameraUid, String password) {
        ensureInit();
        return mImpl.startZoomOutCamera(cameraUid, password);
    }

    @Override
    public Observable<Boolean> stopZoomOutCamera(String cameraUid, String password) {
        ensureInit();
        return mImpl.stopZoomOutCamera(cameraUid, password);
    }

    @Override
    public Observable<Boolean> startFocusIn(String cameraUid, String password) {
        ensureInit();
        return mImpl.startFocusIn(cameraUid, password);
    }

    @Override
    public Observable<Boolean> stopFocusIn(String cameraUid, String password) {
        ensureInit();
        return mImpl.stopFocusIn(cameraUid, password);
    }

    @Override
    public Observable<Boolean> startFocusOut(String cameraUid, String password) {
        ensureInit();
        return mImpl.startFocusOut(cameraUid, password);
    }

    @Override
    public Observable<Boolean> stopFocusOut(String cameraUid, String password) {
        ensureInit();
        return mImpl.stopFocusOut(cameraUid, password);
    }

    @Override
    public Observable<Boolean> changeDirection(String cameraUid, String password, DirectionEnum direction) {
        // The DirectionEnum value is handed to the implementation without any mapping here.
        ensureInit();
        return mImpl.changeDirection(cameraUid, password, direction);
    }

    @Override
    public Observable<Boolean> startCruise(String cameraUid, String password) {
        ensureInit();
        return mImpl.startCruise(cameraUid, password);
    }

    @Override
    public Observable<Boolean> stopCruise(String cameraUid, String password) {
        ensureInit();
        return mImpl.stopCruise(cameraUid, password);
    }
}
