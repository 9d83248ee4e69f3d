/*
 * Status-and-message result whose data is another NoteValueDisableBean, or null.
 */
package com.fenmetia.jozen.thenewdemo.javaBean;

public class NoteValueDisableBean extends BaseBean {
    private NoteValueDisableBean data;

    public NoteValueDisableBean getData() {
        return data;
    }
}
