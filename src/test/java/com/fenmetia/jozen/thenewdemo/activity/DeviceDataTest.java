/*
 * Checks the data screens of host 000100000001 against a reseeded test server: the analog and
 * switch pages of DeviceDataActivity, the hourly detail screen and the water-quality list. Days
 * are picked by tapping the calendar's month grid at computed pixel positions, as a user would.
 * Expected values are read from the same server state the app queries, with ms turning a day and
 * an hour into epoch milliseconds. setUp reseeds before pointing the app at the server, so runs
 * and bound times added by one test don't carry into the next.
 */
package com.fenmetia.jozen.thenewdemo.activity;

import static com.fenmetia.jozen.thenewdemo.AppTestSupport.row;
import static com.fenmetia.jozen.thenewdemo.AppTestSupport.server;
import static com.fenmetia.jozen.thenewdemo.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.fenmetia.jozen.thenewdemo.AppTestSupport;
import com.fenmetia.jozen.thenewdemo.R;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.LineData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.time.ZoneId;
import java.time.temporal.ChronoUnit;

import server.ServerState;

@RunWith(RobolectricTestRunner.class)
public class DeviceDataTest {
    static final String HOST = "000100000001";
    /** The first day the month grid shows: a past day (or today). */
    final LocalDate first = gridStart();

    @Before
    public void setUp() {
        ServerState.reseed(server());
        AppTestSupport.pointAppAtServer(RuntimeEnvironment.getApplication(), true);
    }

    static LocalDate gridStart() {
        // Moves back from the first of the month to the Sunday on or before it: getValue gives 1
        // for Monday up to 7 for Sunday, and % 7 maps Sunday to 0. If the first is a Wednesday
        // (3), the grid starts three days earlier; if it is a Sunday, it starts on the first.
        LocalDate d = LocalDate.now().withDayOfMonth(1);
        return d.minusDays(d.getDayOfWeek().getValue() % 7);
    }

    static long ms(LocalDate d, double hours) {
        // Midnight of the day in the system zone plus the hours in milliseconds, so 5.5 hours adds
        // 19,800,000 ms and 24 hours reaches the next midnight on days without a clock change.
        return d.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli() + (long) (hours * 3_600_000);
    }

