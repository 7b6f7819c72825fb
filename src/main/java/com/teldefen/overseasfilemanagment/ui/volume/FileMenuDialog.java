/*
 * Builds and shows the right-hand file menu, with paste, delete, copy, cut and rename items shown
 * or hidden according to the target and the shared paste state in AppConfig. Copy and cut put the
 * file's path on the system clipboard as plain text and set AppConfig.pastePending. A later paste
 * reads that path back and resolves a destination directory. If a file with the same name already
 * exists there, an overwrite dialog is shown first; otherwise the pair goes straight to the
 * transfer listener. Helper listener classes in the same package read this object's fields
 * (context, fileBean, srcFile, destFile, menuDialog, fileActionListener), so those fields must
 * stay package-visible.
 */
package com.teldefen.overseasfilemanagment.ui.volume;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.teldefen.overseasfilemanagment.R;
import com.teldefen.overseasfilemanagment.config.AppConfig;
import com.teldefen.overseasfilemanagment.ui.bean.FileBean;
import com.teldefen.overseasfilemanagment.util.OpenFileSettings;

import java.io.File;

/**
 * 文件处理菜单操作类
 * @classname   FileMenuDialog.java
 * @function    对文件进行操作的列表弹窗，包括删除、复制、剪切、粘贴、重命名，在不同的界面点击列表项时，会根据选中状态保存一些临时状态
 * 并且根据不同的状态设置相应的可操作菜单项
 * 先显示弹窗，给复制/剪切分别添加监听，粘贴状态显隐判断，删除、重命名确认再作后后续处理
 */
public final class FileMenuDialog implements View.OnClickListener {

    // static clip state
    public static int clipboardMode = 0;    // 当前剪贴板的数据 0: copy, 1: shear
    /**
     * Replaced on every show() call; RenameConfirmListener and transfer() dismiss whichever
     * instance was built last.
     */
    AlertDialog menuDialog;

    /**
     * Helper focus and click listeners reach resources and system services through this context.
     */
    Context context;
    /**
     * Null when the menu was opened for a directory path, and set when it was opened for a file;
     * this decides which items appear and how paste picks its destination.
     */
    FileBean fileBean;
    private ClipboardManager clipboardManager;
    private String clipText = "";   // 存储剪贴板文本内容
    /**
     * Set by the paste branch before the overwrite dialog opens, so OverrideConfirmListener can
     * transfer the same pair after the user confirms.
     */
    File srcFile, destFile;
    private String path;
    FileActionListener fileActionListener;
    /**
     * Must be set through setTransferListener before a paste reaches transfer(), because
     * transfer() calls it without a null check.
     */
    private FileTransferListener transferListener;

    public FileMenuDialog(Context context) {
        this.context = context;
    }

    /**
     * 显示目录粘贴弹窗菜单，绑定菜单列表各项点击事件
     * @param path 目标路径
     */
    public final void showForPath(String path) {
        // Passing a null bean hides the file-specific items, so only paste can appear.
        show(null, path);
    }

    /**
     * 显示文件粘贴弹窗菜单，绑定菜单列表各项点击事件
     * @param fileBean 文件
     */
    public final void showForFile(FileBean fileBean) {
        // The empty path makes the empty-directory check in show() false, so a file menu is never
        // skipped by it.
        show(fileBean, "");
    }

    /**
     * 显示目录/文件粘贴弹窗菜单，绑定菜单列表各项点击事件
     * @param fileBean 文件
     * @param path 目标路径
     */
    private void show(FileBean fileBean, String path) {
        Log.d("MenuLayout", "fileBean = " + fileBean + ",path = " + path);
        this.path = path;
        this.fileBean = fileBean;
        // A new dialog and view tree are built on every call; nothing from an earlier menu is
        // reused.
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.full_screen_dialog);
        View contentView = LayoutInflater.from(context).inflate(R.layout.menu, null, false);
        builder.setView(contentView);
        menuDialog = builder.create();
        RelativeLayout paste = contentView.findViewById(R.id.rl_paste);
        RelativeLayout delete = contentView.findViewById(R.id.rl_delete);
        RelativeLayout copy = contentView.findViewById(R.id.rl_copy);
        RelativeLayout shear = contentView.findViewById(R.id.rl_shear);
        RelativeLayout rename = contentView.findViewById(R.id.rl_rename);
        // One listener serves all five items, and onClick tells them apart by view id.
        paste.setOnClickListener(this);
        delete.setOnClickListener(this);
        copy.setOnClickListener(this);
        shear.setOnClickListener(this);
        rename.setOnClickListener(this);

