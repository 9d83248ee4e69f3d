/*
 * Robolectric tests that check what each CameraMonitorProxy call leaves on the HiCamera shown by a
 * HiGLMonitor. Every test gets a new monitor but shares the singleton proxy, which is set up again
 * before each test with a callback that fails the test on onFail. The tests use distinct host ids
 * h1 to h5, so state the proxy keeps per host does not carry from one test to another. Proxy calls
 * return Observables, and the tests read each one synchronously with blockingFirst.
 */
package com.belvizo.camera.monitor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.hichip.control.HiCamera;
import com.hichip.control.HiGLMonitor;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Collections;

import io.reactivex.Observable;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CameraMonitorProxyTest {

    /**
     * get() returns the shared instance, so one proxy serves every test in the run.
     */
    private final CameraMonitorProxy proxy = CameraMonitorProxy.get();
    private HiGLMonitor monitor;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        proxy.init(app, new CameraMonitorApi.ActionCallback() {
            @Override public void onSuccess() { }
            // Throwing here makes any failure reported through the callback show up as a test
            // error.
            @Override public void onFail() { throw new AssertionError(); }
        });
        monitor = new HiGLMonitor(app);
    }

    /** Connects and starts as the video screens do, and hands back the camera the monitor shows. */
    private HiCamera watch(String hostId, String uid) {
        // Starts watching only when the connect emits true; a false connect yields false without
        // touching the monitor.
        boolean ok = proxy.connectCamera(new CameraOption.Builder(hostId, uid, "admin", "pw").build())
                .flatMap(s -> s ? proxy.startLiveWatch(hostId, uid, monitor) : Observable.just(false))
                .blockingFirst();
        assertTrue(ok);
        // The assertions inspect the camera the proxy attached to the monitor.
        return monitor.getCamera();
    }

    @Test
    public void liveWatchFollowsTheScreen() {
        HiCamera camera = watch("h1", "ABCD-123456-ABCDE");
        assertEquals("ABCD-123456-ABCDE", camera.getUid());
        assertEquals("admin", camera.getUsername());
        assertEquals("pw", camera.getPassword());
        // The builder sets no quality, so STANDARD is the default the proxy applies.
        assertEquals(VideoQuality.STANDARD.getCode(), camera.getQuality());
        assertTrue(camera.isLiveShowing());

        assertTrue(proxy.pauseLiveWatch("h1", "ABCD-123456-ABCDE").blockingFirst());
        assertFalse(camera.isLiveShowing());
        assertTrue(proxy.resumeLiveWatch("h1", "ABCD-123456-ABCDE").blockingFirst());
        assertTrue(camera.isLiveShowing());

        // The screen passes its user name here; the host id alone names the camera.
        proxy.destroyLiveWatch("h1", "admin");
        assertFalse(camera.isLiveShowing());
        assertEquals(HiCamera.STATE_DISCONNECTED, camera.getConnectState());
        // After destroy, the proxy no longer holds h1, so a resume emits false.
        assertFalse(proxy.resumeLiveWatch("h1", "ABCD-123456-ABCDE").blockingFirst());
    }

    @Test
    public void failedConnectionStartsNothing() {
        // An empty uid makes the connect fail, and later start and direction calls for that host
        // emit false rather than an error.
        assertFalse(proxy.connectCamera(new CameraOption.Builder("h2", "", "admin", "pw").build()).blockingFirst());
        assertFalse(proxy.startLiveWatch("h2", "", monitor).blockingFirst());
        assertFalse(proxy.changeDirection("h2", "", DirectionEnum.UP).blockingFirst());
    }

    @Test
    public void resumeBeforeConnectEmitsFalse() {
        // A host that was never connected also yields false rather than an error.
        assertFalse(proxy.resumeLiveWatch("h3", "ABCD-123456-ABCDE").blockingFirst());
    }

    @Test
    public void directionAndZoomReachTheCamera() {
        HiCamera camera = watch("h4", "ABCD-123456-ABCDE");
        assertTrue(proxy.changeDirection("h4", "ABCD-123456-ABCDE", DirectionEnum.LEFT).blockingFirst());
        assertEquals(HiCamera.PTZ_LEFT, camera.getPtzCtrl());
        // A direction moves one step in MODE_STEP. A zoom start runs in MODE_RUN, and a zoom stop
        // sends MODE_STOP with the zoom-out control.
        assertEquals(HiCamera.MODE_STEP, camera.getPtzMode());
        proxy.changeDirection("h4", "ABCD-123456-ABCDE", DirectionEnum.DOWN).blockingFirst();
        assertEquals(HiCamera.PTZ_DOWN, camera.getPtzCtrl());

        proxy.startZoomInCamera("h4", "ABCD-123456-ABCDE").blockingFirst();
        assertEquals(HiCamera.PTZ_ZOOM_IN, camera.getPtzCtrl());
        assertEquals(HiCamera.MODE_RUN, camera.getPtzMode());
        proxy.stopZoomOutCamera("h4", "ABCD-123456-ABCDE").blockingFirst();
        assertEquals(HiCamera.PTZ_ZOOM_OUT, camera.getPtzCtrl());
        assertEquals(HiCamera.MODE_STOP, camera.getPtzMode());
    }

    @Test
    public void presetsAreSetAndMovedTo() {
        HiCamera camera = watch("h5", "ABCD-123456-ABCDE");
        assertTrue(proxy.setupPresetPoint("h5", "ABCD-123456-ABCDE", 3).blockingFirst());
        // Setting preset 3 records it on the camera, and moving to it records the call.
        assertEquals(Collections.singletonList(3), camera.getPresets());
        assertTrue(proxy.moveToPresetPoint("h5", "ABCD-123456-ABCDE", 3).blockingFirst());
        assertEquals(3, camera.getPresetCalled());
    }
}
