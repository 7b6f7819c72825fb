package com.teldefen.overseasfilemanagment.ui.volume;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.teldefen.openfilelibrary.activity.ImageActivity;
import com.teldefen.overseasfilemanagment.Host;
import com.teldefen.overseasfilemanagment.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowViewRootImpl;

import java.io.File;
import java.io.FileOutputStream;
import java.io.RandomAccessFile;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import androidx.test.platform.app.InstrumentationRegistry;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1920dp-h1080dp-land-mdpi")
public class VolumeInnerFileListActivityTest {
    /**
     * Static so FileMenuDialogTest can install and drain the same executor through runTasks.
     */
    static PausedExecutorService tasks;

    /** AsyncTasks run on an executor the test drives; Robolectric resets the override after each test. */
    @Before
    public void runTasksHere() {
        runTasks();
    }

    @After
    public void stopTasks() {
        tasks.shutdownNow();
    }

    /**
     * Each call needs a fresh executor because the previous one was shut down in tear-down.
     */
    static void runTasks() {
        tasks = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(tasks);
    }

    /** A volume: folders docs (photo.jpg, empty.txt) and music (empty), files alpha.txt, zeta.txt and .hidden. */
    static File volume() throws Exception {
        Host.mountStorage();
        Host.grantStoragePermissions();
        File root = new File(RuntimeEnvironment.getApplication().getCacheDir(), "volume");
        new File(root, "docs").mkdirs();
        new File(root, "music").mkdirs();
        write(new File(root, "docs/photo.jpg"), 5);
        write(new File(root, "docs/empty.txt"), 0);
        write(new File(root, "zeta.txt"), 1500);
        write(new File(root, "alpha.txt"), 512);
        write(new File(root, ".hidden"), 1);
        return root;
    }

