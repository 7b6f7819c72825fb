/*
 * Runs the home screen: it shows storage usage bars and per-category counts (installable packages,
 * picture albums, video folders, music) and opens the matching list screen when a tile is clicked.
 * initViews starts mounting and registers the mount-change receiver and EventBus, and initData
 * starts the media scan service once both storage permissions are granted. Scan results arrive as
 * EventMessage events in updateMediaData, which merges file paths into deduplicated lists and
 * updates the count labels. A mount-change broadcast clears those lists, restarts scanning and
 * posts an event that rebuilds the storage bars.
 */
package com.teldefen.overseasfilemanagment.ui.home;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Process;
import android.os.StatFs;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.teldefen.mountlibrary.MountInterface;
import com.teldefen.overseasfilemanagment.R;
import com.teldefen.overseasfilemanagment.config.AppConfig;
import com.teldefen.overseasfilemanagment.event.EventMessage;
import com.teldefen.overseasfilemanagment.ui.BaseActivity;
import com.teldefen.overseasfilemanagment.ui.album.AlbumItem;
import com.teldefen.overseasfilemanagment.ui.album.AlbumListActivity;
import com.teldefen.overseasfilemanagment.ui.apkinstall.ApkBean;
import com.teldefen.overseasfilemanagment.ui.apkinstall.ApkListActivity;
import com.teldefen.overseasfilemanagment.ui.music.MusicBean;
import com.teldefen.overseasfilemanagment.ui.music.MusicListActivity;
import com.teldefen.overseasfilemanagment.ui.video.AlbumBean;
import com.teldefen.overseasfilemanagment.ui.video.VideoAlbumListActivity;
import com.teldefen.overseasfilemanagment.ui.volume.VolumeListActivity;
import com.teldefen.overseasfilemanagment.util.ActivityRegistry;
import com.teldefen.overseasfilemanagment.util.AppUpdater;
import com.teldefen.overseasfilemanagment.util.LogUtil;
import com.teldefen.overseasfilemanagment.util.NumberFormatUtil;
import com.teldefen.overseasfilemanagment.util.PermissionUtil;
import com.teldefen.openfilelibrary.display.ScreenAdapter;
import com.teldefen.overseasfilemanagment.util.StorageUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 应用主界面
 */
public class MainActivity extends BaseActivity {

    /**
     * Created and started in initViews, asked for the current mount paths on each mount-change
     * broadcast, and stopped in onDestroy.
     */
    private MountInterface mountInterface;

    /**
     * 挂载路径
     */
    private ArrayList<String> mountPathList = new ArrayList();
    /**
     * Storage roots: the internal storage path, added at most once thanks to the contains checks,
     * plus the mount paths appended on every mount-change broadcast that reports any.
     */
    private ArrayList<String> storagePaths;
    /**
     * This and the next three lists hold file paths gathered from scan events, each path at most
     * once; all four are cleared on a mount change and handed to the list screens by click.
     */
    private ArrayList<String> apkPaths;
    private ArrayList<String> picAlbumPaths;
    private ArrayList<String> videoAlbumPaths;
    private ArrayList<String> musicPaths;

    @BindView(R.id.rl_music_layout)
    RelativeLayout mMusicLayout;
    @BindView(R.id.rl_video_layout)
    RelativeLayout mVideoLayout;
    @BindView(R.id.rl_album_layout)
    RelativeLayout mAlbumLayout;
    @BindView(R.id.rl_apk_layout)
    RelativeLayout mApkLayout;
    @BindView(R.id.rl_all_file_layout)
    RelativeLayout mAllFileLayout;
    @BindView(R.id.tv_time)
    TextView mTimeView;
    @BindView(R.id.ll_storage_bar_container)
    LinearLayout mStorageBarContainer;
    @BindView(R.id.tv_install_apk_num)
    TextView mInstallApkNum;
    @BindView(R.id.tv_music_num)
    TextView mMusicNum;
    @BindView(R.id.tv_album_file_num)
    TextView mPicAlbumNum;
    @BindView(R.id.tv_video_file_num)
    TextView mVideoAlbumNum;
    @BindView(R.id.tv_title_right)
    TextView mTitle;
    @BindView(R.id.tv_logo)
    TextView mAppLogoView;
    /**
     * Shown in initViews and hidden only by the matching internal-storage scan event of its
     * category; the USB events never hide it.
     */
    @BindView(R.id.bar_loading_apk)
    ProgressBar mLoadingApkBar;
    @BindView(R.id.bar_loading_pic)
    ProgressBar mLoadingPicAlbumBar;
    @BindView(R.id.bar_loading_video)
    ProgressBar mLoadingVideoAlbumBar;
    @BindView(R.id.bar_loading_music)
    ProgressBar mLoadingMusicBar;


