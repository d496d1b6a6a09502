/*
 * Turns an image file into a ScanResult by trying two decoders in turn. decodeFile downsamples the
 * file into an ARGB_8888 bitmap and first hands it to scanBitmap, which converts the pixels to an
 * 8-bit grey image for the ZBar scanner. Only if that finds nothing does it convert the same
 * pixels to a YUV frame with toYuv, wrap that frame through createLuminanceSource and a
 * HybridBinarizer, and pass it to decodeBinary for ZXing's QR reader. The static methods keep no
 * state between calls, so each call builds its own scanner or reader.
 */
package app.scan.decode;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.os.Build;
import android.text.TextUtils;

import app.scan.model.BarcodeType;
import app.scan.model.ScanResult;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.ChecksumException;
import com.google.zxing.DecodeHintType;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.nio.charset.StandardCharsets;
import java.util.Hashtable;

import net.sourceforge.zbar.Config;
import net.sourceforge.zbar.Image;
import net.sourceforge.zbar.ImageScanner;
import net.sourceforge.zbar.Symbol;
import net.sourceforge.zbar.SymbolSet;

public class BarcodeDecoder {
    /**
     * The context is not kept; instances carry no fields.
     */
    public BarcodeDecoder(Context context) {

    }


    /**
     * 解析二维码
     * @param width  目标宽度
     * @param height 目标高度
     * @param path     图片路径
     */
    public ScanResult decodeFile(int width, int height, String path) {
        // An empty or null path yields null before any file access.
        if (TextUtils.isEmpty(path))
            return null;

        // The first pass only reads the image bounds into outWidth and outHeight without
        // allocating pixels, so the sample factor can be chosen before the real decode.
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;

        BitmapFactory.decodeFile(path, opts);
        // This is the integer ratio of the larger shrink needed: a 4000x3000 file with an 800x600
        // target gives max(5, 5) = 5, while an image smaller than the target gives 0, which
        // BitmapFactory treats like 1 (full size).
        int sampleSize = Math.max(opts.outWidth / width, opts.outHeight / height);

        opts.inSampleSize = sampleSize;
        opts.inJustDecodeBounds = false;

        Bitmap originBitmap = BitmapFactory.decodeFile(path, opts);
        if (null == originBitmap) {
            return null;
        }

        // Pixels are normalised to ARGB_8888 so both converters read packed 0xAARRGGBB ints; the
        // copy is immutable.
        if (originBitmap.getConfig() != Bitmap.Config.ARGB_8888) {
            originBitmap = originBitmap.copy(Bitmap.Config.ARGB_8888, false);
        }

        //先zbar解析下
        ScanResult result = scanBitmap(originBitmap);
        // From here on every return path recycles the working bitmap, so callers get no bitmap
        // back to release.
        if (result != null) {
            originBitmap.recycle();
            return result;
        }

        int pixelsWith = originBitmap.getWidth();
        int pixelsHeight = originBitmap.getHeight();

        int[] pixels = new int[pixelsWith * pixelsHeight];

        // Trimming to a multiple of 6 makes both sides even, which toYuv needs so each 2x2 chroma
        // block and its index stay inside the buffer; for example, 1001x750 becomes 996x750.
        int newWidth = originBitmap.getWidth() - originBitmap.getWidth() % 6;
        int newHeight = originBitmap.getHeight() - originBitmap.getHeight() % 6;

        if ((newWidth & 0x01) == 1) {
            newWidth--;
        }

        if ((newHeight & 0x01) == 1) {
            newHeight--;
        }

        // Using newWidth as the stride packs the trimmed region row by row into the first
        // newWidth*newHeight ints, the layout toYuv indexes as j*w+i.
        originBitmap.getPixels(pixels, 0, newWidth, 0, 0, newWidth, newHeight);

        byte[] yuv = new byte[newWidth * newHeight * 3 / 2];

        byte[] yuvData = toYuv(pixels, newWidth, newHeight);

        if (yuvData == null) {
            originBitmap.recycle();
            return null;
        }

        // ZXing reads only the first width*height bytes here, which is the Y plane, so only the
        // luma from toYuv matters for this decode.
        PlanarYUVLuminanceSource luminanceSource = createLuminanceSource(yuvData, newWidth, newHeight);
        BinaryBitmap binaryBitmap = new BinaryBitmap(new HybridBinarizer(luminanceSource));

        result = decodeBinary(binaryBitmap);
        if (result != null) {
            originBitmap.recycle();
            return result;
        }

        originBitmap.recycle();
        return null;
    }


