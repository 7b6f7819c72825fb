/*
 * Binds the four views of one file-list row into a MyHolder, and later clears them. The
 * constructor looks up each view by id in the given source view and stores it in the holder.
 * unbind may run only once; after it, the holder's view fields are null.
 */
package com.teldefen.overseasfilemanagment.ui.volume.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teldefen.overseasfilemanagment.R;

public class InnerFileListAdapter$MyHolder_ViewBinding implements Unbinder {
    private InnerFileListAdapter.MyHolder target;

    @UiThread
    public InnerFileListAdapter$MyHolder_ViewBinding(InnerFileListAdapter.MyHolder target, View source) {
        this.target = target;
        // Each lookup throws an exception naming the field if the id is missing or the view has
        // another type, so the row layout must contain all four ids.
        target.fileLogo = Utils.findRequiredViewAsType(source, R.id.iv_file_logo,
                                                       "field 'fileLogo'", ImageView.class);
        target.fileName = Utils.findRequiredViewAsType(source, R.id.tv_file_name,
                                                       "field 'fileName'", TextView.class);
        target.fileSize = Utils.findRequiredViewAsType(source, R.id.tv_file_size,
                                                       "field 'fileSize'", TextView.class);
        target.fileDate = Utils.findRequiredViewAsType(source, R.id.tv_file_date,
                                                       "field 'fileDate'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        InnerFileListAdapter.MyHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the stored target before the fields makes any second unbind call hit the
        // exception above.
        this.target = null;

        target.fileLogo = null;
        target.fileName = null;
        target.fileSize = null;
        target.fileDate = null;
    }
}
