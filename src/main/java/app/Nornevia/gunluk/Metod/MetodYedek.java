/*
 * Copies the app's GunlukDb.db database file to and from external storage. The constructor creates
 * the Gunlugum and Gunlugum/Yedek folders under the app's external files folder. exportToSD writes
 * a timestamped copy there, and importDatabase replaces the live database file with a chosen one.
 * Both go through the inner FileUtils channel copy.
 */
package app.Nornevia.gunluk.Metod;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import app.Nornevia.gunluk.Metodlar;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.text.SimpleDateFormat;
import java.util.Date;

public class MetodYedek {

    Context context;
    FileUtils fileUtils;

    final String dizin ="/Gunlugum/Yedek/";
    final String dataName ="GunlukDb";
    final String dataTempName ="GunlukDb_temp";
    final String folderSD;
    final String yedekKlasor;

    Metodlar metod;

    public MetodYedek(Context _context){

        context=_context;
        folderSD = context.getExternalFilesDir(null).toString() + "/Gunlugum";
        yedekKlasor = context.getExternalFilesDir(null).toString() + "/Gunlugum/Yedek";

        // Parent first: mkdir creates one level only, so Yedek can be made only after Gunlugum
        // exists.
        olusturKlasor(folderSD);
        olusturKlasor(yedekKlasor);

        fileUtils=new FileUtils(); //Veritabanı yedekleme işlemleri için

    }

    public void olusturKlasor(String klasorDizin){

        try{

            File klasor=new File(klasorDizin);
            if (!klasor.exists()){

                klasor.mkdir();

            }

        }catch (Exception e){

        }

    }


    public class FileUtils {

        /**
         * Copies the whole source in one transferTo call starting at offset 0. The nested finally
         * closes the target channel even when closing the source throws.
         */
        public void copyFile(FileInputStream fromFile, FileOutputStream toFile) throws IOException {
            FileChannel fromChannel = null;
            FileChannel toChannel = null;
            try {
                fromChannel = fromFile.getChannel();
                toChannel = toFile.getChannel();
                fromChannel.transferTo(0, fromChannel.size(), toChannel);
            } finally {
                try {
                    if (fromChannel != null) {
                        fromChannel.close();
                    }
                } finally {
                    if (toChannel != null) {
                        toChannel.close();
                    }
                }
            }
        }
    }

    public void exportToSD() {

        try {

            // Yedekler DATA_FOLDER/Gunlugum/Yedek/ klasorune kaydedilir
            File sd = new File(context.getExternalFilesDir(null).toString() + dizin);

            // The name holds the date and time, e.g. GunlukDb_2026_12_16_14_05_09.db.
            String backDB = dataName + "_" + new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss").format(new Date()) + ".db";

            // getDatabasePath gives the live file of the database named GunlukDb.db.
            File currentDB = context.getDatabasePath(dataName + ".db");
            File backupDB = new File(sd, backDB);

            Log.d("Current:", currentDB.toString());
            Log.d("backup:", backupDB.toString());

            fileUtils.copyFile(new FileInputStream(currentDB), new FileOutputStream(backupDB));

        } catch (Exception e) {

            // Failures are only logged; the caller gets no signal.
            Log.d("Hata Yedekleme:", e.toString());
            Log.d("deneme",context.getExternalFilesDir(null).toString() + dizin);

        }

    }

    /**
     * Returns false, touching nothing, when the shared external storage root is not writable.
     * Otherwise it returns true after the copy, and I/O failures propagate as IOException.
     */
    public boolean importDatabase(String importDB) throws IOException {

        File sd = Environment.getExternalStorageDirectory();

        // The test is on the shared external storage root, not on the app folder that holds the
        // backups.
        if (sd.canWrite()) {

            File backupDB = new File(importDB);
            File currentDB = context.getDatabasePath(dataName + ".db");
            // The source is opened before the current database is removed, so one that cannot be
            // read leaves the database in place.
            FileInputStream fis = new FileInputStream(backupDB);

            try{

                // The current database file is removed so the copied file fully replaces it.
                // delete() reports failure by returning false, not by throwing.
                currentDB.delete();

            }catch (Exception e){

            }

            Log.d("Current:", currentDB.toString());
            Log.d("backup:", backupDB.toString());

            fileUtils.copyFile(fis, new FileOutputStream(currentDB));

            return true;
        }

        return false;
    }

}
