/*
 * Round-trips text through QrCodeEncoder and reads it back with the library's QR reader, and
 * checks that empty text gives no bitmap.
 */
package app.scan.encode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.graphics.Bitmap;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class QrCodeEncoderTest {

    static String decode(Bitmap bitmap) throws Exception {
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        // a quiet zone around the code, as a printed code has
        int m = 8, W = w + 2 * m, H = h + 2 * m;
        int[] framed = new int[W * H];
        java.util.Arrays.fill(framed, 0xffffffff);
        // The frame is filled white first, then each source row is copied in at offset m on both
        // axes. A 200x200 code becomes 216x216, with row y landing at index (y+8)*216+8.
        for (int y = 0; y < h; y++) System.arraycopy(pixels, y * w, framed, (y + m) * W + m, w);
        // HybridBinarizer turns luminance into black and white before decoding; decode throws if
        // it finds no code.
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(W, H, framed)))).getText();
    }

    @Test
    public void encodedCodeDecodesBackToItsText() throws Exception {
        assertEquals("member:13800001111", decode(QrCodeEncoder.encodeWithLogo("member:13800001111", 200, 200, null)));
        // The one-argument encode is decoded at whatever size it produces.
        assertEquals("https://example.org/p?id=42", decode(QrCodeEncoder.encode("https://example.org/p?id=42")));
    }

    @Test
    public void emptyTextGivesNoCode() throws Exception {
        assertNull(QrCodeEncoder.encodeWithLogo("", 200, 200, null));
    }
}
