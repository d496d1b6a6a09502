// Stand-in for ZBar's Java binding (net.sourceforge.zbar, native, not served): scans a grey image
// for the enabled symbologies with zxing's readers.
package net.sourceforge.zbar;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

public class ImageScanner {
    private static final Map<Integer, BarcodeFormat> FORMATS = new LinkedHashMap<>();

    static {
        FORMATS.put(Symbol.EAN8, BarcodeFormat.EAN_8);
        FORMATS.put(Symbol.UPCE, BarcodeFormat.UPC_E);
        FORMATS.put(Symbol.UPCA, BarcodeFormat.UPC_A);
        FORMATS.put(Symbol.EAN13, BarcodeFormat.EAN_13);
        FORMATS.put(Symbol.I25, BarcodeFormat.ITF);
        FORMATS.put(Symbol.DATABAR, BarcodeFormat.RSS_14);
        FORMATS.put(Symbol.DATABAR_EXP, BarcodeFormat.RSS_EXPANDED);
        FORMATS.put(Symbol.CODABAR, BarcodeFormat.CODABAR);
        FORMATS.put(Symbol.CODE39, BarcodeFormat.CODE_39);
        FORMATS.put(Symbol.PDF417, BarcodeFormat.PDF_417);
        FORMATS.put(Symbol.QRCODE, BarcodeFormat.QR_CODE);
        FORMATS.put(Symbol.CODE93, BarcodeFormat.CODE_93);
        FORMATS.put(Symbol.CODE128, BarcodeFormat.CODE_128);
    }

    private final Set<Integer> enabled = new TreeSet<>(FORMATS.keySet());
    private SymbolSet results = new SymbolSet();

    /**
     * Only Config.ENABLE is kept; symbology 0 (NONE) sets every symbology.
     */
    public void setConfig(int symbology, int config, int value) {
        if (config != Config.ENABLE) {
            return;
        }
        for (Integer id : FORMATS.keySet()) {
            if (symbology == Symbol.NONE || symbology == id) {
                if (value != 0) enabled.add(id); else enabled.remove(id);
            }
        }
    }

    /**
     * Returns the number of symbols found (0 or 1).
     */
    public int scanImage(Image image) {
        results = new SymbolSet();
        if (enabled.isEmpty() || image.data == null) {
            return 0;
        }
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        java.util.List<BarcodeFormat> formats = new java.util.ArrayList<>();
        for (Integer id : enabled) formats.add(FORMATS.get(id));
        hints.put(DecodeHintType.POSSIBLE_FORMATS, formats);
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        // ZBar itself scans only Y800/GREY images; this stub never checks image.format and reads
        // data as one luminance byte per pixel, whatever format was named.
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(image.data, image.width, image.height,
                0, 0, image.width, image.height, false);
        try {
            Result r = new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(source)), hints);
            int type = Symbol.NONE;
            for (Map.Entry<Integer, BarcodeFormat> e : FORMATS.entrySet()) {
                if (e.getValue() == r.getBarcodeFormat()) type = e.getKey();
            }
            results.symbols.add(new Symbol(type, r.getText()));
        } catch (ReaderException e) {
            return 0;
        }
        // ZBar itself can report several symbols from one image; this stub keeps only zxing's
        // first decode, so the count and getResults never hold more than one.
        return results.size();
    }

    public SymbolSet getResults() {
        return results;
    }
}
