/*
 * Starts the app the way the launcher does, then follows the counting screen's menu to the about
 * and settings screens through the intents it really starts. Its static helpers are shared with
 * the other tests. saveDenominations seeds the preferences that the settings screen writes, launch
 * resolves the manifest's launcher intent, and start turns any started intent back into a running
 * activity.
 */
package com.melrizo.moneycalc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    /** Builds and shows the activity that the intent names, as Android would start it. */
    static <T extends Activity> T start(Intent intent) throws ClassNotFoundException {
        // The class comes from the intent's component, so an implicit intent with no component
        // fails with a NullPointerException. T is taken from the caller's assignment, so a wrong
        // target type only surfaces as a ClassCastException at the call site.
        @SuppressWarnings("unchecked")
        Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Starts the app from the manifest's launcher intent. */
    static MainActivity launch() throws ClassNotFoundException {
        Context app = RuntimeEnvironment.getApplication();
        // getLaunchIntentForPackage gives null when no activity is declared as the launcher, and
        // start then fails on that null.
        return start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    }

    /** Stores the currency and the values of the first rows as the settings screen does. */
    static void saveDenominations(String currency, String... values) {
        // Rows are keyed from 1 as "Currency-1", "Currency-2" and so on. For example, ("€", "10")
        // stores Currency=€ and Currency-1=10 and leaves every other row unset.
        SharedPreferences.Editor edt = RuntimeEnvironment.getApplication()
                .getSharedPreferences("shpPrefs", Context.MODE_PRIVATE).edit().putString("Currency", currency);
        for (int i = 0; i < values.length; i++) {
            edt.putString("Currency-" + (i + 1), values[i]);
        }
        // commit() writes synchronously, so an activity launched right after reads these values.
        edt.commit();
    }

    @Test
    public void launcherOpensTheCountingScreenAndItsMenuOpensTheOtherTwo() throws Exception {
        // Without a stored row, the launch itself starts SettingActivity (see MainActivityTest),
        // and that intent would be popped below in place of the About one.
        saveDenominations("€", "10");
        MainActivity main = launch();
        assertNotNull(main.findViewById(R.id.txvTotal));
        assertEquals(main.getString(R.string.creator_info), main.getSupportActionBar().getSubtitle());
        // RoboMenu gives onCreateOptionsMenu a menu to inflate into that the test can count.
        RoboMenu menu = new RoboMenu(main);
        main.onCreateOptionsMenu(menu);
        assertEquals(2, menu.size());

        shadowOf(main).clickMenuItem(R.id.itmAbout);
        // Rebuilding the started intent into a live activity proves it names a real activity
        // class.
        AboutActivity about = start(shadowOf(main).getNextStartedActivity());
        assertNotNull(about.findViewById(R.id.imvFacebook));
        assertNotNull(about.getSupportActionBar());
        about.onCreateOptionsMenu(menu = new RoboMenu(about));
        assertNotNull(menu.findItem(R.id.itmShare));

        // Started intents queue in order, so the About intent had to be popped before this one can
        // be read.
        shadowOf(main).clickMenuItem(R.id.itmSetting);
        SettingActivity setting = start(shadowOf(main).getNextStartedActivity());
        assertNotNull(setting.findViewById(R.id.btnSave));
        assertEquals(main.getString(R.string.char_setting), setting.getSupportActionBar().getTitle());
    }
}
