// Stand-in for the ads SDK, which no registry here serves: it fills no ad.
package com.google.android.gms.ads;

/** An ad request; the stand-in has nothing to ask for. */
public class AdRequest {
    private AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
