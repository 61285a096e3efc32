/*
 * Turns a typed phone number into a "tel:" payload and passes it to ViewActivity to be shown as a
 * code. onCreate sets up the toolbar and views. If the launching intent carries a LogObj under
 * "extra_data", it fills the field from that saved entry and relabels the button. Each click
 * handler reads the field when clicked: search runs a web search, share sends the "tel:" string,
 * copy copies the bare number, and generate launches ViewActivity and echoes the payload.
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

public class PhoneGenActivity extends BaseActivity {

    TextInputEditText etPhone;
    Button btnGen;
    ImageView ivCopy;
    ImageView ivShare;

    ImageView ivSearch;

    TextView tvResult;
    LogObj logObj;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_phone_gen);


        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("Phone");
        // When no action bar exists yet, the toolbar becomes it; otherwise the toolbar is hidden
        // so only one bar shows.
        if (getSupportActionBar() == null) {
            setSupportActionBar(toolbar);
        } else {
            toolbar.setVisibility(View.GONE);
        }

        // Both branches above leave an action bar in place, and these calls depend on that.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        etPhone = findViewById(R.id.etPhone);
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
                // Saved content carries the prefix, which is stripped for editing and added back
                // on generate; "tel:5551234" shows as "5551234".
                etPhone.setText(logObj.getStringContent().replace("tel:", ""));
            }
        }

        ivSearch.setOnClickListener(view -> {
            // Search button code.
            String url = "http://www.google.com/m/search?q=" + Uri.encode(etPhone.getText().toString());
            Intent browserIntent = new Intent(Intent.ACTION_VIEW);
            browserIntent.setData(Uri.parse(url));
            startActivity(browserIntent);

        });


        ivShare.setOnClickListener(view -> {
            // Share button
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            // Shared text keeps the "tel:" prefix, while the copy handler below copies the number
            // without it.
            sendIntent.putExtra(Intent.EXTRA_TEXT, "tel:" + etPhone.getText().toString());
            sendIntent.setType("text/plain");
            startActivity(Intent.createChooser(sendIntent, null));

        });

        ivCopy.setOnClickListener(view -> {
            // Copy button

            ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);

            ClipData clip = ClipData.newPlainText("label", etPhone.getText().toString());
            clipboard.setPrimaryClip(clip);
        });

        btnGen.setOnClickListener(view -> {


            // Gen Button
            Intent intent = new Intent(getBaseContext(), ViewActivity.class);
            Bundle bundle1 = new Bundle();
            bundle1.putString("content_qrcode", "tel:" + etPhone.getText().toString());
            // bundle holds the launching intent's extras captured in onCreate, so preview_only is
            // set only when the screen was opened from a saved entry.
            if (bundle != null && logObj != null) {
                bundle1.putBoolean("preview_only", true);
            }
            intent.putExtras(bundle1);
            // A negative request code means no result is delivered back to onActivityResult.
            startActivityForResult(intent, -1);


            tvResult.setText("tel:" + etPhone.getText().toString());

        });


    }
}
