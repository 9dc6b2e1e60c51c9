package app.Nornevia.gunluk.Items;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.Nornevia.gunluk.Database;
import app.Nornevia.gunluk.Islemler;
import app.Nornevia.gunluk.R;

import java.util.List;

/**
 * Rows of a diary list: title, date, start of the text and tag. A tap opens the entry in Islemler.
 */
public class ItemAdapter extends RecyclerView.Adapter<ItemAdapter.Satir> {

    List<? extends Item> liste;
    Activity activity;
    Context context;
    Database db;

    public ItemAdapter(List<? extends Item> liste, Activity activity, Context context) {
        this.liste = liste;
        this.activity = activity;
        this.context = context;
        db = new Database(context);
    }

    public static class Satir extends RecyclerView.ViewHolder {
        TextView baslik, tarih, metin, etiket;

        Satir(View view) {
            super(view);
            baslik = view.findViewById(R.id.txt_gunler_baslik);
            tarih = view.findViewById(R.id.txt_gunler_tarih);
            metin = view.findViewById(R.id.txt_gunler_metin);
            etiket = view.findViewById(R.id.txt_gunler_etiket);
        }
    }

    @Override
    public Satir onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Satir(LayoutInflater.from(parent.getContext()).inflate(R.layout.liste_gunler, parent, false));
    }

    @Override
    public void onBindViewHolder(Satir satir, int position) {
        final Item item = liste.get(position);
        satir.baslik.setText(item.getBaslik());
        satir.tarih.setText(db.getFormatTarih(item.getTarih(), "dd MMMM yyyy, EEEE"));
        satir.metin.setText(item.getText());
        satir.etiket.setText(item.getEtiket());
        satir.etiket.setVisibility(item.getEtiket() == null || item.getEtiket().isEmpty() ? View.GONE : View.VISIBLE);
        satir.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.startActivity(new Intent(activity, Islemler.class).putExtra("gunID", item.getId()));
            }
        });
    }

    @Override
    public int getItemCount() {
        return liste.size();
    }
}
