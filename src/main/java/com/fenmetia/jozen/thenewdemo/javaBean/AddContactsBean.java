/*
 * Result carrying status and msg, whose data is another AddContactsBean, or null.
 */
package com.fenmetia.jozen.thenewdemo.javaBean;

public class AddContactsBean extends BaseBean {
    private AddContactsBean data;

    public AddContactsBean getData() {
        return data;
    }
}
