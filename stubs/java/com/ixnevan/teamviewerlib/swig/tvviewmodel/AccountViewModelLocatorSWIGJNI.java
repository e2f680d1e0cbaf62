// Stand-in for the vendor's native library (JNI): no native object exists, so every call
// returns 0 or false (no object) and deletes are no-ops.
package com.ixnevan.teamviewerlib.swig.tvviewmodel;

/**
 * Returns a native pointer; the wrapper treats zero as no object.
 */
public class AccountViewModelLocatorSWIGJNI {
  public final static long AccountViewModelLocator_GetAutoLoginViewModel() { return 0; }
  public final static void delete_AccountViewModelLocator(long jarg1) { }
}
