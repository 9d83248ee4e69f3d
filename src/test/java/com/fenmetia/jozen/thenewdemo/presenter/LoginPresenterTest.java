package com.fenmetia.jozen.thenewdemo.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import com.fenmetia.jozen.thenewdemo.Utils.SharedPreferenceUtil;
import com.fenmetia.jozen.thenewdemo.contract.LoginContract;
import com.fenmetia.jozen.thenewdemo.javaBean.LoginBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.xutils.x;

import server.FarmServer;

/** Log in with phone and password: LoginPresenter through ApiMethods and ApiStrategy to the server stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LoginPresenterTest {
    private static FarmServer server;
    private final View view = new View();
    private Activity activity;

    /**
     * Keeps the last response of each kind; login polls these fields to learn that the call has
     * ended.
     */
    static class View implements LoginContract.View {
        LoginBean succeed, failed;
        Throwable error;

        public void setPresenter(LoginContract.Presenter presenter) {}
        public void succeed(LoginBean response) { succeed = response; }
        public void failed(LoginBean response) { failed = response; }
        public void error(Throwable throwable) { error = throwable; }
    }

    @Before
    public void setUp() {
        if (server == null) server = FarmServer.start(0);
        Application app = RuntimeEnvironment.getApplication();
        x.Ext.init(app);
        SharedPreferenceUtil.getInstance().putString("base_url_type", "3", app);
        SharedPreferenceUtil.getInstance().putString("base_url_custom", "http://127.0.0.1:" + server.port() + "/", app);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private void login(String phone, String password) throws InterruptedException {
        new LoginPresenter(activity, view).login(phone, password);
        // Polls up to 500 times with 20 ms sleeps, about ten seconds, and idles the main looper
        // each round so that callbacks posted there run. It stops at the first filled field and
        // returns without error on timeout.
        for (int i = 0; i < 500 && view.succeed == null && view.failed == null && view.error == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void rightPasswordGivesTokenAndRealName() throws Exception {
        // The phone and password of the seeded user.
        login("13800000000", "123456");
        assertNotNull(view.succeed.getData().getToken());
        assertEquals("Test User", view.succeed.getData().getRealname());
    }

    @Test
    public void wrongPasswordGivesServerMessage() throws Exception {
        login("13800000000", "654321");
        // A refusal from the server arrives through failed, with status 1 and the server's message
        // inside data.
        assertEquals(1, view.failed.getStatus());
        assertEquals("密码错误", view.failed.getData().getMsg());
    }
}
