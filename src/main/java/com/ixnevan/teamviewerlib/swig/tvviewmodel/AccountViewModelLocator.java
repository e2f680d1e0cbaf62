/*
 * Static lookup of the auto-login view model, returned as a wrapper that owns its native object.
 */
package com.ixnevan.teamviewerlib.swig.tvviewmodel;

public class AccountViewModelLocator {
  protected transient boolean swigCMemOwn;
  private transient long swigCPtr;

  protected void finalize() {
    release();
      
  }


  synchronized public void release() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        AccountViewModelLocatorSWIGJNI.delete_AccountViewModelLocator(swigCPtr);
      }
      swigCPtr = 0;
    }
  }



  public static AutoLoginViewModel getAutoLoginViewModel() {
    long cPtr = AccountViewModelLocatorSWIGJNI.AccountViewModelLocator_GetAutoLoginViewModel();
    // A zero pointer means no view model and yields null, so callers must check for null before
    // calling tryAutoLogin.
    return (cPtr == 0) ? null : new AutoLoginViewModel(cPtr, true);
  }

}
