/*
 * Draws the adapter's items stacked around the middle of the view, using one item view that is
 * filled, measured and drawn again for each slot. A drag moves scrollingOffset through doScroll,
 * which turns each half item of offset into a step of currentItem. A fling runs a Scroller that
 * scrollStep reads every frame and feeds into doScroll. When the scroller stops or the finger
 * lifts, settle starts a short scroll that brings the offset back to 0. Changing listeners hear
 * each change of currentItem, whether it comes from a drag, a fling or setCurrentItem.
 */
package com.ds.wuliu.user.view.Wheel.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

import com.ds.wuliu.user.view.Wheel.adapters.WheelViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical wheel: shows visibleItems items of its adapter with the current one in the middle
 * between two lines. Dragging or flinging moves the current item; when the wheel stops it settles
 * on the nearest item. Listeners hear of every change of the current item, of scrolling start and
 * end, and of taps on an item.
 */
public class WheelView extends View {

    /**
     * Length, in milliseconds, of the slide back to the middle.
     */
    private static final int SETTLE_DURATION = 200;

    private WheelViewAdapter viewAdapter;
    private int currentItem = 0;
    /**
     * Number of item heights the view asks for when its height is not fixed.
     */
    private int visibleItems = 5;
    /**
     * Cached height of one item. 0 means getItemHeight has to measure it again.
     */
    private int itemHeight = 0;
    /** Pixels the items are moved down from their resting place. */
    private int scrollingOffset = 0;
    /**
     * Scroller position already applied, so scrollStep passes on only the change since the
     * previous frame.
     */
    private int lastScrollY;
    /**
     * The single view reused for every item; it is passed back to the adapter as convertView.
     */
    private View itemView;

    private GestureDetector gestureDetector;
    private Scroller scroller;
    private Paint linePaint;

    private List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();

