/*
 * Wraps the native backend root, from which the account is reached. Ownership decides whether
 * release deletes the native object.
 */
package com.ixnevan.teamviewerlib.swig.tvmodellocator;

import com.ixnevan.teamviewerlib.swig.tvguibackend.AccountAndroid;

public class IBackendRootAndroid {
  private transient long swigCPtr;
  private transient boolean swigCMemOwn;

  public IBackendRootAndroid(long cPtr, boolean cMemoryOwn) {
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
        IBackendRootAndroidSWIGJNI.delete_IBackendRootAndroid(swigCPtr);
      }
      swigCPtr = 0;
    }
  }



  public AccountAndroid getAccount() {
    // A zero pointer becomes null; otherwise the returned account wrapper owns its native object
    // and frees it on release.
    long cPtr = IBackendRootAndroidSWIGJNI.IBackendRootAndroid_GetAccount(swigCPtr, this);
    return (cPtr == 0) ? null : new AccountAndroid(cPtr, true);
  }

}
