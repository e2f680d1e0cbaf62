/*
 * Builds a BCommand in the MeetingCommand category whose subtype byte is a meeting command code.
 * It decodes that byte again for getControlType and toString.
 */
package com.ixnevan.teamviewerlib.bcommands;

public class MeetingControlCommand extends BCommand {
    public MeetingControlCommand(MeetingCommandType meetingCommandType) {
        super(BCommandType.MeetingCommand, meetingCommandType.getValue());
    }

    public MeetingCommandType getControlType() {
        return MeetingCommandType.fromValue(getSubType());
    }

    @Override
    public String toString() {
        return super.toString() + " ct=" + getControlType();
    }
}
