package app.Nornevia.gunluk.Items;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.Nornevia.gunluk.Database;
import app.Nornevia.gunluk.R;

import java.util.List;

/**
 * Rows of Tasarim's font list: each shows its title (msgFont) in the font named by getText().
 */
public class ItemAdapterTaskAdd extends BaseAdapter {

    Context context;
    List<Item> liste;
    Activity activity;
    Database db;

    public ItemAdapterTaskAdd(Context context, List<Item> liste, Activity activity) {
        this.context = context;
        this.liste = liste;
        this.activity = activity;
        db = new Database(context);
    }

    @Override
    public int getCount() {
        return liste.size();
    }

    @Override
    public Object getItem(int position) {
        return liste.get(position);
    }

    @Override
    public long getItemId(int position) {
        return liste.get(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView satir = (TextView) (convertView != null ? convertView
                : LayoutInflater.from(activity).inflate(R.layout.liste_eleman_dialog, parent, false));
        satir.setText(liste.get(position).getBaslik());
        db.FontAyarlaTxt(satir, liste.get(position).getText(), context);
        return satir;
    }
}
