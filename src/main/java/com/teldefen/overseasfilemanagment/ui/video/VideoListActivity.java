/*
 * Shows the videos inside one folder as a six-column grid. The folder path comes in the launch
 * intent. initData passes it as a one-element String array to a background task. The task lists
 * the folder's direct entries, with no recursion, and keeps those that MediaFileUtils reports as
 * video. On completion it hides the spinner and shows either the empty view or the grid with
 * listeners attached. Clicking the title view finishes the screen.
 */
package com.teldefen.overseasfilemanagment.ui.video;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.teldefen.overseasfilemanagment.R;
import com.teldefen.overseasfilemanagment.ui.BaseActivity;
import com.teldefen.overseasfilemanagment.util.MediaFileUtils;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class VideoListActivity extends BaseActivity {
    @BindView(R.id.tv_title_right)
    TextView mTitle;
    @BindView(R.id.tv_logo)
    TextView mLogo;
    @BindView(R.id.tv_time)
    TextView mTimeView;
    @BindView(R.id.video_recycler)
    RecyclerView mVideoRecyclerView;
    @BindView(R.id.ll_no_data)
    LinearLayout mEmptyView;
    @BindView(R.id.progress_bar)
    ProgressBar mLoadingView;

    /**
     * Number of videos in the grid; set once loading finishes and left at 0 when none are found.
     */
    int videoCount = 0;

    /**
     * The extra key must match the one read in initData; the path names a single folder.
     */
    public static void start(Context context, String path) {
        Intent intent = new Intent(context, VideoListActivity.class);
        intent.putExtra("click_video_album_path", path);
        context.startActivity(intent);
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.activity_video_list;
    }

    @Override
    protected final void initViews() {
        mLogo.setVisibility(View.GONE);
        mTitle.setVisibility(View.VISIBLE);
        // The title comes from a fixed string resource rather than the folder's name.
        mTitle.setText(R.string.album_name);

        // start record time
        timeInterface.startTime(null, mTimeView, null);
        mLoadingView.setVisibility(View.VISIBLE);
    }

    @Override
    protected final void initData() {
        super.initData();

        // Defaults to an empty string so the task never receives a null path when the extra is
        // absent.
        String folderPath = "";
        if (getIntent().getStringExtra("click_video_album_path") != null) {
            folderPath = getIntent().getStringExtra("click_video_album_path");
            Log.d("VideoListActivity", "this folder 's path is = " + folderPath);
        }

        // video加载任务
        // doInBackground casts its parameters to String[], so execute must get a String array.
        new LoadVideosTask(this).execute(new String[]{folderPath});
    }

    /**
     * The title view's click reaches this method through VideoListActivity_ViewBinding; other ids
     * do nothing.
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
     * A raw AsyncTask, so its input, output and the casts between them are untyped.
     */
    private static final class LoadVideosTask extends AsyncTask {
        private final WeakReference<VideoListActivity> activityRef;

        private LoadVideosTask(VideoListActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        protected final void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected final Object doInBackground(Object[] objs) {
            String[] params = (String[]) objs;
            File videoFolder = new File(params[0]);
            // listFiles returns null when the path is not a readable directory; scanVideos treats
            // null as "no videos".
            File[] allVideos = videoFolder.listFiles();
            return scanVideos(allVideos);
        }

        @Override
        protected final void onPostExecute(Object o) {
            // The background result is always a non-null list, so size() below is safe to call.
            List<VideoBean> videoBeans = (List) o;
            super.onPostExecute(videoBeans);

            final VideoListActivity activity = activityRef.get();
            // Results are dropped when the activity was collected or is closing, so no update
            // reaches views of a finished screen.
            if (activity == null || activity.isFinishing()) {
                return;
            }

            activity.mLoadingView.setVisibility(View.GONE);
            // With no videos the grid is GONE and no adapter is attached.
            if (videoBeans.size() <= 0) {
                activity.mEmptyView.setVisibility(View.VISIBLE);
                activity.mVideoRecyclerView.setVisibility(View.GONE);
                return;
            }
            activity.mEmptyView.setVisibility(View.GONE);
            activity.mVideoRecyclerView.setVisibility(View.VISIBLE);

            // initial video adapter
            GridLayoutManager layoutManager = new GridLayoutManager(activity, 6);
            activity.mVideoRecyclerView.setLayoutManager(layoutManager);
            VideoAdapter videoAdapter = new VideoAdapter(videoBeans);
            activity.mVideoRecyclerView.setAdapter(videoAdapter);

            // Counts only entries that passed the video check, not every file in the folder.
            activity.videoCount = videoBeans.size();

            // Listeners are attached after setAdapter. The adapter's click handler ignores clicks
            // while its listener is null.
            videoAdapter.setItemClickListener(new VideoItemOpenListener(activity));
            videoAdapter.setItemFocusListener(new VideoItemTitleUpdater(activity));
        }

        /**
         * 获取相册视频文件列表
         * @return 视频文件列表
         */
        private static List<VideoBean> scanVideos(File[] allVideos) {
            // Never returns null; an unreadable folder or one without videos gives an empty list.
            List<VideoBean> myVideos = new ArrayList<>();
            if (allVideos != null) {
                for (File videoFile : allVideos) {
                    VideoBean fileBean = new VideoBean();
                    // Name and path are filled before the type check, so beans for non-video
                    // entries are built and then discarded.
                    fileBean.setFileName(videoFile.getName());
                    fileBean.setFilePath(videoFile.getPath());

                    MediaFileUtils.MediaInfo videoInfo = MediaFileUtils.getMediaInfo(videoFile.getAbsolutePath());
                    // Entries with no media info or a non-video type are skipped. Kept videos
                    // follow the order listFiles returned.
                    if (videoInfo == null || !MediaFileUtils.isVideoType(videoInfo.type)) {
                        continue;
                    }
                    myVideos.add(fileBean);
                }
            }
            return myVideos;
        }
    }
}
