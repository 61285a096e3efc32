// Stand-in for the ads SDK, which no registry here serves: it fills no ad.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

/** Why a load failed. The stand-in only ever reports that no ad was filled. */
public class LoadAdError {
    public static final int ERROR_CODE_NO_FILL = 3;

    private final int code;
    private final String message;

    public LoadAdError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    /** Hands a no-fill error to the callback after the caller's load returns, on the main thread. */
    public static void postNoFill(Callback callback) {
        new Handler(Looper.getMainLooper()).post(() ->
                callback.onFailed(new LoadAdError(ERROR_CODE_NO_FILL, "No ad was filled.")));
    }

    /** Receives the failed load of one of the stand-in's ad types. */
    public interface Callback {
        void onFailed(LoadAdError error);
    }

    @Override
    public String toString() {
        return "LoadAdError{code=" + code + ", message=" + message + "}";
    }
}
