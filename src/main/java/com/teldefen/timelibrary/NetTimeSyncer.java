/*
 * Fetches the current time in seconds from a fixed HTTP endpoint and sets the device clock through
 * AlarmManager on a background Timer thread. scheduleSync cancels any pending timer and starts a
 * fresh one that runs a single task after 100 ms. That task clears the shared timer field only if
 * the field still refers to its own timer, under the same monitor that scheduleSync holds.
 */
package com.teldefen.timelibrary;

import android.app.AlarmManager;
import android.content.Context;
import android.util.Log;

import java.util.Calendar;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class NetTimeSyncer {
    public Context context;
    public Timer timer;

    public NetTimeSyncer(Context context) {
        this.context = context;
    }

    /**
     * Expects a JSON body with a numeric "stime" field. The empty string HttpUtil returns on
     * failure, a non-JSON body or a missing field all give -1, which the task treats as no time.
     */
    final long fetchNetTime() {
        String result = HttpUtil.get("http://api.letv.com/time");
        try {
            JSONObject json = new JSONObject(result);
            return json.getLong("stime");
        } catch (Exception e) {
            return -1;
        }
    }

    public synchronized void scheduleSync() {
        // Cancelling drops a sync that has not started yet; a task that is already running
        // finishes.
        if (timer != null) {
            timer.cancel();
        }
        final Timer current = timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                long letvTime = fetchNetTime();
                if (letvTime != -1) {
                    // The value is in seconds, so it is scaled to milliseconds: 1500000000 becomes
                    // 1500000000000.
                    Date dt = new Date(letvTime * 1000);
                    Log.d("timelibrary", "GetNetTime letv_time=" + letvTime + "   dt=" + dt.toString());
                    Calendar cal = Calendar.getInstance();
                    cal.setTime(dt);
                    Log.d("timelibrary", "GetNetTime cal.getTimeInMillis()=" + cal.getTimeInMillis());
                    AlarmManager alarm = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                    alarm.setTime(cal.getTimeInMillis());
                }
                // Only this task's own timer ends here, not one that a later scheduleSync started.
                synchronized (NetTimeSyncer.this) {
                    current.cancel();
                    if (timer == current) {
                        timer = null;
                    }
                }
                Thread.currentThread().interrupt();
            }
        }, 100);

    }
}
