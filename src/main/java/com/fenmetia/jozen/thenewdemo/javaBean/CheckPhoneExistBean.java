/*
 * Adds nothing to BaseBean, so only status and msg are available.
 */
package com.fenmetia.jozen.thenewdemo.javaBean;

public class CheckPhoneExistBean extends BaseBean {
}
