/*
 * Lists meeting command subtypes as byte codes 0x0 to 0x14, resolved back from a byte through a
 * shared lookup. Two nested enums supply parameter keys through ParameterEnum.
 */
package com.ixnevan.teamviewerlib.bcommands;

import com.ixnevan.teamviewerlib.bcommands.enums.ValueEnum;
import com.ixnevan.teamviewerlib.bcommands.enums.ValueEnumLookup;
import com.ixnevan.teamviewerlib.bcommands.parameters.ParameterEnum;

public enum MeetingCommandType implements ValueEnum {
    MeetingCmdEmpty(0x0),
    MeetingRegisterStream(0x1),
    MeetingCloseStream(0x2),
    MeetingSubscribeStream(0x3),
    MeetingAddParticipant(0x4),
    MeetingRemoveParticipant(0x5),
    MeetingSwitchRole(0x6),
    MeetingCommitControl(0x7),
    MeetingChangeRoleValue(0x8),
    MeetingEndSession(0x9),
    MeetingRestartCachedStream(0xA),
    MeetingPMCommand(0xB),
    MeetingConnect(0xC),
    MeetingPMSynchronizationComplete(0xD),
    MeetingResetCachedStream(0xE),
    MeetingLicenseLimitReached(0xF),
    MeetingAccessControl(0x10),
    MeetingInteractionDefaults(0x11),
    MeetingRequestPresenterHandover(0x12),
    MeetingPseudoRouterRemovePartner(0x13),
    MeetingStreamGroupLimits(0x14);

    /**
     * Built once when the class loads, with MeetingCmdEmpty passed as the default argument.
     */
    private static final ValueEnumLookup<MeetingCommandType> lookup = new ValueEnumLookup<>(MeetingCommandType.class, MeetingCmdEmpty);
    private byte meetingComandType;

    /**
     * Parameter keys numbered 1 to 5. They are a separate type from the outer codes, so
     * StreamField.Source and MeetingRegisterStream both hold 0x1 without clashing.
     */
    public enum StreamField implements ParameterEnum {
        Source(0x1),
        Destination(0x2),
        StreamIdentifier(0x3),
        Error(0x4),
        Synchronisation(0x5);

        private final byte value;

        private StreamField(int i) {
            this.value = (byte) i;
        }

        @Override
        public byte getValue() {
            return this.value;
        }
    }

    public enum StreamSubscribeOption implements ParameterEnum {
        /**
         * 0x64 is 100, which is below the signed byte limit of 127, so the cast in the constructor
         * keeps it unchanged.
         */
        MeetingStreamSubscribe_Enable(0x64);

        private final byte value;

        private StreamSubscribeOption(int i) {
            this.value = (byte) i;
        }

        @Override
        public byte getValue() {
            return this.value;
        }
    }

    private MeetingCommandType(int i) {
        // The highest code is 0x14 (20), so the byte cast loses nothing.
        this.meetingComandType = (byte) i;
    }

    @Override
    public byte getValue() {
        return this.meetingComandType;
    }

    /**
     * Outer-enum codes only. Nested parameter keys are not resolved here.
     */
    public static MeetingCommandType fromValue(byte b) {
        return lookup.get(b);
    }
}
