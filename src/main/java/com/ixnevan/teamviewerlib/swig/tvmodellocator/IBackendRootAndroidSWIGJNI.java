package com.ixnevan.teamviewerlib.swig.tvmodellocator;

/**
 * GetAccount takes the root's raw pointer and its Java wrapper.
 */
public class IBackendRootAndroidSWIGJNI {
  public final static native long IBackendRootAndroid_GetAccount(long jarg1, IBackendRootAndroid jarg1_);
  public final static native void delete_IBackendRootAndroid(long jarg1);
}
