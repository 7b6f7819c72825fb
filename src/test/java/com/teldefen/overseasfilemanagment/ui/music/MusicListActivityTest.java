/*
 * Checks the music list. Two empty audio files are passed as paths, and the list shows their file
 * names in the order given. The focused first item gives a "1/2" title. Clicking it starts the
 * library's MediaActivity with the folder, the file name and the audio media type. The second test
 * checks that an empty path list shows the empty view instead of the list.
 */
package com.teldefen.overseasfilemanagment.ui.music;

import static com.teldefen.overseasfilemanagment.ui.ListScreens.focus;
import static com.teldefen.overseasfilemanagment.ui.ListScreens.item;
import static com.teldefen.overseasfilemanagment.ui.ListScreens.name;
import static com.teldefen.overseasfilemanagment.ui.ListScreens.nextStarted;
import static com.teldefen.overseasfilemanagment.ui.ListScreens.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.teldefen.openfilelibrary.activity.MediaActivity;
import com.teldefen.overseasfilemanagment.Host;
import com.teldefen.overseasfilemanagment.R;
import com.teldefen.overseasfilemanagment.ui.ListScreens;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * At mdpi these qualifiers give the 1920x1080 pixel area that ListScreens.item lays the list out
 * in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1920dp-h1080dp-land-mdpi")
public class MusicListActivityTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @After
    public void tearDown() {
        ListScreens.closeAll();
    }

    @Test
    public void showsSongsAndOpensOneInTheBuiltInPlayer() throws Exception {
        // The files are created empty, since only their names and extensions reach the screen.
        File dir = tmp.newFolder("Music");
        File first = new File(dir, "first.mp3");
        File second = new File(dir, "second.flac");
        first.createNewFile();
        second.createNewFile();
        // The paths are passed in order, and the list keeps that order, so first.mp3 is item 0.
        MusicListActivity.start(ListScreens.caller(), new ArrayList<>(Arrays.asList(first.getPath(), second.getPath())));
        MusicListActivity activity = open(MusicListActivity.class, nextStarted());

        View firstItem = item(activity.mRecycler, 0);
        assertEquals("first.mp3", name(firstItem));
        assertEquals("second.flac", name(item(activity.mRecycler, 1)));
        String title = focus(activity, firstItem);
        // The title is music_str followed by position and count, and item 1 of 2 gives "1/2".
        assertTrue(title, title.startsWith(activity.getString(R.string.music_str)) && title.endsWith("1/2"));

        firstItem.performClick();
        // The click is handled through posted work, so the looper runs before the started intent
        // is read.
        Host.idle();
        // no app for audio is installed: the library's own player opens it
        Intent play = nextStarted();
        assertEquals(MediaActivity.class.getName(), play.getComponent().getClassName());
        // "path" carries the file's parent folder and "fileName" carries its bare name, not the
        // full path.
        assertEquals(dir.getPath(), play.getStringExtra("path"));
        assertEquals("first.mp3", play.getStringExtra("fileName"));
        // The media type travels as a Serializable extra and must be the audio value.
        assertEquals(MediaActivity.MediaType.MEDIA_AUDIO_TYPE, play.getSerializableExtra("mediaType"));
    }

    @Test
    public void emptyListShowsTheEmptyView() throws Exception {
        MusicListActivity.start(ListScreens.caller(), new ArrayList<String>());
        MusicListActivity activity = open(MusicListActivity.class, nextStarted());
        assertEquals(View.VISIBLE, activity.mEmptyView.getVisibility());
        assertEquals(View.GONE, activity.mLoadingView.getVisibility());
        // The loading view is GONE once the empty load finishes, and the list is not shown.
        assertFalse(activity.mRecycler.isShown());
    }
}
