/*
 * Robolectric tests of the Islemler entry editor and the screens it opens: saving, editing and
 * deleting entries, attaching a photo, the typed preview and sharing. yeni() opens the editor the
 * usual way, through the plus button on the Gunler list, while other tests start it directly with
 * a gunID extra. Results are checked in the Gunler and Belgeler tables.
 */
package app.Nornevia.gunluk;

import static app.Nornevia.gunluk.Yardim.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.widget.EditText;
import android.widget.LinearLayout;

import app.Nornevia.gunluk.Activities.Onizleme;
import app.Nornevia.gunluk.Activities.View;
import app.Nornevia.gunluk.Fragment.Gunler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/** Write, edit and delete an entry, photos, preview and share. */
@RunWith(RobolectricTestRunner.class)
public class IslemlerTest {

    static void yaz(Islemler islemler, String baslik, String metin, String etiket) {
        ((EditText) islemler.findViewById(R.id.txt_islemler_baslik)).setText(baslik);
        ((EditText) islemler.findViewById(R.id.txt_islemler_metin)).setText(metin);
        ((EditText) islemler.findViewById(R.id.txt_islemler_etiket)).setText(etiket);
    }

    static void menu(Activity activity, int id) {
        // Each menu click is followed by bekle so dialogs and started activities are in place
        // before the test looks at them.
        shadowOf(activity).clickMenuItem(id);
        bekle();
    }

    static Islemler yeni() throws Exception {
        Panel panel = panel();
        ((Gunler) ekran(panel)).getView().findViewById(R.id.action_button_gunler).performClick();
        return (Islemler) izle(panel);
    }

    @Test
    public void plusWritesAnEntryAndItsRowOpensItForEditing() throws Exception {
        Islemler islemler = yeni();
        yaz(islemler, "Market", "Bread and milk", "home");
        menu(islemler, R.id.menu_islemler_kaydet);
        assertTrue(islemler.isFinishing());
        Database db = db();
        // A new entry is stamped with the date getTarihDb gives and with durum 0, the visible
        // state.
        assertEquals("Market|Bread and milk|home|" + db.getTarihDb() + "|0",
                db.getData("select baslik||'|'||metin||'|'||etiket||'|'||tarih||'|'||durum from Gunler", 0));

        Panel panel = panel();
        // basliklar is called only to lay out the list so its first row exists to be tapped.
        GunlerTest.basliklar(panel);
        GunlerTest.liste(panel).getChildAt(0).performClick();
        Islemler duzenle = (Islemler) izle(panel);
        assertEquals("Bread and milk", ((EditText) duzenle.findViewById(R.id.txt_islemler_metin)).getText().toString());
        yaz(duzenle, "Market", "Bread, milk and eggs", "home");
        menu(duzenle, R.id.menu_islemler_kaydet);
        // Saving an opened entry updates its row rather than adding one, so the count stays 1.
        assertEquals("1 Bread, milk and eggs", db.getData("select count(*)||' '||metin from Gunler", 0));
    }

    @Test
    public void emptyTitleAndTextSaveNothing() throws Exception {
        Islemler islemler = yeni();
        // A title of only a space with an empty text counts as empty, so nothing is saved and the
        // editor stays open, while text alone is enough to save.
        yaz(islemler, " ", "", "tag");
        menu(islemler, R.id.menu_islemler_kaydet);
        assertFalse(islemler.isFinishing());
        assertEquals("0", db().getData("select count(*) from Gunler", 0));
        yaz(islemler, "", "only text", "");
        menu(islemler, R.id.menu_islemler_kaydet);
        assertEquals("1", db().getData("select count(*) from Gunler", 0));
    }

    @Test
    public void calendarsStringIdOpensANewEntryOnItsDay() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Islemler.class)
                .putExtra("gunID", "5.3.2026").putExtra("tarih", "2026-03-05");
        Islemler islemler = ac(Islemler.class, intent);
        yaz(islemler, "Day", "text", "");
        menu(islemler, R.id.menu_islemler_kaydet);
        assertEquals("2026-03-05", db().getData("select tarih from Gunler", 0));
    }

    @Test
    public void deleteAsksFirstAndCancelKeepsTheEntry() {
        db().GunEkle("Old", "text", "2026-02-02", "", 0);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Islemler.class).putExtra("gunID", 1);
        Islemler islemler = ac(Islemler.class, intent);
        menu(islemler, R.id.menu_islemler_sil);
        // Delete asks first: the negative button keeps the row, and the positive one deletes it
        // and closes the editor.
        dugme(DialogInterface.BUTTON_NEGATIVE);
        assertEquals("1", db().getData("select count(*) from Gunler", 0));
        menu(islemler, R.id.menu_islemler_sil);
        dugme(DialogInterface.BUTTON_POSITIVE);
        assertEquals("0", db().getData("select count(*) from Gunler", 0));
        assertTrue(islemler.isFinishing());
    }

    @Test
    public void photoIsAttachedShownOpenedAndDeletedInView() throws Exception {
        File resim = new File(RuntimeEnvironment.getApplication().getCacheDir(), "pick.png");
        FileOutputStream out = new FileOutputStream(resim);
        // A 4 by 4 PNG is written to the cache directory and handed back as the picked content.
        Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        Islemler islemler = yeni();
        yaz(islemler, "Photo day", "", "");
        menu(islemler, R.id.menu_islemler_resim);
        Intent sec = shadowOf(islemler).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, sec.getAction());
        shadowOf(islemler).receiveResult(sec, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(resim)));
        bekle();

        String url = db().getData("select url from Belgeler where gunID=1", 0);
        // The url stored in Belgeler names a file of the same length as the picked image.
        assertEquals(resim.length(), new File(url).length());
        LinearLayout belgeler = islemler.findViewById(R.id.lnr_islemler_belgeler);
        assertEquals(1, belgeler.getChildCount());
        // Each attachment appears as one child of the strip, and tapping it opens the View
        // activity, whose delete removes both the row and the file.
        belgeler.getChildAt(0).performClick();
        View view = (View) izle(islemler);
        menu(view, R.id.menu_view_sil);
        dugme(DialogInterface.BUTTON_POSITIVE);
        assertEquals("0", db().getData("select count(*) from Belgeler", 0));
        assertFalse(new File(url).exists());
    }

    @Test
    public void previewTypesTheTextOutInTheStoredLook() throws Exception {
        // The stored look is set first so the preview's text colour can be checked against it.
        db().TasarimGuncelle("#0077FB", "#0077FB", "#FFBB22", "Pacifico.ttf", "16");
        Islemler islemler = yeni();
        yaz(islemler, "Short", "Hello", "");
        menu(islemler, R.id.menu_islemler_onizleme);
        Onizleme onizleme = (Onizleme) izle(islemler);
        EditText metin = onizleme.findViewById(R.id.txtOnizleme);
        // The preview types the text out over time: right after opening only the first letter
        // shows, and after 200 ms of main looper time the whole word does.
        assertEquals("H", metin.getText().toString());
        shadowOf(onizleme.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals("Hello", metin.getText().toString());
        assertEquals(Color.parseColor("#FFBB22"), metin.getCurrentTextColor());
    }

    @Test
    public void shareSendsTheEntrysText() throws Exception {
        Islemler islemler = yeni();
        yaz(islemler, "Title", "Body text", "");
        menu(islemler, R.id.menu_islemler_paylas);
        Intent paylas = shadowOf(islemler).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, paylas.getAction());
        // The shared text is the title, a blank line, then the body.
        assertEquals("Title\n\nBody text", paylas.getStringExtra(Intent.EXTRA_TEXT));
    }
}
