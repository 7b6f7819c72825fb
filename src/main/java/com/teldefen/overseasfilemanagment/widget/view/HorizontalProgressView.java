/*
 * Draws a full grey ring as a track with an orange arc over it, starting at the top and running
 * clockwise for a percentage of a turn. onMeasure derives all geometry from the shorter side and
 * rebuilds every paint on each measure, so nothing can be drawn before the first measure.
 * setSweepValue updates only the angle and redraws. The default is 66 percent.
 */
package com.teldefen.overseasfilemanagment.widget.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.teldefen.overseasfilemanagment.R;

public class HorizontalProgressView extends View {
    private float sweepAngle;
    private float sweepValue = 66;
    private Paint fillPaint;
    private Paint arcPaint;

    private float radius;
    private int viewWidth;

    private int viewHeight;
    private float centerCoord;
    private RectF arcRect;
    private Paint textPaint;
    private String label;
    private float textSize;
    private Paint backgroundPaint;

    public HorizontalProgressView(Context context) {
        super(context);
    }

    public HorizontalProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HorizontalProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        viewHeight = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(viewWidth, viewHeight);

        float shortSide = 0;
        if (viewHeight >= viewWidth) {
            shortSide = viewWidth;
        } else {
            shortSide = viewHeight;
        }
        // Both center coordinates use half the short side, so in a non-square view the ring sits
        // at the top-left.
        centerCoord = shortSide / 2;
        radius = (float) (shortSide * 0.5 / 2);

        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);
        fillPaint.setColor(getResources().getColor(R.color.color_f8b551));

        // With short side 200 the ring box spans 20 to 180, and both strokes are 10 wide.
        arcRect = new RectF((float) (shortSide * 0.1), (float) (shortSide * 0.1), (float) (shortSide * 0.9), (float) (shortSide * 0.9));
        // Value is a percentage, e.g. 66 gives 237.6 degrees; setSweepValue takes the angle again.
        sweepAngle = sweepValue / 100 * (360.0f);

        arcPaint = new Paint();
        arcPaint.setAntiAlias(true);
        arcPaint.setColor(getResources().getColor(R.color.color_f8b551));
        arcPaint.setStrokeWidth((float) (shortSide * 0.05));
        arcPaint.setStyle(Paint.Style.STROKE);

        backgroundPaint = new Paint();
        backgroundPaint.setAntiAlias(true);
        backgroundPaint.setColor(getResources().getColor(R.color.color_c8ced4));
        backgroundPaint.setStrokeWidth((float) (shortSide * 0.05));
        backgroundPaint.setStyle(Paint.Style.STROKE);

        invalidate();

        label = "Android Skill";
        invalidate();

        textSize = 50;
        textPaint = new Paint();
        textPaint.setTextSize(textSize);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The track is drawn first so the progress arc lands on top of it, in the same box and at
        // the same stroke width.
        canvas.drawArc(arcRect, 270.0f, 360.0f, false, backgroundPaint);
        canvas.drawArc(arcRect, 270.0f, sweepAngle, false, arcPaint);
    }

    public void setSweepValue(float sweepValue) {
        // Zero becomes 25 percent, a 90-degree arc. Otherwise a value of 40 gives 40 / 100 * 360 =
        // 144 degrees, and 100 or more fills the whole track.
        if (sweepValue != 0) {
            this.sweepValue = sweepValue;
        } else {
            this.sweepValue = 25;
        }
        sweepAngle = this.sweepValue / 100 * (360.0f);
        invalidate();
    }

}
