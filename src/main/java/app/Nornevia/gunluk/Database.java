/*
 * Stores diary entries and their settings in one SQLite helper. onCreate builds the entry
 * (Gunler), settings, password, design, font, reminder and attachment (Belgeler) tables and seeds
 * their first rows. The write methods insert, update or delete entries by id, or update the seeded
 * id=1 rows. The listing methods each run a query, walk the cursor from first row to after-last,
 * wrap each row in an item object and return a list held in a field. ListeGunlerDiger appends to
 * the list that ListeGunler or ListeGunlerAra created, so it needs one of them called first. The
 * rest of the class converts date text with SimpleDateFormat and wraps intents, toasts, fonts,
 * colours and an HTTP POST.
 */
package app.Nornevia.gunluk;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.pdf.PdfDocument;
import android.net.Uri;
import android.os.Build;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.Base64;
import android.util.Log;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import app.Nornevia.gunluk.Items.FileEleman;
import app.Nornevia.gunluk.Items.Item;

import com.github.sundeepk.compactcalendarview.domain.Event;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Opens the GunlukDb.db SQLite file at version 2 and also holds date-formatting, sharing, font,
 * colour and restart helpers. The list fields are replaced or refilled by the listing methods and
 * returned directly, so callers share them.
 */
public class Database extends SQLiteOpenHelper {
    /**
     * Database file name handed to SQLiteOpenHelper, which creates the file in the app's database
     * directory on first open.
     */
    public static final String VeritabaniAdi = "GunlukDb.db";
    private static final int surum = 2;
    /**
     * Used for toasts, string resources, asset-free lookups in Fontlar and for openFile's
     * startActivity.
     */
    Context context;
    FileEleman itemFile;
    /**
     * Each list field is reassigned by its listing method, so a list a caller kept from an earlier
     * call is not refreshed by a later one.
     */
    public List<FileEleman> satirItemFile;
    public List<app.Nornevia.gunluk.Items.Takvim.Item> satirItemWidget;
    public List<Item> satirItemGunler;
    public List<Item> satirItemTaskAdd;
    public List<Event> eventItem;
    Event event;
    Item itemGunler;
    app.Nornevia.gunluk.Items.Takvim.Item itemWidget;
    Item itemTaskAdd;
    /**
     * Cursors are held as fields, but every listing method closes its cursor before returning, so
     * none stays open between calls.
     */
    Cursor cKomut,cVeriGetirString,c,c_file,cItem;
    Paint paint;


    /**
     * HTML head with inline CSS used by YazdirGunler; the pd and text classes are the ones its
     * markup uses.
     */
    String printBaslangic = "<html><style>body{font-family: serif;} .table{width:100%;} h2{margin:0px;} .pd{padding-bottom:15px;}.text{font-size:19px; margin-top:25px;}.label{background-color: #e8e8e8;    border-radius: 35px;    padding: 8px;\tpadding-top:4px;\tpadding-bottom:3px;\tmargin-bottom:19px;\twidth: fit-content;\tmargin-left:10px;}.left{text-align:right;}</style><body>";

    String printBitis = "</body></html>";
    int sayfaNo = 0;

    public Database(Context context) {
        // onUpgrade does nothing, so a version bump changes no existing schema; tables added
        // here later exist only on fresh installs.
        super(context, VeritabaniAdi, null, surum);
        this.context=context;

    }

