/*
 * Wraps a native participant id whose 64-bit value drives equality and hashing, while toString
 * shows its DynGate id and session id. Instances either own their native object and free it in
 * release or finalize, or only borrow it, as the shared unknown constant does.
 */
package com.ixnevan.teamviewerlib.swig.tvhelper;

public class ParticipantIdentifier {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public ParticipantIdentifier(long cPtr, boolean cMemoryOwn) {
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
        ParticipantIdentifierSWIGJNI.delete_ParticipantIdentifier(swigCPtr);
      }
      swigCPtr = 0;
    }
  }



  public String toString() {
    return ("[" + getDynGateID() + ", " + getSessionID() + "]");
  }

  public boolean equals(Object other) {
    if (other == this) return true;
    if(other instanceof ParticipantIdentifier)
    {
        ParticipantIdentifier otherId = ((ParticipantIdentifier) other);
        // Two wrappers are equal when their native values match, even if they hold different
        // pointers.
        return otherId.getValue() == getValue();
    }
    return false;
  }

  public int hashCode() {
    long value = getValue();
    // The shift binds tighter than the XOR, so the high 32 bits fold into the low ones: for
    // example, 0x100000002 becomes 0x100000003, which casts to the int 3.
    return (int)(value ^ value >>> 32);
  }

  /**
   * The new native object belongs to this wrapper, so release deletes it.
   */
  public ParticipantIdentifier() {
    this(ParticipantIdentifierSWIGJNI.new_ParticipantIdentifier__SWIG_2(), true);
  }

  public long getDynGateID() {
    return ParticipantIdentifierSWIGJNI.ParticipantIdentifier_getDynGateID(swigCPtr, this);
  }

  public int getSessionID() {
    return ParticipantIdentifierSWIGJNI.ParticipantIdentifier_getSessionID(swigCPtr, this);
  }

  public long getValue() {
    return ParticipantIdentifierSWIGJNI.ParticipantIdentifier_Value_get(swigCPtr, this);
  }

  /**
   * Set once when the class loads; it is null if the native side returns no pointer, and it never
   * owns its object.
   */
  public final static ParticipantIdentifier unknown = getUnknown();
  private static ParticipantIdentifier getUnknown() {
    long cPtr = ParticipantIdentifierSWIGJNI.ParticipantIdentifier_ParticipantID_UNKNOWN_get();
    return (cPtr == 0) ? null : new ParticipantIdentifier(cPtr, false);
  }

}
