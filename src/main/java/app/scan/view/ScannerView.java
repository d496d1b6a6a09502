/*
 * Holds a camera preview SurfaceView with the overlay view stacked on top, and decodes preview
 * frames one at a time. The camera opens in startCamera, but the preview starts only once the
 * camera exists and the surface has been created, whichever comes last. Each frame arrives through
 * a one-shot callback: a miss re-arms it at once, while a hit goes to the ResultHandler and frames
 * stop until getOneMoreFrame re-arms it. The format list and the fallback flag are read on every
 * frame, so a change takes effect on the next one.
 */
package app.scan.view;

import android.content.Context;
import android.hardware.Camera;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;

import app.scan.core.ScanOverlay;
import app.scan.decode.BarcodeDecoder;
import app.scan.model.BarcodeType;
import app.scan.model.ScanResult;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

import net.sourceforge.zbar.Config;
import net.sourceforge.zbar.Image;
import net.sourceforge.zbar.ImageScanner;
import net.sourceforge.zbar.Symbol;

import java.io.IOException;
import java.util.List;

/**
 * Camera preview with the scan overlay on top. Each requested preview frame is read by ZBar for the
 * chosen symbologies, then (unless ZBar only) by zxing's QR reader; a hit goes to the ResultHandler,
 * and the next frame is read after getOneMoreFrame().
 */
public class ScannerView extends FrameLayout implements Camera.PreviewCallback, SurfaceHolder.Callback {
    private static final String TAG = "ScannerView";

    public interface ResultHandler {
        void handleResult(ScanResult result);
    }

    private final ResultHandler resultHandler;
    private final SurfaceView preview;
    /**
     * One scanner is reused for every frame, and its symbology config is rewritten at the start of
     * each decodeFrame.
     */
    private final ImageScanner scanner = new ImageScanner();
    private Camera camera;
    private boolean surfaceReady;
    private boolean flashOn;
    private boolean zxingFallback = true;
    private List<BarcodeType> formats = BarcodeType.ALL;

    public ScannerView(Context context, ScanOverlay overlay, ResultHandler resultHandler) {
        super(context);
        this.resultHandler = resultHandler;
        preview = new SurfaceView(context);
        preview.getHolder().addCallback(this);
        addView(preview);
        // The overlay must be a View, or this cast throws ClassCastException.
        addView((View) overlay);
    }

    public void startCamera() {
        if (camera != null) {
            return;
        }
        try {
            // Camera.open throws RuntimeException when no camera can be opened. camera then stays
            // null, which every other method treats as nothing to do.
            camera = Camera.open();
        } catch (RuntimeException e) {
            Log.e(TAG, "camera not available", e);
            return;
        }
        if (surfaceReady) {
            resumeCameraPreview();
        }
    }

    public void resumeCameraPreview() {
        if (camera == null) {
            return;
        }
        try {
            camera.setPreviewDisplay(preview.getHolder());
        } catch (IOException e) {
            Log.e(TAG, "preview display", e);
        }
        // Rotates the shown preview to portrait. The frame bytes handed to onPreviewFrame are not
        // rotated.
        camera.setDisplayOrientation(90);
        camera.setOneShotPreviewCallback(this);
        camera.startPreview();
    }

    public void stopCamera() {
        if (camera == null) {
            return;
        }
        camera.stopPreview();
        camera.setPreviewCallback(null);
        camera.release();
        camera = null;
        // Reset so that the first toggleFlash after reopening turns the torch on.
        flashOn = false;
    }

    public void stopCameraPreview() {
        if (camera != null) {
            camera.stopPreview();
        }
    }

    public void toggleFlash() {
        if (camera == null) {
            return;
        }
        Camera.Parameters parameters = camera.getParameters();
        flashOn = !flashOn;
        parameters.setFlashMode(flashOn ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF);
        camera.setParameters(parameters);
    }

    public void zoomIn() {
        zoomBy(1);
    }

    public void zoomOut() {
        zoomBy(-1);
    }

    private void zoomBy(int step) {
        if (camera == null) {
            return;
        }
        Camera.Parameters parameters = camera.getParameters();
        if (parameters.isZoomSupported()) {
            // Clamps the level to 0..getMaxZoom(). At zoom 0, zoomOut computes max(0, min(max,
            // -1)) = 0, so the level stays unchanged.
            parameters.setZoom(Math.max(0, Math.min(parameters.getMaxZoom(), parameters.getZoom() + step)));
            camera.setParameters(parameters);
        }
    }

    /** Bar codes (1D) only. */
    public void useBarcodeFormats() {
        formats = BarcodeType.BARCODES;
    }

    /** QR codes only. */
    public void useQrCodeFormats() {
        formats = BarcodeType.QR_CODES;
    }

    /** Frames are read by ZBar alone. */
    public void useZbarOnly() {
        zxingFallback = false;
    }

    /** Frames ZBar misses are read again by zxing's QR reader. */
    public void useZxingFallback() {
        zxingFallback = true;
    }

    public void getOneMoreFrame() {
        if (camera != null) {
            camera.setOneShotPreviewCallback(this);
        }
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        Camera.Size size = camera.getParameters().getPreviewSize();
        ScanResult result = decodeFrame(data, size.width, size.height);
        if (result != null) {
            resultHandler.handleResult(result);
        } else {
            // No code found, so ask for the next frame. On a hit nothing is re-armed here.
            camera.setOneShotPreviewCallback(this);
        }
    }

    /**
     * Reads an NV21 frame (its first width*height bytes are the grey plane).
     */
    public ScanResult decodeFrame(byte[] data, int width, int height) {
        // A setting on symbology 0 applies to every symbology, so this disables all of them before
        // the chosen formats are enabled again.
        scanner.setConfig(Symbol.NONE, Config.ENABLE, 0);
        for (BarcodeType type : formats) {
            scanner.setConfig(type.getId(), Config.ENABLE, 1);
        }
        // Y800 is ZBar's 8-bit grey format, which reads width*height bytes: the Y plane at the
        // head of the NV21 buffer.
        Image image = new Image(width, height, "Y800");
        image.setData(data);
        if (scanner.scanImage(image) != 0) {
            // Only the first symbol is returned, even when the frame holds several.
            for (Symbol symbol : scanner.getResults()) {
                ScanResult result = new ScanResult();
                result.setText(symbol.getData());
                result.setType(BarcodeType.fromSymbolType(symbol.getType()));
                return result;
            }
        }
        if (!zxingFallback) {
            return null;
        }
        // Hands the whole frame, unmirrored, to BarcodeDecoder. Its return value, possibly null,
        // becomes the result.
        return BarcodeDecoder.decodeBinary(new BinaryBitmap(new HybridBinarizer(
                new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false))));
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceReady = true;
        resumeCameraPreview();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceReady = false;
        // Only the preview stops here. The camera stays open, and the next surfaceCreated restarts
        // the preview on it.
        stopCameraPreview();
    }
}
