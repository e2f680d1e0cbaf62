/*
 * Static entry points that fetch the backend root and the frontend dispatcher from the native
 * side. The release logic frees a pointer only if one is set and owned.
 */
package com.ixnevan.teamviewerlib.swig.tvmodellocator;

public class BackendFactoryAndroid {
  protected transient boolean swigCMemOwn;
  private transient long swigCPtr;

  protected void finalize() {
    release();
      
  }


  synchronized public void release() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        BackendFactoryAndroidSWIGJNI.delete_BackendFactoryAndroid(swigCPtr);
      }
      swigCPtr = 0;
    }
  }



  public static IBackendRootAndroid getBackendRoot() {
    long cPtr = BackendFactoryAndroidSWIGJNI.BackendFactoryAndroid_GetBackendRootAndroid();
    // A zero pointer yields null; otherwise the caller gets a wrapper that owns and frees the
    // native root.
    return (cPtr == 0) ? null : new IBackendRootAndroid(cPtr, true);
  }

  public static FrontendDispatcher getFrontendDispatcher() {
    // Unlike getBackendRoot, there is no zero check here, so a dispatcher wrapping pointer 0 can
    // be returned.
    return new FrontendDispatcher(BackendFactoryAndroidSWIGJNI.BackendFactoryAndroid_GetFrontendDispatcher(), true);
  }

}
