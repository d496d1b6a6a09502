package app.scan.model;

/**
 * A decoded code: its text and its symbology.
 */
public class ScanResult {
    /**
     * Both fields stay null until set; a ZBar hit in decodeFrame sets both.
     */
    private String text;
    private BarcodeType type;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public BarcodeType getType() {
        return type;
    }

    public void setType(BarcodeType type) {
        this.type = type;
    }
}
