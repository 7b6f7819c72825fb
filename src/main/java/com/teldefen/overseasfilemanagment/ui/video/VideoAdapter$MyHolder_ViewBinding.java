/*
 * Fills a video cell holder's image and name fields from its inflated view, and nulls them again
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
 * VideoAdapter的holder view绑定
 */
public class VideoAdapter$MyHolder_ViewBinding implements Unbinder {
    private VideoAdapter.MyHolder target;

    @UiThread
    public VideoAdapter$MyHolder_ViewBinding(VideoAdapter.MyHolder target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing from the cell layout or the view has
        // another type. The quoted text names the field in that error.
        target.img = Utils.findRequiredViewAsType(source, R.id.iv_pic, "field 'img'", ImageView.class);
        target.name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'name'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        VideoAdapter.MyHolder target = this.target;
        // The first unbind nulls target, so a second call throws instead of clearing fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.img = null;
        target.name = null;
    }
}