    static void write(File file, int size) throws Exception {
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[size]);
        }
    }

    /** Opens the browser at a path the way a volume card's click does. */
    static VolumeInnerFileListActivity browse(File path) {
        // A throwaway caller whose started intent is captured and replayed, so the browser
        // receives exactly what start() puts in it.
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        VolumeInnerFileListActivity.start(caller, path.getPath());
        Intent intent = shadowOf(caller).getNextStartedActivity();
        VolumeInnerFileListActivity activity = Robolectric.buildActivity(VolumeInnerFileListActivity.class, intent).setup().get();
        settle();
        return activity;
    }

    /** Opens the browser as a TV shows it: out of touch mode, so focus goes where the keys move it. */
    static VolumeInnerFileListActivity browseByKeys(File path) {
        // Touch mode is switched off before the browser is built, so the first focus is placed as
        // it is on a TV.
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
        return browse(path);
    }

    /** Keys of the remote, through the window's ViewRootImpl, which moves focus on DPAD as a device does. */
    static void press(Window window, int... keyCodes) {
        // The window manager's part: the window pressed is the one with focus.
        ((ShadowViewRootImpl) Shadow.extract(window.getDecorView().getViewRootImpl())).callWindowFocusChanged(true);
        // Each key gets both DOWN and UP, and the UI settles after each, so the next key sees the
        // focus the previous one left.
        for (int keyCode : keyCodes) {
            window.getDecorView().getViewRootImpl().dispatchInputEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
            window.getDecorView().getViewRootImpl().dispatchInputEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
            settle();
        }
    }

    static void press(Activity activity, int... keyCodes) {
        for (int keyCode : keyCodes) {
            // Robolectric's getCurrentFocus answers only what it is told: tell it the window's focus.
            shadowOf(activity).setCurrentFocus(activity.getWindow().getDecorView().findFocus());
            press(activity.getWindow(), keyCode);
        }
    }

    /** Presses MENU and returns the menu it shows. */
    static Dialog menuByKeys(VolumeInnerFileListActivity activity) {
        press(activity, KeyEvent.KEYCODE_MENU);
        Dialog menu = ShadowDialog.getLatestDialog();
        assertTrue(menu.isShowing());
        return menu;
    }

    static String focusedName(VolumeInnerFileListActivity activity) {
        return text(activity.getWindow().getDecorView().findFocus(), R.id.tv_file_name);
    }

    /** Runs the background tasks and the main looper until both are quiet. */
    static void settle() {
        do {
            tasks.runAll();
            // Delayed main-thread messages of up to 100 ms run in each pass.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        } while (tasks.hasQueuedTasks());
    }

    /** The rows shown, as "name size". */
    static List<String> rows(VolumeInnerFileListActivity activity) {
        List<String> rows = new ArrayList<>();
        // Only the row views laid out are counted, so a long list yields just its first screen.
        for (int i = 0; i < activity.mInnerFileRecycler.getChildCount(); i++) {
            View row = activity.mInnerFileRecycler.getChildAt(i);
            rows.add(text(row, R.id.tv_file_name) + " " + text(row, R.id.tv_file_size));
        }
        return rows;
    }

    static View row(VolumeInnerFileListActivity activity, String name) {
        for (int i = 0; i < activity.mInnerFileRecycler.getChildCount(); i++) {
            View row = activity.mInnerFileRecycler.getChildAt(i);
            if (text(row, R.id.tv_file_name).equals(name)) {
                return row;
            }
        }
        // Fails with the rows shown, so a wrong name or order is visible in the test output.
        throw new AssertionError(name + " not in " + rows(activity));
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /**
     * ACTION_DOWN only, straight to the decor view, skipping ViewRootImpl's focus moves; suited to
     * Back, which needs no navigation.
     */
    static void key(Activity activity, int keyCode) {
        activity.getWindow().getDecorView().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        settle();
    }

    /** Browse into a folder and back: order, sizes, hidden files, empty view, title, focus, open, close. */
    @Test
    public void browsesIntoFoldersAndBack() throws Exception {
        File root = volume();
        VolumeInnerFileListActivity activity = browse(root);
        assertEquals(Arrays.asList("docs 5.00B", "music 0.00B", "alpha.txt 512.00B", "zeta.txt 1.46KB"), rows(activity));

        row(activity, "alpha.txt").requestFocus();
        // The title is the path, an em space, then the focused row's position out of the shown
        // count: alpha.txt is 3 of 4, since .hidden is not counted.
        assertEquals(root.getPath() + "\u2003 3/4", activity.mPathView.getText().toString());

        row(activity, "music").performClick();
        settle();
        // An empty folder shows the no-data view and hides the list without removing it from
        // layout.
        assertEquals(View.VISIBLE, activity.mNoDataView.getVisibility());
        assertEquals(View.INVISIBLE, activity.mInnerFileRecycler.getVisibility());
        key(activity, KeyEvent.KEYCODE_BACK);
        assertEquals(View.GONE, activity.mNoDataView.getVisibility());
        // Back restores focus to the folder just left.
        assertTrue(row(activity, "music").isFocused());

        // docs is 5.00B because its files are 5 + 0 bytes.
        row(activity, "docs").performClick();
        settle();
        assertEquals(Arrays.asList("empty.txt 0.00B", "photo.jpg 5.00B"), rows(activity));
        row(activity, "empty.txt").performClick();
        assertEquals("This file cannot be opened", ShadowToast.getTextOfLatestToast());
        row(activity, "photo.jpg").performClick();
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(ImageActivity.class.getName(), open.getComponent().getClassName());

        // Clicking the path goes up one level, to the root, with docs focused again.
        activity.mPathView.performClick();
        settle();
        assertEquals(4, rows(activity).size());
        assertTrue(row(activity, "docs").isFocused());
        key(activity, KeyEvent.KEYCODE_BACK);
        // Back at the volume root closes the browser.
        assertTrue(activity.isFinishing());
    }

    /**
     * By keys: MENU on entering a folder opens the focused row's menu; Back returns to a folder
     * entered twice, and to one below the first screen of a long list.
     */
    @Test
    public void keysOpenTheMenuInAFolderAndComeBackToTheFolderLeft() throws Exception {
        File root = volume();
        new File(root, "docs/a").mkdirs();
        new File(root, "docs/sub").mkdirs();
        VolumeInnerFileListActivity activity = browseByKeys(root);
        // CENTER on the first row, docs, enters it: a, sub, empty.txt, photo.jpg.
        press(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        Dialog menu = menuByKeys(activity);
        assertEquals("a", focusedName(activity));
        // MENU inside the open menu closes it.
        press(menu.getWindow(), KeyEvent.KEYCODE_MENU);

        press(activity, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_CENTER, KeyEvent.KEYCODE_BACK);
        assertEquals("sub", focusedName(activity));
        // Entering and leaving sub a second time must still bring focus back to sub.
        press(activity, KeyEvent.KEYCODE_DPAD_CENTER, KeyEvent.KEYCODE_BACK);
        assertEquals("sub", focusedName(activity));

        // 30 more folders push sub below the first screen, so returning to it requires scrolling.
        for (int i = 10; i < 40; i++) {
            new File(root, "docs/d" + i).mkdirs();
        }
        press(activity, KeyEvent.KEYCODE_BACK, KeyEvent.KEYCODE_DPAD_CENTER); // docs: a, d10 to d39, sub
        // The limit of 60 presses stops the loop if sub is never reached; the final assertion then
        // fails.
        for (int i = 0; i < 60 && !"sub".equals(focusedName(activity)); i++) {
            press(activity, KeyEvent.KEYCODE_DPAD_DOWN);
        }
        press(activity, KeyEvent.KEYCODE_DPAD_CENTER, KeyEvent.KEYCODE_BACK);
        assertEquals("sub", focusedName(activity));
    }

    /** A folder's size counts each file's whole length, past 2 GiB too. */
    @Test
    public void folderSizeCountsAFilePast2GiB() throws Exception {
        File root = volume();
        try (RandomAccessFile film = new RandomAccessFile(new File(root, "music/film.mkv"), "rw")) {
            // 3L << 30 is 3,221,225,472 bytes, above Integer.MAX_VALUE (2,147,483,647), so a total
            // kept in an int would overflow.
            film.setLength(3L << 30);
        }
        // music is the second row.
        assertEquals("music 3.00GB", rows(browse(root)).get(1));
    }

    /** With storage unmounted the browser opens empty; leaving a browser releases its receiver. */
    @Test
    public void opensWithStorageUnmountedAndReleasesItsReceiverOnLeaving() throws Exception {
        // Built by hand with the "volume_path" extra that start() sets, so setup can be followed
        // directly by destroy.
        Intent intent = new Intent().putExtra("volume_path", volume().getPath());
        Robolectric.buildActivity(VolumeInnerFileListActivity.class, intent).setup().destroy();
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().stream()
                .noneMatch(wrapper -> wrapper.getBroadcastReceiver() instanceof StorageUnmountReceiver));

        // Setup must still work with no storage mounted and show no rows.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        ActivityController<VolumeInnerFileListActivity> unmounted =
                Robolectric.buildActivity(VolumeInnerFileListActivity.class, intent).setup();
        settle();
        assertEquals(0, unmounted.get().mInnerFileRecycler.getChildCount());
        unmounted.destroy();
    }
}
