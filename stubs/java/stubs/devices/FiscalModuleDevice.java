// Stand-in for the fiscal data module (FDM with its VAT signing card; a device, not rebuilt); see the class comment below.
package stubs.devices;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the fiscal data module that the web screen's FDM calls talk to on TCP 4001
 * (hashAndSign, hashAndSignMt, hashAndSignPo, hashAndSignPr, hashAndSignClose,
 * hashAndSignSettle, sendPin, requestStatus, requestIdentification). A request is the frame
 * STX payload ETX BCC (BCC: two's complement of the payload's byte sum). The answer is ACK and a
 * frame in the same framing, in one write (but see split), laid out as the app's parsers read it:
 * identifier, sequence number (2) and retry counter (1) copied from the request, error 1 (1),
 * error 2 (2), error 3 (3), production number (11), then by identifier
 *   S: nothing more;  P: VSC id (14);
 *   I: firmware (20), protocol version (1), VSC id (14), VSC version (3);
 *   H: VSC id (14), date yyyyMMdd, time HHmmss, event label (2, from request chars 4-5),
 *      ticket counter of that label (9), total ticket counter (9), signature (40: SHA-1 in hex of
 *      the VSC id, date, time, label, both counters and the request).
 * An error 1 of 2 signs nothing (counters kept, signature blank); 0 and 1 (warning) sign.
 * A frame with a wrong BCC or an unknown identifier gets NAK. State is set at start:
 *   error=NNN  answer with error 1 = N and error 2 = NN (e.g. error=205, error=101)
 *   nak        answer every frame with NAK (three, as the app reads up to three)
 *   silent     take frames and never answer (the app times out)
 *   split      send the ACK alone, then the frame in pieces of 40 bytes, 100 ms apart (as a serial
 *              line behind a LAN box can deliver it)
 *   badbcc     answer with a BCC one above the right one
 *
 * Run in a device namespace of the test LAN (the scale uses TCP 4001 too):
 *   ip netns exec pos-dev3 java -cp target/classes stubs.devices.FiscalModuleDevice [STATE]
 */
public class FiscalModuleDevice implements TcpDevice {
    private static final int PORT = 4001;
    private static final int STX = 0x02, ETX = 0x03, ACK = 0x06, NAK = 0x15;
    private static final String PRODUCTION_NUMBER = "SBX00000001";
    private static final String VSC_ID = "VSC00000000001";
    private static final String FIRMWARE = String.format("%-20s", "STAND-IN FDM 1.0");
    private static final String PROTOCOL_VERSION = "1";
    private static final String VSC_VERSION = "001";

    private final String errors;
    private final boolean nak;
    private final boolean silent;
    private final boolean split;
    private final boolean badBcc;
    private final Map<String, Integer> labelCounters = new HashMap<>();
    private int totalCounter;

    FiscalModuleDevice(String errors, boolean nak, boolean silent, boolean split, boolean badBcc) {
        this.errors = errors;
        this.nak = nak;
        this.silent = silent;
        this.split = split;
        this.badBcc = badBcc;
    }

    public static void main(String[] args) throws Exception {
        String state = args.length > 0 ? args[0] : "";
        FiscalModuleDevice device = new FiscalModuleDevice(
                state.startsWith("error=") ? state.substring(6) : "000",
                state.equals("nak"), state.equals("silent"), state.equals("split"), state.equals("badbcc"));
        TcpDevice.listen(PORT, device);
    }

    /** Reads frames until the app closes; the app's ACK and other bytes between frames are skipped. */
    public void serve(InputStream in, OutputStream out) throws IOException {
        int b;
        while ((b = in.read()) >= 0) {
            if (b != STX) continue;
            ByteArrayOutputStream payload = new ByteArrayOutputStream();
            while ((b = in.read()) >= 0 && b != ETX) payload.write(b);
            int bcc = in.read();
            if (bcc < 0) return;
            if (silent) continue;
            String answer = nak || (byte) bcc != bcc(payload.toByteArray()) ? null
                    : answer(payload.toString(StandardCharsets.US_ASCII));
            if (answer == null) {
                out.write(new byte[]{NAK, NAK, NAK});
            } else {
                byte[] body = answer.getBytes(StandardCharsets.US_ASCII);
                ByteArrayOutputStream reply = new ByteArrayOutputStream();
                reply.write(ACK);
                reply.write(STX);
                reply.write(body, 0, body.length);
                reply.write(ETX);
                reply.write(bcc(body) + (badBcc ? 1 : 0));
                if (split) {
                    writeInPieces(reply.toByteArray(), out);
                } else {
                    reply.writeTo(out);
                }
            }
            out.flush();
        }
    }

    /** The ACK alone, then the frame in pieces of 40 bytes, each after a 100 ms pause. */
    private static void writeInPieces(byte[] reply, OutputStream out) throws IOException {
        out.write(reply, 0, 1);
        for (int at = 1; at < reply.length; at += 40) {
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                throw new IOException(e);
            }
            out.write(reply, at, Math.min(40, reply.length - at));
        }
    }

    /** The answer's payload for a request, or null when the identifier is not known. */
    private String answer(String request) {
        if (request.length() < 4) return null;
        char id = request.charAt(0);
        String header = request.substring(0, 4) + errors + "000" + PRODUCTION_NUMBER;
        switch (id) {
            case 'S':
                return header;
            case 'P':
                return header + VSC_ID;
            case 'I':
                return header + FIRMWARE + PROTOCOL_VERSION + VSC_ID + VSC_VERSION;
            case 'H':
                return header + VSC_ID + sign(request);
            default:
                return null;
        }
    }

    /** Date, time, event label, counters and signature of a hash-and-sign request. */
    private String sign(String request) {
        Date now = new Date();
        String date = new SimpleDateFormat("yyyyMMdd").format(now);
        String time = new SimpleDateFormat("HHmmss").format(now);
        String label = String.format("%-2s", request.length() >= 6 ? request.substring(4, 6) : "");
        if (errors.charAt(0) == '2') {
            int labelCount = labelCounters.getOrDefault(label, 0);
            return date + time + label + String.format("%9d%9d%40s", labelCount, totalCounter, "");
        }
        int labelCount = labelCounters.merge(label, 1, Integer::sum);
        totalCounter++;
        String counters = String.format("%9d%9d", labelCount, totalCounter);
        return date + time + label + counters + sha1Hex(VSC_ID + date + time + label + counters + request);
    }

    private static String sha1Hex(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-1").digest(text.getBytes(StandardCharsets.US_ASCII))) {
                hex.append(String.format("%02X", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Two's complement of the byte sum, as the app's calculateBcc and verifyBcc work it out. */
    private static byte bcc(byte[] payload) {
        int sum = 0;
        for (byte b : payload) sum = (sum + b) & 0xFF;
        return (byte) (-sum & 0xFF);
    }
}
