package com.ds.wuliu.user.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * Small view animations: folding a panel open or shut and turning its arrow.
 */
public class AnimateUtils {

    /**
     * Milliseconds, shared by the arrow turns and the height animations so that they run in step.
     */
    private static final int DURATION = 200;

    /**
     * Turns the arrow half round (pointing up).
     */
    public static void rotateUpImg(ImageView imageView) {
        // rotation sets an absolute angle, so calling this twice leaves the arrow at 180, not 360.
        imageView.animate().rotation(180f).setDuration(DURATION).start();
    }

    /**
     * Turns the arrow back to its first position (pointing down).
     */
    public static void rotateDownImg(ImageView imageView) {
        imageView.animate().rotation(0f).setDuration(DURATION).start();
    }

    /**
     * Grows the view from no height to its own height and leaves it VISIBLE.
     */
    public static void expand(final View view) {
        View parent = (View) view.getParent();
        // Measure at the parent's width when it is known, so wrapping content gets its real
        // height; before layout the width is left unconstrained.
        int widthSpec = parent != null && parent.getWidth() > 0
                ? View.MeasureSpec.makeMeasureSpec(parent.getWidth(), View.MeasureSpec.EXACTLY)
                : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(widthSpec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int target = view.getMeasuredHeight();
        // Height goes to 0 before the view is shown, so it does not flash at full height for a
        // frame.
        view.getLayoutParams().height = 0;
        view.setVisibility(View.VISIBLE);
        animateHeight(view, 0, target, View.VISIBLE);
    }

    /**
     * Shrinks the view to no height and leaves it GONE.
     */
    public static void collapse(final View view) {
        int start = view.getHeight();
        // Already hidden or not yet laid out: there is nothing to animate, so just hide it.
        if (view.getVisibility() != View.VISIBLE || start == 0) {
            view.setVisibility(View.GONE);
            return;
        }
        animateHeight(view, start, 0, View.GONE);
    }

    private static void animateHeight(final View view, int from, int to, final int endVisibility) {
        ValueAnimator animator = ValueAnimator.ofInt(from, to);
        animator.setDuration(DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                view.getLayoutParams().height = (Integer) animation.getAnimatedValue();
                view.requestLayout();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                view.setVisibility(endVisibility);
                // WRAP_CONTENT comes back so that later content changes resize the view; the fixed
                // height was only for the animation.
                view.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                view.requestLayout();
            }
        });
        animator.start();
    }
}
