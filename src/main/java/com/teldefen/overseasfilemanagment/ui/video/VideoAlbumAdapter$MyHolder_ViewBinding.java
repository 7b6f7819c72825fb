package com.teldefen.overseasfilemanagment.ui.video;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.a.c;

import com.teldefen.overseasfilemanagment.R;

/**
 * VideoAlbumAdapter的holder view绑定
 */
public class VideoAlbumAdapter$MyHolder_ViewBinding implements Unbinder {
    private VideoAlbumAdapter.MyHolder target;

    @UiThread
    public VideoAlbumAdapter$MyHolder_ViewBinding(VideoAlbumAdapter.MyHolder target, View source) {
        this.target = target;

        target.logo = c.a(source, R.id.pic, "field 'logo'", ImageView.class);
        target.name = c.a(source, R.id.tv_name, "field 'name'", TextView.class);
    }
}
