// Stand-in for the ads SDK, which no registry here serves: it fills no ad.
package com.google.android.gms.ads.rewarded;

public interface RewardItem {
    int getAmount();

    String getType();
}
