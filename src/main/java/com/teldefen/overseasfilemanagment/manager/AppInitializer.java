package com.teldefen.overseasfilemanagment.manager;

import android.content.Context;

import com.teldefen.openfilelibrary.file.PreferenceStore;

/**
 * Hands the application context to the parts that keep a context for the life of the process.
 */
public final class AppInitializer {

    private static AppInitializer instance;

    /**
     * Private so getInstance is the only way to get an instance.
     */
    private AppInitializer() {
    }

    /**
     * Double-checked lazy creation without volatile on the instance field.
     */
    public static AppInitializer getInstance() {
        if (instance == null) {
            synchronized (AppInitializer.class) {
                if (instance == null) {
                    instance = new AppInitializer();
                }
            }
        }
        return instance;
    }

    /**
     * PreferenceStore keeps the first context it is given, so it gets the application context here,
     * before any screen could hand it an activity that would then leak.
     */
    public void init(Context context) {
        // The returned store is not used; the call only makes sure the store exists with the
        // application context.
        PreferenceStore.getInstance(context.getApplicationContext());
    }
}
