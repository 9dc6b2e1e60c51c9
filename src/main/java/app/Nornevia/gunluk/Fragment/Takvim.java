/*
 * Calendar page that marks days with notes and lists the entries of the selected date below the
 * calendar. tarih holds the selected date. It starts from db.getDate2() and changes on each day
 * tap. ListMetod uses it to build the list, and the add button uses it to open Islemler for that
 * date. ListMetod runs on every onResume and every day tap: it builds an ItemAdapter from
 * db.CalanderDetail(tarih) off the UI thread, then installs it. The theme colour from Tasarim
 * colours the header strip, the calendar and the button.
 */
package app.Nornevia.gunluk.Fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import app.Nornevia.gunluk.Database;
import app.Nornevia.gunluk.Islemler;
import app.Nornevia.gunluk.Items.Takvim.ItemAdapter;
import app.Nornevia.gunluk.R;

import com.github.sundeepk.compactcalendarview.CompactCalendarView;
import com.software.shell.fab.ActionButton;

import java.text.ParseException;
import java.util.Date;

public class Takvim extends Fragment {

    Database db;
    View view;
    Context context;
    /**
     * Black default for the background and button colours.
     */
    String renk = "#000000";
    ActionButton islemButon;
    RecyclerView recyclerView;
    ItemAdapter adapter = null;
    LinearLayout lnr2;
    /**
     * Selected date in the string form the Database methods return; empty until onCreateView sets
     * it.
     */
    String tarih = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        view = inflater.inflate(R.layout.fragment_takvim, container, false);
        context = getActivity().getApplicationContext();
        db = new Database(context);

        lnr2 = view.findViewById(R.id.lnr_2);
        try {
            // If the colour query itself throws, renk keeps its black default.
            Tasarim();
        } catch (Exception e) {

        }
        islemButon = view.findViewById(R.id.action_button_calendar);
        islemButon.setType(ActionButton.Type.DEFAULT);
        islemButon.setSize(55f);
        islemButon.setButtonColor(Color.parseColor(renk));
        islemButon.setShowAnimation(ActionButton.Animations.JUMP_FROM_DOWN);
        islemButon.setShadowResponsiveEffectEnabled(true);
        islemButon.setRippleEffectEnabled(true);
        islemButon.setButtonColorRipple(Color.parseColor(renk));
        islemButon.setButtonColorPressed(Color.parseColor(renk));
        islemButon.setShadowRadius(5f);
        islemButon.setShadowYOffset(5f);
        islemButon.setImageResource(R.drawable.ic_plus_black_24dp);
        islemButon.playShowAnimation();

        //Recylerview Listesi
        recyclerView = view.findViewById(R.id.recyclerCalendar);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        layoutManager.scrollToPosition(0);
        recyclerView.setLayoutManager(layoutManager);
        RecyclerView.ItemAnimator animator = new DefaultItemAnimator();
        // Rows take 750 ms to animate in or out when the list changes.
        animator.setAddDuration(750);
        animator.setRemoveDuration(750);
        recyclerView.setItemAnimator(animator);
        try {
            // tarih is set here, before onResume first runs ListMetod with it. Errors are shown
            // through db.showMessage with a "takvim: " prefix.
            tarih = db.getDate2();
            CalendarView();
        } catch (Exception e) {
            db.showMessage("takvim: " + e.getMessage());
        }

        islemButon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Opens Islemler for the selected date, passing gunID from
                    // getDateFormatAdd(tarih) and the raw date string.
                    startActivity(new Intent(context, Islemler.class).putExtra("gunID", db.getDateFormatAdd(tarih)).putExtra("tarih", tarih));
                } catch (Exception e) {

                }
            }
        });
        return (view);
    }

    void Tasarim() {
        renk = db.getData("select arkapilan from Tasarim where id=1", 0);
        lnr2.setBackgroundColor(Color.parseColor(renk));
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            new ListMetod().execute();
        } catch (Exception e) {

        }
    }

    /**
     * Marks the days returned by db.NotesCalendar. Month scrolling does not change tarih or the
     * list.
     */
    void CalendarView() throws ParseException {

        CompactCalendarView compactCalendarView = view.findViewById(R.id.calendar_view);

        compactCalendarView.setCalendarBackgroundColor(Color.parseColor(renk));
        compactCalendarView.shouldScrollMonth(true);
        compactCalendarView.addEvents(db.NotesCalendar());

        compactCalendarView.setListener(new CompactCalendarView.CompactCalendarViewListener() {

            @Override
            public void onDayClick(Date date) {
                // Converts the tapped Date into the same string form as tarih, then rebuilds the
                // list for it.
                tarih = db.getDateTarih(date);
                Log.d("tarih:liste:", tarih);
                new ListMetod().execute();
            }

            @Override
            public void onMonthScroll(Date firstDayOfNewMonth) {
            }
        });
    }

    /**
     * A new instance is created for each run, since an AsyncTask can execute only once. The result
     * is also kept in the adapter field.
     */
    public class ListMetod extends AsyncTask<Void, Void, ItemAdapter> {
        @Override
        protected ItemAdapter doInBackground(Void... voids) {
            // The database query runs here, on the background thread.
            adapter = new ItemAdapter(db.CalanderDetail(tarih), getActivity(), context);
            return adapter;
        }

        @Override
        protected void onPostExecute(final ItemAdapter result) {
            try {
                super.onPostExecute(result);
                // onPostExecute already runs on the UI thread, so the Runnable runs at once. If
                // the fragment has been detached, getActivity() returns null and the resulting
                // exception is swallowed.
                getActivity().runOnUiThread(new Runnable() {
                    public void run() {
                        recyclerView.setHasFixedSize(true);

                        recyclerView.setAdapter(result);
                    }
                });
            } catch (Exception e) {

            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onProgressUpdate(Void... values) {
            super.onProgressUpdate(values);
        }

    }
}
