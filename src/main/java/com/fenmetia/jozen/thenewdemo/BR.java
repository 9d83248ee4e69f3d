/*
 * Integer IDs for data-binding variables, matching the names DataBinderMapperImpl's InnerBrLookup
 * returns.
 */
package com.fenmetia.jozen.thenewdemo;

public class BR {
  public static final int _all = 0;

  public static final int adminModel = 1;

  public static final int data = 2;

  public static final int handler = 3;

  public static final int model = 4;

  public static final int position = 5;
}
