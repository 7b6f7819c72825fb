/*
 * Turns a list of MusicBean into inflated item views that show an icon and a file name. Item
 * clicks and focus changes go to listeners set by the owning screen. Binding writes each bean's
 * position into the bean and tags the item view with that bean, and the listeners read it back
 * through view.getTag(). At bind time each item view also gets a per-holder focus listener and a
 * key listener that stops a right press on the last item.
 */
package com.teldefen.overseasfilemanagment.ui.music;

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

public final class MusicAdapter
        extends RecyclerView.Adapter implements View.OnClickListener, View.OnFocusChangeListener {

    private OnItemClickListener clickListener;
    OnItemFocusListener focusListener;
    /**
     * This is the caller's list, not a copy; the adapter writes each bean's position into it
     * during binding.
     */
    List<MusicBean> musicList;

    public MusicAdapter(List<MusicBean> beanList) {
        musicList = beanList;
    }

    @NonNull
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_music, parent, false);
        v.setOnClickListener(this);
        // onBindViewHolder replaces this with a HolderFocusListener, so the adapter's own
        // onFocusChange only applies to views that have not been bound yet.
        v.setOnFocusChangeListener(this);
        return (new MyHolder(v));
    }

    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final MyHolder myHolder = (MyHolder) holder;

        myHolder.img.setBackgroundResource(R.drawable.openfile_music_icon);

        myHolder.name.setText(musicList.get(position).getFileName());
        // Stored so the focus handling can show a counter that starts at 1; position 0 is shown as
        // "1/n".
        musicList.get(position).setFileItemPos(position);
        myHolder.itemView.setTag(musicList.get(position));
        myHolder.itemView.setOnFocusChangeListener(new HolderFocusListener(this, myHolder));

        myHolder.itemView.setOnKeyListener(new LastItemKeyListener(this, position));
    }

    @Override
    public final int getItemCount() {
        return (musicList == null) ? 0 : musicList.size();
    }

    @Override
    public final void onClick(View v) {
        // When no click listener is set, clicks are dropped.
        if (clickListener != null) {
            clickListener.onItemClick(v);
        }
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        if (focusListener != null) {
            focusListener.onItemFocus(v);
        }
    }

    public final void setClickListener(OnItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public final void setFocusListener(OnItemFocusListener focusListener) {
        this.focusListener = focusListener;
    }

    public class MyHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_pic)
        ImageView img;
        @BindView(R.id.tv_name)
        TextView name;

        public MyHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view);
    }

    public interface OnItemFocusListener {
        void onItemFocus(View view);
    }
}
