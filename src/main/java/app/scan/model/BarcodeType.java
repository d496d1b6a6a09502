/*
 * Wraps ZBar symbology ids as shared constants, each with a display name, and groups them into
 * fixed lists. ALL holds the eleven constants other than NONE, BARCODES is ALL without PDF417 and
 * QRCODE, and QR_CODES holds QRCODE alone. fromSymbolType maps an id read from a ZBar result back
 * to its constant.
 */
package app.scan.model;

import net.sourceforge.zbar.Symbol;

import java.util.Arrays;
import java.util.List;

/**
 * A symbology, under ZBar's id.
 */
public class BarcodeType {
    /**
     * NONE is in none of the lists, so fromSymbolType returns it only for an id that no listed
     * constant has.
     */
    public static final BarcodeType NONE = new BarcodeType(Symbol.NONE, "NONE");
    public static final BarcodeType EAN8 = new BarcodeType(Symbol.EAN8, "EAN8");
    public static final BarcodeType UPCE = new BarcodeType(Symbol.UPCE, "UPCE");
    public static final BarcodeType UPCA = new BarcodeType(Symbol.UPCA, "UPCA");
    public static final BarcodeType EAN13 = new BarcodeType(Symbol.EAN13, "EAN13");
    public static final BarcodeType I25 = new BarcodeType(Symbol.I25, "I25");
    public static final BarcodeType CODABAR = new BarcodeType(Symbol.CODABAR, "CODABAR");
    public static final BarcodeType CODE39 = new BarcodeType(Symbol.CODE39, "CODE39");
    public static final BarcodeType PDF417 = new BarcodeType(Symbol.PDF417, "PDF417");
    public static final BarcodeType QRCODE = new BarcodeType(Symbol.QRCODE, "QRCODE");
    public static final BarcodeType CODE93 = new BarcodeType(Symbol.CODE93, "CODE93");
    public static final BarcodeType CODE128 = new BarcodeType(Symbol.CODE128, "CODE128");

    /**
     * Arrays.asList lists are fixed-size: set works, but add or remove throws
     * UnsupportedOperationException.
     */
    public static final List<BarcodeType> ALL = Arrays.asList(EAN8, UPCE, UPCA, EAN13, I25, CODABAR, CODE39,
            PDF417, QRCODE, CODE93, CODE128);
    public static final List<BarcodeType> BARCODES = Arrays.asList(EAN8, UPCE, UPCA, EAN13, I25, CODABAR, CODE39,
            CODE93, CODE128);
    public static final List<BarcodeType> QR_CODES = Arrays.asList(QRCODE);

    /**
     * NONE: a config on symbology 0 applies to every symbology.
     */
    public static BarcodeType enabledSymbols = NONE;

    private final int id;
    private final String name;

    public BarcodeType(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /**
     * The symbology argument of ImageScanner.setConfig.
     */
    public int asConfig() {
        return id;
    }

    /**
     * Linear search of ALL. equals is not overridden, so callers compare the returned constants by
     * reference or by getId().
     */
    public static BarcodeType fromSymbolType(int zbarType) {
        for (BarcodeType type : ALL) {
            if (type.id == zbarType) {
                return type;
            }
        }
        return NONE;
    }
}
