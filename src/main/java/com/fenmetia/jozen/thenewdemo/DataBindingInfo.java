/*
 * Declares an empty public class with no fields or methods.
 */
package com.fenmetia.jozen.thenewdemo;

public class DataBindingInfo {
}
