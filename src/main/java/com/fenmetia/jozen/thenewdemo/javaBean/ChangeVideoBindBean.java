/*
 * Result with status and msg; data nests a ChangeVideoBindBean or stays null.
 */
package com.fenmetia.jozen.thenewdemo.javaBean;

public class ChangeVideoBindBean extends BaseBean {
    private ChangeVideoBindBean data;

    public ChangeVideoBindBean getData() {
        return data;
    }
}
