/*
 * Holds a native dispatcher pointer; the ownership flag is ignored and nothing ever frees the
 * pointer.
 */
package com.ixnevan.teamviewerlib.swig.tvmodellocator;

public class FrontendDispatcher {
  private transient long swigCPtr;

  public FrontendDispatcher(long cPtr, boolean cMemoryOwn) {
    swigCPtr = cPtr;
  }

  public FrontendDispatcher() {
    swigCPtr = 0;
  }

}
