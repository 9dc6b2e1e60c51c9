/*
 * Lock screen that asks for a numeric password before opening the main panel. onCreate opens the
 * Database and runs Tasarim, which reads the theme colours from row 1 of the Tasarim table. It
 * then styles an on-screen keypad whose digit buttons append to txtSifre. The check button or the
 * Enter key calls Giris, which compares the entry with the password in row 1 of the Sifre table.
 * The "forgot password" link opens a dialog asking for an email address; if it matches the stored
 * one, the fields eposta and sifre are filled and the IstekGonder background task sends both to a
 * remote mail endpoint.
 */
package app.Nornevia.gunluk.Activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.Nornevia.gunluk.Database;
import app.Nornevia.gunluk.Panel;
import app.Nornevia.gunluk.R;

import com.software.shell.fab.ActionButton;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Locale;

/**
 * Activity holding the keypad state: the color field, set by Tasarim, must be filled before any
 * button is styled.
 */
public class Sifre extends AppCompatActivity
{
    /**
     * GENEL
     */
    //Şifre textbox
    EditText txtSifre;

    //ActionButton'lar
    ActionButton girisButon,numara1,numara2,numara3,numara4,numara5,numara6,numara7,numara8,numara9,numara0,temizleButon;

    //Veritabanı değişkeni
    Database db;

    //Tasarım için
    String background,color;

    /**
     * ŞİFREMİ UNUTTUM
     */

