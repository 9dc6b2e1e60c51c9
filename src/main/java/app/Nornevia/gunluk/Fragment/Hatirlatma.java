package app.Nornevia.gunluk.Fragment;

import android.app.AlarmManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.NotificationCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.Switch;

import app.Nornevia.gunluk.Activities.Intro;
import app.Nornevia.gunluk.Database;
import app.Nornevia.gunluk.R;

/**
 * The daily reminder: a switch bound to Hatirlatma.durum. On sets a daily alarm whose receiver
 * (Alici) posts a notification; off cancels it.
 */
public class Hatirlatma extends Fragment {

    static final String KANAL = "hatirlatma";

    Database db;
    Context context;
    Switch swHatirlatma;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_hatirlatma, container, false);
        context = getActivity().getApplicationContext();
        db = new Database(context);
        swHatirlatma = view.findViewById(R.id.switch_hatirlatma);
        swHatirlatma.setChecked("1".equals(db.getData("select durum from Hatirlatma where id=1", 0)));
        swHatirlatma.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                db.HatirlatmaGuncelle(isChecked ? 1 : 0);
                AlarmManager alarm = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                PendingIntent alici = PendingIntent.getBroadcast(context, 0, new Intent(context, Alici.class), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                if (isChecked) {
                    alarm.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + AlarmManager.INTERVAL_DAY, AlarmManager.INTERVAL_DAY, alici);
                } else {
                    alarm.cancel(alici);
                }
            }
        });
        return view;
    }

    public static class Alici extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            NotificationManager bildirim = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                bildirim.createNotificationChannel(new NotificationChannel(KANAL, context.getString(R.string.MenuHatirlatma), NotificationManager.IMPORTANCE_DEFAULT));
            }
            PendingIntent ac = PendingIntent.getActivity(context, 0, new Intent(context, Intro.class), PendingIntent.FLAG_IMMUTABLE);
            bildirim.notify(1, new NotificationCompat.Builder(context, KANAL)
                    .setSmallIcon(R.drawable.ic_logo)
                    .setContentTitle(context.getString(R.string.app_name))
                    .setContentText(context.getString(R.string.HatirlatmaMesaj))
                    .setContentIntent(ac)
                    .setAutoCancel(true)
                    .build());
        }
    }
}
