/*
 * Title bar that builds three TextViews in code, anchored left, centre and right in a
 * RelativeLayout, and fills them from plain layout attributes that may be literal text or string
 * resource references. Callers can later replace the texts and attach click listeners to the left
 * and right views.
 */
package com.ds.wuliu.user.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ds.wuliu.user.R;
import com.ds.wuliu.user.utils.DensityUtils;

/**
 * 标题栏: left text (back), center title, right text. The layout gives the texts with the plain
 * attributes leftText, centerText, rightText (no namespace); leftText defaults to "返回".
 */
public class CommonTitlebar extends RelativeLayout {

    /**
     * Used only to detect whether the layout set android:background.
     */
    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";

    private TextView leftTv;
    private TextView centerTv;
    private TextView rightTv;

    public CommonTitlebar(Context context) {
        this(context, null);
    }

    public CommonTitlebar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The primary colour is applied only when the layout gives no android:background, so a
        // background from XML is kept.
        if (attrs == null || attrs.getAttributeValue(ANDROID_NS, "background") == null) {
            setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        }
        // The same 15dp horizontal padding on the side texts widens their touch areas as well as
        // spacing them from the edges.
        int padding = DensityUtils.dp2px(context, 15);

        leftTv = new TextView(context);
        leftTv.setGravity(Gravity.CENTER_VERTICAL);
        leftTv.setPadding(padding, 0, padding, 0);
        leftTv.setTextColor(Color.WHITE);
        leftTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        // Matching the parent's height lets the whole bar height be tapped on the left text.
        LayoutParams leftLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        leftLp.addRule(ALIGN_PARENT_LEFT);
        addView(leftTv, leftLp);

        centerTv = new TextView(context);
        centerTv.setGravity(Gravity.CENTER);
        centerTv.setMaxLines(1);
        centerTv.setTextColor(Color.WHITE);
        centerTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        LayoutParams centerLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        // CENTER_IN_PARENT centres the title on the full bar, regardless of how wide the side
        // texts are.
        centerLp.addRule(CENTER_IN_PARENT);
        addView(centerTv, centerLp);

        rightTv = new TextView(context);
        rightTv.setGravity(Gravity.CENTER_VERTICAL);
        rightTv.setPadding(padding, 0, padding, 0);
        rightTv.setTextColor(Color.WHITE);
        rightTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        LayoutParams rightLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        rightLp.addRule(ALIGN_PARENT_RIGHT);
        addView(rightTv, rightLp);

        // Only the left text falls back to a default; a missing centre or right attribute passes
        // null, which TextView shows as empty text.
        String left = readText(attrs, "leftText");
        setAllText(left == null ? "返回" : left, readText(attrs, "centerText"), readText(attrs, "rightText"));
    }

    /**
     * Delegates to the two-argument constructor, so the same views and attribute reading apply.
     */
    public CommonTitlebar(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs);
    }

    private String readText(AttributeSet attrs, String name) {
        if (attrs == null) {
            return null;
        }
        // A null namespace matches an attribute written with no prefix; a non-zero resource id
        // means the value was a reference such as @string/..., which is resolved to its text, and
        // otherwise the raw attribute string is returned.
        int resId = attrs.getAttributeResourceValue(null, name, 0);
        if (resId != 0) {
            return getResources().getString(resId);
        }
        return attrs.getAttributeValue(null, name);
    }

    /**
     * Overwrites all three texts at once, including setting any passed null to empty text.
     */
    public void setAllText(String left, String center, String right) {
        leftTv.setText(left);
        centerTv.setText(center);
        rightTv.setText(right);
    }

    public void setCenterText(String center) {
        centerTv.setText(center);
    }

    public void setLeftTextOnClickListener(View.OnClickListener listener) {
        leftTv.setOnClickListener(listener);
    }

    public void setRightTextOnClickListener(View.OnClickListener listener) {
        rightTv.setOnClickListener(listener);
    }
}
