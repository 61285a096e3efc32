/*
 * Takes an ISBN as text and lets the user look it up on four sites, copy it or share it. After a
 * length check it opens ViewActivity to show the ISBN as a code tagged "isbn". The activity is its
 * own click listener for the four search cards, while the copy, share and generate controls use
 * lambdas. Every action reads the edit text at the moment of the tap; a saved LogObj only prefills
 * it and marks the preview as preview_only.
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
import androidx.cardview.widget.CardView;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.norteno.barcodescanner.LogObj;
import com.norteno.barcodescanner.R;

public class ISBNGenActivity extends BaseActivity implements View.OnClickListener {
    Button btnGen;
    /**
     * The four search cards that onClick dispatches by id.
     */
    CardView cvSearchOnAmazon, cvSearchOnOFF, cvSearchOnWeb, cvSearchOneBAy;
    TextInputEditText etISBN;

    ImageView ivCopy, ivShare;
    /**
     * Wraps etISBN and displays the length error set by the generate button.
     */
    TextInputLayout tilISBN;
    TextView tvResult;
    /**
     * Non-null only when the screen reopens a saved record.
     */
    LogObj logObj;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_i_s_b_n_gen);
        Toolbar toolbar = findViewById(R.id.toolbar);

        toolbar.setTitle("ISBN");
        if (getSupportActionBar() == null) {
            setSupportActionBar(toolbar);
        } else {
            toolbar.setVisibility(View.GONE);
        }
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        etISBN = findViewById(R.id.etISBN);
        cvSearchOnWeb = findViewById(R.id.cvSearchOnWeb);
        cvSearchOnAmazon = findViewById(R.id.cvSearchOnAmazon);
        cvSearchOneBAy = findViewById(R.id.cvSearchOneBAy);
        cvSearchOnOFF = findViewById(R.id.cvSearchOnOFF);
        btnGen = findViewById(R.id.btnGen);
        ivCopy = findViewById(R.id.ivCopy);
        ivShare = findViewById(R.id.ivShare);
        tvResult = findViewById(R.id.tvResult);
        tilISBN = findViewById(R.id.tilISBN);
        // Registering here routes each card's tap to onClick.
        cvSearchOnWeb.setOnClickListener(this);
        cvSearchOnAmazon.setOnClickListener(this);
        cvSearchOneBAy.setOnClickListener(this);
        cvSearchOnOFF.setOnClickListener(this);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            logObj = (LogObj) extras.getSerializable("extra_data");
            if (logObj != null) {
                btnGen.setText("View Code");
                // The stored content is the ISBN text itself, with no prefix to strip.
                etISBN.setText(logObj.getStringContent());
            }
        }
        ivShare.setOnClickListener(view -> {
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.putExtra(Intent.EXTRA_TEXT, etISBN.getText().toString());
            sendIntent.setType("text/plain");
            Intent shareIntent = Intent.createChooser(sendIntent, null);
            startActivity(shareIntent);
        });
        ivCopy.setOnClickListener(view -> {
            ClipboardManager clipboard = (ClipboardManager)
                    getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("label", etISBN.getText().toString());
            clipboard.setPrimaryClip(clip);
        });
        btnGen.setOnClickListener(view -> {
            String result = etISBN.getText().toString();
            // Only the character count is checked: 12 characters show the error, while 13 or more
            // of any kind pass. So "978-0-00-000000-0" (17 characters) is accepted as it stands.
            if (result.length() < 13) {
                tilISBN.setError("ISBN must have 13 numbers");
            } else {
                Intent i = new Intent(getBaseContext(), ViewActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("content_qrcode", result);
                // Tags the content type for ViewActivity, as GenTextActivity does with "text".
                bundle.putString("extras_info", "isbn");
                if (extras != null && logObj != null) {
                    bundle.putBoolean("preview_only", true);
                }
                i.putExtras(bundle);
                startActivity(i);
                // tvResult shows the submitted text only on the valid path.
                tvResult.setText(etISBN.getText().toString());
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Each card builds a search URL with the encoded ISBN and opens it with whatever app
        // handles ACTION_VIEW.
        switch (view.getId()) {
            case R.id.cvSearchOnAmazon: {
                String url = "https://www.amazon.com/m/search/s?k=" + Uri.encode(etISBN.getText().toString());
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                startActivity(intent);
            }
            break;
            case R.id.cvSearchOnOFF: {
                // Open Food Facts search, where search_simple and action=process are fixed query
                // parameters appended after the term.
                String url = "https://world.openfoodfacts.org/cgi/search.pl?search_terms=" + Uri.encode(etISBN.getText().toString()) + "&search_simple=1&action=process";
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                startActivity(intent);
            }
            break;
            case R.id.cvSearchOnWeb: {
                // A plain http search URL, the same one GenTextActivity uses.
                String url = "http://www.google.com/m/search?q=" + Uri.encode(etISBN.getText().toString());
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                startActivity(intent);
            }
            break;
            case R.id.cvSearchOneBAy: {
                // eBay takes the term in _nkw; this last case needs no break because nothing
                // follows it.
                String url = "https://www.ebay.com/sch/i.html?_nkw=" + Uri.encode(etISBN.getText().toString());
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                startActivity(intent);
            }
        }
    }
}
