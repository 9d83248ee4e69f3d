/*
 * Status-and-message result; data is another DeleteContactBean or null.
 */
package com.fenmetia.jozen.thenewdemo.javaBean;

public class DeleteContactBean extends BaseBean {
    private DeleteContactBean data;

    public DeleteContactBean getData() {
        return data;
    }
}
