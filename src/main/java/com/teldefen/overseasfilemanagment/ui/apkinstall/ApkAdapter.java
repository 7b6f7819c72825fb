/*
 * Feeds a list of APK beans into a RecyclerView, showing each package's label and icon as read
 * from the file itself. Row clicks and focus changes go to listeners that the screen installs.
 * Each bound row keeps its bean as the view tag and records its position in that bean, and the
 * click and focus listeners read both back later. Per-row focus and key handling is delegated to
 * ApkFocusListener and ApkKeyListener, which read this adapter's package-visible fields.
 */
package com.teldefen.overseasfilemanagment.ui.apkinstall;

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
import com.teldefen.overseasfilemanagment.util.ApkInfoUtil;

import java.util.List;

public final class ApkAdapter extends RecyclerView.Adapter implements View.OnClickListener, View.OnFocusChangeListener {

    /**
     * Package-visible so ApkKeyListener can compare a row position with the list size; when it is
     * null, getItemCount reports 0.
     */
    List<ApkBean> apks;
    private Context context;
    private OnItemClickListener clickListener;
    /**
     * Package-visible so ApkFocusListener can call it directly after updating the row's own state.
     */
    OnItemFocusListener focusListener;

    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        MyHolder myHolder = (MyHolder) holder;
        // The label and icon are read from the APK file on every bind, on the UI thread, so each
        // rebind repeats that work.
        String appName = ApkInfoUtil.getApkLabel(context, apks.get(position).getFilePath()).toString();
        myHolder.mAppName.setText(appName);
        Drawable icon = ApkInfoUtil.getApkIcon(context, apks.get(position).getFilePath());
        Drawable defaultIcon = context.getResources().getDrawable(R.drawable.openfile_apk_icon);
        // A null icon falls back to the bundled APK drawable; the result is set as the view
        // background, not as its image content.
        myHolder.mLogo.setBackground(icon == null ? defaultIcon : icon);
        myHolder.itemView.setTag(apks.get(position));
        // Stores the adapter position in the bean so the focus listener can show, for example,
        // 3/10 for position 2 of 10 items.
        apks.get(position).setFileItemPos(position);
        // Replaces the focus listener that onCreateViewHolder set on this row. After binding,
        // focus goes through ApkFocusListener, which also toggles the name's selected state.
        myHolder.itemView.setOnFocusChangeListener(new ApkFocusListener(this, myHolder));
        myHolder.itemView.setOnKeyListener(new ApkKeyListener(this, position));
    }

    @Override
    @NonNull
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_apk, parent, false);
        // The adapter is the click listener for every row and forwards the row view, whose tag
        // holds the bound bean.
        view.setOnClickListener(this);
        view.setOnFocusChangeListener(this);
        return new MyHolder(view);
    }

    @Override
    public final int getItemCount() {
        if (apks == null)
            return 0;
        return apks.size();
    }

    public ApkAdapter(Context context, List<ApkBean> apks) {
        this.context = context;
        this.apks = apks;
    }

    @Override
    public final void onClick(View v) {
        if (clickListener != null)
            clickListener.onItemClick(v);
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        if (focusListener != null)
            focusListener.onItemFocus(v);
    }

    public final void setClickListener(OnItemClickListener listener) {
        this.clickListener = listener;
    }

    public final void setFocusListener(OnItemFocusListener listener) {
        this.focusListener = listener;
    }

    public class MyHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_pic)
        ImageView mLogo;
        @BindView(R.id.tv_name)
        TextView mAppName;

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
