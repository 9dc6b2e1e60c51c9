/*
 * Launches the launcher activity named in the manifest, then polls for the activity it starts and
 * builds that one too. The second screen's text views are printed by a depth-first walk, and its
 * whole window is drawn to a PNG under target/. If that screen has the navigation drawer, the
 * drawer is opened without animation and its texts and a second picture follow. print and save
 * work on any view they are handed; save needs one that already has a size.
 */
package app.Nornevia.gunluk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The README's start command (not part of the test run): launches the manifest's launcher activity,
 * lets its wait end, follows the screen it opens, prints that screen's visible texts and saves its
 * picture (and, for Panel, one with the drawer open) under target/. It asserts nothing.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // setup() drives create, start, resume and visible, so any delay the launcher schedules
        // begins here.
        Activity intro = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        Intent next = null;
        // Polls up to 100 times at 50 ms, about five seconds; if nothing was started, next stays
        // null and the following line throws a NullPointerException.
        for (int i = 0; i < 100 && next == null; i++) {
            Thread.sleep(50);
            next = shadowOf(intro).getNextStartedActivity();
        }
        Activity screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        // Runs the tasks posted to the main looper during setup, so the printed texts and the
        // picture show their effects.
        shadowOf(screen.getMainLooper()).idle();
        System.out.println("Screen: " + screen.getClass().getSimpleName());
        View root = screen.getWindow().getDecorView();
        print(root);
        save(root, "start-" + screen.getClass().getSimpleName());
        // findViewById returns null on a screen without this layout, which skips the drawer step.
        DrawerLayout drawer = screen.findViewById(R.id.navigation_drawer_layout);
        if (drawer != null) {
            // Passing false skips the animation, so the drawer is fully open once the looper is
            // idled.
            drawer.openDrawer(Gravity.START, false);
            shadowOf(screen.getMainLooper()).idle();
            System.out.println("Drawer:");
            print(screen.findViewById(R.id.navigation_view));
            save(root, "start-" + screen.getClass().getSimpleName() + "-drawer");
        }
    }

    static void print(View view) {
        // Only shown, non-empty text views are printed; isShown is false when any ancestor is
        // hidden.
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            // Children are visited in index order, so texts appear in view-tree order.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    static void save(View root, String name) throws Exception {
        // The root must already be laid out: a zero width or height makes createBitmap throw
        // IllegalArgumentException.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and target must already exist or
        // FileOutputStream throws FileNotFoundException.
        File png = new File("target", name + ".png");
        FileOutputStream out = new FileOutputStream(png);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        System.out.println("Picture: " + png.getAbsolutePath());
    }
}
