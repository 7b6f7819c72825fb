package com.teldefen.overseasfilemanagment.service;

import android.app.IntentService;
import android.content.Intent;

import com.teldefen.overseasfilemanagment.ui.album.UsbAlbumScanner;
import com.teldefen.overseasfilemanagment.ui.apkinstall.UsbApkScanner;
import com.teldefen.overseasfilemanagment.ui.music.UsbMusicScanner;
import com.teldefen.overseasfilemanagment.ui.video.VideoScanTask;

import java.util.ArrayList;

/**
 * Scans the mounted USB volumes for the home tiles. Started by MainActivity's mount receiver with
 * the action "com.teldefen.overseasfilemanagment.service.MyUsbIntentService" and the mount paths in
 * the extra "usb_path_list"; each scanner posts its own result on the EventBus.
 */
public class MyUsbIntentService extends IntentService {

    public MyUsbIntentService() {
        // The name is used for the worker thread. Intents queue up, so the scan for a later mount
        // change waits until the current one ends.
        super("MyUsbIntentService");
    }

    /**
     * Runs on the service's worker thread, the four scanners for each path in list order. An intent
     * without the extra scans nothing.
     */
    @Override
    protected void onHandleIntent(Intent intent) {
        ArrayList<String> usbPaths = intent.getStringArrayListExtra("usb_path_list");
        if (usbPaths == null) {
            return;
        }
        // An empty list scans nothing, and a path listed twice is scanned twice.
        for (String path : usbPaths) {
            new UsbApkScanner(path).run();
            new UsbAlbumScanner(path).run();
            new VideoScanTask(path).run();
            new UsbMusicScanner(path).run();
        }
    }
}
