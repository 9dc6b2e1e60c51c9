/*
 * Robolectric tests of the Tasarim screen: picks in its colour grids, text size bar and font list,
 * and what its save button writes to the Tasarim row with id 1. Before each test a fresh Panel is
 * opened on that screen, and tasarim() reads the stored row back as one space-separated string for
 * comparison.
 */
package app.Nornevia.gunluk.Fragment;

import static app.Nornevia.gunluk.Yardim.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.Toolbar;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.SeekBar;

import app.Nornevia.gunluk.Activities.Intro;
import app.Nornevia.gunluk.Panel;
import app.Nornevia.gunluk.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The look. */
@RunWith(RobolectricTestRunner.class)
public class TasarimTest {

    Panel panel;

    @Before
    public void uc() {
        panel = panel();
        cekmece(panel, R.id.item_tasarim);
    }

    /**
     * Clicks a view on the current screen, then lets pending work run so any dialog it opens is
     * ready for sec.
     */
    void tikla(int id) {
        ekran(panel).getView().findViewById(id).performClick();
        bekle();
    }

    /** Picks the position-th entry of the open dialog's grid or list. */
    static void sec(int liste, int position) {
        AdapterView<?> secenekler = dialog().findViewById(liste);
        // performItemClick with a null view is enough to fire the list's item click listener at
        // that position.
        secenekler.performItemClick(null, position, 0);
        bekle();
    }

    static String tasarim() {
        // Columns are joined with single spaces, so an empty font column shows up as two spaces in
        // a row, as in the expected strings.
        return db().getData("select arkapilan||' '||colorDark||' '||yaziRenk||' '||yaziFont||' '||yaziBoyut from Tasarim where id=1", 0);
    }

    @Test
    public void colourSizeAndFontAreSavedAndEveryScreenTakesThem() throws Exception {
        tikla(R.id.btn_tasarim_arkapilan);
        sec(R.id.gridViewListe, 1);
        tikla(R.id.btn_tasarim_renk);
        sec(R.id.gridViewListe, 2);
        EditText onizleme = ekran(panel).getView().findViewById(R.id.txt_tasarim_onizleme);
        // A pick on the text colour grid colours the preview at once, before anything is saved.
        assertEquals(Color.parseColor("#FFBB22"), onizleme.getCurrentTextColor());
        ((SeekBar) ekran(panel).getView().findViewById(R.id.sb_tasarim_boyut)).setProgress(22);
        // Until the save button is pressed, the stored row still holds its starting values.
        assertEquals("#fe607f #fa5979 #000000  16", tasarim());
        tikla(R.id.action_button_tasarim);
        assertEquals("#0077FB #0077FB #FFBB22  22", tasarim());
        // Saving stores every pick and restarts through Intro, and both Intro's background and the
        // Panel toolbar then take the new background colour.
        assertEquals(Intro.class.getName(), shadowOf(panel).getNextStartedActivity().getComponent().getClassName());

        Intro intro = ac(Intro.class);
        assertEquals(Color.parseColor("#0077FB"), ((ColorDrawable) intro.findViewById(R.id.rlt_intro).getBackground()).getColor());
        Toolbar toolbar = panel().findViewById(R.id.toolbar);
        assertEquals(Color.parseColor("#0077FB"), ((ColorDrawable) toolbar.getBackground()).getColor());
    }

    @Test
    public void fontPickIsSavedAtOnceAndKeepsTheUnsavedPicks() {
        tikla(R.id.btn_tasarim_renk);
        sec(R.id.gridViewListe, 2);
        tikla(R.id.btn_tasarim_font);
        sec(R.id.listView_task_add, 3);
        // A font pick is written at once, while the text colour picked before it stays unsaved
        // until the save button is pressed.
        assertEquals("#fe607f #fa5979 #000000 Chewy.ttf 16", tasarim());
        tikla(R.id.action_button_tasarim);
        assertEquals("#fe607f #fa5979 #FFBB22 Chewy.ttf 16", tasarim());
    }

    @Test
    public void emptyBackgroundIsNotSaved() {
        tikla(R.id.btn_tasarim_renk);
        sec(R.id.gridViewListe, 4);
        ((Tasarim) ekran(panel)).arkapilan = "";
        tikla(R.id.action_button_tasarim);
        assertEquals("#fe607f #fa5979 #000000  16", tasarim());
        assertNull(shadowOf(panel).getNextStartedActivity());
    }
}
