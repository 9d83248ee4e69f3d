/*
 * Covers the recharge screen ChargeServiceActivity, the fee and overdue dialogs MainActivity shows
 * on start, the order history screens and crash reporting, against the shared test server. setUp
 * makes host 000100000002 ten days overdue. Most tests open the charge list, read its rows through
 * the adapter and compare the total with the price rules. The payment tests submit an order and
 * poll ServerState.lastOrder until its number changes, and overdue devices are looked up through
 * DeviceExpiredModel, which writes a comma-terminated name list to DEVICE_EXPIRED.
 */
package com.fenmetia.jozen.thenewdemo.activity;

import static com.fenmetia.jozen.thenewdemo.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.belvizo.yunyu.payservice.ui.dialog.NoticeDialog;
import com.fenmetia.jozen.thenewdemo.Event.ReloadCharge;
import com.fenmetia.jozen.thenewdemo.R;
import com.fenmetia.jozen.thenewdemo.Utils.CrashHandler;
import com.fenmetia.jozen.thenewdemo.Utils.SharedPreferenceUtil;
import com.fenmetia.jozen.thenewdemo.javaBean.DeviceCharge;
import com.fenmetia.jozen.thenewdemo.javaBean.OrderHistory;
import com.fenmetia.jozen.thenewdemo.model.DeviceExpiredModel;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.xutils.x;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;

import server.ServerState;

