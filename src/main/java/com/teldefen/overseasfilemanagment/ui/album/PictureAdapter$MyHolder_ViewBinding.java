/*
 * Fills a picture holder's image and name fields from its item view and clears them on unbind. A
 * second unbind throws IllegalStateException, because target is set to null first.
 */
package com.teldefen.overseasfilemanagment.ui.album;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teldefen.overseasfilemanagment.R;

/**
 * Binds PictureAdapter's holder views from item_video; a missing view id throws at construction.
 */
public class PictureAdapter$MyHolder_ViewBinding implements Unbinder {
    private PictureAdapter.MyHolder target;

    @UiThread
    public PictureAdapter$MyHolder_ViewBinding(PictureAdapter.MyHolder target, View source) {
        this.target = target;

        // Each lookup is by id under source with a cast to the given type, so a missing or wrong
        // view fails when the holder is created, not later when it is bound.
        target.img = Utils.findRequiredViewAsType(source, R.id.iv_pic, "field 'img'", ImageView.class);
        target.name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'name'", TextView.class);
    }

    @Override
    @UiThread
    @CallSuper
    public void unbind() {
        PictureAdapter.MyHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.img = null;
        target.name = null;
    }
}
