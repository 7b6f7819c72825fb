/*
 * Tests the file menu that the menu key opens over a row of the volume browser. It covers copy,
 * cut, paste (with a question when the name is taken), delete and rename, by clicks and by key
 * presses. The volume helpers come from VolumeInnerFileListActivityTest. As the assertions show,
 * the volume has the folders docs and music and the files alpha.txt (512 B) and zeta.txt (1500 B),
 * and docs holds empty.txt and photo.jpg (5 B). Copy and cut leave their state in static fields of
 * AppConfig, FileMenuDialog and FileUtil. setUp and tearDown reset those fields so that a clip
 * made in one test cannot show up in another.
 */
package com.teldefen.overseasfilemanagment.ui.volume;

import static com.teldefen.overseasfilemanagment.ui.volume.VolumeInnerFileListActivityTest.browse;
import static com.teldefen.overseasfilemanagment.ui.volume.VolumeInnerFileListActivityTest.browseByKeys;
import static com.teldefen.overseasfilemanagment.ui.volume.VolumeInnerFileListActivityTest.menuByKeys;
import static com.teldefen.overseasfilemanagment.ui.volume.VolumeInnerFileListActivityTest.press;
import static com.teldefen.overseasfilemanagment.ui.volume.VolumeInnerFileListActivityTest.row;
import static com.teldefen.overseasfilemanagment.ui.volume.VolumeInnerFileListActivityTest.rows;
import static com.teldefen.overseasfilemanagment.ui.volume.VolumeInnerFileListActivityTest.settle;
import static com.teldefen.overseasfilemanagment.ui.volume.VolumeInnerFileListActivityTest.text;
import static com.teldefen.overseasfilemanagment.ui.volume.VolumeInnerFileListActivityTest.volume;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import com.teldefen.overseasfilemanagment.R;
import com.teldefen.overseasfilemanagment.config.AppConfig;
import com.teldefen.overseasfilemanagment.util.FileUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.Arrays;

