/*
 * Main screen: a toolbar and navigation drawer around one fragment container. Drawer items map to
 * setFragment positions, which either replace the fragment and set the toolbar title or start
 * another activity; Backup and the store link bypass setFragment entirely. The pro flag computed
 * in Tasarim decides whether the Defter item opens Defter or the Pro screen. gunler keeps the
 * Gunler fragment created by position 0 so the toolbar search can filter it. Theme colors come
 * from Tasarim row 1 and are re-read on every switch.
 */
package app.Nornevia.gunluk;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import app.Nornevia.gunluk.Activities.Pro;
import app.Nornevia.gunluk.Fragment.Ayarlar;
import app.Nornevia.gunluk.Fragment.Backup;
import app.Nornevia.gunluk.Fragment.Defter;
import app.Nornevia.gunluk.Fragment.Gunler;
import app.Nornevia.gunluk.Fragment.Guvenlik;
import app.Nornevia.gunluk.Fragment.Hatirlatma;
import app.Nornevia.gunluk.Fragment.Takvim;
import app.Nornevia.gunluk.Fragment.Tasarim;

import java.util.Locale;

public class Panel extends AppCompatActivity {

    Database         db;
    Toolbar          toolbar;
    ActionBar        actionBar;
    DrawerLayout     drawerLayout;
    NavigationView   navigationView = null;
    /**
     * This is set only by setFragment(0). The search submit handler calls Ara on it and falls back
     * to position 0 when that call throws.
     */
    Gunler           gunler;
    Purchase         purchase;
    /**
     * This is true when purchase.getControl() returns false, as decided in Tasarim. setFragment(6)
     * reads it.
     */
    boolean          pro            = false;
    /**
     * This holds the last submitted search text as typed. The submit handler strips apostrophes
     * only when passing it on, and position 7 passes it to Ara unchanged.
     */
    String           query_         = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        db=new Database(this);
        // The status bar is colored before setContentView. Query or parse failures leave the
        // default color.
        try{db.setStatusBarColor(Color.parseColor(db.getData("select colorDark from Tasarim where id=1",0)),Panel.this);}catch (Exception e){}
        setContentView(R.layout.activity_panel);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        actionBar = getSupportActionBar();
        // The home button shows the menu icon, and onOptionsItemSelected turns its press into
        // opening the drawer.
        actionBar.setHomeAsUpIndicator(R.drawable.ic_menu_black_24dp);
        actionBar.setDisplayHomeAsUpEnabled(true);
        drawerLayout = findViewById(R.id.navigation_drawer_layout);
        navigationView = findViewById(R.id.navigation_view);
        if(navigationView != null){
            setupNavigationDrawerContent(navigationView);
        }
        // Tasarim must come after the findViewById calls because it uses toolbar and
        // navigationView and inflates the drawer header.
        Tasarim();
        try{purchase=new Purchase(this);purchase.getControl();}catch (Exception e){e.printStackTrace();}
        setupNavigationDrawerContent(navigationView);
        // Position 0 makes the day list the initial content and assigns gunler before any search
        // can run.
        setFragment(0);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId()==android.R.id.home){
            // drawerColor starts at 1. If reading or darkening colorDark fails, that fallback
            // value is what the drawer's status bar background receives.
            int drawerColor=1;
            try{
                drawerColor=Color.parseColor(db.getData("select colorDark from Tasarim where id=1",0));
                // The drawer's status bar shade is colorDark passed through db.darker. The window
                // status bar and the drawer background are then set to 0, which is fully
                // transparent in ARGB, before the darker shade is applied after opening.
                drawerColor=db.darker(drawerColor);
                statusBarColor(0);
                drawerLayout.setStatusBarBackgroundColor(0);
            }catch (Exception e){e.printStackTrace();}
            // The drawer opens even when the theme lookup failed.
            drawerLayout.openDrawer(Gravity.START);
            drawerLayout.setStatusBarBackgroundColor(drawerColor);
            return true;
        }
        return  super.onOptionsItemSelected(item);
    }

    public void setupNavigationDrawerContent(NavigationView navigationView) {
        navigationView.setNavigationItemSelectedListener(
                new NavigationView.OnNavigationItemSelectedListener() {
                    @Override
                    public boolean onNavigationItemSelected(MenuItem menuItem) {
                        // Every path returns true, so any selection is consumed, including ids
                        // with no case.
                        switch (menuItem.getItemId()) {
                            case R.id.item_gunler:
                                menuItem.setChecked(true);
                                setFragment(0);
                                drawerLayout.closeDrawer(Gravity.START);
                                return true;
                            case R.id.item_tasarim:
                                menuItem.setChecked(true);
                                setFragment(1);
                                drawerLayout.closeDrawer(Gravity.START);
                                return true;
                            case R.id.item_guvenlik:
                                menuItem.setChecked(true);
                                setFragment(2);
                                drawerLayout.closeDrawer(Gravity.START);
                                return true;
                            // Position 3 starts Pro instead of swapping a fragment, yet the item
                            // is still checked and the drawer closed.
                            case R.id.item_pro:
                                menuItem.setChecked(true);
                                setFragment(3);
                                drawerLayout.closeDrawer(Gravity.START);
                                return true;
                            case R.id.item_hatirlat:
                                menuItem.setChecked(true);
                                setFragment(4);
                                drawerLayout.closeDrawer(Gravity.START);
                                return true;
                            case R.id.item_ayarlar:
                                menuItem.setChecked(true);
                                setFragment(5);
                                drawerLayout.closeDrawer(Gravity.START);
                                return true;
                            case R.id.item_defter:
                                menuItem.setChecked(true);
                                setFragment(6);
                                drawerLayout.closeDrawer(Gravity.START);
                                return true;
                            case R.id.item_yedekle:
                                // Backup opens as a separate activity, and the item is neither
                                // checked nor is the drawer closed.
                                startActivity(new Intent(getApplicationContext(),Backup.class));
                                return true;
                            case R.id.item_takvim:
                                menuItem.setChecked(true);
                                // The calendar maps to position 8, not 7. Position 7 is the search
                                // variant inside setFragment.
                                setFragment(8);
                                drawerLayout.closeDrawer(Gravity.START);
                                return true;
                            case R.id.item_bildirim:
                                // A fixed store-page address is opened through Metodlar.UrlAc, and
                                // any failure is ignored.
                                try{Metodlar.UrlAc("https://play.google.com/store/apps/details?id=app.Nornevia.gunluk",Panel.this);}catch (Exception e){}
                                return true;
                        }
                        return true;
                    }
                });
    }

    public void setFragment(int position){
        // Elevation is reset to 3 on each call so that the 0 set by position 8 does not carry over
        // to other screens. setElevation needs Lollipop.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){toolbar.setElevation(3);}
        switch (position){
            case 0:
                FragmentTransaction transaction=getSupportFragmentManager().beginTransaction();
                gunler=new Gunler();
                // gunler now points at this new instance, so later toolbar searches call Ara on
                // it.
                gunler.aramaDurum=2;
                transaction.replace(R.id.fragment,gunler);
                toolbar.setTitle(R.string.app_name);
                transaction.commit();
                break;
            case 1:
                FragmentTransaction transaction1=getSupportFragmentManager().beginTransaction();
                transaction1.replace(R.id.fragment,new Tasarim());
                toolbar.setTitle(R.string.MenuTasarim);
                transaction1.commit();
                break;
            case 2:
                FragmentTransaction transaction2=getSupportFragmentManager().beginTransaction();
                transaction2.replace(R.id.fragment,new Guvenlik());
                toolbar.setTitle(R.string.MenuGuvenlik);
                transaction2.commit();
                break;
            case 3:
                startActivity(new Intent(Panel.this,Pro.class));
                break;
            case 4:
                FragmentTransaction transaction4=getSupportFragmentManager().beginTransaction();
                transaction4.replace(R.id.fragment,new Hatirlatma());
                toolbar.setTitle(R.string.MenuHatirlatma);
                transaction4.commit();
                break;
            case 5:
                FragmentTransaction transaction5=getSupportFragmentManager().beginTransaction();
                transaction5.replace(R.id.fragment,new Ayarlar());
                toolbar.setTitle(R.string.MenuAyarlar);
                transaction5.commit();
                break;
            case 6:
                // When getControl() returned false, pro is true and the Defter item opens Pro
                // instead of Defter.
                if(pro){startActivity(new Intent(Panel.this,Pro.class));}
                else{startActivity(new Intent(Panel.this,Defter.class));}
                break;
            case 7:
                FragmentTransaction transaction7=getSupportFragmentManager().beginTransaction();
                // gunlerArama is local, so position 7 leaves gunler pointing at the previous
                // day-list instance.
                Gunler gunlerArama=new Gunler();transaction7.replace(R.id.fragment,gunlerArama);
                toolbar.setTitle(R.string.MenuDefter);
                transaction7.commit();
                gunlerArama.Ara(query_);
                break;
            case 8:
                FragmentTransaction transaction8=getSupportFragmentManager().beginTransaction();
                transaction8.replace(R.id.fragment,new Takvim());
                toolbar.setTitle(R.string.MenuTakvim);
                // The calendar drops the toolbar elevation to 0, and the next setFragment call
                // restores 3.
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){toolbar.setElevation(0);}
                transaction8.commit();
                break;
        }
        // The status bar color is reapplied after every switch unless it is #f23978, and failures
        // are ignored.
        try{
            // A missing row or an unparseable value throws here and is swallowed, leaving the
            // current bar color in place.
            String colorData=db.getData("select colorDark from Tasarim where id=1",0);
            if(!colorData.equals("#f23978")){
                db.setStatusBarColor(Color.parseColor(colorData),Panel.this);
            }
        }catch (Exception e){}
    }

    /**
     * Window.getStatusBarColor exists only from Lollipop, so older versions report 0.
     */
    int getStatusBarColor() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return getWindow().getStatusBarColor();
        } else {
            return 0;
        }
    }

    /**
     * This does nothing below Lollipop. onOptionsItemSelected passes 0 to clear the bar just
     * before the drawer opens.
     */
    void statusBarColor(int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(color);
        }
    }

    /**
     * Three independent try blocks handle toolbar and status bar theming, the drawer header logo,
     * and the pro flag. A failure in one does not stop the others.
     */
    void Tasarim() {
        try{
            toolbar.setBackgroundColor(Color.parseColor(db.getData("select arkapilan from Tasarim where id=1",0)));
            db.setStatusBarColor(Color.parseColor(db.getData("select colorDark from Tasarim where id=1",0)),Panel.this);
        }catch (Exception e){}
        try{
            // inflateHeaderView adds a header each time it is called, and onCreate calls Tasarim
            // once.
            View headerView = navigationView.inflateHeaderView(R.layout.navigation_drawer_header);
            ImageView img_logo=headerView.findViewById(R.id.img_menu_header_logo);
            // A Turkish default locale gets ic_logo, and any other locale gets ic_logo_en.
            if(Locale.getDefault().getLanguage().equals("tr"))
            {img_logo.setImageResource(R.drawable.ic_logo);}
            else{img_logo.setImageResource(R.drawable.ic_logo_en);}
        }catch (Exception e){}
        try{
            // onCreate creates another Purchase right after this call. If getControl throws, pro
            // keeps its previous value, which starts as false.
            purchase=new Purchase(this);
            if(!purchase.getControl()){
                pro=true;
            }else{
                pro=false;
            }
        }catch (Exception e){}
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_panel,menu);
        // search and searchView are final so the anonymous listener below can capture them.
        final MenuItem search=menu.findItem(R.id.item_search);
        final SearchView searchView=(SearchView)search.getActionView();
        searchView.setQueryHint(getApplicationContext().getString(R.string.GunlerAra));
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // The search field is iconified and collapsed before filtering, returning the
                // toolbar to its normal state.
                if(!searchView.isIconified()){
                    searchView.setIconified(true);
                }
                search.collapseActionView();
                query_=query;
                try{
                    // Apostrophes are removed before the text reaches Gunler.Ara. If that call
                    // throws, setFragment(0) reloads the day list without applying the query.
                    gunler.Ara(query_.replace("'",""));
                }catch(Exception e){
                    setFragment(0);
                }
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Returning false leaves typing to SearchView's default handling, so filtering
                // happens only on submit.
                return false;
            }
        });
        return  true;
    }

}
