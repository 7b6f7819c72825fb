package com.teldefen.overseasfilemanagment.ui;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.teldefen.overseasfilemanagment.util.ActivityRegistry;
import com.teldefen.timelibrary.TimeInterface;

/**
 * Base of every screen: sets the layout, binds the views through the screen's X_ViewBinding class,
 * registers the screen with ActivityRegistry, then runs initViews and initData in that order.
 */
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * The title bar clock of this screen. Created before initViews, where the screens start it;
     * stopped in onDestroy.
     */
    protected TimeInterface timeInterface;

    /**
     * @return the layout resource of the screen
     */
    protected abstract int getLayoutId();

    /**
     * Sets up the views, which are already bound when it runs.
     */
    protected abstract void initViews();

    /**
     * Loads the screen's data; runs after initViews. The base screen has no data of its own, so a
     * screen's super.initData() call does nothing more.
     */
    protected void initData() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        // Binds before initViews, which uses the bound fields.
        ButterKnife.bind(this);
        ActivityRegistry.add(this);
        // Created here because the screens start it in initViews.
        timeInterface = new TimeInterface(this);
        initViews();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the clock's time-tick receiver and drops its pending refreshes.
        timeInterface.stopTime();
        // Removed after the clock stops, so the screen stays registered until its own cleanup is
        // done.
        ActivityRegistry.remove(this);
    }
}
