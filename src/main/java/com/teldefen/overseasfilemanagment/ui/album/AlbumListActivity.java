package com.teldefen.overseasfilemanagment.ui.album;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.teldefen.overseasfilemanagment.R;
import com.teldefen.overseasfilemanagment.ui.BaseActivity;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Lists the picture albums passed in as folder paths and opens the one chosen. The path comes from
 * the last focused album.
 */
public class AlbumListActivity extends BaseActivity {
    @BindView(R.id.tv_title_right)
    TextView mTitle;
    @BindView(R.id.tv_logo)
    TextView mLogo;
    @BindView(R.id.tv_time)
    TextView mTimeView;
    @BindView(R.id.recycler)
    RecyclerView mRecycler;
    @BindView(R.id.ll_no_data)
    LinearLayout mEmptyView;
    @BindView(R.id.progress_bar)
    ProgressBar mLoadingView;
    @BindView(R.id.title_progress_bar)
    ProgressBar mTitleLoadingView;

    /**
     * Total used in the "n/total" title; it stays 0 until loading finishes.
     */
    int albumCount = 0;
    /**
     * Set by AlbumSelectListener on focus and read by AlbumOpenListener on click; it stays null
     * until an album has gained focus.
     */
    String albumPath;

    /**
     * The list is passed under the key "pic_album_path_list", which initData reads back.
     */
    public static void start(Context context, ArrayList<String> albumPaths) {
        Intent intent = new Intent(context, AlbumListActivity.class);
        intent.putStringArrayListExtra("pic_album_path_list", albumPaths);
        // Unlike ImageActivity.start, no new-task flag is added, so the context needs to be an
        // Activity.
        context.startActivity(intent);
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.activity_album;
    }

    @Override
    protected final void initViews() {
        mLogo.setVisibility(View.GONE);
        mTitle.setVisibility(View.VISIBLE);
        mTitle.setText(getResources().getString(R.string.album_name));

        // start record time
        timeInterface.startTime(null, mTimeView, null);
        // The loading bar stays visible until LoadAlbumsTask posts its result.
        mLoadingView.setVisibility(View.VISIBLE);
    }

    @Override
    protected final void initData() {
        super.initData();
        // May be null; LoadAlbumsTask treats that as an empty list.
        ArrayList<String> paths = getIntent().getStringArrayListExtra("pic_album_path_list");
        new LoadAlbumsTask(this, paths).execute();
    }

    @OnClick({R.id.tv_title_right})
    public void click(View v) {
        switch (v.getId()) {
            case R.id.tv_title_right:
                // The right title view serves as the close button.
                finish();
                break;

            default:
                break;
        }
    }

    /**
     * A weak reference lets the activity be collected while the task runs; the result is then
     * dropped.
     */
    private static final class LoadAlbumsTask extends AsyncTask<Void, Void, List<AlbumItem>> {
        private final WeakReference<AlbumListActivity> activityRef;
        private ArrayList<String> paths;

        private LoadAlbumsTask(AlbumListActivity activity, ArrayList<String> paths) {
            activityRef = new WeakReference<>(activity);
            this.paths = paths;
        }

        @Override
        protected List<AlbumItem> doInBackground(Void... params) {
            List<AlbumItem> albums = new ArrayList<>();
            // A missing intent extra counts as no albums, so the empty view is shown.
            if (paths == null) {
                return albums;
            }
            for (int i = 0; i < paths.size(); i++) {
                // File normalises the string: "/mnt/usb/DCIM/" gives the path "/mnt/usb/DCIM" and
                // the name "DCIM".
                File folder = new File(paths.get(i));
                // No disk access happens here: each album's name is the last path element of the
                // string it was given.
                AlbumItem item = new AlbumItem();
                item.setFilePath(folder.getPath());
                item.setFileLogo(R.drawable.openfile_directory_icon);
                item.setFileName(folder.getName());
                albums.add(item);
            }
            return albums;
        }

        @Override
        protected void onPostExecute(List<AlbumItem> albums) {
            super.onPostExecute(albums);

            final AlbumListActivity activity = activityRef.get();
            // The views may be gone or about to go, so the result is ignored.
            if (activity == null || activity.isFinishing()) {
                return;
            }

            activity.mLoadingView.setVisibility(View.GONE);
            // With no albums the empty view is shown; the grid is made invisible, not gone, so it
            // keeps its place in the layout.
            if (albums.size() <= 0) {
                activity.mEmptyView.setVisibility(View.VISIBLE);
                activity.mRecycler.setVisibility(View.INVISIBLE);
                return;
            }
            activity.mEmptyView.setVisibility(View.GONE);
            activity.mRecycler.setVisibility(View.VISIBLE);
            // Must be set before any album gains focus, or the title shows "n/0".
            activity.albumCount = albums.size();

            // Six columns per row.
            GridLayoutManager layoutManager = new GridLayoutManager(activity, 6);
            // A new layout manager and adapter are set for each result, so nothing from an earlier
            // list is kept.
            activity.mRecycler.setLayoutManager(layoutManager);
            AlbumAdapter albumAdapter = new AlbumAdapter(albums);
            activity.mRecycler.setAdapter(albumAdapter);
            // The adapter only reads its listeners when an event arrives, so setting them after
            // setAdapter is early enough.
            albumAdapter.setClickListener(new AlbumOpenListener(activity));
            albumAdapter.setFocusListener(new AlbumSelectListener(activity));
        }
    }
}
