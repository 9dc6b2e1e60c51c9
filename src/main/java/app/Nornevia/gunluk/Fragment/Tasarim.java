/*
 * Edits the app's look. It loads the stored background color, text color, text size and font from
 * row id=1 of the Tasarim table and shows them on a preview field. The user can change each one
 * through a color grid dialog, a font list dialog and a seek bar. Picks are held in the fragment's
 * string fields until the save button writes them back in one update and restarts the activity.
 * The font is the exception, because choosing it also writes the row at once. renkSecenek, set by
 * the two color buttons, tells the shared color grid which field a tap changes.
 */
package app.Nornevia.gunluk.Fragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import app.Nornevia.gunluk.Database;
import app.Nornevia.gunluk.Items.ItemAdapterTaskAdd;
import app.Nornevia.gunluk.Items.RenkEleman;
import app.Nornevia.gunluk.Items.RenkElemanAdapter;
import app.Nornevia.gunluk.R;

import com.software.shell.fab.ActionButton;

import java.util.ArrayList;
import java.util.List;

public class Tasarim extends Fragment {

    View view = null;

    ActionButton islemButon;
    Database db;
    AlertDialog alertD,taskDialog;
    Context context;

    ItemAdapterTaskAdd adapter;

    RecyclerView recyclerView;

    TextView btnArkapilan, btnYaziRenk,btnFont;
    SeekBar sbYaziBoyutu;
    EditText onizleme;

    /**
     * Current values, possibly unsaved, kept as strings as the database returns them; color only
     * tints the save button and is taken from the stored background at load.
     */
    String color,colorDark,yaziRenk,yaziFont,renk,arkapilan,yaziBoyut;
    int renkSecenek=0,statusTaskID=1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        view = inflater.inflate(R.layout.fragment_tasarim, container, false);

        // The application context is kept because the click handlers use it later, after this
        // method returns, for the database, the font list adapter and string lookup.
        context = getActivity().getApplicationContext();
        db = new Database(context);

        //Widget ekleme
        btnArkapilan = view.findViewById(R.id.btn_tasarim_arkapilan);
        btnFont = view.findViewById(R.id.btn_tasarim_font);
        btnYaziRenk = view.findViewById(R.id.btn_tasarim_renk);

        sbYaziBoyutu = view.findViewById(R.id.sb_tasarim_boyut);

        onizleme = view.findViewById(R.id.txt_tasarim_onizleme);

        // Tasarim() must run first: IslemButon() parses color, which only Tasarim() sets.
        Tasarim();
        IslemButon();
        db.Fontlar();

        btnArkapilan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // 0 makes the next grid pick replace the background color.
                renkSecenek=0;

