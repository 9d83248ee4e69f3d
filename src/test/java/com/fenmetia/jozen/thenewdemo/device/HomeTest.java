/*
 * Opens MainActivity under Robolectric against the test server from AppTestSupport, then checks
 * the device list rows, their status dots and camera rows, the readings card in the ViewPager,
 * what a row tap starts, pull-to-refresh, and the cached list. Each test changes server state
 * through ServerState only for itself, because setUp reseeds the server before every test. The
 * home helper builds a new activity and waits until the list shows two hosts. A test may therefore
 * change cameras or channels before calling it, but removes hosts only afterwards. Dialogs, toasts
 * and started activities are read back through Robolectric shadows.
 */
package com.fenmetia.jozen.thenewdemo.device;

import static com.fenmetia.jozen.thenewdemo.AppTestSupport.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.fenmetia.jozen.thenewdemo.AppTestSupport;
import com.fenmetia.jozen.thenewdemo.R;
import com.fenmetia.jozen.thenewdemo.Utils.SharedPreferenceUtil;
import com.fenmetia.jozen.thenewdemo.activity.MainActivity;
import com.fenmetia.jozen.thenewdemo.activity.VideoWithChannelActivity;
import com.fenmetia.jozen.thenewdemo.activity.hichip.VideoByHiChipActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import server.ServerState;

/** Home tab: the host list with its dots and cameras, the readings card, and a tap to the live screen. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    private Application app;
    private MainActivity main;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Reseeds before every test, since an earlier test may have trimmed hosts or dropped
        // channels on the shared server.
        ServerState.reseed(AppTestSupport.server());
        AppTestSupport.pointAppAtServer(app, true);
        SharedPreferenceUtil.getInstance().putBoolean("SHOW_PAY_NOTICE", true, app);
    }

    private RecyclerView home() {
        // Builds a new activity on each call and keeps it in main, so lookups through main reach
        // the activity built last.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView rv = main.findViewById(R.id.rv_device_list);
        // Every caller needs the server to list exactly two hosts at this point, so trims that
        // remove hosts come after this returns.
        AppTestSupport.waitFor(() -> rv.getAdapter().getItemCount() == 2);
        return rv;
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private static int dot(View row) {
        // Asks Robolectric's shadow which drawable resource the ImageView was set from, so dots
        // compare as resource ids.
        return shadowOf(((ImageView) row.findViewById(R.id.iv_status)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void homeShowsHostsDotsCamerasAndReadings() {
        RecyclerView rv = home();
        View a = row(rv, 0), b = row(rv, 1);
        assertEquals("1号塘主机", text(a, R.id.tv_device_number));
        assertEquals(2, ((LinearLayout) a.findViewById(R.id.ll_cameras)).getChildCount());
        assertEquals(R.drawable.device_status_red, dot(a)); // an aerator's fault zone is set
        assertEquals(R.drawable.device_status_red, dot(b)); // offline
        // The readings pager's pages are found by tag; tag 0 is taken as the first host's card,
        // and the name check below confirms it.
        View card = ((ViewPager) main.findViewById(R.id.vp_device_data)).findViewWithTag(0);
        assertEquals("1号塘主机", text(card, R.id.tv_device_name));
        assertEquals("65%", text(card, R.id.tv_hum));
        assertEquals("101H", text(card, R.id.tv_atmos));
        assertEquals("6.8", text(card, R.id.tv_water_o));
        assertEquals("26.5", text(card, R.id.tv_water_temp));
        assertEquals("7.20", text(card, R.id.tv_ph));
    }

    @Test
    public void oxygenShowsOnHostWithoutPressure() {
        // Runs before the activity opens, so the first load already lacks the 气压 channel.
        ServerState.drop(AppTestSupport.server(), "气压");
        home();
        ViewPager vp = main.findViewById(R.id.vp_device_data);
        // Waits for card 0 to exist and for its pressure layout to turn INVISIBLE, since the card
        // can be present before the hidden layout is applied.
        AppTestSupport.waitFor(() -> vp.findViewWithTag(0) != null && vp.findViewWithTag(0).findViewById(R.id.atmoslayout).getVisibility() == View.INVISIBLE);
        View card = vp.findViewWithTag(0); // the server's answer, not a cached list
        // isShown needs the view and all of its ancestors visible, so hiding the pressure layout
        // must not hide oxygen.
        assertTrue(card.findViewById(R.id.tv_water_o).isShown());
        assertEquals("6.8", text(card, R.id.tv_water_o));
        ServerState.reseed(AppTestSupport.server()); // later classes find the pressure channel again
    }

    @Test
    public void severalCamerasGoThroughPickerAndHiChipIdOpensHiChipScreen() {
        // Host 0 has two cameras here, so the tap opens a picker dialog rather than a screen.
        row(home(), 0).findViewById(R.id.cl_device_item).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        // The second entry, picked in the dialog above, leads to VideoByHiChipActivity.
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(VideoByHiChipActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void oneCameraOpensDirectly() {
        // With false, trim keeps only host 0's first camera, so the tap skips the picker.
        ServerState.trim(AppTestSupport.server(), AppTestSupport.PHONE, false);
        row(home(), 0).findViewById(R.id.cl_device_item).performClick();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(VideoWithChannelActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("D12345678", next.getStringExtra("VIDEO_SN"));
    }

    @Test
    public void hostWithoutCameraOpensNothing() {
        // Tapping row 1 starts no activity, so getNextStartedActivity gives null.
        row(home(), 1).findViewById(R.id.cl_device_item).performClick();
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void pullToRefreshReloadsHosts() {
        RecyclerView rv = home();
        // the screen asks twice on open (view, then onStart); both answers land before the hosts go
        AppTestSupport.settle();
        // Removes every host only after the opening loads have settled, so only the refresh can
        // empty the list.
        ServerState.trim(AppTestSupport.server(), AppTestSupport.PHONE, true);
        SwipeRefreshLayout sr = main.findViewById(R.id.sr_refresh_data);
        sr.setRefreshing(true);
        // Calls the listener that SwipeRefreshLayout keeps in its private mListener field, because
        // setRefreshing(true) does not notify it and no swipe is performed.
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(sr, "mListener").onRefresh();
        AppTestSupport.waitFor(() -> rv.getAdapter().getItemCount() == 0);
        assertEquals(0, rv.getAdapter().getItemCount());
        assertEquals("刷新数据成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void hostListCachedPerPhoneShowsWhenServerRefuses() {
        // The first activity loads with the valid token and leaves a host list cached for this
        // phone.
        home();
        // The server refuses this token, so the second activity can only show what was cached.
        SharedPreferenceUtil.getInstance().putString("token", "stale", app);
        RecyclerView rv = home(); // the server refuses the stale token; the cached list stays
        AppTestSupport.waitFor(() -> "登录已失效，请重新登录".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("登录已失效，请重新登录", ShadowToast.getTextOfLatestToast());
        // Row 0 still shows the first host, read from the cache.
        assertEquals("1号塘主机", text(row(rv, 0), R.id.tv_device_number));
        SharedPreferenceUtil.getInstance().putString("thePhoneNumber", "13900000000", app);
        // Built directly rather than through home(), which would wait for two rows that never
        // come.
        RecyclerView other = Robolectric.buildActivity(MainActivity.class).setup().get().findViewById(R.id.rv_device_list);
        // There is no row count to wait for, so pending work is just allowed to finish before
        // counting.
        AppTestSupport.settle();
        assertEquals(0, other.getAdapter().getItemCount()); // another phone has no cached list
    }
}
