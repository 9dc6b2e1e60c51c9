package app.Nornevia.gunluk.Items;

/**
 * One swatch of Tasarim's colour grid.
 */
public class RenkEleman {

    int id;
    String renk;

    public RenkEleman(int id, String renk) {
        this.id = id;
        this.renk = renk;
    }

    public String getRenk() {
        return renk;
    }
}
