/*
 * Runs the home screen, MainActivity, under Robolectric while a USB volume is added to and removed
 * from the shadow StorageManager, with media broadcasts announcing each change. setUp puts one APK
 * in the internal storage and four media files in a temporary USB folder, points the update check
 * at a port nothing listens on, and empties StorageVolumeHelper's static path lists. tearDown
 * resets those lists again and closes the activity and the list screens. The tests compare the
 * number of storage bars and the counts on four tiles before and after each change, using Host to
 * run started services and idle the looper.
 */
package com.teldefen.mountlibrary;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Process;
import android.os.storage.StorageManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.teldefen.overseasfilemanagment.Host;
import com.teldefen.overseasfilemanagment.R;
import com.teldefen.overseasfilemanagment.config.AppConfig;
import com.teldefen.overseasfilemanagment.ui.ListScreens;
import com.teldefen.overseasfilemanagment.ui.apkinstall.ApkListActivity;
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
import java.util.ArrayList;

/** A USB volume plugged in and taken out, as the home screen sees it through MountInterface. */
@RunWith(RobolectricTestRunner.class)
public class MountInterfaceTest {
    /**
     * The order is APK, music, album, video, and counts() follows it; index 0 is the APK count
     * that the list check below compares.
     */
    private static final int[] TILES = {R.id.tv_install_apk_num, R.id.tv_music_num, R.id.tv_album_file_num,
            R.id.tv_video_file_num};

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private final Application app = RuntimeEnvironment.getApplication();
    private ActivityController<MainActivity> controller;
    private String updateUrl;
    private File usb;

    @Before
    public void setUp() throws IOException {
        // These lists are static and outlive a single test, so each test starts with them empty.
        StorageVolumeHelper.diskPaths.clear();
        StorageVolumeHelper.lastDiskPaths = new ArrayList<>();
        // Saved so that tearDown can put the real URL back for other tests.
        updateUrl = AppConfig.updateUrl;
        AppConfig.updateUrl = "http://127.0.0.1:9/update.xml"; // nothing listens: the update check fails quietly
        new File(Host.mountStorage(), "local.apk").createNewFile();
        Host.grantStoragePermissions();
        usb = tmp.newFolder("usb");
        // One file of each kind, two of them in subfolders, so every tile should rise by exactly 1
        // once the USB folder is scanned.
        for (String name : new String[]{"app.apk", "song.mp3", "pics/a.jpg", "movies/m.mp4"}) {
            File file = new File(usb, name);
            // createNewFile fails if the parent folder does not exist, hence pics and movies are
            // made first.
            file.getParentFile().mkdirs();
            file.createNewFile();
        }
        Host.registerStats(usb);
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.destroy();
        }
        AppConfig.updateUrl = updateUrl;
        ListScreens.closeAll();
        StorageVolumeHelper.diskPaths.clear();
        StorageVolumeHelper.lastDiskPaths = new ArrayList<>();
    }

    @Test
    public void usbVolumeMountedAndRemoved_homeScreenAddsBarAndCountsThenDropsBar() throws Exception {
        MainActivity activity = startHome();
        Host.runStartedServices();
        // Before the USB volume exists, only the internal storage bar is shown.
        assertEquals(1, bars(activity).getChildCount());
        int[] before = counts(activity);

        // The volume is registered before the broadcast, so the code reacting to MEDIA_MOUNTED
        // finds it when it lists the volumes.
        addUsbVolume();
        app.sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.fromFile(usb)));
        Host.idle();
        assertEquals(2, bars(activity).getChildCount());
        // The USB bar's name is mobile_device_str followed by its number, 1 for the first device.
        assertEquals(app.getString(R.string.mobile_device_str) + 1, barName(activity, 1));
        Host.runStartedServices();
        int[] after = counts(activity);
        for (int i = 0; i < TILES.length; i++) {
            // before[i] + 1 because the USB folder holds exactly one file per tile.
            assertEquals("tile " + i, before[i] + 1, after[i]);
        }

        // The volume list is cleared before the removal broadcast, so the reaction to
        // MEDIA_REMOVED no longer sees the USB volume.
        shadowOf(app.getSystemService(StorageManager.class)).resetStorageVolumeList();
        app.sendBroadcast(new Intent(Intent.ACTION_MEDIA_REMOVED, Uri.fromFile(usb)));
        Host.idle();
        assertEquals(1, bars(activity).getChildCount());
        // After removal, the one bar left is the local one at index 0.
        assertEquals(app.getString(R.string.local_setup_str), barName(activity, 0));
        // the internal storage is scanned again: its counts, and its APKs in the list
        Host.runStartedServices();
        assertArrayEquals(before, counts(activity));
        activity.findViewById(R.id.rl_apk_layout).performClick();
        Host.idle();
        ApkListActivity apkList = ListScreens.open(ApkListActivity.class, ListScreens.nextStarted());
        // local.apk from setUp gives at least one APK, so the item count check below cannot pass
        // on an empty list.
        assertTrue(before[0] > 0);
        assertEquals(before[0], ((RecyclerView) apkList.findViewById(R.id.apks_recycler)).getAdapter().getItemCount());
    }

    @Test
    public void volumeAlreadyThereAtStart_reachesHomeScreen() {
        addUsbVolume();
        MainActivity activity = startHome();
        assertEquals(2, bars(activity).getChildCount());
        assertEquals(app.getString(R.string.mobile_device_str) + 1, barName(activity, 1));
    }

    private MainActivity startHome() {
        // Started with the package's launch intent, as from a launcher; setup takes the activity
        // through create, start and resume.
        controller = Robolectric.buildActivity(MainActivity.class,
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup();
        Host.idle();
        return controller.get();
    }

    private void addUsbVolume() {
        shadowOf(app.getSystemService(StorageManager.class)).addStorageVolume(
                new StorageVolumeBuilder("public:8,1", usb, "USB", Process.myUserHandle(), Environment.MEDIA_MOUNTED)
                        .build());
    }

    private static ViewGroup bars(MainActivity activity) {
        return activity.findViewById(R.id.ll_storage_bar_container);
    }

    private static String barName(MainActivity activity, int index) {
        return ((TextView) bars(activity).getChildAt(index).findViewById(R.id.tv_volume_name)).getText().toString();
    }

    private static int[] counts(MainActivity activity) {
        int[] counts = new int[TILES.length];
        for (int i = 0; i < TILES.length; i++) {
            String text = ((TextView) activity.findViewById(TILES[i])).getText().toString();
            // "\\D.*" removes everything from the first non-digit on, so a text such as "3x" gives
            // 3; a text that starts with a non-digit leaves "" and parseInt throws
            // NumberFormatException.
            counts[i] = Integer.parseInt(text.replaceAll("\\D.*", ""));
        }
        return counts;
    }
}
