/*
 * Binds saved scan history entries to rows of a RecyclerView, each row showing a generated code
 * image, a type label and the raw text. The adapter keeps the very list object it is given, not a
 * copy, so the owner can change that list in place and call notifyDataSetChanged to refresh the
 * rows. Each bind sets new listeners that capture that row's entry. They copy the text to the
 * clipboard, run a web search, open a preview screen, or open an editor chosen by the entry's type
 * when the card is tapped.
 */
package com.norteno.barcodescanner.history;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.zxing.WriterException;
import com.norteno.barcodescanner.LogObj;
import com.norteno.barcodescanner.R;
import com.norteno.barcodescanner.Utils;
import com.norteno.barcodescanner.generate.ContactGenActivity;
import com.norteno.barcodescanner.generate.EmailGenActivity;
import com.norteno.barcodescanner.generate.GenTextActivity;
import com.norteno.barcodescanner.generate.ISBNGenActivity;
import com.norteno.barcodescanner.generate.PhoneGenActivity;
import com.norteno.barcodescanner.generate.SMSGenActivity;
import com.norteno.barcodescanner.generate.URLGenActivity;
import com.norteno.barcodescanner.generate.ViewActivity;
import com.norteno.barcodescanner.generate.WifiGenActivity;

import java.util.ArrayList;
import java.util.List;

public class HistoryAdapter extends RecyclerView.Adapter<HistoryAdapter.HistoryViewholder>{


    private List<LogObj> logObjs = new ArrayList<>();

    /**
     * Used to start activities and to reach the clipboard service from click handlers, so it must
     * stay valid for as long as rows can be tapped.
     */
    private Context mContext;

    /**
     * The list is stored by reference and getItemCount calls size on it, so a null list would
     * throw. Callers pass an empty list when there is nothing to show.
     */
    public HistoryAdapter(Context context,List<LogObj> logObjs) {
        this.logObjs = logObjs;
        this.mContext = context;
    }

