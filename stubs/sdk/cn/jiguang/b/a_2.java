// Stand-in for the JCore SDK (not served): the member cn/jiguang/e/l.java reads.
package cn.jiguang.b;

public class a_2 {

    /** The own package name, which l skips; nothing here sets it. */
    public static String c_3 = "";

    private a_2() {
    }
}
