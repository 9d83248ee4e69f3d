/*
 * Holds one int, given to the constructor and replaceable later through setHostChecked; the class
 * carries no other state.
 */
package com.fenmetia.jozen.thenewdemo.Event;

public class ChooseHostEvent {
    private int hostChecked;

    public ChooseHostEvent(int hostChecked) {
        this.hostChecked = hostChecked;
    }

    public int getHostChecked() {
        return hostChecked;
    }

    public void setHostChecked(int hostChecked) {
        this.hostChecked = hostChecked;
    }
}
