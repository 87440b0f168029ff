/*
 * Schedules repeating reminders. Each start request that carries reminder extras adds a task to
 * one shared static Timer. After the given delay, and then every 24 hours, the task may play an
 * audio source and posts a notification. Tapping that notification sends a dismiss request back to
 * this service, which cancels every notification, stops the audio and cancels the timer, dropping
 * all scheduled reminders at once. addNotification(UMEventArgs, Context) copies the event's fields
 * into the start intent. The timer and audio player are static fields shared by every task.
 */
package com.galnovex.uap.um.control.service;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;

import com.galnovex.uap.um.base.UMEventArgs;
import com.galnovex.uap.um.control.XAudio;
import com.galnovex.uap.um.util.BitmapUtil;

import java.util.Timer;
import java.util.TimerTask;

/**
 * desc: 定时提醒
 */

public class UapJobService extends Service {
    /**
     * Created lazily by the first reminder and set back to null on dismiss, so the next reminder
     * after a dismiss gets a fresh Timer; a cancelled Timer rejects new tasks.
     */
    private static Timer timer = null;
    private static final String TIME = "time";
    private static final String TICKERTEXT = "tickerText";
    private static final String TITLE = "title";
    private static final String CONTENT = "content";
    private static final String PLAY = "play";
    private static final String SRC = "src";
    private static final String ICON = "icon";
    private static final String DISMISS = "dismiss";
    static XAudio audioPlayer;
    /**
     * Overwritten by every start request and read only when a task fires, so all pending tasks
     * show the icon of the most recent request.
     */
    static int iconId;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        // Replaces the static player each time the service is created. Tasks read the field when
        // they run, so they use the instance current at that moment.
        audioPlayer = new XAudio(this);
    }

    @Override
    public int onStartCommand(final Intent intent, int flags, int startId) {
        // The system can deliver a null intent when it restarts the service. That intent is passed
        // to the default handling without scheduling anything.
        if (intent == null) {
            return super.onStartCommand(intent, flags, startId);
        }
        // Dismiss requests come from the content intent that each fired task attaches to its
        // notification.
        if (intent.getBooleanExtra(DISMISS, false)) {
            cleanAllNotification();
            audioPlayer.setProperty("stop", "stop");
            return super.onStartCommand(intent, flags, startId);
        }

        iconId = BitmapUtil.getImageResourceIDByImageFileName(this, intent.getStringExtra(ICON));
        // A missing TIME extra reads as 0, so the first run happens right away.
        int delaytime = intent.getIntExtra(TIME, 0);
        if (timer == null) {
            timer = new Timer();
        }
        //循环体
        timer.schedule(new TimerTask() {
            // Runs on the Timer's background thread, first after the TIME delay and then every
            // 24*60*60*1000 = 86,400,000 ms. For example, time 5000 fires after 5 s and then once
            // a day. Extras are re-read from the captured intent on every run.
            @Override
            @SuppressLint("NewApi")
            public void run() {
                Log.v("yyy", "play----");
                // Audio is set up only when a source path is given. PLAY is passed through exactly
                // as it was sent.
                if (!TextUtils.isEmpty(intent.getStringExtra(SRC))) {
                    audioPlayer.setProperty("src", intent.getStringExtra(SRC));
                    audioPlayer.setProperty("play", intent.getStringExtra(PLAY));
                }

                NotificationManager nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                Notification.Builder mBuilder = new Notification.Builder(UapJobService.this);
                Intent dismissIntent = new Intent(UapJobService.this, UapJobService.class);
                dismissIntent.putExtra(DISMISS, true);
                // Request code 0 and an equal intent make all notifications share one
                // PendingIntent that carries only the dismiss flag.
                PendingIntent contentIntent = PendingIntent.getService(UapJobService.this, 0, dismissIntent, 0);
                mBuilder.setContentIntent(contentIntent);
                mBuilder.setSmallIcon(iconId);
                mBuilder.setTicker(intent.getStringExtra(TICKERTEXT));
                mBuilder.setContentText(intent.getStringExtra(CONTENT));
                mBuilder.setContentTitle(intent.getStringExtra(TITLE));
                mBuilder.setAutoCancel(true);
                //运用各种默认值
                mBuilder.setDefaults(Notification.DEFAULT_ALL);
                Notification mNotification = mBuilder.build();
                // The current time, cast to int, is the notification id, so runs at different
                // milliseconds post separate notifications rather than replacing one another.
                nm.notify((int) System.currentTimeMillis(), mNotification);
            }
        }, (long) delaytime, (long) 24 * 60 * 60 * 1000);// 24小时执行一次
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Packs the reminder fields into extras under the same keys onStartCommand reads, then starts
     * the service. No DISMISS extra is set, so this always leads to scheduling.
     */
    private static void addNotification(Context context, int time,
                                        String tickerText, String title, String content, String play, String src, String icon) {
        Intent intent = new Intent(context, UapJobService.class);
        intent.putExtra(TIME, time);
        intent.putExtra(TICKERTEXT, tickerText);
        intent.putExtra(TITLE, title);
        intent.putExtra(CONTENT, content);
        intent.putExtra(PLAY, play);
        intent.putExtra(SRC, src);
        intent.putExtra(ICON, icon);
        context.startService(intent);
    }

    public static void addNotification(UMEventArgs e, Context context) {
        int time = e.getInt(TIME);
        String tickerText = e.getString(TICKERTEXT);
        String title = e.getString(TITLE);
        String content = e.getString(CONTENT);
        String play = e.getString(PLAY);
        String icon = e.getString(ICON);
        String src = e.getString(SRC);

        UapJobService.addNotification(context, time, tickerText, title,
                content, play, src, icon);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    //取消所有通知
    private void cleanAllNotification() {
        // cancelAll removes every notification this app has posted, not only reminders. Cancelling
        // the timer drops every scheduled reminder, not just the one that was tapped.
        NotificationManager nM = (NotificationManager) getSystemService(android.content.Context.NOTIFICATION_SERVICE);
        nM.cancelAll();
        if (timer != null) {
            timer.cancel();
            timer = null;
        }

    }

}
