/*
 * Draws a filled grey circle with an orange ring outside it; the ring starts at the top and runs
 * clockwise for a fraction of a full turn. onMeasure takes the given size, derives all geometry
 * from the shorter side and rebuilds the paints. Nothing can be drawn before the first measure
 * pass. setSweepValue then changes only the angle and redraws.
 */
package com.teldefen.overseasfilemanagment.widget.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.teldefen.overseasfilemanagment.R;

public class ArcPercentView extends View {
    private float sweepAngle;
    private float sweepValue = 0.66f;
    private Paint circlePaint;
    private Paint arcPaint;

    private float circleRadius;
    private int viewWidth;
    private int viewHeight;
    private float centerCoord;
    private RectF arcRect;
    private Paint textPaint;
    private String label;
    private float textSize;

    public ArcPercentView(Context context) {
        super(context);
    }

    public ArcPercentView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ArcPercentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The spec sizes are used as given in any mode, so wrap_content takes the parent's whole
        // limit.
        viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        viewHeight = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(viewWidth, viewHeight);

        float shortSide = 0;
        if (viewHeight >= viewWidth) {
            shortSide = viewWidth;
        } else {
            shortSide = viewHeight;
        }
        centerCoord = shortSide / 2;
        // Example: a 200 by 300 view gives short side 200, center (100, 100) and circle radius 65.
        // Both center coordinates use half the short side, so in a non-square view the drawing
        // sits at the top-left.
        circleRadius = (float) (shortSide * 0.65 / 2);

        circlePaint = new Paint();
        circlePaint.setAntiAlias(true);
        circlePaint.setColor(getResources().getColor(R.color.color_c8ced4));

        // With short side 200 the arc box runs from 20 to 180 and the stroke is 20 wide. The ring
        // covers radii 70 to 90, leaving a gap of 5 around the 65 circle.
        arcRect = new RectF((float) (shortSide * 0.1), (float) (shortSide * 0.1), (float) (shortSide * 0.9), (float) (shortSide * 0.9));
        // The value is a fraction of the ring; setSweepValue takes the angle again.
        sweepAngle = sweepValue * (360.0f);

        arcPaint = new Paint();
        arcPaint.setAntiAlias(true);
        arcPaint.setColor(getResources().getColor(R.color.color_f8b551));
        arcPaint.setStrokeWidth((float) (shortSide * 0.1));
        arcPaint.setStyle(Paint.Style.STROKE);

        invalidate();

        invalidate();

        textSize = 20;
        textPaint = new Paint();
        textPaint.setTextSize(textSize);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawCircle(centerCoord, centerCoord, circleRadius, circlePaint);
        // Angle 270 is the top, since Android measures degrees clockwise from the right; the
        // default 0.66 sweeps 237.6 degrees.
        canvas.drawArc(arcRect, 270.0f, sweepAngle, false, arcPaint);
    }

    public void setSweepValue(float sweepValue) {
        // Zero is replaced by a quarter ring (0.25 of the fraction), so a value of zero cannot be shown.
        if (sweepValue != 0) {
            this.sweepValue = sweepValue;
        } else {
            this.sweepValue = 0.25f;
        }
        sweepAngle = this.sweepValue * (360.0f);
        invalidate();
    }

}
