package com.teldefen.overseasfilemanagment.ui.video;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.a.c;

import com.teldefen.overseasfilemanagment.R;

/**
 * 视频目录列表的view绑定
 */
public class VideoAlbumListActivity_ViewBinding implements Unbinder {
    private VideoAlbumListActivity target;

    private View titleRightView;

    @UiThread
    public VideoAlbumListActivity_ViewBinding(final VideoAlbumListActivity target, View source) {
        this.target = target;

        View view;
        // The title-right view is both a field and a click target, so it is looked up once and
        // then cast.
        view = c.a(source, R.id.tv_title_right, "field 'mTitle' and method 'click'");
        target.mTitle = c.b(view, R.id.tv_title_right, "field 'mTitle'", TextView.class);
        titleRightView = view;
        // Clicks are routed through TitleRightClickListener to the activity's click(View).
        view.setOnClickListener(new TitleRightClickListener(this, target));
        target.mLogo = c.a(source, R.id.tv_logo, "field 'mLogo'", TextView.class);
        target.mTimeView = c.a(source, R.id.tv_time, "field 'mTimeView'", TextView.class);
        target.mRecycler = c.a(source, R.id.recycler, "field 'mRecycler'", RecyclerView.class);
        target.mEmptyView = c.a(source, R.id.ll_no_data, "field 'mEmptyView'", LinearLayout.class);
        target.mLoadingView = c.a(source, R.id.progress_bar, "field 'mLoadingView'", ProgressBar.class);
        // Every id below must exist in activity_video_album_list, with a matching type.
        target.mTitleLoadingView = c.a(source, R.id.title_progress_bar, "field 'mTitleLoadingView'", ProgressBar.class);
    }
}
