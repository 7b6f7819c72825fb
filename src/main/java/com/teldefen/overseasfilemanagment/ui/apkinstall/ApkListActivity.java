/*
 * Lists the APK files whose paths arrive in the launching intent, in a six-column grid. initData
 * shows a spinner and starts ApkLoadTask, which wraps each path in an ApkBean off the UI thread.
 * Back on the UI thread, the task either shows the empty view or installs the adapter with its
 * open and focus listeners. start packs the path list into the intent under the key initData
 * reads. The title view doubles as a back control: clicking it finishes the screen.
 */
package com.teldefen.overseasfilemanagment.ui.apkinstall;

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

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class ApkListActivity extends BaseActivity {

    @BindView(R.id.tv_title_right)
    TextView mTitle;
    @BindView(R.id.tv_logo)
    TextView mTitleIcon;
    @BindView(R.id.tv_time)
    TextView mTimeView;
    @BindView(R.id.apks_recycler)
    RecyclerView mApkRecycler;
    @BindView(R.id.ll_no_data)
    LinearLayout mEmptyView;
    @BindView(R.id.progress_bar)
    ProgressBar mLoadingView;
    @BindView(R.id.title_progress_bar)
    ProgressBar mTitleLoadingView;
    /**
     * Number of loaded beans, set only when the list is non-empty; ApkPositionListener uses it as
     * the total in the n/total title.
     */
    int apkCount;

    @Override
    protected final int getLayoutId() {
        return R.layout.activity_apks_list;
    }

    @Override
    protected final void initViews() {
        mTitleIcon.setVisibility(View.GONE);
        mTitle.setVisibility(View.VISIBLE);
        mTitle.setText(R.string.install_str);
        timeInterface.startTime(null, mTimeView, null);
    }

    @Override
    protected final void initData() {
        super.initData();
        mLoadingView.setVisibility(View.VISIBLE);
        // Reads the list that start stored under this same extra key.
        ArrayList<String> apkPaths = getIntent().getStringArrayListExtra("apk_path_list");
        new ApkLoadTask(this, apkPaths).execute();
    }

    @OnClick
    public void click(View v) {
        if (v.getId() == R.id.tv_title_right) {
            this.finish();
        }
    }

    /**
     * Holds the activity only weakly, so a closed screen can be collected while the task runs;
     * onPostExecute checks for that before touching any view.
     */
    private static final class ApkLoadTask extends AsyncTask {

        private final WeakReference<ApkListActivity> activityRef;
        private ArrayList<String> paths;

        private ApkLoadTask(ApkListActivity activity, ArrayList<String> paths) {
            activityRef = new WeakReference<>(activity);
            this.paths = paths;
        }

        @Override
        protected final void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected final Object doInBackground(Object[] objs) {
            List<ApkBean> apks = new ArrayList<>();
            // Each path becomes a bean holding the path as File.getPath returns it; no existence
            // or extension check happens here.
            for (int i = 0; i < paths.size(); i++) {
                File file = new File(paths.get(i));
                ApkBean apkBean = new ApkBean();
                apkBean.setFilePath(file.getPath());
                apks.add(apkBean);
                Log.i("jdoe", "apkFile = " + file);
            }
            return apks;
        }

        @Override
        protected final void onPostExecute(Object obj) {
            List apks = (List) obj;
            super.onPostExecute(apks);
            ApkListActivity activity = activityRef.get();
            // Skips all view work if the activity has been collected or is finishing.
            if (activity == null || activity.isFinishing())
                return;
            activity.mLoadingView.setVisibility(View.GONE);
            // An empty list hides the grid with INVISIBLE and shows the empty-state layout in its
            // place.
            if (apks.size() <= 0) {
                activity.mApkRecycler.setVisibility(View.INVISIBLE);
                activity.mEmptyView.setVisibility(View.VISIBLE);
            } else {
                activity.apkCount = apks.size();
                // Six columns per grid row.
                activity.mApkRecycler.setLayoutManager(new GridLayoutManager(activity, 6));
                ApkAdapter adapter = new ApkAdapter(activity, apks);
                activity.mApkRecycler.setAdapter(adapter);
                // Clicking a row opens that APK, and focusing a row updates the position counter
                // in the title.
                adapter.setClickListener(new ApkOpenListener(activity));
                adapter.setFocusListener(new ApkPositionListener(activity));
            }
        }
    }

    /**
     * Static launcher: callers pass the path list, which initData reads back under the same extra
     * key.
     */
    public static void start(Context context, ArrayList<String> apkPathList) {
        Intent intent = new Intent(context, ApkListActivity.class);
        intent.putExtra("apk_path_list", apkPathList);
        context.startActivity(intent);
    }
}
