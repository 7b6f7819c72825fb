/*
 * Shows album folders as grid cells with a fixed folder icon and the folder name. Each bind stores
 * the AlbumBean as the view tag and its zero-based position inside the bean. It then attaches a
 * new AlbumFocusHandler and LastAlbumKeyListener. A click calls the album click listener with no
 * arguments, so the listener must know which album was focused. A focus gain calls the focus
 * listener with the cell view.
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

public final class VideoAlbumAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener,
        View.OnFocusChangeListener {

    /**
     * Shared with the caller and not copied; binding writes positions into its beans.
     */
    List<AlbumBean> albums;

    public VideoAlbumAdapter(List<AlbumBean> albums) {
        this.albums = albums;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_album, parent, false);
        // setting the click listener
        view.setOnClickListener(this);
        // onBindViewHolder replaces this with an AlbumFocusHandler, so once a cell is bound its
        // focus changes go through that handler.
        view.setOnFocusChangeListener(this);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        MyHolder myHolder = (MyHolder) holder;
        AlbumBean fileBean = albums.get(position);
        myHolder.name.setText(fileBean.getFileName());
        myHolder.logo.setBackgroundResource(R.drawable.openfile_directory_icon);

        // The stored position lets AlbumTitleUpdater build the counter from the view tag alone,
        // e.g. position 0 shows as 1.
        albums.get(position).setFileItemPos(position);

        myHolder.itemView.setTag(albums.get(position));
        // New listeners per bind keep the captured holder and position matching the cell's current
        // use after recycling.
        myHolder.itemView.setOnFocusChangeListener(new AlbumFocusHandler(this, myHolder));
        myHolder.itemView.setOnKeyListener(new LastAlbumKeyListener(this, position));
    }

    @Override
    public final int getItemCount() {
        // A null list shows no cells instead of failing.
        return albums == null ? 0 : albums.size();
    }

    @Override
    public final void onClick(View v) {
        if (clickListener != null) {
            // No view or position is passed. The receiver opens whatever album last gained focus,
            // which works because a cell is focused before it can be clicked with a remote.
            clickListener.onAlbumClick();
        }
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        if (focusListener != null) {
            // Also fires on focus loss, since hasFocus is not checked here.
            focusListener.onAlbumFocus(v);
        }
    }

    public final void setClickListener(OnAlbumClickListener clickListener) {
        this.clickListener = clickListener;
    }

    private OnAlbumClickListener clickListener;

    public interface OnAlbumClickListener {
        void onAlbumClick();
    }

    public final void setFocusListener(OnAlbumFocusListener focusListener) {
        this.focusListener = focusListener;
    }

    /**
     * Package-private so AlbumFocusHandler can call it directly.
     */
    OnAlbumFocusListener focusListener;

    public interface OnAlbumFocusListener {
        void onAlbumFocus(View view);
    }

    public class MyHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.pic)
        ImageView logo;
        @BindView(R.id.tv_name)
        TextView name;

        public MyHolder(View view) {
            super(view);
            // ButterKnife finds VideoAlbumAdapter$MyHolder_ViewBinding by class name to fill logo
            // and name. The returned Unbinder is dropped.
            ButterKnife.bind(this, view);
        }
    }
}
