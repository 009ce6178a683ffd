/*
 * Bottom-anchored chooser offering camera, album and cancel. Each pick first makes sure the needed
 * runtime permissions are granted, and only then forwards to the IPhotoPicker callback and closes.
 * The two-argument constructor is the one that stores the context and picker used in onClick.
 * Permission requests go to the hosting activity with request code 2 and do not start the pick, so
 * the user taps again once access is granted.
 */
package com.ds.wuliu.user.view;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.ds.wuliu.user.Common.Settings;
import com.ds.wuliu.user.R;
import com.ds.wuliu.user.activity.base.BaseActivity;
import com.ds.wuliu.user.utils.DensityUtils;
import com.ds.wuliu.user.utils.IPhotoPicker;

public class PhotoPickerDialog extends Dialog implements View.OnClickListener {

    private TextView mCamera = null;
    private TextView mGallery = null;
    private TextView mCancel = null;
    private IPhotoPicker mPhotoPicker = null;

    private Context context;

    public PhotoPickerDialog(Context context) {
        super(context, R.style.dim_dialog);
    }

    public PhotoPickerDialog(Context context, IPhotoPicker iPhotoPicker) {
        super(context, R.style.dialog);
        this.mPhotoPicker = iPhotoPicker;
        this.context = context;
    }


       @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_photo_layout);

        // Sizes the window to the display width minus 20dp and lifts it 10dp from the bottom. For
        // example, if 20dp is 60 pixels on a 1080-pixel-wide display, the sheet is 1020 pixels
        // wide.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.gravity = Gravity.BOTTOM;
        lp.width = Settings.DISPLAY_WIDTH - DensityUtils.dp2px(getContext(), 20.0F);
        lp.y = DensityUtils.dp2px(getContext(), 10.0F);
        // Pushes the edited attributes to the window so the new size and offset take effect.
        onWindowAttributesChanged(lp);
        getWindow().setWindowAnimations(R.style.dialog);

        mCamera = (TextView) findViewById(R.id.tv_camera);
        mGallery = (TextView) findViewById(R.id.tv_album);
        mCancel =(TextView)findViewById(R.id.tv_cancle);

        mCamera.setOnClickListener(this);
        mGallery.setOnClickListener(this);
        mCancel.setOnClickListener(this);

    }

    /**
     * Both getters return null until onCreate has run, because the views are looked up there.
     */
    public TextView getmCamera(){
        return mCamera;
    }

    public TextView getmGallery(){
        return mGallery;
    }

    //点击事件
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_camera:
                // The camera needs two permissions, requested one per tap: CAMERA first, then
                // READ_EXTERNAL_STORAGE. cameraPicker runs only when both are already granted.
                if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    // The context is cast to BaseActivity, so the dialog must be created with one;
                    // the result arrives in that activity's permission callback.
                    ActivityCompat.requestPermissions((BaseActivity) context, new String[]{Manifest.permission.CAMERA}, 2);
                }else if (ContextCompat.checkSelfPermission(context,
                        Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    // The storage request is made only on API 16 and later, where
                    // READ_EXTERNAL_STORAGE was introduced.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        ActivityCompat.requestPermissions((BaseActivity) context,
                                new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 2);
                    }
                } else {
                    mPhotoPicker.cameraPicker();
                    dismiss();
                }
                break;
            case R.id.tv_album:
                // The album needs only storage read access, so a single check decides between
                // requesting it and calling imagePicker.
                if (ContextCompat.checkSelfPermission(context,
                        Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        ActivityCompat.requestPermissions((BaseActivity) context,
                                new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 2);
                    }
                } else {
                    mPhotoPicker.imagePicker();
                    dismiss();
                }
                break;
            case R.id.tv_cancle:
                dismiss();
                break;
        }
    }




}
