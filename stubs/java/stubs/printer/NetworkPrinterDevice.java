// Stand-in for the network printer (a device, not rebuilt); see the class comment below.
package stubs.printer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.util.Arrays;

import stubs.devices.TcpDevice;

/**
 * Stand-in for the network printer that com.network.printer.NetworkPrinter talks to (a device,
 * not rebuilt): UDP 9100 answers the port claim and status requests, TCP 9100 takes the job data
 * and the print-end handshake. Each job is written to job-N.bin in the given folder. Its state is
 * set at start: any of "offline", "cover-open", "paper-out"; while cover or paper keep it from
 * printing, a job is never reported printed.
 *
 * Run in a device namespace of the test LAN (the client binds UDP 9100 itself):
 *   ip netns exec pos-dev1 java -cp target/classes stubs.printer.NetworkPrinterDevice DIR [STATE...]
 */
public class NetworkPrinterDevice {
    private static final int PORT = 9100;
    private static final byte[] ETX = {0x1B, 0x1D, 0x03};
    private static final byte[] END_OF_JOB = {0x1B, 0x23, 0x2C, 0x31, 0x0A, 0x00};

    private final File dir;
    private final boolean offline;
    private final boolean coverOpen;
    private final boolean paperOut;
    private int jobs;

    NetworkPrinterDevice(File dir, boolean offline, boolean coverOpen, boolean paperOut) {
        this.dir = dir;
        this.offline = offline;
        this.coverOpen = coverOpen;
        this.paperOut = paperOut;
    }

    public static void main(String[] args) throws Exception {
        java.util.List<String> state = Arrays.asList(args).subList(1, args.length);
        NetworkPrinterDevice device = new NetworkPrinterDevice(new File(args[0]),
                state.contains("offline"), state.contains("cover-open"), state.contains("paper-out"));
        DatagramSocket udp = new DatagramSocket(PORT);
        Thread udpThread = new Thread(() -> device.serveUdp(udp));
        udpThread.setDaemon(true);
        udpThread.start();
        TcpDevice.listen(PORT, device::serveJob);
    }

    /** Status bytes: header, version, then offline/cover (byte 2) and paper (byte 5) bits. */
    private byte[] statusBytes() {
        byte s2 = (byte) ((offline ? 0x08 : 0) | (coverOpen ? 0x20 : 0));
        byte s5 = (byte) (paperOut ? 0x08 : 0);
        return new byte[]{0x23, (byte) 0x86, s2, 0, 0, s5, 0, 0, 0};
    }

    private void serveUdp(DatagramSocket udp) {
        byte[] buf = new byte[512];
        while (true) {
            try {
                DatagramPacket in = new DatagramPacket(buf, buf.length);
                udp.receive(in);
                if (in.getLength() < 13) continue;
                byte[] reply = new byte[23];
                System.arraycopy(new byte[]{0x00, 0x00, 0x31, 0x00, 0x23, (byte) 0x8C, 0x00, 0x05}, 0, reply, 0, 8);
                if (buf[8] == 0x31) {
                    // Port claim: the reply names the claimant's own address.
                    System.arraycopy(in.getAddress().getAddress(), 0, reply, 8, 4);
                } else if (buf[8] == 0x30) {
                    System.arraycopy(statusBytes(), 0, reply, 14, 9);
                } else {
                    continue;
                }
                udp.send(new DatagramPacket(reply, reply.length, in.getSocketAddress()));
            } catch (IOException e) {
                System.err.println("udp: " + e);
            }
        }
    }

    /** Reads one connection: job bytes go to the job, handshake frames are answered. */
    void serveJob(InputStream in, OutputStream out) throws IOException {
        ByteArrayOutputStream job = new ByteArrayOutputStream();
        byte[] pending = new byte[0];
        boolean ended = false;
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) > 0) {
            byte[] data = Arrays.copyOf(pending, pending.length + n);
            System.arraycopy(buf, 0, data, pending.length, n);
            int i = 0;
            while (data.length - i >= 6) {
                if (startsWith(data, i, ETX) && data[i + 4] == 0 && data[i + 5] == 0) {
                    int command = data[i + 3];
                    if (command == 0x00) {
                        // Print-end counter: 01 while waiting (before the end of the job, or when
                        // the job cannot be printed), 00 once the job is printed.
                        byte flag = (byte) (!ended || coverOpen || paperOut ? 1 : 0);
                        out.write(new byte[]{0x1B, 0x1D, 0x03, 0x00, 0x00, 0x00, flag, 0x00});
                        out.flush();
                    } else if (command == 0x03 && ended) {
                        saveJob(job);
                        ended = false;
                    }
                    i += 6;
                } else if (startsWith(data, i, END_OF_JOB)) {
                    ended = true;
                    out.write(new byte[]{0x1B, 0x23, 0x2C, 0x31, (byte) 0xC0, 0x0A, 0x00});
                    out.flush();
                    i += 6;
                } else {
                    job.write(data[i++]);
                }
            }
            pending = Arrays.copyOfRange(data, i, data.length);
        }
        job.write(pending, 0, pending.length);
        saveJob(job);
    }

    private void saveJob(ByteArrayOutputStream job) throws IOException {
        if (job.size() == 0) return;
        try (FileOutputStream file = new FileOutputStream(new File(dir, "job-" + (++jobs) + ".bin"))) {
            job.writeTo(file);
        }
        job.reset();
    }

    private static boolean startsWith(byte[] data, int at, byte[] prefix) {
        for (int k = 0; k < prefix.length; k++) {
            if (data[at + k] != prefix[k]) return false;
        }
        return true;
    }
}
