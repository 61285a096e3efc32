/*
 * Hosts a camera scanner that turns each decoded code into a LogObj stamped with the current time,
 * opens the generator activity matching its type, then saves it to the log database. onCreateView
 * builds the scanner and wires its decode and tap handlers. onResume starts the preview and
 * onPause releases the camera, so mCodeScanner has to be created before either runs.
 */
package com.norteno.barcodescanner.scan;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.budiyev.android.codescanner.CodeScanner;
import com.budiyev.android.codescanner.CodeScannerView;
import com.budiyev.android.codescanner.DecodeCallback;
import com.google.zxing.Result;
import com.norteno.barcodescanner.DAOManager;
import com.norteno.barcodescanner.LogObj;
import com.norteno.barcodescanner.R;
import com.norteno.barcodescanner.Utils;
import com.norteno.barcodescanner.generate.ContactGenActivity;
import com.norteno.barcodescanner.generate.EmailGenActivity;
import com.norteno.barcodescanner.generate.GenTextActivity;
import com.norteno.barcodescanner.generate.PhoneGenActivity;
import com.norteno.barcodescanner.generate.SMSGenActivity;
import com.norteno.barcodescanner.generate.URLGenActivity;
import com.norteno.barcodescanner.generate.WifiGenActivity;

import java.sql.SQLException;
import java.util.Calendar;

public class ScanFragment extends Fragment {

    /**
     * Bundle key under which every launched activity receives the serialized LogObj.
     */
    private static final String EXTRA_LOG_DATA = "extra_data";
    /**
     * Stored as extra info only on logs routed to URLGenActivity.
     */
    private static final String QR_TYPE_URL = "url";
    /**
     * Stored as extra info only on logs routed to GenTextActivity.
     */
    private static final String QR_TYPE_TEXT = "text";

    /**
     * Created in onCreateView and used by the lifecycle callbacks below.
     */
    private CodeScanner mCodeScanner;

    public static ScanFragment newInstance() {
        ScanFragment fragment = new ScanFragment();
        // Attaches an empty arguments bundle; nothing is read from it here.
        fragment.setArguments(new Bundle());
        return fragment;
    }
    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_scan, container, false);
        CodeScannerView scannerView = root.findViewById(R.id.scanner_view);
        mCodeScanner = new CodeScanner(getActivity(), scannerView);

        mCodeScanner.setDecodeCallback(new DecodeCallback() {
            @Override
            public void onDecoded(final Result result) {
                // Posts the handling to the UI thread so the activity launch and database write
                // run there.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The timestamp is epoch milliseconds; the empty extra info stays empty
                        // unless the URL or text branch sets it.
                        final LogObj logObj = new LogObj(result.getText(), Calendar.getInstance().getTime().getTime(), "");
                        // Routing uses the string Utils.getPrefix returns, tested in a fixed
                        // order, so the first matching prefix wins.
                        String prefixType = Utils.getPrefix(logObj);
                        if (prefixType.startsWith("MECARD:")) {
                            Intent i = new Intent(getActivity(), ContactGenActivity.class);
                            Bundle b = new Bundle();
                            b.putSerializable(EXTRA_LOG_DATA, logObj);
                            i.putExtras(b);
                            getActivity().startActivity(i);
                        } else if (prefixType.startsWith("Email:")) {
                            Intent i = new Intent(getActivity(), EmailGenActivity.class);
                            Bundle b = new Bundle();
                            b.putSerializable(EXTRA_LOG_DATA, logObj);
                            i.putExtras(b);

                            getActivity().startActivity(i);
                        } else if (prefixType.startsWith("Phone:")) {
                            Intent i = new Intent(getActivity(), PhoneGenActivity.class);
                            Bundle b = new Bundle();
                            b.putSerializable(EXTRA_LOG_DATA, logObj);
                            i.putExtras(b);
                            getActivity().startActivity(i);
                        } else if (prefixType.startsWith("SMS:")) {
                            Intent i = new Intent(getActivity(), SMSGenActivity.class);
                            Bundle b = new Bundle();
                            b.putSerializable(EXTRA_LOG_DATA, logObj);
                            i.putExtras(b);
                            getActivity().startActivity(i);
                        } else if (prefixType.startsWith("WIFI:")) {
                            Intent i = new Intent(getActivity(), WifiGenActivity.class);
                            Bundle b = new Bundle();
                            b.putSerializable(EXTRA_LOG_DATA, logObj);
                            i.putExtras(b);
                            getActivity().startActivity(i);
                        } else if (logObj.getStringContent().startsWith("http://") || logObj.getStringContent().startsWith("https://")) {
                            Intent i = new Intent(getActivity(), URLGenActivity.class);
                            Bundle b = new Bundle();
                            logObj.setExtraInfo(QR_TYPE_URL);
                            b.putSerializable(EXTRA_LOG_DATA, logObj);
                            i.putExtras(b);
                            getActivity().startActivity(i);
                        } else {
                            // Fallback for anything else: content "hello" is routed to
                            // GenTextActivity with extra info "text".
                            logObj.setExtraInfo(QR_TYPE_TEXT);
                            Intent i = new Intent(getActivity(), GenTextActivity.class);
                            Bundle b = new Bundle();
                            b.putSerializable(EXTRA_LOG_DATA, logObj);
                            i.putExtras(b);
                            getActivity().startActivity(i);
                        }
                        // The log row is written after the activity has already been started, so a
                        // failed insert does not cancel the navigation.
                        try {
                            DAOManager.getLogDao(getActivity()).create(logObj);
                        } catch (SQLException e) {
                            e.printStackTrace();
                            // This is the only place the decode handler restarts the preview, and
                            // it runs only when the insert throws.
                            mCodeScanner.startPreview();
                        }

                    }
                });
            }
        });
        // Tapping the scanner view restarts the preview by hand.
        scannerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mCodeScanner.startPreview();
            }
        });
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs whenever the fragment returns to the foreground, including the first time it is
        // shown.
        mCodeScanner.startPreview();
    }

    @Override
    public void onPause() {
        // Releases the camera before the superclass pause, and onResume starts the preview again.
        mCodeScanner.releaseResources();
        super.onPause();
    }
}
