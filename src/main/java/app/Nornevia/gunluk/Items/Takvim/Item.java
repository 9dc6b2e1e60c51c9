package app.Nornevia.gunluk.Items.Takvim;

/**
 * A calendar day's entry. The text comes before the date here, the reverse of the list Item.
 */
public class Item extends app.Nornevia.gunluk.Items.Item {

    public Item(int id, String baslik, String metin, String tarih, String etiket) {
        super(id, baslik, tarih, metin, etiket);
    }
}
