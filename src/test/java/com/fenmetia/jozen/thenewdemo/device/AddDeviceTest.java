/*
 * Exercises adding, replacing and moving devices against a FarmServer reseeded before each test. A
 * scanned code goes straight into ScanQRCodeActivity's callback, which opens DeviceNameActivity
 * for a host or DeviceBindVideoActivity for a camera or sensor so a host can be picked first.
 * Confirming a name binds the device. Results are read from ServerState.devices, a map from serial
 * to owning host serial, a slash and the name, where a host owns itself. The where_page_from extra
 * tells later screens which case applies: "01" host, "02" camera, "03" sensor, and "21" and "22"
 * for replacements.
 */
package com.fenmetia.jozen.thenewdemo.device;

import static com.fenmetia.jozen.thenewdemo.AppTestSupport.PHONE;
import static com.fenmetia.jozen.thenewdemo.AppTestSupport.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.fenmetia.jozen.thenewdemo.AppTestSupport;
import com.fenmetia.jozen.thenewdemo.R;
import com.fenmetia.jozen.thenewdemo.activity.DeviceBindVideoActivity;
import com.fenmetia.jozen.thenewdemo.activity.DeviceNameActivity;
import com.fenmetia.jozen.thenewdemo.activity.RestartActivity;
import com.fenmetia.jozen.thenewdemo.activity.ScanQRCodeActivity;
import com.fenmetia.jozen.thenewdemo.activity.SensorSettingActivity;
import com.fenmetia.jozen.thenewdemo.activity.VideoSettingActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.journeyapps.barcodescanner.BarcodeResult;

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

