// Part of the device stand-ins (a device, not rebuilt): the TCP accept loop they and the printer share.
package stubs.devices;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;

/** A stand-in device that answers one TCP connection at a time. */
public interface TcpDevice {
    void serve(InputStream in, OutputStream out) throws IOException;

    /** Listens on the port, prints "ready", then serves each connection in turn until killed. */
    static void listen(int port, TcpDevice device) throws IOException {
        ServerSocket tcp = new ServerSocket(port);
        System.out.println("ready");
        System.out.flush();
        while (true) {
            try (Socket client = tcp.accept()) {
                device.serve(client.getInputStream(), client.getOutputStream());
            } catch (IOException e) {
                System.err.println("connection: " + e);
            }
        }
    }
}
