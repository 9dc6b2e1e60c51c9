/*
 * Robolectric tests of backup and restore along three paths: the settings screen, the local backup
 * activity Backup_Local, and the Drive buttons of Backup. Before each test two diary rows are
 * added, and a test then makes a backup, adds a third row and restores, so a count of 2 from
 * sayi() shows the backup came back and 3 shows it did not. File lists are picked through
 * secListede, which clicks a list row and lets pending work run.
 */
package app.Nornevia.gunluk.Fragment;

import static app.Nornevia.gunluk.Yardim.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.ListView;
import android.widget.TextView;

import app.Nornevia.gunluk.Panel;
import app.Nornevia.gunluk.R;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** Backups through settings, local backups and Drive. */
@RunWith(RobolectricTestRunner.class)
public class YedekTest {

    @Before
    public void ikiGun() {
        db().GunEkle("One", "a", "2026-02-01", "", 0);
        db().GunEkle("Two", "b", "2026-02-02", "", 0);
    }

    static String sayi() {
        return db().getData("select count(*) from Gunler", 0);
    }

    static void secListede(ListView liste, int position) {
        // The row view itself is passed so the click matches a tap on that child.
        liste.performItemClick(liste.getChildAt(position), position, 0);
        bekle();
    }

    @Test
    public void settingsBackupRestoresAfterAThirdEntry() {
        Panel panel = panel();
        cekmece(panel, R.id.item_ayarlar);
        ekran(panel).getView().findViewById(R.id.btn_ayarlar_yedekle).performClick();
        // The third row is added after the backup, so only a successful restore brings the count
        // back to 2.
        db().GunEkle("Three", "c", "2026-02-03", "", 0);
        ekran(panel).getView().findViewById(R.id.btn_ayarlar_yukle).performClick();
        bekle();
        ListView dosyalar = ShadowDialog.getLatestDialog().findViewById(R.id.listView_dialog_file_list);
        // The browser lists just the one backup file made above.
        assertEquals(1, dosyalar.getAdapter().getCount());
        secListede(dosyalar, 0);
        dugme(DialogInterface.BUTTON_POSITIVE);
        assertEquals("2", sayi());
    }

    @Test
    public void settingsRestoreBeforeAnyBackupShowsAnEmptyBrowser() {
        Panel panel = panel();
        cekmece(panel, R.id.item_ayarlar);
        ekran(panel).getView().findViewById(R.id.btn_ayarlar_yukle).performClick();
        bekle();
        ListView dosyalar = ShadowDialog.getLatestDialog().findViewById(R.id.listView_dialog_file_list);
        // With no backup made yet, the browser opens with an empty list rather than failing.
        assertEquals(0, dosyalar.getAdapter().getCount());
    }

