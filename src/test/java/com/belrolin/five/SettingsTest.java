/*
 * Drives ActivitySetting under Robolectric and checks that each control saves its value through
 * Controller and restyles the preview text, and that the saved style, font and size reach
 * ActivityHome's parts list and the font dialog. Tests share state only through Controller's saved
 * values: a test calls save before it builds an activity, because the activity reads those values
 * when it is set up, and afterwards it reads them back through Controller's getters. The font
 * dialog is reached through openFontDialog, and fontRow and font then read its rows and their
 * typefaces.
 */
package com.belrolin.five;

import static com.belrolin.five.ReadingTest.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import com.belrolin.five.Activity.ActivityHome;
import com.belrolin.five.Activity.ActivitySetting;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLegacyTypeface;
import org.robolectric.shadows.ShadowToast;

/**
 * Settings, the font dialog and the style they give, from the settings button on ActivityHome.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @Test
    public void theSettingsButtonOpensArabicSettingsWithAWhiteUpArrowThatReturns() {
        ActivityHome home = Robolectric.buildActivity(ActivityHome.class).setup().get();
        home.findViewById(R.id.llContainerSetting).performClick();
        // The settings activity is built from the intent ActivityHome started on the click, so it
        // gets whatever that click put in the intent rather than a bare launch.
        ActivitySetting setting = Robolectric.buildActivity(ActivitySetting.class, shadowOf(home).getNextStartedActivity())
                .setup().get();

        assertEquals("ar", setting.getResources().getConfiguration().getLocales().get(0).getLanguage());
        Toolbar toolbar = setting.findViewById(R.id.myToolbar);
        // A white SRC_ATOP filter on the navigation icon is what makes the up arrow white.
        assertEquals(new PorterDuffColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP), toolbar.getNavigationIcon().getColorFilter());
        setting.onSupportNavigateUp();
        assertTrue(setting.isFinishing());
    }

    @Test
    public void onEntryTheControlsShowTheSavedValuesAndNothingIsSaved() {
        save(Controller.FONT_SIZE, "18");
        save(Controller.STYLE_APP, "night");
        ActivitySetting setting = openSettings();

        // A saved size of 18 shows as progress 8, and the seek bar test sets progress 6 and reads
        // 16, so the bar's position is the font size minus 10 in both directions.
        assertEquals(8, setting.<SeekBar>findViewById(R.id.mSeekBar).getProgress());
        assertEquals("18", setting.<TextView>findViewById(R.id.tvSeek).getText().toString());
        assertTrue(setting.<Switch>findViewById(R.id.switch1).isChecked());
        // Setting the switch and the bar from saved values on entry must not run their save paths:
        // no toast appears and FONT_APP stays empty.
        assertEquals(0, ShadowToast.shownToastCount());
        assertEquals("", Controller.getDataSh(Controller.FONT_APP));
    }

    @Test
    public void theSeekBarSavesTheSizeAndSizesThePreview() {
        ActivitySetting setting = openSettings();
        setting.<SeekBar>findViewById(R.id.mSeekBar).setProgress(6);

        assertEquals("16", Controller.getDataSh(Controller.FONT_SIZE));
        // The preview's text size must equal the saved number, here 16, within 0.01.
        assertEquals(16f, setting.<TextView>findViewById(R.id.txtTest).getTextSize(), 0.01);
        assertEquals("16", setting.<TextView>findViewById(R.id.tvSeek).getText().toString());
    }

    @Test
    public void theSwitchSavesTheModeWithAToastAndColoursThePreview() {
        ActivitySetting setting = openSettings();
        Switch nightMode = setting.findViewById(R.id.switch1);
        TextView preview = setting.findViewById(R.id.txtTest);

        // Each change of the switch shows its own toast, and the two toasts have different texts.
        nightMode.setChecked(true);
        assertEquals("night", Controller.getStyleApp());
        assertEquals("تم تفعيل الوضع الليلي", ShadowToast.getTextOfLatestToast());
        assertEquals(Color.BLACK, ((ColorDrawable) preview.getBackground()).getColor());
        assertEquals(Color.WHITE, preview.getCurrentTextColor());

        nightMode.setChecked(false);
        assertEquals("light", Controller.getStyleApp());
        assertEquals("تم تعطيل الوضع الليلي", ShadowToast.getTextOfLatestToast());
        assertEquals(Color.WHITE, ((ColorDrawable) preview.getBackground()).getColor());
        assertEquals(Color.BLACK, preview.getCurrentTextColor());
    }

    @Test
    public void theDefaultButtonRestoresLightSize20AndQassam() {
        // Every value starts away from its default, so each reset the button performs can be seen.
        save(Controller.FONT_SIZE, "30");
        save(Controller.STYLE_APP, "night");
        save(Controller.FONT_APP, "DejaVuSans-Bold.ttf");
        ActivitySetting setting = openSettings();

        setting.findViewById(R.id.btnDefault).performClick();
        assertEquals("light", Controller.getStyleApp());
        assertEquals(20, Controller.getSizeFont());
        assertEquals("qassam.ttf", Controller.getDataSh(Controller.FONT_APP));
        // The font helper returns the asset path, so the preview typeface is loaded from the
        // assets fonts folder even though only the file name is saved.
        assertEquals("fonts/qassam.ttf", font(setting.findViewById(R.id.txtTest)));
    }

    @Test
    public void theFontDialogListsTheFontsAndSavesThePickedOne() throws Exception {
        ActivitySetting setting = openSettings();
        Dialog dialog = openFontDialog(setting);
        RecyclerView fonts = dialog.findViewById(R.id.rvFont);
        // The expected list comes from the packaged fonts folder, in the order AssetManager lists
        // it, so the test follows whatever font files are shipped.
        String[] files = setting.getAssets().list("fonts");
        assertEquals(files.length, fonts.getAdapter().getItemCount());
        for (int i = 0; i < files.length; i++) {
            assertEquals("fonts/" + files[i], font((TextView) fontRow(fonts, i)));
        }

        fontRow(fonts, 1).performClick();
        // The main looper is idled so the adapter can rebind after the click: the picked row 1
        // turns gray and row 0 stays white.
        idle();
        assertEquals(Color.GRAY, ((ColorDrawable) fontRow(fonts, 1).getBackground()).getColor());
        assertEquals(Color.WHITE, ((ColorDrawable) fontRow(fonts, 0).getBackground()).getColor());
        dialog.findViewById(R.id.llBtnYes).performClick();

        // Yes saves only the bare file name, while the preview uses it with the "fonts/" prefix.
        assertEquals(files[1], Controller.getDataSh(Controller.FONT_APP));
        assertFalse(dialog.isShowing());
        assertEquals("fonts/" + files[1], font(setting.findViewById(R.id.txtTest)));
    }

    @Test
    public void theFontDialogAsksForAPickAndItsOtherButtonSavesNothing() {
        Dialog dialog = openFontDialog(openSettings());

        // Pressing Yes with no font picked only warns with a toast and leaves the dialog open.
        dialog.findViewById(R.id.llBtnYes).performClick();
        assertEquals("الرجاء اختيار نوع الخط", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());

        fontRow(dialog.findViewById(R.id.rvFont), 1).performClick();
        // No closes the dialog without saving, even after a row has been picked.
        dialog.findViewById(R.id.llBtnNo).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("", Controller.getDataSh(Controller.FONT_APP));
    }

    @Test
    public void theSavedStyleReachesTheListsAndTheFontDialog() {
        // Both modes run in one test, so each pass saves all three keys again and builds fresh
        // activities that read them.
        for (String mode : new String[]{"night", "light"}) {
            boolean night = mode.equals("night");
            save(Controller.STYLE_APP, mode);
            save(Controller.FONT_APP, "DejaVuSans-Bold.ttf");
            save(Controller.FONT_SIZE, "24");

            ActivityHome home = ReadingTest.openPartsList();
            assertEquals(night ? Color.BLACK : Color.WHITE,
                    ((ColorDrawable) home.findViewById(R.id.framePart).getBackground()).getColor());
            TextView title = ReadingTest.row(home, 0).findViewById(R.id.txtPart);
            assertEquals(night ? Color.WHITE : Color.BLACK, title.getCurrentTextColor());
            assertEquals("fonts/DejaVuSans-Bold.ttf", font(title));
            assertEquals(24f, title.getTextSize(), 0.01);
            DividerItemDecoration divider = (DividerItemDecoration) home.<RecyclerView>findViewById(R.id.rvPart).getItemDecorationAt(0);
            // The divider contrasts with the background: night mode uses the light divider and
            // light mode the dark one.
            assertEquals(night ? R.drawable.line_divider_light : R.drawable.line_divider_dark,
                    shadowOf(divider.getDrawable()).getCreatedFromResId());

            RecyclerView fonts = openFontDialog(openSettings()).findViewById(R.id.rvFont);
            assertEquals(night ? Color.BLACK : Color.WHITE, ((ColorDrawable) fontRow(fonts, 0).getBackground()).getColor());
            assertEquals(night ? Color.WHITE : Color.BLACK, ((TextView) fontRow(fonts, 0)).getCurrentTextColor());
        }
    }

    /**
     * setup() takes the activity through create, start and resume, so its views are filled in from
     * the saved values before the test reads them.
     */
    private static ActivitySetting openSettings() {
        return Robolectric.buildActivity(ActivitySetting.class).setup().get();
    }

    private static Dialog openFontDialog(ActivitySetting setting) {
        setting.findViewById(R.id.llContainerFont).performClick();
        // The click may post the dialog's work to the main looper, so it is idled before the
        // latest dialog is taken.
        idle();
        return ShadowDialog.getLatestDialog();
    }

    private static View fontRow(RecyclerView fonts, int position) {
        // findViewHolderForAdapterPosition gives null for a row that has not been laid out, so
        // only bound positions can be read.
        return fonts.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String font(TextView view) {
        Typeface typeface = view.getTypeface();
        // Robolectric's legacy typeface shadow records how the typeface was created, and its
        // family name holds the asset path the font was loaded from.
        return ((ShadowLegacyTypeface) Shadow.extract(typeface)).getFontDescription().getFamilyName();
    }

    private static void save(String key, String value) {
        // The value is written through the application context, into the same store the activities
        // and Controller's getters read.
        Controller.saveDataSh(RuntimeEnvironment.getApplication(), key, value);
    }
}
