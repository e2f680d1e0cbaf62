/*
 * Runs PrinterClient against a device process that each test starts inside the pos-dev1 network
 * namespace, which writes every job it receives into the test's temporary folder. Each test calls
 * startDevice, optionally with state words, and then getPort. On the print path the calls come in
 * a fixed order: waitForPrintEnd, write, setEndTimeout, finishPrint and releasePort. stopDevice
 * ends the process after every test, and the tests pin the failure messages offline, timeout and
 * "Device is busy.".
 */
package com.network.printer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.syderix.PrinterApi;
import com.syderix.PrinterFactory;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Prints through the port class to the printer stand-in in pos-dev1 (10.77.0.3). */
public class PrinterClientTest {
    private static final String PORT = "TCP:10.77.0.3";

    /**
     * A fresh folder for each test is passed to the device as its first argument, so job-1.bin
     * always names this test's first job.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    /**
     * Stays null in the test that starts no device, which is why stopDevice checks it.
     */
    private Process device;

    private void startDevice(String... state) throws Exception {
        // Loads the device class from target/classes with the running JVM's own java binary.
        List<String> command = new ArrayList<>(Arrays.asList("ip", "netns", "exec", "pos-dev1",
                System.getProperty("java.home") + "/bin/java", "-cp", new File("target/classes").getAbsolutePath(),
                "stubs.printer.NetworkPrinterDevice", folder.getRoot().getPath()));
        // State words follow the folder path, so startDevice("offline") ends the command with the
        // folder path and then offline.
        command.addAll(Arrays.asList(state));
        device = new ProcessBuilder(command).redirectError(ProcessBuilder.Redirect.INHERIT).start();
        // Blocks until the device prints its first line, so the client never connects to a device
        // that is not yet listening; a device that exits first gives null and fails here.
        assertEquals("ready", new BufferedReader(new InputStreamReader(device.getInputStream())).readLine());
    }

    @After
    public void stopDevice() throws Exception {
        if (device != null) {
            device.destroy();
            // Waiting for the exit stops the next test's device from starting while this one still
            // runs.
            device.waitFor();
        }
    }

    @Test
    public void printsAJobThroughThePort() throws Exception {
        startDevice();
        PrinterApi builder = PrinterFactory.createPrinter(PrinterFactory.PrinterType.StarGraphic);
        builder.reset();
        builder.cut(PrinterApi.CutMode.PartialCutWithFeed);
        builder.flush();
        builder.drivePeripheral(PrinterApi.PrinterModel.No1);
        byte[] job = builder.getBuffer();

        PrinterClient port = PrinterClient.getPort(PORT, "", 1000);
        assertFalse(port.waitForPrintEnd().offline);
        port.write(job, 0, job.length);
        // The paper-out test never sets this and expects finishPrint to give up only after at
        // least 10000 ms.
        port.setEndTimeout(30000);
        assertFalse(port.finishPrint().offline);
        PrinterClient.releasePort(port);

        File printed = new File(folder.getRoot(), "job-1.bin");
        // The file appears asynchronously, so this polls 50 times at 100 ms, 5 s in all; if the
        // file is still absent, readAllBytes throws and the test fails.
        for (int i = 0; i < 50 && !printed.exists(); i++) Thread.sleep(100);
        byte[] got = Files.readAllBytes(printed.toPath());
        // Only the job's length is compared, so the device may store extra bytes after it; a
        // shorter file is zero-padded by copyOf and fails the comparison.
        assertArrayEquals(job, Arrays.copyOf(got, job.length));
    }

    @Test
    public void offlinePrinterIsReportedAndRefusesTheJob() throws Exception {
        startDevice("offline");
        PrinterClient port = PrinterClient.getPort(PORT, "", 1000);
        assertTrue(port.getStatus().offline);
        try {
            port.waitForPrintEnd();
            // fail throws AssertionError, which the PrinterException catch below does not swallow.
            fail();
        } catch (PrinterException e) {
            assertTrue(e.getMessage(), e.getMessage().contains("offline"));
        }
        PrinterClient.releasePort(port);
    }

    @Test
    public void paperOutIsReportedAndTheJobNeverEnds() throws Exception {
        startDevice("paper-out");
        PrinterClient port = PrinterClient.getPort(PORT, "", 1000);
        PrinterStatus status = port.waitForPrintEnd();
        assertTrue(status.receiptPaperEmpty);
        assertFalse(status.offline);
        // These are the same four bytes that the StarGraphic reset writes.
        port.write(new byte[]{0x1B, 0x2A, 0x72, 0x41}, 0, 4);
        long started = System.currentTimeMillis();
        try {
            port.finishPrint();
            fail();
        } catch (PrinterException e) {
            assertTrue(e.getMessage(), e.getMessage().contains("timeout"));
        }
        // started is taken just before finishPrint, so this measures only finishPrint's wait.
        assertTrue(System.currentTimeMillis() - started >= 10000);
        PrinterClient.releasePort(port);
    }

    @Test
    public void noPrinterAtTheAddressIsBusy() {
        try {
            // No device listens at this address, and this test starts none.
            PrinterClient.getPort("TCP:10.77.0.4", "", 1000);
            fail();
        } catch (PrinterException e) {
            assertEquals("Device is busy.", e.getMessage());
        }
    }
}
