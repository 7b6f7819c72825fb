/*
 * Screen that lists internal storage and each mounted device as rows in a container, each row
 * showing used and total space in GB. Mount paths first come from the launching intent. A
 * MountChangeReceiver registered in initData rebuilds the rows from the mount interface whenever
 * its broadcast arrives. onResume also rebuilds the list, clearing the container before the
 * internal row and then the device rows are added. The mount interface is started in initViews and
 * stopped, together with the receiver, in onDestroy.
 */
package com.teldefen.overseasfilemanagment.ui.volume;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Environment;
import android.os.StatFs;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.teldefen.mountlibrary.MountInterface;
import com.teldefen.overseasfilemanagment.R;
import com.teldefen.overseasfilemanagment.ui.BaseActivity;
import com.teldefen.overseasfilemanagment.ui.volume.bean.VolumeBean;
import com.teldefen.overseasfilemanagment.util.NumberFormatUtil;
import com.teldefen.overseasfilemanagment.util.StorageUtil;

import java.util.ArrayList;

/**
 * 挂载设备列表显示界面
 * @classname   VolumeListActivity.java
 * @function    显示内部存储与USB设备挂载信息
 */
public class VolumeListActivity extends BaseActivity {

    /**
     * The title-bar view that closes this screen; it is made visible in initViews.
     */
    @BindView(R.id.tv_title_right)
    TextView mTitleBack;
    @BindView(R.id.tv_logo)
    TextView mTitleIcon;
    @BindView(R.id.tv_time)
    TextView mTimeView;
    /**
     * Holds one row per volume; both onResume and MountChangeReceiver clear it and fill it again.
     */
    @BindView(R.id.ll_container)
    LinearLayout mContainer;

    //挂载目录
    ArrayList<String> mountPaths;

    /**
     * Created in initViews and stopped in onDestroy; MountChangeReceiver reads mount paths from
     * it.
     */
    MountInterface mountInterface;
    private MountChangeReceiver mountReceiver;

    @OnClick({R.id.tv_title_right})
    public void click(View view) {
        // The title-bar view is the only id handled, and it closes the activity.
        switch (view.getId()) {
            case R.id.tv_title_right:
                finish();
                break;
        }
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.activity_volume_list;
    }

    @Override
    protected final void initData() {
        super.initData();
        //注册监听usb设备挂载状态广播，在广播接收器中更新UI
        IntentFilter filter = new IntentFilter();
        // Only broadcasts carrying this exact action string reach MountChangeReceiver.
        filter.addAction("BSL_MOUNTCHANGE_ACTION");
        // Unregistered in onDestroy.
        mountReceiver = new MountChangeReceiver(this);
        registerReceiver(mountReceiver, filter);
    }

    @Override
    protected final void initViews() {
        //显示返回图标，隐藏首页logo
        mTitleBack.setVisibility(View.VISIBLE);
        mTitleIcon.setVisibility(View.GONE);

        // Starts the time display in mTimeView.
        timeInterface.startTime(null, mTimeView, null);

        mountInterface = new MountInterface(this);
        // Mount tracking starts here and is stopped in onDestroy.
        mountInterface.startMount();
        mountInterface.setup(null, null);

        if (getIntent() != null) {
            // The key matches the one launch() writes; without the extra the list is null, and
            // showMountedPaths then adds no device rows.
            mountPaths = getIntent().getStringArrayListExtra("mount_paths");
            Log.d("dev","mountPathList = " + mountPaths);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Every resume clears the container first, so returning to this screen does not repeat
        // rows.
        mContainer.removeAllViews();

        //显示内部存储信息
        showInternalStorage();

        //显示USB设备挂载信息
        showMountedPaths();
    }

    /**
     * 显示内部存储信息
     */
    final void showInternalStorage() {
        // Sizes are read from the external storage directory, which is also the path the row opens
        // when clicked.
        StatFs statFs = new StatFs(Environment.getExternalStorageDirectory().getAbsolutePath());
        float totalStorage = StorageUtil.totalGb(statFs);
        float beenUsedSizeF = StorageUtil.usedGb(statFs);
        Log.d("dev","beenUsedSizeF = " + beenUsedSizeF);
        VolumeItemLayout inner = new VolumeItemLayout(this);
        VolumeBean innerBean = new VolumeBean();
        // Each label is a localised prefix, the value formatted to one decimal, and "GB".
        innerBean.setTotalStorage(getString(R.string.total_storage_str) + NumberFormatUtil.formatOneDecimal(totalStorage) + "GB");
        innerBean.setWorkingStorage(getString(R.string.work_storage_str) + NumberFormatUtil.formatOneDecimal(beenUsedSizeF) + "GB");
        innerBean.setSetupName(getString(R.string.local_machine_str));
        // The extra marks this row as internal storage; device rows never set it.
        innerBean.setExtra("inner_disk");
        innerBean.setTotalStorageF(totalStorage);
        innerBean.setWorkingStorageF(beenUsedSizeF);
        innerBean.setPath(Environment.getExternalStorageDirectory().getPath());
        inner.setData(innerBean);
        mContainer.addView(inner);
        // The internal row takes focus, since it is always added first.
        inner.requestFocus();
    }

    /**
     * 显示USB设备挂载信息
     */
    final void showMountedPaths() {
        // A null list adds no rows; a path StatFs cannot read is skipped, and later paths still
        // get their rows.
        try {
            // Each path becomes one row, in the order the list gives.
            for (int i = 0; i < mountPaths.size(); i++) {
                Log.d("dev","path = " + mountPaths.get(i));
                StatFs statFs;
                try {
                    statFs = new StatFs(mountPaths.get(i));
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                    continue;
                }
                float workingStorage = StorageUtil.usedGb(statFs);
                float totalStorage = StorageUtil.totalGb(statFs);
                // 动态添加挂载设备信息
                VolumeItemLayout usb = new VolumeItemLayout(this);
                VolumeBean usbBean = new VolumeBean();
                usbBean.setWorkingStorage(getResources().getString(R.string.work_storage_str) + NumberFormatUtil.formatOneDecimal(workingStorage) + "GB");
                usbBean.setTotalStorage(getResources().getString(R.string.total_storage_str) + NumberFormatUtil.formatOneDecimal(totalStorage) + "GB");
                // Device names are numbered from one by list position, so the first path gets
                // suffix 1; a skipped path still uses up its number.
                usbBean.setSetupName(getResources().getString(R.string.mobile_device_str) + (i + 1));
                usbBean.setWorkingStorageF(workingStorage);
                usbBean.setTotalStorageF(totalStorage);
                usbBean.setPath(mountPaths.get(i));
                usb.setData(usbBean);
                mContainer.addView(usb);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 启动VolumeListActivity
     * @param context 上下文
     * @param mountPathList 挂载路径
     */
    public static void launch(Context context, ArrayList<String> mountPathList) {
        Intent intent = new Intent(context, VolumeListActivity.class);
        // The list is stored under the key initViews reads.
        intent.putExtra("mount_paths", mountPathList);
        context.startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops mount tracking and unregisters the receiver, closing what initViews and initData
        // opened.
        mountInterface.stopMount();
        unregisterReceiver(mountReceiver);
    }
}
