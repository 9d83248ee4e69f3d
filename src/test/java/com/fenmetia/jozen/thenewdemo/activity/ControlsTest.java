/*
 * Covers the intelligent-control page opened from AfterLoginActivity's drawer and
 * ControlHistoryActivity, against the test server. drawerControls replaces host 10001's
 * server-side task list, opens the page through the navigation handler, and waits until it shows
 * one row per task. Tasks are the server's raw strings such as CtrlTime=06:00,08:00,<1,2>. The
 * tests check a row title, that deleting a row removes the server entry, that an oxygen task opens
 * its own editor with the raw string as config, and that history pages in until all entries are
 * loaded.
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
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import com.fenmetia.jozen.thenewdemo.AppTestSupport;
import com.fenmetia.jozen.thenewdemo.R;
import com.google.android.material.navigation.NavigationView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;

import server.ServerState;

/** The controls page of all hosts' tasks and the control history. */
@RunWith(RobolectricTestRunner.class)
public class ControlsTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        AppTestSupport.pointAppAtServer(app, true);
    }

    /** The drawer's controls page over host 10001's tasks, once they are listed. */
    private AfterLoginActivity<?> drawerControls(List<String> tasks, String... lines) {
        // The list is held by the server as well, so its content is replaced and later read under
        // a lock on the list itself.
        synchronized (tasks) {
            tasks.clear();
            tasks.addAll(Arrays.asList(lines));
        }
        AfterLoginActivity<?> a = Robolectric.buildActivity(AfterLoginActivity.class).setup().get();
        NavigationView nv = a.findViewById(R.id.nv_view);
        // The handler is called directly instead of tapping the drawer, which needs no open drawer
        // or layout.
        a.onNavigationItemSelected(nv.getMenu().findItem(R.id.nav_intelligent_control));
        AppTestSupport.waitFor(() -> count(a, R.id.controlListRV) == lines.length);
        return a;
    }

    @Test
    public void controlsPageListsTasksAndDeletesOne() {
        List<String> tasks = ServerState.tasks(AppTestSupport.server(), "10001");
        AfterLoginActivity<?> a = drawerControls(tasks, "CtrlTime=06:00,08:00,<1,2>", "EnDefence=22:00,06:00");
        // Row titles are numbered by position and name the task kind, so the second row reads
        // 任务2-安防.
        assertEquals("任务2-安防", ((TextView) row(a, R.id.controlListRV, 1).findViewById(R.id.tv_title)).getText().toString());
        // Deleting goes through three steps: the row's operate view opens a popup, tv_del asks for
        // confirmation, and clicking the dialog's 确定 text confirms; clickText returns whether it
        // found that text.
        row(a, R.id.controlListRV, 0).findViewById(R.id.operate).performClick();
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.tv_del).performClick();
        assertTrue(LinkageTest.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定"));
        AppTestSupport.waitFor(() -> count(a, R.id.controlListRV) == 1);
        // Only the second task is left on the server, so the delete removed the tapped row's task
        // and no other.
        synchronized (tasks) { assertEquals(Arrays.asList("EnDefence=22:00,06:00"), tasks); }
    }

    @Test
    public void oxygenTaskOpensOxygenEditor() {
        AfterLoginActivity<?> a = drawerControls(ServerState.tasks(AppTestSupport.server(), "10001"), "CtrlWaterO2=4.5,6.5,<1>");
        row(a, R.id.controlListRV, 0).performClick();
        Intent e = shadowOf(app).getNextStartedActivity();
        assertEquals(NewControlWaterO2Activity.class.getName(), e.getComponent().getClassName());
        // The editor gets the task string unchanged as its config extra.
        assertEquals("CtrlWaterO2=4.5,6.5,<1>", e.getStringExtra("config"));
    }

    @Test
    public void historyLoadsPageByPage() {
        // The number of logged history entries on the server, which the adapter must reach once
        // every page is loaded.
        int total = ServerState.logged(AppTestSupport.server(), "");
        Activity h = Robolectric.buildActivity(ControlHistoryActivity.class).setup().get();
        // Ten entries plus the footer; waiting for at least ten tolerates the footer not yet being
        // counted.
        AppTestSupport.waitFor(() -> count(h, R.id.rv_hisoty) >= 10);
        assertEquals(11, count(h, R.id.rv_hisoty)); // the first ten and the load-more footer
        BaseQuickAdapter<?, ?> ad = (BaseQuickAdapter<?, ?>) ((RecyclerView) h.findViewById(R.id.rv_hisoty)).getAdapter();
        // Each pass fetches row 0 and waits until the adapter's data grows; the loop stops at
        // total or after ten passes, so a page that never comes fails on the final assertion.
        for (int i = 0; i < 10 && ad.getData().size() < total; i++) {
            int before = ad.getData().size();
            row(h, R.id.rv_hisoty, 0);
            AppTestSupport.waitFor(() -> ad.getData().size() > before);
        }
        assertEquals(total, ad.getData().size());
    }
}
