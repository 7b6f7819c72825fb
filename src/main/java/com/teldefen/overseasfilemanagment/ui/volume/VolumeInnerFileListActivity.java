/*
 * Browses one storage volume as a list of folders. start() passes the root through the
 * "volume_path" extra, and initData loads it with DirectoryLoadTask. The back key or a tap on the
 * path reloads the parent folder, until the root is reached and the activity finishes. Each load
 * runs off the UI thread, drops dot-named entries, sorts the rest and installs a new adapter; the
 * mTitlePath it sets drives navigation and the menu. Scroll positions are saved in pathToPosition
 * and restored on the way back. The menu opens FileMenuDialog, and FileOperationTask copies or
 * moves a file behind a progress dialog that EventBus "type_process" messages update.
 */
package com.teldefen.overseasfilemanagment.ui.volume;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.teldefen.mountlibrary.MountInterface;
import com.teldefen.openfilelibrary.OpenFileInterface;
import com.teldefen.overseasfilemanagment.R;
import com.teldefen.overseasfilemanagment.config.AppConfig;
import com.teldefen.overseasfilemanagment.event.EventMessage;
import com.teldefen.overseasfilemanagment.ui.BaseActivity;
import com.teldefen.overseasfilemanagment.ui.bean.FileBean;
import com.teldefen.overseasfilemanagment.ui.volume.adapter.InnerFileListAdapter;
import com.teldefen.overseasfilemanagment.util.FileUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VolumeInnerFileListActivity extends BaseActivity {
    @BindView(R.id.inner_file_recycler_list)
    RecyclerView mInnerFileRecycler;
    private TextView fileNumView;
    private TextView fileNameView;
    private TextView progressPercentView;
    private ProgressBar progressBar;
    @BindView(R.id.tv_logo)
    TextView mLogo;
    @BindView(R.id.tv_title_right)
    TextView mPathView;
    @BindView(R.id.tv_time)
    TextView mTimeView;
    @BindView(R.id.ll_menu)
    LinearLayout mMenuHint;
    @BindView(R.id.ll_no_data)
    LinearLayout mNoDataView;
    @BindView(R.id.progress_bar)
    ProgressBar mLoadingView;
    @BindView(R.id.rl_parent)
    RelativeLayout mParent;
    FileOperationTask copyTask;
    AlertDialog processDialog;
    /**
     * The folder on screen. It is empty until the first load finishes, and while it is empty, back
     * or a path tap finishes the activity.
     */
    String mTitlePath = "";
    /**
     * The volume root from the intent; when mTitlePath equals it, going up finishes the activity
     * instead.
     */
    String mRootPath = "";
    int mFileNum = 0;
    /**
     * The position restored when going back up; it is 0 when no position was saved for that level.
     */
    int mScrollPos = 0;
    LinearLayoutManager layoutManager;
    /**
     * The folder being loaded; it is written on the worker thread of DirectoryLoadTask.
     */
    private File file = null;
    private int mLastItemPos = 0;
    private int mCurrentPos = 0;
    /**
     * Set when a load goes up to the parent, so that onPostExecute restores the parent's saved
     * scroll position; it is cleared after use.
     */
    private boolean isReverseFilesList = false;
    String mPosKey;
    MountInterface mountInterface;
    private StorageUnmountReceiver usbReceiver;

    /**
     * Restore reads the key equal to the map's size, so keys are expected to run 1..n, with n the
     * deepest level. For example, {1:5, 2:3} restores 3 and leaves {1:5}.
     */
    Map<Integer, Integer> pathToPosition = new HashMap<>();
    FileMenuDialog controller;
    /**
     * Kept equal to the map size after each restore, and reset to 0 by resetRootState.
     */
    int saveTimes = 0;
    private Handler handler = new FocusRestoreHandler(this);

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // mountInterface and the receiver exist only when storage was mounted in initViews.
        if (mountInterface != null) {
            mountInterface.stopMount();
            unregisterReceiver(usbReceiver);
        }
        // Always runs, which matches the registration at the top of initViews that happens before
        // the mount check.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.activity_volume_inner_file_list;
    }

    @Override
    protected final void initViews() {
        // Registered before the mount check, so that onDestroy's unconditional unregister always
        // has a matching registration.
        EventBus.getDefault().register(this);
        // When storage is not mounted the list, the mount monitor and controller stay
        // uninitialised, and initData then loads nothing.
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            return;
        }
        mLogo.setVisibility(View.GONE);
        mPathView.setVisibility(View.VISIBLE);
        timeInterface.startTime(null, mTimeView, null);

        // start mount monitoring
        mountInterface = new MountInterface(this);
        mountInterface.startMount();
        mountInterface.setup(null,null);

        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mInnerFileRecycler.setLayoutManager(layoutManager);
        mInnerFileRecycler.setItemAnimator(new DefaultItemAnimator());
        mInnerFileRecycler.addItemDecoration(new ListDividerDecoration(this));

        // menu for file operations
        controller = new FileMenuDialog(this);

    }
    @Override
    protected final void initData() {
        super.initData();
        // controller is null only when initViews returned early because storage was not mounted.
        if (controller == null) {
            return;
        }
        // listen for mount changes
        IntentFilter filter = new IntentFilter();
        filter.addAction("BSL_MOUNTCHANGE_ACTION");
        usbReceiver = new StorageUnmountReceiver(this);
        // Unregistered in onDestroy.
        registerReceiver(usbReceiver, filter);
        // Without the extra, no load starts and mRootPath stays "", so the list shows nothing.
        if (getIntent().getStringExtra("volume_path") != null) {
            mRootPath = getIntent().getStringExtra("volume_path");
            Log.d("VolumeInnerFileListAty","================> mRootPath = "+mRootPath);
            new DirectoryLoadTask().execute(mRootPath);
        }
        controller.setFileActionListener(new ParentDirectoryCallback(this));
        controller.setTransferListener(new FileOperationCallback(this));

    }
    /**
     * Builds a FileBean for each child of one folder on a worker thread, then installs a new
     * adapter on the UI thread. It shares file and mTitlePath with the activity across the two
     * threads.
     */
    final class DirectoryLoadTask extends AsyncTask<String, Object, List<FileBean>> {

        @Override
        protected List<FileBean> doInBackground(String... paths) {
            file = new File(paths[0]);
            List<File> files = FileUtil.listChildFiles(file);
            List<FileBean> fileList = new ArrayList<>();
            for (int i = 0; i < files.size(); i++) {
                FileBean info = new FileBean();
                info.setFileName(files.get(i).getName());
                info.setFileDate(FileUtil.getFormattedModifiedDate(files.get(i)));
                String sizeStr = OpenFileInterface.getInstance().getFileSize(files.get(i).getPath());
                // A size string equal to ".00b" in any letter case is rewritten as "0.00B".
                if(sizeStr.equalsIgnoreCase(".00b")){
                    sizeStr = "0.00B";
                }
                info.setFileSize(sizeStr);
                info.setFilePath(files.get(i).getPath());
                info.setFileAbsolutePath(files.get(i).getAbsolutePath());
                info.setFileParentPath(files.get(i).getParent());
                Log.d("VolumeInnerFileListAty","path = "+files.get(i).getPath()+",name = "+files.get(i).getName()+",size = "+OpenFileInterface.getInstance().getFileSize(files.get(i).getPath()));

                //check whether the name is started with ".", if yes, we consider it's a hidden file.
                if (!files.get(i).getName().startsWith("."))
                    fileList.add(info);
            }
            // An empty or all-hidden directory names itself.
            if (fileList.size() > 0)
                mTitlePath = new File(fileList.get(0).getFilePath()).getParentFile().getPath();
            else
                mTitlePath = file.getPath();
            // Sorting happens after hidden entries are removed, so only visible entries are
            // ordered.
            Collections.sort(fileList, FileUtil.fileComparator);
            return fileList;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mLoadingView.setVisibility(View.VISIBLE);
            mInnerFileRecycler.setVisibility(View.INVISIBLE);
            mNoDataView.setVisibility(View.GONE);
            mMenuHint.setVisibility(View.GONE);
        }

        @Override
        protected void onPostExecute(List<FileBean> fileBeans) {
            super.onPostExecute(fileBeans);
            mLoadingView.setVisibility(View.GONE);
            mMenuHint.setVisibility(View.VISIBLE);
            mInnerFileRecycler.setVisibility(View.VISIBLE);
            // mFileNum becomes the visible item count, which includes 0 for an empty folder.
            mFileNum = fileBeans.size();
            // For an empty folder the no-data view replaces the list. An empty adapter is still
            // set below, so items from the previous folder do not stay behind.
            if (fileBeans.size() <= 0) {
                mNoDataView.setVisibility(View.VISIBLE);
                mInnerFileRecycler.setVisibility(View.INVISIBLE);
                mPathView.setText(mTitlePath);
            } else {
                mNoDataView.setVisibility(View.GONE);
                mInnerFileRecycler.setVisibility(View.VISIBLE);
                mFileNum = fileBeans.size();
            }
            mPathView.setText(mTitlePath);
            // Every load creates a new adapter and new listeners, so focus and positions refer to
            // the new list.
            InnerFileListAdapter adapter = new InnerFileListAdapter(VolumeInnerFileListActivity.this, fileBeans);
            mInnerFileRecycler.setAdapter(adapter);
            adapter.setOnItemClickListener(new FileItemClickListener(VolumeInnerFileListActivity.this));
            adapter.setOnItemLongClickListener(new ItemLongClickListener(VolumeInnerFileListActivity.this));
            adapter.setOnItemFocusChangeListener(new PositionChangeListener(VolumeInnerFileListActivity.this));
            // returning to the parent directory: restore its saved scroll position
            if (isReverseFilesList) {
                if (mInnerFileRecycler.getLayoutManager() != null){
                    if(mLastItemPos >=0) {
                        // The number of saved levels is used as the key of the deepest one; for
                        // example, with two saved levels the key is 2.
                        int size = pathToPosition.keySet().size();
                        Log.d("zsf","size = "+size);
                        // A missing key restores position 0, the top of the list.
                        mScrollPos = pathToPosition.get(size)==null?0:pathToPosition.get(size);
                        layoutManager.scrollToPosition(mScrollPos);
                        // Removing through keySet also removes the mapping, popping this depth's
                        // saved position; the next folder entered saves under the depth that is free.
                        pathToPosition.keySet().remove(size);
                        saveTimes = pathToPosition.size();
                        if (handler != null)
                            handler.sendEmptyMessageDelayed(1, 50);
                    }
                }
                // Cleared so that loads which go down into a folder do not pop a saved position.
                isReverseFilesList = false;
            }
        }
    }
    @OnClick({R.id.tv_title_right, R.id.ll_menu})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.ll_menu:
                if (getCurrentFocus() != null && mInnerFileRecycler.getVisibility() == View.VISIBLE) {
                    // The cast assumes the focused view is a list item tagged with its FileBean.
                    FileBean fileBean = (FileBean) getCurrentFocus().getTag();
                    Log.d("zsf", "按下菜单键后，代表选择的文件是：" + fileBean.getFileName() + ",file path = " + fileBean.getFilePath());
                    Log.d("zsf", "press menu ,mTitlePath = " + mTitlePath);
                    controller.showForFile(fileBean);
                } else {
                    // This if has no braces, so it guards the whole inner if: the path-level menu
                    // is shown only while a copy or cut waits to be pasted and nothing is focused.
                    if (AppConfig.pastePending)
                    if (getCurrentFocus() == null) {
                        controller.showForPath(mTitlePath);
                    }
                }
                break;
            case R.id.tv_title_right:
                // At the root, or before any folder has loaded, a tap on the path closes the
                // activity.
                if (mRootPath.equals(mTitlePath) || mTitlePath.isEmpty()) {
                    finish();
                    return;
                }
                Log.d("VolumeInnerFileListAty", "mTitlePath = " + mTitlePath);
                File parent = new File(mTitlePath);
                new DirectoryLoadTask().execute(parent.getParent());
                // Setting the flag after execute still works, because onPostExecute runs later on
                // this same UI thread, after click has returned.
                isReverseFilesList = true;
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_BACK:
                    if (mRootPath.equals(mTitlePath) || mTitlePath.isEmpty()) {
                        finish();

                        return false;
                    }
                    Log.d("VolumeInnerFileListAty", "mTitlePath = " + mTitlePath);
                    File parent = new File(mTitlePath);
                    new DirectoryLoadTask().execute(parent.getParent());
                    isReverseFilesList = true;
                    break;
                case KeyEvent.KEYCODE_MENU:
                    if (getCurrentFocus() != null && mInnerFileRecycler.getVisibility() == View.VISIBLE) {
                        FileBean fileBean = (FileBean) getCurrentFocus().getTag();
                        Log.d("zsf", "按下菜单键后，代表选择的文件是：" + fileBean.getFileName() + ",file path = " + fileBean.getFilePath());
                        Log.d("zsf", "press menu ,mTitlePath = " + mTitlePath);
                        controller.showForFile(fileBean);
                    } else {
                        if (AppConfig.pastePending)
                        if (getCurrentFocus() == null) {
                            controller.showForPath(mTitlePath);
                        }
                    }
                    break;
            }
        }
        return false;
    }

    /**
     * The path given here becomes mRootPath, the level at which going up finishes the activity.
     */
    public static void start(Context context, String path) {
        Intent intent = new Intent(context, VolumeInnerFileListActivity.class);
        intent.putExtra("volume_path", path);
        context.startActivity(intent);
    }

    /**
     * Opening an item from the volume root starts the saved depth again, so the next folder
     * entered saves its position under depth 1.
     */
    void resetRootState() {
        saveTimes = 0;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMessage event) {
        String type = event.type;
        if(type == null)
            return;

        switch (type) {
            case "type_process":
                String progress = event.value;
                String fileName = event.name;
                fileNameView.setText(fileName);
                // Integer.valueOf throws NumberFormatException if the value is not an integer
                // string.
                progressBar.setProgress(Integer.valueOf(progress));
                progressPercentView.setText(progress + "%");
                break;
            case "type_finish":
                break;
        }
    }

    /**
     * Shows a non-cancelable progress dialog, then copies or moves files[0] to files[1] in the
     * background and reloads the current folder when it finishes.
     */
    final class FileOperationTask extends AsyncTask<File, String, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            View processView = LayoutInflater.from(VolumeInnerFileListActivity.this).inflate(R.layout.dialog_process, null, false);
            AlertDialog.Builder builder = new AlertDialog.Builder(VolumeInnerFileListActivity.this);
            builder.setView(processView);
            builder.setCancelable(false);
            // The dialog and its views are kept in fields so that the event handler and the Cancel
            // button can reach them.
            processDialog = builder.create();
            fileNumView = processView.findViewById(R.id.tv_file_num);
            fileNameView = processView.findViewById(R.id.tv_file_name);
            progressPercentView = processView.findViewById(R.id.tv_progress_percent);
            progressBar = processView.findViewById(R.id.horizontal_bar);
            progressBar.setMinimumHeight(8);
            progressBar.setMax(100);
            // mutate gives this bar its own drawable state, so the white tint does not change
            // other bars that share the drawable.
            Drawable progressDrawable = progressBar.getProgressDrawable().mutate();
            progressDrawable.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
            progressBar.setProgressDrawable(progressDrawable);

            processDialog.getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.img_bg_paste));
            processDialog.show();
            // Sized after show(), because the dialog window's layout is set up when it is shown;
            // the size is 700 by 260 pixels.
            processDialog.getWindow().setLayout(700, 260);

            Button cancel = processView.findViewById(R.id.btn_cancel);
            cancel.setOnClickListener(new CancelTaskClickListener(VolumeInnerFileListActivity.this));
        }

        @Override
        protected Void doInBackground(File... files) {
            // isCancelled is checked only before starting; a copy or move in progress stops on
            // AppConfig.copyCancelled, which the Cancel button sets.
            if (!isCancelled()) {
                Log.d("VolumeInnerFileListAty", "isCancelled value is " + isCancelled());
                Log.d("VolumeInnerFileListAty", "files[0] = " + files[0].getAbsolutePath());
                // files must hold at least two entries, a source and a destination.
                Log.d("VolumeInnerFileListAty", "files[1] = " + files[1].getAbsolutePath());
                // Mode 0 copies and mode 1 moves; any other value does nothing.
                if (FileMenuDialog.clipboardMode == 0) {
                    Log.d("VolumeInnerFileListAty", "FLAG IS COPY_FILE_FLAG");
                    FileUtil.copyFile(files[0], files[1]);
                } else if (FileMenuDialog.clipboardMode == 1) {
                    Log.d("VolumeInnerFileListAty", "FLAG IS SHEAR_FILE_FLAG");
                    FileUtil.moveFile(files[0], files[1]);
                }
            } else {
                Log.d("VolumeInnerFileListAty", "if method isCancelled!");
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // The folder is reloaded only if the dialog is still showing, that is, when nothing
            // else has dismissed it first.
            if (processDialog.isShowing()) {
                processDialog.dismiss();
                // Reloads the current folder so the pasted item appears; isReverseFilesList is
                // false here, so no saved position is popped.
                new DirectoryLoadTask().execute(mTitlePath);
            }
        }
    }


}
