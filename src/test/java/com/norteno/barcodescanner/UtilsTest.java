/*
 * Checks, under Robolectric, how Utils.getPrefix labels a LogObj from its content and extra info,
 * and that Utils.encodeAsBitmap rejects empty content with a WriterException.
 */
package com.norteno.barcodescanner;

import static org.junit.Assert.assertEquals;

import com.google.zxing.WriterException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {
    /**
     * Builds a LogObj with 0 as its middle argument, so only content and extra info vary between
     * cases.
     */
    private static String prefix(String content, String extraInfo) {
        return Utils.getPrefix(new LogObj(content, 0, extraInfo));
    }

    @Test
    public void prefixComesFromTheSchemeFirstThenTheExtraInfo() {
        // Extra info "text" loses here, because the content starts with the MECARD: scheme.
        assertEquals("MECARD:", prefix("MECARD:N:a;", "text"));
        assertEquals("Email:", prefix("mailto:a@b.c?subject=&body=", ""));
        assertEquals("Phone:", prefix("tel:1", ""));
        assertEquals("SMS:", prefix("smsto:1:hi", ""));
        assertEquals("WIFI:", prefix("WIFI:S:a;T:WEP;P:b", ""));
        assertEquals("URL:", prefix("https://a.b", "url"));
        assertEquals("ISBN:", prefix("9783161484100", "isbn"));
        assertEquals("Text:", prefix("hello", "text"));
        // The test expects a lower-case scheme with null extra info to fall back to Text:.
        assertEquals("Text:", prefix("mecard:lower case", null));
    }

    @Test(expected = WriterException.class)
    public void emptyContentCannotBeEncoded() throws WriterException {
        Utils.encodeAsBitmap("");
    }
}
