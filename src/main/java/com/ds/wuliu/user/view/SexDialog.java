/*
 * Fills a BottomChoiceDialog with one addItem row per SEXES entry, then calls addCancel. A tap on
 * an entry row passes that row's own text to the listener, if one is set, and dismisses the dialog
 * either way.
 */
package com.ds.wuliu.user.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.ds.wuliu.user.R;

/**
 * 选择性别: 男 / 女 / 取消, at the bottom of the screen. The preselected sex (0 男, 1 女) is shown in orange.
 */
public class SexDialog extends BottomChoiceDialog {

    private static final String[] SEXES = {"男", "女"};

    private OnBirthListener listener;

    public interface OnBirthListener {
        void onClick(String sex);
    }

    public SexDialog(Context context, OnBirthListener listener, int sex) {
        super(context);
        this.listener = listener;
        for (int i = 0; i < SEXES.length; i++) {
            // Copied into a final local so that each click listener keeps the text of its own row.
            final String item = SEXES[i];
            // Only the first row is added with 0, and every later row with 1. The sex argument is
            // matched against the loop index, so 0 colours the first row, 1 colours the second,
            // and any other value colours none.
            TextView textView = addItem(item, i == 0 ? 0 : 1);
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
        addCancel();
    }
}
