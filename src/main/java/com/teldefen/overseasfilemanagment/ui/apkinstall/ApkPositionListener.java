/*
 * Handles focus on APK rows by rewriting the screen title as the install label followed by the
 * focused row's one-based position and the total, in grey.
 */
package com.teldefen.overseasfilemanagment.ui.apkinstall;

import android.text.Html;
import android.view.View;

import com.teldefen.overseasfilemanagment.R;

final class ApkPositionListener implements ApkAdapter.OnItemFocusListener {
    final ApkListActivity activity;

    ApkPositionListener(ApkListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemFocus(View view) {
        ApkBean bean = (ApkBean) view.getTag();
        // Evaluation runs left to right, so the int addition happens first: position 0 of 12 items
        // gives 1/12.
        String position = bean.getFileItemPos() + 1 + "/" + activity.apkCount;
        String htmlStr = activity.getResources().getString(R.string.install_str) +
                "<font color='#b5b5b5'>&emsp " + position + "</font>";
        activity.mTitle.setText(Html.fromHtml(htmlStr));
    }
}
