/*
 * Converts an Android bitmap into a one-byte-per-pixel grid that a ZXing decoder can read. The
 * grid is filled once in the constructor, and rows and the whole matrix are served from it
 * afterwards.
 */
package com.hm.iou.scancode.decode;

import android.graphics.Bitmap;

import com.google.zxing.LuminanceSource;

public class BitmapLuminanceSource extends LuminanceSource {
    private byte bitmapPixels[];

    public BitmapLuminanceSource(Bitmap bitmap) {
        super(bitmap.getWidth(), bitmap.getHeight());

        int[] data = new int[bitmap.getWidth() * bitmap.getHeight()];
        this.bitmapPixels = new byte[bitmap.getWidth() * bitmap.getHeight()];

        bitmap.getPixels(data, 0, getWidth(), 0, 0, getWidth(), getHeight());
        // Keeps only the lowest byte of each ARGB pixel as its luminance value
        for (int i = 0; i < data.length; i++)
            bitmapPixels[i] = (byte) data[i];
    }

    @Override
    public byte[] getRow(int y, byte[] boRow) {
        // Rows are stored back to back, so row y starts at y times the width; with width 4, row 2
        // is bytes 8 to 11.
        System.arraycopy(bitmapPixels, y * getWidth(), boRow, 0, getWidth());
        return boRow;
    }

    @Override
    public byte[] getMatrix() {
        // Returns the internal array itself rather than a copy.
        return bitmapPixels;
    }
}
