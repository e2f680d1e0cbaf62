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

    /** Adds the command that quits raster mode. */
    static void quitRasterMode(List<byte[]> commands) {
        // ESC * r B: quit raster mode (runs the EOT mode, e.g. the cut, when data remains)
        commands.add(new byte[]{0x1B, 0x2A, 0x72, 0x42});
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