        // 目标目录为空且没有可粘贴的内容时，不显示菜单，直接返回
        if (path != null && !path.isEmpty()
         && new File(path).listFiles().length == 0
         && !AppConfig.pastePending) {
            // Listeners are already bound, but the dialog is never shown and the clipboard manager
            // is not fetched. For example, path "/mnt/usb" with no entries and pastePending false
            // ends here with nothing on screen.
            return;
        }
        // Fetched only when the menu is about to be shown; the copy, cut and paste branches use
        // it.
        clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // 有待粘贴的内容时显示粘贴项
        if (AppConfig.pastePending) {
            paste.setVisibility(View.VISIBLE);
        } else {
            paste.setVisibility(View.GONE);
        }
        // 根据点击的文件是否选中，来确定是否可以剪切/复制/删除/重命名操作
        if (fileBean != null) {
            // Delete, copy, cut and rename all depend on fileBean, so the four are shown or hidden
            // as a group.
            delete.setVisibility(View.VISIBLE);
            copy.setVisibility(View.VISIBLE);
            shear.setVisibility(View.VISIBLE);
            rename.setVisibility(View.VISIBLE);
        } else {
            delete.setVisibility(View.GONE);
            copy.setVisibility(View.GONE);
            shear.setVisibility(View.GONE);
            rename.setVisibility(View.GONE);
        }
        // Lets the menu key close the menu.
        menuDialog.setOnKeyListener(new MenuKeyListener(this));
        Window dialogWindow = menuDialog.getWindow();
        menuDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.RIGHT;
        // Clearing FLAG_DIM_BEHIND leaves the screen behind the menu undimmed.
        lp.flags = lp.flags & (~WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialogWindow.setAttributes(lp);
        // The window size is set after show(), so these dimensions apply to the shown window.
        menuDialog.show();
        // 弹窗大小填充
        dialogWindow.setLayout(360, OpenFileSettings.getInstance().getScreenHeight());
    }

