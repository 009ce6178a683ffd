/*
 * Static helpers that turn an authorization parameter map into query text. Keys are sorted so that
 * both builders emit the pairs in the same order. buildOrderParam URL-encodes each value as UTF-8,
 * while getSign joins the raw pairs and encodes the whole string once.
 */
package com.ds.wuliu.user.alipay;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Builds the info string of an Alipay authorization. No private key exists in this app, so
 * getSign signs nothing: it only returns the sorted content as the "sign=" part.
 */
public class OrderInfoUtil2_0 {

    public static Map<String, String> buildAuthInfoMap(String pid, String app_id, String target_id, boolean rsa2) {
        Map<String, String> map = new HashMap<>();
        map.put("app_id", app_id);
        map.put("pid", pid);
        map.put("target_id", target_id);
        map.put("sign_type", rsa2 ? "RSA2" : "RSA");
        return map;
    }

    public static String buildOrderParam(Map<String, String> map) {
        StringBuilder sb = new StringBuilder();
        for (String key : sortedKeys(map)) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            // For example, {pid: 1, app_id: "a b"} gives app_id=a+b&pid=1, since URLEncoder turns
            // a space into +.
            sb.append(key).append('=').append(encode(map.get(key)));
        }
        return sb.toString();
    }

    public static String getSign(Map<String, String> map, String rsaKey, boolean rsa2) {
        StringBuilder sb = new StringBuilder();
        for (String key : sortedKeys(map)) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(key).append('=').append(map.get(key));
        }
        // Here the pairs are joined unencoded and the whole string is encoded once, so the = and &
        // between pairs become %3D and %26.
        return "sign=" + encode(sb.toString());
    }

    private static List<String> sortedKeys(Map<String, String> map) {
        List<String> keys = new ArrayList<>(map.keySet());
        // Natural String order, so uppercase keys sort before lowercase ones.
        Collections.sort(keys);
        return keys;
    }

    private static String encode(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Every Java platform must support UTF-8, so this branch only satisfies the checked
            // exception.
            return value;
        }
    }
}
