/*
 * Robolectric tests of the scanner. They feed a drawn QR code to the camera the app opened. The
 * test shadow records that camera, and showToCamera builds an NV21 frame and delivers it as a
 * preview callback. The app must be launched first so the scanner has opened a camera. The tests
 * then check which generator screen opens, what it is filled with, what is saved and when scanning
 * resumes.
 */
package com.norteno.barcodescanner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.hardware.Camera;

import com.google.android.material.textfield.TextInputEditText;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.norteno.barcodescanner.generate.ContactGenActivity;
import com.norteno.barcodescanner.generate.GenTextActivity;
import com.norteno.barcodescanner.generate.URLGenActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamera;

import java.util.Arrays;
import java.util.List;

/**
 * The shadows setting installs ShadowOpenedCamera for Camera in every test of this class.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ScanTest.ShadowOpenedCamera.class)
public class ScanTest {
    /** Robolectric's camera, remembering the one the scanner opened. */
    @Implements(Camera.class)
    public static class ShadowOpenedCamera extends ShadowCamera {
        /**
         * This is static, so it holds the last camera opened. It is set only once the scanner
         * calls Camera.open.
         */
        static Camera opened;

        @Implementation
        protected static Camera open() {
            opened = ShadowCamera.open();
            return opened;
        }
    }

    /** Holds a QR code of the content before the camera: one NV21 preview frame. */
    private static void showToCamera(String content) throws Exception {
        Camera.Size size = ShadowOpenedCamera.opened.getParameters().getPreviewSize();
        // An NV21 frame is a full-size luminance plane followed by chroma at a quarter of its
        // size. For example, 640 by 480 gives 307200 + 153600 = 460800 bytes.
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        // A luminance of 255 makes the whole frame white.
        Arrays.fill(frame, (byte) 255);
        // Chroma 128 is neutral, so the frame has no colour.
        Arrays.fill(frame, size.width * size.height, frame.length, (byte) 128);
        BitMatrix code = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, 200, 200);
        for (int y = 0; y < 200; y++) {
            for (int x = 0; x < 200; x++) {
                if (code.get(x, y)) {
                    // Dark modules become luminance 0, offset 20 pixels from the top left, leaving
                    // a white border. The preview must be at least 220 pixels in each direction.
                    frame[(y + 20) * size.width + x + 20] = 0;
                }
            }
        }
        shadowOf(ShadowOpenedCamera.opened).invokePreviewCallback(frame);
    }

    private static String field(Activity screen, int id) {
        return ((TextInputEditText) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void contactOpensFilledContactScreenAndIsSaved() throws Exception {
        MainActivity main = MainActivityTest.launch();
        String mecard = "MECARD:N:Ann Lee;ORG:Acme;TEL:555;URL:a.io;EMAIL:ann@a.io;ADR:Main St;NOTE:hi;";
        showToCamera(mecard);

        ContactGenActivity contact = Screens.follow(main, ContactGenActivity.class);
        assertEquals("Ann Lee", field(contact, R.id.etFname));
        assertEquals("555", field(contact, R.id.etPhone));
        assertEquals("hi", field(contact, R.id.etTitle));
        List<LogObj> saved = Screens.history();
        // A MECARD is saved with extra info "".
        assertEquals(mecard, saved.get(0).getStringContent());
        assertEquals("", saved.get(0).getExtraInfo());
    }

    @Test
    public void urlOpensUrlScreenTaggedUrl() throws Exception {
        MainActivity main = MainActivityTest.launch();
        showToCamera("https://example.org/a");

        URLGenActivity url = Screens.follow(main, URLGenActivity.class);
        assertEquals("https://example.org/a", field(url, R.id.etText));
        // Scanned URL content is tagged "url", the same as a generated one.
        assertEquals("url", Screens.history().get(0).getExtraInfo());
    }

    @Test
    public void textOpensTextScreenAndTappingThePreviewScansAgain() throws Exception {
        MainActivity main = MainActivityTest.launch();
        showToCamera("just words");
        GenTextActivity text = Screens.follow(main, GenTextActivity.class);
        assertEquals("just words", field(text, R.id.etText));
        assertEquals("text", Screens.history().get(0).getExtraInfo());

        showToCamera("again");
        // After a result, a second frame adds nothing, so scanning is paused.
        assertEquals(1, Screens.history().size());
        // Tapping the preview resumes scanning. Then the same content opens the text screen again
        // and saves a second entry.
        main.findViewById(R.id.scanner_view).performClick();
        showToCamera("again");
        Screens.started(main, GenTextActivity.class);
        assertEquals(2, Screens.history().size());
    }
}
