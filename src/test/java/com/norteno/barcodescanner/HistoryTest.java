/*
 * Robolectric tests of the History part. Before each test, three entries are saved and History is
 * then shown, so it loads them. Rows are measured and laid out by hand, so their view holders can
 * be read. The tests cover ordering, labels, search, the row actions and deleting everything after
 * a confirmation.
 */
package com.norteno.barcodescanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.norteno.barcodescanner.generate.URLGenActivity;
import com.norteno.barcodescanner.generate.ViewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class HistoryTest {
    private MainActivity main;
    private RecyclerView list;

    @Before
    public void openHistory() throws Exception {
        main = MainActivityTest.launch();
        // The createdAt values 1, 3 and 2 are inserted out of order, so the list order shows
        // sorting by time rather than by insertion.
        DAOManager.getLogDao(main).create(new LogObj("https://b.org/x", 1, "url"));
        DAOManager.getLogDao(main).create(new LogObj("Abc text", 3, "text"));
        DAOManager.getLogDao(main).create(new LogObj("tel:555", 2, ""));
        // History is shown only after the inserts, because the part reads the history when it is
        // made.
        View history = MainActivityTest.show(main, R.id.navHistory).getView();
        list = history.findViewById(R.id.rvHistory);
    }

    private View row(int position) {
        // A RecyclerView binds no rows until it is measured and laid out. Without this,
        // findViewHolderForAdapterPosition returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 2000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private String shown(int position, int view) {
        return ((TextView) row(position).findViewById(view)).getText().toString();
    }

    @Test
    public void listsNewestFirstWithLabelsAndSearchIgnoresCase() {
        assertEquals(3, list.getAdapter().getItemCount());
        // The newest entry comes first: createdAt 3 "Abc text", then 2 "tel:555", then 1 the URL.
        assertEquals("Abc text", shown(0, R.id.tvContent));
        // The labels come from Utils.getPrefix: the "text" tag gives Text:, the tel: scheme gives
        // Phone:, and the "url" tag gives URL:.
        assertEquals("Text:", shown(0, R.id.tvMode));
        assertEquals("tel:555", shown(1, R.id.tvContent));
        assertEquals("Phone:", shown(1, R.id.tvMode));
        assertEquals("https://b.org/x", shown(2, R.id.tvContent));
        assertEquals("URL:", shown(2, R.id.tvMode));

        EditText search = main.findViewById(R.id.etSearch);
        // "aBC" matches only "Abc text", so the filter ignores case. Clearing the field brings
        // back all three rows.
        search.setText("aBC");
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Abc text", shown(0, R.id.tvContent));
        search.setText("");
        assertEquals(3, list.getAdapter().getItemCount());
    }

    @Test
    public void rowReopensItsGeneratorAndPreviewsCopiesAndSearches() {
        // Row 2 is the oldest, URL entry, so a tap opens URLGenActivity filled with it.
        row(2).findViewById(R.id.cvItemHistory).performClick();
        URLGenActivity url = Screens.follow(main, URLGenActivity.class);
        assertEquals("https://b.org/x", ((TextView) url.findViewById(R.id.etText)).getText().toString());

        // Both the code image and the View button must open ViewActivity as a preview, so that
        // viewing adds no history entry.
        for (int preview : new int[]{R.id.llCode, R.id.btnView}) {
            row(2).findViewById(preview).performClick();
            Intent view = Screens.started(main, ViewActivity.class);
            assertEquals("https://b.org/x", view.getStringExtra("content_qrcode"));
            assertTrue(view.getBooleanExtra("preview_only", false));
        }
        row(2).findViewById(R.id.btnCopy).performClick();
        assertEquals("https://b.org/x", Screens.clipboard());
        row(2).findViewById(R.id.btnSearch).performClick();
        // The whole content is percent-encoded as the query: ":" becomes %3A and "/" becomes %2F.
        assertEquals("http://www.google.com/m/search?q=https%3A%2F%2Fb.org%2Fx",
                shadowOf(main).getNextStartedActivity().getDataString());
    }

    @Test
    public void deleteAllAsksFirstThenEmptiesListAndDatabase() throws Exception {
        main.findViewById(R.id.btnDeleteAll).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Screens.idle();
        assertEquals(3, list.getAdapter().getItemCount());

        main.findViewById(R.id.btnDeleteAll).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Do you want to delete all data?",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.idle();
        assertEquals(0, list.getAdapter().getItemCount());
        // Both the adapter and the database must be empty, so the confirmation clears both.
        assertEquals(0, Screens.history().size());
    }
}
