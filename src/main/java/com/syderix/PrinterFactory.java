/*
 * Maps a PrinterType to a new printer object, creating a fresh instance on each call. The other
 * enums are declared here alongside it.
 */
package com.syderix;

public class PrinterFactory {
    public static com.syderix.PrinterApi createPrinter(PrinterType type) {
        switch (type) {
            case StarPRNT:
                return new ToggledPrinter();
            case StarPRNTL:
                return new AlternatePrinter();
            case StarLine:
                return new TransferPrinter();
            case StarGraphic:
                return new StreamPrinter();
            case EscPos:
                return new EscPosPrinter();
            case StarDotImpact:
                return new DefaultPrinter();
            case EscPosMobile:
                return new EscPosMobilePrinter();
        }

        // None falls through the switch to this ToggledPrinter default, the same class used for
        // StarPRNT. A null type throws NullPointerException at the switch.
        return new ToggledPrinter();
    }

    public enum PrinterType { None, StarPRNT, StarPRNTL, StarLine, StarGraphic, EscPos, EscPosMobile, StarDotImpact }
    public enum DrawerModel { None, SCD222 }
    public enum PeripheralModel { None, POP1, DS9208 }
    public enum CutterModel { None, MCS10, FVP10 }
}
