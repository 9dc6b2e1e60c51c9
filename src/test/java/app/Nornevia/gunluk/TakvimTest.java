/*
 * Tests the calendar screen of Panel. Before each test, three entries are stored on two days,
 * Panel is opened, the calendar item is picked from its drawer, and the calendar view and its day
 * list are kept in fields. dokun reaches the listener held by the calendar's controller and calls
 * onDayClick directly, then drains the main looper, so the list is left as a real tap would leave
 * it. One test checks the per-day events and opening an entry; the other checks an empty day and
 * the add button.
 */
package app.Nornevia.gunluk;

import static app.Nornevia.gunluk.Yardim.*;
import static org.junit.Assert.*;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import app.Nornevia.gunluk.Fragment.Takvim;

import com.github.sundeepk.compactcalendarview.CompactCalendarView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;

/** The calendar. */
@RunWith(RobolectricTestRunner.class)
public class TakvimTest {

    Panel panel;
    CompactCalendarView takvim;
    RecyclerView liste;

    @Before
    public void uc() {
        // Runs each AsyncTask's background work on the calling thread, so database reads finish
        // before the looper is drained.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Database db = db();
        // Two entries share one day and a third falls on another; the event and list counts
        // asserted below come from this.
        db.GunEkle("Morning", "a", "2026-03-05", "", 0);
        db.GunEkle("Evening", "b", "2026-03-05", "", 0);
        db.GunEkle("Other", "c", "2026-03-09", "", 0);
        panel = panel();
        cekmece(panel, R.id.item_takvim);
        takvim = ekran(panel).getView().findViewById(R.id.calendar_view);
        liste = ekran(panel).getView().findViewById(R.id.recyclerCalendar);
    }

    /** What a tap on the day does: the calendar hands the day to its listener. */
    void dokun(String gun) throws Exception {
        // The private fields are read by name, so a library that renames them fails here with
        // NoSuchFieldException.
        Field denetci = CompactCalendarView.class.getDeclaredField("compactCalendarController");
        denetci.setAccessible(true);
        Object controller = denetci.get(takvim);
        Field dinleyici = controller.getClass().getDeclaredField("listener");
        dinleyici.setAccessible(true);
        ((CompactCalendarView.CompactCalendarViewListener) dinleyici.get(controller))
                .onDayClick(new SimpleDateFormat("yyyy-MM-dd").parse(gun));
        bekle();
    }

    @Test
    public void dotsOnEntryDaysAndATapListsThatDay() throws Exception {
        assertTrue(ekran(panel) instanceof Takvim);
        // Counts per day are two and one, matching the stored entries.
        assertEquals(2, takvim.getEvents(new SimpleDateFormat("yyyy-MM-dd").parse("2026-03-05")).size());
        assertEquals(1, takvim.getEvents(new SimpleDateFormat("yyyy-MM-dd").parse("2026-03-09")).size());
        dokun("2026-03-05");
        assertEquals(2, liste.getAdapter().getItemCount());
        // Measure and layout make the RecyclerView create its child views; without them
        // getChildAt(0) returns null.
        liste.measure(0, 0);
        liste.layout(0, 0, 480, 2000);
        liste.getChildAt(0).performClick();
        Intent ac = org.robolectric.Shadows.shadowOf(panel).getNextStartedActivity();
        assertEquals(Islemler.class.getName(), ac.getComponent().getClassName());
        // The tapped entry's stored id is passed on, and ids start above zero.
        assertTrue(ac.getIntExtra("gunID", 0) > 0);
    }

    @Test
    public void emptyDayListsNothingAndPlusStartsAnEntryOnIt() throws Exception {
        // A day with no entries; the add button is expected to carry this day's date.
        dokun("2026-03-07");
        assertEquals(0, liste.getAdapter().getItemCount());
        ekran(panel).getView().findViewById(R.id.action_button_calendar).performClick();
        Intent ac = org.robolectric.Shadows.shadowOf(panel).getNextStartedActivity();
        assertEquals("2026-03-07", ac.getStringExtra("tarih"));
    }
}
