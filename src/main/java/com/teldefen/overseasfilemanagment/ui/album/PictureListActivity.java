/*
 * Shows the pictures directly inside one folder as a six-column grid. start puts the folder path
 * into the intent, and initViews sets the title and shows the loading bar. initData hands the path
 * to LoadPicturesTask, which lists the folder off the main thread. Back on the main thread, the
 * task hides the loading bar and shows either the grid or the empty view. pictureCount, set when
 * the grid is filled, supplies the total in the title's "n/total" through PictureSelectListener.
 */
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
import com.teldefen.overseasfilemanagment.util.MediaFileUtils;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class PictureListActivity extends BaseActivity {

    @BindView(R.id.pic_recycler)
    RecyclerView mPicRecyclerView;

    @BindView(R.id.tv_title_right)
    TextView mTitle;

    @BindView(R.id.tv_logo)
    TextView mLogo;

    @BindView(R.id.tv_time)
    TextView mTimeView;

    @BindView(R.id.ll_no_data)
    LinearLayout mEmptyView;

    @BindView(R.id.progress_bar)
    ProgressBar mLoadingView;

    /**
     * Number of pictures in the grid; it stays zero until loading finishes with at least one
     * picture.
     */
    int pictureCount = 0;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_picture_list;
    }

    @Override
    protected void initViews() {
        mLogo.setVisibility(View.GONE);
        mTitle.setVisibility(View.VISIBLE);
        mTitle.setText(R.string.album_name);
        timeInterface.startTime(null, mTimeView, null);
        // The loading bar stays visible until LoadPicturesTask.onPostExecute hides it.
        mLoadingView.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initData() {
        super.initData();
        // A missing extra leaves the path as an empty string rather than null, so new File in the
        // task gets a non-null argument.
        String directoryPath = "";
        if (getIntent().getStringExtra("click_directory_path") != null) {
            directoryPath = getIntent().getStringExtra("click_directory_path");
        }
        new LoadPicturesTask(this).execute(directoryPath);
    }

    /**
     * Only tv_title_right is bound, and tapping it closes this screen.
     */
    @OnClick({R.id.tv_title_right})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.tv_title_right:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * The extra key must match the one initData reads, or the task gets the empty path.
     */
    public static void start(Context context, String directoryPath) {
        Intent intent = new Intent(context, PictureListActivity.class);
        intent.putExtra("click_directory_path", directoryPath);
        context.startActivity(intent);
    }

    /**
     * Holds the activity weakly so a scan still running does not keep a closed activity in memory.
     */
    private static final class LoadPicturesTask extends AsyncTask<String, Void, List<PictureBean>> {
        private final WeakReference<PictureListActivity> activityRef;

        private LoadPicturesTask(PictureListActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected List<PictureBean> doInBackground(final String... params) {
            final String directoryPath = params[0];
            final File directory = new File(directoryPath);
            // Lists only the folder's direct children and enters no subfolders, unlike the album
            // scanners.
            File[] files = directory.listFiles();
            List<PictureBean> pictures = new ArrayList<PictureBean>();
            // listFiles() returns null for a missing or unreadable directory
            if (files == null) {
                return pictures;
            }
            for (File file : files) {
                // A bean with name and path is built for every entry but is added only when it is
                // a picture; PictureOpenListener needs both fields.
                PictureBean bean = new PictureBean();
                bean.setFileName(file.getName());
                bean.setFilePath(file.getPath());

                MediaFileUtils.MediaInfo info = MediaFileUtils.getMediaInfo(file.getAbsolutePath());
                if (info != null && MediaFileUtils.isPictureType(info.type)) {
                    pictures.add(bean);
                }
            }
            return pictures;
        }

        @Override
        protected void onPostExecute(List<PictureBean> pictureBeans) {
            super.onPostExecute(pictureBeans);
            final PictureListActivity activity = activityRef.get();
            // The result is dropped if the activity was collected or is closing, since its views
            // may no longer be usable.
            if (activity == null || activity.isFinishing()) {
                return;
            }
            activity.mLoadingView.setVisibility(View.GONE);
            if (pictureBeans.size() > 0) {
                activity.mEmptyView.setVisibility(View.GONE);
                activity.mPicRecyclerView.setVisibility(View.VISIBLE);
                // Six columns, so for example 14 pictures fill two full rows and put two in a
                // third.
                GridLayoutManager gridLayoutManager = new GridLayoutManager(activity, 6);
                activity.mPicRecyclerView.setLayoutManager(gridLayoutManager);
                PictureAdapter pictureAdapter = new PictureAdapter(pictureBeans);
                activity.mPicRecyclerView.setAdapter(pictureAdapter);
                // pictureCount is the total that PictureSelectListener shows after the slash.
                activity.pictureCount = pictureBeans.size();
                pictureAdapter.setOnItemClickListener(new PictureOpenListener(activity));
                pictureAdapter.setOnItemFocusListener(new PictureSelectListener(activity));
            } else {
                activity.mEmptyView.setVisibility(View.VISIBLE);
                activity.mPicRecyclerView.setVisibility(View.GONE);
            }
        }
    }
}
