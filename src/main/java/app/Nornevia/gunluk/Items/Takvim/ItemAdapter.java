package app.Nornevia.gunluk.Items.Takvim;

import android.app.Activity;
import android.content.Context;

import java.util.List;

/**
 * Rows of the entries of the day picked in the calendar; each opens its entry.
 */
public class ItemAdapter extends app.Nornevia.gunluk.Items.ItemAdapter {

    public ItemAdapter(List<Item> liste, Activity activity, Context context) {
        super(liste, activity, context);
    }
}
