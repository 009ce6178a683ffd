/*
 * ImageView that clips its drawing to the largest circle centred in the view, so whatever image or
 * scale type it uses is shown round.
 */
package com.ds.wuliu.user.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView that shows its picture inside a circle (avatars).
 */
public class ImageViewPlus extends ImageView {

    /**
     * Kept as a field and reset on each draw, so no Path is allocated per frame.
     */
    private final Path clipPath = new Path();

    public ImageViewPlus(Context context) {
        super(context);
    }

    public ImageViewPlus(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ImageViewPlus(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        clipPath.reset();
        // The radius is half the shorter side, so a non-square view gets a centred circle, not an
        // oval.
        float r = Math.min(getWidth(), getHeight()) / 2f;
        clipPath.addCircle(getWidth() / 2f, getHeight() / 2f, r, Path.Direction.CW);
        // Saving before the clip and restoring after super.onDraw limits the circular clip to the
        // image drawing.
        canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restore();
    }
}