    @Override
    protected final int getLayoutId() {
        return R.layout.activity_main;
    }

    /**
     * Touches the bound view fields directly, so it relies on them being assigned before it runs.
     */
    @Override
    protected final void initViews() {
        //start time
        timeInterface.startTime(null, mTimeView, null);
        // The home screen shows the logo in place of the title text.
        mTitle.setVisibility(View.GONE);
        mAppLogoView.setVisibility(View.VISIBLE);

        //显示loading Bar
        mLoadingApkBar.setVisibility(View.VISIBLE);
        // The four loading bars stay visible until the first internal-storage result of each
        // category reaches updateMediaData.
        mLoadingPicAlbumBar.setVisibility(View.VISIBLE);
        mLoadingVideoAlbumBar.setVisibility(View.VISIBLE);
        mLoadingMusicBar.setVisibility(View.VISIBLE);

        // Mount paths are not read here; they are fetched only when the mount-change broadcast
        // arrives in MountChangeReceiver.
        mountInterface = new MountInterface(this);
        mountInterface.startMount();
        mountInterface.setup(null, null);

        // Listens for the custom BSL_MOUNTCHANGE_ACTION broadcast; the inner receiver reads and
        // replaces this activity's fields.
        MountChangeReceiver mountChangeReceiver = new MountChangeReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("BSL_MOUNTCHANGE_ACTION");
        registerReceiver(mountChangeReceiver, intentFilter);

        //添加储存条 + 内置存储
        addInnerStorageBar();

        //绑定控件焦点动画
        mAllFileLayout.setOnFocusChangeListener(new AllFileFocusListener(this));
        // Every tile gets its own focus listener; each one scales its tile to 1.2 on focus and
        // back to 1.0 when focus leaves.
        mApkLayout.setOnFocusChangeListener(new ApkFocusListener(this));
        mVideoLayout.setOnFocusChangeListener(new VideoFocusListener(this));
        mAlbumLayout.setOnFocusChangeListener(new AlbumFocusListener(this));
        mMusicLayout.setOnFocusChangeListener(new MusicFocusListener(this));

        //注册EventBus事件
        EventBus.getDefault().register(this);
    }


    /**
     * Every resource lookup in this activity, including the string lookups for labels, goes
     * through ScreenAdapter.adaptWidth with 1920 as the width argument.
     */
    @Override
    public Resources getResources() {
        return ScreenAdapter.adaptWidth(this, super.getResources(), 1920);
    }

    /**
     * Creates storagePaths and the four path lists before any callback can reach them;
     * mountPathList gets its empty list from its own initializer.
     */
    public MainActivity() {
        this.storagePaths = new ArrayList<>();
        this.apkPaths = new ArrayList<>();
        this.picAlbumPaths = new ArrayList<>();
        this.videoAlbumPaths = new ArrayList<>();
        this.musicPaths = new ArrayList<>();
    }

    /**
     * Needs both write and read storage permissions; without them it asks for both with request
     * code 1, which onRequestPermissionsResult matches, and starts nothing until the answer comes.
     */
    @Override
    protected final void initData() {
        if (PermissionUtil.hasPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                && PermissionUtil.hasPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            startMediaService();

            AppUpdater.getInstance().checkForUpdate(this);

            // The contains check stops the internal path from being added a second time when
            // initData reruns after a granted prompt.
            if (!storagePaths.contains(AppConfig.externalStoragePath)) {
                storagePaths.add(AppConfig.externalStoragePath);
            }
        } else {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
        }
    }

    /**
     * Addresses the scan service by package and action rather than by class; the mount-change
     * receiver calls this again to rescan.
     */
    private void startMediaService() {
        Intent intent = new Intent();
        intent.setPackage("com.teldefen.overseasfilemanagment");
        intent.setAction("com.teldefen.overseasfilemanagment.service.MyIntentService");
        startService(intent);
    }