    @NonNull
    @Override
    public HistoryViewholder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself. The parent is still
        // passed so the layout's params are resolved against it.
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.history_item, parent, false);

        return new HistoryViewholder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull HistoryViewholder holder, int position) {
        // Rows are recycled, so every view and listener below is set again on each bind. Leaving
        // one out would make a row show or act on the entry it held before.
        LogObj entry = logObjs.get(position);
        // A WriterException leaves this row without an image, but still binds its label, content
        // text and listeners.
        try {
            Bitmap bitmap = Utils.encodeAsBitmap(entry.getStringContent());
            holder.ivCode.setImageBitmap(bitmap);
        } catch (WriterException e) {
            e.printStackTrace();
            holder.ivCode.setImageBitmap(null);
        }

            // The label is computed once per bind and captured by the card listener below, which
            // chooses the editor from it.
            String prefix = Utils.getPrefix(entry);

            holder.tvMode.setText(prefix);
            holder.tvContent.setText(entry.getStringContent());
            // Passes only the text under content_qrcode, not the whole entry, and sets
            // preview_only to true.
            holder.llCode.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, ViewActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("content_qrcode",entry.getStringContent());
                    bundle.putBoolean("preview_only",true);
                    intent.putExtras(bundle);
                    mContext.startActivity(intent);
                }
            });

            // Copies the raw content as plain text. The clip label is a fixed string, not the
            // content.
            holder.btnCopy.setOnClickListener(v -> {
                ClipboardManager clipboard = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("label", entry.getStringContent());
                clipboard.setPrimaryClip(clip);
            });

            // Starts the same preview screen with the same extras as a tap on the code area.
            holder.btnView.setOnClickListener(v -> {
                Intent intent = new Intent(mContext, ViewActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("content_qrcode",entry.getStringContent());
                bundle.putBoolean("preview_only",true);
                intent.putExtras(bundle);
                mContext.startActivity(intent);
            });

            // The URL goes to whatever app handles ACTION_VIEW for it.
            holder.btnSearch.setOnClickListener(v -> {
                // Encode the content so characters like '&' or '#' stay part of the query
                String url = "http://www.google.com/m/search?q=" + Uri.encode(entry.getStringContent());
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(url));
                mContext.startActivity(i);
            });

            // Opens the first match in a fixed order. The label prefixes MECARD:, Email:, Phone:,
            // SMS: and WIFI: are checked first, then extra info starting with text, isbn or url. A
            // label match wins over extra info, so an entry whose label starts with Phone: opens
            // the phone editor whatever its extra info says. If nothing matches, or extra info is
            // null when those last three checks run, the tap does nothing. Each editor receives
            // the whole entry as a Serializable under extra_data.
            holder.cvItemHistory.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (prefix.startsWith("MECARD:")) {
                        Intent intent = new Intent(mContext, ContactGenActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("extra_data", entry);
                        intent.putExtras(bundle);
                        mContext.startActivity(intent);
                    } else if (prefix.startsWith("Email:")) {
                        Intent intent = new Intent(mContext, EmailGenActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("extra_data", entry);
                        intent.putExtras(bundle);
                        mContext.startActivity(intent);
                    } else if (prefix.startsWith("Phone:")) {
                        Intent intent = new Intent(mContext, PhoneGenActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("extra_data", entry);
                        intent.putExtras(bundle);
                        mContext.startActivity(intent);
                    } else if (prefix.startsWith("SMS:")) {
                        Intent intent = new Intent(mContext, SMSGenActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("extra_data", entry);
                        intent.putExtras(bundle);
                        mContext.startActivity(intent);
                    } else if (prefix.startsWith("WIFI:")) {
                        Intent intent = new Intent(mContext, WifiGenActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("extra_data", entry);
                        intent.putExtras(bundle);
                        mContext.startActivity(intent);
                    } else if (entry.getExtraInfo() != null && entry.getExtraInfo().startsWith("text")) {
                        Intent intent = new Intent(mContext, GenTextActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("extra_data", entry);
                        intent.putExtras(bundle);
                        mContext.startActivity(intent);
                    } else if (entry.getExtraInfo() != null && entry.getExtraInfo().startsWith("isbn")) {
                        Intent intent = new Intent(mContext, ISBNGenActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("extra_data", entry);
                        intent.putExtras(bundle);
                        mContext.startActivity(intent);
                    } else if (entry.getExtraInfo() != null && entry.getExtraInfo().startsWith("url")) {
                        Intent intent = new Intent(mContext, URLGenActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("extra_data", entry);
                        intent.putExtras(bundle);
                        mContext.startActivity(intent);
                    }
                }
            });
    }

    @Override
    public int getItemCount() {
        // Counts the list this adapter was given. On the history screen that is the filtered list,
        // not every saved entry.
        return this.logObjs.size();
    }

    public class HistoryViewholder extends RecyclerView.ViewHolder{
        ImageView ivCode;
        TextView tvContent;
        TextView tvMode;
        LinearLayout llCode;
        Button btnCopy;
        Button btnSearch;
        Button btnView;
        CardView cvItemHistory;


        /**
         * Looks up each child view once when the row is created, so every later bind reuses these
         * references instead of searching the view tree.
         */
        public HistoryViewholder(@NonNull View itemView) {
            super(itemView);
            ivCode = itemView.findViewById(R.id.ivCode);
            llCode = itemView.findViewById(R.id.llCode);
            tvMode = itemView.findViewById(R.id.tvMode);
            tvContent = itemView.findViewById(R.id.tvContent);
            btnSearch = itemView.findViewById(R.id.btnSearch);
            btnCopy = itemView.findViewById(R.id.btnCopy);
            btnView = itemView.findViewById(R.id.btnView);
            cvItemHistory = itemView.findViewById(R.id.cvItemHistory);
        }
    }
}