/** The file menu as the menu key opens it over a focused row of the browser. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1920dp-h1080dp-land-mdpi")
public class FileMenuDialogTest {
    private File root;
    private VolumeInnerFileListActivity activity;

    @Before
    public void setUp() {
        resetClipState();
        VolumeInnerFileListActivityTest.runTasks();
    }

    @After
    public void tearDown() {
        VolumeInnerFileListActivityTest.tasks.shutdownNow();
        // The fields are reset again after the test, so a test that fails halfway through a paste
        // does not leave it pending for the next test class.
        resetClipState();
    }

    /** What copy, cut and paste leave in statics. */
    private static void resetClipState() {
        // Each of these fields is static and outlives the screen, so it has to be set back by
        // hand.
        AppConfig.pastePending = false;
        AppConfig.copyCancelled = false;
        FileMenuDialog.clipboardMode = 0;
        FileUtil.duplicateNameCounter = 0;
    }

    private void open() throws Exception {
        root = volume();
        activity = browse(root);
    }

    /** Focuses the row, presses the menu key and returns the menu shown. */
    private Dialog menu(String name) {
        // The row is focused first, because the menu works on the focused row.
        row(activity, name).requestFocus();
        // Robolectric's getCurrentFocus answers only what it is told: tell it the window's focus.
        shadowOf(activity).setCurrentFocus(activity.getWindow().getDecorView().findFocus());
        // The key is sent through the decor view, the way a remote's key reaches the window, and
        // the menu is then the newest dialog.
        activity.getWindow().getDecorView().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
        Dialog menu = ShadowDialog.getLatestDialog();
        assertTrue(menu.isShowing());
        return menu;
    }

    /**
     * After the click, the newest dialog may be a question such as delete or overwrite, which the
     * caller then answers.
     */
    private Dialog choose(String name, int item) {
        menu(name).findViewById(item).performClick();
        settle();
        return ShadowDialog.getLatestDialog();
    }

    private void enter(String folder) {
        row(activity, folder).performClick();
        settle();
    }

    @Test
    public void copyThenPasteIntoAnotherFolder() throws Exception {
        open();
        // Before anything has been copied, the menu hides Paste.
        assertEquals(View.GONE, menu("alpha.txt").findViewById(R.id.rl_paste).getVisibility());
        choose("alpha.txt", R.id.rl_copy);
        enter("docs");
        assertEquals(View.VISIBLE, menu("photo.jpg").findViewById(R.id.rl_paste).getVisibility());

        // Paste is clicked here rather than through choose, so the progress dialog can be caught
        // while it is still showing.
        menu("photo.jpg").findViewById(R.id.rl_paste).performClick();
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        settle();
        // The progress dialog reaches 100% and closes once the paste has finished.
        assertEquals("100%", text(progress.getWindow().getDecorView(), R.id.tv_progress_percent));
        assertFalse(progress.isShowing());
        // Each row reads as name and size with two decimals, in name order. The copied alpha.txt
        // now sits in docs, and its source in root stays.
        assertEquals(Arrays.asList("alpha.txt 512.00B", "empty.txt 0.00B", "photo.jpg 5.00B"), rows(activity));
        assertTrue(new File(root, "alpha.txt").exists());
    }

    @Test
    public void cutThenPasteMovesTheFile() throws Exception {
        open();
        // rl_shear is Cut, and pasting from the menu of photo.jpg puts the file into the folder
        // being shown, docs.
        choose("zeta.txt", R.id.rl_shear);
        enter("docs");
        choose("photo.jpg", R.id.rl_paste);
        assertEquals(1500, new File(root, "docs/zeta.txt").length());
        assertFalse(new File(root, "zeta.txt").exists());
        // 1500 bytes shows as 1.46KB, since 1500 / 1024 = 1.4648.
        assertEquals(Arrays.asList("empty.txt 0.00B", "photo.jpg 5.00B", "zeta.txt 1.46KB"), rows(activity));
    }

    @Test
    public void pasteOverAnExistingNameAsksThenNamesACopy() throws Exception {
        open();
        choose("alpha.txt", R.id.rl_copy);
        // alpha.txt is pasted back into root, where the name is taken, so a question dialog opens
        // instead of the paste going ahead.
        Dialog question = choose("zeta.txt", R.id.rl_paste);
        question.findViewById(R.id.btn_override).performClick();
        settle();
        assertFalse(question.isShowing());
        // Folders come first and then files, each group in name order. btn_override keeps the
        // original and names the copy alpha(1).txt. A folder shows the total of its files: docs is
        // 5 + 0 = 5.00B.
        assertEquals(Arrays.asList("docs 5.00B", "music 0.00B", "alpha(1).txt 512.00B", "alpha.txt 512.00B",
                "zeta.txt 1.46KB"), rows(activity));
    }

    @Test
    public void deleteAsksFirst() throws Exception {
        open();
        // Delete only asks first; the folder is still on disk until btn_sure is clicked.
        Dialog question = choose("docs", R.id.rl_delete);
        assertTrue(new File(root, "docs").exists());
        question.findViewById(R.id.btn_sure).performClick();
        settle();
        assertFalse(new File(root, "docs").exists());
        assertEquals(Arrays.asList("music 0.00B", "alpha.txt 512.00B", "zeta.txt 1.46KB"), rows(activity));
    }

    @Test
    public void renameAsksForTheName() throws Exception {
        open();
        Dialog question = choose("alpha.txt", R.id.rl_rename);
        EditText name = question.findViewById(R.id.et_input_name);
        // The rename field starts with the current name.
        assertEquals("alpha.txt", name.getText().toString());
        name.setText("beta.txt");
        question.findViewById(R.id.btn_sure).performClick();
        settle();
        assertEquals(Arrays.asList("docs 5.00B", "music 0.00B", "beta.txt 512.00B", "zeta.txt 1.46KB"), rows(activity));
    }

    /** By keys: MENU pastes into an empty folder, and into the root of an empty volume. */
    @Test
    public void keysPasteIntoAnEmptyFolderAndAnEmptyVolume() throws Exception {
        root = volume();
        activity = browseByKeys(root);
        // Focus starts on docs, so two DOWN presses reach alpha.txt, and the menu's first focused
        // entry is Copy.
        press(activity, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_DOWN);
        press(menuByKeys(activity).getWindow(), KeyEvent.KEYCODE_DPAD_CENTER); // Copy alpha.txt
        // UP moves to music and CENTER enters it; music holds no files.
        press(activity, KeyEvent.KEYCODE_DPAD_UP, KeyEvent.KEYCODE_DPAD_CENTER); // into music, empty
        Dialog menu = menuByKeys(activity);
        // In an empty folder the menu hides Copy and puts focus on Paste, so CENTER pastes at
        // once.
        assertEquals(View.GONE, menu.findViewById(R.id.rl_copy).getVisibility());
        assertTrue(menu.findViewById(R.id.rl_paste).isFocused());
        press(menu.getWindow(), KeyEvent.KEYCODE_DPAD_CENTER);
        assertEquals(512, new File(root, "music/alpha.txt").length());
        assertEquals(Arrays.asList("alpha.txt 512.00B"), rows(activity));

        // Now music holds alpha.txt, and the menu over it opens with Copy focused.
        press(menuByKeys(activity).getWindow(), KeyEvent.KEYCODE_DPAD_CENTER); // Copy music/alpha.txt
        // usb is an empty folder next to the volume, browsed as a volume root, and CENTER in its
        // menu pastes the copied file.
        File usb = new File(root.getParentFile(), "usb");
        usb.mkdirs();
        activity = browseByKeys(usb);
        press(menuByKeys(activity).getWindow(), KeyEvent.KEYCODE_DPAD_CENTER);
        assertEquals(512, new File(usb, "alpha.txt").length());
    }

    @Test
    public void keysCopyAndCutAFolderWithItsEmptySubfolder() throws Exception {
        root = volume();
        // docs gets an empty subfolder inner, and box sorts before docs, so the order becomes as
        // noted on the next line.
        new File(root, "docs/inner").mkdirs();
        new File(root, "box").mkdirs();
        activity = browseByKeys(root); // box, docs, music, alpha.txt, zeta.txt
        // One DOWN moves from box to docs.
        press(activity, KeyEvent.KEYCODE_DPAD_DOWN);
        press(menuByKeys(activity).getWindow(), KeyEvent.KEYCODE_DPAD_CENTER); // Copy docs
        // DOWN moves to music and CENTER enters it.
        press(activity, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_CENTER);
        press(menuByKeys(activity).getWindow(), KeyEvent.KEYCODE_DPAD_CENTER); // Paste into music
        assertTrue(new File(root, "music/docs/inner").isDirectory());

        // BACK returns to root and UP moves focus to docs, where the menu's second entry, Cut, is
        // chosen.
        press(activity, KeyEvent.KEYCODE_BACK, KeyEvent.KEYCODE_DPAD_UP);
        press(menuByKeys(activity).getWindow(), KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_CENTER); // Cut docs
        // UP moves to box and CENTER enters it, so the paste lands in box.
        press(activity, KeyEvent.KEYCODE_DPAD_UP, KeyEvent.KEYCODE_DPAD_CENTER);
        press(menuByKeys(activity).getWindow(), KeyEvent.KEYCODE_DPAD_CENTER); // Paste into box
        // The moved folder keeps its empty subfolder and its files, and the original docs is gone.
        assertTrue(new File(root, "box/docs/inner").isDirectory());
        assertEquals(5, new File(root, "box/docs/photo.jpg").length());
        assertFalse(new File(root, "docs").exists());
    }
}