    /**
     * 添加 USB 储存条
     */
    private void addUsbStorageBars() {
        // Appends one bar per current mount path after whatever the container already holds; the
        // update_home_storage_bar handler clears the container and adds the internal bar first, so
        // USB bars follow it.
        LogUtil.debug("MainActivity", "--------------------------------------> addUsbSetupBar()");
        // mountPathList starts as an empty list and is replaced by getMountPath on each mount
        // change; an empty list adds no bars.
        if (mountPathList == null) {
            throw new IllegalArgumentException("mMountPathList is null");
        } else {
            if (mountPathList.size() > 0) {
                for (int i = 0; i < mountPathList.size(); i++) {
                    LogUtil.debug("dev", "MainActivity,mount path = " + mountPathList.get(i));
                    // Each mount path is measured separately, so every bar reflects the capacity
                    // of its own device.
                    StatFs statFs = new StatFs(mountPathList.get(i));
                    float totalSizeF = StorageUtil.totalGb(statFs);
                    float beenUsedSizeF = StorageUtil.usedGb(statFs);
                    // Inflated with the container as parent so its layout params apply, but not
                    // attached until the addView at the end of the loop.
                    View usbSetupBarView = LayoutInflater.from(this).inflate(R.layout.item_volume, mStorageBarContainer, false);
                    //移动设备
                    TextView mobileDeviceNameView = usbSetupBarView.findViewById(R.id.tv_volume_name);
                    //移动设备容量
                    TextView mobileDeviceSizeView = usbSetupBarView.findViewById(R.id.tv_volume_capacity);
                    //已用空间进度
                    ProgressBar mobileDeviceBar = usbSetupBarView.findViewById(R.id.volume_progress);
                    // Devices are numbered from 1 in mount-list order; the second path, for
                    // example, gets the mobile-device string followed by 2.
                    mobileDeviceNameView.setText(getResources().getString(R.string.mobile_device_str) + (i + 1));
                    mobileDeviceSizeView.setText(NumberFormatUtil.formatOneDecimal(totalSizeF) + "GB");
                    // Used share as a truncated percentage: 3.2 GB used of 14.9 GB gives 21.47,
                    // which the int cast turns into 21. When total and used are both 0 the
                    // quotient is NaN and the cast gives 0.
                    mobileDeviceBar.setProgress(((int) ((beenUsedSizeF / totalSizeF) * 100)));
                    mStorageBarContainer.addView(usbSetupBarView);
                }
            }
        }
    }

    /**
     * 添加内置储存条 （本地磁盘）
     */
    private void addInnerStorageBar() {
        // Measures the internal storage root from AppConfig; the available size is only logged and
        // never shown.
        StatFs statFs = new StatFs(AppConfig.externalStoragePath);
        float totalSizeF = StorageUtil.totalGb(statFs);
        float beenUsedSizeF = StorageUtil.usedGb(statFs);
        LogUtil.debug("MainActivity", "addInnerStorageBar(),totalSizeF = " + totalSizeF
                + " ,beenUsedSizeF = " + beenUsedSizeF
                + " ,availableSizeF = " + StorageUtil.availableGb(statFs));
        //progress bar UI
        View storageBarView = LayoutInflater.from(this).inflate(R.layout.item_volume, mStorageBarContainer, false);
        //本地磁盘
        TextView volumeNameView = storageBarView.findViewById(R.id.tv_volume_name);
        //存储空间
        TextView volumeSizeView = storageBarView.findViewById(R.id.tv_volume_capacity);
        //已用空间进度
        ProgressBar volumeBar = storageBarView.findViewById(R.id.volume_progress);

        volumeNameView.setText(getResources().getString(R.string.local_setup_str));
        volumeSizeView.setText(NumberFormatUtil.formatOneDecimal(totalSizeF) + "GB");
        // Same truncated percentage as the USB bars, e.g. 16 GB used of 32 GB shows 50.
        volumeBar.setProgress((int) ((beenUsedSizeF / totalSizeF) * 100));
        mStorageBarContainer.addView(storageBarView);
    }

    /**
     * Reached through the click listeners that MainActivity_ViewBinding attaches to the five
     * tiles; it dispatches on view id, and any other id does nothing. The all-files screen
     * receives the mount paths, the other screens the path lists filled by updateMediaData.
     */
    @OnClick
    public void click(@NonNull View view) {
        switch (view.getId()) {
            case R.id.rl_all_file_layout:
                //进入所有文件界面
                VolumeListActivity.launch(this, mountPathList);
                break;
            case R.id.rl_apk_layout:
                //进入安装包界面
                ApkListActivity.start(this, apkPaths);
                break;
            case R.id.rl_music_layout:
                //进入音乐专辑界面
                MusicListActivity.start(this, musicPaths);
                break;
            case R.id.rl_video_layout:
                //进入视频专辑界面
                VideoAlbumListActivity.start(this, videoAlbumPaths);
                break;
            case R.id.rl_album_layout:
                //进入图片专辑界面
                AlbumListActivity.start(this, picAlbumPaths);
                break;
            default:
                break;
        }
    }

