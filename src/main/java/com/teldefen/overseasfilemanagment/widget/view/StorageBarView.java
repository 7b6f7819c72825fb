/*
 * A ProgressBar subclass that draws its own content on top of what the superclass draws: a name
 * line and a capacity line above two rounded bars. The bars are an unreached track with a reached
 * bar over it. Colours, heights, text size and offsets start from dp and sp defaults, may be
 * replaced by XML attributes in the constructor and later by setters, and are only read when
 * onMeasure and onDraw run. One shared Paint is reconfigured step by step inside onDraw, so each
 * colour and size must be set just before the shape that uses it.
 */
package com.teldefen.overseasfilemanagment.widget.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ProgressBar;

import com.teldefen.overseasfilemanagment.R;

public class StorageBarView extends ProgressBar {
    //默认文本颜色
    protected  int textColor = Color.WHITE;
    //默认的 已到达 的进度条颜色
    protected  int reachColor = 0xFFF4F4F4;
    //默认的 未到达 的进度条颜色
    protected  int unReachColor = 0x99E9EEF9;
    //默认的 未到达/已到达 的进度条高度
    protected  int reachHeight = dpToPx(6);
    /**
     * These initialisers can call getResources because Java runs them after the ProgressBar
     * constructor has finished.
     */
    protected  int unReachHeight = dpToPx(6);
    //默认字体大小
    protected int textSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 20, getResources().getDisplayMetrics());
    //字体距离进度条的距离
    protected int textOffset = dpToPx(10);
    //存储名称字体距离左边的宽度
    protected int nameOffset = dpToPx(10);
    //存储容量字体距离右边的宽度
    protected int capacityOffset = dpToPx(20);
    //画笔
    private Paint paint;
    //进度条的宽度
    private int contentWidth;
    // 存储名称
    private String setupName = "";
    //存储容量数据
    private String capacityText = "";

    public StorageBarView(Context context) {
        this(context, null);
    }

    public StorageBarView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StorageBarView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Each read below falls back to the current field value, and dimensions are truncated to
        // whole pixels. The array must be recycled once all reads are done.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.StorageCapacityBar);

        textSize = (int) ta.getDimension(R.styleable.StorageCapacityBar_textSize, textSize);
        textColor = ta.getColor(R.styleable.StorageCapacityBar_fontColor, textColor);
        nameOffset = (int) ta.getDimension(R.styleable.StorageCapacityBar_nameOffset, nameOffset);
        capacityOffset = (int) ta.getDimension(R.styleable.StorageCapacityBar_capacityTextOffset, capacityOffset);
        unReachColor = ta.getColor(R.styleable.StorageCapacityBar_unreachColor, unReachColor);
        unReachHeight = (int) ta.getDimension(R.styleable.StorageCapacityBar_unreachHeight, unReachHeight);
        reachColor = ta.getColor(R.styleable.StorageCapacityBar_barReachColor, reachColor);
        reachHeight = (int) ta.getDimension(R.styleable.StorageCapacityBar_barReachHeight, reachHeight);
        // Strings have no fallback, so these fields become null, not empty, when the attributes
        // are absent.
        setupName = ta.getString(R.styleable.StorageCapacityBar_setupName);
        capacityText = ta.getString(R.styleable.StorageCapacityBar_capacityText);
        ta.recycle();

        paint = new Paint();
        //设置字体大小
        paint.setTextSize(65);
        paint.setAntiAlias(true);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int mode = MeasureSpec.getMode(heightMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);

        // Only a height that is not EXACTLY is computed: the largest of the two bar heights and
        // the text height, plus vertical padding. For example, text height 76, bars of 12 and 8 px
        // of padding give 84, which AT_MOST caps at the offered size.
        if (mode != MeasureSpec.EXACTLY) {
            int textHeight = (int) (paint.descent() - paint.ascent());
            int heightPaddingTotal = getPaddingBottom() + getPaddingTop();
            int otherTotal = heightPaddingTotal;

            otherTotal += (int) Math.max(Math.max(reachHeight, unReachHeight), Math.abs(textHeight));
            int curHeight = otherTotal;
            switch (mode) {
                case MeasureSpec.AT_MOST:
                    height = Math.min(curHeight, height);
                    break;
                case MeasureSpec.UNSPECIFIED:
                    height = curHeight;
                    break;
                default:
                    break;
            }
        }
        setMeasuredDimension(width, height);
        // The content width is the measured width minus left and right padding.
        contentWidth = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // 绘制存储名称
        paint.setColor(textColor);
        // Colours, text size, bar heights and the text offsets come from the attributes and
        // setters; the texts and the vertical positions are fixed.
        paint.setTextSize(textSize);
        // Both text baselines are at y=52 and the bars start at y=65, in absolute pixels that
        // depend neither on padding nor on the measured height.
        canvas.drawText(getResources().getString(R.string.local_setup_str),nameOffset,52,paint);
        // 绘制存储剩余容量
        canvas.drawText("12G",getWidth()-capacityOffset-paint.measureText("12G"),52,paint);
        paint.setStrokeWidth(unReachHeight);
        paint.setColor(unReachColor);
        // The track spans x=10 to width-10, and the reached bar, drawn after it and so on top,
        // spans 10 to width-100. With width 500 these are 10 to 490 and 10 to 400, each as tall as
        // its own height.
        canvas.drawRoundRect(new RectF(10,65,getWidth()-10,65+unReachHeight),2,2,paint);
        paint.setStrokeWidth(reachHeight);
        paint.setColor(reachColor);
        canvas.drawRoundRect(new RectF(10,65,getWidth()-100,65+reachHeight),2,2,paint);
    }

    /**
     * The setters only store the value and call neither invalidate nor requestLayout. A change
     * shows at the next draw, and heights affect the size only at the next measure.
     */
    public void setmTextSize(int textSize) {
        this.textSize = textSize;
    }

    public void setmTextColor(int textColor) {
        this.textColor = textColor;
    }

    public void setmUnReachColor(int unReachColor) {
        this.unReachColor = unReachColor;
    }

    public void setmUnReachHeight(int unReachHeight) {
        this.unReachHeight = unReachHeight;
    }

    public void setmReachColor(int reachColor) {
        this.reachColor = reachColor;
    }

    public void setmReachHeight(int reachHeight) {
        this.reachHeight = reachHeight;
    }

    public void setmTextNameOffset(int nameOffset) {
        this.nameOffset = nameOffset;
    }

    public void setSetupName(String setupName) {
        this.setupName = setupName;
    }

    public void setmTextCapacityOffset(int capacityOffset) {
        this.capacityOffset = capacityOffset;
    }

    /**
     * Converts dp to pixels with the screen density, truncating the result; with density 2, 6 dp
     * gives 12 px.
     */
    private int dpToPx(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }
}
