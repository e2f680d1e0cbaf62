// Stand-in for the vendor's native library (JNI): no native object exists, so every call
// returns 0 or false (no object) and deletes are no-ops.
package com.ixnevan.teamviewerlib.swig.tvhelper;

/**
 * Long results are native pointers, except Value_get and getDynGateID, which return plain values.
 */
public class ParticipantIdentifierSWIGJNI {
  public final static long ParticipantIdentifier_ParticipantID_UNKNOWN_get() { return 0; }
  public final static long ParticipantIdentifier_Value_get(long jarg1, ParticipantIdentifier jarg1_) { return 0; }
  public final static long ParticipantIdentifier_getDynGateID(long jarg1, ParticipantIdentifier jarg1_) { return 0; }
  public final static int ParticipantIdentifier_getSessionID(long jarg1, ParticipantIdentifier jarg1_) { return 0; }
  public final static void delete_ParticipantIdentifier(long jarg1) { }
  public final static long new_ParticipantIdentifier__SWIG_2() { return 0; }
}
