/*
 * Robolectric tests of the lock: the Sifre keypad screen, the forgotten-password dialog, and the
 * security settings in Panel that set the pin and address. Helpers press keypad buttons (bas),
 * read the pin box (kutu), send a key press (tus) and find the dialog's input (ilkKutu). The list
 * from bekleyenIsler is used to count the requests the mail steps start.
 */
package app.Nornevia.gunluk;

import static app.Nornevia.gunluk.Yardim.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import app.Nornevia.gunluk.Activities.Sifre;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** The lock screen, the forgotten password and the security settings. */
@RunWith(RobolectricTestRunner.class)
public class KilitTest {

    static void bas(Sifre sifre, int... tuslar) {
        for (int tus : tuslar) {
            sifre.findViewById(tus).performClick();
        }
    }

    static String kutu(Sifre sifre) {
        return ((EditText) sifre.findViewById(R.id.txtSifreKutu)).getText().toString();
    }

    static void tus(android.app.Activity activity, int kod) {
        // A full key press is a down event followed by an up event.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, kod));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, kod));
    }

    /**
     * Searches the view tree depth first for the first EditText and returns null when the tree
     * holds none.
     */
    static EditText ilkKutu(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            EditText kutu = ilkKutu(((ViewGroup) view).getChildAt(i));
            if (kutu != null) {
                return kutu;
            }
        }
        return null;
    }

    @Test
    public void keypadOpensPanelOnTheRightPinOnly() throws Exception {
        db().SifreGuncelle("1907", "me@home.tr", 1);
        Sifre sifre = ac(Sifre.class);
        bas(sifre, R.id.numara5, R.id.numara5);
        // The clear button empties the box, so the two fives are gone and only the four digits
        // typed after it remain.
        bas(sifre, R.id.ButonSifreTemizle);
        bas(sifre, R.id.numara1, R.id.numara9, R.id.numara0, R.id.numara8);
        assertEquals("1908", kutu(sifre));
        bas(sifre, R.id.ButonGiris);
        // A wrong pin shows SifreMesaj and leaves the screen open, and the back key does not close
        // it either.
        assertEquals(sifre.getString(R.string.SifreMesaj), ShadowToast.getTextOfLatestToast());
        tus(sifre, KeyEvent.KEYCODE_BACK);
        assertFalse(sifre.isFinishing());
        bas(sifre, R.id.ButonSifreTemizle, R.id.numara1, R.id.numara9, R.id.numara0, R.id.numara7);
        // Enter on the pin box works like the login button: the right pin opens Panel, no further
        // activity is queued and Sifre finishes.
        sifre.findViewById(R.id.txtSifreKutu).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        sifre.findViewById(R.id.txtSifreKutu).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        assertTrue(izle(sifre) instanceof Panel);
        assertNull(shadowOf(sifre).getNextStartedActivity());
        assertTrue(sifre.isFinishing());
    }

    static void unuttum(Sifre sifre, String eposta) {
        sifre.findViewById(R.id.txt_sifremi_unuttum).performClick();
        bekle();
        ilkKutu(dialog().getWindow().getDecorView()).setText(eposta);
        // The address typed into the dialog is confirmed with its positive button.
        dugme(DialogInterface.BUTTON_POSITIVE);
    }

    @Test
    public void forgottenPasswordIsSentOnlyToTheStoredAddress() {
        List<Runnable> istekler = bekleyenIsler();
        db().SifreGuncelle("1907", "me@home.tr", 1);
        Sifre sifre = ac(Sifre.class);
        unuttum(sifre, "you@home.tr");
        assertEquals(sifre.getString(R.string.SifreePostaMesaj), ShadowToast.getTextOfLatestToast());
        // A wrong address shows SifreePostaMesaj and starts no request, while the stored address
        // shows GuvenlikSifreUnuttum and starts one.
        assertEquals(0, istekler.size());
        unuttum(sifre, "me@home.tr");
        assertEquals(sifre.getString(R.string.GuvenlikSifreUnuttum), ShadowToast.getTextOfLatestToast());
        assertEquals(1, istekler.size());
    }

    static Panel guvenlik(String pin, String eposta, String tekrar) {
        Panel panel = panel();
        cekmece(panel, R.id.item_guvenlik);
        View ekran = ekran(panel).getView();
        ((EditText) ekran.findViewById(R.id.txt_guvenlik_sifre)).setText(pin);
        ((EditText) ekran.findViewById(R.id.txt_guvenlik_eposta)).setText(eposta);
        ((EditText) ekran.findViewById(R.id.txt_guvenlik_eposta_tekrar)).setText(tekrar);
        // Fills the pin and both address fields on the security screen and presses its save
        // button, leaving any confirmation dialog to the caller.
        ekran.findViewById(R.id.action_button_guvenlik).performClick();
        bekle();
        return panel;
    }

    @Test
    public void pinSavedInSecurityLocksTheNextStartAndCanBeMailed() throws Exception {
        List<Runnable> istekler = bekleyenIsler();
        Panel panel = guvenlik("2468", "me@home.tr", "me@home.tr");
        int once = istekler.size();
        // Confirming the dialog shows DialogGuvenlikMesaj2 and starts one more request, and the
        // pin, address and lock flag 1 are stored.
        dugme(DialogInterface.BUTTON_POSITIVE);
        assertEquals(panel.getString(R.string.DialogGuvenlikMesaj2), ShadowToast.getTextOfLatestToast());
        assertEquals(once + 1, istekler.size());
        assertEquals("2468 me@home.tr 1", db().getData("select sifre||' '||eposta||' '||sifreDurum from Sifre", 0));
        // The next start from Intro then leads to Sifre, where the new pin opens Panel.
        Sifre sifre = (Sifre) IntroTest.sonraki(ac(app.Nornevia.gunluk.Activities.Intro.class));
        bas(sifre, R.id.numara2, R.id.numara4, R.id.numara6, R.id.numara8, R.id.ButonGiris);
        assertTrue(izle(sifre) instanceof Panel);
    }

    @Test
    public void emptyPinTurnsTheLockOffAndMismatchedAddressesAreRefused() {
        db().SifreGuncelle("1907", "me@home.tr", 1);
        Panel panel = guvenlik("", "me@home.tr", "me@home.tr");
        // An empty pin shows GuvenlikSifreMesaj and sets the lock flag to 0.
        assertEquals(panel.getString(R.string.GuvenlikSifreMesaj), ShadowToast.getTextOfLatestToast());
        assertEquals("0", db().getData("select sifreDurum from Sifre", 0));
        panel = guvenlik("2468", "me@home.tr", "you@home.tr");
        // Addresses that differ are refused with GuvenlikePostaMesaj, and the stored pin and
        // address stay as they were.
        assertEquals(panel.getString(R.string.GuvenlikePostaMesaj), ShadowToast.getTextOfLatestToast());
        assertEquals("1907 me@home.tr 0", db().getData("select sifre||' '||eposta||' '||sifreDurum from Sifre", 0));
    }
}
