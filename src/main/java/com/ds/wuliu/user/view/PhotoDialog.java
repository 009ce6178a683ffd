package com.ds.wuliu.user.view;

import android.app.Activity;
import android.app.Dialog;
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
 * 选图框: 拍照 / 相册 / 取消, at the bottom of the screen.
 */
public class PhotoDialog extends Dialog {

    private TextView cameraTv;
    private TextView albumTv;

    public PhotoDialog(Activity activity) {
        super(activity, R.style.dialog);
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(activity.getResources().getColor(R.color.page_bg));

        cameraTv = addItem(layout, "拍照", 0);
        albumTv = addItem(layout, "相册", 1);
        TextView cancelTv = addItem(layout, "取消", DensityUtils.dp2px(activity, 8));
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

    public void setCameraListener(View.OnClickListener listener) {
        cameraTv.setOnClickListener(listener);
    }

    public void setAlbumListener(View.OnClickListener listener) {
        albumTv.setOnClickListener(listener);
    }
}
