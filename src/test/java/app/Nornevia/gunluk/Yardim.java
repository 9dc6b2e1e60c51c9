/*
 * Helpers the tests share. ac builds an activity through setup and drains the main looper. izle
 * follows the intent an activity last started by building the class it names. panel, cekmece and
 * ekran open Panel, pick a drawer item, and fetch the fragment in R.id.fragment. dialog and dugme
 * reach the latest dialog and press one of its buttons. bekle runs after each step that posts
 * work, so callers see the settled state.
 */
package app.Nornevia.gunluk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.List;

/**
 * Test helpers: start screens as the app does, follow what they open, press what a person presses.
 */
public class Yardim {

    /** The background work that AsyncTasks handed over; nothing of it runs, so no request goes out. */
    public static List<Runnable> bekleyenIsler() {
        final List<Runnable> isler = new ArrayList<>();
        // The override is static, so it covers every AsyncTask executed after this call until
        // another executor is set; runnables are only collected, and the caller may run them.
        ShadowPausedAsyncTask.overrideExecutor(isler::add);
        return isler;
    }

    public static void bekle() {
        // Runs every task on the main looper that is due now; delayed tasks stay queued.
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static Database db() {
        return new Database(RuntimeEnvironment.getApplication());
    }

    public static <T extends Activity> T ac(Class<T> sinif, Intent intent) {
        T activity = Robolectric.buildActivity(sinif, intent).setup().get();
        bekle();
        return activity;
    }

    public static <T extends Activity> T ac(Class<T> sinif) {
        return ac(sinif, new Intent(RuntimeEnvironment.getApplication(), sinif));
    }

    /** The activity that the given one started last, started in turn. */
    public static Activity izle(Activity activity) throws Exception {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // Throws a NullPointerException if the activity started nothing since the last check.
        return ac(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
    }

    public static Panel panel() {
        return ac(Panel.class);
    }

    public static void cekmece(Panel panel, int item) {
        ((NavigationView) panel.findViewById(R.id.navigation_view)).getMenu().performIdentifierAction(item, 0);
        bekle();
    }

    public static Fragment ekran(Panel panel) {
        return panel.getSupportFragmentManager().findFragmentById(R.id.fragment);
    }

    public static AlertDialog dialog() {
        // Null when no dialog has been shown, and a ClassCastException when the latest one is not
        // an AlertDialog.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    public static void dugme(int hangisi) {
        // hangisi is one of the DialogInterface BUTTON_ constants, such as BUTTON_POSITIVE.
        dialog().getButton(hangisi).performClick();
        bekle();
    }
}
