// Stand-in for the JCore SDK (not served): the worker that cn/jiguang/e/l.java starts.
package cn.jiguang.e;

import android.content.Context;

final class m implements Runnable {

    m(long duration, Context context) {
    }

    /** No JCore service exists here, so there is nothing to do. */
    @Override
    public void run() {
    }
}
