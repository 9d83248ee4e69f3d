/*
 * Exercises the screens that list a host's channels and edit its linkage tasks, against the shared
 * test server. Each test seeds the server's task list for host 10001 with one time line, one
 * oxygen line and one security line, then opens DeviceLinkageActivity. It then drives an editor,
 * opened from the add popup or from a row, gives it outputs through ChooseControlDetailActivity
 * and confirms with tv_right. Saving with tv_addDev sends the list, and the tests poll the
 * server's list until the expected line appears.
 */
package com.fenmetia.jozen.thenewdemo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenmetia.jozen.thenewdemo.AppTestSupport;
import com.fenmetia.jozen.thenewdemo.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import server.ServerState;

/** Channel list and linkage tasks of host 10001. */
@RunWith(RobolectricTestRunner.class)
public class LinkageTest {
    private Application app;
    /**
     * Locked on itself for every access, since the server's request threads read and write it
     * while the tests run.
     */
    private List<String> tasks;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        AppTestSupport.pointAppAtServer(app, true);
        // Puts a fault with the given text on one channel of host 000100000001;
        // channelListShowsOutputsAndFaults expects to see it on row 2.
        ServerState.fault(AppTestSupport.server(), "0001000000010001030003", 1, "缺相");
        tasks = ServerState.tasks(AppTestSupport.server(), "10001");
        synchronized (tasks) {
            tasks.clear();
            // Order matters: the tests address the time task as row 0, the oxygen task as row 1
            // and the security task as row 2.
            tasks.addAll(Arrays.asList("CtrlTime=06:00,08:00,<1,2>", "CtrlWaterO2=4.5,6.5,<1>", "EnDefence=22:00,06:00"));
        }
    }

    /**
     * Gives the list a fixed 1080 by 4000 pixel measure and layout so that it binds its view
     * holders; without a layout pass findViewHolderForAdapterPosition has nothing to return.
     */
    static View row(Activity a, int rvId, int i) {
        RecyclerView rv = a.findViewById(rvId);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 4000);
        return rv.findViewHolderForAdapterPosition(i).itemView;
    }

    /**
     * Returns 0 while the view or its adapter is not there yet, so waitFor conditions can poll it
     * from the first frame.
     */
    static int count(Activity a, int rvId) {
        RecyclerView rv = a.findViewById(rvId);
        return rv == null || rv.getAdapter() == null ? 0 : rv.getAdapter().getItemCount();
    }

    /**
     * Each call consumes one started intent, so the calls must follow the clicks in the order the
     * activities were started.
     */
    private Intent next() {
        return shadowOf(app).getNextStartedActivity();
    }

    /**
     * Opens the linkage screen for host 10001 with outputs 1 to 4 and waits until the three seeded
     * tasks are listed.
     */
    private DeviceLinkageActivity linkage() {
        Intent i = new Intent(app, DeviceLinkageActivity.class).putExtra("device_id", "10001")
                .putExtra("device_name", "1号塘主机").putExtra("device_out_index_set", "1,2,3,4");
        DeviceLinkageActivity a = Robolectric.buildActivity(DeviceLinkageActivity.class, i).setup().get();
        AppTestSupport.waitFor(() -> count(a, R.id.rcv_devlink) == 3);
        return a;
    }

    /** Opens an editor from the linkage add popup (R.id of its entry). */
    private <T extends Activity> T add(DeviceLinkageActivity l, int entry, Class<T> c) {
        // The add button shows a popup, and the entry id picks the task type; the editor is then
        // built from the intent that click started.
        l.findViewById(R.id.fab_devlink).performClick();
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(entry).performClick();
        return Robolectric.buildActivity(c, next()).setup().get();
    }

    /** Picks outputs in the chooser the editor opens. */
    private void choose(Activity editor, int... rows) {
        // Row numbers are chooser positions, not output numbers: choose(t, 1, 2) selects positions
        // 1 and 2, which the saved line lists as <2,3>.
        editor.findViewById(R.id.item_route).performClick();
        Activity ch = Robolectric.buildActivity(ChooseControlDetailActivity.class, next()).setup().get();
        for (int r : rows) row(ch, R.id.recycler_view, r).performClick();
        ch.findViewById(R.id.tv_right).performClick();
    }

    /**
     * The wait polls the server until the line is there, and the assertion prints the whole list
     * when it is not.
     */
    private void save(DeviceLinkageActivity l, String line) {
        l.findViewById(R.id.tv_addDev).performClick();
        AppTestSupport.waitFor(() -> { synchronized (tasks) { return tasks.contains(line); } });
        synchronized (tasks) { assertTrue(tasks.toString(), tasks.contains(line)); }
    }

    @Test
    public void channelListShowsOutputsAndFaults() {
        Intent i = new Intent(app, DeviceChannelActivity.class).putExtra("serial_number", "000100000001").putExtra("device_name", "1号塘主机");
        DeviceChannelActivity<?> a = Robolectric.buildActivity(DeviceChannelActivity.class, i).setup().get();
        AppTestSupport.waitFor(() -> count(a, R.id.rv_channel_list) == 4);
        assertEquals(4, count(a, R.id.rv_channel_list));
        // Row 2 carries the fault injected in setUp, while row 0 shows the ordinary status text.
        assertEquals("缺相", ((TextView) row(a, R.id.rv_channel_list, 2).findViewById(R.id.tv_channel_status)).getText().toString());
        assertEquals("连接", ((TextView) row(a, R.id.rv_channel_list, 0).findViewById(R.id.tv_channel_status)).getText().toString());
    }

    @Test
    public void addTimeTaskThenSaveWritesCtrlTimeLine() {
        DeviceLinkageActivity l = linkage();
        assertEquals("定时控制", ((TextView) row(l, R.id.rcv_devlink, 0).findViewById(R.id.tv_type)).getText().toString());
        NewTimeControlActivity t = add(l, R.id.tv_new_control, NewTimeControlActivity.class);
        choose(t, 1, 2);
        t.findViewById(R.id.tv_right).performClick();
        // Confirming the editor adds the row on the screen before anything is saved, so the 3
        // seeded tasks become 4.
        assertEquals(4, count(l, R.id.rcv_devlink));
        // An editor left untouched saves the window 15:00 to 16:00, so the new line is
        // CtrlTime=15:00,16:00,<2,3>.
        save(l, "CtrlTime=15:00,16:00,<2,3>");
        // read back: the editor opened from the first row shows its window
        row(l, R.id.rcv_devlink, 0).performClick();
        NewTimeControlActivity e = Robolectric.buildActivity(NewTimeControlActivity.class, next()).setup().get();
        com.fenmetia.jozen.thenewdemo.theUi.MyTimePicker p = e.findViewById(R.id.timepicker);
        assertEquals("06:00-08:00", p.getStartTime() + "-" + p.getEndTIme());
    }

    @Test
    public void addOxygenTaskReadsBackAndSaves() {
        DeviceLinkageActivity l = linkage();
        NewControlWaterO2Activity o = add(l, R.id.tv_new_control_yq, NewControlWaterO2Activity.class);
        choose(o, 0);
        ((TextView) o.findViewById(R.id.yq_foot_limit)).setText("4");
        ((TextView) o.findViewById(R.id.yq_head_limit)).setText("8");
        o.findViewById(R.id.tv_right).performClick();
        // The typed limits 4 and 8 and chooser position 0 give CtrlWaterO2=4,8,<1>.
        save(l, "CtrlWaterO2=4,8,<1>");
        // read back: the editor opened on the saved line shows its limits
        Intent e = new Intent(app, NewControlWaterO2Activity.class).putExtra("config", "CtrlWaterO2=4,8,<1>").putExtra("device_out_index_set", "1,2,3,4");
        NewControlWaterO2Activity back = Robolectric.buildActivity(NewControlWaterO2Activity.class, e).setup().get();
        assertEquals("4", ((TextView) back.findViewById(R.id.yq_foot_limit)).getText().toString());
        assertEquals("8", ((TextView) back.findViewById(R.id.yq_head_limit)).getText().toString());
    }

    @Test
    public void oxygenEditKeepsItsOutputs() {
        DeviceLinkageActivity l = linkage();
        // Row 1 is the seeded CtrlWaterO2=4.5,6.5,<1>; only the start limit changes, so the stop
        // limit 6.5 and output <1> must carry over.
        row(l, R.id.rcv_devlink, 1).performClick();
        NewControlWaterO2Activity o = Robolectric.buildActivity(NewControlWaterO2Activity.class, next()).setup().get();
        ((TextView) o.findViewById(R.id.yq_foot_limit)).setText("4");
        o.findViewById(R.id.tv_right).performClick();
        save(l, "CtrlWaterO2=4,6.5,<1>");
    }

    /**
     * Fills both limits without choosing outputs and confirms, checks that no row was added, and
     * returns the toast the editor showed.
     */
    private String o2Refused(String start, String stop) {
        DeviceLinkageActivity l = linkage();
        NewControlWaterO2Activity o = add(l, R.id.tv_new_control_yq, NewControlWaterO2Activity.class);
        ((TextView) o.findViewById(R.id.yq_foot_limit)).setText(start);
        ((TextView) o.findViewById(R.id.yq_head_limit)).setText(stop);
        o.findViewById(R.id.tv_right).performClick();
        assertEquals(3, count(l, R.id.rcv_devlink));
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void oxygenLimitsRefused() {
        // Three refusals: start equal to stop (5 and 5), a start that is too high (6.5), and a
        // stop that is too high (15.5).
        assertEquals("溶解氧启动值要小于停止值", o2Refused("5", "5"));
        assertEquals("溶解氧启动值设置的太大，推荐3-5", o2Refused("6.5", "9"));
        assertEquals("溶解氧停止值设置的太大，超出一般理论值", o2Refused("5", "15.5"));
    }

    @Test
    public void timeTaskWithoutLinesIsRefusedAndEditorStaysOpen() {
        DeviceLinkageActivity l = linkage();
        NewTimeControlActivity t = add(l, R.id.tv_new_control, NewTimeControlActivity.class);
        // Confirming with no outputs chosen is refused with a toast, and the editor must not
        // finish.
        t.findViewById(R.id.tv_right).performClick();
        assertEquals("请选择增氧机设备", ShadowToast.getTextOfLatestToast());
        assertEquals(3, count(l, R.id.rcv_devlink));
        assertFalse(t.isFinishing());
    }

    @Test
    public void oxygenEmptyLimitRefusedAndEditorStaysOpen() {
        DeviceLinkageActivity l = linkage();
        NewControlWaterO2Activity o = add(l, R.id.tv_new_control_yq, NewControlWaterO2Activity.class);
        choose(o, 0);
        ((TextView) o.findViewById(R.id.yq_foot_limit)).setText("");
        o.findViewById(R.id.tv_right).performClick();
        assertEquals("请输入正确的溶解氧数值", ShadowToast.getTextOfLatestToast());
        assertEquals(3, count(l, R.id.rcv_devlink));
        assertFalse(o.isFinishing());
    }

    @Test
    public void securityEditorOpensOnItsWindowAndSavesTheEdit() {
        DeviceLinkageActivity l = linkage();
        row(l, R.id.rcv_devlink, 2).performClick();
        NewSecurityActivity s = Robolectric.buildActivity(NewSecurityActivity.class, next()).setup().get();
        assertEquals("安防控制", ((TextView) row(l, R.id.rcv_devlink, 2).findViewById(R.id.tv_type)).getText().toString());
        // The seeded EnDefence=22:00,06:00 is shown as a daily window.
        assertEquals("每天 22:00-06:00", ((TextView) s.findViewById(R.id.tv_security_time)).getText().toString());
        com.fenmetia.jozen.thenewdemo.theUi.MyTimePicker p = s.findViewById(R.id.security_timepicker);
        p.setStartTime("20:00");
        p.setEndTIme("23:00");
        s.findViewById(R.id.tv_right).performClick();
        // Editing replaces the row instead of adding one: there are still 3 rows, and after saving
        // still 3 server lines.
        assertEquals(3, count(l, R.id.rcv_devlink));
        save(l, "EnDefence=20:00,23:00");
        synchronized (tasks) { assertEquals(3, tasks.size()); }
    }

    @Test
    public void addSecurityWindowThenSave() {
        DeviceLinkageActivity l = linkage();
        NewSecurityActivity s = add(l, R.id.tv_new_security, NewSecurityActivity.class);
        // A new security task is added with the editor's starting window, 15:00 to 16:00, as the
        // saved line shows.
        s.findViewById(R.id.tv_right).performClick();
        assertEquals(4, count(l, R.id.rcv_devlink));
        save(l, "EnDefence=15:00,16:00");
    }

    @Test
    public void deleteTaskThenSave() {
        DeviceLinkageActivity l = linkage();
        // Each row's operate button opens a popup whose delete entry asks for confirmation in a
        // dialog; the confirm button is found by its text.
        row(l, R.id.rcv_devlink, 0).findViewById(R.id.operate).performClick();
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.tv_del).performClick();
        assertTrue(clickText(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定"));
        assertEquals(2, count(l, R.id.rcv_devlink));
        l.findViewById(R.id.tv_addDev).performClick();
        AppTestSupport.waitFor(() -> { synchronized (tasks) { return tasks.size() == 2; } });
        // Deleting row 0 and saving leaves the other two lines in their original order.
        synchronized (tasks) { assertEquals(Arrays.asList("CtrlWaterO2=4.5,6.5,<1>", "EnDefence=22:00,06:00"), tasks); }
    }

    /**
     * Searches depth-first from v for the first TextView whose text equals text. It clicks that
     * view and returns what performClick returns, or false when no view matches.
     */
    static boolean clickText(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v.performClick();
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                if (clickText(((android.view.ViewGroup) v).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    @Test
    public void malformedTaskLinesShowAsEmptyRows() {
        // Replaces the seed with one good line and two broken ones: a security line with a single
        // time, and a time line with no output set.
        synchronized (tasks) {
            tasks.clear();
            tasks.addAll(Arrays.asList("CtrlTime=06:00,08:00,<1,2>", "EnDefence=22:00", "CtrlTime=06:00,08:00,"));
        }
        DeviceLinkageActivity l = linkage();
        assertEquals("定时控制", ((TextView) row(l, R.id.rcv_devlink, 0).findViewById(R.id.tv_type)).getText().toString());
        // Broken lines still get rows, so linkage() still finds three, but their type label stays
        // empty.
        assertEquals("", ((TextView) row(l, R.id.rcv_devlink, 1).findViewById(R.id.tv_type)).getText().toString());
        assertEquals("", ((TextView) row(l, R.id.rcv_devlink, 2).findViewById(R.id.tv_type)).getText().toString());
    }
}
