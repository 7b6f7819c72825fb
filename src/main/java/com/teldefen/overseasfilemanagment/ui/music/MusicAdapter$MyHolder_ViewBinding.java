/*
 * Looks up a music item's icon and name views in the item's root view and stores them in a
 * MusicAdapter.MyHolder. It clears them again on unbind.
 */
package com.teldefen.overseasfilemanagment.ui.music;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teldefen.overseasfilemanagment.R;

public class MusicAdapter$MyHolder_ViewBinding implements Unbinder {
    private MusicAdapter.MyHolder target;

    @UiThread
    public MusicAdapter$MyHolder_ViewBinding(MusicAdapter.MyHolder target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent or the view has a different type; the
        // quoted field description names the field in that error.
        target.img = Utils.findRequiredViewAsType(source, R.id.iv_pic, "field 'img'", ImageView.class);
        target.name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'name'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MusicAdapter.MyHolder target = this.target;
        // A second unbind fails here, because the first call clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.img = null;
        target.name = null;
    }
}
