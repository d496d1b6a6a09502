/*
 * Feeds one hand-built camera preview frame holding a QR code to ScannerView and expects the
 * decoded text in the list passed as its result handler.
 */
package app.scan.view;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.Bitmap;
import android.hardware.Camera;

import app.scan.encode.QrCodeEncoder;
import app.scan.model.ScanResult;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScannerViewTest {

    @Test
    public void previewFrameWithQrCodeReachesTheHandler() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<ScanResult> results = new ArrayList<>();
        ScannerView scanner = new ScannerView(activity, new ViewFinderView(activity, false), results::add);
        scanner.useQrCodeFormats();
        scanner.startCamera();

        // an NV21 frame: the code's grey values, then neutral chroma
        int w = 320, h = 240;
        Bitmap code = QrCodeEncoder.encodeWithLogo("member:13800001111", 180, 180, null);
        // An NV21 frame holds w*h luminance bytes plus half as many chroma bytes: 320x240 gives
        // 76800 + 38400 = 115200.
        byte[] frame = new byte[w * h * 3 / 2];
        java.util.Arrays.fill(frame, (byte) 0xff);
        java.util.Arrays.fill(frame, w * h, frame.length, (byte) 128);
        // The 180x180 code is copied into the luminance plane at x 70 to 249 and y 30 to 209. The
        // low byte of each pixel is its blue channel, which equals the grey level for a
        // black-and-white code.
        for (int y = 0; y < 180; y++)
            for (int x = 0; x < 180; x++)
                frame[(y + 30) * w + x + 70] = (byte) (code.getPixel(x, y) & 0xff);

        Camera camera = Camera.open();
        Camera.Parameters p = camera.getParameters();
        // The preview size is set to the dimensions of the frame built above.
        p.setPreviewSize(w, h);
        camera.setParameters(p);
        scanner.onPreviewFrame(frame, camera);
        // The result is read as soon as onPreviewFrame returns, so the test expects it to have
        // been delivered by then.
        assertEquals("member:13800001111", results.get(0).getText());
    }
}
