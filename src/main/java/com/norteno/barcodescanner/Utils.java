package com.norteno.barcodescanner;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

import java.util.ArrayList;
import java.util.List;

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

    /** Backslash-escapes the characters that end or label a field of a WIFI: or MECARD: code. */
    public static String escapeField(String value) {
        return value.replaceAll("([\\\\;,:\"])", "\\\\$1");
    }

    /** Splits a WIFI: or MECARD: body at the semicolons that no backslash escapes. */
    public static String[] splitFields(String body) {
        List<String> fields = new ArrayList<>();
        int start = 0;
        for (int i = 0; i < body.length(); i++) {
            if (body.charAt(i) == '\\') {
                i++;
            } else if (body.charAt(i) == ';') {
                fields.add(body.substring(start, i));
                start = i + 1;
            }
        }
        fields.add(body.substring(start));
        return fields.toArray(new String[0]);
    }

    /** Undoes escapeField. */
    public static String unescapeField(String value) {
        return value.replaceAll("(?s)\\\\(.)", "$1");
    }
}
