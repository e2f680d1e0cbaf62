// Stand-in for the vendor's native library (JNI): no native object exists, so every call
// returns 0 or false (no object) and deletes are no-ops.
package com.ixnevan.teamviewerlib.swig.tvmodellocator;

/**
 * GetAccount takes the root's raw pointer and its Java wrapper.
 */
public class IBackendRootAndroidSWIGJNI {
  public final static long IBackendRootAndroid_GetAccount(long jarg1, IBackendRootAndroid jarg1_) { return 0; }
  public final static void delete_IBackendRootAndroid(long jarg1) { }
}
