package com.teldefen.overseasfilemanagment.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The screens that are open now, in the order they were created. Every screen adds itself in
 * onCreate and removes itself in onDestroy, so that Back on the home screen can close them all.
 */
public final class ActivityRegistry {

    /**
     * Static with no locking, so it holds every screen strongly until remove is called, and all
     * calls share one thread.
     */
    private static final List<Activity> activities = new ArrayList<>();

    public static void add(Activity activity) {
        // A screen added twice is still listed once.
        if (!activities.contains(activity)) {
            activities.add(activity);
        }
    }

    public static void remove(Activity activity) {
        // Removing a screen that was never added does nothing.
        activities.remove(activity);
    }

    /**
     * Finishes every registered screen that is not already finishing. The screens leave the list
     * in their own onDestroy, which runs later, so the loop walks a copy.
     */
    public static void finishAll() {
        for (Activity activity : new ArrayList<>(activities)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }
}
