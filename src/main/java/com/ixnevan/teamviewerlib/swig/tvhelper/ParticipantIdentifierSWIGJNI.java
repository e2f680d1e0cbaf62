package com.ixnevan.teamviewerlib.swig.tvhelper;

/**
 * Long results are native pointers, except Value_get and getDynGateID, which return plain values.
 */
public class ParticipantIdentifierSWIGJNI {
  public final static native long ParticipantIdentifier_ParticipantID_UNKNOWN_get();
  public final static native long ParticipantIdentifier_Value_get(long jarg1, ParticipantIdentifier jarg1_);
  public final static native long ParticipantIdentifier_getDynGateID(long jarg1, ParticipantIdentifier jarg1_);
  public final static native int ParticipantIdentifier_getSessionID(long jarg1, ParticipantIdentifier jarg1_);
  public final static native void delete_ParticipantIdentifier(long jarg1);
  public final static native long new_ParticipantIdentifier__SWIG_2();
}
