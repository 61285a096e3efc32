/*
 * Takes free text, normally a URL, and passes it unchanged to ViewActivity along with an
 * "extras_info" of "url". onCreate sets up the toolbar and views. When a LogObj arrives under
 * "extra_data", its content goes into the field as it is, because no prefix is added or removed
 * anywhere. Search, share, copy and generate each read the same field when clicked; generate also
 * echoes the sent text in tvResult.
 */
package com.norteno.barcodescanner.generate;

import android.content.ClipData;
import android.content.ClipboardManager;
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

public class URLGenActivity extends BaseActivity {

    TextInputEditText etText;
    Button btnGen;
    ImageView ivCopy;
    ImageView ivShare;

    ImageView ivSearch;

    TextView tvResult;

    LogObj logObj;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_u_r_l_gen);


        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("Url");
        // The toolbar becomes the action bar only if none exists; otherwise it is hidden so two
        // bars do not show.
        if (getSupportActionBar() == null) {
            setSupportActionBar(toolbar);
        } else {
            toolbar.setVisibility(View.GONE);
        }

        // Either branch above leaves an action bar, which these calls rely on.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        etText = findViewById(R.id.etText);
        btnGen = findViewById(R.id.btnGen);
        ivCopy = findViewById(R.id.ivCopy);
        ivShare = findViewById(R.id.ivShare);
        ivSearch = findViewById(R.id.ivSearch);
        tvResult = findViewById(R.id.tvResult);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            logObj = (LogObj) bundle.getSerializable("extra_data");
            if (logObj != null) {
                btnGen.setText("View Code");
                // Content is loaded verbatim because generate sends the field text with no prefix,
                // so a reload gives back the same payload.
                etText.setText(logObj.getStringContent());
            }
        }

        ivSearch.setOnClickListener(view -> {
            // Search button code.
            String url = "http://www.google.com/m/search?q=" + Uri.encode(etText.getText().toString());
            Intent browserIntent = new Intent(Intent.ACTION_VIEW);
            browserIntent.setData(Uri.parse(url));
            startActivity(browserIntent);


        });


        ivShare.setOnClickListener(view -> {
            // Share button
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            // Shares the raw field text, the same string that generate encodes.
            sendIntent.putExtra(Intent.EXTRA_TEXT, etText.getText().toString());
            sendIntent.setType("text/plain");
            startActivity(Intent.createChooser(sendIntent, null));

        });

        ivCopy.setOnClickListener(view -> {
            // Copy button

            ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);

            // Copies the raw field text with nothing added.
            ClipData clip = ClipData.newPlainText("label", etText.getText().toString());
            clipboard.setPrimaryClip(clip);
        });

        btnGen.setOnClickListener(view -> {
            // Gen Button
            Intent intent = new Intent(getBaseContext(), ViewActivity.class);
            Bundle bundle1 = new Bundle();
            bundle1.putString("content_qrcode", etText.getText().toString());
            // "extras_info" tells ViewActivity the content type, as on the text and ISBN screens.
            bundle1.putString("extras_info", "url");
            // preview_only is set only when a saved entry opened this screen, using the bundle
            // captured in onCreate.
            if (bundle != null && logObj != null) {
                bundle1.putBoolean("preview_only", true);
            }
            intent.putExtras(bundle1);
            // A negative request code means no result is returned to onActivityResult.
            startActivityForResult(intent, -1);


            // Shows exactly the string placed under content_qrcode.
            tvResult.setText(etText.getText().toString());


        });


    }
}
