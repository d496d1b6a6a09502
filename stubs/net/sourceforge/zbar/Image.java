// Stand-in for ZBar's Java binding (net.sourceforge.zbar, native, not served): an 8-bit grey image
// ("GREY"/"Y800": one luminance byte a pixel, rows packed).
package net.sourceforge.zbar;

public class Image {
    final int width;
    final int height;
    final String format;
    byte[] data;

    public Image(int width, int height, String format) {
        this.width = width;
        this.height = height;
        this.format = format;
    }

    public void setData(byte[] data) {
        this.data = data;
    }
}
