/*
 * Builds a MECARD contact string from the form fields and passes it to ViewActivity to be shown as
 * a code. When started with a saved LogObj under "extra_data", it splits that content back into
 * the fields, relabels the button "View Code" and marks the later ViewActivity launch as
 * preview_only. The result field is shared state: genData rewrites it on each button press, and
 * the copy and share icons send whatever it holds at that moment.
 */
package com.norteno.barcodescanner.generate;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.textfield.TextInputEditText;
import com.norteno.barcodescanner.LogObj;
import com.norteno.barcodescanner.R;
import com.norteno.barcodescanner.Utils;

public class ContactGenActivity extends  BaseActivity{
    Button btnGen;
    TextInputEditText etAddress, etEmail, etFname, etLname, etOrg, etPhone, etTitle, etUrl;
    ImageView ivCopy, ivShare;
    /**
     * Before the first press of btnGen this holds only "MECARD:", and that is what copy or share
     * would send.
     */
    StringBuilder result = new StringBuilder("MECARD:");
    TextView tvResult;
    /**
     * Non-null only when the screen reopens a saved record; it decides whether the preview_only
     * flag is sent.
     */
    LogObj logObj;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_gen);
        Toolbar toolbar = findViewById(R.id.toolbar);

        toolbar.setTitle("Contact");
        // The layout toolbar becomes the action bar only when the theme supplies none; otherwise
        // the toolbar is hidden and the theme's bar gets the up arrow.
        if (getSupportActionBar() == null) {
            setSupportActionBar(toolbar);
        } else {
            toolbar.setVisibility(View.GONE);
        }
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        etTitle = findViewById(R.id.etTitle);
        etFname = findViewById(R.id.etFname);
        etLname = findViewById(R.id.etLname);
        etEmail = findViewById(R.id.etEmail);
        etPhone = findViewById(R.id.etPhone);
        etUrl = findViewById(R.id.etUrl);
        etAddress = findViewById(R.id.etAddress);
        etOrg = findViewById(R.id.etOrg);
        ivCopy = findViewById(R.id.ivCopy);
        ivShare = findViewById(R.id.ivShare);
        btnGen = findViewById(R.id.btnGen);
        tvResult = findViewById(R.id.tvResult);
        Bundle extras = getIntent().getExtras();
        if(extras != null) {
            logObj = (LogObj) extras.getSerializable("extra_data");
            if (logObj != null) {
                btnGen.setText("View Code");
                // Splitting on ";" after removing the prefix relies on genData's order: N, ORG,
                // TEL, URL, EMAIL, ADR, NOTE at indices 0 to 6. The content needs at least seven
                // segments. A semicolon or colon inside a value is escaped, so it splits nothing.
                String data[] = Utils.splitFields(logObj.getStringContent().replace("MECARD:",""));
                // The N value holds first and last name joined by a space, and all of it goes into
                // etFname. For example "N:Ann Lee" shows "Ann Lee" there and leaves etLname empty.
                etFname.setText(Utils.unescapeField(data[0].replace("N:","")));
                etOrg.setText(Utils.unescapeField(data[1].replace("ORG:","")));
                etPhone.setText(Utils.unescapeField(data[2].replace("TEL:","")));
                etUrl.setText(Utils.unescapeField(data[3].replace("URL:","")));
                etEmail.setText(Utils.unescapeField(data[4].replace("EMAIL:","")));
                etAddress.setText(Utils.unescapeField(data[5].replace("ADR:","")));
                // NOTE carries the etTitle text, which matches where genData writes it.
                etTitle.setText(Utils.unescapeField(data[6].replace("NOTE:","")));
            }
        }
        // Sends result as it stood after the last generate, so edits made since then are not
        // included.
        ivShare.setOnClickListener(view -> {
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.putExtra(Intent.EXTRA_TEXT, result.toString());
            sendIntent.setType("text/plain");
            Intent shareIntent = Intent.createChooser(sendIntent, null);
            startActivity(shareIntent);
        });
        ivCopy.setOnClickListener(view -> {
            ClipboardManager clipboard = (ClipboardManager)
                    getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("label", result.toString());
            clipboard.setPrimaryClip(clip);
        });
        // genData runs first so that the intent extra and tvResult both carry the current field
        // values.
        btnGen.setOnClickListener(view -> {
            genData();
            Intent i = new Intent(getBaseContext(), ViewActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("content_qrcode", result.toString());
            // Only a reopened saved record opens ViewActivity in preview mode.
            if (extras != null && logObj != null) {
                bundle.putBoolean("preview_only", true);
            }
            i.putExtras(bundle);
            startActivity(i);
            tvResult.setText(result.toString());
        });
    }
    private void genData() {
        // A fresh builder on each call keeps a second press from appending to the first result.
        // With first name "Ann", last name "Lee" and the other fields empty, the call yields
        // "MECARD:N:Ann Lee;ORG:;TEL:;URL:;EMAIL:;ADR:;NOTE:;".
        result = new StringBuilder("MECARD:");
        // Every field keeps its label even when empty (for example "ORG:;"), so split never drops
        // a segment and the indices stay fixed. Values are backslash-escaped so that their own ";"
        // or ":" neither ends nor labels a field.
        result.append("N:").append(Utils.escapeField(etFname.getText().toString()))
                .append(" ").append(Utils.escapeField(etLname.getText().toString())).append(";")
                .append("ORG:").append(Utils.escapeField(etOrg.getText().toString())).append(";")
                .append("TEL:").append(Utils.escapeField(etPhone.getText().toString())).append(";")
                .append("URL:").append(Utils.escapeField(etUrl.getText().toString())).append(";")
                .append("EMAIL:").append(Utils.escapeField(etEmail.getText().toString())).append(";")
                .append("ADR:").append(Utils.escapeField(etAddress.getText().toString())).append(";")
                .append("NOTE:").append(Utils.escapeField(etTitle.getText().toString())).append(";");
    }
}
