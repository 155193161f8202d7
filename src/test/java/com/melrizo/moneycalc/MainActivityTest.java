/*
 * Checks the counting screen: which denomination rows appear, how typed counts and the initial and
 * paid amounts make up the total, how a record file is written, and when the rate-and-share prompt
 * appears. Each test first seeds denominations and then launches through the launcher intent,
 * because the screen reads those preferences as it starts. The prompt tests also seed a use
 * counter in a second preference file before launching.
 */
package com.melrizo.moneycalc;

import static com.melrizo.moneycalc.AppStartTest.launch;
import static com.melrizo.moneycalc.AppStartTest.saveDenominations;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.app.ActionBar;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * EditText extends TextView, so this also reads the typed fields.
     */
    private static String text(MainActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * setText notifies the field's listeners at once, so the totals asserted right after a type
     * call are already recounted.
     */
    private static void type(MainActivity activity, int id, String value) {
        ((EditText) activity.findViewById(id)).setText(value);
    }

    @Test
    public void startShowsOnlySavedRowsWithButtonsOffAndAsksForAdAndPermission() throws Exception {
        // "5" and "0.5" become rows 1 and 2, shown with two decimals. The unparsable "." leaves
        // row 3 hidden, just like the unset rows up to 12.
        saveDenominations("$", "5", "0.5", ".");
        MainActivity activity = launch();

        assertEquals("$5.00", text(activity, R.id.txvNumber1));
        assertEquals("$0.50", text(activity, R.id.txvNumber2));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tbrNumber2).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.tbrNumber3).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.tbrNumber12).getVisibility());
        assertEquals("$ 0.00", text(activity, R.id.txvTotal));
        assertFalse(activity.findViewById(R.id.btnRecord).isEnabled());
        assertFalse(activity.findViewById(R.id.btnClear).isEnabled());
        ActionBar actionBar = activity.getSupportActionBar();
        assertTrue((actionBar.getDisplayOptions() & ActionBar.DISPLAY_USE_LOGO) != 0);
        assertEquals(activity.getString(R.string.creator_info), actionBar.getSubtitle());
        // The ad stub logs once per loadAd under the tag AdView, so one entry means exactly one
        // banner request.
        assertEquals(1, ShadowLog.getLogsForTag("AdView").size());
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        // Popping the permission request first lets the null check prove that nothing else, such
        // as the settings screen, was started.
        shadowOf(activity).getNextStartedActivity(); // the permission request
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void firstStartWithoutDenominationsOpensSettings() throws Exception {
        // With no rows stored, the settings intent is the first one popped, so it is started
        // before the permission request.
        MainActivity activity = launch();
        assertEquals(SettingActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void typingRecountsTheTotalAndClearEmptiesEveryField() throws Exception {
        saveDenominations("$", "5", "0.5");
        MainActivity activity = launch();

        type(activity, R.id.edtNumber1, "3");
        assertTrue(activity.findViewById(R.id.btnRecord).isEnabled());
        assertTrue(activity.findViewById(R.id.btnClear).isEnabled());
        type(activity, R.id.edtNumber2, "2");
        type(activity, R.id.edtInit, "10");
        // Counted cash is 3 × $5.00 + 2 × $0.50 = $16.00, and subtracting the initial $10 gives
        // $6.00.
        assertEquals("$6.00", text(activity, R.id.txvTotal));
        type(activity, R.id.edtPay, "0.5");
        type(activity, R.id.edtInit, "20");
        // Pay is added and init subtracted, so 16 + 0.5 − 20 = −3.50, shown with a leading "- "
        // before the symbol.
        assertEquals("- $3.50", text(activity, R.id.txvTotal));
        type(activity, R.id.edtInit, "");
        // An empty init counts as zero: 16 + 0.5 = 16.50.
        assertEquals("$16.50", text(activity, R.id.txvTotal));
        type(activity, R.id.edtInit, ".");
        type(activity, R.id.edtPay, "-");
        // Fields holding only "." or "-" also count as zero, leaving the counted $16.00.
        assertEquals("$16.00", text(activity, R.id.txvTotal));

        activity.findViewById(R.id.btnClear).performClick();
        assertEquals("", text(activity, R.id.edtNumber1));
        assertEquals("", text(activity, R.id.edtPay));
        assertFalse(activity.findViewById(R.id.btnRecord).isEnabled());
        assertFalse(activity.findViewById(R.id.btnClear).isEnabled());
    }

    @Test
    public void recordWritesTheCountToAFileOrShowsTheError() throws Exception {
        saveDenominations("$", "5", "0.5");
        MainActivity activity = launch();
        type(activity, R.id.edtNumber1, "3");
        type(activity, R.id.edtInit, "10");

        activity.findViewById(R.id.btnRecord).performClick();
        // listFiles gives null if the LA-MoneyCalc folder was never made, which would fail the
        // length check with a NullPointerException.
        File[] files = new File(Environment.getExternalStorageDirectory(), "LA-MoneyCalc").listFiles();
        assertEquals(1, files.length);
        // The name's eight- and six-digit groups are matched only as a pattern, because they
        // depend on the clock.
        assertTrue(files[0].getName().matches("MoneyCalc - \\d{8}_\\d{6}\\.txt"));
        assertEquals("Record saved: " + files[0].getName(), ShadowToast.getTextOfLatestToast());
        String record = new String(Files.readAllBytes(files[0].toPath()), StandardCharsets.UTF_8);
        // Only row 1 has a count, so it is the only row line, and the total is 15 + 0 − 10 =
        // $5.00. The date is matched by shape, and the text ends without a newline.
        assertTrue(record.matches("\\d{4}/\\d\\d/\\d\\d\n\nInit = \\$10.00\nPay = \\$0.00\n\n"
                + "\\$5.00 \\* 3 = \\$15.00\n\nTotal = \\$5.00"));

        // The file is deleted first because a folder can only be deleted once empty. A plain file
        // then takes its name, so the next record cannot create the folder and must show the error
        // toast.
        files[0].delete();
        files[0].getParentFile().delete();
        files[0].getParentFile().createNewFile(); // a plain file where the folder should be
        activity.findViewById(R.id.btnRecord).performClick();
        assertEquals(activity.getString(R.string.frase_record_error), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void tappingTheBackgroundHidesTheKeyboard() throws Exception {
        saveDenominations("$", "5");
        MainActivity activity = launch();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Showing the keyboard on the shadow first makes its later hiding observable.
        imm.showSoftInput(activity.findViewById(R.id.edtInit), 0);
        assertTrue(shadowOf(imm).isSoftInputVisible());

        ((View) activity.findViewById(R.id.txvTotal).getParent()).performClick();
        // The click on the total's parent layout, just above, stands in for a tap on the
        // background and must have hidden the keyboard.
        assertFalse(shadowOf(imm).isSoftInputVisible());
    }

    /**
     * Stores the use count from before this start, and the launch then advances it, so 99 makes
     * this the 100th start. Returns the latest dialog, or null if none was ever shown.
     */
    private static AlertDialog launchAtUseCount(int previousCount) throws Exception {
        RuntimeEnvironment.getApplication().getSharedPreferences("LA-Preferences", Context.MODE_PRIVATE)
                .edit().putInt("LA-UseTime", previousCount).commit();
        launch();
        return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
    }

    /**
     * Queued intents from the launches are cleared so that the one returned comes from this tap.
     * Idling the main looper lets the click's posted work and the dismissal run before the checks.
     * Returns null when the button started nothing.
     */
    private static Intent tapAndGetStarted(AlertDialog dialog, int button) {
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void rateAndSharePromptShowsOnlyAtTheHundredthThousandthAndTenThousandthStart() throws Exception {
        saveDenominations("$", "5");
        // A stored 100 makes this the 101st start, so no prompt is shown.
        assertNull(launchAtUseCount(100));

        AlertDialog dialog = launchAtUseCount(99);
        assertEquals("Rate and share", shadowOf(dialog).getTitle());
        Intent rate = tapAndGetStarted(dialog, DialogInterface.BUTTON_POSITIVE);
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.melrizo.moneycalc", rate.getDataString());

        // The 1000th start; the negative button shares the store link through a chooser.
        Intent chooser = tapAndGetStarted(launchAtUseCount(999), DialogInterface.BUTTON_NEGATIVE);
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)
                .endsWith(": https://play.google.com/store/apps/details?id=com.melrizo.moneycalc"));

        // The 10000th start; the neutral button only closes the prompt and starts nothing.
        assertNull(tapAndGetStarted(launchAtUseCount(9999), DialogInterface.BUTTON_NEUTRAL));
    }
}
