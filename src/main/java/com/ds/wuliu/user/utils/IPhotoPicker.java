package com.ds.wuliu.user.utils;

import android.content.Intent;
import android.graphics.Bitmap;

import java.io.File;

/**
 * Picks a photo from the camera or the gallery and hands it back as a Bitmap or a File.
 */
public interface IPhotoPicker {

    void cameraPicker();

    void imagePicker();

    void cropPhoto(File source, int outputX, int outputY);

    /**
     * The host forwards its onActivityResult here so the camera, gallery and crop results reach
     * the listener.
     */
    void onActivityResult(int requestCode, int resultCode, Intent data);

    void setOnBitmapListener(BitmapListener listener);

    /**
     * Chooses whether the result goes to getBitmap or to getFile.
     */
    void setReturnType(ReturnType returnType);

    interface BitmapListener {
        void getBitmap(Bitmap bitmap);

        void getFile(File file);
    }

    enum ReturnType {
        Bitmap, File
    }
}
