/*
 * Wraps a native auto-login view model. Release deletes the native object only if this wrapper
 * owns it.
 */
package com.ixnevan.teamviewerlib.swig.tvviewmodel;

public class AutoLoginViewModel {
  private transient long swigCPtr;
  private transient boolean swigCMemOwn;

  public AutoLoginViewModel(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected void finalize() {
    release();
      
  }


  synchronized public void release() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        AutoLoginViewModelSWIGJNI.delete_AutoLoginViewModel(swigCPtr);
      }
      swigCPtr = 0;
    }
  }



  /**
   * Call this only before release, because afterwards the pointer passed to the native side is 0.
   */
  public void tryAutoLogin() {
    AutoLoginViewModelSWIGJNI.AutoLoginViewModel_TryAutoLogin(swigCPtr, this);
  }

}
