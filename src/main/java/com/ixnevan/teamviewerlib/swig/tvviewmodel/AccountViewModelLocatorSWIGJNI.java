package com.ixnevan.teamviewerlib.swig.tvviewmodel;

/**
 * Returns a native pointer; the wrapper treats zero as no object.
 */
public class AccountViewModelLocatorSWIGJNI {
  public final static native long AccountViewModelLocator_GetAutoLoginViewModel();
  public final static native void delete_AccountViewModelLocator(long jarg1);
}
