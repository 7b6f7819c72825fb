/*
 * Runs the video folder list and the video list end to end on a 1920x1080 landscape screen. The
 * folder list is started with folder paths, and ListScreens.open waits for its load. Clicking the
 * focused Movies item opens the list of videos in that folder, and clicking a video starts the
 * library's MediaActivity with the video media type. The second test gives both screens empty
 * input, and tearDown destroys every screen that open built.
 */
package com.teldefen.overseasfilemanagment.ui.video;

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
import java.util.HashSet;

/**
 * At mdpi these qualifiers give the 1920x1080 pixel area that ListScreens.item lays the grid out
 * in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1920dp-h1080dp-land-mdpi")
public class VideoListsTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @After
    public void tearDown() {
        ListScreens.closeAll();
    }

    @Test
    public void opensTheFocusedFolderThenPlaysAVideo() throws Exception {
        // Movies holds two videos and a text file, and its subfolder Clips holds one more video.
        File movies = tmp.newFolder("Movies");
        File clips = tmp.newFolder("Movies", "Clips");
        for (File file : new File[]{new File(movies, "a.mp4"), new File(movies, "b.mkv"),
                new File(movies, "notes.txt"), new File(clips, "c.mp4")}) {
            file.createNewFile();
        }
        // the folders holding videos, as the scans hand them to the home screen
        VideoAlbumListActivity.start(ListScreens.caller(), new ArrayList<>(Arrays.asList(clips.getPath(), movies.getPath())));
        // Clips is passed before Movies, and the items keep that order, so Movies is item 1.
        VideoAlbumListActivity folders = open(VideoAlbumListActivity.class, nextStarted());
        assertEquals("Clips", name(item(folders.mRecycler, 0)));
        View moviesItem = item(folders.mRecycler, 1);
        assertEquals("Movies", name(moviesItem));
        String title = focus(folders, moviesItem);
        // The title is video_str followed by position and count, and item 2 of 2 gives "2/2".
        assertTrue(title, title.startsWith(folders.getString(R.string.video_str)) && title.endsWith("2/2"));

        moviesItem.performClick();
        Host.idle();
        VideoListActivity videos = open(VideoListActivity.class, nextStarted());
        // only the folder's own videos
        assertEquals(2, videos.mVideoRecyclerView.getAdapter().getItemCount());
        View first = item(videos.mVideoRecyclerView, 0);
        // The test does not fix the order of the two videos, so their names are compared as a set.
        assertEquals(new HashSet<>(Arrays.asList("a.mp4", "b.mkv")),
                new HashSet<>(Arrays.asList(name(first), name(item(videos.mVideoRecyclerView, 1)))));
        title = focus(videos, first);
        // The first of two videos is focused, giving "1/2".
        assertTrue(title, title.startsWith(videos.getString(R.string.video_str)) && title.endsWith("1/2"));

        first.performClick();
        Host.idle();
        // no video app is installed: the library's own player opens it
        Intent play = nextStarted();
        assertEquals(MediaActivity.class.getName(), play.getComponent().getClassName());
        // The player gets the folder in "path", the bare file name in "fileName", and the video
        // media type.
        assertEquals(movies.getPath(), play.getStringExtra("path"));
        assertEquals(name(first), play.getStringExtra("fileName"));
        assertEquals(MediaActivity.MediaType.MEDIA_VIDEO_TYPE, play.getSerializableExtra("mediaType"));
    }

    @Test
    public void emptyListsShowTheEmptyView() throws Exception {
        VideoAlbumListActivity.start(ListScreens.caller(), new ArrayList<String>());
        VideoAlbumListActivity folders = open(VideoAlbumListActivity.class, nextStarted());
        assertEquals(View.VISIBLE, folders.mEmptyView.getVisibility());
        assertEquals(View.GONE, folders.mLoadingView.getVisibility());
        assertFalse(folders.mRecycler.isShown());

        // a folder left without videos
        VideoListActivity.start(folders, tmp.newFolder("Empty").getPath());
        // This screen is started from the folder list with a new folder that holds no files.
        VideoListActivity videos = open(VideoListActivity.class, nextStarted());
        assertEquals(View.VISIBLE, videos.mEmptyView.getVisibility());
        assertEquals(View.GONE, videos.mLoadingView.getVisibility());
        // The empty view replaces the list, and the loading view is GONE.
        assertFalse(videos.mVideoRecyclerView.isShown());
    }
}
