/*
 * Drives LoginActivity against the test server. A right password stores the session and opens
 * MainActivity, while a wrong one shows the server's message. A ten-digit phone number is refused
 * before any request is made. The agreement link opens PdfActivity, which loads the bundled pdf.js
 * viewer with the document address as its file parameter.
 */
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

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** Log in with phone and password on the login screen, and the agreement it links to. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private LoginActivity a;

    @Before
    public void setUp() {
        AppTestSupport.pointAppAtServer(app, false);
        a = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    /**
     * Each input is a compound view, and the text goes into its inner edittext.
     */
    private void login(String phone, String password) {
        ((TextView) a.findViewById(R.id.et_number).findViewById(R.id.edittext)).setText(phone);
        ((TextView) a.findViewById(R.id.et_password).findViewById(R.id.edittext)).setText(password);
        a.findViewById(R.id.btn_login).performClick();
    }

    @Test
    public void rightPasswordStoresUserAndOpensHome() {
        login(AppTestSupport.PHONE, AppTestSupport.PASSWORD);
        // peek leaves the intent queued, so the next line can still read it.
        AppTestSupport.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        SharedPreferenceUtil sp = SharedPreferenceUtil.getInstance();
        assertFalse(sp.getString("token", app).isEmpty());
        assertEquals("Test User", sp.getString("user_name", app));
        assertEquals(AppTestSupport.PHONE, sp.getString("thePhoneNumber", app));
        assertNotEquals(AppTestSupport.PASSWORD, sp.getString("password", app)); // kept encrypted
        // getSecret gives back the plain password that the stored value hides.
        assertEquals(AppTestSupport.PASSWORD, sp.getSecret("password", app));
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
        // The local format check shows its toast at once, with no wait.
        assertEquals(a.getString(R.string.login_username_format_wrong), ShadowToast.getTextOfLatestToast());
        // The condition is never true, so this waits out waitFor and gives any stray request time
        // to start an activity.
        AppTestSupport.waitFor(() -> false);
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void agreementOpensInPdfViewer() throws Exception {
        a.findViewById(R.id.protocol).performClick();
        Intent i = shadowOf(app).getNextStartedActivity();
        PdfActivity p = Robolectric.buildActivity(PdfActivity.class, i).setup().get();
        String doc = "http://docs.example/attach/protocol.pdf";
        // The document address is URI-encoded into the viewer's file parameter.
        assertEquals("file:///android_asset/pdfjs/web/viewer.html?file=" + android.net.Uri.encode(doc),
                shadowOf((android.webkit.WebView) ((com.tencent.smtt.sdk.WebView) p.findViewById(R.id.webView)).getView()).getLastLoadedUrl());
        // the page is in the assets with the pdf.js it loads, and the document's host answers with the PDF
        try (InputStream v = p.getAssets().open("pdfjs/web/viewer.html")) {
            assertTrue(new String(v.readAllBytes(), StandardCharsets.UTF_8).contains("<script src=\"../build/pdf.js\">"));
        }
        // Opening the script asset throws if the asset is missing; nothing else is checked.
        p.getAssets().open("pdfjs/build/pdf.js").close();
        try (InputStream d = new URL(doc).openStream()) {
            // A PDF file starts with the four bytes %PDF.
            assertEquals("%PDF", new String(d.readNBytes(4), StandardCharsets.US_ASCII));
        }
    }
}
