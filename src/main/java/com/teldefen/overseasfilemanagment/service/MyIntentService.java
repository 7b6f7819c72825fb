package com.teldefen.overseasfilemanagment.service;

import android.app.IntentService;
import android.content.Intent;

import com.teldefen.overseasfilemanagment.ui.album.LocalAlbumScanner;
import com.teldefen.overseasfilemanagment.ui.apkinstall.ExternalApkScanner;
import com.teldefen.overseasfilemanagment.ui.music.ExternalMusicScanner;
import com.teldefen.overseasfilemanagment.ui.video.ExternalVideoScanner;

/**
 * Scans external storage for the home tiles. Started by MainActivity with the action
 * "com.teldefen.overseasfilemanagment.service.MyIntentService"; each scanner posts its own result
 * on the EventBus.
 */
public class MyIntentService extends IntentService {

    public MyIntentService() {
        // The name is used for the worker thread. Start intents are queued and handled one at a
        // time.
        super("MyIntentService");
    }

    /**
     * Runs on the service's worker thread. The scanners run one after another on it, and each is
     * made anew because a scanner keeps its results in fields.
     */
    @Override
    protected void onHandleIntent(Intent intent) {
        // The intent's content is never read, so every start runs the full scan again.
        new ExternalApkScanner().run();
        new LocalAlbumScanner().run();
        new ExternalVideoScanner().run();
        new ExternalMusicScanner().run();
    }
}
