package app.Nornevia.gunluk.Items;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * Grid cells of Tasarim's colour panel, each filled with its colour.
 */
public class RenkElemanAdapter extends BaseAdapter {

    Context context;
    List<RenkEleman> renkler;

    public RenkElemanAdapter(Context context, List<RenkEleman> renkler) {
        this.context = context;
        this.renkler = renkler;
    }

    @Override
    public int getCount() {
        return renkler.size();
    }

    @Override
    public Object getItem(int position) {
        return renkler.get(position);
    }

    @Override
    public long getItemId(int position) {
        return renkler.get(position).id;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View hucre = convertView != null ? convertView : new View(context);
        int boyut = (int) (56 * context.getResources().getDisplayMetrics().density);
        hucre.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, boyut));
        hucre.setBackgroundColor(Color.parseColor(renkler.get(position).getRenk()));
        return hucre;
    }
}