    public WheelView(Context context) {
        super(context);
        init(context);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        scroller = new Scroller(context);
        linePaint = new Paint();
        linePaint.setColor(Color.parseColor("#CCCCCC"));
        // The stroke width is one dp in pixels, for example 3 px at density 3.
        linePaint.setStrokeWidth(context.getResources().getDisplayMetrics().density);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // A touch stops any fling or settle in progress, so the wheel stays where the
                // finger caught it.
                scroller.forceFinished(true);
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // distanceY is the previous finger position minus the new one. Dragging down
                // therefore gives a positive delta and moves the items down.
                doScroll((int) -distanceY);
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // The fling starts at 0 with a wide range in both directions, and only its y
                // position is used, so lastScrollY is zeroed to match that start.
                lastScrollY = 0;
                scroller.fling(0, 0, 0, (int) velocityY, 0, 0, -Integer.MAX_VALUE / 2, Integer.MAX_VALUE / 2);
                postOnAnimation(scrollStep);
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                if (viewAdapter == null || getItemHeight() == 0) {
                    return false;
                }
                // Works out how many items the tap lies from the middle. With height 200 and items
                // 40 high, a tap at y 180 gives dy 80 and a shift of 2.
                float dy = e.getY() - getHeight() / 2f;
                int shift = Math.round(dy / getItemHeight());
                int index = currentItem + shift;
                // Taps on blank slots past either end change nothing but are still consumed.
                if (index >= 0 && index < viewAdapter.getItemsCount()) {
                    setCurrentItem(index);
                }
                return true;
            }
        });
    }

    public void setViewAdapter(WheelViewAdapter adapter) {
        viewAdapter = adapter;
        // The new adapter may have items of another height, so the cached height, the reused view
        // and the offset are all dropped.
        itemHeight = 0;
        itemView = null;
        scrollingOffset = 0;
        int count = adapter == null ? 0 : adapter.getItemsCount();
        // Keeps the current item inside the new count; an empty adapter leaves it at 0. Changing
        // listeners are not called for this.
        if (currentItem >= count) {
            currentItem = Math.max(0, count - 1);
        }
        requestLayout();
        invalidate();
    }

    public void setVisibleItems(int count) {
        visibleItems = count;
        requestLayout();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        if (viewAdapter == null || viewAdapter.getItemsCount() == 0) {
            return;
        }
        // Out-of-range indexes are clamped to the first or last item, so -3 becomes 0.
        index = Math.max(0, Math.min(index, viewAdapter.getItemsCount() - 1));
        // The offset is dropped even when the item stays the same, so the item snaps to the
        // middle.
        scrollingOffset = 0;
        // Listeners are called only when the index actually changes.
        if (index != currentItem) {
            int old = currentItem;
            currentItem = index;
            for (OnWheelChangedListener listener : changingListeners) {
                listener.onChanged(this, old, currentItem);
            }
        }
        invalidate();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    private int getItemHeight() {
        // Measured once from item 0 at its natural size, then cached until the adapter changes.
        if (itemHeight == 0) {
            View view = getItemView(0);
            if (view != null) {
                view.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                        MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                itemHeight = view.getMeasuredHeight();
            }
            // Falls back to 40 dp when there is no adapter or when item 0 measures 0 high.
            if (itemHeight == 0) {
                itemHeight = (int) (40 * getResources().getDisplayMetrics().density);
            }
        }
        return itemHeight;
    }

    private View getItemView(int index) {
        if (viewAdapter == null) {
            return null;
        }
        // The previous view is offered back, so with the text adapters shown here one TextView
        // serves every item.
        View view = viewAdapter.getItem(index, itemView, null);
        // A null from the adapter, such as for an index out of range, keeps the last good view for
        // reuse.
        if (view != null) {
            itemView = view;
        }
        return view;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width;
        // A fixed width is taken as it is. Otherwise the widest item plus padding sets the width,
        // capped by any AT_MOST limit.
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY) {
            width = MeasureSpec.getSize(widthMeasureSpec);
        } else {
            width = 0;
            int count = viewAdapter == null ? 0 : viewAdapter.getItemsCount();
            for (int i = 0; i < count; i++) {
                View view = getItemView(i);
                view.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                        MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                width = Math.max(width, view.getMeasuredWidth());
            }
            width += getPaddingLeft() + getPaddingRight();
            width = Math.max(width, getSuggestedMinimumWidth());
            if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.AT_MOST) {
                width = Math.min(width, MeasureSpec.getSize(widthMeasureSpec));
            }
        }
        int height;
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
            height = MeasureSpec.getSize(heightMeasureSpec);
        } else {
            // For example, items 40 px high with 5 visible items and no padding give 200 px.
            height = getItemHeight() * visibleItems + getPaddingTop() + getPaddingBottom();
            if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST) {
                height = Math.min(height, MeasureSpec.getSize(heightMeasureSpec));
            }
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (viewAdapter == null || viewAdapter.getItemsCount() == 0) {
            return;
        }
        int h = getItemHeight();
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        // Top of the middle slot: a view 200 high with items 40 high gives 80.
        float centerTop = (getHeight() - h) / 2f;
        // One more slot than fills each half is drawn, so items sliding in from the edges show. 5
        // visible items give slots -3 to 3.
        int half = visibleItems / 2 + 1;
        for (int i = -half; i <= half; i++) {
            // Indexes past either end come back null from the text adapters and are skipped.
            View view = getItemView(currentItem + i);
            if (view == null) {
                continue;
            }
            // The reused view is measured and laid out at the slot size before each draw, because
            // its new text may have changed its size.
            view.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
            view.layout(0, 0, width, h);
            // For example, with centerTop 80, h 40 and an offset of 10, slot 1 is drawn from 130.
            float top = centerTop + i * h + scrollingOffset;
            // items away from the middle are drawn faded
            int alpha = i == 0 ? 255 : 110;
            // Drawing into a layer clipped to the slot lets one alpha value apply to the whole
            // item.
            canvas.saveLayerAlpha(getPaddingLeft(), top, getPaddingLeft() + width, top + h, alpha);
            canvas.translate(getPaddingLeft(), top);
            view.draw(canvas);
            canvas.restore();
        }
        // The two lines mark the middle slot and stay put while the items scroll.
        canvas.drawLine(0, centerTop, getWidth(), centerTop, linePaint);
        canvas.drawLine(0, centerTop + h, getWidth(), centerTop + h, linePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || viewAdapter == null) {
            // Touches are still consumed when the wheel is disabled or has no adapter, so they do
            // not reach views below.
            return true;
        }
        if (event.getAction() == MotionEvent.ACTION_MOVE && getParent() != null) {
            // Stops a scrolling parent from taking over once the finger moves on the wheel.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        gestureDetector.onTouchEvent(event);
        // a fling keeps the scroller running and settles when it ends
        if (event.getAction() == MotionEvent.ACTION_UP && scroller.isFinished()) {
            settle();
        }
        return true;
    }

    /**
     * Steps the running fling or settle one frame, then runs again on the next frame until the
     * scroller stops.
     */
    private final Runnable scrollStep = new Runnable() {
        @Override
        public void run() {
            // computeScrollOffset is false once the scroller has finished. This also ends a run
            // that a touch or doScroll has already stopped.
            if (!scroller.computeScrollOffset()) {
                return;
            }
            int y = scroller.getCurrY();
            // The scroller reports an absolute position, so only the part since the previous frame
            // is applied.
            int delta = y - lastScrollY;
            lastScrollY = y;
            if (delta != 0) {
                doScroll(delta);
            }
            // When a fling ends, settle starts the slide to the middle. When that slide ends the
            // offset is already 0, and settle starts nothing further.
            if (scroller.isFinished()) {
                settle();
            } else {
                postOnAnimation(this);
            }
        }
    };

    /**
     * Moves the items by delta pixels, changing the current item each time the offset passes half
     * an item; the wheel stops at its first and last item.
     */
    private void doScroll(int delta) {
        int h = getItemHeight();
        int count = viewAdapter.getItemsCount();
        scrollingOffset += delta;
        int old = currentItem;
        // For example, with items 100 high and an offset of 130 after a move, the current item
        // goes back one and the offset becomes 30. This keeps the offset within half an item of 0.
        while (scrollingOffset > h / 2 && currentItem > 0) {
            currentItem--;
            scrollingOffset -= h;
        }
        // Mirror case for moving up: an offset of -130 goes forward one item and leaves -30.
        while (scrollingOffset < -h / 2 && currentItem < count - 1) {
            currentItem++;
            scrollingOffset += h;
        }
        // At the first or last item the offset is zeroed instead of running past the end, and any
        // fling is stopped there.
        if ((currentItem == 0 && scrollingOffset > 0) || (currentItem == count - 1 && scrollingOffset < 0)) {
            scrollingOffset = 0;
            scroller.forceFinished(true);
        }
        if (old != currentItem) {
            for (OnWheelChangedListener listener : changingListeners) {
                listener.onChanged(this, old, currentItem);
            }
        }
        invalidate();
    }

    /**
     * Brings the current item back to the middle and ends the scrolling.
     */
    private void settle() {
        if (scrollingOffset != 0) {
            lastScrollY = 0;
            // The scroll runs from 0 to minus the offset, so an offset of 30 is undone by 30 px
            // upward over SETTLE_DURATION ms. With an offset of 0 nothing starts.
            scroller.startScroll(0, 0, 0, -scrollingOffset, SETTLE_DURATION);
            postOnAnimation(scrollStep);
            return;
        }
    }
}
