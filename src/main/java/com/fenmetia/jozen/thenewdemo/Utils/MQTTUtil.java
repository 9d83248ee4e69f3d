/*
 * Supplies MQTT connection and subscription settings from one lazily created instance. getTopics
 * and getQos return index-aligned arrays for subscribing, and getHost builds the broker URI.
 * getTopic turns a topic code into "/level/type" through fields that persist across calls.
 */
package com.fenmetia.jozen.thenewdemo.Utils;

public class MQTTUtil {
    private String protocol = "tcp";   //mqtts wss ws
    private String address = "mqtt-main.example";
    private String port = "1883"; //8883  1883 8080  80
    private String account = "YOUR_MQTT_ACCOUNT";
    private String passWord = "YOUR_MQTT_PASSWORD";

    //订阅主题格式 ：/topicLevel/topicType
    private String topicLevel = "";
    private String topicType = "";
    private static final int PUBLIC_AD = 1;        //对应 /public/ad
    private static final int PUBLIC_ARTICLE = 2;  //对应 /public/artical
    private static final int USER_NUMBER = 3;  //对应 /user/deviceid

    private static final int PROTOCOL_TCP = 1;
    private static final int PROTOCOL_HTTP = 2;

    public static MQTTUtil getInstance() {
        return LazyHolder.instance;
    }

    /**
     * 根据类型，获取不同的topic
     */
    public String getTopic(int topicTypeCode, String topicType) {
        // The chosen level and type are stored in instance fields. An unknown code leaves them as
        // the previous call set them, so the previous topic is returned again. For example, code 3
        // with "abc" gives "/user/abc".
        switch (topicTypeCode) {
            case USER_NUMBER:
                this.topicLevel = "user";
                this.topicType = topicType;
                break;
            case PUBLIC_ARTICLE:
                this.topicLevel = "public";
                this.topicType = "artical";
                break;
            case PUBLIC_AD:
                this.topicLevel = "public";
                this.topicType = "ad";
                break;
            default:
                break;
        }
        return getTopic(this.topicLevel, this.topicType);
    }

    /**
     * 拼接主题为"/topicLevel/topicType"
     */
    public String getTopic(String topicLevel, String topicType) {
        String topic = "/" + topicLevel + "/" + topicType;
        return topic;
    }

    public String[] getTopics(String deviceId) {
        return new String[]{"/public/ad", "/public/artical", "/user/" + deviceId};
    }

    public int[] getQos() {
        // Aligned with getTopics by index: QoS 1 for the ad topic, 2 for the article and user
        // topics.
        return new int[]{1, 2, 2};
    }

    public String getHost() {
        address = "mqtt-broker.example";
        port = "1883";
        return protocol + "://" + address + ":" + port;
    }

    /**
     * The holder class loads on the first getInstance call, and JVM class initialisation creates
     * the instance exactly once.
     */
    private static class LazyHolder {
        public static MQTTUtil instance = new MQTTUtil();

    }

}
