/*
 * Collects shared string keys for Intent extras, bundles and stored values, plus two int codes and
 * the update-server addresses, so the code that puts a value and the code that reads it use one
 * name. A key matches only by its string value, so two constants holding the same string read and
 * write the same slot.
 */
package com.fenmetia.jozen.thenewdemo.Config;

public class IntentKey {

 public static final String DEVICE_ID = "device_id";
    public static final String JOZEN = "jozen";
    public static final String PASSWORD = "password";
    public static final String TOKEN = "token";
    public static final String SN_LIST_AFTER_LOGIN = "sn_list_after_login";
    /**
     * Unlike the string keys, this is an int code. It and GET_UNKNOWN_APP_SOURCES hold different
     * values, 104 and 103, so a callback that switches on the code can tell the two results apart.
     */
    public static final int MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE = 104;


    public static final String WHERE_PAGE_FROM = "where_page_from";
    public static final String TO_REGISTER_USER = "to_register_user";
    public static final String TO_FORGET_PASSWORD = "to_forget_password";
    public static final String APP_KEY = "app_key";
    public static final String SERIAL_NUMBER = "serial_number";
    public static final String VF_CODE = "vf_code";


    public static final String NOTIFY_ACTIVITY_LIST = "notify_activity_list";
    public static final String DEVICE_CHANNEL_ACTIVITY_LIST = "device_channel_activity_list";
    public static final String VIDEO_CHANNEL_ACTIVITY_LIST = "video_channel_activity_list";

    public static final String CHANNEL_LIST = "channel_list";//设备可绑定的摄像头列表
    public static final String IS_LOGIN = "isLogin";

    public static final String RECORD = "record";
    public static final String THE_NOTIFY_NUMBER = "the_notify_number";
    public static final String COOKIE = "cookie";//用户的cookie
    public static final String DEVICE_NAME = "device_name";

    /**
     * Key values here mix snake_case and camelCase. A key must be copied exactly, because a value
     * that differs only in case or separators is a different key.
     */
    public static final String THE_PHONE_NUMBER = "thePhoneNumber";
    public static final String THE_SESSION = "thesession";
    public static final String THE_NOTIFY_LIST_OLD_WATCH_ID = "the_notify_list_old_watch_id";
    public static final String DEVICE_SN = "device_sn";
    public static final String USER_NAME = "user_name";
    public static final String IS_FROM_REGISTER = "isFromRegister";
    public static final String IS_FROM_VIDEO_CONFIG = "isFromVideoConfig";
    public static final String IS_FROM_SENSOR_CONFIG = "isFromSensorConfig";
    public static final String OLD_DEVICE_SN = "oldDeviceSerialno";
    public static final String OLD_SENSOR_SN = "oldVideoSerialno";
    public static final String OLD_VIDEO_SN = "oldVideoSerialno";
    public static final String VIDEO_SN = "videoserialno";
    /**
     * Holds display text rather than a key name, unlike the constants around it.
     */
    public static final String APP_NAME = "示例应用";
    public static final String VIDEO_TOKEN = "video_token";
    public static final String IS_SUPPORT_PZT = "is_support_pzt";
    public static final String IS_HI_SHIP_VIDEO = "is_hai_ship_video";
    public static final String IS_SUPPORT_ZOOM = "is_support_zoom";
    public static final String SHOW_PAY_NOTICE = "SHOW_PAY_NOTICE";
    public static final String DEVICE_EXPIRED = "DEVICE_EXPIRED";
    public static final String ACCESS_TOKEN = "isFromRegister";

    public static final String CONTACT_NOTIFY_TYPE_FLAG = "contact_notify_type_flag";
    public static final String CONTACT_NOTIFY_FLAG = "contact_phone_flag";
    public static final String CONTACT_NOTIFY_PHONE = "contact_notify_phone";
    public static final String FONT_SCALE = "FONT_SCALE";
    public static final String FONT_SIZE = "FONT_SIZE";




    public static final String BUNDLE = "bundle";
    public static final String FAULT = "device_curIntValue";
    public static final String IDRTNODEVALUE = "idRtNodeValue";
    public static final String IDRTNODEVALUE_FAULT = "idRtNodeValue_fault";
    public static final int GET_UNKNOWN_APP_SOURCES = 103;
    public static final String NEED_UPDATE = "need_update";
    /**
     * Set by calling getUpdateUrl during class initialization, so unlike the literal constants it
     * is not a compile-time constant; callers read it from this class at run time instead of
     * having it copied in. Because getUpdateUrl returns a literal, declaring this field before
     * UPDATE_BASE_URL causes no initialization-order problem. The same host appears again as
     * separate literals in UPDATE_BASE_URL and getCheckVersionInfoUrl, so changing the host means
     * editing all three.
     */
    public static final String CHECK_UPDATE_URL =  getUpdateUrl();
    public static final String UPDATE_BASE_URL = "http://mdev.example/";
    private static String getUpdateUrl(){
        return "http://mdev.example/getUpdate";
    }
   /**
    * Uses no state: each call returns the same literal version-info address on the update host, so
    * it behaves like a constant without being one.
    */
   public static String getCheckVersionInfoUrl(){
       return "http://mdev.example/updateMsg";
   }

    public static final String WX_APP_ID = "YOUR_WX_APP_ID";
    public static final String DEVICE_OUT_INDEX_SET = "device_out_index_set";
    public static final String BASE_URL_CUSTOM = "base_url_custom";
    public static final String VIDEO_NAME = "video_name";
    public static final String DEVICE_CHANNEL_DESCRIPTION = "device_channel_description";
    public static final String VIDEO_KEY = "video_key";
    public static final String SENSOR_NAME = "sensor_name";
    public static final String VIDEO_LIST = "video_list";
    public static final String CAN_SHOW_OFFLINE = "can_show_offline";
    public static final String VIDEO_LIST_DEVICE_LIST_FRAGMENT = "video_list_device_list_fragment";
    public static final String SN_LIST_DEVICE_LIST_FRAGMENT = "sn_list_device_list_fragment";
    public static final String SENSOR_SN = "sensor_sn";
    public static final String SENSOR_LIST_DEVICE_LIST_FRAGMENT = "sensor_list_device_list_fragment";
    public static final String BASE_URL_TYPE = "base_url_type";
    public static final String SN_LIST_DEVICE_BIND_VIDEO = "sn_list_device_bind_video";
    public static final String NOTIFY_ID = "notify_id";
    public static final String IS_FROM_DEVICE_CONFIG = "isFromDeviceConfig";
    public static final String VIDEO_TYPE = "video_type";
}
