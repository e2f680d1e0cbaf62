/*
 * Enumerates meeting error codes 0 to 9. MeetingSubscriber and SessionController send
 * MeetingError_None as a command parameter.
 */
package com.ixnevan.teamviewerlib.meeting;

public class MeetingErrors {

    public static enum MeetingError {
        MeetingError_None(0),
        MeetingError_CreateCacheFileFailed(1),
        MeetingError_InvalidStream(2),
        MeetingError_SubscriberNotFound(3),
        MeetingError_ParticipantNotFound(4),
        MeetingError_DuplicateStream(5),
        MeetingError_IllegalPrivateStreamSubscription(6),
        MeetingError_AlreadySubscribed(7),
        MeetingError_DuplicateParticipant(8),
        MeetingError_PrivateStreamInvalidTarget(9);

        final int code;

        MeetingError(int v) {
            // The byte cast keeps only the low eight bits. Every code here lies in 0 to 9, so each
            // one is stored unchanged.
            this.code = (byte)v;
        }

        public final int getCode() {
            return code;
        }
    }
}