                RenkSec();

            }
        });

        btnYaziRenk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // 1 makes the next grid pick change the text color and recolor the preview.
                renkSecenek=1;

                RenkSec();

            }
        });

        btnFont.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                SelectDialog(getActivity());

            }
        });

        sbYaziBoyutu.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                // The progress value becomes the stored size as text, e.g. progress 18 saves "18";
                // setTextSize(float) treats the number as scaled pixels.
                yaziBoyut=String.valueOf(progress);
                onizleme.setTextSize(progress);

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });


        return view;

    }

    /**
     * Sets up the floating save button, using the loaded background color for its normal, ripple
     * and pressed states, and plays its entry animation. A tap runs TasarimKaydet, and any
     * exception from it is dropped, so a failed save shows nothing.
     */
    void IslemButon() {

        islemButon = view.findViewById(R.id.action_button_tasarim);
        islemButon.setType(ActionButton.Type.DEFAULT);
        islemButon.setSize(55f);
        islemButon.setButtonColor(Color.parseColor(color));
        islemButon.setShowAnimation(ActionButton.Animations.JUMP_FROM_DOWN);
        islemButon.setShadowResponsiveEffectEnabled(true);
        islemButon.setRippleEffectEnabled(true); // Water effect when tap!
        islemButon.setButtonColorRipple(Color.parseColor(color)); // Set the color when the ripple button pressed
        islemButon.setButtonColorPressed(Color.parseColor(color)); // Set pressed color
        islemButon.setShadowRadius(5f); //Set shadow
        islemButon.setShadowYOffset(5f);
        islemButon.setImageResource(R.drawable.ic_content_save_black_24dp);
        islemButon.playShowAnimation();
        islemButon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {

                    TasarimKaydet();

                } catch (Exception e) {


                }

            }
        });
    }

    /**
     * Reads each column of row id=1 with its own query, then applies font, text color and size to
     * the preview; the preview steps query again rather than use the fields just filled. One try
     * wraps everything, so an exception, for instance from a color string parseColor rejects,
     * stops at that step and leaves later values unapplied.
     */
    void Tasarim(){

        try {

            arkapilan = db.getData("select arkapilan from Tasarim where id=1",0);
            colorDark = db.getData("select colorDark from Tasarim where id=1",0);

            // The save button is tinted with the stored background color.
            color = arkapilan;

            yaziRenk= db.getData("select yaziRenk from Tasarim where id=1",0);
            yaziBoyut= db.getData("select yaziBoyut from Tasarim where id=1",0);
            yaziFont=db.getData("select yaziFont from Tasarim where id=1",0);

            db.FontAyarla(onizleme, db.getData("select yaziFont from Tasarim where id=1",0),getContext());
            onizleme.setTextColor(Color.parseColor(db.getData("select yaziRenk from Tasarim where id=1",0)));
            // The size must be a whole-number string; Integer.valueOf throws NumberFormatException
            // on anything else, e.g. "18.5".
            onizleme.setTextSize(Integer.valueOf(db.getData("select yaziBoyut from Tasarim where id=1",0)));

        }catch (Exception e){

        }

    }

    /**
     * Writes all five held values in one call, confirms with a message and restarts through the
     * database helper. The length check skips saving when the background is shorter than four
     * characters; a grid pick like "#fe607f" has seven, and a null value throws, which the button
     * listener swallows.
     */
    void TasarimKaydet(){

        if (arkapilan.length()>3){

            db.TasarimGuncelle(arkapilan,colorDark,yaziRenk,yaziFont,yaziBoyut);
            db.showMessage(context.getResources().getString(R.string.TasarimKayit));
            db.YenidenBaslat(getActivity());

        }

    }

    /**
     * Builds and shows a dialog holding a list view with no adapter attached, and keeps it in
     * taskDialog, the same field SelectDialog uses.
     */
    public void Fontlar() {

        try
        {
            View mView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_tasarim_fontlar,null);
            ListView liste = mView.findViewById(R.id.listView);

            AlertDialog.Builder mbuilder = new AlertDialog.Builder(getActivity(), R.style.AlertDialog);
            mbuilder.setView(mView);
            taskDialog = mbuilder.create();

            taskDialog.show();
        }catch (Exception e)
        {

        }

    }

    /**
     * Fills the grid with 24 fixed hex colors, numbering them from 1, so "#fe607f" gets id 1 and
     * "#81D4FA" gets id 24. A tap uses the grid position to index this same list, so the adapter
     * must show items in list order.
     */
    public void RenklerPanel(Context context, GridView gridView){

        List<RenkEleman> renkEleman = new ArrayList<RenkEleman>();
        ArrayList<String> listeRenk = new ArrayList<String>();

        listeRenk.add("#fe607f");
        listeRenk.add("#0077FB");
        listeRenk.add("#FFBB22");
        listeRenk.add("#FF4081");
        listeRenk.add("#EF5350");  // Kirmizi
        listeRenk.add("#00BCD4");
        listeRenk.add("#77DDBB");
        listeRenk.add("#BBE535");
        listeRenk.add("#FFC86B");
        listeRenk.add("#76D3FE");
        listeRenk.add("#D9B96F");  // Amber
        listeRenk.add("#607D8B");
        listeRenk.add("#464646");
        listeRenk.add("#FEFF99");
        listeRenk.add("#DEBAE0");
        listeRenk.add("#FE9BCA");
        listeRenk.add("#BA68C8");
        listeRenk.add("#80CBC4");
        listeRenk.add("#DCE775");
        listeRenk.add("#81C784");
        listeRenk.add("#FFAB91");
        listeRenk.add("#BCAAA4");
        listeRenk.add("#FF5B60");
        listeRenk.add("#81D4FA");

        int id=0;
        for (String s :listeRenk){

            id++;
            RenkEleman _renk = new RenkEleman(id,s);
            renkEleman.add(_renk);

        }

        RenkElemanAdapter adapter = new RenkElemanAdapter(context,renkEleman);
        gridView.setAdapter(adapter);

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                // With renkSecenek 0 the pick sets both background values to the same color; the
                // preview is not recolored for a background change.
                if (renkSecenek==0){

                    arkapilan= renkEleman.get(i).getRenk();
                    colorDark=arkapilan;

                }else{

                    yaziRenk=renkEleman.get(i).getRenk();
                    onizleme.setTextColor(Color.parseColor(yaziRenk));

                }

                // alertD is assigned in RenkSec after this method returns, but taps only arrive
                // once that dialog is showing, so it is set by then.
                alertD.cancel();

            }
        });

    }

    /**
     * Opens a cancelable dialog with the color grid; the grid listener reads renkSecenek at tap
     * time, so the button that opened the dialog decides which value changes.
     */
    private void RenkSec(){

        View mView = LayoutInflater.from(getActivity()).inflate(R.layout.panel_liste_renkler, null);
        GridView gridView = mView.findViewById(R.id.gridViewListe);
        RenklerPanel(getContext(), gridView);

        AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());

        alertDialog.setView(mView);
        alertDialog.setCancelable(true);

        alertD = alertDialog.create();
        alertD.show();

    }

    /**
     * Lists the entries of db.satirItemTaskAdd as font choices. A tap takes the row text as the
     * font name, stores it in row id=1 straight away, applies it to the preview and closes the
     * dialog; the other held values stay unsaved until the save button is pressed.
     */
    public void  SelectDialog(Activity activity){

        try
        {

            View mView = LayoutInflater.from(activity).inflate(R.layout.dialog_task_list, null);
            ListView liste = mView.findViewById(R.id.listView_task_add);

            adapter = new ItemAdapterTaskAdd(context,db.satirItemTaskAdd,getActivity());
            liste.setAdapter(adapter);

            AlertDialog.Builder mbuilder = new AlertDialog.Builder(activity);
            mbuilder.setView(mView);

            liste.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                    // A name with a quote such as O'Hara is sent as 'O''Hara', so the statement
                    // stays valid.
                    yaziFont = db.satirItemTaskAdd.get(i).getText();
                    // Tek tirnaklar SQL icin kacirilir
                    db.Komut("update Tasarim set yaziFont='"+String.valueOf(yaziFont).replace("'", "''")+"' where id=1");

                    // Only the font is applied to the preview, so unsaved picks from this screen
                    // are kept.
                    db.FontAyarla(onizleme, yaziFont, getContext());

                    // taskDialog is assigned below, before show, so it refers to this dialog when
                    // a tap arrives.
                    taskDialog.cancel();

                }
            });

            taskDialog = mbuilder.create();
            taskDialog.show();

        }
        catch (Exception e)
        {

            Log.d("hata",e.getMessage());

        }

    }

}
