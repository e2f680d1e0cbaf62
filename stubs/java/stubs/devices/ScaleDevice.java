// Stand-in for the network scale (a device, not rebuilt); see the class comment below.
package stubs.devices;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the scale that the web screen's getweight reads on TCP 4001: each "$" is answered
 * with the weight on the scale in kilograms, three decimals, then " kg" CR LF (e.g. "1.250 kg\r\n").
 * The app hands that text to the page as it is. Other bytes (the app's ACK 0x06) are skipped.
 * The weight is set at start, in kilograms.
 *
 * Run in a device namespace of the test LAN (the FDM uses TCP 4001 too):
 *   ip netns exec pos-dev4 java -cp target/classes stubs.devices.ScaleDevice KG
 */
public class ScaleDevice implements TcpDevice {
    private static final int PORT = 4001;

    private final BigDecimal weight;

    ScaleDevice(BigDecimal weight) {
        this.weight = weight;
    }

    public static void main(String[] args) throws Exception {
        ScaleDevice device = new ScaleDevice(new BigDecimal(args[0]));
        TcpDevice.listen(PORT, device);
    }

    public void serve(InputStream in, OutputStream out) throws IOException {
        int b;
        while ((b = in.read()) >= 0) {
            if (b != '$') continue;
            out.write((weight.setScale(3, RoundingMode.HALF_UP).toPlainString() + " kg\r\n")
                    .getBytes(StandardCharsets.US_ASCII));
            out.flush();
        }
    }
}
