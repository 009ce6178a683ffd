/*
 * Centred grey "暂无数据" placeholder, a vertical LinearLayout holding one TextView created in the
 * constructor, for use where a list has no rows.
 */
package com.ds.wuliu.user.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ds.wuliu.user.R;

/**
 * 暂无数据
 */
public class EmptyView extends LinearLayout {

    public EmptyView(Context context) {
        this(context, null);
    }

    public EmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        TextView textView = new TextView(context);
        textView.setText("暂无数据");
        textView.setTextColor(getResources().getColor(R.color.grey_text));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        addView(textView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * Delegates to the two-argument constructor, so the text is added in every construction path.
     */
    public EmptyView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs);
    }
}
