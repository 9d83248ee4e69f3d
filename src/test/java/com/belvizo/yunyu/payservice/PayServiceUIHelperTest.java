/*
 * Robolectric tests that drive PayServiceUIHelper's screens and dialogs against a local
 * FarmServer. Before each test a server starts on a free port, the helper is pointed at it,
 * initialised and given a user, and a resumed host activity is built; the server stops after the
 * test. The helper's network results arrive on the main looper, so the tests poll with waitFor.
 * Started activities are followed by hand with opened, and shown dialogs and toasts are read
 * through Robolectric's shadows.
 */
package com.belvizo.yunyu.payservice;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.belvizo.yunyu.payservice.enums.PayWay;
import com.fenmetia.jozen.thenewdemo.AppTestSupport;
import com.belvizo.yunyu.payservice.http.PayServiceRequester;
import com.belvizo.yunyu.payservice.model.PayOrderModel;
import com.belvizo.yunyu.payservice.ui.activity.*;
import com.belvizo.yunyu.payservice.ui.dialog.*;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.time.LocalDate;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import kotlin.Unit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import server.FarmServer;
import server.ServerState;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class PayServiceUIHelperTest {
    private static final String USER = "13800000000";
    private FarmServer server;
    private AppCompatActivity host;

    @Before
    public void setUp() {
        // Port 0 lets the system pick a free port, and port() reads it back so the property names
        // the real address; the property is set before the helper is initialised.
        server = FarmServer.start(0);
        System.setProperty("payservice.base_url", "http://127.0.0.1:" + server.port());
        PayServiceUIHelper.initModule(RuntimeEnvironment.getApplication());
        PayServiceUIHelper.setupUserId(USER);
        // setup() takes the host through to the resumed state, so it can show dialogs and start
        // activities.
        host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        // Each test thus gets a new server, and no server state is shared.
        server.stop();
    }

    private static void waitFor(String what, BooleanSupplier check) {
        // Polls for up to five seconds, running the main looper 20 ms at a time so posted results
        // reach the UI; a timeout fails with the name of what was awaited.
        long end = System.currentTimeMillis() + 5000;
        while (!check.getAsBoolean()) {
            assertTrue("timed out: " + what, System.currentTimeMillis() < end);
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
        }
    }

    /** Starts the screen the helper asked for, as Android would. */
    private <T extends AppCompatActivity> T opened(AppCompatActivity from, Class<T> type) {
        // Robolectric records started intents instead of launching them. This takes the next one,
        // checks its target class and builds that activity from the same intent, so its extras
        // arrive.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static String text(AppCompatActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static RecyclerView.Adapter<?> rows(AppCompatActivity a, int id) {
        return ((RecyclerView) a.findViewById(id)).getAdapter();
    }

    private static void click(View root, int id) {
        root.findViewById(id).performClick();
    }

    @Test
    public void checkIsExpiredShowsTheDialogTheStatusAsksFor() throws Exception {
        ServerState.serviceEnd(server, USER, LocalDate.now().plusDays(30));
        PayServiceUIHelper.checkIsExpired(host, host, USER);
        // With 30 days left no dialog is expected, and an absence cannot be polled for, so the
        // test gives the request a fixed time and then flushes the looper.
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();
        assertNull(ShadowDialog.getLatestDialog());

        ServerState.serviceEnd(server, USER, LocalDate.now().plusDays(5));
        PayServiceUIHelper.checkIsExpired(host, host, USER);
        waitFor("reminder", () -> ShadowDialog.getLatestDialog() != null);
        Dialog reminder = ShadowDialog.getLatestDialog();
        assertTrue(PayServiceUIHelper.isShowingExpiredDialog());
        reminder.dismiss();

        ServerState.serviceEnd(server, USER, LocalDate.now().minusDays(3));
        PayServiceUIHelper.checkIsExpired(host, host, USER);
        // The latest dialog is still the dismissed reminder, so the wait is for a different one.
        waitFor("expired notice", () -> ShadowDialog.getLatestDialog() != reminder);
        Dialog expired = ShadowDialog.getLatestDialog();
        expired.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        expired.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        // Back does not close the expired notice, but it finishes the host.
        assertTrue(expired.isShowing());
        assertTrue(host.isFinishing());
    }

    @Test
    public void chargeMoneyShowsDaysAndPriceAndAnUnpaidOrderFails() {
        PayServiceUIHelper.goChargeMoney(host);
        ChargeMoneyActivity a = opened(host, ChargeMoneyActivity.class);
        // Five remaining days and ¥24.00 come from the server's state for this user.
        waitFor("days and price", () -> text(a, R.id.remaining_day_number).equals("5天") && text(a, R.id.should_pay_money).equals("¥24.00"));

        RecyclerView months = a.findViewById(R.id.pay_service_time_choose_list);
        click(months.getChildAt(1), R.id.bg);
        // The second row chooses three months. The original price is three times 24.00 = 72.00,
        // and the amount due of 68.40 is lower.
        waitFor("three months' price", () -> text(a, R.id.should_pay_money).equals("¥68.40"));
        assertEquals("¥72.00", text(a, R.id.original_price));

        // No payment is finished in the test, so paying ends in the failure dialog and toast, and
        // no success dialog is ever shown.
        click(a.getWindow().getDecorView(), R.id.charge_money_now);
        waitFor("failure dialog", () -> ShadowDialog.getLatestDialog() instanceof ChargeFailDialog);
        assertEquals("支付宝未完成支付", ShadowToast.getTextOfLatestToast());
        for (Dialog d : ShadowDialog.getShownDialogs()) assertFalse(d instanceof ChargeSuccessDialog);
        List<PayOrderModel> orders = PayServiceRequester.Companion.getPayOrderList("t", USER, null, 1, 10).blockingFirst().getData();
        // The list holds two orders, the first a three-month order still at status 0.
        assertEquals(2, orders.size());
        assertEquals(3, orders.get(0).getMonths());
        assertEquals(0, orders.get(0).getOrderStatus());
    }

    @Test
    public void orderHistoryLoadsPageByPage() {
        // Eleven orders are created here. The first page shows 10 and loading more brings the
        // count to 12, so the server holds one order for this user besides these.
        for (int i = 0; i < 11; i++) PayServiceRequester.Companion.createPayOrder("t", USER, 1, PayWay.ALIPAY).blockingFirst();
        PayServiceUIHelper.goOrderHistory(host);
        OrderHistoryActivity a = opened(host, OrderHistoryActivity.class);
        RecyclerView.Adapter<?> rows = rows(a, R.id.refresh_list);
        waitFor("first page", () -> rows.getItemCount() == 10);
        ((SmartRefreshLayout) a.findViewById(R.id.refresh_layout)).autoLoadMore();
        waitFor("second page", () -> rows.getItemCount() == 12);
    }

    @Test
    public void orderHistoryShowsTheErrorOfAFailedAnswer() {
        // The request for this other user fails, which leads to the error toast and an empty list.
        PayServiceUIHelper.setupUserId("13900000000");
        PayServiceUIHelper.goOrderHistory(host);
        OrderHistoryActivity a = opened(host, OrderHistoryActivity.class);
        waitFor("error toast", () -> "加载失败，请重试".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, rows(a, R.id.refresh_list).getItemCount());
    }

    @Test
    public void chargeServiceChoosesDevicesThenPayWayThenCheckStand() {
        PayServiceUIHelper.goChargeService(host);
        ChargeServiceActivity a = opened(host, ChargeServiceActivity.class);
        View root = a.getWindow().getDecorView();
        assertEquals(5, rows(a, R.id.refresh_list).getItemCount());
        click(root, R.id.submit_order);
        // With no device chosen, submitting opens no dialog.
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals("共计：0.0", text(a, R.id.total_price));
        AppTestSupport.row(a.findViewById(R.id.refresh_list), 3).performClick(); // 视频设备一 owes 24
        assertEquals("共计：24.0", text(a, R.id.total_price));
        click(root, R.id.choose_all); // one is chosen, so all are unchosen
        assertEquals("共计：0.0", text(a, R.id.total_price));
        click(root, R.id.choose_all);
        assertEquals("共计：24.0", text(a, R.id.total_price));
        click(root, R.id.submit_order);
        PayWayChooseDialog dialog = (PayWayChooseDialog) ShadowDialog.getLatestDialog();
        click(dialog.getContentView(), R.id.alipay);
        // Choosing a way of paying dismisses the dialog and starts CheckStandActivity from the
        // charge screen, which is why opened reads from that screen.
        assertFalse(dialog.isShowing());

        CheckStandActivity stand = opened(a, CheckStandActivity.class);
        assertEquals(7, rows(stand, R.id.refresh_list).getItemCount());
        // The check stand lists seven rows and offers four month choices.
        assertEquals(4, rows(stand, R.id.pay_service_time_choose_list).getItemCount());
    }

    @Test
    public void noticeAndPayWayDialogsCallBack() {
        PayServiceUIHelper.showNotice(host);
        // The notice's button opens the charge-service screen from the host.
        click(((NoticeDialog) ShadowDialog.getLatestDialog()).getContentView(), R.id.go_now);
        opened(host, ChargeServiceActivity.class);

        String[] chosen = {""};
        // The callbacks are Kotlin functions, so each lambda returns Unit.INSTANCE, and the
        // one-element array lets them record the choice. Only the wxpay callback should run.
        PayServiceUIHelper.showPayWayChoose(host, () -> { chosen[0] = "alipay"; return Unit.INSTANCE; }, () -> { chosen[0] = "wxpay"; return Unit.INSTANCE; });
        click(((PayWayChooseDialog) ShadowDialog.getLatestDialog()).getContentView(), R.id.wxpay);
        assertEquals("wxpay", chosen[0]);
    }
}
