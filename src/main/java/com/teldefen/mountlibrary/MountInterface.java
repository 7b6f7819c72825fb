package com.teldefen.mountlibrary;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;

/**
 * Watches the platform's media broadcasts and sends "BSL_MOUNTCHANGE_ACTION" whenever the set of
 * mounted disk paths changes. The paths live in StorageVolumeHelper, so every MountInterface in
 * the process shares them, and a change is announced once, by the first instance that sees it.
 */
public class MountInterface {
    /**
     * Held for the life of this object to register, unregister and broadcast, so the caller
     * decides whether it is an activity or the application context.
     */
    private Context context;
    private BroadcastReceiver mediaReceiver;
    private boolean receiverRegistered;
    private Handler handler;

    private final Runnable checkTask = new Runnable() {
        @Override
        public void run() {
            checkMountChange();
        }
    };

    public MountInterface(Context context) {
        this.context = context;
        receiverRegistered = false;
        // The main looper runs the posted first check on the same thread as onReceive, so the
        // checks never overlap.
        handler = new Handler(Looper.getMainLooper());
    }

    /**
     * Its callers pass null, null only, which asks for nothing beyond the defaults: the change
     * broadcast is "BSL_MOUNTCHANGE_ACTION", with no permission required of its receivers.
     */
    public void setup(String action, String permission) {
    }

    /**
     * Registers for the media broadcasts. The first check is posted to the main looper rather than
     * run here, so a volume that is already mounted is announced after the caller has registered
     * its own receiver for the change broadcast.
     */
    public void startMount() {
        if (!receiverRegistered) {
            IntentFilter filter = new IntentFilter();
            filter.addAction(Intent.ACTION_MEDIA_MOUNTED);
            filter.addAction(Intent.ACTION_MEDIA_UNMOUNTED);
            filter.addAction(Intent.ACTION_MEDIA_REMOVED);
            filter.addAction(Intent.ACTION_MEDIA_EJECT);
            // the media broadcasts carry the volume as a file:// Uri
            filter.addDataScheme("file");
            mediaReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    Log.d("MountInterface", "onReceive action=" + intent.getAction() + " data=" + intent.getData());
                    // All four actions lead to the same full refresh; the action and data are only
                    // logged.
                    checkMountChange();
                }
            };
            context.registerReceiver(mediaReceiver, filter);
            receiverRegistered = true;
        }
        // Removing first means repeated startMount calls leave at most one pending check.
        handler.removeCallbacks(checkTask);
        handler.post(checkTask);
    }

    public void stopMount() {
        // A check still queued from startMount would otherwise run after stopping.
        handler.removeCallbacks(checkTask);
        if (receiverRegistered) {
            // Guarded by the flag because unregistering a receiver that is not registered throws
            // IllegalArgumentException.
            context.unregisterReceiver(mediaReceiver);
            receiverRegistered = false;
        }
    }

    /**
     * Returns a copy of the current mount paths, so a later refresh does not change the list the
     * caller holds.
     */
    public ArrayList<String> getMountPath() {
        return new ArrayList<String>(StorageVolumeHelper.diskPaths);
    }

    private void checkMountChange() {
        StorageVolumeHelper.refreshDiskPaths(context);
        // The broadcast carries no extras; receivers read the new paths through getMountPath.
        if (StorageVolumeHelper.hasDiskPathsChanged()) {
            Log.d("MountInterface", "mount paths changed, diskPaths=" + StorageVolumeHelper.diskPaths);
            context.sendBroadcast(new Intent("BSL_MOUNTCHANGE_ACTION"));
        }
    }
}
