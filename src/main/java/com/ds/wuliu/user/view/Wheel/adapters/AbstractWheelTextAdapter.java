/*
 * Turns the text of each wheel item into a view. Subclasses supply the item count and getItemText.
 * getItem checks the index, reuses a passed-in TextView or builds a new one, and then applies the
 * current text size and the item's text on every call.
 */
package com.ds.wuliu.user.view.Wheel.adapters;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Base for wheel adapters whose items are single lines of text, shown in a centred TextView.
 */
public abstract class AbstractWheelTextAdapter implements WheelViewAdapter {

    protected Context context;
    /**
     * In sp; stays 16 until setTextSize is called.
     */
    private int textSize = 16;
    private List<DataSetObserver> observers = new ArrayList<DataSetObserver>();

    protected AbstractWheelTextAdapter(Context context) {
        this.context = context;
    }

    /**
     * Text of the item at index.
     */
    protected abstract CharSequence getItemText(int index);

    /**
     * Text size of the items in sp.
     */
    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    @Override
    public View getItem(int index, View convertView, ViewGroup parent) {
        // Out-of-range indexes give null. WheelView.onDraw skips null views, which leaves blank
        // slots above the first item and below the last.
        if (index < 0 || index >= getItemsCount()) {
            return null;
        }
        TextView textView;
        // A TextView handed back is reused as it is, so only its text size and text are reset. Its
        // colour, gravity and padding stay as they were.
        if (convertView instanceof TextView) {
            textView = (TextView) convertView;
        } else {
            textView = new TextView(context);
            textView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            textView.setGravity(Gravity.CENTER);
            textView.setMaxLines(1);
            textView.setTextColor(Color.BLACK);
            // 8 dp converted to pixels for the current density, for example 16 px at density 2.
            int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8,
                    context.getResources().getDisplayMetrics());
            textView.setPadding(padding, padding, padding, padding);
        }
        // Set on every call, so a later setTextSize also reaches views that are being reused.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        textView.setText(getItemText(index));
        return textView;
    }

    @Override
    public View getEmptyItem(View convertView, ViewGroup parent) {
        // No view is supplied for empty slots.
        return null;
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        observers.add(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        observers.remove(observer);
    }
}