    /**
     * Acts only on ACTION_DOWN, never calls the superclass handler, and returns false for every
     * key, so it never reports an event as consumed.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (keyCode) {
                // Back closes every activity held by ActivityRegistry and then this one; onDestroy
                // then kills the process.
                case KeyEvent.KEYCODE_BACK:
                    //退出应用
                    ActivityRegistry.finishAll();
                    finish();
                    break;
                // Right on the D-pad only logs the four collected path lists and changes nothing.
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    //输出当前收集到的路径
                    for (int i = 0; i < apkPaths.size(); i++) {
                        LogUtil.info("dev", "home_apk_path = " + apkPaths.get(i));
                    }
                    for (int i = 0; i < picAlbumPaths.size(); i++) {
                        LogUtil.info("dev", "home_pic_album_path = " + picAlbumPaths.get(i));
                    }
                    for (int i = 0; i < videoAlbumPaths.size(); i++) {
                        LogUtil.info("dev", "home_video_album_path = " + videoAlbumPaths.get(i));
                    }
                    for (int i = 0; i < musicPaths.size(); i++) {
                        LogUtil.info("dev", "home_music_path = " + musicPaths.get(i));
                    }
                    break;
                default:
                    break;
            }
        }
        return false;
    }

    /**
     * Launches the home screen from any Context with an explicit intent.
     */
    public static void start(@NonNull Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // An interrupted prompt delivers no results and changes nothing.
        if (requestCode == 1 && grantResults.length > 0) {
            // Only the first result, WRITE_EXTERNAL_STORAGE, is checked. If permission is granted,
            // initData runs again, which checks both and starts the scan and the update check.
            if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                // A denial shows a toast and closes the activity, whose onDestroy then kills the
                // process.
                if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
                    Toast.makeText(this, R.string.refuse_permission, Toast.LENGTH_SHORT).show();
                    this.finish();
                }
            } else {
                initData();
            }
        }
    }

    /**
     * 更新数据
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateMediaData(@NonNull EventMessage event) {
        // Runs on the main thread (ThreadMode.MAIN), so it updates views directly. Each scan event
        // carries a list of beans whose file paths are merged into the category list with a
        // contains check, and the label shows the list size followed by a suffix string. For
        // example, apkPaths holding a.apk plus an event with a.apk and b.apk leaves two entries,
        // and the label shows 2 and the suffix.
        LogUtil.debug("dev", "MainActivity,event.getMessageType = " + event.type);
        List list;
        switch (event.type) {
            case "type_update_external_apk_num":
                // Only the internal-storage event of a category hides its loading bar; the USB
                // event of the same category leaves it as it is.
                mLoadingApkBar.setVisibility(View.GONE);

                // getData must hold a List of ApkBean here; any other element type makes the cast
                // throw ClassCastException.
                list = (List) event.getData();
                for (int i = 0; i < list.size(); i++) {
                    if (!apkPaths.contains(((ApkBean) list.get(i)).getFilePath())) {
                        apkPaths.add(((ApkBean) list.get(i)).getFilePath());
                    }
                }
                mInstallApkNum.setText(apkPaths.size() + getResources().getString(R.string.install_pkg_num));
                break;
            // USB packages go into the same list as internal ones, so the count covers internal
            // storage and all mounts together.
            case "type_update_usb_apk_num":
                list = (List) event.getData();
                for (int i = 0; i < list.size(); i++) {
                    if (!apkPaths.contains(((ApkBean) list.get(i)).getFilePath())) {
                        apkPaths.add(((ApkBean) list.get(i)).getFilePath());
                    }
                }
                mInstallApkNum.setText(apkPaths.size() + getResources().getString(R.string.install_pkg_num));
                break;
            case "type_update_external_album_num":
                mLoadingPicAlbumBar.setVisibility(View.GONE);
                list = (List) event.getData();
                for (int i = 0; i < list.size(); i++) {
                    if (!picAlbumPaths.contains(((AlbumItem) list.get(i)).getFilePath())) {
                        picAlbumPaths.add(((AlbumItem) list.get(i)).getFilePath());
                    }
                }
                mPicAlbumNum.setText(picAlbumPaths.size() + getResources().getString(R.string.album_num));
                break;
            case "type_update_usb_album_num":
                list = (List) event.getData();
                for (int i = 0; i < list.size(); i++) {
                    if (!picAlbumPaths.contains(((AlbumItem) list.get(i)).getFilePath())) {
                        picAlbumPaths.add(((AlbumItem) list.get(i)).getFilePath());
                    }
                }
                mPicAlbumNum.setText(picAlbumPaths.size() + getResources().getString(R.string.album_num));
                break;
            case "type_update_external_video_num":
                mLoadingVideoAlbumBar.setVisibility(View.GONE);
                list = (List) event.getData();
                for (int i = 0; i < list.size(); i++) {
                    if (!videoAlbumPaths.contains(((AlbumBean) list.get(i)).getFilePath())) {
                        videoAlbumPaths.add(((AlbumBean) list.get(i)).getFilePath());
                    }
                }
                mVideoAlbumNum.setText(videoAlbumPaths.size() + getResources().getString(R.string.folder_num));
                break;
            case "type_update_usb_video_num":
                list = (List) event.getData();
                for (int i = 0; i < list.size(); i++) {
                    if (!videoAlbumPaths.contains(((AlbumBean) list.get(i)).getFilePath())) {
                        videoAlbumPaths.add(((AlbumBean) list.get(i)).getFilePath());
                    }
                }
                mVideoAlbumNum.setText(videoAlbumPaths.size() + getResources().getString(R.string.folder_num));
                break;
            case "type_update_external_music_num":
                mLoadingMusicBar.setVisibility(View.GONE);
                list = (List) event.getData();
                for (int i = 0; i < list.size(); i++) {
                    if (!musicPaths.contains(((MusicBean) list.get(i)).getFilePath())) {
                        musicPaths.add(((MusicBean) list.get(i)).getFilePath());
                    }
                }
                mMusicNum.setText(musicPaths.size() + getResources().getString(R.string.music_num));
                break;
            case "type_update_usb_music_num":
                list = (List) event.getData();
                for (int i = 0; i < list.size(); i++) {
                    if (!musicPaths.contains(((MusicBean) list.get(i)).getFilePath())) {
                        musicPaths.add(((MusicBean) list.get(i)).getFilePath());
                    }
                }
                mMusicNum.setText(musicPaths.size() + getResources().getString(R.string.music_num));
                break;
            // Clearing first keeps bars from piling up on repeated refreshes, and the internal bar
            // is added again before the USB bars, so it stays first.
            case "update_home_storage_bar":
                LogUtil.debug("dev", "MainActivity,---------------------> update_home_storage_bar");
                mStorageBarContainer.removeAllViews();
                addInnerStorageBar();
                addUsbStorageBars();
                break;
            default:
                break;
        }
    }

    /**
     * Stops mounting and leaves EventBus before killing its own process, which also ends anything
     * else running in that process.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mountInterface != null) {
            mountInterface.stopMount();
        }
        EventBus.getDefault().unregister(this);
        Process.killProcess(Process.myPid());
    }

    /**
     * An inner class, so it reads and replaces the activity's fields directly; registered without
     * a handler, it runs on the main thread.
     */
    private final class MountChangeReceiver extends BroadcastReceiver {

        @Override
        public final void onReceive(@NonNull Context context, @NonNull Intent intent) {
            String action = intent.getAction();
            LogUtil.debug("MainActivity", ">>>>> broadcast action = " + action);
            if (action.equals("BSL_MOUNTCHANGE_ACTION")) {
                // The list returned here becomes the source for the USB bars and for the all-files
                // screen.
                mountPathList = mountInterface.getMountPath();

                LogUtil.debug("MainActivity", ">>>>>> mMountPathList = " + mountPathList);

                // Clearing all four lists lets the rescan rebuild the counts for the new set of
                // mounts; the labels keep their old text until new events arrive.
                apkPaths.clear();
                picAlbumPaths.clear();
                videoAlbumPaths.clear();
                musicPaths.clear();

                if (!storagePaths.contains(AppConfig.externalStoragePath)) {
                    storagePaths.add(AppConfig.externalStoragePath);
                }

                // Scanning restarts on every mount change, so with zero mounts the internal-storage
                // counts are filled again.
                if (mountPathList.size() > 0) {
                    storagePaths.addAll(mountPathList);
                }
                // Restarts the media scan service, whose events refill the four lists through
                // updateMediaData.
                startMediaService();
                LogUtil.debug("MainActivity", "mountPathList.size = " + mountPathList.size());

                //启动 USB 路径通知服务
                Intent usbNotifierIntent = new Intent("com.teldefen.overseasfilemanagment.service.MyUsbIntentService");
                usbNotifierIntent.setPackage("com.teldefen.overseasfilemanagment");
                // Hands the current mount list to the USB notifier service as an extra.
                usbNotifierIntent.putExtra("usb_path_list", mountPathList);
                // The refresh event posted next comes from the main thread to a MAIN-mode
                // subscriber, so EventBus delivers it to updateMediaData at once and the storage
                // bars are rebuilt before onReceive returns.
                startService(usbNotifierIntent);

                //刷新储存条
                EventBus.getDefault().post(new EventMessage("update_home_storage_bar", ""));

            }
        }
    }

}
