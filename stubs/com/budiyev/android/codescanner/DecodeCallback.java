// Stand-in for the code-scanner library, which no registry here serves: it drives the camera and decodes with ZXing.
package com.budiyev.android.codescanner;

import com.google.zxing.Result;

public interface DecodeCallback {
    void onDecoded(Result result);
}
