package app.Nornevia.gunluk.Backup;

import android.app.Activity;
import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import app.Nornevia.gunluk.Database;
import app.Nornevia.gunluk.Metod.MetodYedek;
import app.Nornevia.gunluk.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Local backups: dated copies of the database in a folder under the app's external files.
 */
public class BackupLocal {

    Context context;
    Activity activity;
    public String backupDirectory;
    public List<String> fileList = new ArrayList<>();

    public BackupLocal(Context context, Activity activity) {
        this.context = context;
        this.activity = activity;
    }

    /**
     * Lists the folder dir, under the app's external files, into listView.
     */
    public void getDir(ListView listView, String dir) {
        backupDirectory = context.getExternalFilesDir(null) + dir;
        File klasor = new File(backupDirectory);
        klasor.mkdirs();
        String[] adlar = klasor.list();
        Arrays.sort(adlar);
        fileList.clear();
        fileList.addAll(Arrays.asList(adlar));
        listView.setAdapter(new ArrayAdapter<String>(activity, R.layout.liste_eleman_dialog, fileList));
    }

    public boolean setExport() {
        try {
            File yedek = new File(backupDirectory, "GunlukDb_" + new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss").format(new Date()) + ".db");
            new MetodYedek(context).new FileUtils().copyFile(new FileInputStream(context.getDatabasePath(Database.VeritabaniAdi)), new FileOutputStream(yedek));
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public boolean setImport(String name) throws IOException {
        return new MetodYedek(context).importDatabase(backupDirectory + "/" + name);
    }
}
