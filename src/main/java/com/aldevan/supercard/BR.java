/*
 * Declares one constant, _all, with value zero.
 */
package com.aldevan.supercard;

public class BR {
  public static final int _all = 0;

}
