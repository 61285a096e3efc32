/*
 * Shows eight cards, each opening one generator screen, and loads a banner ad into a container
 * from the layout. The fragment is its own click listener and tells the cards apart by view id.
 * The screens are started with no extras, so they open in create mode rather than preview.
 */
package com.norteno.barcodescanner.generate;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.norteno.barcodescanner.R;

public class GenerateFragment extends Fragment implements View.OnClickListener {
    /**
     * Container from the layout that receives the banner created in onCreateView.
     */
    private RelativeLayout rlAdmod;

    /**
     * The arguments are an empty bundle, and nothing here reads them.
     */
    public static GenerateFragment newInstance() {
        GenerateFragment fragment = new GenerateFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_generate, container, false);
        CardView cvText = view.findViewById(R.id.cvText);
        CardView cvContact = view.findViewById(R.id.cvContact);
        CardView cvEmail = view.findViewById(R.id.cvEmail);
        CardView cvISBN = view.findViewById(R.id.cvISBN);
        CardView cvPhone = view.findViewById(R.id.cvPhone);
        CardView cvSMS = view.findViewById(R.id.cvSMS);
        CardView cvURL = view.findViewById(R.id.cvURL);
        CardView cvWIFI = view.findViewById(R.id.cvWIFI);
        rlAdmod = view.findViewById(R.id.adMobView);
        // All eight cards share the onClick below, which tells them apart by id.
        cvText.setOnClickListener(this);
        cvContact.setOnClickListener(this);
        cvEmail.setOnClickListener(this);
        cvISBN.setOnClickListener(this);
        cvPhone.setOnClickListener(this);
        cvSMS.setOnClickListener(this);
        cvURL.setOnClickListener(this);
        cvWIFI.setOnClickListener(this);
        //quảng cáo
        AdView adView = new AdView(getActivity());
        // The size and unit id are set before loadAd, which needs both.
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(getResources().getString(R.string.BIEU_NGU));
        // Adding the view before loading lets the banner appear in place once an ad arrives.
        rlAdmod.addView(adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        // The listener only prints and logs; a failed load leaves the container empty and changes
        // nothing else.
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                System.out.println("done");
            }

            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                super.onAdFailedToLoad(adError);
                // Logs the error through Log.d for debugging.
                Log.d("Tim", String.format("onAdFailedToLoad (%s)", adError));
            }
        });
        return view;
    }
    @Override
    public void onClick(View view) {
        // Each branch starts a generator with a bare intent. With no extras, that screen's
        // getExtras returns null, so its button keeps the generate text and no preview_only flag
        // is sent. An id not listed does nothing.
        switch (view.getId()) {
            case R.id.cvContact:
                getActivity().startActivity(new Intent(getActivity(), ContactGenActivity.class));
                break;
            case R.id.cvEmail:
                getActivity().startActivity(new Intent(getActivity(), EmailGenActivity.class));
                break;
            case R.id.cvISBN:
                getActivity().startActivity(new Intent(getActivity(), ISBNGenActivity.class));
                break;
            case R.id.cvPhone:
                getActivity().startActivity(new Intent(getActivity(), PhoneGenActivity.class));
                break;
            case R.id.cvSMS:
                getActivity().startActivity(new Intent(getActivity(), SMSGenActivity.class));
                break;
            case R.id.cvText:
                getActivity().startActivity(new Intent(getActivity(), GenTextActivity.class));
                break;
            case R.id.cvURL:
                getActivity().startActivity(new Intent(getActivity(), URLGenActivity.class));
                break;
            case R.id.cvWIFI:
                getActivity().startActivity(new Intent(getActivity(), WifiGenActivity.class));
                break;
        }
    }
}
