/*
 * Keeps up to three TextViews showing time, date and weekday in step with the system clock.
 * startTime stores the views, posts a MSG_CHECK to TimeHandler and registers a receiver for the
 * per-minute tick broadcast, and each tick posts another MSG_CHECK. A check, skipped while paused,
 * calls updateTime, and the handler posts MSG_REFRESH only when the formatted text changed. The
 * refresh splits that text on spaces into time and date. While the year reads below 2016,
 * updateTime starts a network sync and the handler re-checks every 3 seconds. stopTime unregisters
 * the receiver and drops queued messages.
 */
package com.teldefen.timelibrary;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.TextView;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class TimeInterface {
    /**
     * Static, so updateTime is serialized across all instances.
     */
    private static Object lock = new Object();
    private BroadcastReceiver timeReceiver;
    private Context context;
    private TextView dateView;
    /**
     * Built with the no-argument Handler constructor, so the constructor must run on a thread with
     * a Looper, such as the main thread.
     */
    TimeHandler handler;
    public boolean isPause;
    /**
     * Indexed by DAY_OF_WEEK - 1, so each array needs seven entries with Sunday first.
     */
    private String[] weekNames;
    private boolean receiverRegistered;
    private NetTimeSyncer timeSync;
    private String timeString;
    private TextView timeView;
    private TextView weekView;
    private String year;
    private String lastTimeString;
    private SimpleDateFormat dateFormat;
    public static final int WEEK_MODE_THREEWORDS = 0;
    public static final int WEEK_MODE_TWOWORDS = 1;

    public TimeInterface(Context context) {
        dateFormat = null;
        receiverRegistered = false;
        lastTimeString = null;
        year = null;
        timeString = "";
        isPause = false;
        this.context = context;
        timeSync = new NetTimeSyncer(context);
        weekNames = context.getResources().getStringArray(R.array.week_threewords);
        handler = new TimeHandler(this);
    }

    private void registerTimeReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_TIME_TICK);
        // ACTION_TIME_TICK is delivered once a minute and only to receivers registered at runtime.
        // The flag prevents a second registration.
        if (!receiverRegistered) {
            timeReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    if (handler != null) {
                        // Removing before sending leaves at most one check queued.
                        handler.removeMessages(handler.MSG_CHECK);
                        handler.sendEmptyMessage(handler.MSG_CHECK);
                    }
                }
            };
            context.registerReceiver(timeReceiver, filter);
            receiverRegistered = true;
        }
    }

    private void unregisterTimeReceiver() {
        if (receiverRegistered) {
            context.unregisterReceiver(timeReceiver);
            receiverRegistered = false;
        }
    }

    /**
     * Returns true only when the text to display differs from the last call's text.
     */
    private boolean updateTime() {
        Calendar now = Calendar.getInstance();
        Date dt = now.getTime();
        String datePattern = "yyyy/MM/dd";
        SimpleDateFormat dateFmt = null;

        try {
            dateFmt = new SimpleDateFormat("HH:mm " + datePattern);
        } catch (Exception e) {
            dateFmt = new SimpleDateFormat("HH:mm " + "yyyy/MM/dd");
        }

        synchronized (lock) {
            String datestring = dateFmt.format(dt);
            if (datePattern.equals("yyyy/MM/dd")) {
                // "HH:mm " takes indices 0 to 5, so indices 6 to 9 hold the four year digits.
                year = datestring.substring(6, 10);
            } else if (datePattern.equals("MM/dd/yyyy")) {
                year = datestring.substring(12, 16);
            } else if (datePattern.equals("dd/MM/yyyy")) {
                year = datestring.substring(12, 16);
            }
            if (year == null) {
                return false;
            }
            // A format given to setup changes only the displayed text. The year still comes from
            // the fixed pattern, and a format that throws falls back to the default text.
            if (dateFormat != null) {
                try {
                    timeString = dateFormat.format(dt);
                } catch (Exception e) {
                    timeString = datestring;
                }
            } else {
                timeString = datestring;
            }
            // A year before 2016 means the clock is not set yet, so fetch the time from the network
            if (2016 > Integer.parseInt(year)) {
                if (timeSync != null) {
                    // Runs on every check while the clock is unset. With 3-second polling, each
                    // call replaces the previous pending sync.
                    timeSync.scheduleSync();
                }
            }
            Log.d("timelibrary", "isTimeChange LaseDatestring=" + lastTimeString + "  timeString=" + timeString);
            // The first call always reports a change because lastTimeString starts null.
            if ((lastTimeString != null && lastTimeString.equals(timeString))) {
                return false;
            }
            lastTimeString = timeString;
            return true;
        }
    }

    public void openTime() {
        isPause = false;
    }

    public void pauseTime() {
        // Only suppresses checks: ticks still post MSG_CHECK but it is ignored. openTime posts
        // nothing, so the display catches up on the next tick.
        isPause = true;
    }

    public void setup(int weekMode) {
        // Any other value leaves the current array, so passing WEEK_MODE_THREEWORDS after a switch
        // does not switch back.
        if (weekMode == WEEK_MODE_TWOWORDS) {
            weekNames = context.getResources().getStringArray(R.array.week_twowords);
        }
    }

    /**
     * Refresh splits the output on spaces and shows the first token as time and the second as
     * date. A pattern like "HH:mm dd MMM" loses "MMM".
     */
    public void setup(SimpleDateFormat sdf) {
        dateFormat = sdf;
    }

    /**
     * Any view may be null and is then skipped.
     */
    public void startTime(TextView date, TextView time, TextView week) {

        dateView = date;
        timeView = time;
        weekView = week;
        if (handler != null) {
            // Checks at once so the views fill without waiting up to a minute for the first tick.
            handler.removeMessages(handler.MSG_CHECK);
            handler.sendEmptyMessage(handler.MSG_CHECK);
        }
        registerTimeReceiver();
    }

    public void stopTime() {
        unregisterTimeReceiver();
        if (handler != null) {
            // A null token removes every callback and message, ending the 3-second re-check loop.
            handler.removeCallbacksAndMessages(null);
        }
    }


    /**
     * Holds the TimeInterface weakly so queued messages do not keep it alive. Once it is
     * collected, messages are dropped.
     */
    static class TimeHandler extends Handler {
        private WeakReference<TimeInterface> timeRef;
        public final int MSG_REFRESH = 0;
        public final int MSG_CHECK = 1;

        public TimeHandler(TimeInterface timeInterface) {
            super();
            timeRef = new WeakReference<TimeInterface>(timeInterface);
        }

        @Override
        public void handleMessage(Message msg) {
            TimeInterface timeInterface = timeRef.get();
            if (timeInterface == null) {
                return;
            }
            switch (msg.what) {
                case MSG_REFRESH:
                    Log.d("timelibrary", "TIME_REFRESH");
                    String[] timeStrings = timeInterface.timeString.split(" ");
                    if (timeInterface.timeView != null) {
                        timeInterface.timeView.setText(timeStrings[0]);
                        Log.d("timelibrary", "TIME_GET  timeTv=" + timeStrings[0]);
                    }
                    // A custom format without a space gives no date part.
                    if (timeInterface.dateView != null && timeStrings.length > 1) {
                        timeInterface.dateView.setText(timeStrings[1]);
                        Log.d("timelibrary", "TIME_GET  dateTv=" + timeStrings[1]);
                    }
                    if (timeInterface.weekView != null) {
                        // SUNDAY is 1 and SATURDAY is 7, so week - 1 maps to indices 0 to 6.
                        int week = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
                        timeInterface.weekView.setText(timeInterface.weekNames[week - 1]);
                        Log.d("timelibrary", "TIME_GET  weekTv=" + timeInterface.weekNames[week - 1]);
                    }
                    break;
                case MSG_CHECK:
                    Log.d("timelibrary", "TIME_GET  mTimeInterface.isPause=" + timeInterface.isPause);
                    if (!timeInterface.isPause) {
                        boolean changed = timeInterface.updateTime();
                        Log.d("timelibrary", "TIME_GET  flag=" + changed);
                        if (timeInterface.handler != null) {
                            if (changed) {
                                timeInterface.handler.obtainMessage(MSG_REFRESH).sendToTarget();
                            }
                            // Keep polling while the clock is still unset
                            if (TextUtils.isEmpty(timeInterface.year) || 2016 > Integer.parseInt(timeInterface.year)) {
                                // Once the year reaches 2016 no re-check is queued, and later
                                // updates come only from the minute tick.
                                timeInterface.handler.removeMessages(MSG_CHECK);
                                timeInterface.handler.sendEmptyMessageDelayed(MSG_CHECK, 3000);
                            }
                        }
                    }
                    break;
            }
        }
    }
}