/** Adding, replacing and moving devices: scanner, host picker, naming; demo host; batch restart. */
@RunWith(RobolectricTestRunner.class)
public class AddDeviceTest {
    /**
     * Codes for a host and a sensor that the seed data lacks; wrongCodeIsRefusedAndNothingIsBound
     * swaps HOST3's vfcode to get a bad pair.
     */
    private static final String HOST3 = "{\"serialno\":\"000100000003\",\"vfcode\":\"1234\"}",
            SENSOR2 = "{\"serialno\":\"200100000002\",\"vfcode\":\"5678\"}";
    private Application app;
    /**
     * One server for the whole class; the tests bind, remove and move devices on it, so setUp
     * reseeds it each time.
     */
    private final FarmServer server = AppTestSupport.server();

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        ServerState.reseed(server);
        AppTestSupport.pointAppAtServer(app, true);
        // Granted up front so the scanner activity can be set up without a permission request.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
    }

    /** The scanner's callback given the code as the camera would; returns the screen it opens. */
    private Intent scan(Intent extras, String text) {
        // setClass fixes the target, so callers pass only the extras that choose add or replace.
        ScanQRCodeActivity s = Robolectric.buildActivity(ScanQRCodeActivity.class, extras.setClass(app, ScanQRCodeActivity.class)).setup().get();
        // The callback gets only the text and format, with no bitmap or result points.
        s.barcodeResult(new BarcodeResult(new Result(text, null, null, BarcodeFormat.QR_CODE), null));
        // Null when the code was refused and nothing started.
        return shadowOf(app).getNextStartedActivity();
    }

    private Intent scan(String text) {
        return scan(new Intent().putExtra("isFromRegister", false), text);
    }

    /** The host list of DeviceBindVideoActivity; taps row i when i >= 0. */
    private RecyclerView hosts(Intent in, int rows, int i) {
        DeviceBindVideoActivity<?> a = Robolectric.buildActivity(DeviceBindVideoActivity.class, in).setup().get();
        RecyclerView rv = a.findViewById(R.id.rl_master_list);
        // rows is the expected host count, 2 from the seed or 0 for a user without hosts; waiting
        // on it makes sure the list has loaded.
        AppTestSupport.waitFor(() -> rv.getAdapter().getItemCount() == rows);
        // Tapping a row picks that host; a negative i only loads the list.
        if (i >= 0) row(rv, i).performClick();
        return rv;
    }

    /** Names the device and confirms; waits for the server to know the serial. */
    private void name(Intent in, String name, String serial) {
        DeviceNameActivity<?> a = Robolectric.buildActivity(DeviceNameActivity.class, in).setup().get();
        ((EditText) a.findViewById(R.id.et_device_name)).setText(name);
        a.findViewById(R.id.bt_confirm).performClick();
        // A refused bind leaves the serial absent, so this wait is what shows the bind succeeded.
        AppTestSupport.waitFor(() -> devices().containsKey(serial));
    }

    private Map<String, String> devices() {
        return ServerState.devices(server, PHONE);
    }

    private Intent next() {
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void addHostByQrCode() {
        Intent in = scan(HOST3);
        assertEquals(DeviceNameActivity.class.getName(), in.getComponent().getClassName());
        name(in, "3号塘主机", "000100000003");
        assertEquals("000100000003/3号塘主机", devices().get("000100000003"));
    }

    @Test
    public void firstFourHexDigitsUpTo1000AreAHostAboveASensor() {
        // First four hex digits 03E8 are 1000, the host case "01"; 03E9 below is 1001, a sensor
        // sent to the host picker with "03".
        Intent host = scan("{\"serialno\":\"03E800000001\",\"vfcode\":\"1\"}");
        assertEquals("01", host.getStringExtra("where_page_from"));
        Intent sensor = scan("{\"serialno\":\"03E900000001\",\"vfcode\":\"1\"}");
        assertEquals(DeviceBindVideoActivity.class.getName(), sensor.getComponent().getClassName());
        assertEquals("03", sensor.getStringExtra("where_page_from"));
    }

    @Test
    public void malformedCodesAreRefusedWithoutCrash() {
        // A too-short serial and two bare key words that are not JSON; each must give the same
        // toast and start nothing.
        for (String code : new String[]{"{\"serialno\":\"12\",\"vfcode\":\"1\"}", "serialno", "vediosn"}) {
            // Reset each round so the assertion reads this code's toast, not the previous one's.
            ShadowToast.reset();
            assertNull(scan(code));
            assertEquals("无法识别设备", ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void wrongCodeIsRefusedAndNothingIsBound() {
        DeviceNameActivity<?> a = Robolectric.buildActivity(DeviceNameActivity.class, scan(HOST3.replace("1234", "9999"))).setup().get();
        ((EditText) a.findViewById(R.id.et_device_name)).setText("3号塘主机");
        a.findViewById(R.id.bt_confirm).performClick();
        // settle rather than waitFor, since nothing should change; the screen staying open and the
        // serial staying absent show the refusal.
        AppTestSupport.settle();
        assertFalse(devices().containsKey("000100000003"));
        assertFalse(a.isFinishing());
    }

    @Test
    public void addCameraByQrCodeToChosenHost() {
        // The vediosn key marks a camera; row 1 picked below is host 000100000002, which becomes
        // the value's prefix.
        Intent in = scan("{\"vediosn\":\"D87654321\",\"vfcode\":\"QWERTY\",\"vdopwd\":\"\"}");
        assertEquals("02", in.getStringExtra("where_page_from"));
        hosts(in, 2, 1);
        name(next(), "东门摄像头", "D87654321");
        assertEquals("000100000002/东门摄像头", devices().get("D87654321"));
    }

    @Test
    public void hiChipUidTextIsACamera() {
        // Plain text, not JSON, is taken as a camera UID and flagged is_hai_ship_video; row 0 is
        // host 000100000001.
        Intent in = scan("ABCD-654321-EFGHI");
        assertTrue(in.getBooleanExtra("is_hai_ship_video", false));
        hosts(in, 2, 0);
        name(next(), "仓库二", "ABCD-654321-EFGHI");
        assertEquals("000100000001/仓库二", devices().get("ABCD-654321-EFGHI"));
    }

    @Test
    public void addSensorByQrCodeToChosenHost() {
        hosts(scan(SENSOR2), 2, 1);
        name(next(), "2号塘溶氧", "200100000002");
        assertEquals("000100000002/2号塘溶氧", devices().get("200100000002"));
    }

    @Test
    public void sensorRefusedWithoutADataObjectShowsTheServersWords() throws Exception {
        hosts(scan(SENSOR2), 2, 1);
        // Queued before the name is confirmed, so the bind call gets a refusal carrying only a
        // message, which the app must show in a popup.
        ServerState.refuseOnceWithoutData(server, "device/bindSlaveDevice", "传感器已被绑定");
        DeviceNameActivity<?> a = Robolectric.buildActivity(DeviceNameActivity.class, next()).setup().get();
        ((EditText) a.findViewById(R.id.et_device_name)).setText("2号塘溶氧");
        a.findViewById(R.id.bt_confirm).performClick();
        AppTestSupport.waitFor(() -> shadowOf(app).getLatestPopupWindow() != null);
        TextView words = shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.tv_one);
        assertEquals("传感器已被绑定", words.getText().toString());
        assertFalse(devices().containsKey("200100000002"));
    }

    @Test
    public void userWithoutHostCreatesDemoHost() {
        // Leaves the user without hosts, so the picker below waits for 0 rows.
        ServerState.trim(server, PHONE, true);
        RecyclerView rv = hosts(new Intent(app, DeviceBindVideoActivity.class).putExtra("where_page_from", "02"), 0, -1);
        // The empty-state button sits beside the list in the same parent view.
        View empty = ((View) rv.getParent()).findViewById(R.id.bt_empty);
        AppTestSupport.waitFor(() -> empty.getVisibility() == View.VISIBLE);
        empty.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppTestSupport.waitFor(() -> rv.getAdapter().getItemCount() == 1);
        // The demo host's serial starts 03E8, i.e. 1000, the top of the host range checked above.
        assertEquals("03E800000000/演示主机", devices().get("03E800000000"));
        assertEquals(View.GONE, empty.getVisibility());
    }

    @Test
    public void replaceHostAndSensorKeepTheirSettings() {
        // isFromDeviceConfig with device_sn names the host being replaced, and the scan then
        // reports case "21".
        Intent in = scan(new Intent().putExtra("isFromDeviceConfig", true).putExtra("device_sn", "000100000001"), HOST3);
        assertEquals("21", in.getStringExtra("where_page_from"));
        name(in, "新主机", "000100000003");
        assertFalse(devices().containsKey("000100000001"));
        // The old host's sensor now hangs under the new host, keeping its name.
        assertEquals("000100000003/溶氧传感器1", devices().get("200100000001"));
        in = scan(new Intent().putExtra("isFromSensorConfig", true).putExtra("device_sn", "000100000003")
                .putExtra("oldVideoSerialno", "200100000001"), SENSOR2);
        name(in, "新传感器", "200100000002");
        assertFalse(devices().containsKey("200100000001"));
    }

    @Test
    public void moveCameraAndSensorToAnotherHost() {
        VideoSettingActivity<?> v = Robolectric.buildActivity(VideoSettingActivity.class, new Intent(app, VideoSettingActivity.class)
                .putExtra("videoserialno", "D12345678").putExtra("device_sn", "000100000001").putExtra("video_key", "ABCDEF")).setup().get();
        v.findViewById(R.id.cl_change_bind).performClick();
        hosts(next(), 2, 1);
        // The move is done when the camera's value starts with the second host's serial.
        AppTestSupport.waitFor(() -> devices().get("D12345678").startsWith("000100000002"));
        SensorSettingActivity s = Robolectric.buildActivity(SensorSettingActivity.class, new Intent(app, SensorSettingActivity.class)
                .putExtra("sensor_sn", "200100000001").putExtra("device_sn", "000100000001")
                .putExtra("sensor_name", "溶氧传感器1").putExtra("device_name", "1号塘主机")).setup().get();
        // This view opens the sensor's host picker.
        s.findViewById(R.id.textView7).performClick();
        hosts(next(), 2, 1);
        AppTestSupport.waitFor(() -> devices().get("200100000001").startsWith("000100000002"));
        // The camera stays on its new host, name unchanged, after the sensor moves.
        assertEquals("000100000002/塘口摄像头", devices().get("D12345678"));
        assertEquals("000100000002/溶氧传感器1", devices().get("200100000001"));
    }

    @Test
    public void restartSeveralHostsAtOnceRefusedWhileOneIsOffline() {
        RestartActivity a = Robolectric.buildActivity(RestartActivity.class).setup().get();
        RecyclerView rv = a.findViewById(R.id.rv_rs_list);
        AppTestSupport.waitFor(() -> rv.getAdapter().getItemCount() == 2);
        ((CheckBox) row(rv, 0).findViewById(R.id.cb_checked)).setChecked(true);
        ((CheckBox) row(rv, 1).findViewById(R.id.cb_checked)).setChecked(true);
        a.findViewById(R.id.tv_right).performClick();
        AppTestSupport.settle();
        // commands returns host 0's commands joined by commas; "" shows the batch was refused as a
        // whole while a host is offline.
        assertEquals("", ServerState.commands(server, PHONE, 0));
        assertFalse(a.isFinishing());
        // After the hosts are marked online, the same tap goes through and the screen closes.
        ServerState.online(server, PHONE);
        a.findViewById(R.id.tv_right).performClick();
        AppTestSupport.waitFor(a::isFinishing);
        assertEquals("restart", ServerState.commands(server, PHONE, 0));
        assertEquals("restart", ServerState.commands(server, PHONE, 1));
    }
}
