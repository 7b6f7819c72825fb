package com.teldefen.overseasfilemanagment;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.IntentService;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Environment;
import android.os.Looper;

import com.teldefen.overseasfilemanagment.config.AppConfig;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;

/**
 * The host's part for the start and the tests: storage, permissions, services and the main looper.
 */
public final class Host {
    private Host() {
    }

    /** Mounts external storage with the host's disk figures and returns its root. */
    public static File mountStorage() {
        // Makes Environment report external storage as mounted.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File root = new File(AppConfig.externalStoragePath);
        root.mkdirs();
        registerStats(root);
        return root;
    }

    public static void grantStoragePermissions() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** Starting a service is the system's part: each one the app asked for runs here. */
    public static void runStartedServices() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent;
        // Reads the queue again on each pass, so a service started by another service also runs.
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            // The service must be declared in the manifest for its class name to be found here.
            ResolveInfo info = app.getPackageManager().resolveService(intent, 0);
            Class<? extends IntentService> type = Class.forName(info.serviceInfo.name).asSubclass(IntentService.class);
            // One whole IntentService life for the intent, run at once on this thread.
            Robolectric.buildIntentService(type, intent).create().handleIntent().destroy();
            // Whatever the service posted runs before the next service starts.
            idle();
        }
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The host's disk figures for a folder, as the device's StatFs would report them. */
    public static void registerStats(File dir) {
        // Converts the host's bytes to StatFs blocks; free and available are both given the usable
        // space.
        int blocks = (int) (dir.getTotalSpace() / ShadowStatFs.BLOCK_SIZE);
        int free = (int) (dir.getUsableSpace() / ShadowStatFs.BLOCK_SIZE);
        ShadowStatFs.registerStats(dir, blocks, free, free);
    }
}
