/*
 * Has only an empty public constructor; an instance carries no data, only its type.
 */
package com.fenmetia.jozen.thenewdemo.Event;

public class RefreshChannel {
    public RefreshChannel() {
    }
}
