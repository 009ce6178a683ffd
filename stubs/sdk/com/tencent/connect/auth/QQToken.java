// Stand-in for the QQ SDK (not served): the sign-in a QQ call is made with; it holds nothing here.
package com.tencent.connect.auth;

/**
 * Empty, unlike QQ's, which holds app id, open id and token.
 */
public class QQToken {
}
