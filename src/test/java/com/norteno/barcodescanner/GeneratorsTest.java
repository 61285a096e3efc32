/*
 * Robolectric tests of the eight generator screens. Each test types into the fields and presses
 * Gen. It follows the started ViewActivity, then checks both the content it received and the
 * newest history entry with its tag. Several tests then reopen a screen on a saved LogObj to check
 * that the fields are parsed back. Others check the search, copy and share actions. Helpers stay
 * separate so each test reads as type, gen, and reopen.
 */
package com.norteno.barcodescanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;
import com.norteno.barcodescanner.generate.ContactGenActivity;
import com.norteno.barcodescanner.generate.EmailGenActivity;
import com.norteno.barcodescanner.generate.GenTextActivity;
import com.norteno.barcodescanner.generate.ISBNGenActivity;
import com.norteno.barcodescanner.generate.PhoneGenActivity;
import com.norteno.barcodescanner.generate.SMSGenActivity;
import com.norteno.barcodescanner.generate.URLGenActivity;
import com.norteno.barcodescanner.generate.ViewActivity;
import com.norteno.barcodescanner.generate.WifiGenActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GeneratorsTest {
    private static <T extends Activity> T open(Class<T> screen) {
        // setup drives the activity through create, start and resume, so its views exist and can
        // be typed into.
        return Robolectric.buildActivity(screen).setup().get();
    }

    /** Opens the screen on a saved entry, as the history and the scanner do. */
    private static <T extends Activity> T reopen(Class<T> screen, String content) {
        Bundle extras = new Bundle();
        // The entry travels as a Serializable under "extra_data", which LogObj supports. Only its
        // content varies here.
        extras.putSerializable("extra_data", new LogObj(content, 1, ""));
        return Robolectric.buildActivity(screen, new Intent().putExtras(extras)).setup().get();
    }

    private static void type(Activity screen, int field, String text) {
        ((TextView) screen.findViewById(field)).setText(text);
    }

    private static String text(Activity screen, int view) {
        return ((TextView) screen.findViewById(view)).getText().toString();
    }

    /** Presses Gen, follows it to the code view and returns the entry that view saved. */
    private static LogObj gen(Activity screen, String content, String tag) throws Exception {
        // Gen starts ViewActivity without preview_only, so that view saves one new entry.
        screen.findViewById(R.id.btnGen).performClick();
        ViewActivity view = Screens.follow(screen, ViewActivity.class);
        assertEquals(content, view.getIntent().getStringExtra("content_qrcode"));
        // The generator's own tvResult must echo exactly the content it sent.
        assertEquals(content, text(screen, R.id.tvResult));
        List<LogObj> saved = Screens.history();
        // The last element is taken as the entry just saved.
        LogObj entry = saved.get(saved.size() - 1);
        assertEquals(content, entry.getStringContent());
        assertEquals(tag, entry.getExtraInfo());
        return entry;
    }

    /** Gen on a reopened entry previews it: the code view saves nothing new. */
    private static void previewOnly(Activity screen) throws Exception {
        // A reopened entry relabels Gen as View Code.
        assertEquals("View Code", ((Button) screen.findViewById(R.id.btnGen)).getText().toString());
        // The history size is recorded before the click, so an equal size afterwards proves
        // nothing was saved.
        int before = Screens.history().size();
        screen.findViewById(R.id.btnGen).performClick();
        ViewActivity view = Screens.follow(screen, ViewActivity.class);
        assertTrue(view.getIntent().getBooleanExtra("preview_only", false));
        assertEquals(before, Screens.history().size());
    }

    private static Intent click(Activity screen, int view) {
        screen.findViewById(view).performClick();
        // This returns null when the click started nothing, which the ISBN test relies on.
        return shadowOf(screen).getNextStartedActivity();
    }

    private static String sharedText(Intent chooser) {
        // Share goes through a chooser, whose EXTRA_INTENT holds the ACTION_SEND intent that
        // carries the text.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        return send.getStringExtra(Intent.EXTRA_TEXT);
    }

    @Test
    public void textGenSavesTaggedTextAndSearchCopyShareUseTheField() throws Exception {
        GenTextActivity screen = open(GenTextActivity.class);
        type(screen, R.id.etText, "a b&c");
        gen(screen, "a b&c", "text");

        // The query is percent-encoded: "a b&c" becomes a%20b%26c, so the space is %20, not + as
        // in form encoding.
        assertEquals("http://www.google.com/m/search?q=a%20b%26c", click(screen, R.id.ivSearch).getDataString());
        click(screen, R.id.ivCopy);
        assertEquals("a b&c", Screens.clipboard());
        assertEquals("a b&c", sharedText(click(screen, R.id.ivShare)));
    }

    @Test
    public void contactGenBuildsMecardAndReopensFilled() throws Exception {
        ContactGenActivity screen = open(ContactGenActivity.class);
        type(screen, R.id.etFname, "Ann");
        type(screen, R.id.etLname, "Lee");
        type(screen, R.id.etOrg, "Acme");
        type(screen, R.id.etPhone, "555");
        type(screen, R.id.etUrl, "a.io");
        type(screen, R.id.etEmail, "ann@a.io");
        type(screen, R.id.etAddress, "Main St");
        type(screen, R.id.etTitle, "hi");
        // The first and last names join with a space into N:, and etTitle lands in NOTE:. Each
        // field ends with ";", in the order ORG, TEL, URL, EMAIL, ADR, NOTE. The extra info is "".
        LogObj saved = gen(screen,
                "MECARD:N:Ann Lee;ORG:Acme;TEL:555;URL:a.io;EMAIL:ann@a.io;ADR:Main St;NOTE:hi;", "");

        ContactGenActivity again = reopen(ContactGenActivity.class, saved.getStringContent());
        // On reopening, the whole N: value goes into etFname.
        assertEquals("Ann Lee", text(again, R.id.etFname));
        assertEquals("Acme", text(again, R.id.etOrg));
        assertEquals("555", text(again, R.id.etPhone));
        assertEquals("a.io", text(again, R.id.etUrl));
        assertEquals("ann@a.io", text(again, R.id.etEmail));
        assertEquals("Main St", text(again, R.id.etAddress));
        assertEquals("hi", text(again, R.id.etTitle));
        previewOnly(again);
    }

    @Test
    public void emailGenBuildsMailtoAndReopensIntoItsFields() throws Exception {
        EmailGenActivity screen = open(EmailGenActivity.class);
        type(screen, R.id.etEmail, "ann@a.io");
        type(screen, R.id.etSubject, "Hi");
        type(screen, R.id.etBody, "See you");
        // Only the body needs encoding here: "See you" becomes See%20you, while "Hi" passes
        // unchanged.
        gen(screen, "mailto:ann@a.io?subject=Hi&body=See%20you", "");

        EmailGenActivity again = reopen(EmailGenActivity.class, "mailto:ann@a.io?subject=Hi&body=See%20you");
        assertEquals("ann@a.io", text(again, R.id.etEmail));
        assertEquals("Hi", text(again, R.id.etSubject));
        assertEquals("See you", text(again, R.id.etBody));
    }

    @Test
    public void isbnNeedsThirteenCharactersAndLooksTheNumberUp() throws Exception {
        ISBNGenActivity screen = open(ISBNGenActivity.class);
        // Twelve digits give the error on tilISBN, and no activity starts.
        type(screen, R.id.etISBN, "978316148410");
        screen.findViewById(R.id.btnGen).performClick();
        assertEquals("ISBN must have 13 numbers",
                ((TextInputLayout) screen.findViewById(R.id.tilISBN)).getError().toString());
        assertNull(shadowOf(screen).getNextStartedActivity());

        type(screen, R.id.etISBN, "9783161484100");
        // Thirteen digits pass, and the entry is tagged "isbn".
        gen(screen, "9783161484100", "isbn");
        assertEquals("http://www.google.com/m/search?q=9783161484100",
                click(screen, R.id.cvSearchOnWeb).getDataString());
        assertEquals("https://www.amazon.com/m/search/s?k=9783161484100",
                click(screen, R.id.cvSearchOnAmazon).getDataString());
        assertEquals("https://www.ebay.com/sch/i.html?_nkw=9783161484100",
                click(screen, R.id.cvSearchOneBAy).getDataString());
        assertEquals("https://world.openfoodfacts.org/cgi/search.pl?search_terms=9783161484100&search_simple=1&action=process",
                click(screen, R.id.cvSearchOnOFF).getDataString());
    }

    @Test
    public void phoneGenBuildsTelAndSearchCopyShareUseTheNumber() throws Exception {
        PhoneGenActivity screen = open(PhoneGenActivity.class);
        type(screen, R.id.etPhone, "555 01");
        // The number keeps its space after tel:. Copy uses the bare number, while share sends the
        // whole tel: content.
        gen(screen, "tel:555 01", "");

        assertEquals("http://www.google.com/m/search?q=555%2001", click(screen, R.id.ivSearch).getDataString());
        click(screen, R.id.ivCopy);
        assertEquals("555 01", Screens.clipboard());
        assertEquals("tel:555 01", sharedText(click(screen, R.id.ivShare)));
    }

    @Test
    public void smsGenBuildsSmstoAndReopensSplitAtTheFirstColon() throws Exception {
        SMSGenActivity screen = open(SMSGenActivity.class);
        type(screen, R.id.etPhone, "555");
        type(screen, R.id.etSMS, "at 10:30");
        // Phone and message are joined by a colon after smsto:.
        gen(screen, "smsto:555:at 10:30", "");

        // Reopening splits at the first colon after smsto:, so the message keeps "10:30" whole.
        SMSGenActivity again = reopen(SMSGenActivity.class, "smsto:555:at 10:30");
        assertEquals("555", text(again, R.id.etPhone));
        assertEquals("at 10:30", text(again, R.id.etSMS));
        // Without a second colon the message field stays empty.
        assertEquals("", text(reopen(SMSGenActivity.class, "smsto:555"), R.id.etSMS));
    }

    @Test
    public void urlGenKeepsTheTextAndReopensUnchanged() throws Exception {
        URLGenActivity screen = open(URLGenActivity.class);
        type(screen, R.id.etText, "https://example.org/?q=1");
        // URL content is saved exactly as typed and tagged "url".
        gen(screen, "https://example.org/?q=1", "url");

        assertEquals("https://example.org/?q=1",
                text(reopen(URLGenActivity.class, "https://example.org/?q=1"), R.id.etText));
    }

    @Test
    public void wifiGenTakesTheSpinnersTypeAndReopensOnIt() throws Exception {
        WifiGenActivity screen = open(WifiGenActivity.class);
        type(screen, R.id.etSSID, "Home");
        type(screen, R.id.etpw, "secret");
        ((Spinner) screen.findViewById(R.id.spEncrypt)).setSelection(1);
        Screens.idle();
        // The layout is WIFI:S:<ssid>;T:<type>;P:<password>;; with a doubled semicolon at the end.
        gen(screen, "WIFI:S:Home;T:WPA;P:secret;;", "");
        ((Spinner) screen.findViewById(R.id.spEncrypt)).setSelection(2);
        Screens.idle();
        gen(screen, "WIFI:S:Home;T:nopass;P:secret;;", "");

        WifiGenActivity again = reopen(WifiGenActivity.class, "WIFI:S:Cafe;T:WPA;P:;;");
        assertEquals("Cafe", text(again, R.id.etSSID));
        // Reopening on T:WPA selects spinner position 1, and an empty P: is accepted.
        assertEquals(1, ((Spinner) again.findViewById(R.id.spEncrypt)).getSelectedItemPosition());
        // On the Wi-Fi screen, ivSearch opens the system Wi-Fi settings instead of a web search.
        assertEquals(Settings.ACTION_WIFI_SETTINGS, click(again, R.id.ivSearch).getAction());
    }
}
