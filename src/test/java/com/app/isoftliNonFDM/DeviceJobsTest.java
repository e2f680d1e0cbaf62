/*
 * Drives the web screen's bridge from a background thread, as the page would, against stub devices
 * started on the test LAN. It checks the JavaScript calls the screen sends back to the page and
 * what the devices received. Each test starts the devices or shop it needs, opens the screen
 * through TestLan, and waits with awaitCall for the page function that reports the result. The
 * @After stops every device so that tests share no sockets or folders. Printer jobs are checked
 * through the job-N.bin files a printer stub writes into its folder, numbered in the order the
 * jobs arrive.
 */
package com.app.isoftliNonFDM;

import static com.app.isoftliNonFDM.TestLan.offMain;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Parcel;
import android.util.Base64;
import android.view.View;
import android.widget.ListView;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBluetoothDevice;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.UUID;

import stubs.launcher.HostWebView;

/** The web screen's scan, printing, Bluetooth, relay and scale jobs, through the page's bridge, on the test LAN. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = HostWebView.class)
public class DeviceJobsTest {
    /**
     * Shop URL used by the tests that call startShop; the other tests open the screen with an
     * empty URL.
     */
    private static final String SHOP = "http://10.77.0.4:8080";
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    /**
     * JUnit builds a new instance for each test, so every test gets its own LAN, stopped by
     * stopDevices.
     */
    private final TestLan lan = new TestLan();

    @After
    public void stopDevices() throws Exception {
        lan.stop();
    }

    /**
     * Tickets reach the bridge as Base64 text; NO_WRAP keeps a long ticket on one line, and the
     * printer stub writes back the decoded bytes, so "raw one" is checked as those seven bytes.
     */
    private static String base64(String text) {
        return Base64.encodeToString(text.getBytes(), Base64.NO_WRAP);
    }

    @Test
    public void scansFromThePageListTheDevicesAndTheIpOfAMac() throws Exception {
        lan.open("");
        offMain(lan.page::initprinterlisting);
        // The list calls below read what the scan found, so the test waits for the scan to report
        // it is done first.
        lan.awaitCall("DoneInitPrinterString()");
        offMain(lan.page::ReadPrinterList);
        // Scanned devices are listed as <option> entries: a TCP# prefix, then the MAC written with
        // dashes.
        assertTrue(lan.awaitCall("ShowPrinterList(").contains("<option>TCP#02-77-00-00-00-03</option>"));
        offMain(() -> lan.page.ReadMoxaDeviceListWithMatchingString("02-77-00-00-00-05"));
        // With a matching string, only devices whose MAC contains it are listed, which here is
        // exactly one option.
        assertEquals("ShowMoxaDeviceList('<option>TCP#02-77-00-00-00-05</option>')", lan.awaitCall("ShowMoxaDeviceList("));
        offMain(() -> lan.page.GetPrinterIPWithMacAddress("TCP#02-77-00-00-00-06"));
        // A TCP#-prefixed MAC is resolved to the IP the scan found for that device.
        assertEquals("setPrinterIpAddress('10.77.0.6')", lan.awaitCall("setPrinterIpAddress("));
    }

    @Test
    public void loginCaptionsScanWhenThePageAsksForIt() throws Exception {
        lan.startShop(folder.getRoot().getPath());
        lan.open(SHOP);
        // After the page reports status "0", loading the shop page again starts a scan, which the
        // DoneInitPrinterString() wait below shows.
        offMain(() -> lan.page.isNewPrinterLogic_status("0"));
        lan.screen.webView.loadUrl(SHOP);
        lan.awaitCall("DoneInitPrinterString()");
        offMain(() -> lan.page.ReadPrinterListWithMatchingString("02-77-00-00-00-0"));
        assertTrue(lan.awaitCall("ShowPrinterList(").contains("<option>TCP#02-77-00-00-00-04</option>"));
    }

    @Test
    public void restoreKeepsReachablePrintersAndItsRetryRescansForTheOthers() throws Exception {
        lan.startShop(folder.getRoot().getPath());
        lan.open(SHOP);
        TestLan.waitUntil(() -> lan.screen.flagW);
        offMain(() -> lan.page.isNewPrinterLogic_status("1"));
        lan.page.initPrinterListWithSavedIP("Kitchen###TCP#02-77-00-00-00-03###10.77.0.3;Bar###TCP#02-77-00-00-00-04###10.77.0.14",
                "Not found:", "Found:", "Search", "No thanks");
        // The restore reports in a dialog built from the captions passed above, found names before
        // missing ones.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        String message = shadowOf(dialog).getMessage().toString();
        assertEquals("\n Found:\n Kitchen\n\n Not found:\n Bar\n", message);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("setPrinterIpAddress('TCP#02-77-00-00-00-04###10.77.0.4;')", lan.awaitCall("setPrinterIpAddress("));
        // The retry also shows the ping list panel, which must hold at least one row.
        assertEquals(View.VISIBLE, lan.screen.pingListLayout.getVisibility());
        assertTrue(((ListView) lan.screen.findViewById(R.id.listtView_pining)).getCount() > 0);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void printsRawAndReceiptTicketsToOneOrSeveralPrinters() throws Exception {
        // Two printer stubs each write into their own folder, so a ticket sent to both can be
        // checked once per printer.
        lan.start("pos-dev1", "stubs.printer.NetworkPrinterDevice", folder.getRoot().getPath());
        File second = folder.newFolder();
        lan.start("pos-dev2", "stubs.printer.NetworkPrinterDevice", second.getPath());
        lan.open("");
        // Jobs joined by the !!!####!!! separator are printed one by one, which gives job-1 and
        // job-2 but one DonePrinting() for the call.
        offMain(() -> lan.page.PrintTicket("TCP#02-77-00-00-00-03", base64("raw one") + "!!!####!!!" + base64("raw two")));
        lan.awaitCall("DonePrinting()");
        // A ticket containing the #<Start># marker is rendered and sent as raster data rather than
        // as text, which ends up in job-3.
        offMain(() -> lan.page.PrintTicket("TCP#02-77-00-00-00-03", base64("Cafe\n#<Start>#\nTotal 5.00\n")));
        // The count makes awaitCall wait for the second DonePrinting() rather than matching the
        // first again.
        lan.awaitCall("DonePrinting()", 2);
        // The same separator between device names sends one ticket to each printer. Together with
        // the test page, that brings the DonePrinting() calls to the four awaited below.
        offMain(() -> lan.page.PrintTicket("TCP#02-77-00-00-00-03!!!####!!!TCP#02-77-00-00-00-04", base64("to both")));
        offMain(() -> lan.page.PrintTicketTest("TCP#02-77-00-00-00-03", base64("test page")));
        lan.awaitCall("DonePrinting()", 4);
        assertArrayEquals("raw one".getBytes(), Files.readAllBytes(new File(folder.getRoot(), "job-1.bin").toPath()));
        assertArrayEquals("raw two".getBytes(), Files.readAllBytes(new File(folder.getRoot(), "job-2.bin").toPath()));
        File receipt = new File(folder.getRoot(), "job-3.bin");
        // job-5 is the first printer's last job, so once its file exists every job before it has
        // been written.
        TestLan.waitUntil(() -> new File(folder.getRoot(), "job-5.bin").exists());
        byte[] raster = Files.readAllBytes(receipt.toPath()); // enter raster mode, then the rendered lines' rows
        // Only the five-byte prefix is fixed; the rows after it depend on how the lines render.
        assertArrayEquals(new byte[]{0x1B, '*', 'r', 'A', 'b'}, Arrays.copyOf(raster, 5));
        assertArrayEquals("to both".getBytes(), Files.readAllBytes(new File(folder.getRoot(), "job-4.bin").toPath()));
        assertArrayEquals("to both".getBytes(), Files.readAllBytes(new File(second, "job-1.bin").toPath()));
        assertArrayEquals("test page".getBytes(), Files.readAllBytes(new File(folder.getRoot(), "job-5.bin").toPath()));
    }

    @Test
    public void printErrorsGoBackToThePage() throws Exception {
        // With "offline" this printer stub takes no jobs, which the receipt case below depends on.
        lan.start("pos-dev1", "stubs.printer.NetworkPrinterDevice", folder.getRoot().getPath(), "offline");
        lan.open("");
        // A device the scan knows but where no printer listens, then a MAC the scan never found:
        // both must end in ErrorPrinting().
        offMain(() -> lan.page.PrintTicket("TCP#02-77-00-00-00-05", base64("no printer listens there")));
        lan.awaitCall("ErrorPrinting()");
        offMain(() -> lan.page.PrintTicket("TCP#02-77-00-00-00-0E", base64("no scan found this MAC")));
        lan.awaitCall("ErrorPrinting()", 2);
        offMain(() -> lan.page.PrintTicket("TCP#02-77-00-00-00-03", base64("Cafe\n#<Start>#\nTotal 5.00\n")));
        lan.awaitCall("ErrorPrinting()", 3); // the receipt printer is offline
        // No failed call may also report success to the page.
        assertTrue(lan.calls().stream().noneMatch(c -> c.startsWith("DonePrinting")));
    }

    @Test
    public void bluetoothIsSwitchedOnCollectsPairedPrintersAndPrintsOverThem() throws Exception {
        // A bonded device whose major class is imaging is what the screen collects as a Bluetooth
        // printer.
        BluetoothDevice printer = ShadowBluetoothDevice.newInstance("00:11:22:33:44:55");
        shadowOf(printer).setName("BT printer");
        // The BluetoothClass is read from a parcel holding only the class int, rewound to position
        // 0 before reading.
        Parcel imaging = Parcel.obtain();
        imaging.writeInt(BluetoothClass.Device.Major.IMAGING);
        imaging.setDataPosition(0);
        shadowOf(printer).setBluetoothClass(BluetoothClass.CREATOR.createFromParcel(imaging));
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setBondedDevices(Collections.singleton(printer));
        lan.open("");
        // The adapter starts off, so opening the screen asks for Bluetooth to be enabled.
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, shadowOf(lan.screen).getNextStartedActivity().getAction());
        shadowOf(adapter).setEnabled(true);
        // These are the broadcasts that follow Bluetooth coming on and discovery ending; the
        // paired printer appears in bluetoothDeviceItems only after them.
        lan.screen.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_ON));
        lan.screen.sendBroadcast(new Intent(BluetoothAdapter.ACTION_DISCOVERY_FINISHED));
        TestLan.waitUntil(() -> lan.screen.bluetoothDeviceItems.size() == 1);
        // Bluetooth printers are addressed with a BT# prefix and the MAC written with dashes.
        offMain(() -> lan.page.PrintTicket("BT#00-11-22-33-44-55", base64("bt ticket")));
        lan.awaitCall("DonePrinting()");
        // The shadow device keeps what was written to its RFCOMM socket, and that data is read
        // back here.
        InputStream printed = shadowOf(printer.createRfcommSocketToServiceRecord(UUID.randomUUID())).getOutputStreamSink();
        assertArrayEquals("bt ticket".getBytes(), printed.readNBytes(9));
    }

    @Test
    public void switchesRelayOutputsAndReadsTheScale() throws Exception {
        // The scale stub is given the weight it reports; the page receives it as 1.250 kg followed
        // by CRLF.
        lan.start("pos-dev4", "stubs.devices.ScaleDevice", "1.25");
        lan.start("pos-dev2", "stubs.devices.RelayBoardDevice");
        lan.open("");
        // Switches relay 3 on the board at ...04. The page gets '1' back, and the board's output
        // records the change line by line.
        offMain(() -> lan.page.startdevice("TCP#02-77-00-00-00-04", "3"));
        assertEquals("getStartDeviceReturn('1')", lan.awaitCall("getStartDeviceReturn("));
        assertEquals("relay 3 on", lan.lastOutput.readLine());
        offMain(() -> lan.page.stopdevice("TCP#02-77-00-00-00-04", "3"));
        assertEquals("getStopDeviceReturn('1')", lan.awaitCall("getStopDeviceReturn("));
        assertEquals("relay 3 off", lan.lastOutput.readLine());
        offMain(() -> lan.page.getweight("TCP#02-77-00-00-00-06"));
        // Only the start of the reply is compared, because what follows the weight line is not
        // fixed by this test.
        assertTrue(lan.awaitCall("getWeightReturn(").startsWith("getWeightReturn('1.250 kg\r\n"));
    }
}
