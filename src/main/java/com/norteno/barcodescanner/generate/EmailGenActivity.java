/*
 * Builds a mailto URI of the form mailto:address?subject=...&body=... from three fields and hands
 * it to ViewActivity. When reopened with a saved LogObj, it cuts that URI apart at its markers to
 * refill the fields, and flags the preview as preview_only. The result builder is shared by
 * genData, the copy and share icons and tvResult, so those icons send the last generated value.
 */
package com.norteno.barcodescanner.generate;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.textfield.TextInputEditText;
import com.norteno.barcodescanner.LogObj;
import com.norteno.barcodescanner.R;

public class EmailGenActivity extends BaseActivity {
    Button btnGen;
    TextInputEditText etBody, etMail, etSubject;
    ImageView ivCopy, ivShare;
    /**
     * Holds only "mailto:" until the first generate.
     */
    StringBuilder result = new StringBuilder("mailto:");
    TextView tvResult;
    LogObj logObj;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_email_gen);

        Toolbar toolbar = findViewById(R.id.toolbar);

        toolbar.setTitle("Email");
        if (getSupportActionBar() == null) {
            setSupportActionBar(toolbar);
        } else {
            toolbar.setVisibility(View.GONE);
        }
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        etMail = findViewById(R.id.etEmail);
        etSubject = findViewById(R.id.etSubject);
        etBody = findViewById(R.id.etBody);
        btnGen = findViewById(R.id.btnGen);
        ivCopy = findViewById(R.id.ivCopy);
        ivShare = findViewById(R.id.ivShare);
        tvResult = findViewById(R.id.tvResult);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            logObj = (LogObj) extras.getSerializable("extra_data");
            if (logObj != null) {
                btnGen.setText("View Code");
                etMail.setText(logObj.getStringContent().substring(logObj.getStringContent().indexOf("mailto:") + 7, logObj.getStringContent().indexOf("?subject=")));
                // The subject starts 9 characters past "?subject=" and ends at "&body=". Because
                // genData percent-encodes the subject, it holds no raw "&" and cannot contain that
                // marker itself.
                etSubject.setText(Uri.decode(logObj.getStringContent().substring(logObj.getStringContent().indexOf("?subject=") + 9, logObj.getStringContent().indexOf("&body="))));
                // The body is everything after "&body=" (6 characters), decoded back from
                // genData's encoding.
                etBody.setText(Uri.decode(logObj.getStringContent().substring(logObj.getStringContent().indexOf("&body=") + 6)));
            }
        }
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
        // Regenerating first keeps the intent extra and tvResult in step with the fields.
        btnGen.setOnClickListener(view -> {
            genData();
            Intent i = new Intent(getBaseContext(), ViewActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("content_qrcode", result.toString());
            if (extras != null && logObj != null) {
                bundle.putBoolean("preview_only", true);
            }
            i.putExtras(bundle);
            startActivity(i);
            tvResult.setText(result.toString());
        });
    }
    private void genData() {
        // Subject and body are percent-encoded, so their own "&", "?" or line breaks stay theirs;
        // onCreate decodes them.
        result = new StringBuilder("mailto:");
        // The address goes in as typed, with no encoding, while a subject of "Hi there" becomes
        // "Hi%20there".
        result.append(etMail.getText().toString()).append("?subject=").append(Uri.encode(etSubject.getText().toString()))
                .append("&body=").append(Uri.encode(etBody.getText().toString()));
    }
}
