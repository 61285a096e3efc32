/*
 * Hosts three parts in R.id.container behind a bottom navigation bar: Scan, Generate and History.
 * It starts on Scan and asks for the camera permission when it is not yet granted. Every
 * selection, and the first start, goes through show. show replaces whatever fragment the container
 * holds with a newly made one.
 */
package com.norteno.barcodescanner;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.norteno.barcodescanner.generate.GenerateFragment;
import com.norteno.barcodescanner.history.HistoryFragment;
import com.norteno.barcodescanner.scan.ScanFragment;

/**
 * The launcher: Scan, Generate and History, switched by the bottom navigation. Each switch makes
 * the part anew, so History shows what was saved since.
 */
public class MainActivity extends AppCompatActivity {
    private static final int REQUEST_CAMERA = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        BottomNavigationView bottomNav = findViewById(R.id.bottomNav);
        // Returning true lets the bar mark the tapped item as selected. Any id other than Generate
        // and History, the Scan item included, falls to the default branch.
        bottomNav.setOnNavigationItemSelectedListener(item -> {
            switch (item.getItemId()) {
                case R.id.navGenerate:
                    show(GenerateFragment.newInstance());
                    break;
                case R.id.navHistory:
                    show(HistoryFragment.newInstance());
                    break;
                default:
                    show(ScanFragment.newInstance());
                    break;
            }
            return true;
        });
        // On a restore the fragment manager puts back the fragment that was showing, so adding
        // Scan here would replace it.
        if (savedInstanceState == null) {
            show(ScanFragment.newInstance());
        }
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            // The request code only labels this request when its result comes back.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA);
        }
    }

    private void show(Fragment fragment) {
        // commit runs later on the main thread, which is why the tests call
        // executePendingTransactions before reading the container.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
    }
}
