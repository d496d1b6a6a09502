/*
 * Checks that BarcodeDecoder reads text back from an image file, for a QR code and for an EAN-13
 * bar code. Each code is drawn onto a white page and saved as a PNG in a temporary folder before
 * decodeFile is called. The bar code case builds the decoder with a null context.
 */
package app.scan.decode;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;


import app.scan.encode.QrCodeEncoder;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.oned.EAN13Writer;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BarcodeDecoderTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    /** The code on a white page, saved as a PNG file. */
    private String save(Bitmap code) throws Exception {
        // The page is 60 pixels wider and taller, and the code is drawn at (30, 30), leaving a
        // 30-pixel white border on every side: a 240x240 code sits on a 300x300 page.
        Bitmap page = Bitmap.createBitmap(code.getWidth() + 60, code.getHeight() + 60, Bitmap.Config.ARGB_8888);
        page.eraseColor(Color.WHITE);
        new Canvas(page).drawBitmap(code, 30, 30, null);
        // newFile fails if the name already exists, so save can run only once per test.
        File f = tmp.newFile("code.png");
        try (FileOutputStream out = new FileOutputStream(f)) {
            page.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f.getPath();
    }

    @Test
    public void qrCodeReadFromImageFile() throws Exception {
        String path = save(QrCodeEncoder.encodeWithLogo("member:13800001111", 240, 240, null));
        BarcodeDecoder decoder = new BarcodeDecoder(RuntimeEnvironment.getApplication());
        assertEquals("member:13800001111", decoder.decodeFile(1080, 1920, path).getText());
    }

    @Test
    public void barcodeReadFromImageFile() throws Exception {
        BitMatrix m = new EAN13Writer().encode("6901234567892", BarcodeFormat.EAN_13, 300, 120);
        Bitmap code = Bitmap.createBitmap(m.getWidth(), m.getHeight(), Bitmap.Config.ARGB_8888);
        for (int x = 0; x < m.getWidth(); x++)
            for (int y = 0; y < m.getHeight(); y++) code.setPixel(x, y, m.get(x, y) ? Color.BLACK : Color.WHITE);
        String path = save(code);
        assertEquals("6901234567892", new BarcodeDecoder(null).decodeFile(1080, 1920, path).getText());
    }
}
