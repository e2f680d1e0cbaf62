// Stand-in for the vendor's native library (JNI): no native object exists, so every call
// returns 0 or false (no object) and deletes are no-ops.
package com.ixnevan.teamviewerlib.swig.tvguibackend;

/**
 * Each call takes the raw native pointer plus the Java wrapper holding it.
 */
public class IAccountAndroidSWIGJNI {
  public final static boolean IAccountAndroid_IsLoggedIn(long jarg1, AccountAndroid jarg1_) { return false; }
  public final static boolean IAccountAndroid_IsSessionCommentingEnabled(long jarg1, AccountAndroid jarg1_) { return false; }
  public final static void delete_IAccountAndroid(long jarg1) { }
}
