/*
 * Runs the album list and the picture list end to end on a 1920x1080 landscape screen. The album
 * list is started from a plain caller with folder paths, and ListScreens.open builds it from the
 * intent and waits until its loading view is gone. Its grid items are read after a forced layout
 * pass. Clicking the focused album opens the picture list for that folder, and clicking a picture
 * starts the library's image viewer. The second test gives both screens empty input, and tearDown
 * destroys every screen that open built.
 */
package com.teldefen.overseasfilemanagment.ui.album;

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

import com.teldefen.openfilelibrary.activity.ImageActivity;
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
 * At mdpi one dp is one pixel, so these qualifiers give the same 1920x1080 area that
 * ListScreens.item measures and lays the grid out in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1920dp-h1080dp-land-mdpi")
public class AlbumListsTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @After
    public void tearDown() {
        ListScreens.closeAll();
    }

    @Test
    public void opensTheFocusedAlbumThenShowsAPicture() throws Exception {
        // Camera holds two pictures and an mp3, and its subfolder Trips holds one more picture.
        File camera = tmp.newFolder("Camera");
        File trips = tmp.newFolder("Camera", "Trips");
        // The mixed-case b.PNG is expected to be listed and song.mp3 to be left out, so the
        // picture filter has to ignore case and skip other media.
        for (File file : new File[]{new File(camera, "a.jpg"), new File(camera, "b.PNG"),
                new File(camera, "song.mp3"), new File(trips, "c.jpg")}) {
            file.createNewFile();
        }
        // the folders holding pictures, as the scans hand them to the home screen
        AlbumListActivity.start(ListScreens.caller(), new ArrayList<>(Arrays.asList(camera.getPath(), trips.getPath())));
        // nextStarted pops the intent that start asked for, and open asserts that it names
        // AlbumListActivity before building it.
        AlbumListActivity albums = open(AlbumListActivity.class, nextStarted());
        // Items follow the order of the paths passed in, and an item's name is the folder's last
        // path segment, not its full path.
        View cameraItem = item(albums.mRecycler, 0);
        assertEquals("Camera", name(cameraItem));
        assertEquals("Trips", name(item(albums.mRecycler, 1)));
        String title = focus(albums, cameraItem);
        // The title is album_name followed by position and count: Camera is item 1 of 2, so it
        // ends in "1/2".
        assertTrue(title, title.startsWith(albums.getString(R.string.album_name)) && title.endsWith("1/2"));

        cameraItem.performClick();
        // The click's work is posted, so the looper must run before the started intent is in the
        // queue.
        Host.idle();
        PictureListActivity pictures = open(PictureListActivity.class, nextStarted());
        // only the album's own pictures
        assertEquals(2, pictures.mPicRecyclerView.getAdapter().getItemCount());
        View last = item(pictures.mPicRecyclerView, 1);
        // The test does not fix the order of the two pictures, so their names are compared as a
        // set.
        assertEquals(new HashSet<>(Arrays.asList("a.jpg", "b.PNG")),
                new HashSet<>(Arrays.asList(name(item(pictures.mPicRecyclerView, 0)), name(last))));
        title = focus(pictures, last);
        // The second of two pictures is focused, giving "2/2".
        assertTrue(title, title.startsWith(pictures.getString(R.string.album_name)) && title.endsWith("2/2"));

        last.performClick();
        Host.idle();
        // no picture app is installed: the library's own viewer shows it
        Intent show = nextStarted();
        assertEquals(ImageActivity.class.getName(), show.getComponent().getClassName());
        // The viewer gets the folder and the file name as two separate extras, "path" and
        // "fileName".
        assertEquals(camera.getPath(), show.getStringExtra("path"));
        assertEquals(name(last), show.getStringExtra("fileName"));
    }

    @Test
    public void emptyListsShowTheEmptyView() throws Exception {
        AlbumListActivity.start(ListScreens.caller(), new ArrayList<String>());
        AlbumListActivity albums = open(AlbumListActivity.class, nextStarted());
        // Even with nothing to load, open returns only once the loading view is GONE, so that view
        // being GONE is also what ends its wait.
        assertEquals(View.VISIBLE, albums.mEmptyView.getVisibility());
        assertEquals(View.GONE, albums.mLoadingView.getVisibility());
        assertFalse(albums.mRecycler.isShown());

        // an album left without pictures
        PictureListActivity.start(albums, tmp.newFolder("Empty").getPath());
        // Here the picture list is started from the album screen itself with a new folder that
        // holds no files.
        PictureListActivity pictures = open(PictureListActivity.class, nextStarted());
        assertEquals(View.VISIBLE, pictures.mEmptyView.getVisibility());
        assertEquals(View.GONE, pictures.mLoadingView.getVisibility());
        assertFalse(pictures.mPicRecyclerView.isShown());
    }
}
