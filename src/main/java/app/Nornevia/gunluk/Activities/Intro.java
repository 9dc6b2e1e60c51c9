/*
 * Splash screen that paints itself from the stored theme, runs Metodlar.ControlBelgeler, then
 * pauses briefly on a background thread before opening either Sifre or Panel and finishing. The
 * theme, document-check and logo steps each sit in their own try block, so a failure in one skips
 * only that step.
 */
package app.Nornevia.gunluk.Activities;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.Nornevia.gunluk.Database;
import app.Nornevia.gunluk.Metodlar;
import app.Nornevia.gunluk.Panel;
import app.Nornevia.gunluk.R;

import java.util.Locale;

public class Intro extends AppCompatActivity {

    Database       db;
    Metodlar       metod;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_giris);
        db=new Database(getApplicationContext());
        metod=new Metodlar(Intro.this,getApplicationContext());
        try{
            // Both color calls read arkapilan from Tasarim row 1, and Color.parseColor runs on it
            // twice. A value it rejects aborts the block before the layout is painted.
            db.setStatusBarColor(Color.parseColor(db.getData("select arkapilan from Tasarim where id=1",0)),Intro.this);
            RelativeLayout rlt=findViewById(R.id.rlt_intro);
            rlt.setBackgroundColor(Color.parseColor(db.getData("select arkapilan from Tasarim where id=1",0)));
        }catch (Exception e){}
        try{metod.ControlBelgeler();}catch (Exception e){}
        try{
            ImageView img_logo=findViewById(R.id.img_intro_logo);
            // The logo is swapped only for a Turkish default locale. Other locales keep the
            // layout's image.
            if(Locale.getDefault().getLanguage().equals("tr")){img_logo.setImageResource(R.drawable.ic_logo);}
        }catch(Exception e){}
        Thread sure = new Thread(){
            public void run(){
                try{
                    sleep(400);
                }
                catch(Exception e){
                    e.printStackTrace();
                }finally {
                    // This runs in finally, so navigation happens even if the 400 ms sleep is
                    // interrupted. A sifreDurum of 1 routes through Sifre and any other number
                    // goes to Panel. A non-numeric value throws here.
                    int sifreDurum=Integer.valueOf(db.getData("select sifreDurum from Sifre where id=1",0));
                    if(sifreDurum==1){
                        Intent intent=new Intent(Intro.this,Sifre.class);
                        startActivity(intent);
                    }else {
                        Intent intent = new Intent(getApplicationContext(),Panel.class);
                        startActivity(intent);

                    }
                    finish();
                }
            }
        };
        sure.start();
    }
}
