/*
 * Tests the home screen against storage from Host.mountStorage and a loopback HTTP server standing
 * in for the update address. setUp puts a 4096-byte file on that storage, starts the server, and
 * points AppConfig.updateUrl at it. tearDown destroys the screens, puts the saved address back,
 * stops the server and deletes the file. The tests check the clock, the first storage bar, the
 * focus scaling of the tiles and the loading bars. They also check that the scan service starts
 * and the update check runs only after storage permission is held, that refusing permission closes
 * the screen, and that BACK on the home screen also finishes an APK list opened from it.
 */
package com.teldefen.overseasfilemanagment.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;
import com.teldefen.mountlibrary.StorageVolumeHelper;
import com.teldefen.overseasfilemanagment.Host;
import com.teldefen.overseasfilemanagment.R;
import com.teldefen.overseasfilemanagment.config.AppConfig;
import com.teldefen.overseasfilemanagment.ui.apkinstall.ApkListActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * This is the action that the started scan service intent must carry.
     */
    private static final String SCAN_ACTION = "com.teldefen.overseasfilemanagment.service.MyIntentService";
    /**
     * The screen is expected to ask for exactly these two permissions, in this order, since the
     * second test compares the lists.
     */
    private static final String[] STORAGE = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * These are the screens launch built; tearDown takes each one through pause, stop and destroy.
     */
    private final List<ActivityController<?>> controllers = new ArrayList<>();
    /**
     * It starts at 1 and the server handler counts it down on the first request, so a test can
     * await the update check made from another thread.
     */
    private final CountDownLatch updateChecked = new CountDownLatch(1);
    private HttpServer updateServer;
    private String defaultUpdateUrl;
    private File storage;

    @Before
    public void setUp() throws Exception {
        // These static lists outlive a test, so emptying them keeps disk entries from an earlier
        // test out of this one.
        StorageVolumeHelper.diskPaths.clear();
        StorageVolumeHelper.lastDiskPaths.clear();
        storage = Host.mountStorage();
        // The file holds 4096 zero bytes, and try-with-resources closes the stream before the
        // screen reads the storage.
        try (FileOutputStream out = new FileOutputStream(new File(storage, "notes.txt"))) {
            out.write(new byte[4096]);
        }
        // the update check goes to a loopback server that answers 404 (no update)
        updateServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        // Every request is counted and then answered with 404; a length of -1 means no body is
        // sent, and close ends the exchange.
        updateServer.createContext("/update.xml", exchange -> {
            updateChecked.countDown();
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
        });
        updateServer.start();
        // AppConfig.updateUrl is static, so the default is saved here and restored in tearDown to
        // keep the loopback address out of later tests.
        defaultUpdateUrl = AppConfig.updateUrl;
        // The server was bound to port 0, so the port the system chose is read back from
        // getAddress.
        AppConfig.updateUrl = "http://127.0.0.1:" + updateServer.getAddress().getPort() + "/update.xml";
    }

    @After
    public void tearDown() {
        for (ActivityController<?> controller : controllers) {
            controller.pause().stop().destroy();
        }
        // Work posted while the screens were destroyed is run here before the shared statics are
        // restored.
        Host.idle();
        AppConfig.updateUrl = defaultUpdateUrl;
        updateServer.stop(0);
        new File(storage, "notes.txt").delete();
    }

    private MainActivity launch() {
        // This is the launch intent of the app's own package, as a launcher sends it; setup runs
        // create, start and resume before the looper is run.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        controllers.add(controller);
        Host.idle();
        return controller.get();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void homeShowsClockStorageBarTilesAndLoadingBars() throws Exception {
        Host.grantStoragePermissions();
        MainActivity home = launch();

        // The clock must read as two digits, a colon and two digits, for example "09:05".
        assertTrue(text(home.getWindow().getDecorView(), R.id.tv_time).matches("\\d\\d:\\d\\d"));

        // The first child of the bar container is the local storage bar.
        View bar = ((ViewGroup) home.findViewById(R.id.ll_storage_bar_container)).getChildAt(0);
        assertEquals(app.getString(R.string.local_setup_str), text(bar, R.id.tv_volume_name));
        String capacity = text(bar, R.id.tv_volume_capacity);
        assertTrue(capacity, capacity.matches("\\d+\\.\\dGB"));
        // The total is in units of 1024³ bytes, and the tolerance of 0.051 covers rounding to one
        // decimal. For example, 10.47 is shown as "10.5GB", which is 0.03 off.
        double totalGb = storage.getTotalSpace() / (1024.0 * 1024 * 1024);
        assertEquals(totalGb, Double.parseDouble(capacity.replace("GB", "")), 0.051);
        // The int cast drops the fraction, and the tolerance of 1 covers a screen that rounds
        // instead. For example, a total of 100 with 37.5 usable gives 62.5, which becomes 62.
        int used = (int) (100.0 * (storage.getTotalSpace() - storage.getUsableSpace()) / storage.getTotalSpace());
        assertEquals(used, ((ProgressBar) bar.findViewById(R.id.volume_progress)).getProgress(), 1);

        int[] tiles = {R.id.rl_all_file_layout, R.id.rl_apk_layout, R.id.rl_video_layout, R.id.rl_album_layout, R.id.rl_music_layout};
        // Each tile must be visible, take focus, and scale to 1.2 while it has focus.
        for (int id : tiles) {
            View tile = home.findViewById(id);
            assertTrue(tile.isShown());
            assertTrue(tile.requestFocus());
            assertEquals(1.2f, tile.getScaleX(), 0.001f);
        }
        // After the loop, focus rests on the last tile, so the first tile, which has lost focus,
        // is back at scale 1.0.
        assertEquals(1.0f, home.findViewById(R.id.rl_all_file_layout).getScaleX(), 0.001f);
        for (int id : new int[]{R.id.bar_loading_apk, R.id.bar_loading_pic, R.id.bar_loading_video, R.id.bar_loading_music}) {
            assertEquals(View.VISIBLE, home.findViewById(id).getVisibility());
        }
        assertEquals(SCAN_ACTION, shadowOf(app).getNextStartedService().getAction());
        // Permission was granted before launch, so the screen must not ask for it.
        assertNull(shadowOf(home).getLastRequestedPermission());
        // The update request comes from another thread, so the test waits up to 5 s for the server
        // to count it.
        assertTrue(updateChecked.await(5, TimeUnit.SECONDS));
    }

    @Test
    public void permissionRefusalClosesAndGrantStartsScanAndUpdateCheck() throws Exception {
        MainActivity refusing = launch();
        // Only the refusal is simulated: the result is delivered with request code 1 and both
        // permissions denied.
        refusing.onRequestPermissionsResult(1, STORAGE,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertEquals(app.getString(R.string.refuse_permission), ShadowToast.getTextOfLatestToast());
        assertTrue(refusing.isFinishing());
        // Refusing permission must not start the scan.
        assertNull(shadowOf(app).getNextStartedService());

        MainActivity granting = launch();
        // Without a grant, launching asks for both storage permissions with request code 1.
        ShadowActivity.PermissionsRequest request = shadowOf(granting).getLastRequestedPermission();
        assertEquals(1, request.requestCode);
        assertEquals(Arrays.asList(STORAGE), Arrays.asList(request.requestedPermissions));
        assertNull(shadowOf(app).getNextStartedService());

        // The grant is put into the shadow before the result is delivered, so any permission check
        // the screen makes when handling the result passes.
        Host.grantStoragePermissions();
        granting.onRequestPermissionsResult(1, STORAGE,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        Host.idle();
        assertEquals(SCAN_ACTION, shadowOf(app).getNextStartedService().getAction());
        assertTrue(updateChecked.await(5, TimeUnit.SECONDS));
        assertFalse(granting.isFinishing());
    }

    @Test
    public void backOnHomeFinishesEveryOpenScreen() {
        Host.grantStoragePermissions();
        MainActivity home = launch();
        // Robolectric only records the intent the tile click sends, so the test builds the APK
        // list from it by hand.
        home.findViewById(R.id.rl_apk_layout).performClick();
        Host.idle();
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(ApkListActivity.class.getName(), opened.getComponent().getClassName());
        ActivityController<ApkListActivity> apkList = Robolectric.buildActivity(ApkListActivity.class, opened).setup();
        controllers.add(apkList);
        Host.idle();

        // A single BACK on the home screen must finish both the home screen and the APK list still
        // open above it.
        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(apkList.get().isFinishing());
        assertTrue(home.isFinishing());
    }
}
