/*
 * Drives the two-step sign-up and password-reset screens with Robolectric against the test
 * FarmServer. On RegisterPhoneActivity a captcha and phone request an SMS code, and entering that
 * code starts the next screen with the phone and the session. That screen then either registers a
 * name and password or sets a new password. The helpers chain: open waits for the captcha cookie,
 * askSms fills phone and captcha and waits for a toast, verify adds the SMS code and returns the
 * started intent, and next builds that activity. Field a is the screen these helpers type into and
 * click.
 */
package com.fenmetia.jozen.thenewdemo.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.fenmetia.jozen.thenewdemo.AppTestSupport;
import com.fenmetia.jozen.thenewdemo.Config.IntentKey;
import com.fenmetia.jozen.thenewdemo.R;
import com.fenmetia.jozen.thenewdemo.Utils.SharedPreferenceUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.FarmServer;

/** Register (phone check, then name and password) and forgotten password. */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {
    /**
     * The single application whose preferences hold the cookie and credentials, and whose shadow
     * records started activities and popups.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Current screen; type, askSms and the click lines act on whatever it holds, so each flow
     * assigns it before use.
     */
    private Activity a;

    @Before
    public void setUp() {
        // Runs before every test so each activity built here talks to the test server; false is
        // the flag StartTest uses when it expects the login screen rather than a saved login.
        AppTestSupport.pointAppAtServer(app, false);
    }

    /**
     * Works for any TextView subclass, EditText included; an id of another view type throws
     * ClassCastException.
     */
    private void type(int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    /** RegisterPhoneActivity once its captcha is in and the captcha's cookie stored. */
    private RegisterPhoneActivity<?> open(String mode) {
        // mode is the extra name set to true, "to_register_user" or "to_forget_password", and it
        // chooses which second screen follows.
        RegisterPhoneActivity<?> p = Robolectric.buildActivity(RegisterPhoneActivity.class, new Intent().putExtra(mode, true)).setup().get();
        // Blocks until the session this activity got with its captcha is the stored cookie, so the
        // SMS request is sent in the captcha's own session.
        AppTestSupport.waitFor(() -> p.mSession.equals(SharedPreferenceUtil.getInstance().getString(IntentKey.COOKIE, app)));
        return p;
    }

    /** Step one up to the SMS code: captcha and phone on RegisterPhoneActivity. */
    private void askSms(String mode, String phone, boolean rightCaptcha) {
        a = open(mode);
        // "xxxx" stands in for a captcha that differs from the server's current code.
        askSms(phone, rightCaptcha ? FarmServer.captchaCode() : "xxxx");
    }

    private void askSms(String phone, String captcha) {
        type(R.id.et_phone_number, phone);
        type(R.id.et_verify_picture, captcha);
        // Clearing old toasts makes the wait below see only the reply to this click.
        ShadowToast.reset();
        a.findViewById(R.id.tv_get_verify).performClick();
        // Returns on any toast, success or error; callers read the text to tell which.
        AppTestSupport.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
    }

    private Intent verify(String mode, String phone, String sms) {
        askSms(mode, phone, true);
        // null types the code the server actually sent to this phone; any other string is typed as
        // given.
        type(R.id.et_verify_message, sms == null ? FarmServer.smsCode(phone) : sms);
        a.findViewById(R.id.bt_next).performClick();
        // peek leaves the start queued so the next line consumes it; wrongSmsCodeStaysOnStepOne
        // relies on getting null when no screen starts.
        AppTestSupport.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        return shadowOf(app).getNextStartedActivity();
    }

    private Activity next(String mode, String phone) throws Exception {
        Intent i = verify(mode, phone, null);
        // The second screen must carry the captcha session in "thesession" to continue the same
        // server session.
        assertEquals(((RegisterPhoneActivity) a).mSession, i.getStringExtra("thesession"));
        // Builds whatever class the intent names and makes it the current screen for later type
        // and click calls.
        return a = Robolectric.buildActivity(Class.forName(i.getComponent().getClassName()).asSubclass(Activity.class), i).setup().get();
    }

    @Test
    public void stepOneChecksCaptchaAndSmsThenAsksName() {
        Intent i = verify("to_register_user", "13900000001", null);
        assertEquals(RegisterUserActivity.class.getName(), i.getComponent().getClassName());
        assertEquals("13900000001", i.getStringExtra("thePhoneNumber"));
    }

    @Test
    public void stepTwoRegistersLogsInAndOpensScan() throws Exception {
        next("to_register_user", "13900000002");
        type(R.id.et_user_name, "Fish Farmer");
        type(R.id.et_user_password, "abc123");
        a.findViewById(R.id.bt_next).performClick();
        // Registration shows a popup, and the scan screen starts only after its confirm button is
        // pressed.
        AppTestSupport.waitFor(() -> shadowOf(app).getLatestPopupWindow() != null);
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.bt_confirm).performClick();
        AppTestSupport.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent i = shadowOf(app).getNextStartedActivity();
        assertEquals(ScanQRCodeActivity.class.getName(), i.getComponent().getClassName());
        assertTrue(i.getBooleanExtra("isFromRegister", false));
        assertNotEquals("abc123", SharedPreferenceUtil.getInstance().getString("password", app)); // kept encrypted
        assertEquals("abc123", SharedPreferenceUtil.getInstance().getSecret("password", app));
    }

    @Test
    public void adminAsNameRefused() throws Exception {
        next("to_register_user", "13900000003");
        type(R.id.et_user_name, "admin");
        type(R.id.et_user_password, "abc123");
        a.findViewById(R.id.bt_next).performClick();
        // Read straight after the click with no wait, so the name is refused on the device before
        // any reply could arrive.
        assertEquals("admin(姓名) 为数据库关键字段，请修改", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void forgottenPasswordResetsIt() throws Exception {
        next("to_forget_password", AppTestSupport.PHONE);
        type(R.id.et_new_password, AppTestSupport.PASSWORD); // the seed user's, which other tests log in with
        type(R.id.et_new_password_again, AppTestSupport.PASSWORD);
        a.findViewById(R.id.bt_next).performClick();
        // Waiting for the screen to finish, not for a toast, makes sure the success toast is
        // already the latest one.
        AppTestSupport.waitFor(() -> a.isFinishing());
        assertEquals("密码重置成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void interleavedCaptchaStepsEachPassTheirOwnCode() {
        // two phones fetch their captchas before either answers; one app stands for both, so each
        // phone's turn puts back the cookie its own preferences hold
        RegisterPhoneActivity<?>[] p = {open("to_register_user"), null};
        // Read between the two opens, so each code belongs to the captcha its own activity
        // fetched.
        String first = FarmServer.captchaCode();
        p[1] = open("to_register_user");
        String[] codes = {first, FarmServer.captchaCode()};
        for (int i = 0; i < 2; i++) {
            SharedPreferenceUtil.getInstance().putString(IntentKey.COOKIE, p[i].mSession, app);
            a = p[i];
            // Phones 13900000007 and 13900000008 for i = 0 and 1, distinct from the other tests'
            // numbers.
            askSms("1390000000" + (7 + i), codes[i]);
            assertEquals("验证码已发送", ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void wrongCaptchaShowsServerMessage() {
        askSms("to_register_user", "13900000004", false);
        assertEquals("图片验证码错误", ShadowToast.getTextOfLatestToast());
        // A refused captcha must leave the server without any SMS code for that phone.
        assertNull(FarmServer.smsCode("13900000004"));
    }

    @Test
    public void wrongSmsCodeStaysOnStepOne() {
        // "000000x" cannot match a sent code, so no next screen starts and verify returns null.
        assertNull(verify("to_register_user", "13900000005", "000000x"));
        assertEquals("短信验证码错误", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void unregisteredPhoneCannotReset() throws Exception {
        // Step one passes for this phone, but no account exists, so the reset request is refused
        // by the server.
        next("to_forget_password", "13900000006");
        type(R.id.et_new_password, "newpass1");
        type(R.id.et_new_password_again, "newpass1");
        a.findViewById(R.id.bt_next).performClick();
        // Waits for the exact text, since another toast may still be the latest one when the click
        // returns.
        AppTestSupport.waitFor(() -> "用户不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("用户不存在", ShadowToast.getTextOfLatestToast());
    }
}
