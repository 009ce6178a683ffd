/*
 * Blocking progress dialog that builds in code a vertical panel with a rounded dark background, a
 * 40dp spinner and the "加载中..." label beneath it.
 */
package com.ds.wuliu.user.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ds.wuliu.user.R;
import com.ds.wuliu.user.utils.DensityUtils;

/**
 * 网络请求等待框
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context) {
        // The MyDialog theme supplies the dialog window's style; the panel below is its whole
        // content.
        super(context, R.style.MyDialog);
        int padding = DensityUtils.dp2px(context, 20);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setPadding(padding, padding, padding, padding);
        // A GradientDrawable gives the colour and the 8dp corner radius in one background.
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.parseColor("#CC000000"));
        bg.setCornerRadius(DensityUtils.dp2px(context, 8));
        layout.setBackgroundDrawable(bg);

        ProgressBar progressBar = new ProgressBar(context);
        layout.addView(progressBar, new LinearLayout.LayoutParams(DensityUtils.dp2px(context, 40), DensityUtils.dp2px(context, 40)));

        TextView textView = new TextView(context);
        textView.setText("加载中...");
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.topMargin = DensityUtils.dp2px(context, 10);
        layout.addView(textView, lp);

        setContentView(layout);
        // With both flags false, neither the back key nor a touch outside closes the dialog, so
        // the code that shows it must dismiss it when the request ends.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }
}
