package com.ixnevan.teamviewerlib.swig.tvviewmodel;

/**
 * TryAutoLogin takes the raw native pointer and its Java wrapper.
 */
public class AutoLoginViewModelSWIGJNI {
  public final static native void AutoLoginViewModel_TryAutoLogin(long jarg1, AutoLoginViewModel jarg1_);
  public final static native void delete_AutoLoginViewModel(long jarg1);
}
