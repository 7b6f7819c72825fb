/*
 * Rescales Android screen density so dp sizes follow a design drawn at a fixed pixel width.
 * adaptWidth divides the application's real width in pixels by the design width. setDensity then
 * writes that ratio into the application-wide DisplayMetrics and into those of the passed
 * Resources, changing these shared objects in place.
 */
package com.teldefen.openfilelibrary.display;

import android.app.Activity;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.Log;

/**
 * 按设计图宽度调整屏幕密度的适配工具
 */
public class ScreenAdapter {
    /**
     * 首次适配时记录的全局原始屏幕密度
     */
    private static float baseDensity = 0;
    private static final String tag = "a";

    /**
     * 分辨率适配，设计图的标准宽度（举例：1920px）
     *
     * @param activity     需要分辨率适配逻辑的界面
     * @param resources    需要适配方法改变的Resources
     * @param designWidth  设计图标准分辨率的宽度像素（举例：横屏设置1920，竖屏设置1080）
     */
    public static Resources adaptWidth(Activity activity, Resources resources, float designWidth) {
        try {
            Resources generalResources = activity.getApplication().getResources();
            DisplayMetrics appDisplayMetrics = generalResources.getDisplayMetrics();
            DisplayMetrics activityMetrics = resources.getDisplayMetrics();
            //目标密度比例（实际屏幕宽度 / 设计图标准宽度）
            float targetDensity = appDisplayMetrics.widthPixels / designWidth;
            // Only the first call records the density, which is read before setDensity overwrites
            // it.
            if(baseDensity==0){//默认取全局的
                baseDensity = appDisplayMetrics.density;
                Log.d(tag, "targetDensity=" + targetDensity);
            }
            setDensity(appDisplayMetrics, activityMetrics, targetDensity);
            return resources;
        }catch (Exception ex){
            Log.i(tag, "adaptWidth exception " + ex);
            return resources;
        }
    }

    /**
     * 将目标密度写入全局和界面的DisplayMetrics
     */
    private static void setDensity(DisplayMetrics appDisplayMetrics, DisplayMetrics obtainDisplayMetrics, float targetDensity) {

        // Example: a 1080-pixel-wide screen with designWidth 1920 gives 0.5625, so densityDpi is
        // (int)(160 × 0.5625) = 90.
        int targetDensityDpi = (int) (DisplayMetrics.DENSITY_DEFAULT * targetDensity);//密度1对应160dpi
        appDisplayMetrics.density = targetDensity;
        // Setting scaledDensity equal to density makes sp text scale exactly like dp, without the
        // user's font scale.
        appDisplayMetrics.scaledDensity = targetDensity;
        appDisplayMetrics.densityDpi = targetDensityDpi;

        obtainDisplayMetrics.density = targetDensity;
        obtainDisplayMetrics.scaledDensity = targetDensity;
        obtainDisplayMetrics.densityDpi = targetDensityDpi;
    }

}
