/*
 * Shared parent for the generator screens that loads ads and handles the action bar menu. Each
 * onResume builds a new interstitial and starts an asynchronous rewarded-ad load, and keeps both
 * in fields that onOptionsItemSelected reads later. The up arrow shows the interstitial on about
 * one press in three when it has loaded. Closing that ad then runs onBackPressed, so the user
 * still leaves the screen; otherwise the screen goes back at once. Other menu items reopen
 * MainActivity, or show the rewarded ad if its load callback has stored one.
 */
package com.norteno.barcodescanner.generate;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.norteno.barcodescanner.MainActivity;
import com.norteno.barcodescanner.R;

import java.util.Random;

public class BaseActivity extends AppCompatActivity {
    @Override
    protected void onResume() {
        // Both ads are rebuilt on every resume, so returning to the screen replaces the earlier
        // interstitial, including one that was already shown.
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitial = new InterstitialAd(this);
        interstitial.setAdUnitId(getResources().getString(R.string.XEN_KE));
        interstitial.loadAd(adRequest);
        interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
               // The home case holds back the back navigation while the ad is on screen, and this
               // call completes it.
               onBackPressed();
            }

            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                // After a failed load the interstitial stays unloaded, so isLoaded is false and
                // the home case goes back directly with a toast.
                super.onAdFailedToLoad(adError);
            }
        });
        AdRequest rewardedAdRequest = new AdRequest.Builder().build();

        RewardedAd.load(this, getResources().getString(R.string.CO_TANG_THUONG),
                rewardedAdRequest, new RewardedAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // Clearing the field makes the ads menu item log instead of showing an ad
                        // from an earlier load.
                        mRewardedAd = null;
                    }

                    @Override
                    public void onAdLoaded(RewardedAd rewardedAd) {
                        mRewardedAd = rewardedAd;
                    }
                });
        super.onResume();
    }

    /**
     * Null until a rewarded load succeeds; the ads menu item checks it before showing.
     */
    private RewardedAd mRewardedAd;
    private InterstitialAd interstitial;
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu, menu);
        return true;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home: {
                Random random = new Random();
                // nextInt may be negative and Java's % keeps the sign, so remainders run from -2
                // to 2 and only 0 shows the ad. For example -9 or 6 shows it, while 7 gives 1 and
                // goes straight back.
                int range = random.nextInt();
                if (range % 3 == 0) {
                    if (interstitial.isLoaded()) {
                        interstitial.show();
                    } else {
                        onBackPressed();
                        Toast.makeText(this, "Can't not show ads ", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    onBackPressed();
                }
                break;
            }
            case R.id.mniHome:
                // If MainActivity is already in the task, CLEAR_TOP finishes every activity above
                // it, including this screen.
                Intent startIntent = new Intent(getBaseContext(), MainActivity.class);
                startIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(startIntent);
                break;
            case R.id.mniads:
                if (mRewardedAd != null) {
                    Activity activityContext = this;
                    mRewardedAd.show(activityContext, new OnUserEarnedRewardListener() {
                        @Override
                        public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
                            int rewardAmount = rewardItem.getAmount();
                            String rewardType = rewardItem.getType();
                        }
                    });
                } else {
                    // Reached when no rewarded load has succeeded yet, or the last one failed.
                    Log.d("TAG", "The rewarded ad wasn't ready yet.");
                }
                break;
            default:
                break;
        }
        // Every case breaks to here, so the superclass still sees each item, including the ones
        // handled above.
        return super.onOptionsItemSelected(item);
    }

}
