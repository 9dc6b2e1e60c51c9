package app.Nornevia.gunluk.Activities;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.WindowManager;
import android.widget.ImageView;

import app.Nornevia.gunluk.Database;
import app.Nornevia.gunluk.R;

import com.squareup.picasso.Picasso;

import java.io.File;

/**
 * Belge size'da eğer tıklanırsa resmi görmek için
 *
 */
public class View extends AppCompatActivity {
    Toolbar toolbar;
    ActionBar actionBar;
    String url;
    Bundle bundle;
    int gunID;

    ImageView img;

    Database db;
    AlertDialog taskDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_view);

        //Veritabanını başlatıyoruz
        db=new Database(getApplicationContext());

        //Toolbar'ı oluşturuyoruz
        toolbar=findViewById(R.id.toolbar_islemler);
        setSupportActionBar(toolbar);

        //ActionBar'ı da oluşturarak geri tuşu butonu ekleyeceğiz
        actionBar=getSupportActionBar();
        actionBar.setElevation(0);
        actionBar.setHomeAsUpIndicator(R.drawable.ic_arrow_left_white_24dp);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle("");

        //Resmi tanımlıyoruz
        img=findViewById(R.id.img_view);

        //Resimi yükleyebilirsek yükleriz :D
        try
        {
            bundle=getIntent().getExtras();
            url=bundle.getString("url");
            Picasso.with(this)
                    .load(new File(url))
                    .into(img);
            Picasso.with(this).invalidate(new File(url));
        }catch (Exception e){}
    }

    /**
     * Menu oluşturulması
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_view, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId())
        {
            case android.R.id.home:
                finish();
                break;
            case R.id.menu_view_sil:
                BelgeSil();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * BelgeSil() metodu
     * Bu da belgenin silinmesi işlemini yapıyor
     */
    public void BelgeSil()
    {
        try
        {
            //AlertDialog tanımlanıyor
            AlertDialog.Builder builder=new AlertDialog.Builder(this);
            builder.setMessage(R.string.NotMenuSil);
            //setPositiveButton EVET'e basıldığı anda olacak olan işlemleri barındırıyor
            builder.setPositiveButton(R.string.NotSilmeMesajOnay, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which)
                {
                    //Önce databaseden siliyoruz Belge'yi
                    db.Komut("delete from Belgeler where url='"+String.valueOf(url).replace("'", "''")+"'");

                    //Sonrasında resim dosyasını da siliyoruz
                    try {
                        new File(url).delete();
                    }catch (Exception e){}

                    //Son olarak finish() ile çıkıyoruz
                    finish();
                }
            }).setNegativeButton(R.string.NotSilmeMesajIptal, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which)
                {
                    //Eğer iptal edilirse olacak işlemler ise buraya
                    dialog.cancel();
                }
            });

            //AlertDialog için builder nesnesini create edilmesi
            taskDialog=builder.create();
            //AlertDialog'u göstermek için show()
            taskDialog.show();
        }catch (Exception e){}
    }
}
