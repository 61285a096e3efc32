/*
 * Robolectric tests of the banner ad places and the menu, using GenTextActivity as the sample
 * generator screen. The generator helper builds the screen through setup and idles it before the
 * menu is clicked. The checks read log entries by tag, started intents and the finishing state.
 */
package com.norteno.barcodescanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdView;
import com.norteno.barcodescanner.generate.GenTextActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AdsAndMenuTest {
    private static GenTextActivity generatorWithAdsLoaded() {
        GenTextActivity screen = Robolectric.buildActivity(GenTextActivity.class).setup().get();
        Screens.idle();
        return screen;
    }

    @Test
    public void bannerPlacesHoldAnAdThatFailsToFill() {
        MainActivity main = MainActivityTest.launch();
        // The History and Generate parts are shown in turn, and each must hold an AdView as the
        // first child of its adMobView place.
        for (int part : new int[]{R.id.navGenerate, R.id.navHistory}) {
            ViewGroup place = MainActivityTest.show(main, part).getView().findViewById(R.id.adMobView);
            assertTrue(place.getChildAt(0) instanceof AdView);
        }
        Screens.idle();
        // After idling, two entries are expected under the tag "Tim", one for each banner shown.
        assertEquals(2, ShadowLog.getLogsForTag("Tim").size());
    }

    @Test
    public void upArrowGoesBackWithoutAnAd() {
        GenTextActivity screen = generatorWithAdsLoaded();
        shadowOf(screen).clickMenuItem(android.R.id.home);
        // Up finishes the screen directly, with no interstitial in between.
        assertTrue(screen.isFinishing());
    }

    @Test
    public void homeItemReturnsToMainActivity() {
        GenTextActivity screen = generatorWithAdsLoaded();
        shadowOf(screen).clickMenuItem(R.id.mniHome);
        Intent home = Screens.started(screen, MainActivity.class);
        // FLAG_ACTIVITY_CLEAR_TOP is required, so the intent brings back an existing MainActivity
        // and drops the screens above it.
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }

    @Test
    public void adsItemSaysNoRewardedAdIsReady() {
        GenTextActivity screen = generatorWithAdsLoaded();
        shadowOf(screen).clickMenuItem(R.id.mniads);
        // Only the first entry under "TAG" is read, so the not-ready message must be the first
        // thing logged there.
        assertEquals("The rewarded ad wasn't ready yet.", ShadowLog.getLogsForTag("TAG").get(0).msg);
    }
}
