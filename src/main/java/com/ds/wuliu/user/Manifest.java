/*
 * Holds the app's JPush message permission name as a constant.
 */
package com.ds.wuliu.user;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE="com.ds.wuliu.user.permission.JPUSH_MESSAGE";
  }
}
