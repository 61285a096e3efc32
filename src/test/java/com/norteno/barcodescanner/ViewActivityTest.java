/*
 * Opens ViewActivity with intent extras and checks the saved entries through Screens.history.
 * Showing a code saves one entry. With preview_only, or with empty content, no entry is saved and
 * the screen does not crash.
 */
package com.norteno.barcodescanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import com.norteno.barcodescanner.generate.ViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ViewActivityTest {
    /**
     * Sets an explicit component so the intent names ViewActivity, then runs it through setup.
     */
    private static ViewActivity view(Intent intent) {
        intent.setClassName("com.norteno.barcodescanner", ViewActivity.class.getName());
        return Robolectric.buildActivity(ViewActivity.class, intent).setup().get();
    }

    @Test
    public void showsTheCodeAndSavesItUnlessPreviewOnly() throws Exception {
        ViewActivity shown = view(new Intent().putExtra("content_qrcode", "hello").putExtra("extras_info", "text"));
        assertNotNull(((ImageView) shown.findViewById(R.id.ivCode)).getDrawable());
        assertEquals("hello", ((TextView) shown.findViewById(R.id.tvContent)).getText().toString());
        assertEquals(1, Screens.history().size());
        assertEquals("text", Screens.history().get(0).getExtraInfo());

        view(new Intent().putExtra("content_qrcode", "hello").putExtra("preview_only", true));
        // The count stays at 1, so the preview-only view added no entry.
        assertEquals(1, Screens.history().size());

        // Gen on an empty field: no code, no entry, no crash.
        view(new Intent().putExtra("content_qrcode", ""));
        assertEquals(1, Screens.history().size());
    }
}