    //E-Posta giriniz diye açılacak olan alert diyalog
    AlertDialog alertDialog;
    /**
     * Written by the dialog's positive button just before IstekGonder starts, and read from the
     * background thread in doInBackground.
     */
    String eposta;
    String sifre;


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // The layout must be set before any findViewById, and db must exist before Tasarim,
        // because Tasarim both queries db and fills the color field used below.
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_sifre);

        //Veritabanını başlat
        db=new Database(getApplicationContext());

        //Tasarımı yükle
        Tasarim();

        //Şifremi unuttum textview
        TextView txt_sifremi_unuttum=findViewById(R.id.txt_sifremi_unuttum);
        // The click only opens the email dialog; any exception while building it is swallowed, so
        // the tap then does nothing visible.
        txt_sifremi_unuttum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try
                {
                    GonderPanel();
                }catch (Exception e){}
            }
        });

         try
         {
             //Buton tanımlamalarını yaptım
             girisButon=findViewById(R.id.ButonGiris);
             // Every Color.parseColor(color) here is evaluated before ButonEfekt runs, so a null
             // or malformed color throws at the first call and the outer catch leaves all buttons
             // unstyled.
             temizleButon=findViewById(R.id.ButonSifreTemizle);
             numara1=findViewById(R.id.numara1);
             numara2=findViewById(R.id.numara2);
             numara3=findViewById(R.id.numara3);
             numara4=findViewById(R.id.numara4);
             numara5=findViewById(R.id.numara5);
             numara6=findViewById(R.id.numara6);
             numara7=findViewById(R.id.numara7);
             numara8=findViewById(R.id.numara8);
             numara9=findViewById(R.id.numara9);
             numara0=findViewById(R.id.numara0);

             //Buton efektlerini veriyoruz onları da bir metodda topladım
             ButonEfekt(girisButon,R.drawable.ic_check_black_36dp, Color.parseColor(color));
             ButonEfekt(temizleButon,R.drawable.ic_backspace_black_36dp,Color.parseColor(color));
             ButonEfekt(numara1,R.drawable.ic_numara_1, Color.parseColor(color));
             ButonEfekt(numara2,R.drawable.ic_numara_2,Color.parseColor(color));
             ButonEfekt(numara3,R.drawable.ic_numara_3,Color.parseColor(color));
             ButonEfekt(numara4,R.drawable.ic_numara_4,Color.parseColor(color));
             ButonEfekt(numara5,R.drawable.ic_numara_5,Color.parseColor(color));
             ButonEfekt(numara6,R.drawable.ic_numara_6,Color.parseColor(color));
             ButonEfekt(numara7,R.drawable.ic_numara_7,Color.parseColor(color));
             ButonEfekt(numara8,R.drawable.ic_numara_8,Color.parseColor(color));
             ButonEfekt(numara9,R.drawable.ic_numara_9,Color.parseColor(color));
             ButonEfekt(numara0,R.drawable.ic_numara_0,Color.parseColor(color));

         }catch (Exception e){}

        //Textbox tanımlamasını yaptım
        txtSifre=findViewById(R.id.txtSifreKutu);

        //Enter'a basıldığı zaman giriş yapıyoruz yani Giris() metodunu çağırıyoruz
        try {
            txtSifre.setOnKeyListener(new View.OnKeyListener() {
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    // Checking ACTION_DOWN makes one Enter press call Giris once instead of again
                    // on ACTION_UP; returning false lets the EditText still process the key.
                    if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                        Giris();
                    }
                    return false;
                }
            });
        }catch (Exception e){}

        //Üst statusbar rengi veriyoruz
        db.setStatusBarColor(Color.parseColor(db.getData("select colorDark from Tasarim where id=1",0)),this);
    }
    /**
     * Tasarım metodu
     * Arkaplan rengini alıyoruz ve tanımlıyoruz
     * Dil Türkçe ise logoyu değiştiriyoruz
     */
    void Tasarim()
    {   try {
        // Both values are colour strings for Color.parseColor, such as "#3F51B5". If either query
        // or the parse throws, the background is left as in the layout and color may stay null.
        background=db.getData("select arkapilan from Tasarim where id=1",0);
        color=db.getData("select colorDark from Tasarim where id=1",0);
        LinearLayout layout=findViewById(R.id.lnr_sifre);
        layout.setBackgroundColor(Color.parseColor(background));
    }catch (Exception e){}

        try {

            // Only the language code is compared, so both "tr_TR" and "tr_CY" locales get the
            // alternative logo.
            if (Locale.getDefault().getLanguage().equals("tr")) {
                ImageView img=findViewById(R.id.img_sifre_logo);
                img.setImageResource(R.drawable.ic_logo);
            }
        }catch (Exception e){}
    }
    /**
     * Butona renk, boyut, gölge, animasyon ve ikon veriyor
     * Onay butonu diğerlerinden biraz daha büyük
     */
    void ButonEfekt(ActionButton actionButton,int ImgId,int ButonColor)
    {
            try {
                actionButton.setType(ActionButton.Type.DEFAULT);
                // 55 is the size for every button; the check button is recognised only by its
                // drawable id and is raised to 61.
                actionButton.setSize(55);
                if (ImgId == R.drawable.ic_check_black_36dp) {
                    actionButton.setSize(61);
                }
                actionButton.setButtonColor(Color.parseColor(color));
                actionButton.setShowAnimation(ActionButton.Animations.JUMP_FROM_DOWN);
                actionButton.setShadowResponsiveEffectEnabled(true);
                actionButton.setRippleEffectEnabled(true);
                actionButton.setButtonColorRipple(Color.parseColor(color));
                actionButton.setButtonColorPressed(Color.parseColor(color));
                actionButton.setShadowRadius(5);
                actionButton.setShadowYOffset(4);
                actionButton.setImageResource(ImgId);
                actionButton.playShowAnimation();
            }catch (Exception e){}
    }
    /**
     * Normal giriş olayı :D
     */
    void Giris()
    {
        try
        {
            // Exact string comparison: a stored "1234" accepts only "1234", with no trimming. A
            // null from getData throws inside the try and is silently ignored, so nothing happens.
            String veritabaniSifre=db.getData("select sifre from Sifre where id=1",0);
            if(veritabaniSifre.equals(txtSifre.getText().toString()))
            {
                startActivity(new Intent(getApplicationContext(), Panel.class));
                // Finishing removes the lock screen from the back stack, so Back in Panel does not
                // return here.
                finish();
            }else
            {
                Toast.makeText(this, R.string.SifreMesaj, Toast.LENGTH_SHORT).show();
            }
        }catch (Exception e){}
    }

    //Butonların onClick metodları
    public void ButonGiris(View view) {
        Giris();
    }

    public void ButonNumara1(View view) {
        // Each digit button rebuilds the whole text. For example, "12" becomes "123" on button 3.
        txtSifre.setText(txtSifre.getText().toString()+"1");
    }

    public void ButonNumara2(View view) {
        txtSifre.setText(txtSifre.getText().toString()+"2");
    }

    public void ButonNumara3(View view) {
        txtSifre.setText(txtSifre.getText().toString()+"3");
    }

    public void ButonNumara4(View view) {
        txtSifre.setText(txtSifre.getText().toString()+"4");
    }

    public void ButonNumara5(View view) {
        txtSifre.setText(txtSifre.getText().toString()+"5");
    }

    public void ButonNumara6(View view) {
        txtSifre.setText(txtSifre.getText().toString()+"6");
    }

    public void ButonNumara7(View view) {
        txtSifre.setText(txtSifre.getText().toString()+"7");
    }

    public void ButonNumara8(View view) {
        txtSifre.setText(txtSifre.getText().toString()+"8");
    }

    public void ButonNumara9(View view) {
        txtSifre.setText(txtSifre.getText().toString()+"9");
    }

    public void ButonNumara0(View view) {
        txtSifre.setText(txtSifre.getText().toString()+"0");
    }

    public void ButonTemizle(View view) {
        // Clears the whole entry at once rather than removing the last digit.
        txtSifre.setText("");
    }

    /**
     * Bu kullanıcının girişteyken geri tuşuna basınca yaptığı işlemi kontrol edebilmek için.
     * Yani alttaki return false; yaşanıyorsa buraya geri tuşunun çalışması engellemiş oluyoruz
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Every key other than Back falls through to the default handling.
        switch(keyCode) {
            case KeyEvent.KEYCODE_BACK:
                return false;
        }
        return super.onKeyDown(keyCode,event);
    }

    /**********************************************************************************************
 * ŞİFREMİ UNUTTUM
 **********************************************************************************************/
    private void GonderPanel()
    {
        // The email field is built in code and becomes the dialog's only custom view.
        final EditText txt_eposta=new EditText(this);
        LinearLayout.LayoutParams lp=new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.FILL_PARENT);

        txt_eposta.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        txt_eposta.setLayoutParams(lp);
        txt_eposta.setHint(R.string.SifreEPosta);

        //AlertDialog builder
        AlertDialog.Builder builder=new AlertDialog.Builder(this);
        builder.setTitle(R.string.SifreePostaBaslik);
        builder.setMessage(R.string.SifreePostaAciklama);
        builder.setView(txt_eposta);
        builder.setNegativeButton(R.string.SifreeIptal, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                // The listener uses the alertDialog field because the dialog object is created
                // only at the end of GonderPanel. The field is assigned before the dialog is
                // shown, so it is set by the time a button can be pressed.
                alertDialog.cancel();
            }
        }).setPositiveButton(R.string.SifreeGonder, new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                // The typed address must equal the stored one character for character, including
                // case. Otherwise only an error message is shown and no request is made.
                if(txt_eposta.getText().toString().equals(db.getData("select eposta from Sifre where id=1",0)))
                {
                    eposta=db.getData("select eposta from Sifre where id=1",0);
                    sifre=db.getData("select sifre from Sifre where id=1",0);
                    // The confirmation message is shown right after the task is queued, not after
                    // the request finishes, so it appears even if sending fails.
                    new IstekGonder().execute((Void) null);
                    db.showMessage(getApplicationContext().getString(R.string.GuvenlikSifreUnuttum));
                }else
                {
                    db.showMessage(getApplicationContext().getString(R.string.SifreePostaMesaj));
                }
            }
        }).setCancelable(true);

        //AlertDialog icin builder nesnesinin create edilmesi
        builder.setCancelable(true);
        alertDialog=builder.create();

        //AlertDialog göstermek icin
        alertDialog.show();
    }


    /**
     * Non-static inner class, so it reads the activity's eposta, sifre and db directly. The task
     * keeps a reference to the activity until doInBackground returns.
     */
    public class IstekGonder extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onProgressUpdate(Void... values) {
            super.onProgressUpdate(values);
        }

        @Override
        protected Void doInBackground(Void... voids) {
            try {
                String sendUrl = "https://mail-service.example/Mobil/Gunlugum/mail/send.php?email=" + URLEncoder.encode(String.valueOf(eposta), "UTF-8");
                db.IstekGonder(sendUrl, "pass=" + URLEncoder.encode(db.EncodeBase64(sifre), "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (Exception e) {
            }
            // Nothing is returned and onPostExecute is empty, so the outcome of the request never
            // reaches the user interface.
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
        }
    }
}
