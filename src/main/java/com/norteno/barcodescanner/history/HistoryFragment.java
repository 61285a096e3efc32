/*
 * Shows the saved scan history newest first, with a text filter, a delete-all action and a banner
 * ad. onCreateView loads every entry from the database into logObjs and copies it into
 * logObjSearchs. It then hands that copy to HistoryAdapter, which keeps the same list object. The
 * filter and delete-all change logObjSearchs in place and then notify the adapter. So
 * logObjSearchs must not be reassigned after the adapter is built, or the screen would stop
 * following it. logObjs stays the unfiltered source that the filter reads from.
 */
package com.norteno.barcodescanner.history;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.norteno.barcodescanner.DAOManager;
import com.norteno.barcodescanner.DatabaseHelper;
import com.norteno.barcodescanner.LogObj;
import com.norteno.barcodescanner.R;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class HistoryFragment extends Fragment {

    private ImageView btnDeleteAll;
    private RecyclerView recyclerView;
    private EditText etSearch;

    HistoryAdapter adapter;

    /**
     * Starts empty and stays empty if the history query fails, so a search then matches nothing.
     */
    List<LogObj> logObjs = new ArrayList<>();
    List<LogObj> logObjSearchs = new ArrayList<>();

    private RelativeLayout rlAdmod;


    /**
     * Builds the fragment with an empty argument bundle. No arguments are read by this class.
     */
    public static HistoryFragment newInstance() {
        HistoryFragment fragment = new HistoryFragment();
        Bundle args = new Bundle();

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_history, container, false);
        recyclerView = view.findViewById(R.id.rvHistory);
        btnDeleteAll = view.findViewById(R.id.btnDeleteAll);
        etSearch = view.findViewById(R.id.etSearch);
        rlAdmod = view.findViewById(R.id.adMobView);

        // The completion callback is empty, and the code goes on to build and load the banner
        // without waiting for initialization.
        MobileAds.initialize(getActivity(), new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        // The banner is created in code and placed in the adMobView container. Its size and unit
        // id are set before loadAd, as the Mobile Ads SDK requires.
        AdView mAdView = new AdView(getActivity());
        mAdView.setAdSize(AdSize.BANNER);
        mAdView.setAdUnitId(getResources().getString(R.string.BIEU_NGU));
        rlAdmod.addView(mAdView);

        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        // Load failures are only logged, so the rest of the screen works without an ad.
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                System.out.println("done");
            }

            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                super.onAdFailedToLoad(adError);
                Log.d("Tim", String.format("onAdFailedToLoad (%s)", adError));
            }
        });


        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Rebuilds the shown list in place on every keystroke. An empty query restores
                // every entry; otherwise it keeps substring matches ignoring case, so "ABC"
                // matches "xabcx". The adapter is null when the history query failed.
                logObjSearchs.clear();
                if(s.length() == 0){
                    logObjSearchs.addAll(logObjs);
                }else {
                    for (LogObj obj : logObjs){
                        if(obj.getStringContent().toLowerCase().contains(s.toString().toLowerCase())){
                            logObjSearchs.add(obj);
                        }
                    }
                }

                if(adapter!=null){
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        btnDeleteAll.setOnClickListener(v -> {
            // Deletion waits for confirmation. Cancel has a null listener, which only dismisses
            // the dialog.
            MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(getActivity());
            builder.setTitle("Warning");

            builder.setMessage("Do you want to delete all data?");
            builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int id) {
                    // Wipes the stored history, then empties both in-memory lists. If only
                    // logObjSearchs were cleared, the next keystroke in the filter would bring the
                    // deleted entries back from logObjs.
                    new DatabaseHelper(getActivity()).clearDatabase();
                    logObjs.clear();
                    logObjSearchs.clear();
                    if(adapter!=null){
                        adapter.notifyDataSetChanged();
                    }
                }
            });

            builder.setNegativeButton("Cancel", null);
            builder.show();
        });

        Dao<LogObj, Long> daoObj= DAOManager.getLogDao(getActivity());
        try {
            QueryBuilder<LogObj, Long> queryBuilder = daoObj.queryBuilder();
            // false means descending, so the newest entry comes first. For example, entries
            // created at times 1, 2 and 3 show as 3, 2, 1.
            queryBuilder.orderBy("createdAt", false);
            PreparedQuery<LogObj> preparedQuery = queryBuilder.prepare();
            logObjs = daoObj.query(preparedQuery);

            // This is a separate copy, so filtering can drop rows from what the adapter shows
            // while logObjs keeps every entry.
            logObjSearchs = new ArrayList<>(logObjs);

            adapter = new HistoryAdapter(getActivity(),logObjSearchs);

            LinearLayoutManager manager = new LinearLayoutManager(getActivity());
            recyclerView.setLayoutManager(manager);
            recyclerView.setAdapter(adapter);

        } catch (SQLException throwables) {
            // On failure no layout manager or adapter is set. The text watcher and delete action
            // then run with adapter still null, which is why they check it.
            throwables.printStackTrace();
            Toast.makeText(getActivity(), "Could not load history", Toast.LENGTH_SHORT).show();
        }

        return view;
    }

}
