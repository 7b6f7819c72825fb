/*
 * Checks the APK list screen with two archives: a real one that aapt builds with a known label and
 * a 7x5 icon, and a file with text bytes that only has an .apk name. The real archive should show
 * its own label and icon, and the broken one the "unknow" label and the openfile_apk_icon
 * drawable. The first test then checks the focus title and DPAD_RIGHT handling, the install intent
 * sent on a click, and that clicking the title finishes the screen. tinyApk needs an aapt binary
 * on the PATH and framework-res.apk at the given path, and it fails with aapt's own log if aapt
 * exits with a non-zero status.
 */
package com.teldefen.overseasfilemanagment.ui.apkinstall;

import static com.teldefen.overseasfilemanagment.ui.ListScreens.focus;
import static com.teldefen.overseasfilemanagment.ui.ListScreens.item;
import static com.teldefen.overseasfilemanagment.ui.ListScreens.name;
import static com.teldefen.overseasfilemanagment.ui.ListScreens.nextStarted;
import static com.teldefen.overseasfilemanagment.ui.ListScreens.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;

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

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import javax.imageio.ImageIO;

/**
 * At mdpi these qualifiers give a 1920x1080 pixel screen, the size ListScreens.item lays the list
 * out in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1920dp-h1080dp-land-mdpi")
public class ApkListActivityTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @After
    public void tearDown() {
        ListScreens.closeAll();
    }

    @Test
    public void showsArchivesAndHandsOneToTheInstaller() throws Exception {
        File tiny = tinyApk();
        File broken = tmp.newFile("broken.apk");
        Files.write(broken.toPath(), "not an archive".getBytes(StandardCharsets.UTF_8));
        // The real archive comes first, so it is item 0 and the broken one is item 1.
        ApkListActivity.start(ListScreens.caller(), new ArrayList<>(Arrays.asList(tiny.getPath(), broken.getPath())));
        ApkListActivity activity = open(ApkListActivity.class, nextStarted());

        View first = item(activity.mApkRecycler, 0);
        View second = item(activity.mApkRecycler, 1);
        // label and icon as the package manager reads them from the archive
        assertEquals("Tiny App", name(first));
        // The icon is set as the background of iv_pic, and its bitmap keeps the 7x5 size of the
        // PNG that tinyApk packs, which shows it was read from the archive.
        Bitmap icon = ((BitmapDrawable) first.findViewById(R.id.iv_pic).getBackground()).getBitmap();
        assertEquals(7, icon.getWidth());
        assertEquals(5, icon.getHeight());
        // an archive the package manager cannot read
        assertEquals("unknow", name(second));
        Drawable fallback = second.findViewById(R.id.iv_pic).getBackground();
        // getCreatedFromResId ties the fallback drawable to that resource, not just to some
        // drawable.
        assertEquals(R.drawable.openfile_apk_icon, shadowOf(fallback).getCreatedFromResId());

        String title = focus(activity, second);
        // The title is install_str followed by position and count, and item 2 of 2 gives "2/2".
        assertTrue(title, title.startsWith(activity.getString(R.string.install_str)) && title.endsWith("2/2"));
        // the last item swallows DPAD_RIGHT, the others pass it on
        assertTrue(second.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT)));
        // The first item returns false, so the key is left for the normal focus search to move
        // right.
        assertFalse(first.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT)));

        first.performClick();
        Host.idle();
        // The click is handled through posted work, so the looper runs first and the install
        // intent is then taken from the queue.
        Intent install = nextStarted();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals(Uri.fromFile(tiny), install.getData());

        activity.mTitle.performClick();
        Host.idle();
        // isFinishing turns true once finish has been called, so it shows the title click closed
        // the screen.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void emptyListShowsTheEmptyView() throws Exception {
        ApkListActivity.start(ListScreens.caller(), new ArrayList<String>());
        ApkListActivity activity = open(ApkListActivity.class, nextStarted());
        assertEquals(View.VISIBLE, activity.mEmptyView.getVisibility());
        assertEquals(View.GONE, activity.mLoadingView.getVisibility());
        // isShown is false when the list or any of its ancestors is not visible.
        assertFalse(activity.mApkRecycler.isShown());
    }

    /** A real archive made by aapt: label "Tiny App", a 7x5 icon. */
    private File tinyApk() throws Exception {
        // The layout that aapt reads is a manifest plus res/drawable/icon.png, and the manifest
        // points at the icon as @drawable/icon.
        File dir = tmp.newFolder("tiny");
        File drawable = new File(dir, "res/drawable");
        drawable.mkdirs();
        // A new ARGB image has every pixel at zero, so it is fully transparent; only its 7x5 size
        // matters here.
        ImageIO.write(new BufferedImage(7, 5, BufferedImage.TYPE_INT_ARGB), "png", new File(drawable, "icon.png"));
        File manifest = new File(dir, "AndroidManifest.xml");
        Files.write(manifest.toPath(), ("<manifest xmlns:android=\"http://schemas.android.com/apk/res/android\""
                + " package=\"com.example.tiny\"><application android:label=\"Tiny App\""
                + " android:icon=\"@drawable/icon\"/></manifest>").getBytes(StandardCharsets.UTF_8));
        File apk = new File(tmp.getRoot(), "Tiny.apk");
        // -M is the manifest, -S the resource folder, -I the framework resources that the android:
        // attributes resolve against, and -F the archive to write; output and errors both go to
        // aapt.log.
        Process aapt = new ProcessBuilder("aapt", "package", "-M", manifest.getPath(), "-S", new File(dir, "res").getPath(),
                "-I", "/usr/share/android-framework-res/framework-res.apk", "-F", apk.getPath())
                .redirectErrorStream(true).redirectOutput(new File(dir, "aapt.log")).start();
        int status = aapt.waitFor();
        // waitFor blocks until aapt exits; on a non-zero status the assertion message is aapt's
        // whole log.
        assertEquals(new String(Files.readAllBytes(new File(dir, "aapt.log").toPath()), StandardCharsets.UTF_8), 0, status);
        return apk;
    }
}
