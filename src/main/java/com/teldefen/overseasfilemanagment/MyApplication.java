/*
 * Sets up process-wide services once, before any activity runs: the settings helper first, then
 * the static instance, Fresco image loading, and finally the app initializer.
 */
package com.teldefen.overseasfilemanagment;

import android.app.Application;
import android.graphics.Bitmap;

import com.teldefen.overseasfilemanagment.manager.AppInitializer;
import com.teldefen.overseasfilemanagment.util.OpenFileSettings;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;

public class MyApplication extends Application {
    public static MyApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        OpenFileSettings.getInstance().init(this);
        instance = this;
        // RGB_565 stores 2 bytes per pixel instead of 4, which halves bitmap memory but drops
        // alpha.
        ImagePipelineConfig config = ImagePipelineConfig.newBuilder(this.getApplicationContext()).setDownsampleEnabled(true).setResizeAndRotateEnabledForNetwork(true).setBitmapsConfig(Bitmap.Config.RGB_565).build();
        Fresco.initialize(this, config);
        AppInitializer.getInstance().init(this.getApplicationContext());
    }
}
