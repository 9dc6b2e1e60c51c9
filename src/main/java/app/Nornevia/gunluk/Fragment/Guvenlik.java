/*
 * Settings page for the diary's password lock, stored in row 1 of the Sifre table as password,
 * email and an on/off flag. On creation it fills both email fields and the checkbox from that row,
 * then styles a floating save button in the theme colour read from Tasarim. Toggling the checkbox
 * writes the fields and flag at once. The save button checks the input. With a password typed and
 * matching emails, a dialog offers save only, or save and send. With no password typed, the lock
 * is turned off.
 */
package app.Nornevia.gunluk.Fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;

import app.Nornevia.gunluk.Database;
import app.Nornevia.gunluk.R;

import com.software.shell.fab.ActionButton;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class Guvenlik extends Fragment {

    Context context;
    Database db;
    View view = null;
    /**
     * Theme colour string set by Tasarim; IslemButon parses it, so Tasarim must run first.
     */
    String color;
    EditText txtSifre, txtePosta, txtePostaTekrar;
    CheckBox chcSifre;
    ActionButton islemButon;
    String email;
    String sifre;
    String eposta;
    AlertDialog alertD;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        view = inflater.inflate(R.layout.fragment_guvenlik, container, false);
        context = getActivity().getApplicationContext();
        db = new Database(context);
        txtSifre = view.findViewById(R.id.txt_guvenlik_sifre);
        txtePosta = view.findViewById(R.id.txt_guvenlik_eposta);
        txtePostaTekrar = view.findViewById(R.id.txt_guvenlik_eposta_tekrar);
        chcSifre = view.findViewById(R.id.chck_sifre_durum);

        // Both email fields start with the stored address, so they match until the user edits one.
        txtePosta.setText(db.getData("select eposta from Sifre where id=1", 0));
        txtePostaTekrar.setText(db.getData("select eposta from Sifre where id=1", 0));

        // Only a stored value of exactly 1 checks the box; any other number leaves it unchecked.
        int sifreDurum = Integer.valueOf(db.getData("select sifreDurum from Sifre where id=1", 0));
        if (sifreDurum == 1) {
            chcSifre.setChecked(true);
        } else {
            chcSifre.setChecked(false);
        }

        // Attached after the initial setChecked, so loading the stored state does not trigger a
        // database write.
        chcSifre.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // Toggling also stores whatever password and email are typed right now, along
                    // with the new flag.
                    db.SifreGuncelle(txtSifre.getText().toString(), txtePosta.getText().toString(), 1);
                } else {
                    db.SifreGuncelle(txtSifre.getText().toString(), txtePosta.getText().toString(), 0);
                }
            }
        });
        // Must come before IslemButon, which parses color for all three button colours.
        Tasarim();

        IslemButon();

        return (view);
    }

    void SifreIslemleri() {
        try {
            email = txtePosta.getText().toString();

            boolean sifreVar = txtSifre.getText().toString().length() > 0;
            boolean ePostaVar = txtePosta.getText().toString() != null;
            boolean ePostaAyni = txtePosta.getText().toString().equals(txtePostaTekrar.getText().toString());

            // A typed password leads to the dialog only when both email fields match exactly,
            // including letter case; a mismatch only shows a message and saves nothing.
            if (sifreVar & ePostaVar) {
                if (ePostaAyni) {
                    GuvenlikPanel();
                } else {
                    db.showMessage(context.getString(R.string.GuvenlikePostaMesaj));
                }
            } else {
                // With no password typed, Kaydet sets sifreDurum to 0 and the user is told.
                Kaydet();
                db.showMessage(context.getString(R.string.GuvenlikSifreMesaj));
            }

        } catch (Exception e) {

        }
    }

    /**
     * Reads the background colour string arkapilan; any exception leaves color unassigned.
     */
    void Tasarim() {
        try {

            color = db.getData("select arkapilan from Tasarim where id=1", 0);
        } catch (Exception e) {
        }
    }

    void IslemButon() {
        islemButon = view.findViewById(R.id.action_button_guvenlik);
        islemButon.setType(ActionButton.Type.DEFAULT);
        islemButon.setSize(55f);
        islemButon.setButtonColor(Color.parseColor(color));

        islemButon.setShowAnimation(ActionButton.Animations.JUMP_FROM_DOWN);
        islemButon.setShadowResponsiveEffectEnabled(true);
        islemButon.setRippleEffectEnabled(true);
        islemButon.setButtonColorRipple(Color.parseColor(color));
        islemButon.setButtonColorPressed(Color.parseColor(color));
        islemButon.setShadowRadius(5f);
        islemButon.setShadowYOffset(5f);
        islemButon.setImageResource(R.drawable.ic_content_save_black_24dp);
        islemButon.playShowAnimation();

        // Any exception from the save flow is swallowed, so a failed save shows nothing.
        islemButon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    SifreIslemleri();
                } catch (Exception e) {

                }
            }
        });
    }

    private void GuvenlikPanel() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(R.string.DialogGuvenlikBaslik);
        builder.setMessage(R.string.DialogGuvenlikAciklama);
        // Negative button saves only; the positive button saves and then sends. Both call Kaydet
        // first.
        builder.setNegativeButton(R.string.DialogGuvenlikOnay,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        Kaydet();
                        db.showMessage(context.getString(R.string.DialogGuvenlikMesaj));
                    }
                }).setPositiveButton(R.string.DialogGuvenlikGonder,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Kaydet();
                        // Runs after Kaydet so Gonder reads back the values just written.
                        Gonder();
                        db.showMessage(context.getString(R.string.DialogGuvenlikMesaj2));
                    }
                }).setCancelable(true);

        builder.setCancelable(true);
        alertD = builder.create();
        alertD.show();
    }

    /**
     * An empty password only clears the flag and leaves the stored password and email as they
     * were; otherwise both fields are stored with the flag set to 1.
     */
    void Kaydet() {
        if (txtSifre.getText().length() > 0) {
            db.SifreGuncelle(txtSifre.getText().toString(), txtePosta.getText().toString(), 1);
        } else {
            db.Komut("UPDATE Sifre SET sifreDurum=0 where id=1");
        }
    }

    /**
     * Reads the stored values rather than the text fields and keeps them in fields for the
     * background task to use.
     */
    void Gonder() {
        eposta = db.getData("select eposta from Sifre where id=1", 0);
        sifre = db.getData("select sifre from Sifre where id=1", 0);
        new IstekGonder().execute();
    }

    /**
     * Sends the request off the main thread and returns nothing; the other overrides add no
     * behaviour.
     */
    public class IstekGonder extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {
            try {
                try {
                    // Email goes URL-encoded in the query string. The password is Base64-encoded,
                    // then URL-encoded into a "pass=" body, since Base64 output can contain +, /
                    // and = characters.
                    db.IstekGonder("https://service.diary-app.example/Mobil/Gunlugum/mail/send.php?email="
                            + URLEncoder.encode(String.valueOf(eposta), "UTF-8"), "pass=" + URLEncoder.encode(db.EncodeBase64(sifre), "UTF-8"));
                } catch (UnsupportedEncodingException e) {

                    e.printStackTrace();
                }
            } catch (Exception e) {
                // Any other failure is only logged; the user already saw the success message
                // before the task ran.
                Log.d("hata:", e.getMessage());
            }
            return null;
        }

        @Override
        protected void onProgressUpdate(Void... values) {
            super.onProgressUpdate(values);
        }

        @Override
        protected void onPostExecute(Void aVoid) {
        }
    }
}
