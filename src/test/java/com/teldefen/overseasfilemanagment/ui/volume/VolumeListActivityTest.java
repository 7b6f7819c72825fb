/*
 * Tests the volume list screen in Robolectric, faking disk statistics for the device storage root
 * and one removable USB volume. The test launches the screen the way the home tile does, then
 * checks each card's name, its used and total text, and the sweep angle its ring actually draws.
 * It also checks that tapping a card starts the file browser for that path, and that destroying
 * the screen unregisters its mount receiver. The static mount-path lists in StorageVolumeHelper
 * are cleared around every test so no earlier test's disks leak into this one.
 */
package com.teldefen.overseasfilemanagment.ui.volume;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Process;
import android.os.storage.StorageManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.teldefen.mountlibrary.StorageVolumeHelper;
import com.teldefen.overseasfilemanagment.Host;
import com.teldefen.overseasfilemanagment.R;
import com.teldefen.overseasfilemanagment.widget.view.ArcPercentView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.StorageVolumeBuilder;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
public class VolumeListActivityTest {
    /**
     * ShadowStatFs counts in blocks, so this is one GiB expressed in blocks; multiples such as 32
     * * GB still fit in an int.
     */
    private static final int GB = (int) (1024L * 1024 * 1024 / ShadowStatFs.BLOCK_SIZE);

    @Before
    @After
    public void resetMountPaths() {
        // These fields are static and outlive a single test, so the reset runs both before and
        // after.
        StorageVolumeHelper.diskPaths.clear();
        StorageVolumeHelper.lastDiskPaths = new ArrayList<>();
    }

    /** Home's all-files tile: a card for local storage and one per USB path; a card opens the browser. */
    @Test
    public void showsVolumeCardsAndOpensTheBrowser() throws Exception {
        Host.mountStorage();
        // the card reads the storage root as Environment reports it now, not AppConfig's copy from the first test
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 32 * GB, 8 * GB, 8 * GB);
        File usb = new File(RuntimeEnvironment.getApplication().getCacheDir(), "usb1");
        usb.mkdirs();
        new FileOutputStream(new File(usb, "song.mp3")).close();
        // All 16 GB free means 0 used, which is the zero case checked on the second card.
        ShadowStatFs.registerStats(usb, 16 * GB, 16 * GB, 16 * GB);
        // The volume is registered as removable and mounted, so the StorageManager lists it; its
        // card name comes from the app, not from the "USB" description given here.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(StorageManager.class)).addStorageVolume(
                new StorageVolumeBuilder("public:8,1", usb, "USB", Process.myUserHandle(), Environment.MEDIA_MOUNTED)
                        .setIsRemovable(true).build());
        Host.grantStoragePermissions();

        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        // The USB path passed here is the one whose stats were registered, so the second card
        // reads those stats.
        VolumeListActivity.launch(home, new ArrayList<>(Collections.singletonList(usb.getPath())));
        Intent intent = shadowOf(home).getNextStartedActivity();
        ActivityController<VolumeListActivity> controller = Robolectric.buildActivity(VolumeListActivity.class, intent).setup();
        VolumeListActivity activity = controller.get();
        Host.idle();

        assertEquals("Back", activity.mTitleBack.getText().toString());
        ViewGroup cards = activity.mContainer;
        // Exactly two cards, in this order: local storage first, then the USB path.
        assertEquals(2, cards.getChildCount());
        assertCard(cards.getChildAt(0), "This Device", "Used: 24.0GB", "Total: 32.0GB", 270f);
        // An empty volume keeps the view's quarter ring for zero instead of a full one.
        assertCard(cards.getChildAt(1), "USB Device 1", "Used: 0.0GB", "Total: 16.0GB", 90f);
        assertEquals(View.GONE, cards.getChildAt(0).findViewById(R.id.tv_only_read_permission).getVisibility());

        ((ViewGroup) cards.getChildAt(1)).getChildAt(0).performClick();
        Intent browse = shadowOf(activity).getNextStartedActivity();
        assertEquals(VolumeInnerFileListActivity.class.getName(), browse.getComponent().getClassName());
        assertEquals(usb.getPath(), browse.getStringExtra("volume_path"));

        // a ring set again after layout shows the new value
        ((ArcPercentView) cards.getChildAt(1).findViewById(R.id.arc_percent_view)).setSweepValue(0.5f);
        // A value of 0.5 draws 0.5 × 360 = 180 degrees, so a value set after layout reaches the
        // drawn ring.
        assertCard(cards.getChildAt(1), "USB Device 1", "Used: 0.0GB", "Total: 16.0GB", 180f);
        controller.destroy();
        // Once destroyed, no MountChangeReceiver may remain registered with the application.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().stream()
                .noneMatch(wrapper -> wrapper.getBroadcastReceiver() instanceof MountChangeReceiver));
    }

    private static void assertCard(View card, String name, String used, String total, float sweep) {
        assertEquals(name, ((TextView) card.findViewById(R.id.tv_setup_name)).getText().toString());
        assertEquals(used, ((TextView) card.findViewById(R.id.tv_working_storage)).getText().toString());
        assertEquals(total, ((TextView) card.findViewById(R.id.tv_total_storage)).getText().toString());
        View ring = card.findViewById(R.id.arc_percent_view);
        // LEGACY graphics mode lets the shadow canvas record draw calls, so the ring's first arc
        // and its sweep can be read back; a 200×200 bitmap is enough to draw into.
        Canvas canvas = new Canvas(Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888));
        ring.draw(canvas);
        assertEquals(sweep, shadowOf(canvas).getDrawnArc(0).sweepAngle, 0.01f);
    }
}
