/*
 * Result with status and msg whose data is another ResetPasswordBean, or null.
 */
package com.fenmetia.jozen.thenewdemo.javaBean;

public class ResetPasswordBean extends BaseBean {
    private ResetPasswordBean data;

    public ResetPasswordBean getData() {
        return data;
    }
}
