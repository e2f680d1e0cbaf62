/*
 * Runs the FDM calls of the page's bridge against the FiscalModuleDevice stub on pos-dev3. A mode
 * string makes the stub answer normally, with an error code, a NAK, silence, a bad BCC, or a reply
 * split into pieces. Each call runs off the main thread, and the test waits for the matching
 * setDone… page function, whose JSON carries resultCode and resultSubCode. The loop tests run all
 * nine commands from fdmCalls, so each failure mode is checked for every command. The BCC test
 * calls WebClassForSmaller's static helpers directly.
 */
package com.app.isoftliNonFDM;

import static com.app.isoftliNonFDM.TestLan.offMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubs.launcher.HostWebView;

/** The fiscal module calls of the page's bridge against the FDM stand-in in pos-dev3 (10.77.0.5, TCP 4001). */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = HostWebView.class)
public class FiscalModuleTest {
    /**
     * FDM commands address the module by its scanned MAC, in the same TCP# form the printer calls
     * use.
     */
    private static final String FDM = "TCP#02-77-00-00-00-05";
    // identifier H, sequence 01, retry 0, event label NS, then the ticket data (at least 40 characters)
    private static final String TICKET = "H010NS20240101 T1 Coffee 2x1.50 total 3.00 VAT A 21%";
    /**
     * The LAN is stopped after each test, so the next test starts its own FDM in the mode it
     * needs.
     */
    private final TestLan lan = new TestLan();

    @After
    public void stopDevices() throws Exception {
        lan.stop();
    }

    private void openWithFdm(String... state) throws Exception {
        // Each state string sets a stub mode, such as "nak" or "error=205"; with none, the stub
        // gives normal replies.
        lan.start("pos-dev3", "stubs.devices.FiscalModuleDevice", state);
        lan.open("");
    }

    /** Every FDM call of the page, by the page function that gets its answer. */
    private Map<String, Runnable> fdmCalls() {
        // A LinkedHashMap keeps insertion order, so the loops always send the commands in this
        // order.
        Map<String, Runnable> calls = new LinkedHashMap<>();
        calls.put("setDoneHashandSine", () -> lan.page.HashandSine(TICKET, FDM));
        calls.put("setDoneHashandSineMT", () -> lan.page.HashandSineMT(TICKET, FDM));
        calls.put("setDoneHashandSinePO", () -> lan.page.HashandSinePO(TICKET, FDM));
        calls.put("setDoneHashandSinePR", () -> lan.page.HashandSinePR(TICKET, FDM));
        calls.put("setDoneHashandSineCLOSE", () -> lan.page.HashandSineCLOSE(TICKET, FDM));
        calls.put("setDoneHashandSineSETTLE", () -> lan.page.HashandSineSETTLE(TICKET, FDM));
        // P020, S030 and I040 follow the identifier, sequence and retry layout described for
        // TICKET; the PIN digits follow P020.
        calls.put("setDoneSendPin", () -> lan.page.SendPin("P020" + "12345", FDM));
        calls.put("setDonegetStatus", () -> lan.page.getStatus("S030", FDM));
        calls.put("setDonegetIdentification", () -> lan.page.getIdentification("I040", FDM));
        return calls;
    }

    /** This JVM's connections to the FDM (10.77.0.5:4001) still established, from /proc/net. */
    private static long openFdmConnections() throws Exception {
        long open = 0;
        for (String table : new String[]{"/proc/net/tcp", "/proc/net/tcp6"}) {
            // The FDM's address and port are matched as text, and both tables are read because the
            // socket may be listed in either.
            open += Files.readAllLines(Paths.get(table)).stream().filter(l -> l.contains("05004D0A:0FA1 01 ")).count();
        }
        return open;
    }

    /** The page's setDoneHashandSine{kind} call, JSON escapes dropped. */
    private String signed(String kind) {
        return lan.awaitCall("setDoneHashandSine" + kind + "(").replace("\\", "");
    }

