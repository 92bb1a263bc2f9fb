/*
 * Drives one launch under Robolectric. The launcher activity named in the manifest is only
 * created, and the activity it starts is run through full setup. The resulting window is printed
 * as an indented view tree and rendered to a PNG. The qualifiers fix the screen size and density
 * used for layout.
 */
package com.belrolin.five;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * Starts the app as a launcher would: `mvn -q test -Dtest=LaunchApp` (Surefire's plain run skips
 * this class). It prints the screen that the launcher activity opens and writes target/home.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LaunchApp {

    @Test
    public void start() throws Exception {
        String packageName = RuntimeEnvironment.getApplication().getPackageName();
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(packageName);
        // Only create() runs, because the launcher hands off in onCreate; the activity it starts
        // is read from the shadow rather than actually launched.
        Activity launcher = Robolectric.buildActivity(activityClass(launch), launch).create().get();
        Intent next = shadowOf(launcher).getNextStartedActivity();
        // setup() carries the activity through create, start and resume to a visible, laid-out
        // window, so its views have sizes before drawing.
        Activity screen = Robolectric.buildActivity(activityClass(next), next).setup().get();
        // Idling the main looper runs work posted during setup before the tree is read.
        shadowOf(Looper.getMainLooper()).idle();

        View root = screen.getWindow().getDecorView();
        System.out.println(launch.getComponent().getShortClassName() + " opened " + next.getComponent().getShortClassName());
        print(root, "");
        // The bitmap takes the decor view's laid-out size; a zero width or height would make
        // createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/home.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("wrote target/home.png");
    }

    private static Class<? extends Activity> activityClass(Intent intent) throws ClassNotFoundException {
        return Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
    }

    private static void print(View view, String indent) {
        // Views without an id report View.NO_ID (-1), so only positive ids are turned into
        // resource names.
        String id = view.getId() > 0 ? " #" + view.getResources().getResourceEntryName(view.getId()) : "";
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        String shown = view.getVisibility() == View.VISIBLE ? "" : " (hidden)";
        System.out.println(indent + view.getClass().getSimpleName() + id + text + shown);
        if (view instanceof ViewGroup) {
            // Children are printed depth first, two spaces deeper per level.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
