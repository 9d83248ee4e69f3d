/*
 * Adds nothing to BaseBean; only status and msg can be read.
 */
package com.fenmetia.jozen.thenewdemo.javaBean;

public class ControlListDean extends BaseBean {
}
