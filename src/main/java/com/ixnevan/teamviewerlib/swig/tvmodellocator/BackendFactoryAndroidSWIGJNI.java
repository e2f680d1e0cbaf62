package com.ixnevan.teamviewerlib.swig.tvmodellocator;

/**
 * Factory calls return native pointers; the wrappers treat zero as no object.
 */
public class BackendFactoryAndroidSWIGJNI {
  public final static native long BackendFactoryAndroid_GetBackendRootAndroid();
  public final static native long BackendFactoryAndroid_GetFrontendDispatcher();
  public final static native void delete_BackendFactoryAndroid(long jarg1);
}
