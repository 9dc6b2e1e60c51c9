package app.Nornevia.gunluk.Fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.Nornevia.gunluk.Database;
import app.Nornevia.gunluk.Metod.MetodYedek;
import app.Nornevia.gunluk.R;

/**
 * Settings: back the database up to a file, or restore one picked in the file browser.
 */
public class Ayarlar extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ayarlar, container, false);
        final Database db = new Database(getActivity().getApplicationContext());
        // Made with the view, so Gunlugum/Yedek exists before Restore browses it.
        final MetodYedek metodYedek = new MetodYedek(getActivity().getApplicationContext());
        view.findViewById(R.id.btn_ayarlar_yedekle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                metodYedek.exportToSD();
                db.showMessage(R.string.AyarlarYedekMesaj);
            }
        });
        view.findViewById(R.id.btn_ayarlar_yukle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new app.Nornevia.gunluk.Metod.Backup().DialogOnYukleme(getActivity().getApplicationContext(), getActivity());
            }
        });
        return view;
    }
}
