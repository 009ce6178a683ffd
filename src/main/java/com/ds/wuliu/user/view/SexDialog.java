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
 * 选择性别: 男 / 女 / 取消, at the bottom of the screen. The preselected sex (0 男, 1 女) is shown in orange.
 */
public class SexDialog extends Dialog {

    private static final String[] SEXES = {"男", "女"};

    private OnBirthListener listener;

    public interface OnBirthListener {
        void onClick(String sex);
    }

    public SexDialog(Context context, OnBirthListener listener, int sex) {
        super(context, R.style.dialog);
        this.listener = listener;
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(context.getResources().getColor(R.color.page_bg));

        for (int i = 0; i < SEXES.length; i++) {
            final String item = SEXES[i];
            TextView textView = addItem(layout, item, i == 0 ? 0 : 1);
            if (i == sex) {
                textView.setTextColor(context.getResources().getColor(R.color.orange));
            }
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (SexDialog.this.listener != null) {
                        SexDialog.this.listener.onClick(item);
                    }
                    dismiss();
                }
            });
        }
        TextView cancelTv = addItem(layout, "取消", DensityUtils.dp2px(context, 8));
        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setContentView(layout);

        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);
        window.setWindowAnimations(R.style.AnimationBottomFade);
    }

    private TextView addItem(LinearLayout layout, String text, int topMargin) {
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
}
