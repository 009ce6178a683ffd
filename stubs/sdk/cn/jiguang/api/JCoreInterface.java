// Stand-in for the JCore SDK (not served): only the member cn/jiguang/e/l.java reads.
package cn.jiguang.api;

public class JCoreInterface {

    /** The service action that l looks up in other apps. */
    public static String a_4 = "cn.jiguang.api.SERVICE";

    private JCoreInterface() {
    }
}
