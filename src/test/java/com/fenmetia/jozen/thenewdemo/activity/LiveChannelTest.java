/*
 * Drives the live screen VideoWithChannelActivity for host 000100000001 and checks what it does to
 * the server's channel state. It covers switching the aerator on row 1, a timed run switched off
 * early, arming the security zone, and a refresh on a RefreshChannel event. The server reports
 * each channel as a string, and the tests read its last field as on (" 1") or off (" 0").
 */
package com.fenmetia.jozen.thenewdemo.activity;

import static com.fenmetia.jozen.thenewdemo.activity.LinkageTest.count;
import static com.fenmetia.jozen.thenewdemo.activity.LinkageTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.NumberPicker;

import com.fenmetia.jozen.thenewdemo.AppTestSupport;
import com.fenmetia.jozen.thenewdemo.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.ServerState;

/** Aerators and security on the live screen of host 000100000001. */
@RunWith(RobolectricTestRunner.class)
public class LiveChannelTest {
    /**
     * Server channel ids: LINE2 is the one that the row at index 1 switches, and ZONE is the
     * security zone that cl_safe_control arms.
     */
    private static final String LINE2 = "0001000000010001030002", ZONE = "0001000000010001070001";
    private Activity a;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        AppTestSupport.pointAppAtServer(app, true);
        Intent i = new Intent(app, VideoWithChannelActivity.class).putExtra("device_sn", "000100000001").putExtra("device_name", "1号塘主机");
        a = Robolectric.buildActivity(VideoWithChannelActivity.class, i).setup().get();
        AppTestSupport.waitFor(() -> count(a, R.id.rv_channel_list) == 4);
    }

    private static String line2() {
        return ServerState.channel(AppTestSupport.server(), LINE2);
    }

    private void toggleLine2() {
        View sw = row(a, R.id.rv_channel_list, 1).findViewById(R.id.sw_switch);
        // The switch is pressed, clicked and released, as a touch would do.
        sw.setPressed(true);
        sw.performClick();
        sw.setPressed(false);
    }

    @Test
    public void switchAeratorOnAndOff() {
        toggleLine2();
        AppTestSupport.waitFor(() -> line2().endsWith(" 1"));
        assertTrue(line2().endsWith(" 1"));
        toggleLine2();
        AppTestSupport.waitFor(() -> line2().endsWith(" 0"));
        assertTrue(line2().endsWith(" 0"));
    }

    @Test
    public void timedRunThenSwitchedOffEarlySendsZeroSeconds() {
        // iv_right opens the time picker and bt_channel in row 1 picks that output; the hour
        // listener is then fired directly from 0 to 1 before confirming.
        a.findViewById(R.id.iv_right).performClick();
        View picker = a.findViewById(R.id.cs_time_picker);
        row(a, R.id.rv_device_channel, 1).findViewById(R.id.bt_channel).performClick();
        NumberPicker hour = picker.findViewById(R.id.np_hour);
        shadowOf(hour).getOnValueChangeListener().onValueChange(hour, 0, 1);
        picker.findViewById(R.id.bt_confirm).performClick();
        AppTestSupport.waitFor(() -> line2().endsWith(" 1"));
        assertTrue(line2().endsWith(" 1"));
        // Counts the logged offs before the early stop, so the wait below counts only the new
        // ones.
        int offs = ServerState.logged(AppTestSupport.server(), " 关闭");
        // Waits until the switch shows on, so the toggle below turns it off.
        AppTestSupport.waitFor(() -> ((android.widget.CompoundButton) row(a, R.id.rv_channel_list, 1).findViewById(R.id.sw_switch)).isChecked());
        toggleLine2();
        // the countdown is cancelled with 0 seconds and the aerator switched off: two logged offs
        AppTestSupport.waitFor(() -> ServerState.logged(AppTestSupport.server(), " 关闭") == offs + 2);
        assertEquals(offs + 2, ServerState.logged(AppTestSupport.server(), " 关闭"));
        assertTrue(line2().endsWith(" 0"));
    }

    @Test
    public void armAndDisarm() {
        String before = ServerState.channel(AppTestSupport.server(), ZONE);
        a.findViewById(R.id.cl_safe_control).performClick();
        AppTestSupport.waitFor(() -> !ServerState.channel(AppTestSupport.server(), ZONE).equals(before));
        // Whatever state the zone had before the click, it must now be in the other one.
        assertTrue(ServerState.channel(AppTestSupport.server(), ZONE).endsWith(before.endsWith(" 0") ? " 1" : " 0"));
    }

    @Test
    public void dataEventRefreshesChannels() {
        String line4 = "0001000000010001030004";
        ServerState.power(AppTestSupport.server(), line4, 1);
        org.greenrobot.eventbus.EventBus.getDefault().post(new com.fenmetia.jozen.thenewdemo.Event.RefreshChannel());
        AppTestSupport.waitFor(() -> status(3).equals("运行"));
        // Turns the output off again on the server without posting an event, so row 3 must still
        // show the status fetched when the event was posted.
        ServerState.power(AppTestSupport.server(), line4, 0);
        assertEquals("运行", status(3));
    }

    private String status(int i) {
        return ((android.widget.TextView) row(a, R.id.rv_channel_list, i).findViewById(R.id.tv_status)).getText().toString();
    }
}
