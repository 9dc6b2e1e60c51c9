/*
 * Full-screen preview that types out one stored Gunler entry a character at a time. Bilgiler loads
 * the text for the gunID extra before parcalama first runs, and onDestroy removes pending posts so
 * the reveal stops with the activity.
 */
package app.Nornevia.gunluk.Activities;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import app.Nornevia.gunluk.Database;
import app.Nornevia.gunluk.R;

public class Onizleme extends AppCompatActivity {

    Bundle    bundle;Database  db;EditText txtOnizleme;int       i=0;
    String       nokta=".";
    android.os.Handler 	handle=new android.os.Handler();
    /**
     * Each run shows one more character and reposts itself 40 ms later until i reaches the text
     * length. For example, a 100-character entry fills in over about 4 seconds, and an empty text
     * shows nothing.
     */
    Runnable parcalama=new Runnable() {
        @Override
        public void run() {
            if(i < gunMetin.length()){
                i++;
                String metn=gunMetin.substring(0,i);
                txtOnizleme.setText(metn);
                handle.postDelayed(parcalama,40);
            }
        }
    };
    int    gunID=0;
    String gunMetin="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_onizleme);
        db=new Database(getApplicationContext());txtOnizleme=findViewById(R.id.txtOnizleme);Bilgiler();
        try{
            db.setStatusBarColor(Color.parseColor(db.getData("select arkapilan from Tasarim where id=1",0)),Onizleme.this);
            LinearLayout lnr_onizleme=findViewById(R.id.lnr_onizleme);
            lnr_onizleme.setBackgroundColor(Color.parseColor(db.getData("select arkapilan from Tasarim where id=1",0)));
            txtOnizleme.setTextColor(Color.parseColor(db.getData("select yaziRenk from Tasarim where id=1",0)));
            db.FontAyarla(txtOnizleme,db.getData("select yaziFont from Tasarim where id=1",0),getApplicationContext());
        }catch (Exception e){}
        // The first step runs directly here. Every later step comes from handle.
        parcalama.run();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        handle.removeCallbacks(parcalama);
    }

    /**
     * With no extras, the exception is swallowed and gunID stays 0. If the row can't be read,
     * gunMetin stays empty, so the preview simply stays blank.
     */
    void Bilgiler(){
        try{
            bundle=getIntent().getExtras();
            gunID=bundle.getInt("gunID");
            gunMetin=db.getData("select metin from Gunler where id="+gunID,0);
        }catch(Exception e){}
    }

}
