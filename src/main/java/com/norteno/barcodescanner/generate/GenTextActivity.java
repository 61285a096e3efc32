/*
 * Lets the user enter free text, then search it on the web, copy or share it, or open ViewActivity
 * to show it as a code. Unlike the contact and email screens, it keeps no built result: every
 * action reads the edit text at the moment of the tap. A saved LogObj passed as "extra_data" fills
 * the field and turns the preview into preview_only.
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

public class GenTextActivity extends BaseActivity {
    Button btnGen;
    TextInputEditText etText;
    ImageView ivCopy, ivShare;
    ImageView ivSearch;
    TextView tvResult;
    /**
     * Non-null only when the screen reopens a saved record.
     */
    LogObj logObj;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gen_text);

        Toolbar toolbar = findViewById(R.id.toolbar);

        toolbar.setTitle("Text");
        if (getSupportActionBar() == null) {
            setSupportActionBar(toolbar);
        } else {
            toolbar.setVisibility(View.GONE);
        }
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        etText = findViewById(R.id.etText);
        btnGen = findViewById(R.id.btnGen);
        ivCopy = findViewById(R.id.ivCopy);
        ivShare = findViewById(R.id.ivShare);
        ivSearch = findViewById(R.id.ivSearch);
        tvResult = findViewById(R.id.tvResult);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            logObj = (LogObj) extras.getSerializable("extra_data");
            if (logObj != null) {
                btnGen.setText("View Code");
                etText.setText(logObj.getStringContent());
            }
        }
        ivSearch.setOnClickListener(view -> {
            // Encoding keeps spaces, "&" and "#" in the text from breaking the query; for example
            // "a&b" becomes "a%26b".
            String url = "http://www.google.com/m/search?q=" + Uri.encode(etText.getText().toString());
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            startActivity(intent);
        });
        ivShare.setOnClickListener(view -> {
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            // Shares the current text, so recent edits are included without pressing generate.
            sendIntent.putExtra(Intent.EXTRA_TEXT,
                    etText.getText().toString());
            sendIntent.setType("text/plain");
            Intent shareIntent = Intent.createChooser(sendIntent, null);
            startActivity(shareIntent);
        });
        ivCopy.setOnClickListener(view -> {
            ClipboardManager clipboard = (ClipboardManager)
                    getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("label",
                    etText.getText().toString());
            clipboard.setPrimaryClip(clip);
        });
        btnGen.setOnClickListener(view -> {
            Intent i = new Intent(getBaseContext(), ViewActivity.class);
            Bundle bundle = new Bundle();
            // The raw text is the code content, with no prefix added.
            bundle.putString("content_qrcode", etText.getText().toString());
            // Tags the content type for ViewActivity.
            bundle.putString("extras_info", "text");
            if (extras != null && logObj != null) {
                bundle.putBoolean("preview_only", true);
            }
            i.putExtras(bundle);
            // A negative request code means no result comes back, so this call behaves like
            // startActivity.
            startActivityForResult(i, -1);
            // tvResult is set after the launch and shows the text that was sent.
            tvResult.setText(etText.getText().toString());
        });
    }
}
