/*
 * Declares the app's custom permission name as a compile-time String constant.
 */
package com.obvevex.jiqimall;

public final class Manifest {
  public static final class permission {
    public static final java.lang.String JPUSH_MESSAGE="com.obvevex.jiqimall.permission.JPUSH_MESSAGE";
  }
}
