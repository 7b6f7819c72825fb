/*
 * Runs one launch of the app as a single Robolectric test on a 1920 by 1080 landscape mdpi screen.
 * The order of steps matters: storage, the USB volume and the permissions are all in place before
 * MainActivity is built. The USB mount broadcast is sent only once the activity is running. The
 * started services run after that, so the tiles, storage bars and clock printed afterwards come
 * from scans that have finished. The screenshot draws the window's decor view into a bitmap of its
 * laid-out size.
 */
package com.teldefen.overseasfilemanagment;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Environment;
import android.os.Process;
import android.os.storage.StorageManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.teldefen.overseasfilemanagment.config.AppConfig;
import com.teldefen.overseasfilemanagment.ui.home.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.StorageVolumeBuilder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.stream.Stream;

/**
 * Starts the app in its host, Robolectric, and does the host's part only: mounts external storage
 * holding a copy of -Dstorage=DIR, mounts -Dusb=DIR as a USB volume when given, grants the storage
 * permissions, launches the launcher activity, runs the services it asks for, then prints what the
 * home screen shows and saves a screenshot (-Dscreenshot, default target/home.png). It asserts
 * nothing. -DupdateUrl points the update check at an update server (default: nothing listening).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1920dp-h1080dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Set before anything is launched, so the update check sees it.
        AppConfig.updateUrl = System.getProperty("updateUrl", "http://127.0.0.1:9/update.xml");
        // Without -Dstorage the working directory is copied into the mounted storage root.
        copyTree(new File(System.getProperty("storage", ".")).toPath(), Host.mountStorage().toPath());
        String usb = System.getProperty("usb");
        if (usb != null) {
            // An absolute path, so the volume, its disk figures and the broadcast URI all name the
            // same folder.
            File usbDir = new File(usb).getAbsoluteFile();
            // Disk figures for the folder, from which the USB storage bar can take its capacity.
            Host.registerStats(usbDir);
            shadowOf(app.getSystemService(StorageManager.class)).addStorageVolume(
                    new StorageVolumeBuilder("public:8,1", usbDir, "USB", Process.myUserHandle(), Environment.MEDIA_MOUNTED)
                            .setIsRemovable(true).build());
        }
        Host.grantStoragePermissions();

        // The package's launch intent, as a launcher would send it.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class,
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup().get();
        // Runs the work the activity posted while starting.
        Host.idle();
        if (usb != null) {
            // Sent after launch so the running app receives it; idling delivers it.
            app.sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.fromFile(new File(usb).getAbsoluteFile())));
            Host.idle();
        }
        // Also runs any services started by the mount broadcast.
        Host.runStartedServices();

        print(activity, "APKs", R.id.tv_install_apk_num);
        print(activity, "video", R.id.tv_video_file_num);
        print(activity, "pictures", R.id.tv_album_file_num);
        print(activity, "music", R.id.tv_music_num);
        // Each child of the container is one storage bar, with a name, a capacity and a usage
        // percentage.
        ViewGroup bars = activity.findViewById(R.id.ll_storage_bar_container);
        for (int i = 0; i < bars.getChildCount(); i++) {
            View bar = bars.getChildAt(i);
            System.out.println("storage bar: " + ((TextView) bar.findViewById(R.id.tv_volume_name)).getText()
                    + " " + ((TextView) bar.findViewById(R.id.tv_volume_capacity)).getText()
                    + " used " + ((ProgressBar) bar.findViewById(R.id.volume_progress)).getProgress() + "%");
        }
        System.out.println("clock: " + ((TextView) activity.findViewById(R.id.tv_time)).getText());

        View window = activity.getWindow().getDecorView();
        // The decor view's size follows from the screen qualifiers in the configuration.
        Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(bitmap));
        // A relative default resolves against the working directory.
        File png = new File(System.getProperty("screenshot", "target/home.png")).getAbsoluteFile();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + png);
    }

    private static void print(MainActivity activity, String tile, int id) {
        View view = activity.findViewById(id);
        // A missing view is not an instance of TextView either, so it prints as empty text.
        String text = view instanceof TextView ? ((TextView) view).getText().toString() : "";
        System.out.println("tile " + tile + ": " + text);
    }

    /**
     * Files.walk lists a directory before its contents, so each directory exists before its files
     * are copied; the root relativizes to "" and resolves to the target itself.
     */
    private static void copyTree(Path from, Path to) throws IOException {
        try (Stream<Path> paths = Files.walk(from)) {
            for (Path path : (Iterable<Path>) paths::iterator) {
                Path target = to.resolve(from.relativize(path).toString());
                if (Files.isDirectory(path)) {
                    Files.createDirectories(target);
                } else {
                    // Overwrites files already at the target, so the copy can run over a storage
                    // root that is not empty.
                    Files.copy(path, target, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
    }
}
