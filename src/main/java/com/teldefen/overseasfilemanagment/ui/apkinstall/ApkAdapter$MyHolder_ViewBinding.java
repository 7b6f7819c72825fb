/*
 * Wires the two views of an APK list row into its holder and clears them again on unbind. The
 * constructor looks up each view by id in the row and fails if it is missing or has the wrong
 * type.
 */
package com.teldefen.overseasfilemanagment.ui.apkinstall;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teldefen.overseasfilemanagment.R;

public class ApkAdapter$MyHolder_ViewBinding implements Unbinder {
    private ApkAdapter.MyHolder target;

    @UiThread
    public ApkAdapter$MyHolder_ViewBinding(ApkAdapter.MyHolder target, View source) {
        this.target = target;

        target.mLogo = Utils.findRequiredViewAsType(source, R.id.iv_pic, "field 'mLogo'", ImageView.class);
        target.mAppName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mAppName'", TextView.class);
    }

    @CallSuper
    public void unbind() {
        ApkAdapter.MyHolder target = this.target;
        // A second unbind finds target already null and throws, so each binding allows exactly one
        // unbind.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.mLogo = null;
            target.mAppName = null;

        }
    }
}
