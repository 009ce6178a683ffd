/*
 * Sets up app-wide static state once the process starts. onCreate creates the shared UserInfo and
 * writes screen size, status bar height and three cache folder paths into Settings static fields.
 * A static list of open activities lets screens register and unregister themselves, so
 * clearActivityList can finish them together. Everything lives in static fields, so readers of
 * mUserInfo, Settings paths or getInstance depend on onCreate having already run; before that they
 * hold null or defaults.
 */
package com.ds.wuliu.user.application;

import android.app.Activity;
import android.app.Application;
import android.util.DisplayMetrics;

import com.baidu.mapapi.model.LatLng;
import com.ds.wuliu.user.Common.Settings;
import com.ds.wuliu.user.utils.UserInfo;
import com.tencent.mm.sdk.openapi.IWXAPI;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MyApplication extends Application {
    /**
     * Assigned in onCreate, so it is null until the Application has been created.
     */
    public static UserInfo mUserInfo;
    public static IWXAPI iwxapi;
    public static LatLng ll;

    private static MyApplication instance;
    /**
     * Entries leave only through removeActivity; clearActivityList finishes activities but does
     * not remove them from this list itself.
     */
    private static List<Activity> activityList = new ArrayList<>();
    private boolean autoLogin;

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        mUserInfo = new UserInfo(this);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        Settings.DISPLAY_WIDTH = dm.widthPixels;
        Settings.DISPLAY_HEIGHT = dm.heightPixels;
        // getIdentifier returns 0 when no such dimension exists, so the check keeps
        // STATUS_BAR_HEIGHT at its previous value instead of asking for resource 0.
        int id = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (id > 0) {
            Settings.STATUS_BAR_HEIGHT = getResources().getDimensionPixelSize(id);
        }
        // getExternalCacheDir returns null when shared storage is unavailable, so the internal
        // cache folder serves as the fallback root.
        File root = getExternalCacheDir() != null ? getExternalCacheDir() : getCacheDir();
        Settings.TEMP_PATH = makeDir(root, "temp");
        Settings.PIC_PATH = makeDir(root, "pic");
        Settings.APK_PATH = makeDir(root, "apk");
    }

    /**
     * Returns the path with a trailing separator so callers can append a file name directly, e.g.
     * root "/x/cache" and name "pic" give "/x/cache/pic/". The result of mkdirs is not checked, so
     * the path is returned whether the folder already existed, was made or could not be made.
     */
    private static String makeDir(File root, String name) {
        File dir = new File(root, name);
        dir.mkdirs();
        return dir.getAbsolutePath() + File.separator;
    }

    public void setAutoLoginTag() {
        autoLogin = true;
    }

    public void setExitLoginTag() {
        autoLogin = false;
    }

    public static void addActivity(Activity activity) {
        activityList.add(activity);
    }

    public static void removeActivity(Activity activity) {
        activityList.remove(activity);
    }

    /**
     * Finishes every open screen but the newest, which the caller has just started.
     */
    public static void clearActivityList() {
        // Loops over a copy so that any removeActivity call made while activities finish cannot
        // change the list being iterated.
        for (Activity activity : new ArrayList<>(activityList)) {
            activity.finish();
        }
    }
}