    /** Taps the day in the calendar's month grid, as a user would. */
    static void pick(View calendar, LocalDate d) {
        View grid = ((ViewGroup) calendar).getChildAt(0);
        // Measured exactly 700 px wide, so each of the seven day columns is 100 px; each row is
        // taken as 56 dp tall.
        grid.measure(View.MeasureSpec.makeMeasureSpec(700, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        grid.layout(0, 0, 700, grid.getMeasuredHeight());
        // Counted from this month's grid start, so d must be a day the grid shows.
        int i = (int) ChronoUnit.DAYS.between(gridStart(), d);
        // Centers the tap in the day's cell: i = 9 lands in column 2 at x = 250 and row 1 at y =
        // 84 times the density.
        float x = (i % 7 + .5f) * 100, y = (i / 7 + .5f) * 56 * calendar.getResources().getDisplayMetrics().density;
        // A down and an up at the same point make a tap, which the grid turns into a day pick.
        grid.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        grid.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
    }

    static <T extends Activity> T open(Class<T> c, String sn) {
        // Every screen opened here reads the host's serial number from the videoserialno extra.
        return Robolectric.buildActivity(c, new Intent(RuntimeEnvironment.getApplication(), c).putExtra("videoserialno", sn)).setup().get();
    }

    /** The data screen's page i (0 analog, 1 switch), as the live screen's data button opens it. */
    static View page(int i) {
        FragmentActivity a = open(DeviceDataActivity.class, HOST);
        // The pages are added as fragments after setup, so page i can only be read once that many
        // fragments exist.
        waitFor(() -> a.getSupportFragmentManager().getFragments().size() > i);
        return a.getSupportFragmentManager().getFragments().get(i).getView();
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    static LineData chart(RecyclerView charts, int i) {
        return ((LineChart) row(charts, i).findViewById(R.id.linechart)).getData();
    }

    @Test
    public void currentReadingsAndPickedDaysCurves() {
        View v = page(0);
        RecyclerView now = v.findViewById(R.id.rv_current_detail_data), charts = v.findViewById(R.id.rv_data_chart);
        waitFor(() -> now.getAdapter().getItemCount() > 0 && charts.getAdapter().getItemCount() > 0);
        // The first current reading pairs the value with its sensor name.
        assertEquals("6.8 溶解氧", text(row(now, 0), R.id.tv_value) + " " + text(row(now, 0), R.id.tv_name));
        pick(v.findViewById(R.id.calendarView), first);
        assertEquals(first.getMonthValue() + "月" + first.getDayOfMonth() + "日", text(v, R.id.tv_month_day));
        // The expected air temperature at hour 5 of the picked day comes from the server; the wait
        // repeats until the chart shows it, which separates the picked day's data from today's
        // first load.
        float y = ServerState.reading(server(), "气温", ms(first, 5)).floatValue();
        waitFor(() -> chart(charts, 0) != null && chart(charts, 0).getDataSets().get(0).getEntryCount() > 5
                && chart(charts, 0).getDataSets().get(0).getEntryForIndex(5).getY() == y);
        assertEquals(6, charts.getAdapter().getItemCount());
        assertEquals("气温", text(row(charts, 0), R.id.tv_chart_name));
        LineData d = chart(charts, 0);
        assertEquals(1, d.getDataSetCount());
        // Entry 5 has x 5, so the analog charts carry one point per hour.
        assertEquals(5f, d.getDataSets().get(0).getEntryForIndex(5).getX(), 0);
        assertEquals(y, d.getDataSets().get(0).getEntryForIndex(5).getY(), 0);
    }

    @Test
    public void pickedDaysRunsOfAChannelDrawnAsALine() {
        // Two runs on two channels of the host; the first lasts from 2:00 to 5:30 of the picked
        // day.
        ServerState.run(server(), HOST + "0001030003", ms(first, 2), ms(first, 5.5));
        ServerState.run(server(), HOST + "0001030001", ms(first, 10), ms(first, 12));
        View v = page(1);
        LineChart chart = v.findViewById(R.id.linechart);
        RecyclerView buttons = v.findViewById(R.id.rv_radiobutton);
        waitFor(() -> buttons.getAdapter().getItemCount() > 0); // today's answer first, so it can't replace the picked day's
        pick(v.findViewById(R.id.calendar_view), first);
        // Waits until some data set starts at y 3, the height at which the picked day's runs are
        // drawn.
        waitFor(() -> chart.getData() != null && chart.getData().getDataSets().stream().anyMatch(d -> d.getEntryForIndex(0).getY() == 3));
        assertTrue(chart.getData().getDataSetCount() > 1);
        // Choosing a single channel's button leaves one data set, whose points mark the run's
        // start and end hours at height 3.
        row(buttons, 3).findViewById(R.id.rb_name).performClick();
        LineData d = chart.getData();
        assertEquals(1, d.getDataSetCount());
        assertEquals("2.0,3.0 5.5,3.0", xy(d, 0, 0) + " " + xy(d, 0, 1));
    }

    static String xy(LineData d, int set, int i) {
        // Floats print with a decimal part, so a point at hour 2 and height 3 reads 2.0,3.0.
        return d.getDataSets().get(set).getEntryForIndex(i).getX() + "," + d.getDataSets().get(set).getEntryForIndex(i).getY();
    }

    @Test
    public void dayWithoutDataLeavesChartsEmpty() {
        // Sets the server's bound time to the midnight after the picked day; the test expects both
        // pages to come back empty for that day.
        ServerState.boundAt(server(), ms(first, 24));
        View analog = page(0);
        // The switch page is fragment 1 of the same activity, reached through the analog page's
        // context.
        View sw = ((FragmentActivity) analog.getContext()).getSupportFragmentManager().getFragments().get(1).getView();
        RecyclerView charts = analog.findViewById(R.id.rv_data_chart);
        // Lets today's first loads finish so their answers land before the picked day's.
        AppTestSupport.settle();
        pick(analog.findViewById(R.id.calendarView), first);
        pick(sw.findViewById(R.id.calendar_view), first);
        // The switch page hides its content with INVISIBLE rather than GONE.
        waitFor(() -> charts.getAdapter().getItemCount() == 0 && sw.findViewById(R.id.content).getVisibility() == View.INVISIBLE);
        assertEquals(0, charts.getAdapter().getItemCount());
        assertEquals(View.INVISIBLE, sw.findViewById(R.id.content).getVisibility());
    }

    @Test
    public void hourlyAveragesAskedForThePickedDay() {
        Activity a = open(SensorParameterDetailActivity.class, HOST);
        pick(a.findViewById(R.id.calendarView), first);
        AppTestSupport.settle();
        // The title shows the picked day's year and month-day, so the pick reached this screen as
        // well.
        assertEquals(first.getYear() + " " + first.getMonthValue() + "月" + first.getDayOfMonth() + "日",
                text(a.getWindow().getDecorView(), R.id.tv_year) + " " + text(a.getWindow().getDecorView(), R.id.tv_month_day));
        // A null latest toast means the screen showed no message while loading that day.
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void waterQualityListsEachSensorsReadings() {
        Activity a = open(DataDetailActivity.class, HOST);
        RecyclerView rv = a.findViewById(R.id.recycler_view);
        waitFor(() -> rv.getAdapter().getItemCount() > 0);
        // The first card is the first dissolved-oxygen sensor, listing three readings.
        assertEquals("溶氧传感器1", text(row(rv, 0), R.id.tv_sensor_title));
        assertEquals(3, ((RecyclerView) row(rv, 0).findViewById(R.id.recycler_view_sensor)).getAdapter().getItemCount());
    }

    @Test
    public void waterQualityOfAHostWithoutSensorsCloses() {
        // A host with no sensors in the seed makes the screen show the add-a-sensor toast and
        // close.
        Activity a = open(DataDetailActivity.class, "000100000002");
        waitFor(a::isFinishing);
        assertEquals("您还没添加任何传感器，请先添加！", ShadowToast.getTextOfLatestToast());
    }
}
