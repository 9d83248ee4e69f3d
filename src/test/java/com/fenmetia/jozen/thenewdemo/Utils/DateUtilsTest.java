/*
 * Builds a DeviceCharge from arrears status, end date and today, runs init, and checks the default
 * month and the month floor. Traced: Jan 15 to Mar 10 is 2 whole months and Mar 15 is 3; a 2023
 * end gives 15; Jan 31 to Feb 29 gives 1. A paid-up status gives 12 with floor 1, even when the
 * end date is empty.
 */
package com.fenmetia.jozen.thenewdemo.Utils;

import static org.junit.Assert.assertEquals;

import com.fenmetia.jozen.thenewdemo.javaBean.DeviceCharge;

import org.junit.Test;

/** The charge screen's month floor: DeviceCharge.init from DateUtils.days (whole months overdue). */
public class DateUtilsTest {
    private static DeviceCharge charge(int status, String end, String today) {
        DeviceCharge c = new DeviceCharge();
        c.setArrearsStatus(status);
        c.setUseEndTime(end);
        c.setToday(today);
        c.init();
        return c;
    }

    @Test
    public void overdueMonthsSetDefaultAndFloor() {
        DeviceCharge c = charge(2, "2024-01-15", "2024-03-10");
        assertEquals(2, c.getMonth());
        assertEquals(2, c.getLimitMonth());
        assertEquals(3, charge(2, "2024-01-15", "2024-03-15").getLimitMonth());
        assertEquals(15, charge(2, "2023-01-15", "2024-03-15").getLimitMonth());
        assertEquals(1, charge(2, "2024-01-31", "2024-02-29").getLimitMonth());
    }

    @Test
    public void paidUpDeviceDefaultsToAYearWithFloorOne() {
        DeviceCharge c = charge(0, "2024-06-01", "2024-03-10");
        assertEquals(12, c.getMonth());
        assertEquals(1, c.getLimitMonth());
        assertEquals(1, charge(0, "", "2024-03-10").getLimitMonth());
    }

    @Test
    public void chartDayIsZeroPadded() {
        assertEquals("2024-03-05", DateUtils.formatTime("2024-3-5"));
    }
}
