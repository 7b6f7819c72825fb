/*
 * Drives a TeldefenVideoView inside MediaActivity against Robolectric's ShadowMediaPlayer, which
 * is told that film.mp4 lasts 60000 ms and prepares after 200 ms. Each test starts before the
 * surface exists, then fires the surface callbacks and advances the main looper so that
 * preparation completes. The tests check that a seek made early is held until preparation and
 * applied then, and how the media keys toggle playback and the media controller.
 */
package com.teldefen.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.ViewGroup;

import com.teldefen.openfilelibrary.activity.MediaActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;

/** The view in its one host, MediaActivity, with Robolectric's ShadowMediaPlayer as the device. */
@RunWith(RobolectricTestRunner.class)
public class TeldefenVideoViewTest {
    private static final String DIR = "/mnt/usb/sda1/Movies";
    private Application app;
    private MediaActivity activity;
    private TeldefenVideoView view;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // MediaInfo(60000, 200) gives a duration of 60000 ms and a preparation delay of 200 ms;
        // the delay matches the idleFor in createSurfaceAndPrepare.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(DIR + "/film.mp4"), new MediaInfo(60000, 200));
        MediaActivity.start(app, DIR, "film.mp4", MediaActivity.MediaType.MEDIA_VIDEO_TYPE);
        // MediaActivity.start only records the intent on the application; the next started intent
        // is then built and taken through setup, so the activity's views exist.
        activity = Robolectric.buildActivity(MediaActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        ViewGroup content = activity.findViewById(android.R.id.content);
        // Depends on the video view being the first child of the first content child; a layout
        // change breaks this cast.
        view = (TeldefenVideoView) ((ViewGroup) content.getChildAt(0)).getChildAt(0);
    }

    /** The system creates the view's surface, and the player gets ready after its delay. */
    private void createSurfaceAndPrepare() {
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(view).getFakeSurfaceHolder();
        // Walks a copy, so a callback that adds or removes callbacks does not disturb the loop.
        for (SurfaceHolder.Callback callback : new ArrayList<>(holder.getCallbacks())) {
            callback.surfaceCreated(holder);
        }
        // 200 ms equals the preparation delay, so the player has been prepared, and by the asserts
        // is playing, when this returns.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    private boolean press(int keyCode) {
        // Only the down event's result is returned. The up event completes the key pair, and idle
        // then runs any posted work, such as showing or hiding the controller.
        boolean handled = activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
        shadowOf(Looper.getMainLooper()).idle();
        return handled;
    }

    @Test
    public void seekBeforePreparationIsAppliedOncePrepared() {
        view.seekTo(30000);
        // The position is still 0, so the early seek has not reached the player yet.
        assertEquals(0, view.getCurrentPosition());
        createSurfaceAndPrepare();
        assertTrue(view.isPlaying());
        // The held 30000 ms seek is applied once the player is ready.
        assertEquals(30000, view.getCurrentPosition());

        // once prepared a seek goes straight to the player
        view.seekTo(10000);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(10000, view.getCurrentPosition());
    }

    @Test
    public void playPauseKeysControlPlayback() {
        // before preparation the keys are not the view's
        assertFalse(press(KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE));
        createSurfaceAndPrepare();
        assertTrue(view.isPlaying());

        assertTrue(press(KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE));
        assertFalse(view.isPlaying());
        assertTrue(view.mediaController.isShowing());
        // HEADSETHOOK toggles like PLAY_PAUSE; resuming also hides the controller that pausing
        // showed.
        assertTrue(press(KeyEvent.KEYCODE_HEADSETHOOK));
        assertTrue(view.isPlaying());
        assertFalse(view.mediaController.isShowing());

        assertTrue(press(KeyEvent.KEYCODE_MEDIA_PAUSE));
        assertFalse(view.isPlaying());
        // A second PAUSE while already paused still counts as handled and leaves playback paused.
        assertTrue(press(KeyEvent.KEYCODE_MEDIA_PAUSE));
        assertFalse(view.isPlaying());
        assertTrue(press(KeyEvent.KEYCODE_MEDIA_PLAY));
        assertTrue(view.isPlaying());
        assertTrue(press(KeyEvent.KEYCODE_MEDIA_STOP));
        assertFalse(view.isPlaying());

        // any other key only shows or hides the controller
        view.mediaController.hide();
        // The controller was hidden just before, so the first press shows it and the second hides
        // it; neither press changes playback.
        press(KeyEvent.KEYCODE_SPACE);
        assertFalse(view.isPlaying());
        assertTrue(view.mediaController.isShowing());
        press(KeyEvent.KEYCODE_SPACE);
        assertFalse(view.mediaController.isShowing());
    }
}
