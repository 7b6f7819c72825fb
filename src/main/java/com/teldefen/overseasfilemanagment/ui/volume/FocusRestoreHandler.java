package com.teldefen.overseasfilemanagment.ui.volume;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.teldefen.overseasfilemanagment.config.AppConfig;
import com.teldefen.overseasfilemanagment.ui.bean.FileBean;

/**
 * 焦点恢复Handler
 */
final class FocusRestoreHandler extends Handler {
    final VolumeInnerFileListActivity activity;

    FocusRestoreHandler(VolumeInnerFileListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 1:
                View view = null, targetView = null;
                String firstName = null, secondName = null;
                // With fewer children than AppConfig.memoryCacheSize, the child at mScrollPos
                // is used. Otherwise only children 0 and 1 are checked against mPosKey.
                if (activity.layoutManager.getChildCount() < AppConfig.memoryCacheSize) {
                    // mScrollPos is an adapter position; its view is null while not laid out.
                    view = activity.layoutManager.findViewByPosition(activity.mScrollPos);
                    firstName = view == null ? null : ((FileBean) view.getTag()).getFileName();
                } else {
                    view = activity.layoutManager.getChildAt(0);
                    targetView = activity.layoutManager.getChildAt(1);
                    firstName = ((FileBean) view.getTag()).getFileName();
                    secondName = ((FileBean) targetView.getTag()).getFileName();
                }

                // Focus goes to the child whose file name matches mPosKey. If neither matches,
                // the first candidate view gets focus.
                if (view != null && firstName.equals(activity.mPosKey)) {
                    view.requestFocus();
                } else if (targetView != null && secondName.equals(activity.mPosKey)) {
                    targetView.requestFocus();
                } else if (view != null) {
                    view.requestFocus();
                }
                break;
        }
    }

}
