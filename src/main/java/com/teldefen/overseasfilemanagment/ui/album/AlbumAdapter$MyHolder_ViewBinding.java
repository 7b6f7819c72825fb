/*
 * The constructor writes the two views straight into the holder's fields and keeps the holder, so
 * unbind() can set them back to null. unbind() works only once.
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
 * Binds AlbumAdapter's holder views from item_album; a missing view id throws at construction.
 */
public class AlbumAdapter$MyHolder_ViewBinding implements Unbinder {
    private AlbumAdapter.MyHolder target;

    @UiThread
    public AlbumAdapter$MyHolder_ViewBinding(AlbumAdapter.MyHolder target, View source) {
        this.target = target;

        target.logo = Utils.findRequiredViewAsType(source, R.id.pic, "field 'logo'", ImageView.class);
        target.name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'name'", TextView.class);
    }

    @Override
    @UiThread
    @CallSuper
    public void unbind() {
        AlbumAdapter.MyHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The holder reference is cleared first, so a second unbind() call hits the check above
        // and throws.
        this.target = null;

        target.logo = null;
        target.name = null;
    }
}
