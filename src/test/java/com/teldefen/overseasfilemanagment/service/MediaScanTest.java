/*
 * Tests that the scan services fill the home screen's four tiles with counts of files on external
 * storage, then add a USB volume's files after its mount broadcast. Setup empties the storage
 * root, writes the fixture files, points the update URL at a loopback port with nothing listening,
 * grants permissions and launches MainActivity; teardown undoes each step. Counts appear only
 * after Host.runStartedServices runs the services the app asked for. The static
 * StorageVolumeHelper lists and the shared storage root are cleared both before and after each
 * test.
 */
package com.teldefen.overseasfilemanagment.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Process;
import android.os.storage.StorageManager;
import android.view.View;
import android.widget.TextView;

import com.teldefen.mountlibrary.StorageVolumeHelper;
import com.teldefen.overseasfilemanagment.Host;
import com.teldefen.overseasfilemanagment.R;
import com.teldefen.overseasfilemanagment.config.AppConfig;
import com.teldefen.overseasfilemanagment.ui.home.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.StorageVolumeBuilder;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.file.Files;

/** The home screen's media scans, run by the real scan services. */
@RunWith(RobolectricTestRunner.class)
public class MediaScanTest {
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    private final Application app = RuntimeEnvironment.getApplication();
    private ActivityController<MainActivity> controller;
    private String defaultUpdateUrl;
    private File storage;

    @Before
    public void setUp() throws IOException {
        // Static lists, which could still hold paths from another test.
        StorageVolumeHelper.diskPaths.clear();
        StorageVolumeHelper.lastDiskPaths.clear();
        storage = Host.mountStorage();
        // The storage root is shared between tests and may hold earlier files.
        clear(storage);
        defaultUpdateUrl = AppConfig.updateUrl;
        // Port 0 gets a free port; the socket closes when the block ends, so the URL names a
        // loopback port with nothing listening.
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            AppConfig.updateUrl = "http://127.0.0.1:" + socket.getLocalPort() + "/update.xml";
        }
        // storage: 2 APKs (one upper-case), pictures in 2 folders, videos in 1, 2 songs; nothing
        // under the hidden folder counts, nor the text file or the file without an extension
        files(storage, "Download/app.apk", "Download/Game.APK", "DCIM/Camera/a.jpg", "DCIM/Camera/b.PNG",
                "Pictures/c.jpeg", "Movies/clip.mp4", "Movies/film.MKV", "Music/song.mp3", "song.FLAC",
                "readme.txt", "Download/LICENSE", ".hidden/x.apk", ".hidden/x.jpg", ".hidden/x.mp4", ".hidden/x.mp3");
        Host.grantStoragePermissions();
        controller = Robolectric.buildActivity(MainActivity.class,
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup();
        Host.idle();
    }

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
        Host.idle();
        AppConfig.updateUrl = defaultUpdateUrl;
        clear(storage);
        StorageVolumeHelper.diskPaths.clear();
        StorageVolumeHelper.lastDiskPaths.clear();
    }

    private static void files(File root, String... paths) throws IOException {
        for (String path : paths) {
            File file = new File(root, path);
            // Creates any missing folders on the way, so nested fixture paths work.
            file.getParentFile().mkdirs();
            // Only the name matters for the counts, so each file holds a single byte.
            Files.write(file.toPath(), new byte[]{1});
        }
    }

    /**
     * Deletes everything below dir, children before their parent, but keeps dir itself; listFiles
     * returns null for a plain file, which ends the recursion.
     */
    private static void clear(File dir) {
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                clear(child);
                child.delete();
            }
        }
    }

    private String tile(int id) {
        return ((TextView) controller.get().findViewById(id)).getText().toString();
    }

    /**
     * Pictures and videos are counted by folder, APKs and songs by file.
     */
    private void assertTiles(String apks, String albums, String videoFolders, String songs) {
        assertEquals(apks + " APKs", tile(R.id.tv_install_apk_num));
        assertEquals(albums + " albums", tile(R.id.tv_album_file_num));
        assertEquals(videoFolders + " folders", tile(R.id.tv_video_file_num));
        assertEquals(songs + " songs", tile(R.id.tv_music_num));
    }

    @Test
    public void scanServiceFillsHomeTilesAndHidesLoadingBars() throws Exception {
        Host.runStartedServices();

        // APKs: app.apk and Game.APK make 2; albums: DCIM/Camera and Pictures make 2; videos:
        // Movies makes 1; songs: song.mp3 and song.FLAC make 2.
        assertTiles("2", "2", "1", "2");
        // Each loading bar is gone once its scan has finished.
        for (int id : new int[]{R.id.bar_loading_apk, R.id.bar_loading_pic, R.id.bar_loading_video, R.id.bar_loading_music}) {
            assertEquals(View.GONE, controller.get().findViewById(id).getVisibility());
        }
    }

    @Test
    public void usbScanMergesUsbFilesIntoHomeCounts() throws Exception {
        // The launch scans run first, so the USB scan adds to counts that are already complete.
        Host.runStartedServices();
        File usb = temp.newFolder("usb");
        // Adds one APK, one picture folder, one video folder and one song; files under .trash are
        // not counted.
        files(usb, "setup.apk", "photos/d.BMP", "photos/e.gif", "videos/f.avi", "g.wav", ".trash/h.apk", ".trash/h.mp3");
        Host.registerStats(usb);
        shadowOf(app.getSystemService(StorageManager.class)).addStorageVolume(
                new StorageVolumeBuilder("public:8,1", usb, "USB", Process.myUserHandle(), Environment.MEDIA_MOUNTED).build());

        // The broadcast starts the USB scan: idling delivers it, and the service it starts then
        // runs.
        app.sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.fromFile(usb)));
        Host.idle();
        Host.runStartedServices();

        // Each tile goes up by one: 3 APKs, 3 albums, 2 video folders, 3 songs.
        assertTiles("3", "3", "2", "3");
    }
}
