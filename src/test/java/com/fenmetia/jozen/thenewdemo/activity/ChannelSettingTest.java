/*
 * Checks DeviceChannelSettingActivity against the test server by opening it as a user does, from
 * the channel list of host 000100000001, and then reading the server's stored record of the
 * channel. settings(i) taps row i of the four-row list and builds the settings activity from the
 * intent that tap started. Each change is verified by polling the record string for a
 * space-delimited fragment through until. setUp records a fault with code 1 on LINE3 before any
 * screen opens, so the clear-warning test has a warning to clear.
 */
package com.fenmetia.jozen.thenewdemo.activity;

import static com.fenmetia.jozen.thenewdemo.activity.LinkageTest.count;
import static com.fenmetia.jozen.thenewdemo.activity.LinkageTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.fenmetia.jozen.thenewdemo.AppTestSupport;
import com.fenmetia.jozen.thenewdemo.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.function.Supplier;

import server.ServerState;

/** A channel's settings, opened from the host's channel list. */
@RunWith(RobolectricTestRunner.class)
public class ChannelSettingTest {
    /**
     * Record ids of the channels behind list rows 1 and 2, as the tests that open those rows show.
     */
    private static final String LINE2 = "0001000000010001030002", LINE3 = "0001000000010001030003";
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        AppTestSupport.pointAppAtServer(app, true);
        ServerState.fault(AppTestSupport.server(), LINE3, 1, "缺相");
    }

    private Activity settings(int i) {
        Intent in = new Intent(app, DeviceChannelActivity.class).putExtra("serial_number", "000100000001").putExtra("device_name", "1号塘主机");
        Activity list = Robolectric.buildActivity(DeviceChannelActivity.class, in).setup().get();
        // The channel list loads asynchronously; all four rows must exist before a row can be
        // tapped.
        AppTestSupport.waitFor(() -> count(list, R.id.rv_channel_list) == 4);
        row(list, R.id.rv_channel_list, i).performClick();
        // Under Robolectric the tap only records the start intent, so the settings activity is
        // built from it here.
        Activity a = Robolectric.buildActivity(DeviceChannelSettingActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        // The type label is filled once the channel's details have loaded, so edits made after
        // this see the loaded state.
        AppTestSupport.waitFor(() -> text(a, R.id.ll_device_channel_type_tv_right).length() > 0);
        return a;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String server(String id) {
        return ServerState.channel(AppTestSupport.server(), id);
    }

    /**
     * Polls until the server record contains part, then asserts it, so a fragment that never
     * appears fails the test.
     */
    private static void until(Supplier<String> s, String part) {
        AppTestSupport.waitFor(() -> s.get().contains(part));
        assertEquals(true, s.get().contains(part));
    }

    private static void typeAndConfirm(String value) {
        // Works on the most recent dialog, so it must be called right after the click that opened
        // the input dialog.
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.editText)).setText(value);
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs work posted by the positive button before the caller reads
        // toasts or state.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private static void press(Activity a, int id) {
        // The switch rows are clicked with the pressed state set first, as a real touch leaves it.
        a.findViewById(id).setPressed(true);
        a.findViewById(id).performClick();
    }

    @Test
    public void renameAndSetTypeAndPower() {
        Activity a = settings(1);
        a.findViewById(R.id.ll_device_channel_name).performClick();
        typeAndConfirm("二号增氧机");
        // The new name shows up in the record followed by a space, which keeps the match from
        // hitting a longer value.
        until(() -> server(LINE2), "二号增氧机 ");
        AppTestSupport.waitFor(() -> text(a, R.id.ll_device_channel_name_tv_right).equals("二号增氧机"));
        a.findViewById(R.id.ll_device_channel_power).performClick();
        typeAndConfirm("4001");
        // 4001 is refused with the input-error toast while 1500 is accepted next, so the power
        // value has an upper bound somewhere between them.
        assertEquals("输入有错", ShadowToast.getTextOfLatestToast());
        a.findViewById(R.id.ll_device_channel_power).performClick();
        typeAndConfirm("1500");
        // The field before the power reads 0 until the type is changed below, where picking list
        // item 1 turns it to 1 and the label to the variable-frequency text.
        until(() -> server(LINE2), " 0 1500 ");
        a.findViewById(R.id.ll_device_channel_type).performClick();
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        shadowOf(d.getListView()).performItemClick(1);
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        until(() -> server(LINE2), " 1 1500 ");
        AppTestSupport.waitFor(() -> text(a, R.id.ll_device_channel_power_tv_right).equals("1500W"));
        assertEquals("变频设备", text(a, R.id.ll_device_channel_type_tv_right));
    }

    @Test
    public void powerTooLongForAnIntIsRefused() {
        Activity a = settings(1);
        a.findViewById(R.id.ll_device_channel_power).performClick();
        // Eleven digits are more than an int holds (at most 2147483647), and the screen shows the
        // same error toast instead of sending the value.
        typeAndConfirm("12345678901");
        assertEquals("输入有错", ShadowToast.getTextOfLatestToast());
        assertFalse(server(LINE2).contains("12345678901"));
    }

    @Test
    public void backupLinesLeakageAndDisable() {
        Activity a = settings(1);
        // Turning compensation on makes the record show 1 followed by a bracketed backup list with
        // one id.
        press(a, R.id.cl_device_channel_compensate_switch);
        until(() -> server(LINE2), " 1[0001000000010001030001] ");
        a.findViewById(R.id.ll_device_channel_backup).performClick();
        // The backup row opens ChooseControlDetailActivity; rows 1 and 2 are ticked and tv_right
        // confirms, which replaces the list with those two ids.
        Activity ch = Robolectric.buildActivity(ChooseControlDetailActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        row(ch, R.id.recycler_view, 1).performClick();
        row(ch, R.id.recycler_view, 2).performClick();
        ch.findViewById(R.id.tv_right).performClick();
        until(() -> server(LINE2), " 1[0001000000010001030003, 0001000000010001030004] ");
        // The fragments after the closing bracket track the following switches in order: leak
        // check, then disable, which is turned on and back off.
        press(a, R.id.cl_device_channel_leak_check_switch);
        until(() -> server(LINE2), "] 1 ");
        press(a, R.id.cl_device_channel_disable_switch);
        until(() -> server(LINE2), "] 1 1 ");
        press(a, R.id.cl_device_channel_disable_switch);
        until(() -> server(LINE2), "] 1 0 ");
    }

    @Test
    public void clearFaultWarning() {
        Activity a = settings(2);
        a.findViewById(R.id.cl_device_channel_clear_warning_button).performClick();
        // Clearing the warning zeroes the fault fields in LINE3's record, and the button is
        // disabled once the screen has taken the answer.
        until(() -> server(LINE3), " 0 0 0 ");
        AppTestSupport.waitFor(() -> !a.findViewById(R.id.cl_device_channel_clear_warning_button).isEnabled());
        assertEquals(false, a.findViewById(R.id.cl_device_channel_clear_warning_button).isEnabled());
    }
}
