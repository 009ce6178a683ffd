package com.ds.wuliu.user.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * Dialog base: the content is set and the views found in the constructor; setWindowParam runs in onCreate.
 */
public abstract class BaseDialog extends Dialog {

    protected Context mContext;

    public BaseDialog(Context context, int theme) {
        super(context, theme);
        this.mContext = context;
        // Subclass field initializers have not run yet when getLayoutId and findViews are called
        // here. findViews must not rely on them, and fields it assigns that also have initializers
        // are overwritten afterwards.
        setContentView(getLayoutId());
        findViews();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window attributes are applied in onCreate, which runs when the dialog is first shown.
        setWindowParam();
    }

    protected abstract int getLayoutId();

    protected abstract void findViews();

    protected abstract void setWindowParam();

    /**
     * Full width at the given gravity.
     */
    protected void setWindowParams(int gravity) {
        // Meant to be called from setWindowParam, once the window exists.
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.gravity = gravity;
        window.setAttributes(params);
    }
}
