/*
 * Shows a dialog for picking the app that opens one file, built in code with no layout resource.
 * The constructor joins the directory and name into one path and looks up its MIME type once.
 * show() builds the app list and the check box and stores the dialog and the box, so it must run
 * before any row is clicked. A row click goes to choose(), which closes the dialog, may save the
 * choice, and then opens the file in ImageActivity, in MediaActivity or through FileOpener. The
 * adapter and the click handler index the same apps list, so a row's position is its entry.
 */
package com.teldefen.openfilelibrary.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.teldefen.openfilelibrary.OpenFileInterface;
import com.teldefen.openfilelibrary.R;
import com.teldefen.openfilelibrary.activity.ImageActivity;
import com.teldefen.openfilelibrary.activity.MediaActivity;
import com.teldefen.openfilelibrary.file.FileOpener;
import com.teldefen.openfilelibrary.file.FileTypes;
import com.teldefen.openfilelibrary.file.PreferenceStore;

import java.util.List;

/**
 * 选择打开文件的应用. A null entry in the list stands for the built-in viewer. The choice can be
 * kept as the default app of the file's MIME type, which OpenFileInterface.openFile reads back.
 */
public class OpenFileChooseDialog {
    /**
     * Used for every view, the dialog, the package manager, the preference store and starting the
     * viewers.
     */
    private Context context;
    private int textColor;       // 文字颜色
    /**
     * Besides the text, this sets the row padding (half of it) and the icon size (twice it).
     */
    private int textSizePx;      // 文字大小，单位px
    private String path;         // 文件所在目录
    private String fileName;     // 文件名
    /**
     * Joined with exactly one slash: "/mnt/usb" or "/mnt/usb/" with "a.jpg" both give
     * "/mnt/usb/a.jpg".
     */
    private String filePath;     // 文件完整路径
    /**
     * Part of the key under which a choice is saved, and passed to FileOpener along with the app.
     */
    private String mimeType;
    /**
     * May hold null entries; each entry is one row, in list order.
     */
    private List<ResolveInfo> apps;
    /**
     * Null until show() runs.
     */
    private AlertDialog dialog;
    /**
     * Null until show() runs; choose() reads it through keepChoice.
     */
    private CheckBox keepChoiceBox;

    /**
     * path must not be null, because endsWith is called on it.
     */
    public OpenFileChooseDialog(Context context, int textColor, int textSizePx, String path, String fileName, List<ResolveInfo> apps) {
        this.context = context;
        this.textColor = textColor;
        this.textSizePx = textSizePx;
        this.path = path;
        this.fileName = fileName;
        this.filePath = path.endsWith("/") ? (path + fileName) : (path + "/" + fileName);
        // Looked up from the joined path, not from the bare name.
        this.mimeType = FileTypes.getInstance().getMimeType(filePath);
        this.apps = apps;
    }

    /**
     * Each call builds a new list, check box and dialog and replaces the stored ones.
     */
    public void show() {
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);

        ListView listView = new ListView(context);
        listView.setAdapter(new AppListAdapter());
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The list has no header row, so the clicked position is the index into apps.
                choose(apps.get(position));
            }
        });
        // With a weight the list gives up room first, so the check box stays on screen for a long
        // list.
        content.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));

        keepChoiceBox = new CheckBox(context);
        keepChoiceBox.setText(R.string.openfile_set_default);
        keepChoiceBox.setTextColor(textColor);
        // Sized in pixels, like the text of the rows.
        keepChoiceBox.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizePx);
        content.addView(keepChoiceBox, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        // The dialog has only a cancel button, because picking a row is the choice itself.
        dialog = new AlertDialog.Builder(context)
                .setTitle(fileName)
                .setView(content)
                .setNegativeButton(android.R.string.cancel, null)
                .create();
        dialog.show();
    }

    /**
     * 用选中的应用打开文件; null is the built-in viewer. With the check box ticked the choice is
     * saved first under "openfile_default_" + the MIME type.
     */
    private void choose(ResolveInfo app) {
        // The dialog is closed first; choose() still works after that because keepChoice reads
        // only the check box.
        dialog.dismiss();
        if (app == null) {
            // The built-in viewer is chosen by file name: an image goes to ImageActivity and is
            // saved as "default_image". Anything else goes to MediaActivity as "default_media", as
            // audio when the name is an audio type and as video otherwise.
            if (FileTypes.getInstance().isImage(fileName)) {
                keepChoice("default_image");
                ImageActivity.start(context, path, fileName);
            } else {
                keepChoice("default_media");
                if (FileTypes.getInstance().isAudio(fileName)) {
                    MediaActivity.start(context, path, fileName, MediaActivity.MediaType.MEDIA_AUDIO_TYPE);
                } else {
                    MediaActivity.start(context, path, fileName, MediaActivity.MediaType.MEDIA_VIDEO_TYPE);
                }
            }
        } else {
            // The package name is both the saved value and the app FileOpener is asked to use.
            String packageName = app.activityInfo.packageName;
            keepChoice(packageName);
            // Gets the joined path and the MIME type worked out in the constructor.
            FileOpener.getInstance().openFile(context, filePath, mimeType, packageName);
        }
    }

    /**
     * With the box unticked nothing is written. With it ticked and a MIME type of "image/jpeg",
     * the key is "openfile_default_image/jpeg".
     */
    private void keepChoice(String value) {
        if (keepChoiceBox.isChecked()) {
            PreferenceStore.getInstance(context).put("openfile_default_" + mimeType, value);
        }
    }

    /**
     * 应用列表: one row per app with its icon and label. The built-in viewer takes the label and
     * icon of the file's type.
     */
    private class AppListAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // A null entry still counts, so the built-in viewer gets its own row.
            return apps.size();
        }

        @Override
        public Object getItem(int position) {
            // Null for the built-in viewer row.
            return apps.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are made only in this method, so a recycled view always has the icon at child 0
            // and the label at child 1.
            LinearLayout row = (LinearLayout) convertView;
            if (row == null) {
                row = new LinearLayout(context);
                row.setOrientation(LinearLayout.HORIZONTAL);
                row.setGravity(Gravity.CENTER_VERTICAL);
                // With textSizePx of 24, the padding is 12 on every side and the icon is 48 by 48.
                row.setPadding(textSizePx / 2, textSizePx / 2, textSizePx / 2, textSizePx / 2);
                // the icon is twice the text height
                ImageView iconView = new ImageView(context);
                iconView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                row.addView(iconView, new LinearLayout.LayoutParams(textSizePx * 2, textSizePx * 2));
                TextView labelView = new TextView(context);
                labelView.setTextColor(textColor);
                labelView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizePx);
                labelView.setPadding(textSizePx / 2, 0, 0, 0);
                row.addView(labelView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            // The child indexes follow the order in which the views were added above.
            ImageView iconView = (ImageView) row.getChildAt(0);
            TextView labelView = (TextView) row.getChildAt(1);
            ResolveInfo app = apps.get(position);
            // The built-in viewer shows the icon and type name that OpenFileInterface gives for
            // this file's path.
            if (app == null) {
                iconView.setImageResource(OpenFileInterface.getInstance().getFileDefaultIcon(filePath));
                labelView.setText(OpenFileInterface.getInstance().getFileType(context, filePath));
            } else {
                // Any real app shows the icon and label the package manager loads for it.
                PackageManager packageManager = context.getPackageManager();
                iconView.setImageDrawable(app.loadIcon(packageManager));
                labelView.setText(app.loadLabel(packageManager));
            }
            return row;
        }
    }
}
