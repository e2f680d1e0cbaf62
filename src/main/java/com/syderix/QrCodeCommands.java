/*
 * Builds QR code commands in four forms and appends them to a byte-array list. Two native command
 * sets and a legacy form send the raw data with a length prefix. A bitmap form instead encodes the
 * QR locally with ZXing and queues it through BitmapPrinter. Each builder with a body returns
 * without adding anything when data is null, and clamps moduleSize to 2..8. The enum-to-byte maps
 * are rebuilt per call; an enum value with no entry makes get return null, which throws
 * NullPointerException when unboxed into a byte array.
 */
package com.syderix;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.WriterException;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.google.zxing.qrcode.encoder.ByteMatrix;
import com.google.zxing.qrcode.encoder.Encoder;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Builders for QR code commands.
 * Printer classes that don't implement QR codes map their corresponding methods to the
 * "no-op" method here.
 */
class QrCodeCommands {
    static void printQrCode(List<byte[]> byteList, byte[] data, PrinterApi.QrModel qrModel,
                            PrinterApi.ErrorCorrection correctionLevel, int moduleSize) {
        if (data == null) return;
        // Set model, error correction level and code size
        final Map<PrinterApi.QrModel, Byte> QR_MODEL_MAP = new HashMap<PrinterApi.QrModel, Byte>(){{
            put(PrinterApi.QrModel.No1, (byte) 1);
            put(PrinterApi.QrModel.No2, (byte) 2);
        }};

        final Map<PrinterApi.ErrorCorrection, Byte> QR_CORRECTION_MAP = new HashMap<PrinterApi.ErrorCorrection, Byte>(){{
            put(PrinterApi.ErrorCorrection.L, (byte) 0);
            put(PrinterApi.ErrorCorrection.M, (byte) 1);
            put(PrinterApi.ErrorCorrection.Q, (byte) 2);
            put(PrinterApi.ErrorCorrection.H, (byte) 3);
        }};

        // Clamp example: 1 becomes 2, 12 becomes 8, and values in range pass through.
        if (moduleSize < 2) moduleSize = 2;
        if (moduleSize > 8) moduleSize = 8;

        byte[] qrCodeHeader = new byte[]{
                0x1B, 0x1D, 0x79, 0x53, 0x30, QR_MODEL_MAP.get(qrModel),
                0x1B, 0x1D, 0x79, 0x53, 0x31, QR_CORRECTION_MAP.get(correctionLevel),
                0x1B, 0x1D, 0x79, 0x53, 0x32, (byte)moduleSize
        };
        // The header, the length command, the data and the closing command become four separate
        // list entries, in the order the printer receives them.
        byteList.add(qrCodeHeader);

        // The length is written low byte first, so 300 data bytes give 44 and then 1.
        int byteLength = data.length;
        // Store code data
        byte[] qrCodeData = new byte[]{
                0x1B, 0x1D, 0x79, 0x44, 0x31, 0x00, (byte) (byteLength % 256), (byte) (byteLength / 256)
        };
        byteList.add(qrCodeData);
        byteList.add(data);
        byteList.add(new byte[]{0x1B, 0x1D, 0x79, 0x50});
    }

    /** Like {@link #printQrCode}, but rendered as a bitmap; used by {@link StreamPrinter}. */
    static void printQrCodeBitmap(List<byte[]> byteList, byte[] data, PrinterApi.QrModel qrModel,
                                  PrinterApi.ErrorCorrection correctionLevel, int moduleSize, int position) {
        if (data == null) return;
        final Map<PrinterApi.ErrorCorrection, ErrorCorrectionLevel> QR_CORRECTION_MAP = new HashMap<PrinterApi.ErrorCorrection, ErrorCorrectionLevel>(){{
            put(PrinterApi.ErrorCorrection.L, ErrorCorrectionLevel.L);
            put(PrinterApi.ErrorCorrection.M, ErrorCorrectionLevel.M);
            put(PrinterApi.ErrorCorrection.Q, ErrorCorrectionLevel.Q);
            put(PrinterApi.ErrorCorrection.H, ErrorCorrectionLevel.H);
        }};
        if (moduleSize < 2) moduleSize = 2;
        if (moduleSize > 8) moduleSize = 8;

        // A ZXing or encoding failure is caught and ignored. Because the bitmap is queued last,
        // nothing is added to the list in that case.
        try {
            // The bytes are decoded as UTF-8 text, and ZXing encodes that text at the mapped
            // error-correction level.
            String input = new String(data, "UTF-8");
            ByteMatrix qrCode = Encoder.encode(input, QR_CORRECTION_MAP.get(correctionLevel)).getMatrix();
            Bitmap bmpQr = Bitmap.createBitmap(qrCode.getWidth(), qrCode.getHeight(), Bitmap.Config.ARGB_8888);
            for (int y = 0; y < qrCode.getHeight(); y++) {
                for (int x = 0; x < qrCode.getWidth(); x++) {
                    // ZXing marks dark modules with 1, and every other cell becomes white.
                    bmpQr.setPixel(x, y, qrCode.get(x, y) == 1 ? Color.BLACK : Color.WHITE);
                }
            }
            // Scaling with filtering off keeps module edges hard; for example, a 21 by 21 matrix
            // at moduleSize 4 becomes 84 by 84 pixels.
            bmpQr = Bitmap.createScaledBitmap(bmpQr, qrCode.getWidth() * moduleSize, qrCode.getHeight() * moduleSize, false);
            BitmapJob bitmapJob = new BitmapJob(bmpQr, false, -1, true, PrinterApi.Rotation.Normal);

            BitmapPrinter.queueBitmap(byteList, bitmapJob, position, true);
        } catch (WriterException | UnsupportedEncodingException ignored) {
            // no-op
        }
    }

