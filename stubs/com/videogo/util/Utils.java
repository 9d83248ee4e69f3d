// Stand-in for the EZVIZ SDK's Utils (vendor SDK, not served here).
package com.videogo.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class Utils {
    /** The on-screen time of a picture as text. */
    public static String OSD2Time(Calendar osd) {
        return osd == null ? null : new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(osd.getTime());
    }
}
