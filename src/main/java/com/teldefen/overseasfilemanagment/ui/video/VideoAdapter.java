/*
 * Shows video files as grid cells, each with a fixed video icon and the file name. On every bind
 * the cell gets its VideoBean as the view tag, the bean gets its zero-based position, and the cell
 * gets new focus and key listeners. Clicks go to the item click listener. Focus gains go to the
 * item focus listener through ItemFocusHandler. A right-arrow press on the last cell is swallowed.
 * The owning activity sets both listeners after construction.
 */
package com.teldefen.overseasfilemanagment.ui.video;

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

import java.util.List;

public final class VideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener,
        View.OnFocusChangeListener {

    /**
     * Shared with the caller and not copied; beans in it are updated with their positions during
     * binding.
     */
    List<VideoBean> videos;

    public VideoAdapter(List<VideoBean> videos) {
        this.videos = videos;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_video, parent, false);
        // setting the click listener
        view.setOnClickListener(this);
        // onBindViewHolder replaces this with an ItemFocusHandler, so from the first bind onward
        // focus changes go through that handler, not through this adapter's onFocusChange.
        view.setOnFocusChangeListener(this);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        MyHolder myHolder = (MyHolder) holder;
        VideoBean fileBean = videos.get(position);
        myHolder.name.setText(fileBean.getFileName());
        myHolder.img.setBackgroundResource(R.drawable.openfile_video_icon);

        // Writes the position into the shared bean so focus listeners can read it back from the
        // view tag. A rebind at a new position overwrites it.
        videos.get(position).setFileItemPos(position);

        myHolder.itemView.setTag(videos.get(position));
        // Fresh listeners on every bind keep the captured holder and position matching the cell's
        // current use, since recycled views are bound again.
        myHolder.itemView.setOnFocusChangeListener(new ItemFocusHandler(this, myHolder));
        myHolder.itemView.setOnKeyListener(new LastItemKeyListener(this, position));
    }

    @Override
    public final int getItemCount() {
        // A null list shows no cells instead of failing.
        return videos == null ? 0 : videos.size();
    }

    @Override
    public final void onClick(View v) {
        // Clicks before a listener is set are ignored; the whole cell view is passed so the
        // listener can read its tag.
        if (itemClickListener != null) {
            itemClickListener.onItemClick(v);
        }
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        if (itemFocusListener != null) {
            // Unlike ItemFocusHandler, this path also fires on focus loss, since hasFocus is not
            // checked.
            itemFocusListener.onItemFocus(v);
        }
    }

    public final void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    private OnItemClickListener itemClickListener;

    public interface OnItemClickListener {
        void onItemClick(View view);
    }

    public final void setItemFocusListener(OnItemFocusListener itemFocusListener) {
        this.itemFocusListener = itemFocusListener;
    }

    /**
     * Package-private so ItemFocusHandler can call it directly.
     */
    OnItemFocusListener itemFocusListener;

    public interface OnItemFocusListener {
        void onItemFocus(View view);
    }

    public class MyHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_pic)
        ImageView img;
        @BindView(R.id.tv_name)
        TextView name;

        public MyHolder(View view) {
            super(view);
            // ButterKnife looks up VideoAdapter$MyHolder_ViewBinding by class name and fills img
            // and name. The returned Unbinder is not kept, so these bindings are never cleared.
            ButterKnife.bind(this, view);
        }
    }
}
