package app.Nornevia.gunluk.Fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.Nornevia.gunluk.Database;
import app.Nornevia.gunluk.Islemler;
import app.Nornevia.gunluk.Items.ItemAdapter;
import app.Nornevia.gunluk.R;

import com.software.shell.fab.ActionButton;

/**
 * The diary list, newest date first. aramaDurum 2 shows every entry; Ara shows a search's result
 * and keeps it when called before the view exists. The list is reloaded on resume.
 */
public class Gunler extends Fragment {

    public int aramaDurum = 0;
    String aranan = "";
    Database db;
    Context context;
    View view;
    RecyclerView recyclerView;
    ActionButton islemButon;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_gunler, container, false);
        context = getActivity().getApplicationContext();
        db = new Database(context);
        recyclerView = view.findViewById(R.id.recycler_gunler);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        Listele();

        String renk = db.getData("select arkapilan from Tasarim where id=1", 0);
        islemButon = view.findViewById(R.id.action_button_gunler);
        islemButon.setType(ActionButton.Type.DEFAULT);
        islemButon.setSize(55f);
        try {
            islemButon.setButtonColor(Color.parseColor(renk));
            islemButon.setButtonColorPressed(Color.parseColor(renk));
        } catch (Exception e) {
        }
        islemButon.setImageResource(R.drawable.ic_plus_black_24dp);
        islemButon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), Islemler.class));
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        Listele();
    }

    public void Ara(String aranan) {
        this.aranan = aranan;
        aramaDurum = 1;
        Listele();
    }

    void Listele() {
        if (recyclerView == null) {
            return;
        }
        recyclerView.setAdapter(new ItemAdapter(aramaDurum == 1 ? db.ListeGunlerAra(aranan) : db.ListeGunler(), getActivity(), context));
    }
}
