/*
 * Builds full endpoint URLs at class load by joining a scheme, one host constant, a port string
 * and each path. Every endpoint therefore moves when the host or port constant changes.
 */
package com.fenmetia.jozen.thenewdemo.Config;

public class RequestAddress {

  public static final String my_computer_ip = "203.0.113.10";
  public static final String localhost = my_computer_ip;
  /**
   * The port carries its own leading colon, so concatenation yields scheme, host, colon and port,
   * then a path that starts with a slash.
   */
  public static final String the_port = ":10082";
  public static final String post_image_identify = "http://" + localhost + the_port + "/register/captcha";
  public static final String post_message_identify = "http://" + localhost + the_port + "/register/phoneCheck";
  /**
   * Shares its path with the post variant above. The two names differ only in the HTTP method a
   * caller uses, and the same holds for the image captcha pair.
   */
  public static final String get_message_identify = "http://" + localhost + the_port + "/register/phoneCheck";
  public static final String get_image_identify = "http://" + localhost + the_port + "/register/captcha";
  public static final String post_user_check = "http://" + localhost + the_port + "/register/isRegistered";
  public static final String post_user_register = "http://" + localhost + the_port + "/register/register";
  public static final String post_login_check = "http://" + localhost + the_port + "/login/login";
  public static final String post_logout_check = "http://" + localhost + the_port + "/login/logout";
  public static final String post_reset_password = "http://" + localhost + the_port + "/register/forget";
  public static final String post_device_list = "http://" + localhost + the_port + "/device/getDevice";
  public static final String post_device_information = "http://" + localhost + the_port + "/device/getcurdata";
  public static final String post_bind_device = "http://" + localhost + the_port + "/device/bindDevice";
  public static final String post_test_token = "http://" + localhost + the_port + "/test";


}
