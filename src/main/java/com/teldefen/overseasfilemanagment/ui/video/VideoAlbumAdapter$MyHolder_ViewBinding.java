/*
 * Fills an album cell holder's logo and name fields from its inflated view, and nulls them again
 * on unbind. The holder's ButterKnife.bind call creates it.
 */
package com.teldefen.overseasfilemanagment.ui.video;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teldefen.overseasfilemanagment.R;

/**
 * VideoAlbumAdapter的holder view绑定
 */
public class VideoAlbumAdapter$MyHolder_ViewBinding implements Unbinder {
    private VideoAlbumAdapter.MyHolder target;

    @UiThread
    public VideoAlbumAdapter$MyHolder_ViewBinding(VideoAlbumAdapter.MyHolder target, View source) {
        this.target = target;

        // The logo uses id pic while the name uses tv_name. findRequiredViewAsType throws, naming
        // the quoted field, if either is missing or of another type.
        target.logo = Utils.findRequiredViewAsType(source, R.id.pic, "field 'logo'", ImageView.class);
        target.name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'name'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        VideoAlbumAdapter.MyHolder target = this.target;
        // The first unbind nulls target, so a second call throws instead of clearing fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.logo = null;
        target.name = null;
    }
}
