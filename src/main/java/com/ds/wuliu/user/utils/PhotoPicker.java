/*
 * Starts camera, gallery and system crop activities through startActivityForResult, and turns
 * their results into a Bitmap or a File for one BitmapListener. The host activity must pass its
 * results to onActivityResult. That method handles each request code on a worker thread and, when
 * cropping is enabled, chains a camera or gallery result into cropPhoto, so the crop result comes
 * back through the same method. performReturn then converts the outcome according to mReturnType,
 * and returnBitmap or returnFile posts it to the listener on the UI thread. imageFile,
 * cropFileName and the soft activity reference are shared between the launching calls and the
 * later result handling, so the listener and return type should be set before results arrive.
 */
package com.ds.wuliu.user.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

import com.ds.wuliu.user.Common.Constants;
import com.ds.wuliu.user.Common.Settings;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.SoftReference;
import java.util.UUID;

public class PhotoPicker implements IPhotoPicker {

    /**
     * Target for the camera's output; cameraPicker and imagePicker replace it with a new
     * UUID-named file in Settings.TEMP_PATH, and it also receives a camera thumbnail that must be
     * cropped or returned as a file.
     */
    protected File imageFile = null;
    /**
     * Held softly, so get() may return null once the activity is collected; returnBitmap and
     * returnFile check for that both before and after posting to the UI thread.
     */
    private SoftReference<Activity> activity = null;
    /**
     * When true, camera and gallery results go to cropPhoto instead of straight to the listener.
     */
    private boolean isCrop = false;

    private BitmapListener mListener = null;
    /**
     * Set by each cropPhoto call and read back when the REQUEST_CODE_CROP result arrives, which is
     * how the crop output is found in Settings.TEMP_PATH.
     */
    private String cropFileName;
    public static final String MIME_TYPE_IMAGE_JPEG = "image/*";
    private ReturnType mReturnType;
    private File mAfterCropPicFile = null;
    /**
     * Crop size in dp for camera results, converted to pixels with DensityUtils.dp2px; only the
     * three-argument constructor changes the 300 default.
     */
    private int width = 300;
    private int height = 300;

    public PhotoPicker(Activity activity) {
        this.activity = new SoftReference<Activity>(activity);
        imageFile = new File(Settings.TEMP_PATH, UUID.randomUUID() + ".jpg");
        mReturnType = ReturnType.Bitmap;
    }


    /**
     * The given file is used only until cameraPicker or imagePicker swaps in a fresh one.
     */
    public PhotoPicker(Activity activity, File tempFile) {
        this.activity = new SoftReference<Activity>(activity);
        imageFile = tempFile;
        mReturnType = ReturnType.Bitmap;
    }


    public PhotoPicker(Activity activity, int width, int height) {
        this.width = width;
        this.height = height;
        this.activity = new SoftReference<Activity>(activity);
        imageFile = new File(Settings.TEMP_PATH, UUID.randomUUID() + ".jpg");
        mReturnType = ReturnType.Bitmap;

    }

