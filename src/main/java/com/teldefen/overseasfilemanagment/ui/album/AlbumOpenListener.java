/*
 * Opens the picture list for the album that last held focus. A click that comes while albumPath is
 * still null does nothing.
 */
package com.teldefen.overseasfilemanagment.ui.album;

final class AlbumOpenListener implements AlbumAdapter.OnItemClickListener {
    final AlbumListActivity activity;

    AlbumOpenListener(AlbumListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick() {
        if(activity.albumPath != null) {
            PictureListActivity.start(activity, activity.albumPath);
        }
    }
}
