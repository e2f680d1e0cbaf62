// Stand-in for the vendor's native library (JNI): no native object exists, so every call
// returns 0 or false (no object) and deletes are no-ops.
package com.ixnevan.teamviewerlib.swig.tvviewmodel;

/**
 * TryAutoLogin takes the raw native pointer and its Java wrapper.
 */
public class AutoLoginViewModelSWIGJNI {
  public final static void AutoLoginViewModel_TryAutoLogin(long jarg1, AutoLoginViewModel jarg1_) { }
  public final static void delete_AutoLoginViewModel(long jarg1) { }
}
