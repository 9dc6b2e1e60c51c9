/*
 * Holds an Activity, its Context and a Database opened from that context, and offers one instance
 * check plus two static helpers. ControlBelgeler works through the held Database, while UrlAc and
 * getDateFormat use only their arguments and need no instance.
 */
package app.Nornevia.gunluk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import java.io.File;
import java.text.SimpleDateFormat;

/**
 * Helpers that Intro, Panel and Database.YazdirGunler share.
 */
public class Metodlar {

    Activity activity;
    Context context;
    Database db;

    public Metodlar(Activity activity, Context context) {
        this.activity = activity;
        this.context = context;
        db = new Database(context);
    }

    /**
     * Drops the Belgeler rows whose photo file is gone.
     */
    public void ControlBelgeler() {
        // Each delete goes through the same writable handle the cursor reads from, one row at a
        // time while the cursor walks the result, and a null url counts as a missing file.
        SQLiteDatabase sql = db.getWritableDatabase();
        Cursor c = sql.rawQuery("select id,url from Belgeler", null);
        while (c.moveToNext()) {
            if (c.getString(1) == null || !new File(c.getString(1)).exists()) {
                sql.delete("Belgeler", "id=?", new String[]{String.valueOf(c.getInt(0))});
            }
        }
        // The cursor is closed before the database handle it came from.
        c.close();
        sql.close();
    }

    public static void UrlAc(String url, Activity activity) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    /**
     * tarih is yyyy-MM-dd; an unreadable one gives "".
     */
    public static String getDateFormat(String tarih, String format) {
        // Both the parse of tarih and the output format sit inside the try, so an unparsable tarih
        // and an invalid format pattern both end in the empty string.
        try {
            return new SimpleDateFormat(format).format(new SimpleDateFormat("yyyy-MM-dd").parse(tarih));
        } catch (Exception e) {
            return "";
        }
    }
}
