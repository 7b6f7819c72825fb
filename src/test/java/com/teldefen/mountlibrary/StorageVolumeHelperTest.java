/*
 * Tests two static members of StorageVolumeHelper. One is the change check, which compares the
 * current diskPaths list with the lastDiskPaths snapshot. The other is the refresh, which rebuilds
 * diskPaths from the volumes the StorageManager reports. Both lists are static and shared, so
 * every test starts and ends with them emptied. Volumes come from Robolectric's shadow
 * StorageManager, each backed by a temporary folder.
 */
package com.teldefen.mountlibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Environment;
import android.os.Process;
import android.os.storage.StorageManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.StorageVolumeBuilder;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class StorageVolumeHelperTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Runs both before and after each test: the lists outlive a test, and without this one test's
     * paths would act as the next test's snapshot.
     */
    @Before
    @After
    public void resetLists() {
        StorageVolumeHelper.diskPaths.clear();
        StorageVolumeHelper.lastDiskPaths = new ArrayList<>();
    }

    @Test
    public void hasDiskPathsChanged_comparesPathSetsWithLastSnapshot() {
        // With both lists empty there is no change to report.
        assertFalse("nothing before, nothing now", StorageVolumeHelper.hasDiskPathsChanged());

        StorageVolumeHelper.diskPaths.addAll(Arrays.asList("/mnt/usb_a", "/mnt/usb_b"));
        // The snapshot is empty and two paths are now present, so this is a change; the call also
        // takes a new snapshot, which is why the same check right after returns false.
        assertTrue("first paths", StorageVolumeHelper.hasDiskPathsChanged());
        assertFalse("same paths again", StorageVolumeHelper.hasDiskPathsChanged());

        Collections.reverse(StorageVolumeHelper.diskPaths);
        // The lists are compared as sets, so [usb_b, usb_a] matches the snapshot [usb_a, usb_b].
        assertFalse("same set in another order", StorageVolumeHelper.hasDiskPathsChanged());

        // After the reverse the list is [usb_b, usb_a], and index 1 becomes usb_c: {usb_b, usb_c}
        // has the same size as {usb_a, usb_b} but another member, so it counts as changed.
        StorageVolumeHelper.diskPaths.set(1, "/mnt/usb_c");
        assertTrue("one path swapped for another", StorageVolumeHelper.hasDiskPathsChanged());

        StorageVolumeHelper.diskPaths.clear();
        // Going from two paths to none is a change; a second check with nothing new is not.
        assertTrue("emptied", StorageVolumeHelper.hasDiskPathsChanged());
        assertFalse("still empty", StorageVolumeHelper.hasDiskPathsChanged());
    }

    @Test
    public void refreshDiskPaths_keepsPublicVolumesWithFilesOnly() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File withFiles = tmp.newFolder("usb1");
        new File(withFiles, "song.mp3").createNewFile();
        File empty = tmp.newFolder("usb2");
        File privateDir = tmp.newFolder("private");
        new File(privateDir, "data.bin").createNewFile();
        StorageManager storageManager = app.getSystemService(StorageManager.class);
        shadowOf(storageManager).addStorageVolume(volume("public:8,1", withFiles));
        shadowOf(storageManager).addStorageVolume(volume("public:8,17", empty));
        shadowOf(storageManager).addStorageVolume(volume("private:9,1", privateDir));

        assertTrue(StorageVolumeHelper.refreshDiskPaths(app));
        assertEquals(Collections.singletonList(withFiles.getPath()), StorageVolumeHelper.diskPaths);
    }

    /**
     * A mounted volume for the current user, with the given id, folder and the label "USB".
     */
    private static android.os.storage.StorageVolume volume(String id, File dir) {
        return new StorageVolumeBuilder(id, dir, "USB", Process.myUserHandle(), Environment.MEDIA_MOUNTED).build();
    }
}
