// Stand-in for the network relay board ("LED device"; a device, not rebuilt); see the class comment below.
package stubs.devices;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Stand-in for the relay board that the web screen's startdevice/stopdevice switch on TCP 17494.
 * A command is three bytes: 0x20 (on) or 0x21 (off), the output number (1..outputs) and a third
 * byte (the app always sends 0: switch and stay). The board keeps each output's state, prints
 * "relay N on|off" and answers one byte: 0 done, 1 refused (unknown command or output). The app's
 * ACK (0x06) after the answer is skipped.
 *
 * Run in a device namespace of the test LAN (8 outputs unless told):
 *   ip netns exec pos-dev2 java -cp target/classes stubs.devices.RelayBoardDevice [OUTPUTS]
 */
public class RelayBoardDevice implements TcpDevice {
    private static final int PORT = 17494;
    private static final int ON = 0x20, OFF = 0x21, ACK = 0x06;

    private final boolean[] outputs;

    RelayBoardDevice(int outputs) {
        this.outputs = new boolean[outputs];
    }

    public static void main(String[] args) throws Exception {
        RelayBoardDevice device = new RelayBoardDevice(args.length > 0 ? Integer.parseInt(args[0]) : 8);
        TcpDevice.listen(PORT, device);
    }

    public void serve(InputStream in, OutputStream out) throws IOException {
        int command;
        while ((command = in.read()) >= 0) {
            if (command == ACK) continue;
            int output = in.read();
            if (output < 0 || in.read() < 0) return;
            boolean done = (command == ON || command == OFF) && output >= 1 && output <= outputs.length;
            if (done) {
                outputs[output - 1] = command == ON;
                System.out.println("relay " + output + (command == ON ? " on" : " off"));
                System.out.flush();
            }
            out.write(done ? 0 : 1);
            out.flush();
        }
    }
}
