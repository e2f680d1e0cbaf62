// Stand-in for the vendor's native library (JNI): no native object exists, so every call
// returns 0 or false (no object) and deletes are no-ops.
package com.ixnevan.teamviewerlib.swig.tvmodellocator;

/**
 * Factory calls return native pointers; the wrappers treat zero as no object.
 */
public class BackendFactoryAndroidSWIGJNI {
  public final static long BackendFactoryAndroid_GetBackendRootAndroid() { return 0; }
  public final static long BackendFactoryAndroid_GetFrontendDispatcher() { return 0; }
  public final static void delete_BackendFactoryAndroid(long jarg1) { }
}
