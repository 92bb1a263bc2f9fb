/*
 * Walks the reading flow against the bundled novel assets. It covers the parts list, opening a
 * part's text, and the bookmark that stores a part number and scroll per section. It also checks
 * the restore of that scroll and how often a new interstitial is loaded. Tests act only through
 * clicks, scrolls and back presses on ActivityHome, idling the main looper after each. They read
 * results from the views and the saved settings.
 */
package com.belrolin.five;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.belrolin.five.Activity.ActivityHome;
import com.belrolin.five.Activity.ActivitySection;
import com.belrolin.five.Fragment.FragDetails;
import com.belrolin.five.Fragment.FragPart;
import com.belrolin.five.Object.Part;
import com.belrolin.five.Object.Section;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

/**
 * The parts list, a part's text and the bookmark. ActivityHome's package check keeps the list
 * closed on a plain start, so each test puts FragPart where onCreate would.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ReadingTest {

    private ActivityHome home;

    @Before
    public void setUp() {
        home = openPartsList();
    }

    /** Launches the app and puts the parts list where ActivityHome.onCreate would. */
    static ActivityHome openPartsList() {
        // Creating the launcher saves SH_SECTION and yields the intent it starts, and home is then
        // built with that intent.
        ActivitySection launcher = Robolectric.buildActivity(ActivitySection.class).create().get();
        ActivityHome home = Robolectric.buildActivity(ActivityHome.class, shadowOf(launcher).getNextStartedActivity()).setup().get();
        // The commit applies only on the following idle, so the list exists once openPartsList
        // returns.
        home.getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragmentHolder, FragPart.newInstance(null), "PART").commit();
        idle();
        return home;
    }

    @Test
    public void listShowsEveryPartInFolderOrderWithItsTitleAndDescription() {
        RecyclerView list = home.findViewById(R.id.rvPart);
        // The first section's folder holds three parts, listed in folder order.
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("الفصل الأول", text(row(0), R.id.txtPart));
        assertEquals("الفصل الثالث", text(row(2), R.id.txtPart));
        assertEquals("نص تجريبي للفصل الأول.", text(row(0), R.id.txtDesc));
        assertEquals("الجثة الخامسة", home.toolbar_title.getText().toString());
        // With no bookmark saved, the first row shows no read marker.
        assertEquals(View.GONE, row(0).findViewById(R.id.llread).getVisibility());
    }

    @Test
    public void aPartWithoutDescriptionHidesTheDescription() {
        // The second part has no desc.txt, so its description view is gone; the third has one.
        assertEquals(View.GONE, row(1).findViewById(R.id.txtDesc).getVisibility());
        assertEquals(View.VISIBLE, row(2).findViewById(R.id.txtDesc).getVisibility());
    }

    @Test
    public void tappingARowShowsThePartTextWithTheNameHighlighted() {
        open(0);

        // Opening row 0 saves that part under PART, and its number is "1", counting from one.
        assertEquals("1", new Gson().fromJson(Controller.getDataSh("PART"), Part.class).getPartNo());
        Fragment details = home.getSupportFragmentManager().findFragmentByTag("DET");
        assertTrue(details instanceof FragDetails);
        assertEquals(1, home.getSupportFragmentManager().getBackStackEntryCount());
        assertEquals("الفصل الأول", home.toolbar_title.getText().toString());

        TextView page = home.findViewById(R.id.pageTxt);
        String text = page.getText().toString();
        assertTrue(text.startsWith("هذا نص تجريبي كتب لهذا المشروع"));
        ForegroundColorSpan[] spans = ((Spanned) page.getText()).getSpans(0, text.length(), ForegroundColorSpan.class);
        // split with limit -1 keeps trailing empty pieces, so pieces minus one counts every
        // occurrence of the name, even one at the very end. There must be exactly one span per
        // occurrence.
        assertEquals(text.split("منصور", -1).length - 1, spans.length);
        for (ForegroundColorSpan span : spans) {
            assertEquals(home.getResources().getColor(R.color.person1), span.getForegroundColor());
            int start = ((Spanned) page.getText()).getSpanStart(span);
            assertEquals("منصور", text.substring(start, start + "منصور".length()));
        }
        // The text size is the saved font size in sp, 20 when none is saved, converted with the
        // display metrics.
        assertEquals(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, Controller.getSizeFont(),
                home.getResources().getDisplayMetrics()), page.getTextSize(), 0.01);

        back();
        // Back pops the details transaction and leaves the parts list in the holder.
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.fragmentHolder) instanceof FragPart);
    }

    @Test
    public void bookmarkSavesThePartAndScrollAndTheListMarksOnlyThatPart() {
        bookmark(1, 120);

        // For section id 1 the bookmark stores the part number under LAST_READ_SECTION1 (row 1 is
        // part "2") and the scroll under SCROLL_Y1.
        assertEquals("2", Controller.getDataSh("LAST_READ_SECTION1"));
        assertEquals("120", Controller.getDataSh("SCROLL_Y1"));
        // The confirmation text is found by searching the window's whole view tree.
        assertTrue(shows(home.getWindow().getDecorView(), "تم إضافة شارة مرجعية"));

        back();
        assertEquals(View.GONE, row(0).findViewById(R.id.llread).getVisibility());
        // Only the bookmarked part shows the read marker after returning to the list.
        assertEquals(View.VISIBLE, row(1).findViewById(R.id.llread).getVisibility());
        assertEquals(View.GONE, row(2).findViewById(R.id.llread).getVisibility());
    }

    @Test
    public void theSavedScrollComesBackOnlyForTheBookmarkedPart() {
        Controller.saveDataSh(home, "LAST_READ_SECTION1", "2");
        Controller.saveDataSh(home, "SCROLL_Y1", "90");

        open(1);
        // The saved 90 comes back because the opened part matches LAST_READ_SECTION1; opening
        // another part gives 0.
        assertEquals(90, restoredScroll());

        back();
        open(0);
        assertEquals(0, restoredScroll());
    }

    @Test
    public void eachSectionKeepsTheScrollOfItsOwnBookmark() {
        String firstSection = Controller.getDataSh("SH_SECTION");
        bookmark(1, 120);
        back();

        Section other = new Gson().fromJson(firstSection, Section.class);
        // Changing only the id to 2 makes the next bookmark write LAST_READ_SECTION2 and
        // SCROLL_Y2, leaving section 1's values alone.
        other.setId("2");
        Controller.saveDataSh(home, "SH_SECTION", new Gson().toJson(other));
        bookmark(0, 40);
        back();

        Controller.saveDataSh(home, "SH_SECTION", firstSection);
        open(1);
        // Back on section 1, part 2 restores its own 120, not the 40 saved for section 2.
        assertEquals(120, restoredScroll());
    }

    @Test
    public void theInterstitialShowsOnTheFirstOpeningAndEveryThirdAfter() {
        for (int opening = 1; opening <= 7; opening++) {
            InterstitialAd before = home.mInterstitialAd;
            open(0);
            // Openings 1, 4 and 7 must replace mInterstitialAd with a new object, while 2, 3, 5
            // and 6 must keep the same one.
            if (opening % 3 == 1) {
                assertNotSame("opening " + opening, before, home.mInterstitialAd);
            } else {
                assertSame("opening " + opening, before, home.mInterstitialAd);
            }
            back();
        }
    }

    private void open(int position) {
        row(position).performClick();
        idle();
    }

    private void bookmark(int position, int scroll) {
        open(position);
        // The pages list is scrolled before the save button is clicked, so the bookmark records
        // that offset.
        home.<RecyclerView>findViewById(R.id.rvPages).scrollBy(0, scroll);
        home.findViewById(R.id.llContainerSave).performClick();
        idle();
    }

    /** The part's scroll once the posted restore has run. */
    private int restoredScroll() {
        // The restore is posted to run later, so the looper clock is advanced two seconds before
        // the scroll is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return ((FragDetails) home.getSupportFragmentManager().findFragmentByTag("DET")).getY_scroll();
    }

    private void back() {
        // The dispatcher runs the same back handling as the system button, which pops the fragment
        // back stack.
        home.getOnBackPressedDispatcher().onBackPressed();
        idle();
    }

    private View row(int position) {
        return row(home, position);
    }

    /**
     * Static so that other test classes can reach rows of the parts list.
     */
    static View row(ActivityHome home, int position) {
        return home.<RecyclerView>findViewById(R.id.rvPart).findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Depth-first search of the view tree for a text view whose text equals the given string
     * exactly.
     */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Runs everything queued on the main looper; NotificationsTest imports it too.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
