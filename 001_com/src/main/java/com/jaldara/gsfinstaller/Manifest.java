/*
 * Holds three custom permission names as string constants in a nested permission class.
 */
package com.jaldara.gsfinstaller;

public final class Manifest {
  public static final class permission {
    public static final String CLIENT = "android.permissions.129.smartpush.im.CLIENT";
    public static final String SERVICE = "android.permissions.129.smartpush.im.SERVICE";
    public static final String VOTE = "android.permissions.129.smartpush.im.VOTE";
  }
}
