/*
 * Lists video folders as a six-column grid of album cells. The folder paths come in the launch
 * intent. initData hands them to a background task that turns each path into an AlbumBean named
 * after its last path segment. When the task completes, it hides the spinner and shows either the
 * empty view or the grid. It also sets albumCount and wires the adapter. Focus on a cell updates
 * the title counter and albumPath, and a click opens VideoListActivity for that path. Clicking the
 * title view finishes the screen.
 */
package com.teldefen.overseasfilemanagment.ui.video;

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

public class VideoAlbumListActivity extends BaseActivity {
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
     * Total shown in the title counter; set when the grid is filled and left at 0 when there are
     * no albums.
     */
    int albumCount = 0;
    /**
     * Path of the album that last gained focus, written by AlbumTitleUpdater and read by
     * AlbumOpener. It is null until a cell gains focus.
     */
    String albumPath;

    /**
     * The extra key must match the one read in initData; each string becomes one album.
     */
    public static void start(Context context, ArrayList<String> list) {
        Intent intent = new Intent(context, VideoAlbumListActivity.class);
        intent.putStringArrayListExtra("video_album_path_list", list);
        context.startActivity(intent);
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.activity_video_album_list;
    }

    @Override
    protected final void initViews() {
        mLogo.setVisibility(View.GONE);
        mTitle.setVisibility(View.VISIBLE);
        // Until a cell gains focus the title shows the bare label, without the counter.
        mTitle.setText(getResources().getString(R.string.video_str));

        // start record time
        timeInterface.startTime(null, mTimeView, null);
        // Stays visible until the load task finishes, whether or not it finds albums.
        mLoadingView.setVisibility(View.VISIBLE);
    }

    @Override
    protected final void initData() {
        super.initData();
        ArrayList<String> paths = getIntent().getStringArrayListExtra("video_album_path_list");
        // Turns paths into beans off the main thread; the task keeps only a weak reference to this
        // activity.
        new LoadAlbumsTask(this, paths).execute();
    }

    /**
     * The title view's click reaches this method through VideoAlbumListActivity_ViewBinding and
     * TitleRightClickListener; other ids do nothing.
     */
    @OnClick
    public void click(View v) {
        switch (v.getId()) {
            case R.id.tv_title_right:
                finish();
                break;

            default:
                break;
        }
    }

    /**
     * A raw AsyncTask, so the result travels as Object and is cast back to a list in
     * onPostExecute.
     */
    private static final class LoadAlbumsTask extends AsyncTask {
        private final WeakReference<VideoAlbumListActivity> activityRef;
        private ArrayList<String> paths;

        private LoadAlbumsTask(VideoAlbumListActivity activity, ArrayList<String> paths) {
            activityRef = new WeakReference<>(activity);
            this.paths = paths;
        }

        @Override
        protected final void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected final Object doInBackground(Object[] objs) {
            ArrayList<AlbumBean> albums = new ArrayList<>();
            for (int i = 0; i < paths.size(); i++) {
                // The path is not checked on disk, so every path yields exactly one album, even
                // for a folder that no longer exists.
                File folder = new File(paths.get(i));
                AlbumBean albumBean = new AlbumBean();
                albumBean.setFilePath(folder.getPath());
                albumBean.setFileLogo(R.drawable.openfile_directory_icon);
                // getName gives the last path segment, e.g. "/a/b/Movies" becomes "Movies".
                albumBean.setFileName(folder.getName());
                albums.add(albumBean);
            }
            return albums;
        }

        @Override
        protected final void onPostExecute(Object o) {
            List<AlbumBean> albumBeans = (List) o;
            super.onPostExecute(albumBeans);

            // The activity may be gone or closing by the time loading ends; results are then
            // dropped rather than applied to dead views.
            final VideoAlbumListActivity activity = activityRef.get();
            if (activity == null || activity.isFinishing()) {
                return;
            }

            activity.mLoadingView.setVisibility(View.GONE);
            // With no albums the grid becomes INVISIBLE, keeping its layout space, and no adapter
            // is attached.
            if (albumBeans.size() <= 0) {
                activity.mEmptyView.setVisibility(View.VISIBLE);
                activity.mRecycler.setVisibility(View.INVISIBLE);
                return;
            }
            activity.mEmptyView.setVisibility(View.GONE);
            activity.mRecycler.setVisibility(View.VISIBLE);
            // Set before any cell can gain focus, so the first counter already shows the right
            // total.
            activity.albumCount = albumBeans.size();

            // Six album cells per row.
            GridLayoutManager layoutManager = new GridLayoutManager(activity, 6);
            activity.mRecycler.setLayoutManager(layoutManager);
            VideoAlbumAdapter videoAlbumAdapter = new VideoAlbumAdapter(albumBeans);
            activity.mRecycler.setAdapter(videoAlbumAdapter);
            // Listeners are attached after setAdapter. A click handled by the adapter before this
            // point finds a null listener and is ignored.
            videoAlbumAdapter.setClickListener(new AlbumOpener(activity));
            videoAlbumAdapter.setFocusListener(new AlbumTitleUpdater(activity));
        }
    }
}
