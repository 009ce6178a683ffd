/*
 * Draws five star paths, filling the first ones up to the rounded rating and outlining the rest;
 * unless it is an indicator or disabled, touches set the rating from the star under the finger.
 * Star size is recomputed from the current view size on each draw and touch, so drawing and
 * hit-testing use the same geometry.
 */
package com.ds.wuliu.user.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.ds.wuliu.user.R;
import com.ds.wuliu.user.utils.DensityUtils;

/**
 * Five stars. Touching sets the rating, unless the layout says android:isIndicator="true".
 */
public class RatingBar extends View {

    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";
    /**
     * Fixes the number of stars drawn, the upper clamp of setStar and the width used in measuring.
     */
    private static final int STAR_COUNT = 5;

    /**
     * Holds the rating; setStar stores only whole values from 0 to 5.
     */
    private float starStep;
    private boolean indicator;
    /**
     * Preferred star side in pixels, used only in onMeasure; the actual drawn side comes from
     * starSide.
     */
    private int starSize;
    private int starSpacing;
    private Paint fillPaint;
    private Paint emptyPaint;
    /**
     * One path reused for every star, rebuilt by buildStar before each draw call.
     */
    private Path starPath = new Path();

    public RatingBar(Context context) {
        this(context, null);
    }

    public RatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Reads android:isIndicator from the layout; without attributes the bar accepts touches.
        indicator = attrs != null && attrs.getAttributeBooleanValue(ANDROID_NS, "isIndicator", false);
        starSize = DensityUtils.dp2px(context, 16);
        starSpacing = DensityUtils.dp2px(context, 4);
        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(getResources().getColor(R.color.orange));
        emptyPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        emptyPaint.setStyle(Paint.Style.STROKE);
        emptyPaint.setStrokeWidth(DensityUtils.dp2px(context, 1));
        emptyPaint.setColor(getResources().getColor(R.color.divide_line_deep));
    }

    public RatingBar(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs);
    }

    public void setStar(int star) {
        // Clamps to 0..5, so setStar(7) stores 5 and setStar(-1) stores 0, and invalidate redraws
        // with the new fill.
        starStep = Math.max(0, Math.min(STAR_COUNT, star));
        invalidate();
    }

    public float getStarStep() {
        return starStep;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Preferred width is five stars plus four gaps plus padding; resolveSize then applies the
        // parent's spec.
        int width = starSize * STAR_COUNT + starSpacing * (STAR_COUNT - 1) + getPaddingLeft() + getPaddingRight();
        int height = starSize + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    /** Side of one star: fits the height and five stars in the width. */
    private float starSide() {
        // The side is the smaller of the content height and one fifth of the width left after the
        // four gaps, and never negative. With a 100px content width, 4px spacing and 16px height,
        // byWidth is (100 - 16) / 5 = 16.8, so the side is 16.
        float byHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        float byWidth = (getWidth() - getPaddingLeft() - getPaddingRight() - starSpacing * (STAR_COUNT - 1)) / (float) STAR_COUNT;
        return Math.max(0, Math.min(byHeight, byWidth));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float side = starSide();
        // Centres the row of stars vertically inside the padded content area.
        float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - side) / 2;
        for (int i = 0; i < STAR_COUNT; i++) {
            float left = getPaddingLeft() + i * (side + starSpacing);
            buildStar(left, top, side);
            // Star i is filled when its index is below the rounded rating, so a rating of 3 fills
            // stars 0, 1 and 2.
            canvas.drawPath(starPath, i < Math.round(starStep) ? fillPaint : emptyPaint);
        }
    }

    private void buildStar(float left, float top, float side) {
        float cx = left + side / 2;
        // The centre is moved down by 5% of the side, so the drawn star sits lower in its box.
        float cy = top + side / 2 + side * 0.05f;
        float outer = side / 2;
        float inner = outer * 0.4f;
        starPath.reset();
        // Ten vertices alternate between the outer radius and an inner radius of 40% of it, 36
        // degrees apart, starting at the top point; y is subtracted because screen y grows
        // downward.
        for (int i = 0; i < 10; i++) {
            double angle = Math.PI / 2 + i * Math.PI / 5;
            float r = i % 2 == 0 ? outer : inner;
            float x = cx + (float) (r * Math.cos(angle));
            float y = cy - (float) (r * Math.sin(angle));
            if (i == 0) {
                starPath.moveTo(x, y);
            } else {
                starPath.lineTo(x, y);
            }
        }
        starPath.close();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // In indicator mode or when disabled, the event goes to the default View handling and the
        // rating is not changed.
        if (indicator || !isEnabled()) {
            return super.onTouchEvent(event);
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                float side = starSide();
                // The touched star is the whole number of star-plus-gap steps from the left
                // padding, plus one. With side 16, spacing 4 and x at 45px, 45 / 20 truncates to
                // 2, giving 3 stars.
                int star = (int) ((event.getX() - getPaddingLeft()) / (side + starSpacing)) + 1;
                // A touch left of the first star still gives at least one star, and setStar caps
                // values above five.
                setStar(Math.max(1, star));
                return true;
        }
        // Returning true consumes the remaining actions too, so the view keeps receiving the
        // gesture.
        return true;
    }
}
