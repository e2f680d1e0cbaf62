/*
 * Builds a MeetingSubscribeStream command that turns a subscription to one meeting stream on or
 * off, then sends it through SessionManager.
 */
package com.ixnevan.teamviewerlib.meeting;

import com.ixnevan.teamviewerlib.bcommands.MeetingCommandType;
import com.ixnevan.teamviewerlib.bcommands.MeetingControlCommand;
import com.ixnevan.teamviewerlib.session.SessionManager;
import com.ixnevan.teamviewerlib.swig.tvhelper.ParticipantIdentifier;

public class MeetingSubscriber
{
    public final void subscribeStream(ParticipantIdentifier participantId, int streamId, boolean enable) {
        final MeetingControlCommand subscribeMeetingStreamCommand = new MeetingControlCommand(MeetingCommandType.MeetingSubscribeStream);
        // With a null participant the Destination field is left out. The stream id, the enable
        // flag and a None error code are added in every case.
        if (participantId != null) {
            subscribeMeetingStreamCommand.addParam(MeetingCommandType.StreamField.Destination, participantId.getValue());
        }
        subscribeMeetingStreamCommand.addParam(MeetingCommandType.StreamField.StreamIdentifier, streamId);
        subscribeMeetingStreamCommand.addBoolParam(MeetingCommandType.StreamSubscribeOption.MeetingStreamSubscribe_Enable, enable);
        subscribeMeetingStreamCommand.addParam(MeetingCommandType.StreamField.Error, MeetingErrors.MeetingError.MeetingError_None.getCode());
        SessionManager.getInstance().sendCommand(subscribeMeetingStreamCommand);
    }
}
