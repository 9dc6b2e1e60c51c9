/*
 * Upgrade screen that refreshes purchase state with getActive, themes itself from Tasarim row 1,
 * and then shows either the price text or a confirmation. When purchase.getControl() is true, the
 * buy button is hidden and SurumOnay replaces the price. SatinAl, SatinAldim and Kapat are click
 * handlers that start a purchase, re-query and restart, or close.
 */
package app.Nornevia.gunluk.Activities;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.Nornevia.gunluk.Database;
import app.Nornevia.gunluk.Purchase;
import app.Nornevia.gunluk.R;

public class Pro extends AppCompatActivity {

    Database    db;
    Purchase    purchase;
    String      durum="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pro);
        db=new Database(getApplicationContext());
        purchase=new Purchase(this);
        purchase.getActive();
        Tasarim();
    }

    void Tasarim(){
        // Below KitKat, the SurumDestekleme note is appended in parentheses to the second feature
        // line. Otherwise durum stays empty, which leaves only a trailing space.
        if(Build.VERSION.SDK_INT>=android.os.Build.VERSION_CODES.KITKAT) {durum="";}else {durum="\n("+getApplicationContext().getString(R.string.SurumDestekleme)+")";}
        try{
            db.setStatusBarColor(Color.parseColor(db.getData("select arkapilan from Tasarim where id=1",0)),Pro.this);
            RelativeLayout relativeLayout=findViewById(R.id.rlt_pro);
            relativeLayout.setBackgroundColor(Color.parseColor(db.getData("select arkapilan from Tasarim where id=1",0)));
            TextView   textView=findViewById(R.id.txt_pro_ozellik_2);
            textView.setText(getApplicationContext().getString(R.string.SurumProOzellik2)+" "+durum);
        }catch (Exception e){}
        try{
            // When getControl() is false, only the price text is hidden and the buy button stays
            // visible.
            if(!purchase.getControl()){
                TextView   textView=findViewById(R.id.txt_pro_fiyat);textView.setVisibility(View.GONE);
            }else {
                Button button=findViewById(R.id.btn_pro_satinal);
                button.setVisibility(View.GONE);
                TextView textView=findViewById(R.id.txt_pro_fiyat);
                textView.setText(R.string.SurumOnay);
            }
        }catch(Exception e){
            // Unlike the theming block, a failure here is reported to the user through
            // db.showMessage.
            db.showMessage(e.getMessage());
        }
    }

    public void SatinAl(View view) {
        purchase.setPurchase();
    }

    public void SatinAldim(View view) {
        // State is re-read with getActive before Purchase.Restart is asked to restart this
        // activity.
        purchase.getActive();
        purchase.Restart(Pro.this);
    }

    public void Kapat(View view) {
        finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

}