    /**
     * 快速解码二维码
     *
     * @return ScanResult 结果
     */
    public static ScanResult scanBitmap(Bitmap bitmap) {

        // Only the symbol types in BarcodeType.enabledSymbols are switched on in the scanner.
        ImageScanner scanner = new ImageScanner();
        scanner.setConfig(BarcodeType.enabledSymbols.asConfig(), Config.ENABLE, 1);

        // 宽高裁剪为6的倍数
        int w = bitmap.getWidth() - bitmap.getWidth() % 6;
        int h = bitmap.getHeight() - bitmap.getHeight() % 6;
        int size = w * h;
        int pixel[] = new int[size];
        // Stride w keeps the cropped pixels contiguous, matching the w*h grey buffer ZBar is
        // given.
        bitmap.getPixels(pixel, 0, w, 0, 0, w, h);
        byte[] rgbs = new byte[size];
        // Each byte is a luma estimate: the weights 19595, 38469 and 7472 add up to 65536, so the
        // shift by 16 (applied after the sum, since + binds tighter than >>) yields a 0–255
        // average; pure white gives 255*65536>>16 = 255.
        for (int i = 0; i < size; i++) {
            //noinspection PointlessBitwiseExpression
            rgbs[i] = (byte) (((pixel[i] & 0x00FF0000) >> 16) * 19595 + ((pixel[i] & 0x0000ff00) >> 8) * 38469
                    + (pixel[i] & 0x000000ff) * 7472 >> 16);
        }

        Image barcode = new Image(w, h, "GREY");
        barcode.setData(rgbs);

        // A non-zero return means ZBar found at least one symbol; zero means nothing was found and
        // null is returned.
        if (scanner.scanImage(barcode) != 0) {
            SymbolSet set = scanner.getResults();
            ScanResult scanResult = new ScanResult();
            // The first symbol with non-empty text wins; if every symbol's text is empty, the
            // returned ScanResult has no text or type set by this loop.
            for (Symbol sym : set) {

                String data;
                // From KitKat on, the raw symbol bytes are decoded as UTF-8; older releases use
                // the scanner's own string.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
                    data = (new String(sym.getDataBytes(), StandardCharsets.UTF_8));
                }else{
                    data = sym.getData();
                }

                if (!TextUtils.isEmpty(data)) {
                    scanResult.setText(data);
                    scanResult.setType(BarcodeType.fromSymbolType(sym.getType()));
                    break;
                }
            }
            return scanResult;
        }
        return null;
    }


    /**
     * 解码二维码
     *
     * @param binaryBitmap 二维码图片解析对象
     * @return ScanResult 结果
     */
    public static ScanResult decodeBinary(BinaryBitmap binaryBitmap) {
        // Only QR codes are tried, with a UTF-8 character-set hint; not-found, checksum and format
        // failures are printed and turned into null rather than thrown.
        QRCodeReader reader = new QRCodeReader();
        Hashtable<DecodeHintType, String> mHints = new Hashtable<>();
        mHints.put(DecodeHintType.CHARACTER_SET, "UTF8");
        try {
            Result result = reader.decode(binaryBitmap, mHints);
            if (null != result) {
                ScanResult resultDefined = new ScanResult();
                resultDefined.setText(result.getText());
                // The result type is built from the bit count and the format name that ZXing
                // reports.
                resultDefined.setType(new BarcodeType(result.getNumBits(), result.getBarcodeFormat().toString()));
                return resultDefined;
            }
        } catch (NotFoundException e) {
            e.printStackTrace();
        } catch (ChecksumException e) {
            e.printStackTrace();
        } catch (FormatException e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * 以整幅图像为裁剪区域创建亮度源
     */
    public PlanarYUVLuminanceSource createLuminanceSource(byte[] data, int width, int height) {
        // The crop rectangle spans the whole frame, so the source covers every pixel; false means
        // no horizontal mirroring.
        Rect cropRect = new Rect(0, 0, width, height);
        int left = cropRect.left;
        int top = cropRect.top;
        int cropedWidth = cropRect.width();
        int cropedHeight = cropRect.height();
        return new PlanarYUVLuminanceSource(data, width, height, left, top, cropedWidth,
                cropedHeight, false);
    }

    /**
     * 像素转 yuv 数据：Y 平面后接交错的色度数据，每 2x2 块一组
     */
    public byte[] toYuv(int[] pixels, int w, int h) {
        // Output is a w*h Y plane followed by w*h/2 bytes of interleaved U,V pairs, one pair per
        // 2x2 block, so w and h must both be even.
        int frameSize = w * h;

        int R, G, B, Y, U, V;
        byte[] yuv = new byte[frameSize * 3 / 2];
        for (int j = 0; j < h; j++) {
            for (int i = 0; i < w; i++) {
                int index = j * w + i;
                R = (pixels[index] & 0xff0000) >> 16; // red 红色通道
                G = (pixels[index] & 0xff00) >> 8; // green 绿色通道
                B = (pixels[index] & 0xff); // blue 蓝色通道
                Y = ((66 * B + 129 * G + 25 * R + 128) >> 8) + 16;
                U = ((-38 * B - 74 * G + 112 * R + 128) >> 8) + 128;
                V = ((112 * B - 94 * G - 18 * R + 128) >> 8) + 128;
                // Clamping keeps Y in 16..255 and U, V in 0..255 before each is stored as a byte.
                Y = Y < 16 ? 16 : (Y > 255 ? 255 : Y);
                U = U < 0 ? 0 : (U > 255 ? 255 : U);
                V = V < 0 ? 0 : (V > 255 ? 255 : V);
                yuv[index] = (byte) Y;
                // 同一 2x2 块内后写入的像素覆盖色度值
                int uvIndex = (j >> 1) * w + frameSize + (i & ~1);
                yuv[uvIndex] = (byte) U;
                yuv[uvIndex + 1] = (byte) V;
            }
        }
        return yuv;
    }


}
