package com.teldefen.overseasfilemanagment;

import com.facebook.soloader.SoLoader;

/**
 * The real MyApplication under Robolectric: only Fresco's native library loading is stood in for,
 * since the host has no nativeLibraryDir (the device's native libraries are the host's part).
 */
public class TestMyApplication extends MyApplication {
    @Override
    public void onCreate() {
        // SoLoader has to be in test mode before super.onCreate() sets up Fresco, or it tries to
        // load native libraries.
        SoLoader.setInTestMode();
        super.onCreate();
    }
}
