/*
 * Maps command-category codes to enum constants. Each constant stores its code as a byte, getValue
 * returns that byte, and fromValue turns a byte back into a constant through one lookup table
 * shared by the class.
 */
package com.ixnevan.teamviewerlib.bcommands;

import com.ixnevan.teamviewerlib.bcommands.enums.ValueEnum;
import com.ixnevan.teamviewerlib.bcommands.enums.ValueEnumLookup;

public enum BCommandType implements ValueEnum {
    CC_Undefined(0x0),
    ControlCommand(0x1),
    SessionCommand(0x2),
    BuddyCommand(0x3),
    TVCommand(0x4),
    ServerCommand(0x5),
    MeetingCommand(0x6),
    RouterCommand(0x7),
    MeetingAuthenticationCommand(0x8),
    CongestionControlCommand(0x9),
    MasterResponse(0xA),
    RouterControlCommand(0xB),
    RemoteSupport(0xC),
    WakeUpCommand(0xD),
    ManagedDeviceCommand(0xE),
    SecureNetworkCommand(0xF),
    StructuredData(0x10),
    StructuredDataInternal(0x11),
    RemoteManagementCommand(0x12),
    ProviderCommand(0x13),
    AsyncMessageCommand(0x14),
    InstantSupportCommand(0x15),
    ProviderNotificationCommand(0x16);

    /**
     * Built once when the class loads, with CC_Undefined passed as the lookup's default argument.
     */
    private static final ValueEnumLookup<BCommandType> lookup = new ValueEnumLookup<>(BCommandType.class, CC_Undefined);
    private final byte value;

    BCommandType(int i) {
        // The narrowing cast keeps only the low 8 bits. The largest code here is 0x16 (22), so
        // every value fits without change.
        this.value = (byte) i;
    }

    @Override
    public final byte getValue() {
        return this.value;
    }

    /**
     * How bytes with no matching constant are handled is decided by ValueEnumLookup, not here.
     */
    public static BCommandType fromValue(byte b) {
        return lookup.get(b);
    }
}
