package com.teldefen.overseasfilemanagment.ui.volume.adapter;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.a.c;

import com.teldefen.overseasfilemanagment.R;

/**
 * Binds each holder field to its view in the item layout by id; the field name string is only used
 * in the error raised when a view is missing or of the wrong type.
 */
public class InnerFileListAdapter$MyHolder_ViewBinding implements Unbinder {
    private InnerFileListAdapter.MyHolder target;

    @UiThread
    public InnerFileListAdapter$MyHolder_ViewBinding(InnerFileListAdapter.MyHolder target, View source) {
        this.target = target;
        target.fileLogo = c.a(source, R.id.iv_file_logo,
                                                       "field 'fileLogo'", ImageView.class);
        target.fileName = c.a(source, R.id.tv_file_name,
                                                       "field 'fileName'", TextView.class);
        target.fileSize = c.a(source, R.id.tv_file_size,
                                                       "field 'fileSize'", TextView.class);
        target.fileDate = c.a(source, R.id.tv_file_date,
                                                       "field 'fileDate'", TextView.class);
    }
}
