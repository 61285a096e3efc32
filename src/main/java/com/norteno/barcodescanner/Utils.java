package com.norteno.barcodescanner;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

public class Utils {
    private static final int CODE_SIZE = 500;

    /** The QR code of the content. Content that ZXing refuses, such as "", is a WriterException. */
    public static Bitmap encodeAsBitmap(String content) throws WriterException {
        BitMatrix matrix;
        try {
            matrix = new MultiFormatWriter().encode(content, BarcodeFormat.QR_CODE, CODE_SIZE, CODE_SIZE);
        } catch (IllegalArgumentException e) {
            throw new WriterException(e);
        }
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }

    /**
     * The type label of an entry: the scheme of a typed code, else its extra info's kind. Screens
     * route on the first five.
     */
    public static String getPrefix(LogObj logObj) {
        String content = logObj.getStringContent();
        if (content.startsWith("MECARD:")) {
            return "MECARD:";
        } else if (content.startsWith("mailto:")) {
            return "Email:";
        } else if (content.startsWith("tel:")) {
            return "Phone:";
        } else if (content.startsWith("smsto:")) {
            return "SMS:";
        } else if (content.startsWith("WIFI:")) {
            return "WIFI:";
        } else if ("url".equals(logObj.getExtraInfo())) {
            return "URL:";
        } else if ("isbn".equals(logObj.getExtraInfo())) {
            return "ISBN:";
        }
        return "Text:";
    }
}