    @Test
    public void settingsRestoreOfAFolderNamedDbKeepsTheDiary() {
        Panel panel = panel();
        cekmece(panel, R.id.item_ayarlar);
        // mkdirs makes old.db a folder inside the backup directory, and choosing it and confirming
        // must leave both rows in place.
        new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "Gunlugum/Yedek/old.db").mkdirs();
        ekran(panel).getView().findViewById(R.id.btn_ayarlar_yukle).performClick();
        bekle();
        secListede(ShadowDialog.getLatestDialog().findViewById(R.id.listView_dialog_file_list), 0);
        dugme(DialogInterface.BUTTON_POSITIVE);
        assertEquals("2", sayi());
    }

    /**
     * Reaches Backup_Local the way a user does: the Panel's backup item opens Backup, whose local
     * button opens Backup_Local, and each step is taken from the activity the one before it
     * started.
     */
    static Backup_Local yerel() throws Exception {
        Panel panel = panel();
        cekmece(panel, R.id.item_yedekle);
        Backup backup = (Backup) izle(panel);
        backup.findViewById(R.id.txt_drive_datetime);
        backup.Button_Locale_Export(null);
        return (Backup_Local) izle(backup);
    }

    @Test
    public void localBackupIsListedAndATapRestoresIt() throws Exception {
        Backup_Local yerel = yerel();
        // Export writes one .db file into fileList, and the list view shows it at position 1, one
        // past its fileList index.
        yerel.Button_Backup_Export(null);
        db().GunEkle("Three", "c", "2026-02-03", "", 0);
        assertEquals(1, yerel.backup.fileList.size());
        assertTrue(yerel.backup.fileList.get(0).endsWith(".db"));
        secListede(yerel.listView, 1);
        // A .db file's dialog has a neutral button besides the positive restore button, and after
        // the restore an activity is started.
        assertNotNull(dialog().getButton(DialogInterface.BUTTON_NEUTRAL));
        dugme(DialogInterface.BUTTON_POSITIVE);
        assertEquals("2", sayi());
        assertNotNull(shadowOf(yerel).getNextStartedActivity());
    }

    @Test
    public void nonDbFileOffersShareOnlyAndPickerImportsThePickedFile() throws Exception {
        Backup_Local yerel = yerel();
        yerel.Button_Backup_Export(null);
        String ad = yerel.backup.fileList.get(0);
        // A plain text file placed beside the backup shows up in fileList once export refreshes
        // the list, and its list position is again its index plus one.
        new File(yerel.backup.backupDirectory, "notes.txt").createNewFile();
        yerel.Button_Backup_Export(null);
        int notlar = yerel.backup.fileList.indexOf("notes.txt");
        db().GunEkle("Three", "c", "2026-02-03", "", 0);
        secListede(yerel.listView, notlar + 1);
        assertEquals(8, dialog().getButton(DialogInterface.BUTTON_NEUTRAL).getVisibility());
        dugme(DialogInterface.BUTTON_POSITIVE);
        assertEquals("*/*", shadowOf(yerel).getNextStartedActivity().getType());

        // The open button asks for any file type, and the backup is moved to picked.db outside the
        // backup folder and handed back as the result uri, so importing it brings the count back
        // to 2.
        yerel.Button_Backup_Open(null);
        IntentForResult ac = shadowOf(yerel).getNextStartedActivityForResult();
        assertEquals("*/*", ac.intent.getType());
        File secilen = new File(yerel.getFilesDir(), "picked.db");
        assertTrue(new File(yerel.backup.backupDirectory, ad).renameTo(secilen));
        shadowOf(yerel).receiveResult(ac.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(secilen)));
        assertEquals("2", sayi());
    }

    static IntentForResult istek(Backup backup, int kod) {
        // Queued work runs first so the request for a result has been started, then its request
        // code is checked.
        bekle();
        IntentForResult istek = shadowOf(backup).getNextStartedActivityForResult();
        assertEquals(kod, istek.requestCode);
        return istek;
    }

    @Test
    public void driveAsksToSignInBacksUpAndRestores() throws Exception {
        Backup backup = ac(Backup.class);
        // Drive export first asks the user to sign in, and the test answers with a default account
        // and a success status.
        backup.Button_Drive_Export(null);
        IntentForResult giris = istek(backup, Backup.REQUEST_CODE_SIGN_IN);
        shadowOf(backup).receiveResult(giris.intent, Activity.RESULT_OK, new Intent()
                .putExtra("googleSignInAccount", GoogleSignInAccount.createDefault())
                .putExtra("googleSignInStatus", Status.RESULT_SUCCESS));
        // After sign-in the creation request follows, and a RESULT_OK answer shows messageBackup1
        // and fills the Drive date label.
        IntentForResult olustur = istek(backup, Backup.REQUEST_CODE_CREATION);
        shadowOf(backup).receiveResult(olustur.intent, Activity.RESULT_OK, null);
        assertEquals(backup.getString(R.string.messageBackup1), ShadowToast.getTextOfLatestToast());
        assertFalse(((TextView) backup.findViewById(R.id.txt_drive_datetime)).getText().toString().isEmpty());
        db().GunEkle("Three", "c", "2026-02-03", "", 0);

        backup.Button_Drive_Import(null);
        // A cancelled open request shows driveMessage2 and changes nothing, so the count stays 3.
        IntentForResult iptal = istek(backup, Backup.REQUEST_CODE_OPENING);
        shadowOf(backup).receiveResult(iptal.intent, Activity.RESULT_CANCELED, null);
        bekle();
        assertEquals(backup.getString(R.string.driveMessage2), ShadowToast.getTextOfLatestToast());
        assertEquals("3", sayi());

        backup.Button_Drive_Import(null);
        IntentForResult ac = istek(backup, Backup.REQUEST_CODE_OPENING);
        // Handing back the response_drive_id taken from the creation request opens that backup and
        // restores the two-row state.
        shadowOf(backup).receiveResult(ac.intent, Activity.RESULT_OK, new Intent()
                .putExtra("response_drive_id", (android.os.Parcelable) olustur.intent.getParcelableExtra("response_drive_id")));
        bekle();
        assertEquals("2", sayi());
    }
}
