// Stand-in for the code-scanner library, which no registry here serves: it drives the camera and decodes with ZXing.
package com.budiyev.android.codescanner;

import android.content.Context;
import android.hardware.Camera;
import android.util.Log;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

/**
 * Opens the camera, decodes its preview frames and reports the first code found. After a hit it
 * decodes no more frames until startPreview is called again.
 */
public class CodeScanner {
    private static final String TAG = "CodeScanner";

    private final MultiFormatReader reader = new MultiFormatReader();
    private DecodeCallback decodeCallback;
    private Camera camera;
    private boolean decoding;

    public CodeScanner(Context context, CodeScannerView scannerView) {
    }

    public void setDecodeCallback(DecodeCallback decodeCallback) {
        this.decodeCallback = decodeCallback;
    }

    public void startPreview() {
        try {
            if (camera == null) {
                camera = Camera.open();
            }
            decoding = true;
            camera.setPreviewCallback(this::decodeFrame);
            camera.startPreview();
        } catch (RuntimeException e) {
            // No camera, or no permission to use it yet.
            Log.w(TAG, "Camera unavailable", e);
        }
    }

    public void releaseResources() {
        if (camera != null) {
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    /** A frame is NV21: its luminance plane, of the preview size, comes first. */
    private void decodeFrame(byte[] frame, Camera frameCamera) {
        if (!decoding || decodeCallback == null) {
            return;
        }
        Camera.Size size = frameCamera.getParameters().getPreviewSize();
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(frame, size.width, size.height,
                0, 0, size.width, size.height, false);
        Result result;
        try {
            result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
        } catch (NotFoundException e) {
            return;
        } finally {
            reader.reset();
        }
        decoding = false;
        decodeCallback.onDecoded(result);
    }
}
