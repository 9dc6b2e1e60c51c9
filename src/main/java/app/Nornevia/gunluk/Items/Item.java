package app.Nornevia.gunluk.Items;

/**
 * One row of the diary lists (Gunler) or of the font list (Fontlar). Tarih comes before the text,
 * and getText() returns the text: the start of an entry, or a font file name.
 */
public class Item {

    int id;
    String baslik, tarih, text, etiket;

    public Item(int id, String baslik, String tarih, String text, String etiket) {
        this.id = id;
        this.baslik = baslik;
        this.tarih = tarih;
        this.text = text;
        this.etiket = etiket;
    }

    public int getId() {
        return id;
    }

    public String getBaslik() {
        return baslik;
    }

    public String getTarih() {
        return tarih;
    }

    public String getText() {
        return text;
    }

    public String getEtiket() {
        return etiket;
    }
}
