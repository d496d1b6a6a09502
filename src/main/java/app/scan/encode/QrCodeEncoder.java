/*
 * Renders text as a QR code bitmap. encode draws a black-on-white square code half the screen
 * width wide. encodeWithLogo draws one at a given size with no margin and the highest error
 * correction, pasting a scaled logo over its centre and letting the code show through the logo's
 * fully transparent pixels. Both map the ZXing BitMatrix cell by cell into an int array in
 * row-major order before copying it into a new bitmap.
 */
package app.scan.encode;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.text.TextUtils;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.Hashtable;

public class QrCodeEncoder {
    /**
     * The size comes from the system display metrics, not from a view; a WriterException is
     * printed and null is returned.
     */
    public static Bitmap encode(String text){
        int screenWidth = Resources.getSystem().getDisplayMetrics().widthPixels;
        int halfScreenWidth = screenWidth / 2;
        try {
            BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, halfScreenWidth, halfScreenWidth);
            int width = matrix.getWidth();
            int height = matrix.getHeight();

            int[] pixels = new int[width * height];

            // Each matrix bit becomes one pixel at y*width+x, black when set and white otherwise.
            for (int x = 0; x < width; x++) {
                for (int y = 0; y < height; y++) {
                    if (matrix.get(x, y)) {
                        pixels[y * width + x] = Color.BLACK;
                    } else {
                        pixels[y * width + x] = Color.WHITE;
                    }
                }
            }

            // RGB_565 is enough because only opaque black and white are written.
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            return bitmap;
        } catch (WriterException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * 生成带logo的二维码。logo按二维码宽高的1/5等比缩放后放在中间，透明区域按二维码点填充。
     * 二维码使用最高容错级别 H。
     * @param text  logo二维码内容
     * @param width   二维码的宽
     * @param height  二维码的高
     * @param logoIcon  二维码中间的logo
     * @return 带logo的二维码
     * @throws WriterException
     */
    public static Bitmap encodeWithLogo(String text,int width,int height,Bitmap logoIcon)throws WriterException {
        // Empty or null text returns null; encoding failures are thrown to the caller instead.
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        int logoLeft = width/2;
        int logoTop = height/2;
        int logoWidth = 0;
        int logoHeight = 0;
        Bitmap logoBitmap = null;
        if(logoIcon!=null){
            Matrix m = new Matrix();
            // This scale fits the logo into one fifth of each side, and the smaller factor is used
            // for both axes to keep its aspect ratio; a 500x500 code with a 200x100 logo gives sx
            // 0.5 and sy 1, so 0.5, and a 100x50 logo placed at left 200, top 225.
            float sx = width * 1.0f / 5.0f / logoIcon.getWidth();
            float sy = height * 1.0f / 5.0f / logoIcon.getHeight();

            sx = Math.min(sx,sy);
            sy = Math.min(sx,sy);

            m.postScale(sx, sy); //长和宽放大缩小的比例
            logoBitmap = Bitmap.createBitmap(logoIcon, 0, 0, logoIcon.getWidth(), logoIcon.getHeight(), m, true);
        }
        // Without a logo, logoWidth and logoHeight stay 0, so the logo test in the loop never
        // matches and logoBitmap is never read.
        if(logoBitmap!=null){
            logoWidth = logoBitmap.getWidth();
            logoHeight = logoBitmap.getHeight();
            logoLeft = (width - logoWidth)/2;
            logoTop = (height - logoHeight)/2;
        }
        Hashtable<EncodeHintType, Object> hst = new Hashtable<EncodeHintType, Object>();
        hst.put(EncodeHintType.CHARACTER_SET, "utf-8"); //设置字符编码
        // Level H lets the code still decode while its centre is covered by the logo.
        hst.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H); //设置二维码容错率，这里使用最大的级别
        hst.put(EncodeHintType.MARGIN, 0); // 设置二维码边的空度，非负数
        MultiFormatWriter multiFormatWriter = new MultiFormatWriter();
        BitMatrix bitMatrix = multiFormatWriter.encode(text, BarcodeFormat.QR_CODE, width, height, hst);
        int[] pixels = new int[width*height];
        for (int x = 0; x < width; x++){
            for (int y = 0; y < height; y++){
                if(x >= logoLeft && x < logoLeft + logoWidth && y >= logoTop && y < logoTop + logoHeight){
                    //对x,y的坐标重新设置,换算成logo内的坐标
                    int color = logoBitmap.getPixel(x - logoLeft, y - logoTop);
                    // Only exactly transparent pixels (value 0) show the code; partly transparent
                    // ones are copied as they are.
                    if(color == Color.TRANSPARENT){//透明区域按二维码点填充
                        if(bitMatrix.get(x, y)){
                            pixels[y * width + x] = Color.BLACK;
                        } else{
                            pixels[y * width + x] = Color.WHITE;
                        }
                    }else {
                        pixels[y * width + x] = color;
                    }
                }else{
                    if (bitMatrix.get(x, y)) {
                        pixels[y * width + x] = 0xff000000;
                    } else {
                        pixels[y * width + x] = 0xffffffff;
                    }
                }
            }
        }
        // ARGB_8888 keeps the logo's colours and alpha.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }
}
