// Stand-in for the QQ SDK (not served): a QQ error; the stand-in never reports one.
package com.tencent.tauth;

public class UiError {
}
