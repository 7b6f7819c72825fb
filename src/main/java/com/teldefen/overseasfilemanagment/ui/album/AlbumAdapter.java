/*
 * The adapter itself is the click and focus listener of each inflated item. Binding then replaces
 * the focus listener with an AlbumFocusListener and adds an AlbumKeyListener. The click callback
 * carries no position. The focus callback gets the view, whose tag is the bound AlbumItem.
 */
package com.teldefen.overseasfilemanagment.ui.album;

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

/**
 * Grid adapter for picture albums; a click only signals the activity, which opens the album path
 * remembered from the last focused item.
 */
public final class AlbumAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener,
        View.OnFocusChangeListener {

    /**
     * May be null, and getItemCount then reports 0. Package-visible, so other classes in this
     * package can read it.
     */
    List<AlbumItem> items;

    public AlbumAdapter(List<AlbumItem> items) {
        this.items = items;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_album, parent, false);
        // setting the click listener
        view.setOnClickListener(this);
        view.setOnFocusChangeListener(this);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        MyHolder myHolder = (MyHolder) holder;
        AlbumItem item = items.get(position);
        myHolder.name.setText(item.getFileName());
        // Every item gets the folder icon, whatever logo the AlbumItem holds.
        myHolder.logo.setBackgroundResource(R.drawable.openfile_directory_icon);

        // Position is stored on the item so the title can read "n/total" from the view tag.
        item.setFileItemPos(position);

        myHolder.itemView.setTag(item);
        // Overrides the listener set at creation, so focus is handled by AlbumFocusListener once
        // the item is bound.
        myHolder.itemView.setOnFocusChangeListener(new AlbumFocusListener(this, myHolder));
        // Each bind sets a new key listener, so a recycled view gets the position it now shows.
        myHolder.itemView.setOnKeyListener(new AlbumKeyListener(this, position));
    }

    @Override
    public final int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public final void onClick(View v) {
        // Before setClickListener is called, a click does nothing.
        if (clickListener != null) {
            clickListener.onItemClick();
        }
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        // This runs only for views not yet bound, because binding replaces this listener.
        if (focusListener != null) {
            focusListener.onItemFocus(v);
        }
    }

    public final void setClickListener(OnItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    private OnItemClickListener clickListener;

    public interface OnItemClickListener {
        void onItemClick();
    }

    public final void setFocusListener(OnItemFocusListener focusListener) {
        this.focusListener = focusListener;
    }

    /**
     * Package-visible, so classes in this package can reach the activity's focus callback.
     */
    OnItemFocusListener focusListener;

    public interface OnItemFocusListener {
        void onItemFocus(View view);
    }

    public class MyHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.pic)
        ImageView logo;
        @BindView(R.id.tv_name)
        TextView name;

        public MyHolder(View view) {
            super(view);
            // Fills logo and name through the generated binding class, which throws if either id
            // is missing from item_album.
            ButterKnife.bind(this, view);
        }
    }
}
