/*
 * Exercises the alarm-contact screens against the test server: NotifySettingActivity lists
 * contacts in a RecyclerView and ContactWayActivity adds or edits one. setUp waits until the list
 * shows the two SEED contacts, and tearDown writes SEED back to the server so one test's additions
 * or deletions don't reach the next. Results are checked as the server's own strings of the form
 * phone:type. The type follows from the two check boxes: both ticked give 1, call only 2, message
 * only 3, neither 0, as the add and edit tests show.
 */
package com.fenmetia.jozen.thenewdemo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.PopupWindow;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.fenmetia.jozen.thenewdemo.AppTestSupport;
import com.fenmetia.jozen.thenewdemo.R;
import com.fenmetia.jozen.thenewdemo.Utils.ToastUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import server.ServerState;

/** Alarm contacts: list, add with a notify type, edit, delete by long press. */
@RunWith(RobolectricTestRunner.class)
public class AlarmContactsTest {
    /**
     * Server contact strings phone:type; the first seed has type 1, which opens with both boxes
     * ticked in the edit test.
     */
    private static final List<String> SEED = Arrays.asList("13800000001:1", "13800000002:3");
    private Application app;
    private Activity list;
    private RecyclerView rv;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        AppTestSupport.pointAppAtServer(app, true);
        // Called before any screen is built, since the refusal tests read the latest toast text.
        ToastUtil.destroyToast();
        list = Robolectric.buildActivity(NotifySettingActivity.class).setup().get();
        rv = list.findViewById(R.id.rv_recycler_list);
        // The list loads asynchronously, so tests only start once both seed rows are in the
        // adapter.
        AppTestSupport.waitFor(() -> rv.getAdapter().getItemCount() == 2);
    }

    @After
    public void tearDown() {
        // Reset through the server rather than the UI, so it still runs when a test fails halfway.
        ServerState.contacts(AppTestSupport.server(), AppTestSupport.PHONE, SEED);
    }

    private List<String> contacts() {
        return ServerState.contacts(AppTestSupport.server(), AppTestSupport.PHONE);
    }

    /** Ticks the boxes on the contact screen opened by this intent and saves. */
    private Activity save(Intent i, String phone, boolean call, boolean sms) {
        // A finishing activity marks an accepted save; the refusal tests show the screen stays
        // open when the number is rejected, so waiting on isFinishing only suits valid input.
        Activity a = Robolectric.buildActivity(ContactWayActivity.class, i).setup().get();
        ((EditText) a.findViewById(R.id.et_contact)).setText(phone);
        ((CheckBox) a.findViewById(R.id.cb_phone)).setChecked(call);
        ((CheckBox) a.findViewById(R.id.cb_message)).setChecked(sms);
        a.findViewById(R.id.tv_right).performClick();
        AppTestSupport.waitFor(a::isFinishing);
        return a;
    }

    private Intent addIntent(String phone) {
        // Flag 0 with notify type "0" opens the screen for a new contact; the phone extra may be
        // "" or null, leaving the field to the caller.
        return new Intent(app, ContactWayActivity.class).putExtra("contact_phone_flag", 0)
                .putExtra("contact_notify_phone", phone).putExtra("contact_notify_type_flag", "0");
    }

    @Test
    public void addsContactsWithEachNotifyType() {
        // The add button opens a popup where the number is typed; tv_disable is the control that
        // moves on, and the test then asserts it started ContactWayActivity.
        list.findViewById(R.id.fab_add).performClick();
        PopupWindow pop = shadowOf(app).getLatestPopupWindow();
        ((EditText) pop.getContentView().findViewById(R.id.et_phone)).setText("13900000003");
        pop.getContentView().findViewById(R.id.tv_disable).performClick();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(ContactWayActivity.class.getName(), next.getComponent().getClassName());
        // Only the message box is ticked here, so this contact is stored as 13900000003:3.
        assertTrue(save(next, "13900000003", false, true).isFinishing());
        AppTestSupport.waitFor(() -> rv.getAdapter().getItemCount() == 3);
        assertEquals(3, rv.getAdapter().getItemCount());
        // The other notify types are added by opening the contact screen directly; the expected
        // list shows new contacts appended after the seeds in the order saved, with call only
        // giving 2 and no boxes giving 0.
        save(addIntent(""), "13900000004", true, false);
        save(addIntent(""), "13900000005", false, false);
        assertEquals(Arrays.asList("13800000001:1", "13800000002:3", "13900000003:3", "13900000004:2", "13900000005:0"), contacts());
    }

    @Test
    public void rowTapEditsTheContact() {
        // A RecyclerView only creates child views during layout, so without measure and layout
        // getChildAt(0) would be null.
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 2000);
        rv.getChildAt(0).performClick();
        Intent edit = shadowOf(app).getNextStartedActivity();
        // The tap's intent opens the first seed, type 1, so both boxes start ticked.
        Activity a = Robolectric.buildActivity(ContactWayActivity.class, edit).setup().get();
        assertTrue(((CheckBox) a.findViewById(R.id.cb_phone)).isChecked());
        assertTrue(((CheckBox) a.findViewById(R.id.cb_message)).isChecked());
        save(edit, "13900000009", true, true);
        // Editing replaces the first entry in place instead of adding a new one.
        assertEquals(Arrays.asList("13900000009:1", "13800000002:3"), contacts());
    }

    @Test
    public void longPressDeletesAfterConfirming() {
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 2000);
        // A long press asks for confirmation in an AlertDialog; only its positive button sends the
        // delete.
        rv.getChildAt(1).performLongClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppTestSupport.waitFor(() -> rv.getAdapter().getItemCount() == 1);
        assertEquals(Arrays.asList("13800000001:1"), contacts());
        assertEquals(1, rv.getAdapter().getItemCount());
    }

    @Test
    public void emptyPhoneIsRefusedBeforeTheServer() {
        // With a null phone extra the field is empty, and saving shows the wrong-number toast
        // while the screen stays open.
        Activity a = Robolectric.buildActivity(ContactWayActivity.class, addIntent(null)).setup().get();
        a.findViewById(R.id.tv_right).performClick();
        assertEquals("请输入正确手机号", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
        // The server still holding exactly SEED shows that no request was sent.
        assertEquals(SEED, contacts());
    }

    @Test
    public void phoneWithACommaIsRefusedBeforeTheServer() {
        // A comma inside the number is refused the same way as an empty one.
        Activity a = Robolectric.buildActivity(ContactWayActivity.class, addIntent(null)).setup().get();
        ((EditText) a.findViewById(R.id.et_contact)).setText("14,12345678");
        a.findViewById(R.id.tv_right).performClick();
        assertEquals("请输入正确手机号", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
        assertEquals(SEED, contacts());
    }
}
