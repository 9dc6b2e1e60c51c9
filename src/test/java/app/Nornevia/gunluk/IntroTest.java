/*
 * Robolectric tests of the Intro start screen: where it leads and what it cleans up on start.
 * sonraki() waits for Intro to finish and returns the activity it started.
 */
package app.Nornevia.gunluk;

import static app.Nornevia.gunluk.Yardim.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Intent;

import app.Nornevia.gunluk.Activities.Intro;
import app.Nornevia.gunluk.Activities.Sifre;
import app.Nornevia.gunluk.Fragment.Gunler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class IntroTest {

    static Activity sonraki(Intro intro) throws Exception {
        // Polls up to 100 times with 20 ms sleeps, about two seconds in all, because Intro
        // finishes only once its start work is done.
        for (int i = 0; i < 100 && !intro.isFinishing(); i++) {
            Thread.sleep(20);
        }
        assertTrue(intro.isFinishing());
        return izle(intro);
    }

    @Test
    public void freshDatabaseOpensPanelOnTheDiaryList() throws Exception {
        Activity panel = sonraki(ac(Intro.class));
        assertTrue(panel instanceof Panel);
        assertTrue(ekran((Panel) panel) instanceof Gunler);
    }

    @Test
    public void startDropsAttachmentsWhoseFileIsGone() throws Exception {
        java.io.File kalan = java.io.File.createTempFile("photo", ".jpg");
        // One attachment row points at a real temporary file and one at a path that does not
        // exist, and after start only the real one is left.
        db().BelgeEkle(1, kalan.getPath(), 0);
        db().BelgeEkle(1, kalan.getPath() + ".gone", 0);
        sonraki(ac(Intro.class));
        assertEquals(kalan.getPath(), db().getData("select group_concat(url) from Belgeler", 0));
    }

    @Test
    public void lockOnOpensSifre() throws Exception {
        // With the lock flag set to 1, the start leads to Sifre instead of Panel.
        db().SifreGuncelle("1234", "a@b.c", 1);
        assertTrue(sonraki(ac(Intro.class)) instanceof Sifre);
    }
}
