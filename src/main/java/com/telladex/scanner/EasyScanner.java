/*
 * Encodes text as a QR code at the requested pixel size and returns it as an ARGB bitmap. The
 * module matrix from QRCodeWriter is copied pixel by pixel into a black-and-white array. If the
 * logo resource decodes, it is then drawn scaled into the centre. The instance keeps only a
 * Context, which it uses to load the logo.
 */
package com.telladex.scanner;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.EnumMap;
import java.util.Map;

/**
 * QR code bitmaps (ZXing) with an optional logo in the centre.
 */
public class EasyScanner {

    private final Context context;

    private EasyScanner(Context context) {
        this.context = context;
    }

    /**
     * Each call makes a new instance. Nothing is cached between calls.
     */
    public static EasyScanner init(Context context) {
        return new EasyScanner(context);
    }

    /**
     * @return the QR bitmap, or null if the content cannot be encoded
     */
    public Bitmap createQrImage(String content, int width, int height, int logoResId) {
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
        // A margin of one module keeps a narrow white border inside the requested size.
        hints.put(EncodeHintType.MARGIN, 1);
        BitMatrix matrix;
        try {
            matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hints);
        } catch (WriterException e) {
            return null;
        }
        // The array is row-major: pixel (x, y) sits at y * width + x. For example, (3, 2) in a
        // 100-wide image is index 203.
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        // decodeResource yields null when the resource cannot be decoded, and the plain code is
        // then returned.
        Bitmap logo = BitmapFactory.decodeResource(context.getResources(), logoResId);
        if (logo != null) {
            // a logo of a fifth of the code's size still leaves it readable at level H
            int w = width / 5, h = height / 5;
            // For a 500×500 code the box is 100×100 at (200, 200, 300, 300), and drawBitmap scales
            // the logo to fill it.
            Rect dst = new Rect((width - w) / 2, (height - h) / 2, (width + w) / 2, (height + h) / 2);
            new Canvas(bitmap).drawBitmap(logo, null, dst, null);
        }
        return bitmap;
    }
}
