/*
 * Robolectric tests of MainActivity. They also provide the launch and show helpers that the other
 * test classes reuse. launch starts the activity through the manifest's launcher entry. show
 * selects a bottom-bar item and then flushes the fragment transaction, so the container can be
 * read at once.
 */
package com.norteno.barcodescanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import androidx.fragment.app.Fragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.norteno.barcodescanner.generate.ContactGenActivity;
import com.norteno.barcodescanner.generate.EmailGenActivity;
import com.norteno.barcodescanner.generate.GenTextActivity;
import com.norteno.barcodescanner.generate.GenerateFragment;
import com.norteno.barcodescanner.generate.ISBNGenActivity;
import com.norteno.barcodescanner.generate.PhoneGenActivity;
import com.norteno.barcodescanner.generate.SMSGenActivity;
import com.norteno.barcodescanner.generate.URLGenActivity;
import com.norteno.barcodescanner.generate.WifiGenActivity;
import com.norteno.barcodescanner.history.HistoryFragment;
import com.norteno.barcodescanner.scan.ScanFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /** Opens the manifest's launcher entry, as the home screen does. */
    static MainActivity launch() {
        // The launcher intent is resolved through the package manager, so the test fails if the
        // manifest's launcher activity is not MainActivity.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage("com.norteno.barcodescanner");
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(launcher, 0).get(0);
        assertEquals(MainActivity.class.getName(), info.activityInfo.name);
        // The same launcher intent is passed on, so the activity sees what a home-screen start
        // would give it.
        return Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
    }

    static Fragment show(MainActivity activity, int navItem) {
        ((BottomNavigationView) activity.findViewById(R.id.bottomNav)).setSelectedItemId(navItem);
        // show commits asynchronously, so without this call the container would still hold the
        // previous fragment.
        activity.getSupportFragmentManager().executePendingTransactions();
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    @Test
    public void startShowsScanAsksForCameraAndSwitchesParts() {
        MainActivity activity = launch();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof ScanFragment);
        // A recorded CAMERA request shows the permission was not granted at launch.
        assertEquals(Manifest.permission.CAMERA,
                shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);

        assertTrue(show(activity, R.id.navGenerate) instanceof GenerateFragment);
        assertTrue(show(activity, R.id.navHistory) instanceof HistoryFragment);
        // Scan's own item reaches the listener's default branch.
        assertTrue(show(activity, R.id.navScan) instanceof ScanFragment);
    }

    @Test
    public void eachGenerateCardOpensItsGenerator() {
        MainActivity activity = launch();
        Fragment generate = show(activity, R.id.navGenerate);
        // cards and screens are parallel arrays, so card i must start screen i; keep both the same
        // length and order.
        int[] cards = {R.id.cvText, R.id.cvContact, R.id.cvEmail, R.id.cvISBN, R.id.cvPhone, R.id.cvSMS,
                R.id.cvURL, R.id.cvWIFI};
        Class<?>[] screens = {GenTextActivity.class, ContactGenActivity.class, EmailGenActivity.class,
                ISBNGenActivity.class, PhoneGenActivity.class, SMSGenActivity.class, URLGenActivity.class,
                WifiGenActivity.class};
        for (int i = 0; i < cards.length; i++) {
            generate.getView().findViewById(cards[i]).performClick();
            // Each click is checked before the next, so every card's intent is matched to its own
            // screen.
            Screens.started(activity, screens[i]);
        }
    }
}
