package com.ixnevan.teamviewerlib.swig.tvguibackend;

/**
 * Each call takes the raw native pointer plus the Java wrapper holding it.
 */
public class IAccountAndroidSWIGJNI {
  public final static native boolean IAccountAndroid_IsLoggedIn(long jarg1, AccountAndroid jarg1_);
  public final static native boolean IAccountAndroid_IsSessionCommentingEnabled(long jarg1, AccountAndroid jarg1_);
  public final static native void delete_IAccountAndroid(long jarg1);
}
