/*
 * Tests MediaActivity playing a file through TeldefenVideoView, with Robolectric's
 * ShadowMediaPlayer standing behind it. A file plays to the end, the activity finishes, and
 * destroying it releases the player; a file the player cannot open shows the no-open toast and
 * finishes the activity. The create listener keeps the shadow of the player that was made, so
 * tests can read its state. Playback time passes only as the main looper is idled, using the
 * duration and preparation delay registered for each data source.
 */
package com.teldefen.openfilelibrary.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.ViewGroup;
import android.widget.TextView;

import com.teldefen.media.TeldefenVideoView;
import com.teldefen.openfilelibrary.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.ShadowMediaPlayer.State;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class MediaActivityTest {
    /**
     * ShadowMediaPlayer looks up its data sources by this path, so no file has to exist there.
     */
    private static final String DIR = "/mnt/usb/sda1/Movies";
    private Application app;
    private ShadowMediaPlayer player;   // the device's player behind the view's

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Called for each MediaPlayer created; the field keeps the last one.
        ShadowMediaPlayer.setCreateListener((mediaPlayer, shadow) -> player = shadow);
    }

    /** Starts MediaActivity as OpenFileInterface does, then the system creates the view's surface. */
    private ActivityController<MediaActivity> play(String fileName, MediaActivity.MediaType type) {
        MediaActivity.start(app, DIR, fileName, type);
        ActivityController<MediaActivity> controller =
                Robolectric.buildActivity(MediaActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        // Surface creation is not triggered by setup; the test calls each callback itself,
        // iterating over a copy so that a callback that adds or removes callbacks does not disturb
        // the loop.
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(videoView(controller.get())).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : new ArrayList<>(holder.getCallbacks())) {
            callback.surfaceCreated(holder);
        }
        return controller;
    }

    private static ViewGroup root(MediaActivity activity) {
        // The content view's first child is a root group: child 0 is the video view, and for audio
        // child 1 is a TextView with the file name.
        return (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    private static TeldefenVideoView videoView(MediaActivity activity) {
        return (TeldefenVideoView) root(activity).getChildAt(0);
    }

    private static void idleFor(int millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void playsTheFileToTheEndThenClosesAndReleasesThePlayer() {
        // A 5000 ms duration and a 200 ms preparation delay for this file.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(DIR + "/film.mp4"), new MediaInfo(5000, 200));
        ActivityController<MediaActivity> controller = play("film.mp4", MediaActivity.MediaType.MEDIA_VIDEO_TYPE);
        MediaActivity activity = controller.get();
        // Right after the surface appears, the 200 ms preparation delay has not yet passed.
        assertEquals(State.PREPARING, player.getState());

        // Once the delay passes the player is prepared and started.
        idleFor(200);
        assertEquals(State.STARTED, player.getState());
        assertTrue(videoView(activity).isPlaying());
        assertEquals(5000, videoView(activity).getDuration());
        assertFalse(activity.isFinishing());

        // Another 5000 ms reaches the end of the duration, and completion finishes the activity.
        idleFor(5000);
        assertEquals(State.PLAYBACK_COMPLETED, player.getState());
        assertTrue(activity.isFinishing());
        controller.pause().stop().destroy();
        // END is the player's state after release, which happens when the activity is destroyed.
        assertEquals(State.END, player.getState());
    }

    @Test
    public void fileThePlayerCannotOpenShowsNoOpenAndCloses() {
        // Makes setting this data source throw, as an unreadable file would.
        ShadowMediaPlayer.addException(DataSource.toDataSource(DIR + "/song.mp3"), new IOException("unreadable"));
        MediaActivity activity = play("song.mp3", MediaActivity.MediaType.MEDIA_AUDIO_TYPE).get();
        // audio shows its name over the (empty) picture
        assertEquals("song.mp3", ((TextView) root(activity).getChildAt(1)).getText().toString());
        assertEquals(app.getString(R.string.openfile_no_open), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }
}
