package app.scan.core;

import android.graphics.Rect;

/**
 * The scan frame drawn over the camera preview; only the codes inside it are read.
 */
public interface ScanOverlay {

    /**
     * Implementations must also be Views, since ScannerView casts the overlay and adds it as a
     * child.
     */
    Rect getFramingRect();
}
