package com.syderix;

import java.util.List;

/**
 * Emits empty command packets. Stateless; all methods are static.
 */
class PaddingWriter {

    /** Adds a single empty packet. */
    static void addSpacer(List<byte[]> commands) {
        commands.add(new byte[]{});
    }

    /** Adds a single empty packet. */
    static void addSeparator(List<byte[]> commands) {
        commands.add(new byte[]{});
    }

    /** Adds three empty packets. */
    static void addTripleSpacer(List<byte[]> commands) {
        commands.add(new byte[]{});
        commands.add(new byte[]{});
        commands.add(new byte[]{});
    }

    /** Adds a single empty packet. */
    static void addEmptyEntry(List<byte[]> commands) {
        commands.add(new byte[]{});
    }
}
