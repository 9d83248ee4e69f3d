/*
 * Holds two-character string codes for scan, setting and config actions. The first digit gives the
 * action (0 scan, 1 setting, 2 config) and the second gives the target (1 device, 2 video, 3
 * sensor).
 */
package com.fenmetia.jozen.thenewdemo.Config;

public class Flags {
        public static String SCAN_ADD_DEVICE="01";//表示对setting进行
        public static String SCAN_ADD_VIDEO="02";//表示进行了video的扫描
        public static String SCAN_ADD_SENSOR="03";
        public static String SETTING_WITH_VIDEO="12";//表示对video进行了setting
        public static String SETTING_WITH_SENSOR="13";//表示对sensor进行了setting
        public static String CONFIG_CHANGE_VIDEO="22";//表示对video进行了config的操作
        public static String CONFIG_CHANGE_SENSOR="23";//表示对sensor进行了conifg的操作
        public static String CONFIG_CHANGE_DEVICE="21";//表示对setting进行了config的操作
}
