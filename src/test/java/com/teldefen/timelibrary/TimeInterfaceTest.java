/*
 * Checks that TimeInterface, given a format with only a time part, writes the formatted time into
 * the time view and leaves the date view empty, running on Robolectric's main looper.
 */
package com.teldefen.timelibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;

@RunWith(RobolectricTestRunner.class)
public class TimeInterfaceTest {
    /** A custom format with no date part fills the time view and leaves the date view as it was. */
    @Test
    public void customFormatWithoutASpaceShowsTheTime() {
        Application app = RuntimeEnvironment.getApplication();
        TextView date = new TextView(app);
        TextView time = new TextView(app);
        TimeInterface clock = new TimeInterface(app);
        clock.setup(new SimpleDateFormat("HH:mm"));
        clock.startTime(date, time, null);
        // Runs the tasks queued on the main looper, such as the clock's updates, before the views
        // are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(time.getText().toString(), time.getText().toString().matches("\\d\\d:\\d\\d"));
        assertEquals("", date.getText().toString());
        // Stops the clock so no further updates stay queued after the test.
        clock.stopTime();
    }
}
