/*
 * Robolectric tests that drive the Panel's drawer items and check the screens they lead to: the
 * Pro screen when nothing is bought, the notebook (Defter) with its web page and PDF, the daily
 * reminder switch and the rate item. Each test builds its own Panel or activity through the shared
 * Yardim helpers, then inspects started intents, database rows, scheduled alarms or drawn text.
 */
package app.Nornevia.gunluk.Fragment;

import static app.Nornevia.gunluk.Yardim.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.pdf.PdfDocument;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.Switch;

import app.Nornevia.gunluk.Activities.Intro;
import app.Nornevia.gunluk.Activities.Pro;
import app.Nornevia.gunluk.Database;
import app.Nornevia.gunluk.Panel;
import app.Nornevia.gunluk.PdfStandIn;
import app.Nornevia.gunluk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLegacyCanvas;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** The pro screen, the notebook, the reminder and the store link. */
@RunWith(RobolectricTestRunner.class)
public class ProTest {

    @Test
    public void proScreenUnpaidBuysNothingRestartsAndCloses() throws Exception {
        Panel panel = panel();
        cekmece(panel, R.id.item_pro);
        Pro pro = (Pro) izle(panel);
        // With nothing bought the price label stays hidden, and clicking buy must queue no
        // activity, otherwise the next started activity read below would be that one rather than
        // Intro.
        assertEquals(View.GONE, pro.findViewById(R.id.txt_pro_fiyat).getVisibility());
        pro.findViewById(R.id.btn_pro_satinal).performClick();
        // The already-bought button restarts the app through Intro, and the close button finishes
        // the screen.
        pro.findViewById(R.id.btn_pro_satinaldim).performClick();
        assertEquals(Intro.class.getName(), shadowOf(pro).getNextStartedActivity().getComponent().getClassName());
        pro.findViewById(R.id.btn_pro_kapat).performClick();
        assertTrue(pro.isFinishing());
    }

    @Test
    public void unpaidNotebookItemOpensPro() {
        Panel panel = panel();
        cekmece(panel, R.id.item_defter);
        // Without the pro purchase the notebook item sends the user to Pro instead of opening
        // Defter.
        assertEquals(Pro.class.getName(), shadowOf(panel).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void notebookShowsEveryEntryAndItsPdfHasAPageAnEntry() throws Exception {
        Database db = db();
        db.GunEkle("First", "one", "2026-01-01", "", 0);
        db.GunEkle("Second", "two", "2026-01-02", "", 0);
        db.GunEkle("Third", "three", "2026-01-03", "", 0);
        // This row has durum 1, the hidden state, so it must appear in neither the web page nor
        // the PDF.
        db.GunEkle("Hidden", "four", "2026-01-04", "", 1);
        Defter defter = ac(Defter.class);
        String sayfa = shadowOf((WebView) defter.findViewById(R.id.webview_defter)).getLastLoadDataWithBaseURL().data;
        // Entries are laid out newest first, so the third one written comes before the second and
        // the second before the first.
        assertTrue(sayfa.indexOf("Third") < sayfa.indexOf("Second") && sayfa.indexOf("Second") < sayfa.indexOf("First"));
        assertFalse(sayfa.contains("Hidden"));
        // The PDF menu writes a file and shares it, and the file's path is read back from the
        // EXTRA_STREAM uri.
        shadowOf(defter).clickMenuItem(R.id.menu_defter_pdf);
        Intent paylas = shadowOf(defter).getNextStartedActivity();
        assertEquals("application/pdf", paylas.getType());
        File pdf = new File(((Uri) paylas.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
        String icerik = new String(Files.readAllBytes(pdf.toPath()), StandardCharsets.ISO_8859_1);
        // Splitting on the page marker followed by a word boundary skips the plural page-tree
        // marker, so three visible entries give four pieces and a count of 3, one page for each
        // entry.
        assertEquals(3, icerik.split("/Type /Page\\b").length - 1);
        // A second document is drawn directly through Database.Defter so its canvas text can be
        // inspected through the PdfStandIn shadow.
        PdfDocument ikinci = new PdfDocument();
        db.Defter(ikinci);
        PdfStandIn sayfalar = Shadow.extract(ikinci);
        ShadowLegacyCanvas.TextHistoryEvent baslik = ((ShadowLegacyCanvas) Shadow.extract(sayfalar.canvases.get(0))).getDrawnTextEvent(0);
        assertEquals("Third", baslik.text);
        // The first text drawn on the first page is the newest entry's title, with its x within 1
        // of 595 / 2, which is 297 in integer division.
        assertEquals(595 / 2, baslik.x, 1);
    }

    @Test
    public void reminderSwitchSetsADailyAlarmThatNotifiesAndCancelsIt() {
        Panel panel = panel();
        cekmece(panel, R.id.item_hatirlat);
        Switch anahtar = ekran(panel).getView().findViewById(R.id.switch_hatirlatma);
        Context context = RuntimeEnvironment.getApplication();
        ShadowAlarmManager alarmlar = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
        // Turning the switch on stores durum 1 in Hatirlatma and schedules a repeating alarm with
        // a one-day interval.
        anahtar.setChecked(true);
        assertEquals("1", db().getData("select durum from Hatirlatma", 0));
        ShadowAlarmManager.ScheduledAlarm alarm = alarmlar.getNextScheduledAlarm();
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
        // Sending the alarm's saved broadcast by hand must post exactly one notification.
        context.sendBroadcast(shadowOf(alarm.operation).getSavedIntent());
        bekle();
        assertEquals(1, shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).size());
        // Turning the switch off stores durum 0 and leaves no alarm scheduled.
        anahtar.setChecked(false);
        assertEquals("0", db().getData("select durum from Hatirlatma", 0));
        assertTrue(alarmlar.getScheduledAlarms().isEmpty());
    }

    @Test
    public void rateItemOpensTheStorePage() {
        Panel panel = panel();
        cekmece(panel, R.id.item_bildirim);
        Intent sayfa = shadowOf(panel).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, sayfa.getAction());
        // The rate item opens the app's store page, found by its package id, through an
        // ACTION_VIEW intent.
        assertEquals("https://play.google.com/store/apps/details?id=app.Nornevia.gunluk", sayfa.getDataString());
    }
}
