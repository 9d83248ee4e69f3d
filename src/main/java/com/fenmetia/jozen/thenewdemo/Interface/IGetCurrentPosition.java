/*
 * Supplies an int position on request, with no arguments.
 */
package com.fenmetia.jozen.thenewdemo.Interface;

public interface IGetCurrentPosition {
    int getCurrentPosition();
}
