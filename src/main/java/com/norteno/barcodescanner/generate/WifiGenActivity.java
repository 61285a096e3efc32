package com.norteno.barcodescanner.generate;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.textfield.TextInputEditText;
import com.norteno.barcodescanner.LogObj;
import com.norteno.barcodescanner.R;
import com.norteno.barcodescanner.Utils;

/**
 * Builds a "WIFI:S:<ssid>;T:<type>;P:<password>;;" payload from SSID, spinner choice and password.
 */
public class WifiGenActivity extends BaseActivity {
    TextInputEditText etSSID, etpw;
    Spinner spEncrypt;
    Button btnGen;
    ImageView ivCopy;
    ImageView ivShare;

    ImageView ivSearch;

    TextView tvResult;
    LogObj logObj;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wifi_gen);

        // Spinner positions are turned into type strings by getEncryptByPosition, so reordering
        // R.array.encrypt changes which type gets written.
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this, R.array.encrypt, android.R.layout.simple_dropdown_item_1line);


        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("Wifi");
        if (getSupportActionBar() == null) {
            setSupportActionBar(toolbar);
        } else {
            toolbar.setVisibility(View.GONE);
        }

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        etSSID = findViewById(R.id.etSSID);
        etpw = findViewById(R.id.etpw);
        spEncrypt = findViewById(R.id.spEncrypt);
        btnGen = findViewById(R.id.btnGen);
        ivCopy = findViewById(R.id.ivCopy);
        ivShare = findViewById(R.id.ivShare);
        ivSearch = findViewById(R.id.ivSearch);
        tvResult = findViewById(R.id.tvResult);

        spEncrypt.setAdapter(adapter);


        Bundle bundle = getIntent().getExtras();

        if (bundle != null) {
            logObj = (LogObj) bundle.getSerializable("extra_data");
            if (logObj != null) {
                btnGen.setText("View Code");
                String temp = logObj.getStringContent().replace("WIFI:", "");
                // Loading relies on the generator's S, T, P order. For example,
                // "WIFI:S:Home;T:WEP;P:abc" splits into "S:Home", "T:WEP", "P:abc" at indexes 0,
                // 1, 2. A semicolon or colon inside a value is escaped, so it splits nothing.
                String[] data = Utils.splitFields(temp);
                etSSID.setText(Utils.unescapeField(data[0].replace("S:", "")));
                etpw.setText(Utils.unescapeField(data[2].replace("P:", "")));
                // A type string that isn't recognised falls back to position 2.
                spEncrypt.setSelection(getPositionOfEncrypt(data[1].replace("T:", "")));
            }

        }

        spEncrypt.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // idx is read only on generate. It stays 0, which maps to WEP, until this listener
                // fires.
                idx = i;
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });


        ivSearch.setOnClickListener(view -> {
            // Opens the system Wi-Fi settings.
            Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);

            startActivity(intent);

        });


        ivShare.setOnClickListener(view -> {
            // Share button

            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            // Share sends readable text rather than the code payload. Copy puts only the password
            // on the clipboard.
            sendIntent.putExtra(Intent.EXTRA_TEXT, "wifi:" + etSSID.getText().toString() + " password:" + etpw.getText().toString());
            sendIntent.setType("text/plain");
            startActivity(Intent.createChooser(sendIntent, null));

        });

        ivCopy.setOnClickListener(view -> {
            // Copy button

            ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);

            ClipData clip = ClipData.newPlainText("label", etpw.getText().toString());
            clipboard.setPrimaryClip(clip);
        });

        btnGen.setOnClickListener(view -> {

            Intent intent = new Intent(getBaseContext(), ViewActivity.class);
            Bundle bundle1 = new Bundle();
            // The S, T, P order here must match the split indexes used when loading. Scanners read a
            // field only up to its ";", so the password needs one too.
            bundle1.putString("content_qrcode", "WIFI:S:" + Utils.escapeField(etSSID.getText().toString()) + ";T:" + getEncryptByPosition(idx) + ";P:" + Utils.escapeField(etpw.getText().toString()) + ";;");
            if (bundle != null && logObj != null) {
                bundle1.putBoolean("preview_only", true);
            }
            intent.putExtras(bundle1);
            // A negative request code means no result comes back, so this behaves like
            // startActivity.
            startActivityForResult(intent, -1);

            tvResult.setText("WIFI:S:" + Utils.escapeField(etSSID.getText().toString()) + ";T:" + getEncryptByPosition(idx) + ";P:" + Utils.escapeField(etpw.getText().toString()) + ";;");
        });


    }

    int idx;

    /**
     * This is the inverse of getEncryptByPosition, so both switches must change together. Anything
     * unmatched, including "nopass", returns 2. "WPA/WPA2" is the type that entries saved by
     * earlier versions hold.
     */
    public int getPositionOfEncrypt(String enc) {

        switch (enc) {
            case "WEP":
                return 0;
            case "WPA":
            case "WPA/WPA2":
                return 1;
        }

        return 2;

    }

    /**
     * The type as Wi-Fi codes write it. Any position other than 0 or 1 yields "nopass", an open
     * network.
     */
    public String getEncryptByPosition(int i) {
        switch (i) {
            case 0:
                return "WEP";
            case 1:
                return "WPA";
        }

        return "nopass";

    }
}
