/*
 * Turns a device UID string into a fixed hyphenated form, or null when it fits none of the
 * accepted shapes. handUid tests the input against three whole-string patterns that differ only in
 * the length of the leading letter group (4, 5 or 6). It then hands the string to the matching
 * helper. Each helper copies the letters, digits and trailing letters into a StringBuffer,
 * inserting a hyphen between groups whether or not the input already had one.
 */
package com.fenmetia.jozen.thenewdemo.activity.hichip.util;

import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * 格式化UID号
 */

public class HiTools {
    private HiTools() {

    }

    /**
     * The first group has a different length in each pattern, so at most one pattern can match.
     * matches() requires the whole string to fit, so the helper receives a string of known length
     * and its substring indices stay in range.
     */
    public static String handUid(String uid) {
        String formatUid = "";
        Pattern pattern1 = Pattern.compile("[A-Z]{4}[-]?[0-9]{6}[-]?[A-Z]{5}");
        if (pattern1.matcher(uid).matches()) {
            formatUid = hand_4_6_5(uid);
        } else {
            Pattern pattern2 = Pattern.compile("[A-Z]{5}[-]?[0-9]{6}[-]?[A-Z]{5}");
            if (pattern2.matcher(uid).matches()) {
                formatUid = hand_5_6_5(uid);
            } else {
                Pattern pattern3 = Pattern.compile("[A-Z]{6}[-]?[0-9]{6}[-]?[A-Z]{5}");
                if (pattern3.matcher(uid).matches()) {
                    formatUid = hand_6_6_5(uid);
                }
            }
        }
        // formatUid is still empty only when no pattern matched, so callers get null rather than
        // an empty string.
        if (TextUtils.isEmpty(formatUid)) formatUid = null;
        return formatUid;
    }

    /**
     * Each optional hyphen shifts the later groups one place to the right. For example
     * "ABCDE-123456FGHIJ" has '-' at 5, giving digits 6–12; position 12 is 'F', so the letters are
     * taken from 12–17, giving "ABCDE-123456-FGHIJ".
     */
    private static String hand_5_6_5(String uid) {
        String prix5 = uid.substring(0, 5);
        StringBuffer sbf = new StringBuffer();
        sbf.append(prix5 + "-");
        String gangGt = uid.charAt(5) + "";
        if ("-".equals(gangGt)) {
            sbf.append(uid.substring(6, 12));
            String gangGt2 = uid.charAt(12) + "";
            if ("-".equals(gangGt2)) {
                sbf.append("-" + uid.substring(13, 18));
            } else {
                sbf.append("-" + uid.substring(12, 17));
            }
        } else {
            sbf.append(uid.substring(5, 11));
            String gangGt2 = uid.charAt(11) + "";
            if ("-".equals(gangGt2)) {
                sbf.append("-" + uid.substring(12, 17));
            } else {
                sbf.append("-" + uid.substring(11, 16));
            }
        }
        return sbf.toString();
    }

    /**
     * Same steps as hand_5_6_5 with every index moved one place right for the six-letter prefix.
     */
    private static String hand_6_6_5(String uid) {
        String prix5 = uid.substring(0, 6);
        StringBuffer sbf = new StringBuffer();
        sbf.append(prix5 + "-");
        String gangGt = uid.charAt(6) + "";
        if ("-".equals(gangGt)) {
            sbf.append(uid.substring(7, 13));
            String gangGt2 = uid.charAt(13) + "";
            if ("-".equals(gangGt2)) {
                sbf.append("-" + uid.substring(14, 19));
            } else {
                sbf.append("-" + uid.substring(13, 18));
            }
        } else {
            sbf.append(uid.substring(6, 12));
            String gangGt2 = uid.charAt(12) + "";
            if ("-".equals(gangGt2)) {
                sbf.append("-" + uid.substring(13, 18));
            } else {
                sbf.append("-" + uid.substring(12, 17));
            }
        }
        return sbf.toString();
    }

    /**
     * For example "ABCD123456EFGHI": position 4 is '1', so the digits come from 4–10. Position 10
     * is 'E', so the letters come from 10–15, giving "ABCD-123456-EFGHI". The already hyphenated
     * "ABCD-123456-EFGHI" takes the other branches and gives the same result.
     */
    private static String hand_4_6_5(String uid) {
        String prix5 = uid.substring(0, 4);
        StringBuffer sbf = new StringBuffer();
        sbf.append(prix5 + "-");
        String gangGt = uid.charAt(4) + "";
        if ("-".equals(gangGt)) {
            sbf.append(uid.substring(5, 11));
            String gangGt2 = uid.charAt(11) + "";
            if ("-".equals(gangGt2)) {
                sbf.append("-" + uid.substring(12, 17));
            } else {
                sbf.append("-" + uid.substring(11, 16));
            }
        } else {
            sbf.append(uid.substring(4, 10));
            String gangGt2 = uid.charAt(10) + "";
            if ("-".equals(gangGt2)) {
                sbf.append("-" + uid.substring(11, 16));
            } else {
                sbf.append("-" + uid.substring(10, 15));
            }
        }
        return sbf.toString();
    }

}