    @Override
    public void cameraPicker() {
        // A new name for each capture leaves any earlier capture's file in place.
        imageFile = new File(Settings.TEMP_PATH, UUID.randomUUID() + ".jpg");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (imageFile != null)
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(imageFile));
        intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
        // The captured image comes back through onActivityResult with REQUEST_CODE_CAMERA.
        activity.get().startActivityForResult(intent, Constants.REQUEST_CODE_CAMERA);
    }


    @Override
    public void imagePicker() {
        imageFile = new File(Settings.TEMP_PATH, UUID.randomUUID() + ".jpg");
        Intent getImage = new Intent();
        getImage.setAction(Intent.ACTION_GET_CONTENT);
        getImage.setType(MIME_TYPE_IMAGE_JPEG);

        // ACTION_GET_CONTENT returns a content URI in the result's data, which onActivityResult
        // resolves to a path.
        activity.get().startActivityForResult(getImage, Constants.REQUEST_CODE_GALLERY);

    }

    /**
     * Both the String and File overloads wrap the source in a file URI and pass it to the Uri
     * version.
     */
    public void cropPhoto(String filePath, int outputX, int outputY) {
        cropPhoto(Uri.fromFile(new File(filePath)), outputX, outputY);
    }

    @Override
    public void cropPhoto(File source, int outputX, int outputY) {
        cropPhoto(Uri.fromFile(source), outputX, outputY);
    }

    /**
     * Asks the system cropper for an outputX by outputY image written to a new UUID-named file in
     * Settings.TEMP_PATH; with return-data false, the image is read from that file and not from
     * the result intent.
     */
    public void cropPhoto(Uri source, int outputX, int outputY) {
        cropFileName = UUID.randomUUID() + ".jpg";
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(source, MIME_TYPE_IMAGE_JPEG);
        intent.putExtra("crop", "true");
        // The aspect ratio equals the output size, so 600 by 600 gives a square selection and 600
        // by 300 gives a 2:1 one.
        intent.putExtra("aspectX", outputX);
        intent.putExtra("aspectY", outputY);
        intent.putExtra("scale", true);
        intent.putExtra("scaleUpIfNeeded", true);
        intent.putExtra("outputX", outputX);
        intent.putExtra("outputY", outputY);

        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Settings.TEMP_PATH, cropFileName)));
        activity.get().startActivityForResult(intent, Constants.REQUEST_CODE_CROP);

    }

    //true 启动裁剪,false，不启动裁剪
    public void enableCrop(boolean isCrop) {
        this.isCrop = isCrop;
    }


    /**
     * Acts only on RESULT_OK; cancelled results and unknown request codes are ignored without
     * calling the listener.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {


        if (requestCode == Constants.REQUEST_CODE_CAMERA) {
            if (resultCode == Activity.RESULT_OK) {
                // Checking and decoding the file run off the UI thread; returnBitmap and
                // returnFile post the listener calls back to it.
                new Thread() {
                    @Override
                    public void run() {
                        super.run();
                        // The cropper or listener gets the file written to EXTRA_OUTPUT when that
                        // file exists, and otherwise the "data" bitmap extra; with neither,
                        // nothing is returned.
                        if (imageFile.exists() == true) {
                            if (isCrop) {
                                cropPhoto(imageFile,
                                        DensityUtils.dp2px(activity.get(), width),
                                        DensityUtils.dp2px(activity.get(), height));
                            } else {
                                performReturn(imageFile);
                            }
                        } else if (data != null && data.hasExtra("data")) {
                            Bitmap bitmap = data.getParcelableExtra("data");
                            if (isCrop) {
                                // The thumbnail is written to imageFile first because cropPhoto
                                // needs a file to hand to the cropper.
                                saveBitmapToFile(bitmap, imageFile);
                                cropPhoto(imageFile,
                                        DensityUtils.dp2px(activity.get(), width),
                                        DensityUtils.dp2px(activity.get(), height));
                            } else {
                                performReturn(bitmap);
                            }
                        }
                    }
                }.start();

            }

        } else if (requestCode == Constants.REQUEST_CODE_GALLERY) {
            if (resultCode == Activity.RESULT_OK) {
                new Thread() {
                    @Override
                    public void run() {
                        super.run();
                        Uri source = data.getData();
                        if (isCrop) {
                            // Gallery crops always use 300 dp squares, regardless of the width and
                            // height given to the constructor.
                            // An image with no file path (no MediaStore row) gives no result.
                            String path = GetPathFromUri.getPath(activity.get(), source);
                            if (path != null) {
                                cropPhoto(path,
                                        DensityUtils.dp2px(activity.get(), 300.0F),
                                        DensityUtils.dp2px(activity.get(), 300.0F));
                            }
                        } else {
                            // Without cropping, the URI is resolved with getRealPathFromURI
                            // instead of GetPathFromUri; a null path returns nothing.
                            String path = getRealPathFromURI(activity.get(), source);
                            if (path != null) {
                                File file = new File(path);
                                performReturn(file);
                            }
                        }
                    }
                }.start();
            }
        } else if (requestCode == Constants.REQUEST_CODE_CROP) {
            if (resultCode == Activity.RESULT_OK) {
                new Thread() {
                    @Override
                    public void run() {
                        super.run();
                        // Kept in a field so getmAfterCropPicFile can return it after the listener
                        // has been called.
                        mAfterCropPicFile = new File(Settings.TEMP_PATH, cropFileName);
                        performReturn(mAfterCropPicFile);
                    }
                }.run();

            }
        }
    }

    /**
     * Skips the call when there is no listener or the activity is gone, and checks the activity
     * again inside the posted Runnable, since it may be collected between posting and running.
     */
    private void returnBitmap(final Bitmap bitmap) {
        if (mListener != null && activity.get() != null) {
            activity.get().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (activity.get() != null) {
                        mListener.getBitmap(bitmap);
                    }
                }
            });
        }
    }

    private void returnFile(final File file) {
        if (mListener != null && activity.get() != null) {
            activity.get().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (activity.get() != null) {
                        mListener.getFile(file);
                    }
                }
            });
        }
    }

    /**
     * Picks the conversion from the result's runtime type and mReturnType: a File is decoded for
     * Bitmap or passed on for File, and a Bitmap is passed on for Bitmap or saved to imageFile for
     * File; objects of any other type are dropped.
     */
    private void performReturn(Object resultObj) {
        if ((activity == null) || (mListener == null)) {
            return;
        }

        if (resultObj instanceof File) {
            if (mReturnType == ReturnType.Bitmap) {
                Bitmap tmp = BitmapUtil.getBitmapFromFile((File) resultObj, 0, 0);
                returnBitmap(tmp);
            } else if (mReturnType == ReturnType.File) {
                returnFile((File) resultObj);
            }
        } else if (resultObj instanceof Bitmap) {
            if (mReturnType == ReturnType.Bitmap) {
                returnBitmap((Bitmap) resultObj);
            } else if (mReturnType == ReturnType.File) {
                // 如果需要将相机返回的 data 转化为 file 则需要将 imageFile 和  bitmap 做中转
                BitmapUtil.saveBitmapToFile((Bitmap) resultObj, imageFile);
                returnFile(imageFile);
            }
        }
    }

    @Override
    public void setOnBitmapListener(BitmapListener listener) {
        this.mListener = listener;
    }


    /**
     * Null until a crop result has been handled.
     */
    public File getmAfterCropPicFile() {
        return mAfterCropPicFile;
    }

    /**
     * Compresses the bitmap as a quality-100 JPEG into a fresh temp file and then renames that
     * onto the target, so the target is written in one step; returns true only when the rename
     * succeeds, and false after an IOException.
     */
    public boolean saveBitmapToFile(Bitmap bitmap, File file) {
        boolean backVal = false;
        BufferedOutputStream bos = null;
        try {
            File tempPicFile = new File(Settings.TEMP_PATH, UUID.randomUUID() + ".jpg");
            if (tempPicFile.exists() == true) {
                tempPicFile.delete();
            }
            // The target is removed first because File.renameTo may fail when the destination
            // already exists.
            if (file.exists() == true) {
                file.delete();
            }
            // Creates Settings.TEMP_PATH if it is missing, so that creating the temp file does not
            // fail.
            tempPicFile.getParentFile().mkdirs();
            tempPicFile.createNewFile();
            bos = new BufferedOutputStream(new FileOutputStream(tempPicFile));
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            bos.flush();
            bos.close();
            // Nulling the stream stops the finally block from closing it a second time; the
            // finally block closes it only when an exception came before this line.
            bos = null;
            backVal = tempPicFile.renameTo(file);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (bos != null) {
                try {
                    bos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        }
        return backVal;
    }

    @Override
    public void setReturnType(ReturnType mReturnType) {
        this.mReturnType = mReturnType;
    }

    /**
     * Returns the DATA column of the first matching MediaStore row, or null when no row matches.
     */
    @SuppressLint("NewApi")
    public static String getRealPathFromURI(Context context, Uri contentUri) {
        String filePath = null;
        // From API 19 on, gallery URIs may be document URIs of the form "type:id"; the part after
        // the colon (or the whole id) is looked up as a MediaStore image _ID. Other URIs are
        // queried directly.
        if (Build.VERSION.SDK_INT >= 19 && DocumentsContract.isDocumentUri(context, contentUri)) {
            String photoName = DocumentsContract.getDocumentId(contentUri);
            // With the document id "image:42" the query argument is "42"; when there is no colon,
            // indexOf gives -1 and substring(0) keeps the whole id.
            String flag = photoName.substring(photoName.indexOf(":") + 1);
            String[] proj = {MediaStore.Images.Media.DATA};  //从图片媒体库查询这个新图片
            String where = MediaStore.Images.Media._ID + "=?";
            Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, proj, where, new String[]{flag}, null);
            int nPhotoColumn = cursor.getColumnIndex(proj[0]);
            if (cursor.moveToFirst()) {
                filePath = cursor.getString(nPhotoColumn);
            }
            cursor.close();
        } else {
            String[] proj = {MediaStore.Images.Media.DATA};
            Cursor cursor = context.getContentResolver().query(contentUri, proj, null, null, null);
            // Unlike the document branch, this lookup throws IllegalArgumentException when the
            // provider has no DATA column.
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            // Only the first row is read; a content URI that is no document refers to a single image.
            if (cursor.moveToFirst()) {
                filePath = cursor.getString(column_index);
            }
            cursor.close();
        }

        return filePath;
    }
}
