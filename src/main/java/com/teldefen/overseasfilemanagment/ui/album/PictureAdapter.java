/*
 * Shows a list of PictureBean items as item_video rows. Binding writes each bean's name, a fixed
 * picture icon and its position, and tags the row with the bean so the listeners can read it back.
 * A row click goes to the OnItemClickListener, if one is set. Focus first goes to the adapter's
 * own onFocusChange, but each bind replaces that with a PictureFocusListener, and key events go to
 * a PictureKeyListener that holds the bound position.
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
 * Grid adapter for the pictures of one album; it forwards item clicks and focus to listeners set
 * by the owning activity.
 */
public final class PictureAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener,
        View.OnFocusChangeListener {

    /**
     * May be null; getItemCount then reports 0 and no row is bound.
     */
    List<PictureBean> pictures;

    public PictureAdapter(List<PictureBean> pictures) {
        this.pictures = pictures;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_video, parent, false);
        // setting the click listener
        view.setOnClickListener(this);
        view.setOnFocusChangeListener(this);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        MyHolder myHolder = (MyHolder) holder;
        PictureBean bean = pictures.get(position);
        myHolder.name.setText(bean.getFileName());
        // Every row gets the same drawable as its background; no image is loaded from the file.
        myHolder.img.setBackgroundResource(R.drawable.openfile_picture_icon);

        // Rewritten on every bind, so a recycled row's bean carries its latest index; for example,
        // the bean at index 4 gets fileItemPos 4.
        bean.setFileItemPos(position);

        // The bean travels with the row view, so a listener that only receives the view can find
        // which picture it shows.
        myHolder.itemView.setTag(bean);
        // Replaces the adapter-wide focus listener set in onCreateViewHolder, so focus goes
        // through PictureFocusListener from the first bind on.
        myHolder.itemView.setOnFocusChangeListener(new PictureFocusListener(this, myHolder));
        // The position is captured at bind time, so the listener keeps the old index until the row
        // is bound again.
        myHolder.itemView.setOnKeyListener(new PictureKeyListener(this, position));
    }

    @Override
    public final int getItemCount() {
        return pictures == null ? 0 : pictures.size();
    }

    @Override
    public final void onClick(View v) {
        // Null until setOnItemClickListener is called; a click before that is dropped.
        if (itemClickListener != null) {
            itemClickListener.onItemClick(v);
        }
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        if (focusListener != null) {
            focusListener.onItemFocus(v);
        }
    }

    public final void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    private OnItemClickListener itemClickListener;

    public interface OnItemClickListener {
        void onItemClick(View view);
    }

    public final void setOnItemFocusListener(OnItemFocusListener focusListener) {
        this.focusListener = focusListener;
    }

    OnItemFocusListener focusListener;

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
            ButterKnife.bind(this, view);
        }
    }
}
