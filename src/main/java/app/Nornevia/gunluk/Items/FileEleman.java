package app.Nornevia.gunluk.Items;

/**
 * One Belgeler row: a photo attached to the entry gunID, kept at url.
 */
public class FileEleman {

    int id, gunID, durum;
    String url;

    public FileEleman(int id, int gunID, String url, int durum) {
        this.id = id;
        this.gunID = gunID;
        this.url = url;
        this.durum = durum;
    }

    public String getUrl() {
        return url;
    }
}
