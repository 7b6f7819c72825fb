/*
 * Tests ImageActivity, started through its own start() intent. It should decode a picture at a
 * reduced size that is still at least as wide as the screen and show it, and it should show the
 * no-open toast and finish for a file that is not a picture. Native graphics mode makes Bitmap
 * write and read real PNG data, so the decoded width can be checked.
 */
package com.teldefen.openfilelibrary.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.teldefen.openfilelibrary.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageActivityTest {
    @Rule public TemporaryFolder folder = new TemporaryFolder();

    /**
     * start() only records the intent on the shadow application; the activity is then built from
     * that intent and taken through setup.
     */
    private ImageActivity show(String fileName) {
        Application app = RuntimeEnvironment.getApplication();
        ImageActivity.start(app, folder.getRoot().getPath(), fileName);
        return Robolectric.buildActivity(ImageActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
    }

    @Test
    public void showsThePictureDecodedToTheScreenAndRefusesOtherFiles() throws IOException {
        // a wide picture: the largest power-of-two sample that keeps it at least screen-wide
        Bitmap picture = Bitmap.createBitmap(4000, 100, Bitmap.Config.ARGB_8888);
        try (OutputStream out = new FileOutputStream(new File(folder.getRoot(), "wide.png"))) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ImageActivity activity = show("wide.png");
        int screenWidth = activity.getResources().getDisplayMetrics().widthPixels;
        // For example, on a 1280-pixel-wide screen 4000 / 1280 is 3 and the highest power of two
        // not above it is 2, so the picture shows 2000 wide; a sample of 4 would give 1000,
        // narrower than the screen.
        int sample = Integer.highestOneBit(4000 / screenWidth);
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The activity's content view holds a single ImageView at index 0.
        Bitmap shown = ((BitmapDrawable) ((ImageView) content.getChildAt(0)).getDrawable()).getBitmap();
        assertEquals(4000 / sample, shown.getWidth());
        assertTrue(shown.getWidth() >= screenWidth);
        assertFalse(activity.isFinishing());

        // The bytes are text, so decoding fails even though the name ends in .jpg.
        Files.write(new File(folder.getRoot(), "fake.jpg").toPath(), "not a picture".getBytes(StandardCharsets.UTF_8));
        activity = show("fake.jpg");
        assertEquals(activity.getString(R.string.openfile_no_open), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }
}
