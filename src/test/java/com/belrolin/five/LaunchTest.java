/*
 * Checks the start path. The launcher activity stores the current section as JSON and hands over
 * to ActivityHome. A plain start of ActivityHome shows the toolbar and banner, registers the FCM
 * receiver, keeps the loading image gone and leaves the fragment holder empty.
 */
package com.belrolin.five;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.belrolin.five.Activity.ActivityHome;
import com.belrolin.five.Activity.ActivitySection;
import com.belrolin.five.Object.Section;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void launcherSavesTheSectionOpensHomeAndFinishes() {
        // Only onCreate runs, which is enough for the launcher to save the section, start
        // ActivityHome and finish.
        ActivitySection activity = Robolectric.buildActivity(ActivitySection.class).create().get();

        // The setting holds the section serialised with Gson, so it is read back the same way.
        Section section = new Gson().fromJson(Controller.getDataSh("SH_SECTION"), Section.class);
        assertEquals("1", section.getId());
        assertEquals("novel/part1", section.getPathSection());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ActivityHome.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void homeShowsToolbarAndBannerAndKeepsThePartsListClosedOnAPlainStart() {
        ActivityHome home = Robolectric.buildActivity(ActivityHome.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(View.VISIBLE, home.toolbar_title.getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.ad_view).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.imgLoading).getVisibility());
        assertTrue(home.mInterstitialAd != null);
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().stream()
                .anyMatch(wrapper -> wrapper.intentFilter.hasAction("FCM")));
        // On a plain start the package check leaves the holder empty, which is why the reading
        // tests add FragPart themselves.
        assertNull(home.getSupportFragmentManager().findFragmentById(R.id.fragmentHolder));
    }
}
