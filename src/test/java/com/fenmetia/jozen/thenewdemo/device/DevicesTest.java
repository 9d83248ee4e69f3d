/*
 * Drives the devices tab of MainActivity against a freshly seeded FarmServer holding two hosts,
 * two cameras and one sensor, the second host offline. tab() opens the control page once, selects
 * a page and waits for its list to reach a row count. menu() opens a row's operate dialog and taps
 * an entry, and confirm() answers the dialog that follows. Each action is then checked in the
 * lists and in the server state: the devices map from serial to owning host serial and name, and
 * per-host command lists.
 */
package com.fenmetia.jozen.thenewdemo.device;

import static com.fenmetia.jozen.thenewdemo.AppTestSupport.PHONE;
import static com.fenmetia.jozen.thenewdemo.AppTestSupport.find;
import static com.fenmetia.jozen.thenewdemo.AppTestSupport.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenmetia.jozen.thenewdemo.AppTestSupport;
import com.fenmetia.jozen.thenewdemo.R;
import com.fenmetia.jozen.thenewdemo.Utils.SharedPreferenceUtil;
import com.fenmetia.jozen.thenewdemo.activity.DeviceNameActivity;
import com.fenmetia.jozen.thenewdemo.activity.MainActivity;
import com.fenmetia.jozen.thenewdemo.activity.ScanQRCodeActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.google.android.material.tabs.TabLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import server.FarmServer;
import server.ServerState;

