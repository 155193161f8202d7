/*
 * Drives the about screen under Robolectric, building a fresh activity in each test and acting on
 * it through a view click, a menu item or the back key. The outcome is read back as the intent the
 * activity started or as its finishing state. The link test also changes how the application
 * shadow resolves activities, and later taps in that test depend on that change.
 */
package com.melrizo.moneycalc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.support.v7.app.ActionBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {

    /**
     * setup() runs create, start, post-create, resume and visible, so the action bar and the
     * clickable views exist before any assertion reads them.
     */
    private static AboutActivity open() {
        return Robolectric.buildActivity(AboutActivity.class).setup().get();
    }

    /**
     * Pops the oldest intent this activity has started; getNextStartedActivity gives null when
     * nothing was started, so a click that starts nothing fails here with a NullPointerException
     * instead of an assertion message.
     */
    private static String tap(AboutActivity activity, int id) {
        activity.findViewById(id).performClick();
        return shadowOf(activity).getNextStartedActivity().getDataString();
    }

    @Test
    public void opensWithLogoTitleSubtitleAndUpArrow() {
        ActionBar actionBar = open().getSupportActionBar();
        int options = actionBar.getDisplayOptions();
        // Display options are a bit mask, so each flag is tested on its own with a bitwise AND.
        assertTrue((options & ActionBar.DISPLAY_USE_LOGO) != 0);
        assertTrue((options & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        assertEquals("About", actionBar.getTitle());
        assertEquals("by MelriZo", actionBar.getSubtitle());
    }

    @Test
    public void imagesOpenTheirPagesAndFacebookFallsBackToTheWeb() {
        AboutActivity activity = open();
        assertEquals("https://blog.example/p/app-android-googleplay.html?m=1", tap(activity, R.id.imvMelriZo));
        // The toast is read right after the first tap, so this checks that tapping the logo image
        // also shows the creator text.
        assertEquals("by MelriZo", ShadowToast.getTextOfLatestToast());
        assertEquals("https://play.google.com/store/apps/developer?id=ExampleDeveloper", tap(activity, R.id.imvGooglePlay));
        // By default Robolectric does not check whether an activity can handle an intent, so the
        // app link to the Facebook page is recorded as started.
        assertEquals("fb://page/000000000000000?referrer=app_link", tap(activity, R.id.imvFacebook));

        String web = "https://www.facebook.com/ExampleDeveloper";
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse(web)), new ResolveInfo());
        assertEquals(web, tap(activity, R.id.imvFacebook));
    }

    @Test
    public void shareSendsTheStoreLinkAfterTheText() {
        AboutActivity activity = open();
        shadowOf(activity).clickMenuItem(R.id.itmShare);
        // The menu item starts a chooser, and the send intent itself is nested in the chooser's
        // EXTRA_INTENT.
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertEquals("MoneyCalc", share.getStringExtra(Intent.EXTRA_SUBJECT));
        // The store link is appended with no separator, so the share string must itself end with
        // ": ", which the next assertion checks.
        assertEquals(activity.getString(R.string.para_about_share_app)
                + "https://play.google.com/store/apps/details?id=com.example.moneycalc",
                share.getStringExtra(Intent.EXTRA_TEXT));
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(": https://"));
    }

    @Test
    public void backAndUpBothClose() {
        AboutActivity activity = open();
        activity.onBackPressed();
        assertTrue(activity.isFinishing());

        // A second activity is built because the first is already finishing and cannot show the
        // up-arrow result.
        activity = open();
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(activity.isFinishing());
    }
}
