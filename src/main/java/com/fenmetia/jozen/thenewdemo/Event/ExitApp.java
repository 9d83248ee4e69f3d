/*
 * Empty class with no fields or methods; an instance carries no data, only its type.
 */
package com.fenmetia.jozen.thenewdemo.Event;

public class ExitApp {
}
