package app.Nornevia.gunluk.Fragment;

import android.graphics.pdf.PdfDocument;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.WebView;

import app.Nornevia.gunluk.Database;
import app.Nornevia.gunluk.R;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The notebook (pro): the whole diary as one page, and a PDF of it, one page an entry, to share.
 */
public class Defter extends AppCompatActivity {

    Database db;
    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_defter);
        db = new Database(getApplicationContext());
        Toolbar toolbar = findViewById(R.id.toolbar_defter);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.MenuDefter);
        webView = findViewById(R.id.webview_defter);
        webView.loadDataWithBaseURL("file:///", db.YazdirGunler("select id,baslik,metin,tarih from Gunler where durum=0 order by tarih desc"), "text/html", "UTF-8", null);
    }

    /**
     * Writes the diary as a PDF under the app's files and returns the file.
     */
    File Pdf() throws Exception {
        PdfDocument defter = new PdfDocument();
        db.Defter(defter);
        File pdf = new File(getFilesDir(), "Defter.pdf");
        FileOutputStream out = new FileOutputStream(pdf);
        defter.writeTo(out);
        out.close();
        defter.close();
        return pdf;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_defter, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        if (item.getItemId() == R.id.menu_defter_pdf) {
            try {
                db.setShare(Pdf().getPath(), "application/pdf", this);
            } catch (Exception e) {
                db.showMessage(e.getMessage());
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
