/*
 * Checks the settings screen that edits the currency symbol and twelve denomination values in the
 * shpPrefs file. Tests seed values, build the screen directly, then save, go back or go up. Every
 * way out must finish the screen and start MainActivity; returned checks this and hands the intent
 * back so a test can start it and see the saved values take effect. Leaving after an edit must
 * first ask whether to save.
 */
package com.melrizo.moneycalc;

import static com.melrizo.moneycalc.AppStartTest.saveDenominations;
import static com.melrizo.moneycalc.AppStartTest.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.support.v7.app.ActionBar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    /**
     * This is the same file and keys that saveDenominations writes, so seeded and saved values can
     * be compared directly.
     */
    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("shpPrefs", Context.MODE_PRIVATE);
    }

    private static SettingActivity open() {
        return Robolectric.buildActivity(SettingActivity.class).setup().get();
    }

    private static EditText field(SettingActivity activity, int id) {
        return (EditText) activity.findViewById(id);
    }

    /** Checks that the screen closed by starting MainActivity, and returns that intent. */
    private static Intent returned(SettingActivity activity) {
        // Both checks are needed, because finishing alone would pass even if the screen closed
        // without starting the counting screen.
        assertTrue(activity.isFinishing());
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void opensWithTheStoredValues() {
        // Twelve values fill every row, from edtCurrency1 to edtCurrency12.
        saveDenominations("$", "100", "50", "20", "10", "5", "2", "1", "0.5", "0.25", "0.1", "0.05", "0.01");
        SettingActivity activity = open();
        assertEquals("$", field(activity, R.id.edtCurrency).getText().toString());
        assertEquals("100", field(activity, R.id.edtCurrency1).getText().toString());
        assertEquals("0.01", field(activity, R.id.edtCurrency12).getText().toString());
        assertEquals(activity.getString(R.string.char_setting), activity.getSupportActionBar().getTitle());
    }

    @Test
    public void saveStoresEveryFieldAndReturnsToTheCountingScreen() throws Exception {
        saveDenominations("$", "100", "50");
        SettingActivity activity = open();
        // Row 1 is cleared, row 2 keeps its stored 50 and row 3 is newly set, so saving must write
        // edited, untouched and blank fields alike.
        field(activity, R.id.edtCurrency).setText("€");
        field(activity, R.id.edtCurrency1).setText("");
        field(activity, R.id.edtCurrency3).setText("20");
        activity.findViewById(R.id.btnSave).performClick();

        assertEquals("€", prefs().getString("Currency", null));
        // A cleared field is stored as an empty string rather than removed.
        assertEquals("", prefs().getString("Currency-1", null));
        assertEquals("50", prefs().getString("Currency-2", null));
        assertEquals("20", prefs().getString("Currency-3", null));
        // Row 12 was never seeded, yet it is now stored as "", which shows that every field is
        // written.
        assertEquals("", prefs().getString("Currency-12", null));
        // In the restarted counting screen, the blank row 1 is hidden and row 3 shows 20 with the
        // new symbol.
        MainActivity main = start(returned(activity));
        assertEquals(View.GONE, main.findViewById(R.id.tbrNumber1).getVisibility());
        assertEquals("€20.00", ((TextView) main.findViewById(R.id.txvNumber3)).getText().toString());
    }

    @Test
    public void leavingWithoutEditsReturnsAtOnceAndShowsTheUpArrow() {
        // With no edits, no dialog is shown and back returns at once.
        SettingActivity activity = open();
        assertTrue((activity.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        activity.onBackPressed();
        returned(activity);
    }

    /**
     * Edits the currency, leaves by the up arrow or the back key, and answers the save question
     * with the given button. Idling the main looper lets the button's handling finish before the
     * screen is checked as closed into MainActivity.
     */
    private static void leaveAfterEdit(boolean byUp, int button) {
        SettingActivity activity = open();
        field(activity, R.id.edtCurrency).setText("£");
        if (byUp) {
            shadowOf(activity).clickMenuItem(android.R.id.home);
        } else {
            activity.onBackPressed();
        }
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.char_ask), shadowOf(dialog).getTitle());
        assertEquals(activity.getString(R.string.frase_save_ask), shadowOf(dialog).getMessage());
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        returned(activity);
    }

    @Test
    public void leavingWithEditsAsksYesSavesNoDiscards() {
        leaveAfterEdit(false, DialogInterface.BUTTON_POSITIVE);
        assertEquals("£", prefs().getString("Currency", null));

        // Clearing the file lets the next check tell a discard apart from the value saved above.
        prefs().edit().clear().commit();
        leaveAfterEdit(true, DialogInterface.BUTTON_NEGATIVE);
        // Null means nothing at all was saved, not even the untouched fields.
        assertNull(prefs().getString("Currency", null));
    }
}
