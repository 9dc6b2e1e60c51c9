/*
 * Robolectric tests of the Gunler list inside Panel and of the toolbar search over it. Setup
 * writes three visible entries out of date order plus one with durum 1, which never appears.
 * basliklar() forces a layout so the RecyclerView builds its row views, then reads each row's
 * title.
 */
package app.Nornevia.gunluk;

import static app.Nornevia.gunluk.Yardim.*;
import static org.junit.Assert.*;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.widget.TextView;

import app.Nornevia.gunluk.Fragment.Gunler;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The diary list and its search. */
@RunWith(RobolectricTestRunner.class)
public class GunlerTest {

    Panel panel;

    @Before
    public void uc() {
        Database db = db();
        db.GunEkle("Sea", "A long day by the sea, with waves and wind and much more to tell than fits", "2026-03-02", "trip", 0);
        db.GunEkle("Snow", "Cold", "2026-01-15", "", 0);
        db.GunEkle("Spring", "Flowers", "2026-04-20", "", 0);
        db.GunEkle("Draft", "Hidden", "2026-05-01", "", 1);
        panel = panel();
    }

    static RecyclerView liste(Panel panel) {
        return ((Gunler) ekran(panel)).getView().findViewById(R.id.recycler_gunler);
    }

    static List<String> basliklar(Panel panel) {
        RecyclerView liste = liste(panel);
        // Without a measure and layout pass the RecyclerView has no child rows to read, and the
        // 480 by 4000 box is tall enough to hold every row.
        liste.measure(0, 0);
        liste.layout(0, 0, 480, 4000);
        List<String> basliklar = new ArrayList<>();
        for (int i = 0; i < liste.getChildCount(); i++) {
            basliklar.add(((TextView) liste.getChildAt(i).findViewById(R.id.txt_gunler_baslik)).getText().toString());
        }
        return basliklar;
    }

    static String metin(Panel panel, int satir, int id) {
        return ((TextView) liste(panel).getChildAt(satir).findViewById(id)).getText().toString();
    }

    @Test
    public void drawerListShowsEntriesNewestFirst() {
        cekmece(panel, R.id.item_takvim);
        // Going to the calendar and back rebuilds the list, which must be sorted by date with the
        // newest first, not by insertion order.
        cekmece(panel, R.id.item_gunler);
        assertEquals("[Spring, Sea, Snow]", basliklar(panel).toString());
        assertEquals("02 March 2026, Monday", metin(panel, 1, R.id.txt_gunler_tarih));
        // Row 1 is the long entry, and its row shows the date as day, month name, year and
        // weekday, with the text cut to 54 characters.
        assertEquals(54, metin(panel, 1, R.id.txt_gunler_metin).length());
        assertEquals("trip", metin(panel, 1, R.id.txt_gunler_etiket));
    }

    static void ara(Panel panel, String aranan) {
        SearchView kutu = (SearchView) panel.toolbar.getMenu().findItem(R.id.item_search).getActionView();
        // Passing true submits the query so the search runs, and bekle then lets the list refresh.
        kutu.setQuery(aranan, true);
        bekle();
    }

    @Test
    public void searchBoxFindsByTitleAndByDateWithoutQuotes() {
        // The single quote is dropped before matching, so this query still finds its title, and a
        // date prefix matches every visible entry.
        ara(panel, "S'ea");
        assertEquals("[Sea]", basliklar(panel).toString());
        ara(panel, "2026-0");
        assertEquals("[Spring, Sea, Snow]", basliklar(panel).toString());
    }

    @Test
    public void searchBeforeTheListExistsStands() {
        // A query set on the panel before the list fragment exists is applied once setFragment
        // creates it.
        panel.query_ = "Snow";
        panel.setFragment(7);
        bekle();
        assertEquals("[Snow]", basliklar(panel).toString());
    }
}
