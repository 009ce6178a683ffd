/*
 * Holds global settings: display size, status-bar height and file paths are mutable statics for
 * code to fill in at run time. Camera, album and crop codes are fixed.
 */
package com.ds.wuliu.user.Common;

/**
 * Global settings
 */
public class Settings {
    public static final boolean DEBUG = true;
    public static final String TAG = "";

    /**
     * These stay 0 until some code assigns them.
     */
    public static int DISPLAY_WIDTH;
    public static int DISPLAY_HEIGHT;
    public static int STATUS_BAR_HEIGHT;
    public static String TEMP_PATH = "";
    public static final String PICTURE_TEMP_EXTENSION = ".tmp";

    public static String PIC_PATH = "";
    public static String APK_PATH = "";
    public static final int CAMERA = 777;
    public static final int ALBUM =888;
    public static final int CROP = 999;

}