    @Test
    public void hashAndSignPinStatusAndIdentificationAnswerThePage() throws Exception {
        openWithFdm();
        offMain(() -> lan.page.HashandSine(TICKET, FDM));
        // Each signing call moves the module's ticket counter on, so the six kinds in this order
        // give 1/1 through 6/6; another order or an extra call would shift every later counter.
        String signed = signed("");
        assertTrue(signed, signed.contains("\"FDMUniqueProductionNumber\":\"SBX00000001\",\"InnerVSCTicketCounter\":\"1/1\""));
        // The signature is checked by its shape only: 40 upper-case hex digits, followed by the
        // event label from TICKET.
        assertTrue(signed, signed.matches(".*\"TicketSignature\":\"[0-9A-F]{40}\",\"EventLabel\":\"NS\".*"));
        assertTrue(signed, signed.endsWith("\"resultCode\":\"0\",\"resultSubCode\":\"\"}')"));
        offMain(() -> lan.page.HashandSineMT(TICKET, FDM));
        assertTrue(signed("MT").contains("\"InnerVSCTicketCounter\":\"2/2\""));
        offMain(() -> lan.page.HashandSinePO(TICKET, FDM));
        assertTrue(signed("PO").contains("\"InnerVSCTicketCounter\":\"3/3\""));
        offMain(() -> lan.page.HashandSinePR(TICKET, FDM));
        assertTrue(signed("PR").contains("\"InnerVSCTicketCounter\":\"4/4\""));
        offMain(() -> lan.page.HashandSineCLOSE(TICKET, FDM));
        assertTrue(signed("CLOSE").contains("\"InnerVSCTicketCounter\":\"5/5\""));
        offMain(() -> lan.page.HashandSineSETTLE(TICKET, FDM));
        assertTrue(signed("SETTLE").contains("\"InnerVSCTicketCounter\":\"6/6\""));
        offMain(() -> lan.page.SendPin("P020" + "12345", FDM));
        // The PIN and status answers carry only the two result fields.
        assertEquals("setDoneSendPin('{\"resultCode\":\"0\",\"resultSubCode\":\"\"}')", lan.awaitCall("setDoneSendPin("));
        offMain(() -> lan.page.getStatus("S030", FDM));
        assertEquals("setDonegetStatus('{\"resultCode\":\"0\",\"resultSubCode\":\"\"}')", lan.awaitCall("setDonegetStatus("));
        offMain(() -> lan.page.getIdentification("I040", FDM));
        String identification = lan.awaitCall("setDonegetIdentification(");
        assertTrue(identification, identification.contains("\"FDMProductionNumber\":\"SBX00000001\""));
        assertTrue(identification, identification.contains("\"VSCIdentification\":\"VSC00000000001\""));
    }

    @Test
    public void theBccIsTheTwosComplementOfThePayloadSumAndRepliesMustCarryIt() {
        // 'A' and 'B' are 0x41 and 0x42, which sum to 0x83; the two's complement modulo 256 is
        // 0x100 - 0x83 = 0x7D.
        assertEquals((byte) 0x7D, WebClassForSmaller.calculateBcc("AB".getBytes()));
        byte[] reply = {0x06, 0x02, 'A', 'B', 0x03, 0x7D}; // ACK, STX, payload, ETX, BCC
        // The reply is accepted only when its BCC matches the value passed; 0x7C, one lower, is
        // rejected.
        assertTrue(WebClassForSmaller.verifyBcc(reply, (byte) 0x7D, ""));
        assertFalse(WebClassForSmaller.verifyBcc(reply, (byte) 0x7C, ""));
    }

    @Test
    public void anFdmErrorCodeIsMappedForThePage() throws Exception {
        // The stub answers with FDM error 205, which reaches the page as resultCode 2 with the
        // code carried in resultSubCode.
        openWithFdm("error=205");
        offMain(() -> lan.page.HashandSine(TICKET, FDM));
        assertTrue(lan.awaitCall("setDoneHashandSine(").endsWith("\"resultCode\":\"2\",\"resultSubCode\":\"#FdmError205\"}')"));
    }

    @Test
    public void aNakIsReportedAsRefused() throws Exception {
        openWithFdm("nak");
        offMain(() -> lan.page.HashandSine(TICKET, FDM));
        // A NAK is mapped to resultCode -2 with #FdmError5, with no ticket fields.
        assertEquals("setDoneHashandSine('{\"resultCode\":\"-2\",\"resultSubCode\":\"#FdmError5\"}')", lan.awaitCall("setDoneHashandSine("));
    }

    @Test
    public void aSilentFdmTimesOutAndEachCallClosesItsConnection() throws Exception {
        openWithFdm("silent");
        for (Map.Entry<String, Runnable> call : fdmCalls().entrySet()) {
            offMain(call.getValue());
            // A count of zero after each call shows that the timed-out call closed its socket
            // instead of leaving it open for the next command.
            assertEquals(0, openFdmConnections());
            // A timeout is reported the same way for all nine commands: resultCode -1 with
            // #FdmError4.
            assertEquals(call.getKey() + "('{\"resultCode\":\"-1\",\"resultSubCode\":\"#FdmError4\"}')", lan.awaitCall(call.getKey() + "("));
        }
    }

    @Test
    public void aReplyWithABadBccIsReportedAsNoAnswer() throws Exception {
        openWithFdm("badbcc");
        for (Map.Entry<String, Runnable> call : fdmCalls().entrySet()) {
            offMain(call.getValue());
            // A reply that fails its BCC check is reported exactly like silence, with -1 and
            // #FdmError4.
            assertEquals(call.getKey() + "('{\"resultCode\":\"-1\",\"resultSubCode\":\"#FdmError4\"}')", lan.awaitCall(call.getKey() + "("));
        }
    }

    @Test
    public void aReplyThatComesInPiecesAfterTheAckIsReadWhole() throws Exception {
        openWithFdm("split");
        for (Map.Entry<String, Runnable> call : fdmCalls().entrySet()) {
            offMain(call.getValue());
            String answer = lan.awaitCall(call.getKey() + "(");
            // A reply read only in part would fail its BCC check and end with -1, as in the tests
            // above, so resultCode 0 shows the pieces were joined.
            assertTrue(answer, answer.contains("\"resultCode\":\"0\""));
        }
    }
}
