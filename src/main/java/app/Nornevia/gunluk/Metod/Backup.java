/*
 * Shows a file browser dialog over the app's external files folder, starting in its Gunlugum/Yedek
 * backup folder, and lets the user restore a database from a chosen file. DialogOnYukleme sets the
 * paths and builds the dialog through FileDialog, which binds the list, path label and up button.
 * Only after that does it call ListDir, which needs those views. ListDir and the item listener
 * share fileListe and curFolder, and a tap indexes the paths last listed. Picking a path
 * containing ".db" asks for confirmation and hands the path to MetodYedek.importDatabase.
 */
package app.Nornevia.gunluk.Metod;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Environment;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import app.Nornevia.gunluk.R;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class Backup {

    /**
     * Full paths in the order shown; a tapped position indexes this list.
     */
    private List<String> fileListe = new ArrayList<>();
    Context context;

    //Veritabanı yedek için
    File data = Environment.getDataDirectory();
    File database;

    //Buton (dialog düğmeleri)
    Button btnGeri;

    ListView liste;
    TextView txtDizin;

    /**
     * root is the highest folder the up button can reach; curFolder is the folder now listed.
     */
    File curFolder, yedek, root;
    AlertDialog islemAyrintiDialog;

    MetodYedek metodYedek;

    final int CUSTOM_DIALOG_ID = 0;

    public void DialogOnYukleme(Context _context, Activity activity)
    {

        context=_context;

        root = new File(_context.getExternalFilesDir(null).toString());
        yedek = new File(_context.getExternalFilesDir(null).toString() + "/Gunlugum/Yedek");

        database = new File(data, "//data//" + _context.getPackageName() + "//databases//");

        curFolder = root;

        FileDialog(CUSTOM_DIALOG_ID,context, activity);

        ListDir(yedek);

    }

    public void FileDialog(int id,final Context _context, final Activity activity){

        if (id == CUSTOM_DIALOG_ID) {

            Dialog dialog = new Dialog(activity);
            dialog.setContentView(R.layout.activity_dialog_file);
            dialog.setTitle("Dizinler");
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);

            //Geri butonu
            btnGeri = dialog.findViewById(R.id.btn_dialog_up);
            btnGeri.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {

                        // Moves one level up; any exception, such as one from a null parent, is
                        // dropped and the list stays as it is.
                        ListDir(curFolder.getParentFile());

                    } catch (Exception e) {

                    }
                }
            });

            liste = dialog.findViewById(R.id.listView_dialog_file_list);
            txtDizin = dialog.findViewById(R.id.txt_dialog_dizin);

            liste.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> arg0, View v, int index, long arg3) {

                    File selected = new File(fileListe.get(index));
                    Log.d("Secilen Dosya:", selected.toString());

                    // The two checks are independent: a folder is opened, and any path containing
                    // ".db" anywhere, such as GunlukDb.db, also prompts an import.
                    if (selected.isDirectory())
                        ListDir(selected);

                    if (selected.toString().contains(".db"))
                        DialogDbYukle(selected.toString(), activity);

                }

            });

            dialog.show();
        }

    }


    protected void onPrepareDialog(int id, Dialog dialog) {
        if (id == CUSTOM_DIALOG_ID)
            ListDir(curFolder);
    }

    /**
     * Lists f and makes it the current folder. The up button is disabled only when f equals root,
     * compared by path, so from the starting backup folder the user can climb to root but no
     * higher. The list is rebuilt from scratch each time, with a new adapter over fileListe.
     */
    void ListDir(File f) {

        if (f.equals(root))
            btnGeri.setEnabled(false);

        else
            btnGeri.setEnabled(true);

        curFolder = f;
        txtDizin.setText(f.getPath());

        File[] files = f.listFiles();

        fileListe.clear();

        for (File file : files) {

            fileListe.add(file.getPath());

        }


        ArrayAdapter<String> directoryList = new ArrayAdapter<String>(context, R.layout.liste_eleman_dialog, fileListe);

        liste.setAdapter(directoryList);

    }

    public void DialogDbYukle(final String dosyaDizin, Activity activity){

        AlertDialog.Builder alertDialog=new AlertDialog.Builder(activity);
        alertDialog.setMessage("Veritabani yüklensin mi?");

        // Built with the application context; its constructor creates the backup folders if they
        // are missing.
        metodYedek=new MetodYedek(activity.getApplicationContext());

        alertDialog.setPositiveButton("Evet", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {

                try {
                    // The boolean result is ignored here, so a false return shows nothing; only an
                    // IOException shows the error toast.
                    metodYedek.importDatabase(dosyaDizin);
                } catch (IOException e) {
                    e.printStackTrace();
                    Toast.makeText(context,context.getString(R.string.AyarlarYukle),Toast.LENGTH_LONG).show();
                }

            }
        });

        alertDialog.setNegativeButton("İptal", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {

                // islemAyrintiDialog is assigned below before show, so it is set when this runs.
                islemAyrintiDialog.cancel();

            }
        }).setCancelable(true);

        islemAyrintiDialog=alertDialog.create();
        islemAyrintiDialog.show();

    }

}
