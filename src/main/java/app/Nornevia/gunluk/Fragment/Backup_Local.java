/*
 * Screen for local backups kept under /GunlukApp/Backup. It lists the backup files in a ListView
 * with a header row, creates a new backup on request, and restores from a file picked with the
 * system picker. Tapping a listed file opens a dialog. For .db files the dialog offers restore,
 * share or cancel; for other files it offers share or cancel. Row clicks read names from
 * backup.fileList by position, so that list must match the rows shown after the header.
 */
package app.Nornevia.gunluk.Fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import app.Nornevia.gunluk.Backup.BackupLocal;
import app.Nornevia.gunluk.Database;
import app.Nornevia.gunluk.Metod.MetodYedek;
import app.Nornevia.gunluk.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class Backup_Local extends AppCompatActivity {

    Database db;
    BackupLocal backup;
    AlertDialog dialogBackupAlert;
    ListView listView;
    public String fileUri;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        db = new Database(this.getApplicationContext());
        setContentView(R.layout.activity_backup_local);
        // BackupLocal gets both the application context and this activity.
        backup = new BackupLocal(this.getApplicationContext(), this);
        db.Permission(this);

        listView = findViewById(R.id.listView_backup);
        try {
            // getDir is given the ListView and the folder; any exception while building the list
            // or header is swallowed, leaving the screen without click handling.
            backup.getDir(listView, "/GunlukApp/Backup");

            LayoutInflater inflater = (LayoutInflater) this.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
            View headerView = inflater.inflate(R.layout.module_backup, null);
            // The header takes position 0, so every file row is shifted by the header count.
            listView.addHeaderView(headerView);

            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    try {
                        // Removes the header offset: with one header, tapping the first file gives
                        // position 1 and pos 0.
                        int pos = position - listView.getHeaderViewsCount();
                        String selectedFromList = backup.fileList.get(pos);
                        DialogBackupAlert(Backup_Local.this, selectedFromList);
                    } catch (Exception e) {

                    }
                }
            });

        } catch (Exception e) {

        }
    }

    //Dışa Aktar
    public void Button_Backup_Export(View view) {
        // The message and list refresh happen only when setExport reports success.
        if (backup.setExport()) {
            db.showMessage(getString(R.string.backupDialogMessage));
            // Re-reads the folder so the new backup appears in the list.
            backup.getDir(listView, "/GunlukApp/Backup");
        }

    }

    /**
     * Lets the user pick any file type; the result arrives in onActivityResult under request code
     * 100.
     */
    public void Button_Backup_Open(View view) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");
        startActivityForResult(intent, 100);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Every result is treated as the picked backup without checking the request or result
        // code; any failure while copying or importing is only logged.
        try {
            Uri uri = data.getData();
            // The picked file is copied to a temporary file in the cache and restored from there.
            File file = new File(getCacheDir(), "GunlukDb_temp.db");
            MetodYedek metodYedek = new MetodYedek(this);
            // Opens the picked content URI read-only and copies it into the cache file. FileUtils
            // is an inner class, so it is created through a MetodYedek instance.
            metodYedek.new FileUtils().copyFile(getContentResolver().openAssetFileDescriptor(uri, "r").createInputStream(), new FileOutputStream(file));

            // The restore reads from the cache copy, not from the picked URI.
            metodYedek.importDatabase(file.getPath());
        } catch (Exception e) {
            Log.d("Hata:", e.getMessage());
        }
    }

    //Alert Panel
    public void DialogBackupAlert(Activity activity, final String uri) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(R.string.dialogWarning);
        // Extension taken from the last dot, e.g. "yedek_1.db" gives ".db". A name without a dot
        // makes substring(-1) throw, which the row click handler swallows.
        String uzanti = uri.substring(uri.lastIndexOf("."));

        if (uzanti.equals(".db")) {
            builder.setMessage(R.string.backupDialogExportMessage);
            builder.setCancelable(true).setPositiveButton(R.string.dialogYes,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            try {
                                // setImport may throw IOException, which is printed. Only a true
                                // result shows the message and calls db.getRestart.
                                if (backup.setImport(uri)) {
                                    db.showMessage(getString(R.string.backupDialogExportCompleted));
                                    db.getRestart(Backup_Local.this);
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }).setNegativeButton(R.string.dialogCancel,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                        }
                    }).setNeutralButton(R.string.dialogShare, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    db.setShare(Backup_Local.this, backup.backupDirectory + "/" + uri, "*/*");
                }
            });
        } else {
            // Non-.db files can only be shared, and no message is shown.
            builder.setCancelable(true).setPositiveButton(R.string.dialogShare,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            try {
                                db.setShare(Backup_Local.this, backup.backupDirectory + "/" + uri, "*/*");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }).setNegativeButton(R.string.dialogCancel,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                        }
                    });
        }
        dialogBackupAlert = builder.create();
        dialogBackupAlert.show();
    }

}
