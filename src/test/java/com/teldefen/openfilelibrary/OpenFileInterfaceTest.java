/*
 * Tests how OpenFileInterface chooses what opens a file from its extension: the package installer
 * for APKs, a saved default app, a chooser dialog that lists the built-in viewer before installed
 * apps and can keep the choice, the built-in ImageActivity or MediaActivity when no app handles
 * the type, and a no-open toast when nothing does. Each test goes through open(), which drains the
 * main looper so any dialog or started activity is in place. It then reads the next started intent
 * from the shadow application and the latest dialog from ShadowDialog. Saved defaults are read
 * from PreferenceStore under "openfile_default_" plus the MIME type. Installed apps are faked
 * through the shadow PackageManager.
 */
package com.teldefen.openfilelibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.teldefen.openfilelibrary.activity.ImageActivity;
import com.teldefen.openfilelibrary.activity.MediaActivity;
import com.teldefen.openfilelibrary.file.PreferenceStore;
import com.teldefen.overseasfilemanagment.Host;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class OpenFileInterfaceTest {
    /**
     * Only a path carried in the intents; nothing is created there.
     */
    private static final String DIR = "/mnt/usb/sda1/Pictures";
    private Application app;
    private Activity caller;

    @Before
    public void setUp() throws Exception {
        // PreferenceStore keeps the SharedPreferences of the first context it saw: start afresh
        // over this test's application, with its preferences cleared
        Field instance = PreferenceStore.class.getDeclaredField("instance");
        // The field is private, so it must be made accessible before the static singleton can be
        // set to null.
        instance.setAccessible(true);
        instance.set(null, null);
        app = RuntimeEnvironment.getApplication();
        // commit writes synchronously, so the preferences are empty before the test reads them.
        app.getSharedPreferences(app.getPackageName(), Context.MODE_PRIVATE).edit().clear().commit();
        // A real, set-up activity as the caller, so a chooser dialog has an activity window to
        // attach to.
        caller = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private void open(String fileName) {
        // Host.idle runs what openFile posted to the main looper, so its dialog, started activity
        // or toast exists when open returns.
        OpenFileInterface.getInstance().openFile(caller, Color.WHITE, 24, DIR, fileName);
        Host.idle();
    }

    private Intent nextStarted() {
        return shadowOf(app).getNextStartedActivity();
    }

    private Object saved(String mime) {
        // Returns "" when nothing is saved; the tests use that to check that a default was
        // dropped.
        return PreferenceStore.getInstance(app).get("openfile_default_" + mime, "");
    }

    /** An installed app whose activity handles ACTION_VIEW of the MIME type. */
    private void installViewer(String pkg, String label, String mime) throws Exception {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        // This label is the text the chooser row shows for the app, as the chooser test checks.
        info.applicationInfo.nonLocalizedLabel = label;
        shadowOf(app.getPackageManager()).installPackage(info);
        ComponentName activity = new ComponentName(pkg, pkg + ".ViewActivity");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(activity);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        // The default category lets the activity match an implicit view intent started through
        // startActivity.
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataType(mime);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(activity, filter);
    }

    /**
     * Depth-first search that returns the first view of the type, the view itself included, or
     * null when none is found.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static String rowLabel(ListView list, int position) {
        // Builds the row straight from the adapter, so the label can be read without laying out
        // the list.
        View row = list.getAdapter().getView(position, null, list);
        return find(row, TextView.class).getText().toString();
    }

    /**
     * The intent names a package rather than a component, and carries a file URI with an explicit
     * MIME type.
     */
    private static void assertOpensWith(Intent intent, String pkg, String path, String mime) {
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(pkg, intent.getPackage());
        assertEquals(Uri.parse("file://" + path), intent.getData());
        assertEquals(mime, intent.getType());
    }

    @Test
    public void apkGoesToThePackageInstaller() {
        open("game.apk");
        Intent intent = nextStarted();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(Uri.fromFile(new java.io.File(DIR + "/game.apk")), intent.getData());
        assertEquals("application/vnd.android.package-archive", intent.getType());
        // APKs skip the chooser entirely.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void savedDefaultOpensWithThatAppAndIsDroppedOnceUninstalled() throws Exception {
        installViewer("com.example.player", "Player", "video/*");
        PreferenceStore.getInstance(app).put("openfile_default_video/*", "com.example.player");
        open("film.mkv");
        assertOpensWith(nextStarted(), "com.example.player", DIR + "/film.mkv", "video/*");
        assertNull(ShadowDialog.getLatestDialog());

        // a saved app that is no longer installed is dropped and, with no app for the type, the
        // built-in player opens
        PreferenceStore.getInstance(app).put("openfile_default_audio/*", "com.example.removed");
        open("song.mp3");
        assertEquals("", saved("audio/*"));
        assertEquals(MediaActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void chooserListsBuiltInViewerFirstAndKeepsTheChoice() throws Exception {
        installViewer("com.example.gallery", "Gallery Pro", "image/*");
        open("beach.jpg");
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView list = find(dialog.getWindow().getDecorView(), ListView.class);
        // One installed app plus the built-in viewer make two rows, and the built-in viewer is at
        // position 0.
        assertEquals(2, list.getAdapter().getCount());
        assertEquals(app.getString(R.string.openfile_picture), rowLabel(list, 0));
        assertEquals("Gallery Pro", rowLabel(list, 1));

        // Ticking the check box before picking a row is what makes the choice stick.
        find(dialog.getWindow().getDecorView(), CheckBox.class).performClick();
        // Position 1 is the installed gallery app; picking it closes the dialog, starts the app
        // and saves its package name.
        shadowOf(list).performItemClick(1);
        Host.idle();
        assertEquals(false, dialog.isShowing());
        assertOpensWith(nextStarted(), "com.example.gallery", DIR + "/beach.jpg", "image/*");
        assertEquals("com.example.gallery", saved("image/*"));

        // the kept choice opens the next picture straight away
        ShadowDialog.reset();
        open("sunset.png");
        assertNull(ShadowDialog.getLatestDialog());
        assertOpensWith(nextStarted(), "com.example.gallery", DIR + "/sunset.png", "image/*");
    }

    @Test
    public void chooserKeepsTheBuiltInViewerAsDefault() throws Exception {
        installViewer("com.example.music", "Music Pro", "audio/*");
        open("song.mp3");
        Dialog dialog = ShadowDialog.getLatestDialog();
        find(dialog.getWindow().getDecorView(), CheckBox.class).performClick();
        // Position 0 is the built-in player; keeping it saves "default_media" rather than a
        // package name.
        shadowOf(find(dialog.getWindow().getDecorView(), ListView.class)).performItemClick(0);
        Host.idle();
        Intent intent = nextStarted();
        assertEquals(MediaActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(MediaActivity.MediaType.MEDIA_AUDIO_TYPE, intent.getSerializableExtra("mediaType"));
        assertEquals("default_media", saved("audio/*"));

        ShadowDialog.reset();
        open("other.ogg");
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(MediaActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void withNoAppBuiltInViewersOpenPicturesAudioAndVideo() {
        open("beach.jpg");
        Intent image = nextStarted();
        assertEquals(ImageActivity.class.getName(), image.getComponent().getClassName());
        // ImageActivity receives the folder and the file name as two separate extras.
        assertEquals(DIR, image.getStringExtra("path"));
        assertEquals("beach.jpg", image.getStringExtra("fileName"));

        open("song.flac");
        // flac and mp4 both go to MediaActivity, told apart only by the mediaType extra.
        assertEquals(MediaActivity.MediaType.MEDIA_AUDIO_TYPE, nextStarted().getSerializableExtra("mediaType"));
        open("film.mp4");
        Intent video = nextStarted();
        assertEquals(MediaActivity.class.getName(), video.getComponent().getClassName());
        assertEquals(MediaActivity.MediaType.MEDIA_VIDEO_TYPE, video.getSerializableExtra("mediaType"));
        assertNull(ShadowDialog.getLatestDialog());
    }

    /** PDFs, archives and web pages reach the apps that view their types. */
    @Test
    public void pdfArchiveAndWebPageReachTheirViewers() throws Exception {
        installViewer("com.example.pdf", "PDF Reader", "application/pdf");
        installViewer("com.example.unzip", "Unzip", "application/zip");
        installViewer("com.example.browser", "Browser", "text/html");
        String[][] cases = {{"manual.pdf", "PDF Reader"}, {"photos.zip", "Unzip"}, {"page.html", "Browser"}};
        for (String[] c : cases) {
            // Reset so that the dialog read below is the one this case opened.
            ShadowDialog.reset();
            open(c[0]);
            ListView list = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class);
            // For these types the chooser holds only the installed app, with no built-in row.
            assertEquals(c[0], 1, list.getAdapter().getCount());
            assertEquals(c[1], rowLabel(list, 0));
        }
    }

    @Test
    public void unknownTypeWithNoAppShowsNoOpen() {
        open("notes.xyz");
        // Nothing is started; the toast is the only result.
        assertNull(nextStarted());
        assertEquals(app.getString(R.string.openfile_no_open), ShadowToast.getTextOfLatestToast());
    }
}
