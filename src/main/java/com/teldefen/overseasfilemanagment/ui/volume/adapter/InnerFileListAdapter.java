/*
 * Supplies a RecyclerView with one row per FileBean, showing an icon, a name, a size and a date.
 * onCreateViewHolder inflates a row and routes its clicks and focus changes to this adapter. The
 * adapter then forwards them to the listeners the caller set. onBindViewHolder fills the row, tags
 * it with its bean and attaches a long-click forwarder. Listeners are read when each event
 * happens, so they can be set after rows exist; a null listener makes that event do nothing.
 */
package com.teldefen.overseasfilemanagment.ui.volume.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.teldefen.overseasfilemanagment.R;
import com.teldefen.overseasfilemanagment.ui.bean.FileBean;
import com.teldefen.overseasfilemanagment.util.ApkInfoUtil;
import com.teldefen.overseasfilemanagment.util.FileUtil;

import java.io.File;
import java.util.List;

public final class InnerFileListAdapter extends RecyclerView.Adapter implements View.OnClickListener, View.OnFocusChangeListener {
    private List<FileBean> fileList;
    private OnItemClickListener itemClickListener;
    /**
     * Package-private so ItemLongClickListener can read it when a long press happens.
     */
    OnItemLongClickListener itemLongClickListener;
    private OnItemFocusChangeListener itemFocusChangeListener;
    private Context context;

    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        InnerFileListAdapter.MyHolder fileHolder = (InnerFileListAdapter.MyHolder)holder;
        // The icon comes from the file at the bean's path, checked in this order: directory, then
        // an "apk" extension, then any other file.
        File file = new File((this.fileList.get(position)).getFilePath());
        if (file.isDirectory()) {
            fileHolder.fileLogo.setBackgroundResource(R.drawable.openfile_directory_icon);
        } else if (FileUtil.getExtension(file.getName()).equals("apk")) {
            // The apk's own icon is used when one can be read; if the call returns null, the
            // bundled apk icon takes its place.
            Drawable apkIcon = ApkInfoUtil.getApkIcon(this.context, file.getPath());
            Drawable defaultApkIcon =
                    this.context.getResources().getDrawable(R.drawable.openfile_apk_icon);
            if (apkIcon == null) {
                apkIcon = defaultApkIcon;
            }

            fileHolder.fileLogo.setBackground(apkIcon);
        } else if (!FileUtil.getExtension(file.getName()).equals("apk")) {
            fileHolder.fileLogo.setBackgroundResource(FileUtil.getFileIconResource(file));
        }

        fileHolder.fileName.setText(this.fileList.get(position).getFileName());
        fileHolder.fileSize.setText(this.fileList.get(position).getFileSize());
        fileHolder.fileDate.setText(this.fileList.get(position).getFileDate());
        // Each bind stores the bean's current position and makes the bean the row's tag. Listeners
        // that receive only the view can then reach the bean and its position.
        this.fileList.get(position).setFileItemPos(position);
        fileHolder.itemView.setTag(this.fileList.get(position));
        // A new long-click forwarder is attached on every bind, so recycled rows always point at
        // this adapter.
        fileHolder.itemView.setOnLongClickListener(new ItemLongClickListener(this));
    }

    public InnerFileListAdapter(Context context, List<FileBean> fileList) {
        this.context = context;
        this.fileList = fileList;
    }

    @Override
    public final int getItemCount() {
        // A null list counts as empty, so the view shows no rows instead of failing.
        return this.fileList == null ? 0 : this.fileList.size();
    }

    @Override
    public final void onClick(View v) {
        if (this.itemClickListener != null) {
            this.itemClickListener.onItemClick(v);
        }
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        if (this.itemFocusChangeListener != null) {
            this.itemFocusChangeListener.onItemFocusChange(v);
        }
    }

    public final void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public final void setOnItemLongClickListener(OnItemLongClickListener listener) {
        this.itemLongClickListener = listener;
    }

    public final void setOnItemFocusChangeListener(OnItemFocusChangeListener listener) {
        this.itemFocusChangeListener = listener;
    }

    @Override
    @NonNull
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false gives the row layout params from the
        // RecyclerView but leaves attaching to it.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_file, parent, false);
        // All rows share this adapter as their click and focus listener, and only the view passed
        // on tells rows apart.
        view.setOnClickListener(this);
        view.setOnFocusChangeListener(this);
        return new InnerFileListAdapter.MyHolder(view);
    }

    public interface OnItemFocusChangeListener {
        void onItemFocusChange(View view);
    }

    public interface OnItemLongClickListener {
        void onItemLongClick(View view);
    }

    public interface OnItemClickListener {
        void onItemClick(View view);
    }

    public class MyHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_file_logo)
        ImageView fileLogo;
        @BindView(R.id.tv_file_name)
        TextView fileName;
        @BindView(R.id.tv_file_size)
        TextView fileSize;
        @BindView(R.id.tv_file_date)
        TextView fileDate;

        /**
         * Private, so rows are only made in onCreateViewHolder; the bind call fills the four
         * annotated views from the row.
         */
        private MyHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
