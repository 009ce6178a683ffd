// Stand-in for the JCore SDK (not served): the logging calls cn/jiguang/e/l.java makes.
package cn.jiguang.c;

import android.util.Log;

public class d {

    private d() {
    }

    public static void c(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void g(String tag, String msg) {
        Log.w(tag, msg);
    }
}