    /**
     * Follows the same flow as printQrCode: header, length-prefixed data, then a closing command.
     * It uses a different command set with its own model and level bytes.
     */
    static void printQrCodeEscPos(List<byte[]> byteList, byte[] data, PrinterApi.QrModel qrModel,
                            PrinterApi.ErrorCorrection correctionLevel, int moduleSize) {
        if (data == null) return;
        // Set error correction level and code size
        final Map<PrinterApi.QrModel, Byte> QR_MODEL_MAP = new HashMap<PrinterApi.QrModel, Byte>(){{
            put(PrinterApi.QrModel.No1, (byte) 49);
            put(PrinterApi.QrModel.No2, (byte) 50);
        }};

        final Map<PrinterApi.ErrorCorrection, Byte> QR_CORRECTION_MAP = new HashMap<PrinterApi.ErrorCorrection, Byte>(){{
            put(PrinterApi.ErrorCorrection.L, (byte) 48);
            put(PrinterApi.ErrorCorrection.M, (byte) 49);
            put(PrinterApi.ErrorCorrection.Q, (byte) 50);
            put(PrinterApi.ErrorCorrection.H, (byte) 51);
        }};

        if (moduleSize < 2) moduleSize = 2;
        if (moduleSize > 8) moduleSize = 8;

        byte[] qrCodeHeader = new byte[]{
                0x1D, 0x28, 0x6B, 0x04, 0x00, 0x31, 0x41, QR_MODEL_MAP.get(qrModel), 0x00,
                0x1D, 0x28, 0x6B, 0x03, 0x00, 0x31, 0x45, QR_CORRECTION_MAP.get(correctionLevel),
                0x1D, 0x28, 0x6B, 0x03, 0x00, 0x31, 0x43, (byte)moduleSize
        };
        byteList.add(qrCodeHeader);

        // The length sent is byteLength + 3, low byte first, so 100 data bytes give 103 and 0, and
        // 300 give 47 and 1.
        int byteLength = data.length;
        // Store code data
        byte[] qrCodeData = new byte[]{
                0x1D, 0x28, 0x6B, (byte) ((byteLength + 3) % 256), (byte) ((byteLength + 3) / 256), 0x31, 0x50, 0x30
        };
        byteList.add(qrCodeData);
        byteList.add(data);
        byteList.add(new byte[]{0x1D, 0x28, 0x6B, 0x03, 0x00, 0x31, 0x51, 0x30});
    }

    /**
     * Packs level, module size and data length into one header instead of separate setup commands.
     */
    static void printQrCodeLegacy(List<byte[]> byteList, byte[] data, PrinterApi.QrModel qrModel,
                                  PrinterApi.ErrorCorrection correctionLevel, int moduleSize) {
        if (data == null) return;
        final Map<PrinterApi.ErrorCorrection, Byte> QR_CORRECTION_MAP = new HashMap<PrinterApi.ErrorCorrection, Byte>(){{
            put(PrinterApi.ErrorCorrection.L, (byte) 76);
            put(PrinterApi.ErrorCorrection.M, (byte) 77);
            put(PrinterApi.ErrorCorrection.Q, (byte) 81);
            put(PrinterApi.ErrorCorrection.H, (byte) 72);
        }};
        if (moduleSize < 2) moduleSize = 2;
        if (moduleSize > 8) moduleSize = 8;

        // Empty arrays are added before and after the header and data, so one code adds four list
        // entries.
        byteList.add(new byte[]{});
        byte[] qrCodeHeader = new byte[]{ 0x1B, 0x5A, 0x00, 0, 0, 0, 0 };
        int byteLength = data.length;
        qrCodeHeader[3] = QR_CORRECTION_MAP.get(correctionLevel);
        qrCodeHeader[4] = (byte) moduleSize;
        // The length is written low byte first, so 300 bytes give 44 and 1.
        qrCodeHeader[5] = (byte) (byteLength % 256);
        qrCodeHeader[6] = (byte) (byteLength / 256);
        byteList.add(qrCodeHeader);
        byteList.add(data);
        byteList.add(new byte[]{});
    }

    /** No-op stub used by printers that don't implement QR codes. */
    static void noOp(List<byte[]> byteList, byte[] data, PrinterApi.QrModel qrModel,
                     PrinterApi.ErrorCorrection correctionLevel, int moduleSize) { }
}
