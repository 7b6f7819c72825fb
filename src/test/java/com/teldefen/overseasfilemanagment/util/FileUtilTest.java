/*
 * Exercises FileUtil copy, move and delete on real files under the Robolectric app's cache folder.
 * Each test builds its inputs with the file helper, then checks the results through sorted
 * listings and file lengths. FileUtil.duplicateNameCounter and AppConfig.copyCancelled are static,
 * so reset clears both around every test.
 */
package com.teldefen.overseasfilemanagment.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.teldefen.overseasfilemanagment.config.AppConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

/** The rules the file menu rests on. */
@RunWith(RobolectricTestRunner.class)
public class FileUtilTest {
    private File dir;

    /**
     * Runs before and after each test so the static counter and the cancel flag never carry into
     * another test.
     */
    @Before
    @After
    public void reset() {
        FileUtil.duplicateNameCounter = 0;
        AppConfig.copyCancelled = false;
        dir = new File(RuntimeEnvironment.getApplication().getCacheDir(), "files");
    }

    /**
     * Writes size zero bytes, creating any missing parent folders first.
     */
    private File file(String path, int size) throws Exception {
        File file = new File(dir, path);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[size]);
        }
        return file;
    }

    /**
     * File.list has no set order, so the names are sorted before they are compared with a fixed
     * array.
     */
    private String[] names(String path) {
        String[] names = new File(dir, path).list();
        Arrays.sort(names);
        return names;
    }

    /** A copy onto a name that exists gets the next free number before the extension. */
    @Test
    public void duplicateNameGetsTheNextNumber() throws Exception {
        File a = file("a.txt", 3);
        FileUtil.copyFile(a, dir);
        FileUtil.copyFile(a, dir);
        // a(1).txt and a(2).txt sort before a.txt because '(' comes before '.' in character order.
        assertArrayEquals(new String[] {"a(1).txt", "a(2).txt", "a.txt"}, names(""));
        assertEquals(3, new File(dir, "a(2).txt").length());

        // a later run starts counting again; names with more dots or none keep their extension
        FileUtil.duplicateNameCounter = 0;
        File movie = file("tv/movie.2019.mkv", 2);
        // This existing (1) copy makes the next copy of movie.2019.mkv take (2), numbered before
        // the last dot only.
        file("tv/movie.2019(1).mkv", 2);
        File readme = file("tv/README", 1);
        FileUtil.copyFile(movie, movie.getParentFile());
        FileUtil.copyFile(readme, readme.getParentFile());
        // README has no extension, so its number goes at the end.
        assertArrayEquals(new String[] {"README", "README(" + FileUtil.duplicateNameCounter + ")",
                "movie.2019(1).mkv", "movie.2019(2).mkv", "movie.2019.mkv"}, names("tv"));
    }

    /** A move deletes the source only when the whole copy succeeded; a cancelled copy leaves no part. */
    @Test
    public void moveKeepsTheSourceWhenTheCopyFallsShort() throws Exception {
        File source = file("from/clip.mp4", 2048);
        File to = new File(dir, "to");
        to.mkdirs();
        // With the cancel flag set the copy falls short, so each move below must keep its source
        // and leave nothing in to.
        AppConfig.copyCancelled = true;
        FileUtil.moveFile(source, to);
        assertTrue(source.exists());
        assertFalse(new File(to, "clip.mp4").exists());
        FileUtil.moveFile(source.getParentFile(), to);
        assertTrue(source.exists());
        assertFalse(new File(to, "from/clip.mp4").exists());

        AppConfig.copyCancelled = false;
        FileUtil.moveFile(source.getParentFile(), source.getParentFile()); // into itself
        FileUtil.moveFile(source.getParentFile(), dir); // onto its own place
        assertTrue(source.exists());
        File other = new File(dir, "other");
        // other does not exist yet; the move creates it, copies all 2048 bytes and removes the
        // source.
        FileUtil.moveFile(source, other);
        assertFalse(source.exists());
        assertEquals(2048, new File(other, "clip.mp4").length());
    }

    @Test
    public void deleteRecursivelyEmptiesATree() throws Exception {
        file("tree/a/b/c.txt", 1);
        file("tree/a/d.txt", 1);
        // An empty folder makes the delete handle folders that hold no files as well.
        new File(dir, "tree/e").mkdirs();
        FileUtil.deleteRecursively(new File(dir, "tree"));
        assertFalse(new File(dir, "tree").exists());
    }
}
