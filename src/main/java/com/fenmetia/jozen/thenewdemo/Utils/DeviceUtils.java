/*
 * Cleans up multi-line config text and maps single digit strings to Chinese numeral characters.
 * checkActConfig and convertMisc are independent; each returns a new string built from its input
 * and the static table.
 */
package com.fenmetia.jozen.thenewdemo.Utils;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DeviceUtils {

    /**
     * The only keys are the ten one-character strings "0" to "9", so "12" is not converted.
     */
    private static final HashMap<String, String> itemsConvert = new HashMap<String, String>();

    static {
        itemsConvert.put("0", "零");
        itemsConvert.put("1", "一");
        itemsConvert.put("2", "二");
        itemsConvert.put("3", "三");
        itemsConvert.put("4", "四");
        itemsConvert.put("5", "五");
        itemsConvert.put("6", "六");
        itemsConvert.put("7", "七");
        itemsConvert.put("8", "八");
        itemsConvert.put("9", "九");
    }


    public static String checkActConfig(String actConfig) {
        if (TextUtils.isEmpty(actConfig)) return "";
        String[] list = actConfig.split("\n");
        List<String> mList = new ArrayList<String>();
        for (int i = 0; i < list.length; i++) {
            // Drops blank lines and later duplicates, keeping first-seen order. Lines compare
            // exactly, so "a" and "a " both stay. For example, "a\n\nb\na" becomes "a\nb".
            if (!TextUtils.isEmpty(list[i]) && !mList.contains(list[i])) {
                mList.add(list[i]);
            }
        }
        boolean isFirst = true;
        String value = "";
        for (String text : mList) {
            if (!isFirst) {
                value += "\n";
            } else {
                isFirst = false;
            }
            value += text;
        }
        return value;
    }

    public static String convertMisc(String remindContent) {
        if (CompareUtil.isEmptySpace(remindContent)) {
            return remindContent;
        }
        if (itemsConvert.containsKey(remindContent)) {
            return itemsConvert.get(remindContent);
        }
        return remindContent;
    }

    public static String convertMisc(Integer remindContent) {
        // String.valueOf on a null Integer gives "null", which has no entry and comes back
        // unchanged; 7 becomes "7" and then its numeral.
        return convertMisc(String.valueOf(remindContent));
    }
}
