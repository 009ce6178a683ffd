/*
 * Base for bottom-sheet dialogs: the constructor builds a vertical LinearLayout, sets it as the
 * content and pins the window full width to the bottom with a fade animation; subclasses then call
 * addItem for each choice and addCancel last.
 */
package com.ds.wuliu.user.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ds.wuliu.user.R;
import com.ds.wuliu.user.utils.DensityUtils;

/**
 * Choices at the bottom of the screen, one row each, with 取消 under them (PhotoDialog, SexDialog).
 */
abstract class BottomChoiceDialog extends Dialog {
    /**
     * Holds every row that addItem appends, in call order.
     */
    private final LinearLayout layout;

    BottomChoiceDialog(Context context) {
        super(context, R.style.dialog);
        layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        // This colour shows in any gap that a row's top margin leaves between the white rows.
        layout.setBackgroundColor(context.getResources().getColor(R.color.page_bg));
        setContentView(layout);

        // Window attributes are set in the constructor, so the full width and bottom gravity are
        // in place before the dialog is first shown.
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);
        window.setWindowAnimations(R.style.AnimationBottomFade);
    }

    /**
     * Appends a full-width white row 50dp tall; topMargin is in raw pixels, not dp, and the
     * returned TextView lets the caller attach a click listener.
     */
    protected TextView addItem(String text, int topMargin) {
        TextView textView = new TextView(getContext());
        textView.setText(text);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(getContext().getResources().getColor(R.color.default_text));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        textView.setBackgroundColor(Color.WHITE);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                DensityUtils.dp2px(getContext(), 50));
        lp.topMargin = topMargin;
        layout.addView(textView, lp);
        return textView;
    }

    /** Adds 取消, set apart below the choices. */
    protected void addCancel() {
        // The 8dp margin separates the cancel row from the choices above it, and clicking it only
        // dismisses the dialog.
        addItem("取消", DensityUtils.dp2px(getContext(), 8)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
