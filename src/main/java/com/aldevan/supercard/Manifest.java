/*
 * Holds the app's custom permission names as string constants in the nested permission class, so
 * code can refer to them by value.
 */
package com.aldevan.supercard;

public final class Manifest {
  public static final class permission {
    public static final String MIPUSH_RECEIVE = "com.aldevan.supercard.permission.MIPUSH_RECEIVE";

    public static final String MESSAGE = "com.aldevan.supercard.push.permission.MESSAGE";

    public static final String C2D_MESSAGE = "com.aldevan.supercard.permission.C2D_MESSAGE";

    public static final String RECEIVE_MSG = "com.aldevan.supercard.permission.RECEIVE_MSG";
  }
}
