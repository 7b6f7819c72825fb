/*
 * Shows a six-column grid of music files whose paths arrive in the launching intent. initViews
 * shows the title, the clock and the loading spinner. initData then starts a background task that
 * wraps each path in a MusicBean holding its path and name. When the task finishes it hides the
 * spinner and either shows the empty view or installs a MusicAdapter. In that adapter, clicks open
 * the file and focus changes update the title counter. Tapping the title closes the screen.
 */
package com.teldefen.overseasfilemanagment.ui.music;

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

public class MusicListActivity extends BaseActivity {

    @BindView(R.id.tv_logo)
    TextView mLogo;
    @BindView(R.id.tv_title_right)
    TextView mTitle;
    @BindView(R.id.tv_time)
    TextView mTimeView;
    @BindView(R.id.ll_no_data)
    LinearLayout mEmptyView;
    @BindView(R.id.title_progress_bar)
    ProgressBar mTitleLoadingView;
    @BindView(R.id.progress_bar)
    ProgressBar mLoadingView;
    @BindView(R.id.recycler)
    RecyclerView mRecycler;

    /**
     * Number of loaded items, set before the adapter is installed; FocusTitleUpdater shows it as
     * the total in the title.
     */
    int itemCount;

    @Override
    protected final void initViews() {
        mLogo.setVisibility(View.GONE);
        mTitle.setVisibility(View.VISIBLE);
        mTitle.setText(getResources().getString(R.string.music_str));

        timeInterface.startTime(null, mTimeView, null);

        mLoadingView.setVisibility(View.VISIBLE);
    }

    @Override
    protected final void initData() {
        super.initData();
        // The list is whatever start put under this key; if the extra is missing, this gives null.
        ArrayList<String> pathList = getIntent().getStringArrayListExtra("music_path_list");
        new MusicLoadTask(this, pathList).execute();
    }

    @OnClick({R.id.tv_title_right})
    public void click(View v) {
        switch (v.getId()) {
            case R.id.tv_title_right:
                finish();
                break;
        }
    }

    /**
     * Static entry point that stores the paths under the same key that initData reads, which keeps
     * both sides in step.
     */
    public static void start(Context context, ArrayList<String> pathList) {
        Intent intent = new Intent(context, MusicListActivity.class);
        intent.putStringArrayListExtra("music_path_list", pathList);
        context.startActivity(intent);
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.activity_album;
    }

    /**
     * Holds the activity only weakly, so a task that is still running after the screen is gone
     * does not keep the screen alive.
     */
    private static final class MusicLoadTask extends AsyncTask {
        private final WeakReference<MusicListActivity> activityRef;
        private ArrayList<String> paths;

        MusicLoadTask(MusicListActivity activity, ArrayList pathList) {
            this.activityRef = new WeakReference<>(activity);
            this.paths = pathList;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Object doInBackground(Object[] objs) {
            ArrayList<MusicBean> list = new ArrayList<MusicBean>();

            for (int i = 0; i < paths.size(); i++) {
                File file = new File(paths.get(i));
                MusicBean musicBean = new MusicBean();
                musicBean.setFilePath(file.getPath());
                musicBean.setFileName(file.getName());
                list.add(musicBean);
            }

            return list;
        }

        @Override
        protected void onPostExecute(Object o) {
            List<MusicBean> musicList = (List<MusicBean>) o;
            super.onPostExecute(musicList);

            MusicListActivity activity = activityRef.get();

            // The activity may have been collected, or may be closing, by the time the result
            // arrives; in that case no views are touched.
            if (activity == null || activity.isFinishing()) {
                return;
            }

            activity.mLoadingView.setVisibility(View.GONE);

            if (musicList.size() <= 0) {
                activity.mEmptyView.setVisibility(View.VISIBLE);
                activity.mRecycler.setVisibility(View.INVISIBLE);
                return;
            }
            activity.mEmptyView.setVisibility(View.GONE);
            activity.mRecycler.setVisibility(View.VISIBLE);

            activity.itemCount = musicList.size();

            // Six columns per row; with 14 items the grid has three rows, and the last row holds
            // two.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(activity, 6);
            activity.mRecycler.setLayoutManager(gridLayoutManager);
            activity.mRecycler.setHasFixedSize(true);
            MusicAdapter musicAdapter = new MusicAdapter(musicList);
            activity.mRecycler.setAdapter(musicAdapter);

            musicAdapter.setClickListener(new OpenFileClickListener(activity));
            musicAdapter.setFocusListener(new FocusTitleUpdater(activity));
        }
    }
}
