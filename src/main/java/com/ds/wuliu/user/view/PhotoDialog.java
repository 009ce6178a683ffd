/*
 * Bottom dialog offering 拍照 and 相册 rows plus cancel; the caller attaches what each row does
 * through the two listener setters.
 */
package com.ds.wuliu.user.view;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

/**
 * 选图框: 拍照 / 相册 / 取消, at the bottom of the screen.
 */
public class PhotoDialog extends BottomChoiceDialog {

    private TextView cameraTv;
    private TextView albumTv;

    public PhotoDialog(Activity activity) {
        super(activity);
        cameraTv = addItem("拍照", 0);
        // The 1px top margin lets the dialog's background colour show as a thin divider between
        // the two rows.
        albumTv = addItem("相册", 1);
        addCancel();
    }

    public void setCameraListener(View.OnClickListener listener) {
        cameraTv.setOnClickListener(listener);
    }

    public void setAlbumListener(View.OnClickListener listener) {
        albumTv.setOnClickListener(listener);
    }
}
