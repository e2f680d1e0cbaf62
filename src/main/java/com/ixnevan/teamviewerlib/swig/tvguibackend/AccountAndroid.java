/*
 * Wraps a native account object by its pointer; each query passes the pointer and this wrapper to
 * the JNI layer.
 */
package com.ixnevan.teamviewerlib.swig.tvguibackend;

public class AccountAndroid {
  private transient long swigCPtr;
  private transient boolean swigCMemOwn;

  public AccountAndroid(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected void finalize() {
    release();
      
  }


  /**
   * The native object is deleted only if this wrapper owns it, and the pointer is zeroed
   * afterwards, so further calls to release or finalize do nothing.
   */
  synchronized public void release() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        IAccountAndroidSWIGJNI.delete_IAccountAndroid(swigCPtr);
      }
      swigCPtr = 0;
    }
  }



  public boolean isLoggedIn() {
    return IAccountAndroidSWIGJNI.IAccountAndroid_IsLoggedIn(swigCPtr, this);
  }

  public boolean isSessionCommentingEnabled() {
    return IAccountAndroidSWIGJNI.IAccountAndroid_IsSessionCommentingEnabled(swigCPtr, this);
  }

}
