/*
 * Encodes text into a QR code bitmap and reads QR content back from a bitmap with ZXing. Decoding
 * reports through a callback instead of a return value. Encoding returns null when ZXing rejects
 * the content.
 */
package com.hm.iou.scancode;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeWriter;
import com.hm.iou.scancode.decode.BitmapLuminanceSource;

import java.util.HashMap;
import java.util.Map;

/**
 * 二维码工具：生成二维码图片、识别图片中的二维码
 */
public class QrCodeUtil {

    public interface ResultCallback {
        void onSuccess(String content);

        void onCancel();
    }

    /**
     * 识别图片中的二维码，识别出内容回调onSuccess，否则回调onCancel
     */
    public static void analyzeBitmap(Bitmap bitmap, ResultCallback callback) {
        try {
            // The bitmap's pixels are turned into luminance, binarized and handed to every reader
            // MultiFormatReader knows; when nothing is found it throws, and the catch turns that
            // into onCancel.
            String content = new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(new BitmapLuminanceSource(bitmap)))).getText();
            callback.onSuccess(content);
        } catch (Exception e) {
            callback.onCancel();
        }
    }

    /**
     * 生成二维码图片，logo不为空时画在中间
     */
    public static Bitmap createQrCode(String content, int width, int height, Bitmap logo) {
        Map<EncodeHintType, Object> hints = new HashMap<>();
        // UTF-8 is set so that non-ASCII text such as Chinese is encoded correctly.
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
        BitMatrix matrix;
        try {
            matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hints);
        } catch (WriterException e) {
            return null;
        }
        // Each matrix module becomes one opaque black or white pixel, laid out row by row, e.g. x
        // 3 on row 2 of a 200-wide image goes to index 403.
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                pixels[y * width + x] = matrix.get(x, y) ? 0xff000000 : 0xffffffff;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
        if (logo != null) {
            // A mutable copy is needed because a bitmap created from a pixel array is immutable
            // and can't be drawn on.
            Bitmap copy = bitmap.copy(Bitmap.Config.ARGB_8888, true);
            // The logo is scaled to a fifth of each side and centered, e.g. a 500 by 500 code gets
            // a 100 by 100 logo drawn at 200, 200.
            Bitmap small = Bitmap.createScaledBitmap(logo, width / 5, height / 5, true);
            new Canvas(copy).drawBitmap(small, (width - small.getWidth()) / 2f, (height - small.getHeight()) / 2f, null);
            bitmap = copy;
        }
        return bitmap;
    }
}