    /**
     * Runs only when the database file does not yet exist. The seed rows matter: on fresh
     * AUTOINCREMENT tables the first insert gets id 1, which is the row TasarimGuncelle,
     * SifreGuncelle and HatirlatmaGuncelle update with "id=1".
     */
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE Gunler (id INTEGER PRIMARY KEY AUTOINCREMENT, baslik TEXT,metin TEXT,tarih TEXT,kayitTarih TEXT,etiket TEXT,durum INTEGER)");
        db.execSQL("CREATE TABLE Ayarlar (id INTEGER PRIMARY KEY AUTOINCREMENT, Baslik TEXT,Aciklama TEXT,durum Boolean,onay Integer,eleman2 Text)");
        db.execSQL("CREATE TABLE SifreDesen (id INTEGER PRIMARY KEY AUTOINCREMENT, baslik TEXT,tarih TEXT,durum INTEGER,konum1 Integer,konum2 Integer,konum3 Integer,konum4 Integer,konum5 Integer,konum6 Integer,konum7 Integer,konum8 Integer,konum9 Integer,konum10 Integer,extra1 Integer,extra2 Text)");
        db.execSQL("CREATE TABLE Tasarim (id INTEGER PRIMARY KEY AUTOINCREMENT, arkapilan TEXT,onizleme TEXT,colorDark TEXT,yaziRenk TEXT,yaziFont TEXT,yaziBoyut TEXT)");
        db.execSQL("CREATE TABLE Sifre (id INTEGER PRIMARY KEY AUTOINCREMENT, eposta TEXT,sifreDurum Boolean,sifre TEXT,sifreHatirla TEXT,onay Integer,hizliNot Integer,eleman2 Text)");
        db.execSQL("CREATE TABLE Fontlar (id INTEGER PRIMARY KEY AUTOINCREMENT, fontAdi TEXT,durum INTEGER)");
        db.execSQL("CREATE TABLE Hatirlatma (id INTEGER PRIMARY KEY AUTOINCREMENT, baslik TEXT,tarih TEXT,saat TEXT,durum INTEGER)");
        db.execSQL("CREATE TABLE Belgeler (id INTEGER PRIMARY KEY AUTOINCREMENT, gunID INTEGER,baslik TEXT,url TEXT,tarih TEXT,resim BLOB,durum INTEGER,ek TEXT,ek2 INTEGER)");
        db.execSQL("insert into Ayarlar (Baslik,durum) values('Listeleme Tipi',0)");
        db.execSQL("insert into Sifre (eposta,sifreDurum) values('',0)");
        // Default design: colours as hex text, text size as the string '16', and an empty font
        // name.
        db.execSQL("insert into Tasarim (arkapilan,colorDark,yaziRenk,yaziFont,yaziBoyut) values('#fe607f','#fa5979','#000000','','16')");
        db.execSQL("insert into Hatirlatma (durum) values(0)");
        // Seventeen font rows get ids 1 to 17 in this order, which is the order Fontlar returns
        // them.
        db.execSQL("insert into Fontlar (fontAdi,durum) values('AbelRegular.ttf',0)");
        db.execSQL("insert into Fontlar (fontAdi,durum) values('ArchitectsDaughter.ttf',0)");
        db.execSQL("insert into Fontlar (fontAdi,durum) values('BadScriptRegular.ttf',0)");
        db.execSQL("insert into Fontlar (fontAdi,durum) values('Chewy.ttf',0)");
        db.execSQL("insert into Fontlar (fontAdi,durum) values('CourgetteRegular.ttf',0)");
        db.execSQL("insert into Fontlar (fontAdi,durum) values('CoveredByYourGrace.ttf',0)");
        db.execSQL("insert into Fontlar (fontAdi,durum) values('DancingScriptRegular.ttf',0)");
        db.execSQL("insert into Fontlar (fontAdi,durum) values('GloriaHallelujah.ttf',0)");
        db.execSQL("insert into Fontlar (fontAdi,durum) values('IndieFlower.ttf',0)");
        db.execSQL("insert into Fontlar (fontAdi,durum) values('Pacifico.ttf',0)");
        db.execSQL("insert into Fontlar (fontAdi,durum) values('RobotoMedium.ttf',0)");
        db.execSQL("insert into Fontlar (fontAdi,durum) values('RobotoMediumItalic.ttf',0)");
        db.execSQL("insert into Fontlar (fontAdi,durum) values('RobotoRegular.ttf',0)");
        db.execSQL("insert into Fontlar (fontAdi,durum) values('RobotoThin.ttf',0)");
        db.execSQL("insert into Fontlar (fontAdi,durum) values('RobotoThinItalic.ttf',0)");
        db.execSQL("insert into Fontlar (fontAdi,durum) values('ShadowsIntoLight.ttf',0)");
        db.execSQL("insert into Fontlar (fontAdi,durum) values('YellowtailRegular.ttf',0)");
    }


    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Runs any SQL text through rawQuery. rawQuery prepares the statement but runs it only when
     * the cursor first moves, so moveToFirst is what makes a non-select statement take effect. Any
     * exception is swallowed and the caller cannot tell that it failed.
     */
    public void Komut(String komut){
        try{
            SQLiteDatabase db = this.getWritableDatabase();
            cKomut=db.rawQuery(komut,null);
            cKomut.moveToFirst();
            cKomut.close();
        }catch (Exception e){}
    }
    /**
     * kayitTarih is always the current time from getTarih (dd.MM.yyyy HH:mm), not a caller value;
     * the database is closed after the insert.
     */
    public void GunEkle(String baslik,String metin,String tarih,String etiket,int durum){
        SQLiteDatabase db=this.getWritableDatabase();
        ContentValues contentValues=new ContentValues();
        contentValues.put("baslik",baslik);
        contentValues.put("metin",metin);
        contentValues.put("tarih",tarih);
        contentValues.put("etiket",etiket);
        contentValues.put("durum",durum);
        contentValues.put("kayitTarih",getTarih());
        db.insert("Gunler",null,contentValues);
        db.close();
    }
    /**
     * Overwrites every editable column of the row with this id and refreshes kayitTarih to the
     * current time.
     */
    public void GunGuncelle(int ID,String baslik,String metin,String tarih,String etiket,int durum){
        SQLiteDatabase db=this.getWritableDatabase();
        ContentValues contentValues=new ContentValues();
        contentValues.put("baslik",baslik);
        contentValues.put("metin",metin);
        contentValues.put("tarih",tarih);
        contentValues.put("etiket",etiket);
        contentValues.put("durum",durum);
        contentValues.put("kayitTarih",getTarih());
        db.update("Gunler",contentValues,"id="+ID,null);
        db.close();
    }
    public void GunSil(int ID){
        SQLiteDatabase db=this.getWritableDatabase();
        db.delete("Gunler","id="+ID,null);
        db.close();
    }
    /**
     * Links an attachment to an entry through gunID; tarih uses getTarih's format and the baslik,
     * resim and ek columns stay null.
     */
    public void BelgeEkle(int gunID,String url,int durum){
        SQLiteDatabase db=this.getWritableDatabase();
        ContentValues contentValues=new ContentValues();
        contentValues.put("gunID",gunID);
        contentValues.put("url",url);
        contentValues.put("tarih",getTarih());
        contentValues.put("durum",durum);
        db.insert("Belgeler",null,contentValues);
        db.close();
    }
    /**
     * Updates only the single design row seeded by onCreate.
     */
    public void TasarimGuncelle(String arkaPlan,String colorDark,String yaziRenk,String yaziFont,String yaziBoyut){
        SQLiteDatabase db=this.getWritableDatabase();
        ContentValues contentValues=new ContentValues();
        contentValues.put("arkapilan",arkaPlan);
        contentValues.put("colorDark",colorDark);
        contentValues.put("yaziRenk",yaziRenk);
        contentValues.put("yaziFont",yaziFont);
        contentValues.put("yaziBoyut",yaziBoyut);
        db.update("Tasarim",contentValues,"id=1",null);
        db.close();
    }
    /**
     * Writes the address, the password text and its on/off flag to the one seeded Sifre row.
     */
    public void SifreGuncelle(String sifre,String email,int durum){
        SQLiteDatabase db=this.getWritableDatabase();
        ContentValues contentValues=new ContentValues();
        contentValues.put("eposta",email);
        contentValues.put("sifre",sifre);
        contentValues.put("sifreDurum",durum);
        db.update("Sifre",contentValues,"id=1",null);
        db.close();
    }
    public void HatirlatmaGuncelle(int durum){
        SQLiteDatabase db=this.getWritableDatabase();
        ContentValues contentValues=new ContentValues();
        contentValues.put("durum",durum);
        db.update("Hatirlatma",contentValues,"id=1",null);
        db.close();
    }
    /**
     * Returns only entries with durum=0, newest tarih first, in a fresh list on every call.
     */
    public List<Item> ListeGunler(){
        SQLiteDatabase db=this.getReadableDatabase();
        // SQLite counts string positions from 1, so SUBSTR with start 0 and length 55 yields the
        // first 54 characters as the preview.
        c=db.rawQuery("select id,baslik,SUBSTR(metin,0,55) as mtn,etiket,tarih from Gunler where durum=0 order by tarih desc",null);
        int id=c.getColumnIndex("id");
        int baslik=c.getColumnIndex("baslik");
        int metin=c.getColumnIndex("mtn");
        int etiket=c.getColumnIndex("etiket");
        int tarih=c.getColumnIndex("tarih");

        satirItemGunler=new ArrayList<Item>();
        c.moveToFirst();
        while (!c.isAfterLast()){
            // Argument order here is id, title, date, preview, label; CalanderDetail builds its
            // item with preview before date.
            itemGunler=new Item(c.getInt(id),c.getString(baslik),c.getString(tarih),c.getString(metin),c.getString(etiket));
            satirItemGunler.add(itemGunler);
            c.moveToNext();
         }
        c.close();
        return satirItemGunler;
    }
    /**
     * "limit bas,adet" skips bas rows and takes adet. For example bas=20, adet=10 returns rows 21
     * to 30 of the newest-first order. The rows are appended to satirItemGunler rather than to a
     * new list.
     */
    public List<Item> ListeGunlerDiger(int bas,int adet){
        SQLiteDatabase db=this.getReadableDatabase();
        c=db.rawQuery("select id,baslik,SUBSTR(metin,0,55) as mtn,etiket,tarih from Gunler where durum=0 order by tarih desc limit "+bas+","+adet,null);
        int id=c.getColumnIndex("id");
        int baslik=c.getColumnIndex("baslik");
        int metin=c.getColumnIndex("mtn");
        int etiket=c.getColumnIndex("etiket");
        int tarih=c.getColumnIndex("tarih");
        c.moveToFirst();
        while (!c.isAfterLast()){
            itemGunler=new Item(c.getInt(id),c.getString(baslik),c.getString(tarih),c.getString(metin),c.getString(etiket));
            satirItemGunler.add(itemGunler);
            c.moveToNext();
        }
        c.close();
        return satirItemGunler;
    }
    public List<Item> ListeGunlerAra(String aranan){
        SQLiteDatabase db=this.getReadableDatabase();
        // Only rows with durum=0 whose baslik or tarih matches. The search text is bound wrapped
        // in %…%, and at most 15 rows come back.
        c=db.rawQuery("select id,baslik,SUBSTR(metin,0,55) as mtn,etiket,tarih from Gunler where durum=0 and (baslik LIKE ? or tarih LIKE ?) order by tarih desc limit 0,15",new String[]{"%"+aranan+"%","%"+aranan+"%"});
        int id=c.getColumnIndex("id");
        int baslik=c.getColumnIndex("baslik");
        int metin=c.getColumnIndex("mtn");
        int etiket=c.getColumnIndex("etiket");
        int tarih=c.getColumnIndex("tarih");

        // Replaces the shared list, so a following ListeGunlerDiger call appends to these search
        // results.
        satirItemGunler=new ArrayList<Item>();
        c.moveToFirst();
        while (!c.isAfterLast()){
            itemGunler=new Item(c.getInt(id),c.getString(baslik),c.getString(tarih),c.getString(metin),c.getString(etiket));
            satirItemGunler.add(itemGunler);
            c.moveToNext();
        }
        c.close();
        return satirItemGunler;
    }
    /**
     * sorgu must return id, baslik, metin and tarih columns. Each row becomes a title, a formatted
     * date and the body text, followed by one img tag per attachment. metin is concatenated as it
     * is, so any markup inside an entry becomes part of the page.
     */
    public String YazdirGunler(String sorgu){
        SQLiteDatabase db=this.getReadableDatabase();
        Cursor c=db.rawQuery(sorgu,null);
        int id=c.getColumnIndex("id");
        int baslik=c.getColumnIndex("baslik");
        int metin=c.getColumnIndex("metin");
        int tarih=c.getColumnIndex("tarih");

        String print = printBaslangic;

        c.moveToFirst();
        while (!c.isAfterLast()){

            print += "<div class=\"pd\">";
            print += "<h3 style=\"margin:0;padding:0;\">" + c.getString(baslik) + "</h3>";
            print += "<h4>" + Metodlar.getDateFormat(c.getString(tarih), "dd MMMM yyyy, EEEE") + "</h3>";
            print += "</div><hr></hr><div class=\"pd text\">";
            print += c.getString(metin);
            print += "</div></br></br></br></br>";
            Cursor cursor = db.rawQuery("SELECT * FROM Belgeler WHERE gunID=" + String.valueOf(c.getInt(id)), null);
            int url = cursor.getColumnIndex("url");
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                Log.d("resim", cursor.getString(url));
                print += " <img src=\"file://"+cursor.getString(url)+"\">";
                cursor.moveToNext();
            }
            cursor.close();
            c.moveToNext();

        }
        c.close();
        return print+printBitis;
    }
    /**
     * Returns the attachments of one entry as FileEleman objects, ordered by their tarih text
     * descending.
     */
    public List<FileEleman> ListeBelgeler(int id){
        SQLiteDatabase db=this.getReadableDatabase();
        c_file=db.rawQuery("select id,gunID,url,durum from Belgeler where gunID="+id+" order by tarih desc",null);
        int bid=c_file.getColumnIndex("id");
        int gid=c_file.getColumnIndex("gunID");
        int durum=c_file.getColumnIndex("durum");
        int url=c_file.getColumnIndex("url");

        satirItemFile=new ArrayList<FileEleman>();
        c_file.moveToFirst();
        while (!c_file.isAfterLast()){
            itemFile=new FileEleman(c_file.getInt(bid),c_file.getInt(gid),c_file.getString(url),c_file.getInt(durum));
            Log.d("Url:",c_file.getString(url));
            satirItemFile.add(itemFile);
            c_file.moveToNext();
        }
        c_file.close();
        return satirItemFile;
    }
    /**
     * Adds one page per entry with durum=0 to a document the caller owns, so the caller writes and
     * closes it afterwards. Pages are added only on KitKat and later; on older versions the loop
     * runs but draws nothing.
     */
    public void Defter(final PdfDocument defter){
        paint = new Paint();
        SQLiteDatabase db=this.getReadableDatabase();
        c=db.rawQuery("select id,baslik,metin,etiket,tarih from Gunler where durum=0 order by tarih desc",null);
        int id=c.getColumnIndex("id");
        int baslik=c.getColumnIndex("baslik");
        int metin=c.getColumnIndex("metin");
        int etiket=c.getColumnIndex("etiket");
        int tarih=c.getColumnIndex("tarih");

        c.moveToFirst();
        while (!c.isAfterLast()){

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // 595×842 points is A4 at 72 points per inch. The page number comes from the field
                // sayfaNo, which is never reset, so a second call on the same instance continues
                // the numbering.
                PdfDocument.PageInfo pageInfo= new PdfDocument.PageInfo.Builder(595, 842,sayfaNo++).create();
                PdfDocument.Page page= defter.startPage(pageInfo);
                paint.setTextAlign(Paint.Align.CENTER);
                // The title is centred on half the page width with its first baseline at y=22;
                // multi-line titles go through setText.
                setText(page.getCanvas(), paint, c.getString(baslik), pageInfo.getPageWidth() / 2, 22);

                TextPaint textPaint =  new TextPaint();

                // The body wraps to the full canvas width with a default TextPaint. Spacing
                // multiplier 2 and addition 2 make each line twice its normal height plus 2 units.
                StaticLayout mTextLayout = new StaticLayout(c.getString(metin), textPaint, page.getCanvas().getWidth(), Layout.Alignment.ALIGN_CENTER, 2f, 2f, false);
                // save and restore bracket the translate, so the 5,50 offset applies only to the
                // body layout; finishPage must come after drawing, or the page is left open.
                page.getCanvas().save();
                page.getCanvas().translate(5,50); //position on the screen you want to display

                mTextLayout.draw(page.getCanvas());
                page.getCanvas().restore();

                defter.finishPage(page);
            }
            c.moveToNext();

        }
        c.close();
    }
    /**
     * The argument goes through strftime('%Y-%m-%d'), so input with a time part still matches a
     * stored yyyy-MM-dd date. Text strftime cannot parse gives null and matches nothing. No durum
     * filter is applied, so entries of any state are returned.
     */
    public List<app.Nornevia.gunluk.Items.Takvim.Item> CalanderDetail(String date){
        SQLiteDatabase db=this.getReadableDatabase();

        Log.d("tarih",date);
         cItem=db.rawQuery("select id,baslik,SUBSTR(metin,0,55) as mtn,tarih,etiket from Gunler WHERE tarih = strftime('%Y-%m-%d',?)",new String[]{date});
        int id=cItem.getColumnIndex("id");
        int baslik=cItem.getColumnIndex("baslik");
        int metin=cItem.getColumnIndex("mtn");
        int etiket=cItem.getColumnIndex("etiket");
        int tarih=cItem.getColumnIndex("tarih");

        satirItemWidget=new ArrayList<app.Nornevia.gunluk.Items.Takvim.Item>();
        cItem.moveToFirst();
        while (!cItem.isAfterLast()){
            itemWidget=new app.Nornevia.gunluk.Items.Takvim.Item(cItem.getInt(id),cItem.getString(baslik),cItem.getString(metin),cItem.getString(tarih),cItem.getString(etiket));
            satirItemWidget.add(itemWidget);
            cItem.moveToNext();
        }
        cItem.close();
        return satirItemWidget;
    }
    /**
     * Builds one calendar event per entry with a non-empty tarih, across all durum values, oldest
     * first. Each date goes from yyyy-MM-dd to dd.MM.yyyy and then to epoch milliseconds at local
     * midnight. A date that cannot be parsed ends up as 0.
     */
    public List<Event> NotesCalendar() throws ParseException {
        SQLiteDatabase db=this.getReadableDatabase();
        c=db.rawQuery("select id,Baslik,tarih from Gunler order by tarih asc",null);
        int id=c.getColumnIndex("id");
        int tarih=c.getColumnIndex("tarih");

        eventItem=new ArrayList<Event>();
        c.moveToFirst();
        while (!c.isAfterLast()){
            if (!c.getString(tarih).equals("")){
            // The colour string is in ARGB form, so the leading byte sets partial transparency.
            event = new Event(Color.parseColor("#5e000000"), getLongDate(getDateFormatLong(c.getString(tarih))));
            eventItem.add(event);
            }
            c.moveToNext();
        }
        c.close();
        return eventItem;
    }
    /**
     * Parses dd.MM.yyyy in the default time zone and returns 0 when parsing fails, after printing
     * the stack trace.
     */
    public long getLongDate(String tarih){
        SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy");
        long epoch = 0;
        try {
            epoch = sdf.parse(tarih).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return epoch;
    }
    /**
     * Reorders a yyyy-MM-dd date to zero-padded dd.MM.yyyy; month 3, day 5 of year Y gives
     * "05.03.Y". Returns "" on any failure.
     */
    public String getDateFormatLong(String tarih) {
        try {
            SimpleDateFormat formatter1 = new SimpleDateFormat("yyyy-MM-dd");
            Date date1 = formatter1.parse(tarih);
            SimpleDateFormat formatter2 = new SimpleDateFormat("dd.MM.yyyy");
            return formatter2.format(date1);
        } catch (Exception e) {
        }
        return "";
    }
    /**
     * Same as getLongDate but for yyyy-MM-dd input; 0 when parsing fails.
     */
    public long getLongDate2(String date){
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        long epoch = 0;
        try {
            epoch = sdf.parse(date).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return epoch;
    }
    /**
     * Formats a Date as the yyyy-MM-dd text that the Gunler tarih column is compared against.
     */
    public String getDateTarih( Date date) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd").format(date);
        } catch (Exception e) {

        }
        return "";
    }
    public String getDate2() {
        try {
            return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        } catch (Exception e) {
        }
        return "";
    }
    /**
     * The target pattern uses a single M, so the month is not padded: month 3, day 5 gives
     * "05.3.Y", whereas getDateFormatLong gives "05.03.Y".
     */
    public String getDateFormatAdd(String tarih) {
        try {
            SimpleDateFormat formatter1 = new SimpleDateFormat("yyyy-MM-dd");
            Date date1 = formatter1.parse(tarih);
            SimpleDateFormat formatter2 = new SimpleDateFormat("dd.M.yyyy");
            return formatter2.format(date1);
        } catch (Exception e) {
        }
        return "";
    }

    /**
     * Scratch rectangle reused by every setText call to measure text bounds without allocating.
     */
    Rect rect=new Rect();
    /**
     * Draws each newline-separated line one below the other. Each step down is the measured glyph
     * height of the line before it, so there is no extra leading and an empty line adds no height.
     */
    void setText(Canvas canvas,Paint mTextPaint,String text, int x, int y) {
        String[] lines = text.split("\n");
        int height = 0;
        for (int i = 0; i < lines.length; i++) {
            canvas.drawText(lines[i], x, y + height, mTextPaint);
            mTextPaint.getTextBounds(lines[i], 0, lines[i].length(), rect);
            height += rect.height();
        }
    }
    /**
     * Each font becomes an Item whose title is the msgFont string and whose fourth slot, the one
     * ListeGunler uses for the text preview, holds the font file name.
     */
    public List<Item> Fontlar(){
        SQLiteDatabase db=this.getReadableDatabase();
        Cursor cNot=db.rawQuery("select id,fontAdi,durum from Fontlar order by id asc",null);
        int id=cNot.getColumnIndex("id");
        int fontAdi=cNot.getColumnIndex("fontAdi");
        satirItemTaskAdd=new ArrayList<Item>();
        cNot.moveToFirst();
        while (!cNot.isAfterLast()){
            itemTaskAdd=new Item(cNot.getInt(id),context.getString(R.string.msgFont),null,cNot.getString(fontAdi),null);
            satirItemTaskAdd.add(itemTaskAdd);
            cNot.moveToNext();
        }
        cNot.close();
        return satirItemTaskAdd;
    }
    /**
     * Returns column index of the first row as text, or "" when the query fails or returns no
     * rows, since reading an empty cursor throws. The finally block closes the field cursor on
     * both paths.
     */
    public String getData(String komut,int index){
        try{
        SQLiteDatabase db = this.getReadableDatabase();
        cVeriGetirString=db.rawQuery(komut,null);
        cVeriGetirString.moveToFirst();
        return cVeriGetirString.getString(index);
        }catch (Exception e){
            return  "";
        }finally {
            cVeriGetirString.close();
        }
    }
    public void showMessage(String message) {
        Toast.makeText(context,  message, Toast.LENGTH_LONG).show();
    }
    public void showMessage(int message) {
        Toast.makeText(context,  context.getString(message), Toast.LENGTH_LONG).show();
    }
    /**
     * Starts a plain-text ACTION_SEND directly, without a chooser; any failure to start an
     * activity is swallowed.
     */
    public void setShareText(String data,Activity activity){
        try{
            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
            sharingIntent.setType("text/plain");
            sharingIntent.putExtra(Intent.EXTRA_TEXT, data);
            activity.startActivity(sharingIntent);
        }catch (Exception e){}
    }
    public void openFile(String filename) {
        try {
            File file = new File(filename);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            Uri data = Uri.fromFile(file);
            intent.setDataAndType(data, "*/*");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e){}
    }
    /**
     * Shares a file as EXTRA_STREAM with the given MIME type; the other overload does the same
     * with its parameters in a different order.
     */
    public void setShare(String filename,String tur,Activity activity) {
        try {
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.setType(tur);
            shareIntent.putExtra(Intent. EXTRA_STREAM , Uri.fromFile(new File(filename)));
            activity.startActivity(shareIntent);
        }catch (Exception e){}
    }
    public void setShare(Activity activity,String filename,String tur) {
        try {
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.setType(tur);
            shareIntent.putExtra(Intent.EXTRA_STREAM , Uri.fromFile(new File(filename)));
            activity.startActivity(shareIntent);
        }catch (Exception e){}
    }
    /**
     * Restarts the app by launching its own launcher intent with FLAG_ACTIVITY_CLEAR_TOP;
     * YenidenBaslat does the same.
     */
    public void getRestart(Activity activity){
        Intent mStartActivity = activity.getBaseContext().getPackageManager().getLaunchIntentForPackage(activity.getBaseContext().getPackageName());
        activity.startActivity(mStartActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
    }
    public String getNowDate() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
    /**
     * The format stored in kayitTarih and in Belgeler.tarih; null is returned if formatting
     * throws.
     */
    public String getTarih() {
        try{
            return new SimpleDateFormat("dd.MM.yyyy HH:mm").format(new Date());
        }catch (Exception e){
            return  null;
        }
    }
    public String getTarihDb() {
        try{
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        }catch (Exception e){
            return  null;
        }
    }
    /**
     * Converts a yyyy-MM-dd date to any caller pattern; "" on a parse failure or an invalid
     * pattern.
     */
    public String getFormatTarih(String tarih,String format) {
        try {
            SimpleDateFormat formatter1 = new SimpleDateFormat("yyyy-MM-dd");
            Date date1 = formatter1.parse(tarih);
            SimpleDateFormat formatter2 = new SimpleDateFormat(format);
            return formatter2.format(date1);
        } catch (Exception e) {
        }
        return "";
    }
    /**
     * Loads the font from the assets fonts folder by file name, as stored in Fontlar. On failure
     * the field keeps its current typeface.
     */
    public void FontAyarla(EditText etText,String fontAdi,Context context){
        try {
            etText.setTypeface(Typeface.createFromAsset(context.getAssets(),"fonts/"+fontAdi));
        }catch (Exception e){}
    }
    public void FontAyarlaTxt(TextView etText,String fontAdi,Context context) {
        try {
            etText.setTypeface(Typeface.createFromAsset(context.getAssets(),"fonts/"+fontAdi));
        }catch (Exception e){}
    }
    /**
     * Darkens the colour before applying it to the status bar, which is only done on Lollipop and
     * later.
     */
    public void setStatusBarColor(int color,Activity activity){
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                color = darker(color);
                activity.getWindow().setStatusBarColor(color);
            }
        }catch (Exception e){}
    }
    /**
     * Scales each colour channel by 0.8 and truncates, keeping alpha. For the seeded #fe607f: red
     * 254 becomes 203, green 96 becomes 76 (from 76.8) and blue 127 becomes 101 (from 101.6).
     */
    public int darker(int color) {
        int a = Color.alpha(color);
        int r = Color.red(color);
        int g = Color.green(color);
        int b = Color.blue(color);
        return Color.argb(a,
                Math.max((int)(r * 0.8f), 0),
                Math.max((int)(g * 0.8f), 0),
                Math.max((int)(b * 0.8f), 0));
    }
    public void YenidenBaslat(Activity activity){
        Intent mStartActivity = activity.getBaseContext().getPackageManager().getLaunchIntentForPackage(activity.getBaseContext().getPackageName());
        activity.startActivity(mStartActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
    }
    /**
     * Sends the file as EXTRA_STREAM through a chooser with an empty title; exceptions here are
     * not caught.
     */
    public void ePostaGonder(File gonderilecekDosya,Activity activity) {
        Uri path = Uri.fromFile(gonderilecekDosya);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("vnd.android.cursor.dir/email");
        intent.putExtra(Intent.EXTRA_STREAM, path);
        activity.startActivity(Intent.createChooser(intent, ""));
    }
    /**
     * Base64.DEFAULT wraps the output at 76 characters and ends it with a newline, so callers
     * comparing or embedding the text must allow for those line breaks.
     */
    public String EncodeBase64(String veri)throws UnsupportedEncodingException {
        return Base64.encodeToString(veri.getBytes("UTF-8"),Base64.DEFAULT);
    }
    /**
     * Posts govde, form encoded, to adres; a password goes in the body, not in the address.
     */
    public void IstekGonder(String adres,String govde){
        try {
            URL url =new URL(adres);
            HttpURLConnection connection=(HttpURLConnection)url.openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type","application/x-www-form-urlencoded");
            OutputStream out=connection.getOutputStream();
            out.write(govde.getBytes("UTF-8"));
            out.close();
            // getInputStream makes the connection wait for the server's response. Only one
            // character is read, and it is discarded.
            BufferedReader reader=new BufferedReader(new InputStreamReader(connection.getInputStream()));
            reader.read();
            reader.close();
            // Any exception in the request is swallowed, so the caller gets no signal of success
            // or failure.
            connection.disconnect();
        }catch (Exception e){}
    }
    public void Paylas(String yazi,Activity activity){
        try{
            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
            sharingIntent.setType("text/plain");
            sharingIntent.putExtra(Intent.EXTRA_TEXT, yazi);
            activity.startActivity(sharingIntent);
        }catch (Exception e){}
    }
    /**
     * Unlike getFormatTarih, the input must include a time as yyyy-MM-dd HH:mm:ss, or "" is
     * returned.
     */
    public String getDateFormat(String tarih,String format) {
        try {
            SimpleDateFormat formatter1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date date1 = formatter1.parse(tarih);
            SimpleDateFormat formatter2 = new SimpleDateFormat(format);
            return formatter2.format(date1);
        } catch (Exception e) {
        }
        return "";
    }
    /**
     * Asks for the runtime permissions only on Marshmallow and later, with request code 0, so the
     * result arrives in the activity's onRequestPermissionsResult.
     */
    public void Permission(Activity activity){
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                activity.requestPermissions(new String[]{Manifest.permission.READ_CONTACTS, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 0);
            }
        }catch (Exception e){}
    }
}
