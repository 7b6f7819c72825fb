/*
 * A fixed-size card that shows one storage volume. The constructor inflates item_layout_disk,
 * caches its child views, adds it as the only child and sets a click listener on it. setData fills
 * in the used and total sizes, the setup name, a usage arc, an icon chosen from the volume's
 * extra, and a read-only badge. It also keeps the volume's path in the package-visible field path.
 */
package com.teldefen.overseasfilemanagment.ui.volume;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teldefen.overseasfilemanagment.R;
import com.teldefen.overseasfilemanagment.ui.volume.bean.VolumeBean;
import com.teldefen.overseasfilemanagment.widget.view.ArcPercentView;

import java.io.File;

public class VolumeItemLayout extends LinearLayout {
    private View itemView;
    private TextView workingStorageView;
    private TextView totalStorageView;
    private TextView setupNameView;
    private ArcPercentView percentView;
    private ImageView logoView;
    private TextView readOnlyView;
    String path;
    Context context;
    public VolumeItemLayout(Context context) {
        this(context, null);
    }

    public VolumeItemLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VolumeItemLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // Inflated with attachToRoot false and added by addView below, so the inflated layout
        // becomes this layout's child.
        itemView = LayoutInflater.from(getContext()).inflate(R.layout.item_layout_disk,this, false);
        // 350 by 550 pixels rather than dp, so the size does not scale with screen density; these
        // params replace any from the XML attributes.
        LinearLayout.LayoutParams params = new LayoutParams(350,550);
        params.gravity = Gravity.CENTER;
        setLayoutParams(params);
        workingStorageView = itemView.findViewById(R.id.tv_working_storage);
        totalStorageView = itemView.findViewById(R.id.tv_total_storage);
        setupNameView = itemView.findViewById(R.id.tv_setup_name);
        percentView = itemView.findViewById(R.id.arc_percent_view);
        logoView = itemView.findViewById(R.id.iv_setup_logo);
        readOnlyView = itemView.findViewById(R.id.tv_only_read_permission);
        addView(itemView);
        itemView.setOnClickListener(new ItemClickListener(this));
    }


    public void setData(VolumeBean volumeBean) {
        workingStorageView.setText(volumeBean.getWorkingStorage());
        totalStorageView.setText(volumeBean.getTotalStorage());
        setupNameView.setText(volumeBean.getSetupName());
        float total = volumeBean.getTotalStorageF();
        float used = volumeBean.getWorkingStorageF();
        // The arc shows working/total as a fraction of the ring, e.g. 8 of 32 gives 0.25; a total
        // of 0 makes it NaN or infinite.
        percentView.setSweepValue(used/total);
        // Only the exact extra "inner_disk" gets the TV icon; any other value, including null,
        // gets the USB icon.
        if("inner_disk".equals(volumeBean.getExtra())){
            logoView.setBackground(getResources().getDrawable(R.drawable.icon_tv));
        }else{
            logoView.setBackground(getResources().getDrawable(R.drawable.icon_usb));
        }
        path = volumeBean.getPath();
        File file = new File(path);
        // The badge shows when the path is readable but not writable; a missing path is neither,
        // so the badge hides.
        if(file.canRead()&&!file.canWrite()){
            readOnlyView.setVisibility(VISIBLE);
        }else{
            readOnlyView.setVisibility(GONE);
        }
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
