package com.teldefen.overseasfilemanagment.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.teldefen.overseasfilemanagment.Host;
import com.teldefen.overseasfilemanagment.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/**
 * The host's part for the list screens' tests: the calling screen, the activity the app asked to
 * start, waiting for a screen's load task, and the layout pass that creates the grid's items.
 */
public final class ListScreens {
    /** The screens opened by a test; ActivityRegistry holds them until they are destroyed. */
    private static final List<ActivityController<?>> opened = new ArrayList<>();

    private ListScreens() {
    }

    /** A started screen to call start(...) from, as the home screen does. */
    public static Activity caller() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** The next activity the app asked to start; fails if it asked for none. */
    public static Intent nextStarted() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no activity started", intent);
        return intent;
    }

    /** Builds the started activity from its intent, then waits (5 s at most) for its load task. */
    public static <T extends Activity> T open(Class<T> type, Intent intent) throws InterruptedException {
        // Fails early if the intent names a different screen.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        T activity = controller.get();
        View loading = activity.findViewById(R.id.progress_bar);
        // The deadline is set before the first idle, so the 5 s cover the whole load.
        long end = System.currentTimeMillis() + 5000;
        Host.idle();
        // The load runs off the main thread. Each idle delivers what it posted back, with a 5 ms
        // sleep between polls.
        while (loading.getVisibility() != View.GONE) {
            assertTrue("still loading", System.currentTimeMillis() < end);
            Thread.sleep(5);
            Host.idle();
        }
        return activity;
    }

    /** Destroys the screens a test opened (call it in @After). */
    public static void closeAll() {
        for (ActivityController<?> controller : opened) {
            controller.pause().stop().destroy();
        }
        // Cleared so the next test does not destroy these screens a second time.
        opened.clear();
    }

    /** The item view at a position, after a layout pass on a 1920x1080 screen. */
    public static View item(RecyclerView recycler, int position) {
        // Until it is measured and laid out, the grid has no view holders and the lookup returns
        // null. The size matches the tests' w1920dp-h1080dp mdpi qualifiers.
        recycler.measure(View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY));
        recycler.layout(0, 0, 1920, 1080);
        RecyclerView.ViewHolder holder = recycler.findViewHolderForAdapterPosition(position);
        assertNotNull("no item at " + position, holder);
        return holder.itemView;
    }

    public static String name(View item) {
        return ((TextView) item.findViewById(R.id.tv_name)).getText().toString();
    }

    /** Focuses an item and returns the screen's title. */
    public static String focus(Activity activity, View item) {
        // requestFocus returns false for a view that cannot take focus.
        assertTrue("item not focused", item.requestFocus());
        Host.idle();
        return ((TextView) activity.findViewById(R.id.tv_title_right)).getText().toString();
    }
}
