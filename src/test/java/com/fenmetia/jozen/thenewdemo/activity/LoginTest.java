package com.fenmetia.jozen.thenewdemo.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.fenmetia.jozen.thenewdemo.AppTestSupport;
import com.fenmetia.jozen.thenewdemo.R;
import com.fenmetia.jozen.thenewdemo.Utils.SharedPreferenceUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Job 2: log in with phone and password on the login screen; job 3: the agreement it links to. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private LoginActivity a;

    @Before
    public void setUp() {
        AppTestSupport.pointAppAtServer(app, false);
        a = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    private void login(String phone, String password) {
        ((TextView) a.findViewById(R.id.et_number).findViewById(R.id.edittext)).setText(phone);
        ((TextView) a.findViewById(R.id.et_password).findViewById(R.id.edittext)).setText(password);
        a.findViewById(R.id.btn_login).performClick();
    }

    @Test
    public void rightPasswordStoresUserAndOpensHome() {
        login(AppTestSupport.PHONE, AppTestSupport.PASSWORD);
        AppTestSupport.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        SharedPreferenceUtil sp = SharedPreferenceUtil.getInstance();
        assertFalse(sp.getString("token", app).isEmpty());
        assertEquals("Test User", sp.getString("user_name", app));
        assertEquals(AppTestSupport.PHONE, sp.getString("thePhoneNumber", app));
        assertEquals(AppTestSupport.PASSWORD, sp.getString("password", app));
        assertTrue(sp.getBoolean("isLogin", app));
    }

    @Test
    public void wrongPasswordShowsServerMessage() {
        login(AppTestSupport.PHONE, "654321");
        AppTestSupport.waitFor(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void shortPhoneRefusedBeforeAnyCall() {
        login("1380000000", AppTestSupport.PASSWORD);
        assertEquals(a.getString(R.string.login_username_format_wrong), ShadowToast.getTextOfLatestToast());
        AppTestSupport.waitFor(() -> false);
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void agreementOpensInPdfViewer() {
        a.findViewById(R.id.protocol).performClick();
        Intent i = shadowOf(app).getNextStartedActivity();
        PdfActivity p = Robolectric.buildActivity(PdfActivity.class, i).setup().get();
        assertEquals("file:///android_asset/pdfjs/web/viewer.html?file=" + android.net.Uri.encode("http://docs.example/attach/protocol.pdf"),
                shadowOf((android.webkit.WebView) ((com.tencent.smtt.sdk.WebView) p.findViewById(R.id.webView)).getView()).getLastLoadedUrl());
    }
}
