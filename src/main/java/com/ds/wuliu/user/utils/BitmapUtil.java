/*
 * Decodes bitmaps from files, optionally downsampled to a requested size, rotates them, and writes
 * them out as JPEG. Each method takes its input as a parameter and returns null, false or the
 * input unchanged when given null. The methods share no state, so they can be called in any order.
 */
package com.ds.wuliu.user.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Loading, scaling, rotating and saving bitmaps.
 */
public class BitmapUtil {

    public static Bitmap getLoacalBitmap(String path) {
        if (path == null) {
            return null;
        }
        // BitmapFactory.decodeFile returns null when the file is missing or cannot be decoded, so
        // callers get null in both cases.
        return BitmapFactory.decodeFile(path);
    }

    /**
     * Decodes the file scaled down by a power of two so that it is not much larger than
     * width x height; 0, 0 decodes it at full size.
     */
    public static Bitmap getBitmapFromFile(File file, int width, int height) {
        if (file == null || !file.exists()) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        if (width > 0 && height > 0) {
            // This first pass reads only the image size into outWidth and outHeight, without
            // allocating pixels.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(file.getPath(), options);
            int sampleSize = 1;
            // The loop doubles the sample size while both halved sides still reach the target. For
            // example, 4000x3000 with a target of 1000x1000 gives 2, since 4000/4 is 1000 but
            // 3000/4 is 750, and that decodes at 2000x1500.
            while (options.outWidth / (sampleSize * 2) >= width && options.outHeight / (sampleSize * 2) >= height) {
                sampleSize *= 2;
            }
            options.inJustDecodeBounds = false;
            options.inSampleSize = sampleSize;
        }
        return BitmapFactory.decodeFile(file.getPath(), options);
    }

    public static boolean saveBitmapToFile(Bitmap bitmap, File file) {
        if (bitmap == null || file == null) {
            return false;
        }
        BufferedOutputStream bos = null;
        try {
            if (file.getParentFile() != null) {
                file.getParentFile().mkdirs();
            }
            bos = new BufferedOutputStream(new FileOutputStream(file));
            // The output is always JPEG at quality 100, whatever the file's extension, and any
            // transparency is lost.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            bos.flush();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            if (bos != null) {
                try {
                    bos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Returns the same instance when degree is 0, and otherwise a new bitmap with width and height
     * swapped for 90 or 270. The source bitmap is left as it is.
     */
    public static Bitmap rotateBitmap(Bitmap bitmap, int degree) {
        if (bitmap == null || degree == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
