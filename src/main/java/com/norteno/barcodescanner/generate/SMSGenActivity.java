/*
 * Builds an "smsto:<phone>:<message>" payload from two fields and passes it to ViewActivity.
 * onCreate sets up the toolbar and views. If the intent carries a LogObj under "extra_data", it
 * splits that saved content back into the phone and message fields. Click handlers read the fields
 * when clicked: search queries the web for the phone number, share sends only the message, and
 * copy copies only the number. Generate launches ViewActivity and shows the payload in tvResult.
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

public class SMSGenActivity extends BaseActivity {

    TextInputEditText etPhone, etSms;
    Button btnGen;
    ImageView ivCopy;
    ImageView ivShare;

    ImageView ivSearch;

    TextView tvResult;
    LogObj logObj;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_s_m_s_gen);

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("Sms");
        // The toolbar becomes the action bar only if none exists; otherwise it is hidden so a
        // second bar does not appear.
        if (getSupportActionBar() == null) {
            setSupportActionBar(toolbar);
        } else {
            toolbar.setVisibility(View.GONE);
        }

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        etPhone = findViewById(R.id.etPhone);
        etSms = findViewById(R.id.etSMS);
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
                String temp = logObj.getStringContent().replace("smsto:", "");
                // The message itself may contain ':' or be empty
                String[] parts = temp.split(":", 2);
                // With limit 2 only the first colon splits: "smsto:555:hi:there" gives "555" and
                // "hi:there", while "smsto:555" gives one part, so the message falls back to
                // empty.
                etPhone.setText(parts[0]);
                etSms.setText(parts.length > 1 ? parts[1] : "");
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
            // The shared text is only the message body, with no prefix or number.
            sendIntent.putExtra(Intent.EXTRA_TEXT, etSms.getText().toString());
            sendIntent.setType("text/plain");
            startActivity(Intent.createChooser(sendIntent, null));

        });

        ivCopy.setOnClickListener(view -> {
            // Copy button

            ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);

            // Copies only the phone number; the message is left out.
            ClipData clip = ClipData.newPlainText("label", etPhone.getText().toString());
            clipboard.setPrimaryClip(clip);
        });

        btnGen.setOnClickListener(view -> {
            // Gen Button
            Intent intent = new Intent(getBaseContext(), ViewActivity.class);
            Bundle bundle1 = new Bundle();
            // The first ":" after the number is the separator that the limit-2 split on load looks
            // for, so colons inside the message survive a reload.
            bundle1.putString("content_qrcode", "smsto:" + etPhone.getText().toString() + ":" + etSms.getText().toString());
            if (bundle != null && logObj != null) {
                // Set only when a saved entry opened this screen, since bundle and logObj come
                // from the launching intent.
                bundle1.putBoolean("preview_only", true);
            }
            intent.putExtras(bundle1);
            // A negative request code means no result comes back to onActivityResult.
            startActivityForResult(intent, -1);


            // Shows the same string that was sent as content_qrcode.
            tvResult.setText("smsto:" + etPhone.getText().toString() + ":" + etSms.getText().toString());


        });


    }
}