/** Device tabs (hosts, cameras, sensors) and each row's menu: rename, delete, replace, remote commands. */
@RunWith(RobolectricTestRunner.class)
public class DevicesTest {
    private Application app;
    /**
     * Built on the first tab() call and kept, so later calls switch pages on the same screen;
     * firmwareCheckNamesHostsThatCanUpdate builds its own.
     */
    private MainActivity main;
    private final FarmServer server = AppTestSupport.server();

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        ServerState.reseed(server);
        AppTestSupport.pointAppAtServer(app, true);
        SharedPreferenceUtil.getInstance().putBoolean("SHOW_PAY_NOTICE", true, app);
    }

    /** The devices tab with its three lists loaded. */
    private RecyclerView tab(int page, int rows) {
        if (main == null) {
            main = Robolectric.buildActivity(MainActivity.class).setup().get();
            ((RadioButton) main.findViewById(R.id.control_btn)).performClick();
            // Lets the switch to the control page finish before a tab is chosen.
            AppTestSupport.settle();
        }
        ((TabLayout) main.findViewById(R.id.tl_items)).getTabAt(page).select();
        AppTestSupport.settle();
        // Pages 0, 1 and 2 map to the host, camera and sensor lists.
        RecyclerView rv = main.findViewById(new int[]{R.id.rv_device_list, R.id.rv_video_list, R.id.rv_sensor_list}[page]);
        // Waiting on the exact count makes sure the list holds the server's rows, not an empty
        // first draw.
        AppTestSupport.waitFor(() -> rv.getAdapter().getItemCount() == rows);
        return rv;
    }

    private static String name(RecyclerView rv, int i) {
        // Every list used here shows the name in tv_video_name.
        return ((TextView) row(rv, i).findViewById(R.id.tv_video_name)).getText().toString();
    }

    /** Opens row i's menu and taps the entry. */
    private void menu(RecyclerView rv, int i, int entry) {
        row(rv, i).findViewById(R.id.operate).performClick();
        // The row's menu is the latest dialog once operate is clicked.
        ShadowDialog.getLatestDialog().findViewById(entry).performClick();
    }

    /** Types into the dialog's field (if any) and confirms. */
    private void confirm(String typed) {
        Dialog d = ShadowDialog.getLatestDialog();
        View root = d.getWindow().getDecorView();
        // Types into the first EditText found; null skips typing, for delete and replace
        // confirmations.
        if (typed != null) ((EditText) find(root, v -> v instanceof EditText)).setText(typed);
        // The confirm button is found by its label text, not by id.
        find(root, v -> v instanceof Button && "确定".equals(((Button) v).getText().toString())).performClick();
    }

    private Map<String, String> devices() {
        return ServerState.devices(server, PHONE);
    }

    @Test
    public void tabsListHostsCamerasAndSensors() {
        RecyclerView hosts = tab(0, 2);
        assertEquals("2号塘主机", name(hosts, 1));
        assertEquals("塘口摄像头", name(tab(1, 2), 0));
        assertEquals("溶氧传感器1", name(tab(2, 1), 0));
        // With hosts present the empty state stays hidden.
        assertEquals(View.GONE, main.findViewById(R.id.cl_empty).getVisibility());
    }

    @Test
    public void noHostShowsEmptyStateWithAddButton() {
        ServerState.trim(server, PHONE, true);
        tab(0, 0);
        AppTestSupport.waitFor(() -> main.findViewById(R.id.cl_empty).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, main.findViewById(R.id.rl_device).getVisibility());
        main.findViewById(R.id.bt_add).performClick();
        // The class is named by string rather than by import.
        assertEquals("com.fenmetia.jozen.thenewdemo.activity.ScanQRCodeActivity",
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void renameHostAndSensorFromMenu() {
        RecyclerView hosts = tab(0, 2);
        menu(hosts, 0, R.id.tv_rename_device);
        confirm("东塘主机");
        AppTestSupport.waitFor(() -> "东塘主机".equals(name(hosts, 0)));
        // A host's value starts with its own serial, so only the name part changes.
        assertEquals("000100000001/东塘主机", devices().get("000100000001"));
        RecyclerView sensors = tab(2, 1);
        menu(sensors, 0, R.id.tv_rename_device);
        confirm("东塘溶氧");
        AppTestSupport.waitFor(() -> "东塘溶氧".equals(name(sensors, 0)));
        // The sensor keeps its host prefix 000100000001 after the rename.
        assertEquals("000100000001/东塘溶氧", devices().get("200100000001"));
    }

    @Test
    public void deleteCameraAndHostFromMenu() {
        RecyclerView cams = tab(1, 2);
        menu(cams, 0, R.id.tv_remove_device);
        confirm(null);
        // Row 0 of the cameras is D12345678, so one row is left.
        AppTestSupport.waitFor(() -> cams.getAdapter().getItemCount() == 1);
        assertFalse(devices().containsKey("D12345678"));
        RecyclerView hosts = tab(0, 2);
        // Row 1 of the hosts is 000100000002.
        menu(hosts, 1, R.id.tv_remove_device);
        confirm(null);
        AppTestSupport.waitFor(() -> hosts.getAdapter().getItemCount() == 1);
        assertFalse(devices().containsKey("000100000002"));
    }

    @Test
    public void replaceHostOpensScannerForTheOldSerial() {
        menu(tab(0, 2), 0, R.id.tv_change_device);
        confirm(null);
        Intent next = shadowOf(app).getNextStartedActivity();
        // These are the same extras AddDeviceTest passes to the scanner when replacing a host.
        assertEquals(true, next.getBooleanExtra("isFromDeviceConfig", false));
        assertEquals("000100000001", next.getStringExtra("device_sn"));
    }

    @Test
    public void replaceCameraThroughMenuScanAndNameKeepsItsHost() {
        menu(tab(1, 2), 0, R.id.tv_change_device);
        confirm(null);
        Intent in = shadowOf(app).getNextStartedActivity();
        // Granted before the scanner is built from the intent the menu produced.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        ScanQRCodeActivity s = Robolectric.buildActivity(ScanQRCodeActivity.class, in).setup().get();
        s.barcodeResult(new BarcodeResult(new Result("{\"vediosn\":\"D87654321\",\"vfcode\":\"QWERTY\"}", null, null, BarcodeFormat.QR_CODE), null));
        in = shadowOf(app).getNextStartedActivity();
        // "22" is the camera-replacement case, which skips the host picker.
        assertEquals("22", in.getStringExtra("where_page_from"));
        DeviceNameActivity<?> n = Robolectric.buildActivity(DeviceNameActivity.class, in).setup().get();
        ((EditText) n.findViewById(R.id.et_device_name)).setText("新摄像头");
        n.findViewById(R.id.bt_confirm).performClick();
        AppTestSupport.waitFor(() -> devices().containsKey("D87654321"));
        assertFalse(devices().containsKey("D12345678"));
        // The new camera takes the old one's host.
        assertEquals("000100000001/新摄像头", devices().get("D87654321"));
    }

    @Test
    public void linkageEntryClosesTheMenuAndOpensLinkage() {
        menu(tab(0, 2), 0, R.id.tv_config_linkage);
        // The menu must be dismissed as well as the linkage screen started.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("com.fenmetia.jozen.thenewdemo.activity.DeviceLinkageActivity",
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void restartAndUpdateReachTheHostButNotAnOfflineOne() {
        RecyclerView hosts = tab(0, 2);
        menu(hosts, 0, R.id.restart);
        AppTestSupport.waitFor(() -> !ServerState.commands(server, PHONE, 0).isEmpty());
        menu(hosts, 0, R.id.update);
        // The comma appears only once a second command is recorded; the assertion below shows
        // commands are appended in order.
        AppTestSupport.waitFor(() -> ServerState.commands(server, PHONE, 0).contains(","));
        assertEquals("restart,updateHardware", ServerState.commands(server, PHONE, 0));
        // Lets toasts from the two commands appear before the reset, so the check below sees only
        // the offline attempt.
        AppTestSupport.settle();
        ShadowToast.reset();
        menu(hosts, 1, R.id.reset); // offline: refused with a non-zero status
        AppTestSupport.settle();
        // "" means nothing was recorded for host 1.
        assertEquals("", ServerState.commands(server, PHONE, 1));
        // showedToast checks every toast since the reset, not just the latest.
        assertFalse(ShadowToast.showedToast("指令发送成功"));
    }

    @Test
    public void firmwareCheckNamesHostsThatCanUpdate() {
        // Opens the mine page instead of the devices tab.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((RadioButton) main.findViewById(R.id.mine_btn)).performClick();
        AppTestSupport.settle();
        main.findViewById(R.id.ll_hardware).performClick();
        AppTestSupport.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        // Exact match: the toast names just the first host and its target version.
        assertEquals("1号塘主机 可升级到1.0.5", ShadowToast.getTextOfLatestToast());
    }
}
