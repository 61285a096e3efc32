/*
 * Turns the content passed in the intent into a QR image with Utils.encodeAsBitmap, and shows it
 * above the same content as text. It then writes a new LogObj stamped with the current time
 * through the shared DAO. Whether it writes depends on the intent's extras: the generators leave
 * preview_only unset so a save happens, while previews from the history set it.
 */
package com.norteno.barcodescanner.generate;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.zxing.WriterException;
import com.norteno.barcodescanner.DAOManager;
import com.norteno.barcodescanner.LogObj;
import com.norteno.barcodescanner.R;
import com.norteno.barcodescanner.Utils;

import java.sql.SQLException;

/**
 * Shows the code of "content_qrcode" and saves it to the history with its "extras_info", unless
 * "preview_only" is set. Content that cannot be encoded is shown as text and not saved.
 */
public class ViewActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("Code");
        // The toolbar becomes the action bar only when the theme supplies none; otherwise it is
        // hidden and the theme's bar gets the up arrow.
        if (getSupportActionBar() == null) {
            setSupportActionBar(toolbar);
        } else {
            toolbar.setVisibility(View.GONE);
        }
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        ImageView ivCode = findViewById(R.id.ivCode);
        TextView tvContent = findViewById(R.id.tvContent);
        Bundle extras = getIntent().getExtras();
        String content = extras.getString("content_qrcode");
        // The text is set before encoding, so it stays visible even when encoding throws.
        tvContent.setText(content);
        try {
            ivCode.setImageBitmap(Utils.encodeAsBitmap(content));
            // getBoolean gives false for an absent key, so saving is the default and callers must
            // set preview_only to avoid a duplicate entry.
            if (!extras.getBoolean("preview_only")) {
                // An absent extras_info becomes "", which Utils.getPrefix labels by the content's
                // scheme, or as Text: when there is none.
                DAOManager.getLogDao(this).create(new LogObj(content, System.currentTimeMillis(), extras.getString("extras_info", "")));
            }
        } catch (WriterException | SQLException e) {
            // Failures are only printed, so the screen stays open without an image or a saved
            // entry.
            e.printStackTrace();
        }
    }
}
