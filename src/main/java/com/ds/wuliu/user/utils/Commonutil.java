package com.ds.wuliu.user.utils;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.util.Date;

/**
 * Photo path and date-text helpers (not to be confused with CommonUtils).
 */
public class Commonutil {

    /**
     * A file:// uri gives its own path; a content uri is looked up in its DATA column.
     */
    public static String getPhotoPathFromContentUri(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        // A file uri already carries its path, so no resolver query is made for it.
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        String path = null;
        String[] proj = {MediaStore.Images.Media.DATA};
        // The query may give no cursor or no rows. Only the first row is read, and the cursor is
        // closed either way.
        Cursor cursor = context.getContentResolver().query(uri, proj, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
            }
            cursor.close();
        }
        // If the DATA lookup finds nothing, GetPathFromUri is tried next. It also handles document
        // uris. The result may still be null.
        if (path == null) {
            path = GetPathFromUri.getPath(context, uri);
        }
        return path;
    }

    public static boolean saveBitmapToFile(Bitmap bitmap, File file) {
        return BitmapUtil.saveBitmapToFile(bitmap, file);
    }

    /**
     * Milliseconds to "MM-dd HH:mm" (order list times).
     */
    public static String getDateStringFormat(long time) {
        return CommonUtils.getTimeFormat(new Date(time), "MM-dd HH:mm");
    }

    /**
     * Milliseconds to "yyyy-MM-dd HH:mm" (message times).
     */
    public static String timeLongToString(long time) {
        return CommonUtils.getTimeFormat(new Date(time), "yyyy-MM-dd HH:mm");
    }
}