@RunWith(RobolectricTestRunner.class)
public class PayTest {
    /**
     * Display name of host 000100000002, the device that setUp makes overdue.
     */
    private static final String OVERDUE = "2号塘主机";
    private Application app;
    private SharedPreferenceUtil sp = SharedPreferenceUtil.getInstance();
    private ChargeServiceActivity charge;
    private ListView list;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        pointAppAtServer(app, true);
        // Ten days overdue counts as one month to pay, so the list opens with a total of ¥12.
        ServerState.hostEnd(server(), PHONE, "000100000002", LocalDate.now().minusDays(10));
    }

    private void openCharge() {
        charge = Robolectric.buildActivity(ChargeServiceActivity.class).setup().get();
        list = charge.findViewById(R.id.list);
        waitFor(() -> list.getAdapter().getCount() > 0);
    }

    /**
     * Finds the adapter position by device name, and fails with that name when no row has it.
     */
    private int row(String name) {
        for (int i = 0; i < list.getAdapter().getCount(); i++)
            if (name.equals(((DeviceCharge) list.getAdapter().getItem(i)).getDeviceName())) return i;
        throw new AssertionError(name);
    }

    private View rowView(int i) {
        // Builds a fresh row view from the adapter on each call, so the tests call it again after
        // every click to see the new state.
        return list.getAdapter().getView(i, null, list);
    }

    private String total() {
        return ((TextView) charge.findViewById(R.id.total_price)).getText().toString();
    }

    /**
     * way is the id of a payment button in the dialog that submit_order opens. The first field of
     * lastOrder is the order number and the second is the paid flag, "0" or "1" in these tests.
     * Returns the new order's number.
     */
    private String payAndWait(int way) {
        String before = ServerState.lastOrder(server(), PHONE)[0];
        charge.findViewById(R.id.submit_order).performClick();
        ShadowDialog.getLatestDialog().findViewById(way).performClick();
        waitFor(() -> !before.equals(ServerState.lastOrder(server(), PHONE)[0]));
        String[] o = ServerState.lastOrder(server(), PHONE);
        assertNotEquals(before, o[0]);
        return o[0];
    }

    private String searchOverdue() {
        // "?" marks the value as not yet written, so the waits can tell when the search has stored
        // its result.
        sp.putString("DEVICE_EXPIRED", "?", x.app());
        DeviceExpiredModel.doSearch();
        // Three waits in a row extend the time allowed for the search.
        for (int i = 0; i < 3; i++) waitFor(() -> !"?".equals(sp.getString("DEVICE_EXPIRED", x.app())));
        return sp.getString("DEVICE_EXPIRED", x.app());
    }

    @Test
    public void rechargeWithAlipayLeavesOrderUnpaidAndDeviceOverdue() {
        openCharge();
        View r = rowView(row(OVERDUE));
        assertTrue(((TextView) r.findViewById(R.id.expiredTime)).getText().toString().contains(LocalDate.now().minusDays(10).toString()));
        assertEquals("共计：¥12", total());
        payAndWait(R.id.alipay);
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        // The Alipay attempt ends with the failure toast, the order stays unpaid, and the host is
        // still listed as overdue.
        assertEquals("订单支付失败", ShadowToast.getTextOfLatestToast());
        assertEquals("0", ServerState.lastOrder(server(), PHONE)[1]);
        assertEquals(OVERDUE + ",", searchOverdue());
    }

    @Test
    public void wechatPayLeavesOrderUnpaid() {
        openCharge();
        payAndWait(R.id.wxpay);
        assertEquals("0", ServerState.lastOrder(server(), PHONE)[1]);
        assertEquals(OVERDUE + ",", searchOverdue());
    }

    @Test
    public void providerPaidOrderIsNotifiedAndOverdueListReloaded() {
        // This is set to true so that the fee notice, which the false setting brings up in the
        // notice test below, does not show here.
        sp.putBoolean("SHOW_PAY_NOTICE", true, app);
        Robolectric.buildActivity(MainActivity.class).setup();
        openCharge();
        String no = payAndWait(R.id.alipay);
        server().providerPaid(no); // test-only: the provider reports the order paid
        sp.putString("DEVICE_EXPIRED", "?", x.app());
        ReloadCharge done = new ReloadCharge();
        done.setOrderNo(no);
        done.setFlag("ALI");
        // The flag ALI matches the Alipay way used for this order.
        EventBus.getDefault().post(done);
        for (int i = 0; i < 3; i++) waitFor(() -> !"?".equals(sp.getString("DEVICE_EXPIRED", x.app())));
        assertEquals("1", ServerState.lastOrder(server(), PHONE)[1]);
        // Once the order is paid, the overdue list is empty.
        assertEquals("", sp.getString("DEVICE_EXPIRED", x.app()));
    }

    @Test
    public void overdueDeviceIsForcedMonthsHaveALimitAndPriceFollowsMonths() {
        openCharge();
        int i = row(OVERDUE);
        // The overdue row stays chosen and cannot drop below one month, so the total stays ¥12;
        // one more month gives ¥24.
        rowView(i).findViewById(R.id.choose_check).performClick();
        rowView(i).findViewById(R.id.minus).performClick();
        assertEquals("共计：¥12", total());
        rowView(i).findViewById(R.id.add).performClick();
        assertEquals("共计：¥24", total());
        // Choosing 1号塘主机 adds 120 (24 + 120 = 144) and the camera adds 300 (144 + 300 = 444), the
        // yearly prices the fee rules list.
        rowView(row("1号塘主机")).findViewById(R.id.choose_check).performClick();
        assertEquals("共计：¥144", total());
        rowView(row("塘口摄像头")).findViewById(R.id.choose_check).performClick();
        assertEquals("共计：¥444", total());
    }

    @Test
    public void monthsCannotGoBelowTheOverdueSpan() {
        // Four months and one day overdue makes the minimum five months, the overdue months plus
        // one, so 5 × 12 = ¥60, and minus cannot go lower.
        ServerState.hostEnd(server(), PHONE, "000100000002", LocalDate.now().minusMonths(4).minusDays(1));
        openCharge();
        int i = row(OVERDUE);
        assertEquals("共计：¥60", total());
        rowView(i).findViewById(R.id.minus).performClick();
        assertEquals("5个月", ((TextView) rowView(i).findViewById(R.id.time)).getText().toString());
    }

    @Test
    public void feeNoticeShowsEachStartUntilCancelledAndConfirmOpensCharge() {
        sp.putBoolean("SHOW_PAY_NOTICE", false, app);
        // An empty overdue list keeps the overdue warning from competing with the fee notice.
        sp.putString("DEVICE_EXPIRED", "", x.app());
        Robolectric.buildActivity(MainActivity.class).setup();
        Dialog notice = ShadowDialog.getLatestDialog();
        notice.findViewById(R.id.go_now).performClick();
        assertEquals(ChargeServiceActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // Clears the recorded dialogs so that each start is checked against its own dialogs only.
        ShadowDialog.reset();
        Robolectric.buildActivity(MainActivity.class).setup();
        // Choosing hide on the notice stops it on later starts, which the third start checks.
        ShadowDialog.getShownDialogs().stream().filter(x -> x instanceof NoticeDialog).findFirst().get().findViewById(R.id.hide).performClick();
        ShadowDialog.reset();
        Robolectric.buildActivity(MainActivity.class).setup();
        assertFalse(ShadowDialog.getShownDialogs().stream().anyMatch(x -> x instanceof NoticeDialog));
    }

    @Test
    public void overdueWarningNamesDevicesOnResumeAndOpensCharge() {
        sp.putBoolean("SHOW_PAY_NOTICE", true, app);
        // Fills DEVICE_EXPIRED with the overdue host's name, which the warning shown on start then
        // displays.
        searchOverdue();
        Robolectric.buildActivity(MainActivity.class).setup();
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) d.findViewById(R.id.text)).getText().toString().contains(OVERDUE));
        d.findViewById(R.id.go_now).performClick();
        assertEquals(ChargeServiceActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void questionOpensFeeRules() {
        openCharge();
        charge.findViewById(R.id.question).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        // find, from AppTestSupport, returns a view under the dialog's decor view that matches the
        // predicate.
        TextView rules = (TextView) find(d.getWindow().getDecorView(), v -> v instanceof TextView && ((TextView) v).getText().toString().contains("元/月"));
        // (?s) lets .* cross the line breaks in the rules text.
        assertTrue(rules.getText().toString().matches("(?s).*12元/月，120元/年.*30元/月，300元/年.*欠费月数\\+1个月.*"));
        d.findViewById(R.id.question_cancel).performClick();
        assertFalse(d.isShowing());
    }

    @Test
    public void orderHistoryOpensOrderDetail() {
        OrderHistoryActivity h = Robolectric.buildActivity(OrderHistoryActivity.class).setup().get();
        ListView l = h.findViewById(R.id.list);
        waitFor(() -> l.getAdapter().getCount() > 0);
        shadowOf(l).performItemClick(l.getAdapter().getCount() - 1);
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), next.getComponent().getClassName());
        OrderDetailActivity d = Robolectric.buildActivity(OrderDetailActivity.class, next).setup().get();
        ListView dl = d.findViewById(R.id.list);
        waitFor(() -> dl.getAdapter().getCount() > 0);
        View row = dl.getAdapter().getView(0, null, dl);
        assertEquals("1号塘主机", ((TextView) row.findViewById(R.id.device_name)).getText().toString());
    }

    @Test
    public void orderHistoryLoadsTheNextPageAtTheEnd() {
        // Adds 25 orders and gets the user's total order count back; the first page shows 20 of
        // them.
        int total = ServerState.addOrders(server(), PHONE, 25);
        ListView l = Robolectric.buildActivity(OrderHistoryActivity.class).setup().get().findViewById(R.id.list);
        waitFor(() -> shown(l) == 20);
        assertEquals(20, shown(l));
        l.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(50000, View.MeasureSpec.EXACTLY));
        l.layout(0, 0, 1080, 50000); // the end of the list shows
        // After the layout, the wait expects the remaining orders to arrive and bring the count up
        // to total.
        waitFor(() -> shown(l) == total);
        assertEquals(total, shown(l));
        assertTrue(((OrderHistory) l.getAdapter().getItem(total - 1)).getOrderNo().startsWith("P")); // oldest, the user's first order
        // Restores the server's seeded data so that the extra orders do not reach later tests.
        ServerState.reseed(server());
    }

    private static int shown(ListView l) {
        // Footer views are not orders, so they are left out of the count.
        return l.getAdapter().getCount() - l.getFooterViewsCount();
    }

    @Test
    public void crashOnAThreadWithoutLooperIsSent() {
        Thread.UncaughtExceptionHandler old = Thread.getDefaultUncaughtExceptionHandler();
        // A no-op default handler stands in while CrashHandler is set up, and the old one is put
        // back in finally, so nothing installed here outlives the test.
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> { });
        try {
            CrashHandler.getInstance().init(app);
            // A plain Thread has no Looper, and its crash message is then searched for in the
            // server's crash logs.
            Thread t = new Thread(() -> { throw new IllegalStateException("plain-thread-crash"); });
            t.start();
            try { t.join(); } catch (InterruptedException e) { throw new RuntimeException(e); }
            waitFor(() -> ServerState.crashLogs(server()).stream().anyMatch(s -> s != null && s.contains("plain-thread-crash")));
            assertTrue(ServerState.crashLogs(server()).stream().anyMatch(s -> s != null && s.contains("plain-thread-crash")));
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(old);
        }
    }
}
