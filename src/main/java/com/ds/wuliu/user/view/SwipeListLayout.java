/*
 * Lets a list row be dragged sideways to uncover a view lying under it. A ViewDragHelper moves
 * only the last child, clamped between 0 and minus the first child's measured width, and records
 * its left edge in itemLeft. onLayout reads itemLeft back, so a relayout keeps the row where it
 * was left. On release the row slides open or closed, and computeScroll drives that slide frame by
 * frame. The status changes, with one listener call, when the helper goes idle, when no slide is
 * needed, or when the row is placed without animation.
 */
package com.ds.wuliu.user.view;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A list row that slides left to show a hidden view (the delete button). The first child is the
 * hidden view (give it a fixed or wrap_content width), kept at the right edge; the last child is
 * the row itself, drawn on top.
 */
public class SwipeListLayout extends FrameLayout {

    public enum Status {
        Open, Close
    }

    public interface OnSwipeStatusListener {
        void onStatusChanged(Status status);

        void onStartCloseAnimation();

        void onStartOpenAnimation();
    }

    private ViewDragHelper dragHelper;
    private View hiddenView;
    private View itemView;
    /**
     * Measured width of the hidden view, read in onLayout. It is also the furthest the row can
     * slide left.
     */
    private int hiddenWidth;
    /**
     * Current left edge of the row: 0 when closed and -hiddenWidth when fully open.
     */
    private int itemLeft;
    private Status status = Status.Close;
    private OnSwipeStatusListener listener;

    public SwipeListLayout(Context context) {
        this(context, null);
    }

    public SwipeListLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        dragHelper = ViewDragHelper.create(this, new DragCallback());
    }

    public SwipeListLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs);
    }

    public void setOnSwipeStatusListener(OnSwipeStatusListener listener) {
        this.listener = listener;
    }

    /**
     * Opens or closes the row, sliding when smooth is true.
     */
    public void setStatus(Status status, boolean smooth) {
        // Nothing can move before the first layout has found the children.
        if (itemView == null) {
            return;
        }
        // For example, with hiddenWidth 200, open puts the row's left edge at -200 and close puts
        // it at 0.
        int target = status == Status.Open ? -hiddenWidth : 0;
        // A width of 0 means the row has not been laid out yet, so it is placed at once instead of
        // animated.
        if (smooth && itemView.getWidth() > 0) {
            if (listener != null) {
                if (status == Status.Open) {
                    listener.onStartOpenAnimation();
                } else {
                    listener.onStartCloseAnimation();
                }
            }
            // smoothSlideViewTo returns false when the row already sits at target. In that case no
            // idle callback follows, so the status is set here. When it returns true,
            // onViewDragStateChanged sets the status once settling ends.
            if (dragHelper.smoothSlideViewTo(itemView, target, 0)) {
                ViewCompat.postInvalidateOnAnimation(this);
            } else {
                changeStatus(status);
            }
        } else {
            // Any running drag or slide is stopped first, so it cannot move the row again after
            // the jump.
            dragHelper.abort();
            // offsetLeftAndRight takes a shift rather than a position, so the current left is
            // subtracted. Going from -200 to 0 is a shift of +200.
            itemView.offsetLeftAndRight(target - itemView.getLeft());
            itemLeft = target;
            changeStatus(status);
        }
    }

    private void changeStatus(Status newStatus) {
        // Listeners hear only real changes; setting the same status twice calls them once.
        if (status != newStatus) {
            status = newStatus;
            if (listener != null) {
                listener.onStatusChanged(newStatus);
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // super.onLayout lays the children out by FrameLayout rules, which drops the drag offset,
        // so both children are placed again below.
        super.onLayout(changed, left, top, right, bottom);
        hiddenView = getChildAt(0);
        itemView = getChildAt(getChildCount() - 1);
        // With fewer than two children there is nothing to uncover, and the layout stays as
        // FrameLayout made it.
        if (hiddenView == null || itemView == null || hiddenView == itemView) {
            return;
        }
        int width = right - left;
        hiddenWidth = hiddenView.getMeasuredWidth();
        // Keeps the hidden view against the right edge. In a 1080 px row, a 200 px hidden view
        // spans 880 to 1080.
        hiddenView.layout(width - hiddenWidth, hiddenView.getTop(), width, hiddenView.getBottom());
        // Re-clamped because the hidden view may have become narrower since the row was dragged.
        itemLeft = Math.max(-hiddenWidth, Math.min(0, itemLeft));
        itemView.layout(itemLeft, itemView.getTop(), itemLeft + itemView.getMeasuredWidth(), itemView.getBottom());
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The helper uses the touch slop to decide whether the gesture belongs to the row or to
        // its children.
        return dragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        dragHelper.processTouchEvent(event);
        // Returning true keeps the rest of the gesture coming here, so the helper sees every move
        // and the release.
        return true;
    }

    @Override
    public void computeScroll() {
        // Advances a running slide by one frame and asks for another frame until the slide ends.
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    private class DragCallback extends ViewDragHelper.Callback {

        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            // Only the top row can be grabbed, and never when a single child would be both views.
            return child == itemView && hiddenView != itemView;
        }

        @Override
        public int getViewHorizontalDragRange(View child) {
            // A range above zero lets the helper take horizontal drags that begin on clickable
            // children.
            return hiddenWidth;
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            // For example, with hiddenWidth 200, a drag to -260 stops at -200 and a drag to 30
            // stops at 0, so the row only moves left of its place.
            return Math.max(-hiddenWidth, Math.min(0, left));
        }

        @Override
        public void onViewCaptured(View capturedChild, int activePointerId) {
            // Once a swipe has begun, this stops the enclosing list from taking the gesture over
            // as a vertical scroll.
            getParent().requestDisallowInterceptTouchEvent(true);
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            // Stored so that onLayout and onViewReleased can see where the row was left.
            itemLeft = left;
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            // Any leftward fling opens the row and any rightward fling closes it. With no
            // velocity, the row opens only past half: with hiddenWidth 200, a release at -120
            // opens and a release at -80 closes.
            boolean open = xvel < 0 || (xvel == 0 && itemLeft < -hiddenWidth / 2);
            setStatus(open ? Status.Open : Status.Close, true);
        }

        @Override
        public void onViewDragStateChanged(int state) {
            if (state == ViewDragHelper.STATE_IDLE && itemView != null) {
                // The status follows where the row came to rest once dragging and settling have
                // both ended.
                changeStatus(itemView.getLeft() < 0 ? Status.Open : Status.Close);
            }
        }
    }
}
