/*
 * On an album click, starts VideoListActivity for the activity's albumPath. That path is the one
 * AlbumTitleUpdater stored when an album cell last gained focus.
 */
package com.teldefen.overseasfilemanagment.ui.video;

/**
 * Album打开监听器
 */
final class AlbumOpener implements VideoAlbumAdapter.OnAlbumClickListener {
    final VideoAlbumListActivity activity;

    AlbumOpener(VideoAlbumListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAlbumClick() {
        VideoListActivity.start(activity, activity.albumPath);
    }
}
