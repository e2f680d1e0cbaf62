package com.syderix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.LuminanceSource;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.BitArray;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.oned.CodaBarReader;
import com.google.zxing.oned.Code128Reader;
import com.google.zxing.oned.Code39Reader;
import com.google.zxing.oned.Code93Reader;
import com.google.zxing.oned.EAN13Reader;
import com.google.zxing.oned.EAN8Reader;
import com.google.zxing.oned.ITFReader;
import com.google.zxing.oned.OneDReader;
import com.google.zxing.oned.UPCAReader;
import com.google.zxing.oned.UPCEReader;
import com.google.zxing.qrcode.QRCodeReader;
import com.syderix.PrinterApi.BarcodeMode;
import com.syderix.PrinterApi.BarcodeType;
import com.syderix.PrinterFactory.PrinterType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Consumer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PrinterCommandsTest {

    private static String hex(PrinterType type, Consumer<PrinterApi> job) {
        PrinterApi printer = PrinterFactory.createPrinter(type);
        job.accept(printer);
        StringBuilder sb = new StringBuilder();
        for (byte b : printer.getBuffer()) sb.append(String.format("%02x", b));
        return sb.toString();
    }

    /** 8 x 2 dots: the left dot of row 0 and the right dot of row 1 black. */
    private static Bitmap image() {
        Bitmap bitmap = Bitmap.createBitmap(8, 2, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        bitmap.setPixel(0, 0, Color.BLACK);
        bitmap.setPixel(7, 1, Color.BLACK);
        return bitmap;
    }

    @Test
    public void eachDialectWritesEachCommandKind() {
        String starLineBits = "1b58080080000000000000000000000000000000000000000040" + "00001b4a0c";
        String star = "1b6234323150" + "3132" + "1e"; // ESC b type hri mode height, data, RS
        String starQr = "1b1d410a00" + "1b1d79533002" + "1b1d79533100" + "1b1d79533204"
                + "1b1d794431000200" + "4142" + "1b1d7950";
        // type, begin, image, image at x=8, Code39 "12", QR "AB" at x=10, cut, drawer 1, end
        String[][] table = {
            {"StarPRNT", "", "1b1d5301010002000080" + "01", "1b1d53010200020000008000" + "01", star, starQr, "0a1b6433", "1b07141407", ""},
            {"StarPRNTL", "", "1b1d5301010002000080" + "01", "1b1d53010200020000008000" + "01", star, starQr, "0a1b6433", "1b07141407", ""},
            {"StarLine", "", starLineBits, "1b581000" + "00".repeat(24) + starLineBits.substring(8), star, starQr, "0a1b6433", "1b07141407", ""},
            {"StarGraphic", "1b2a7241", "620100806201000" + "1", "6202000080620200" + "0001", null, null,
                    "1b2a7245313300" + "1b2a7246313300", "1b07141407", "1b2a7242"},
            {"EscPos", "", "1d76300001000200" + "8001", "1d76300002000200" + "00800001",
                    "1d48321d68501d77021d6b45023132",
                    "1b240a00" + "1d286b04003141320" + "0" + "1d286b030031453" + "0" + "1d286b0300314304"
                            + "1d286b0500315030" + "4142" + "1d286b0300315130",
                    "0a1d564200", "1b7030" + "6464", ""},
            {"EscPosMobile", "", "1d76300001000200" + "8001", "1d76300002000200" + "00800001",
                    "1d48011d68501d77021d6b45023132", "1b240a00" + "1b5a004c040200" + "4142", "0a0a0a0a", "", ""},
            {"StarDotImpact", "", "1b4b0800" + "8000000000000040" + "1b4a10",
                    "1b4b1000" + "00".repeat(8) + "8000000000000040" + "1b4a10", "", "1b1d410a00",
                    "0a1b6433", "1b07141407", ""},
        };
        for (String[] row : table) {
            PrinterType type = PrinterType.valueOf(row[0]);
            assertEquals(row[0], row[1], hex(type, PrinterApi::reset));
            assertEquals(row[0], row[2], hex(type, p -> p.printImage(image(), false)));
            if (row[3] != null) {
                assertEquals(row[0], row[3], hex(type, p -> p.printImageAtPosition(image(), false, 8)));
            }
            if (row[4] != null) {
                assertEquals(row[0], row[4], hex(type, p -> p.printBarcode("12".getBytes(), BarcodeType.Code39, BarcodeMode.Mode1, 80, true)));
            }
            if (row[5] != null) {
                assertEquals(row[0], row[5], hex(type, p -> p.printQrCode("AB".getBytes(), PrinterApi.QrModel.No2, PrinterApi.ErrorCorrection.L, 4, 10)));
            }
            assertEquals(row[0], row[6], hex(type, p -> p.cut(PrinterApi.CutMode.PartialCutWithFeed)));
            assertEquals(row[0], row[7], hex(type, p -> p.drivePeripheral(PrinterApi.PrinterModel.No1)));
            assertEquals(row[0], row[8], hex(type, PrinterApi::flush));
        }
    }

    /** The raster lines ('b' nL nH row) of a Star graphic stream. */
    private static List<byte[]> rasterRows(byte[] stream) {
        List<byte[]> rows = new ArrayList<>();
        for (int i = 0; i < stream.length; ) {
            assertEquals('b', stream[i]);
            int n = (stream[i + 1] & 0xFF) + (stream[i + 2] & 0xFF) * 256;
            byte[] row = new byte[n];
            System.arraycopy(stream, i + 3, row, 0, n);
            rows.add(row);
            i += 3 + n;
        }
        return rows;
    }

    private static List<byte[]> rasterBarcode(BarcodeType type, String data, BarcodeMode mode, boolean hri) {
        PrinterApi printer = PrinterFactory.createPrinter(PrinterType.StarGraphic);
        printer.printBarcode(data.getBytes(), type, mode, 5, hri);
        return rasterRows(printer.getBuffer());
    }

    @Test
    public void eachBarcodeTypeReadsBackInEveryMode() throws Exception {
        Object[][] table = {
            {BarcodeType.UPCE, "01200000345", new UPCEReader(), "01234505"},
            {BarcodeType.UPCA, "03600029145", new UPCAReader(), "036000291452"},
            {BarcodeType.JAN8, "9638507", new EAN8Reader(), "96385074"},
            {BarcodeType.JAN13, "400638133393", new EAN13Reader(), "4006381333931"},
            {BarcodeType.Code39, "CODE-39", new Code39Reader(), "CODE-39"},
            {BarcodeType.ITF, "1234567890", new ITFReader(), "1234567890"},
            {BarcodeType.Code128, "{BHello{C\u000c\"", new Code128Reader(), "Hello1234"},
            {BarcodeType.Code93, "CODE93 a", new Code93Reader(), "CODE93 a"},
            {BarcodeType.NW7, "A40156B", new CodaBarReader(), "40156"},
        };
        for (Object[] row : table) {
            for (BarcodeMode mode : BarcodeMode.values()) {
                for (boolean hri : new boolean[]{false, true}) {
                    List<byte[]> rows = rasterBarcode((BarcodeType) row[0], (String) row[1], mode, hri);
                    String what = row[0] + " " + mode + " " + hri;
                    assertEquals(what, hri ? 5 + 24 : 5, rows.size());
                    byte[] bars = rows.get(0);
                    if (hri) { // the text band: separate glyphs, neither blank nor all black
                        int glyphs = 0;
                        boolean last = false;
                        for (int x = 0; x < bars.length * 8; x++) {
                            boolean ink = false;
                            for (int y = 5; y < rows.size(); y++) ink |= (rows.get(y)[x / 8] & (0x80 >> (x % 8))) != 0;
                            if (ink && !last) glyphs++;
                            last = ink;
                        }
                        assertTrue(what, glyphs > 1);
                        // All 12 UPC-A digits fit under 2-dot bars: the check digit is drawn too.
                        if (row[0] == BarcodeType.UPCA && mode == BarcodeMode.Mode1) assertEquals(what, 12, glyphs);
                    }
                    BitArray bits = new BitArray(bars.length * 8 + 200);
                    for (int x = 0; x < bars.length * 8; x++) {
                        if ((bars[x / 8] & (0x80 >> (x % 8))) != 0) bits.set(100 + x);
                    }
                    assertEquals(what, row[3], ((OneDReader) row[2])
                            .decodeRow(0, bits, Collections.<DecodeHintType, Object>emptyMap()).getText());
                }
            }
        }
    }

    @Test
    public void badBarcodeInputPrintsNothing() {
        Object[][] table = {
            {BarcodeType.UPCE, "12345678901"},   // cannot be compressed
            {BarcodeType.UPCA, "0360002914"},    // too short
            {BarcodeType.JAN8, "96385A7"},
            {BarcodeType.JAN13, "40063813339X"},
            {BarcodeType.Code39, "code"},        // lower case
            {BarcodeType.ITF, "12A4"},
            {BarcodeType.Code128, "Hello"},      // no '{' and code set
            {BarcodeType.Code128, "{BHi{"},      // trailing escape
            {BarcodeType.Code93, "\u00e9"},
            {BarcodeType.NW7, "A12E"},
        };
        for (Object[] row : table) {
            assertEquals(row[0] + " " + row[1], 0,
                    rasterBarcode((BarcodeType) row[0], (String) row[1], BarcodeMode.Mode1, true).size());
        }
        // The ESC/POS writer refuses a Code128 text without its code set too.
        assertFalse(hex(PrinterType.EscPosMobile, p -> p.printBarcode("Hello".getBytes(), BarcodeType.Code128, BarcodeMode.Mode1, 80, false))
                .contains("1d6b"));
    }

    @Test
    public void starGraphicQrCodeReadsBackAtItsPosition() throws Exception {
        PrinterApi printer = PrinterFactory.createPrinter(PrinterType.StarGraphic);
        printer.printQrCode("https://example.com/r/42".getBytes(), PrinterApi.QrModel.No2, PrinterApi.ErrorCorrection.L, 4, 40);
        List<byte[]> rows = rasterRows(printer.getBuffer());
        int width = rows.get(0).length * 8 + 40;
        int[] pixels = new int[width * (rows.size() + 40)];
        java.util.Arrays.fill(pixels, 0xFFFFFFFF);
        int left = width;
        for (int y = 0; y < rows.size(); y++) {
            for (int x = 0; x < rows.get(y).length * 8; x++) {
                if ((rows.get(y)[x / 8] & (0x80 >> (x % 8))) != 0) {
                    pixels[(y + 20) * width + x] = 0xFF000000;
                    left = Math.min(left, x);
                }
            }
        }
        assertEquals(40, left);
        LuminanceSource source = new RGBLuminanceSource(width, rows.size() + 40, pixels);
        assertEquals("https://example.com/r/42",
                new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText());
    }
}