    /**
     * 绑定菜单列表各项点击事件
     * @param v View
     */
    @Override
    public final void onClick(View v) {
        switch (v.getId()) {
            // 剪切，复制
            case R.id.rl_copy:
            case R.id.rl_shear:
                // clip will be pasted temporarily
                AppConfig.pastePending = true;
                AppConfig.copyCancelled = false;
                // Only the file path is stored; the paste branch turns this text back into a File.
                ClipData clipData = ClipData.newPlainText("simple text", fileBean.getFilePath());
                clipboardManager.setPrimaryClip(clipData);
                // The mode is static, so it is still readable after this dialog is gone: 0 for
                // copy, 1 for cut.
                clipboardMode = v.getId() == R.id.rl_copy ? 0 : 1;
                menuDialog.dismiss();
                break;
            case R.id.rl_delete:
                // 删除文件，弹窗确认删除
                View deleteContent = LayoutInflater.from(context).inflate(R.layout.dialog_delete, null, false);
                AlertDialog.Builder deleteBuilder = new AlertDialog.Builder(context);
                deleteBuilder.setView(deleteContent);
                deleteBuilder.setCancelable(false);
                // Not cancelable, so the user must press either cancel or sure to leave it.
                final AlertDialog alertDialog = deleteBuilder.create();
                Button deleteCancel = deleteContent.findViewById(R.id.btn_cancel);
                Button deleteSure = deleteContent.findViewById(R.id.btn_sure);
                deleteCancel.setOnFocusChangeListener(new DeleteCancelFocusListener(this, deleteCancel));
                deleteSure.setOnFocusChangeListener(new ButtonFocusColorListener(this, deleteSure));
                deleteCancel.setOnClickListener(new DismissDialogListener(this, alertDialog));
                deleteSure.setOnClickListener(new DeleteFileClickListener(this, alertDialog));
                alertDialog.getWindow().setBackgroundDrawable(context.getResources().getDrawable(R.drawable.img_bg_delete_override));
                alertDialog.show();
                // Width 500 and height 214 are applied after show(), like the menu's own size.
                alertDialog.getWindow().setLayout(500, 214);
                break;
            case R.id.rl_rename:
                String fileName = fileBean.getFileName();
                View renameContent = LayoutInflater.from(context).inflate(R.layout.dialog_rename, null, false);
                AlertDialog.Builder renameBuilder = new AlertDialog.Builder(context);
                renameBuilder.setView(renameContent);
                renameBuilder.setCancelable(false);
                final AlertDialog renameDialog = renameBuilder.create();
                final Button renameCancel = renameContent.findViewById(R.id.btn_cancel);
                final Button renameSure = renameContent.findViewById(R.id.btn_sure);
                final EditText editText = renameContent.findViewById(R.id.et_input_name);
                renameCancel.setOnFocusChangeListener(new RenameCancelFocusListener(this, renameCancel));
                renameSure.setOnFocusChangeListener(new RenameSureFocusListener(this, renameSure));
                renameCancel.setOnClickListener(new RenameDismissListener(this, renameDialog));
                // The confirm listener receives the EditText itself and reads its text only when
                // pressed, so edits made after this point are used.
                renameSure.setOnClickListener(new RenameConfirmListener(this, editText, renameDialog));
                // The field starts with the current name, so the user edits it rather than typing
                // it again.
                editText.setText(fileName);
                editText.setOnFocusChangeListener(new EditTextFocusListener(this, renameDialog));
                editText.addTextChangedListener(new EmptyTextWatcher(this));
                renameDialog.getWindow().setBackgroundDrawable(context.getResources().getDrawable(R.drawable.img_bg_paste));
                renameDialog.show();
                renameDialog.getWindow().setLayout(700, 300);
                break;
            case R.id.rl_paste:
                // Cleared before anything else is checked, so a failed clipboard read or a
                // cancelled overwrite still hides the paste item on the next menu.
                AppConfig.pastePending = false;  // 无剪切/复制, 粘贴菜单消失
                try {
                    // Reads the first clip item as text; a missing clip or item throws, and the
                    // catch below stops the paste.
                    clipText = clipboardManager.getPrimaryClip().getItemAt(0).getText().toString();
                    if (!clipText.isEmpty()) {
                        srcFile = new File(clipText);
                        if (fileBean == null) {
                            Log.d("dev","mDestPath = " + this.path);
                            destFile = new File(this.path);
                        } else {
                            // 在文件位置要粘贴文件则会粘贴在该文件的父级目录中
                            destFile = new File(fileBean.getFilePath()).getParentFile();
                        }
                        Log.d("dev","srcFilePath = " + clipText + ",dest path = " + destFile.getPath());
                        // 重名文件覆盖提示
                        if (new File(destFile + "/" + srcFile.getName()).exists()) {
                            Log.d("dev","=====================Override File===================");
                            View content = LayoutInflater.from(context).inflate(R.layout.dialog_override, null, false);
                            AlertDialog.Builder builder = new AlertDialog.Builder(context);
                            builder.setView(content);
                            builder.setCancelable(false);
                            final AlertDialog alertDialog1 = builder.create();
                            Button cancel = content.findViewById(R.id.btn_cancel);
                            Button override = content.findViewById(R.id.btn_override);
                            cancel.setOnFocusChangeListener(new OverrideCancelFocusListener(this, cancel));
                            override.setOnFocusChangeListener(new OverrideSureFocusListener(this, override));
                            cancel.setOnClickListener(new DismissAlertListener(this, alertDialog1));
                            override.setOnClickListener(new OverrideConfirmListener(this, alertDialog1));
                            alertDialog1.getWindow().setBackgroundDrawable(context.getResources().getDrawable(R.drawable.img_bg_delete_override));
                            alertDialog1.show();
                            alertDialog1.getWindow().setLayout(600, 250);
                            // This leaves the switch without calling transfer; the copy happens
                            // only if OverrideConfirmListener is pressed.
                            break;
                        }
                        // 文件开始转存
                        transfer(srcFile, destFile);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * 将源文件传输至目标目录，并关闭菜单
     * @param srcFile 源文件
     * @param destFile 目标文件
     */
    void transfer(File srcFile, File destFile) {
        // The transfer itself is left to the listener; here the menu is only closed if it is still
        // open.
        transferListener.transfer(srcFile, destFile);
        if (menuDialog.isShowing()) {
            menuDialog.dismiss();
        }
    }

    /**
     * 设置文件操作监听器
     * @param l 监听器
     */
    public final void setFileActionListener(FileActionListener l) {
        // RenameConfirmListener calls this after a rename; it may stay null, and then nothing is
        // notified.
        fileActionListener = l;
    }

    /**
     * 设置文件传输监听器
     * @param l 监听器
     */
    public final void setTransferListener(FileTransferListener l) {
        transferListener = l;
    }

    /**
     * Called with the bean the menu was opened for once an action on it has completed.
     */
    public interface FileActionListener {
        void onFileAction(FileBean fileBean);
    }

    // CALLBACK 文件传输
    public interface FileTransferListener {
        /**
         * Receives the source file and the destination directory that paste resolved.
         */
        void transfer(File srcFile, File destFile);
    }
}
