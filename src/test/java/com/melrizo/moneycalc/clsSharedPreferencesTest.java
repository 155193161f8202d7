/*
 * Exercises the clsSharedPreferences wrapper through separate instances over the test
 * application's context. Because every read goes through a fresh instance, each check proves that
 * values reached the shared store rather than staying in one object.
 */
package com.melrizo.moneycalc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class clsSharedPreferencesTest {

    /**
     * Each call builds a new instance, so no state carries over between writer and reader except
     * the stored file.
     */
    private static clsSharedPreferences prefs() {
        Context context = RuntimeEnvironment.getApplication();
        return new clsSharedPreferences(context);
    }

    @Test
    public void valuesWrittenReadBackThroughANewInstance() {
        clsSharedPreferences writer = prefs();
        writer.fncWriteBoolean("b", true);
        writer.fncWriteString("s", "text");
        writer.fncWriteInt("i", -7);
        writer.fncWriteDouble("d", 1.5);

        clsSharedPreferences reader = prefs();
        assertTrue(reader.fncReadBoolean("b", false));
        assertEquals("text", reader.fncReadString("s", null));
        assertEquals(-7, reader.fncReadInt("i", 0));
        // 1.5 and 2.25 are exact in binary, so a zero delta can compare them exactly.
        assertEquals(1.5, reader.fncReadDouble("d", 0), 0);
        // A missing key gives back the caller's default.
        assertEquals(2.25, reader.fncReadDouble("missing", 2.25), 0);
        assertEquals("default", reader.fncReadString("missing", "default"));
    }

    @Test
    public void useTimeCountsOnAcrossInstances() {
        // Robolectric starts each test with empty preferences, so the counter, shared across
        // instances, goes from 1 to 2.
        assertEquals(1, prefs().fncAumentUseTime());
        assertEquals(2, prefs().fncAumentUseTime());
    }
}
