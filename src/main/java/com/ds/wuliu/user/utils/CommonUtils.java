/*
 * Builds Retrofit and OkHttp clients, rewrites the fixed API host to one taken from a system
 * property, and turns param objects into maps by reflection. Those maps feed createSign, which
 * sorts the keys, skips empty values and hashes the joined string with MD5. The class also holds
 * phone-number checks, file-size totals and formatting, and cache clearing. Except for the
 * SERVER_SETTING property read on each serverUrl call, the class keeps no state.
 */
package com.ds.wuliu.user.utils;

import android.content.Context;
import android.text.TextUtils;

import com.ds.wuliu.user.Common.Settings;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;


import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class CommonUtils {
    /**
     * The server setting: the system property "wuliu.server" (for example http://127.0.0.1:8080)
     * takes the place of the fixed host in every API and pay address; unset, the address stays.
     */
    public static final String SERVER_SETTING = "wuliu.server";
    private static final String FIXED_HOST = "https://203.0.113.10:8080";

    public static String serverUrl(String url) {
        String server = System.getProperty(SERVER_SETTING);
        return TextUtils.isEmpty(server) || !url.startsWith(FIXED_HOST) ? url : server + url.substring(FIXED_HOST.length());
    }

    /**
     * The context is not used, so this gives the same result as the one-argument form.
     */
    public static Retrofit buildRetrofit(String url, Context context) {
        return buildRetrofit(url);
    }

    public static Retrofit buildRetrofit(String url) {
        // Each call builds a new client with 15-second connect and read timeouts, so clients are
        // not shared between Retrofit instances.
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS)
                .build();
        return new Retrofit.Builder()
                .baseUrl(serverUrl(url))
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    /**
     * Every field of the param that is set, the sign left out: what the sign is computed over.
     */
    public static Map<String, String> getMapParams(Object param) {
        Map<String, String> map = new TreeMap<>();
        for (Map.Entry<String, Object> entry : getPostMap(param).entrySet()) {
            if (!entry.getKey().equals("sign")) {
                // The cast always succeeds, since getPostMap stores only String.valueOf results.
                // The TreeMap keeps keys in sorted order.
                map.put(entry.getKey(), (String) entry.getValue());
            }
        }
        return map;
    }

    /**
     * Every field of the param that is set, the sign included, as String values.
     */
    public static Map<String, Object> getPostMap(Object param) {
        Map<String, Object> map = new HashMap<>();
        // Walks from the param's own class up to Object, so fields inherited from BaseParam are
        // collected too.
        for (Class<?> cls = param.getClass(); cls != Object.class; cls = cls.getSuperclass()) {
            for (Field field : cls.getDeclaredFields()) {
                // Static and synthetic fields, such as an inner class's outer reference, are not
                // part of the values.
                if (Modifier.isStatic(field.getModifiers()) || field.isSynthetic()) {
                    continue;
                }
                field.setAccessible(true);
                try {
                    Object value = field.get(param);
                    // Null fields are skipped, but primitives are never null, so they always
                    // appear. The containsKey check lets a subclass field win over a superclass
                    // field of the same name.
                    if (value != null && !map.containsKey(field.getName())) {
                        map.put(field.getName(), String.valueOf(value));
                    }
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        return map;
    }

    /**
     * MD5 (upper-case hex) of "k1=v1&k2=v2&...&key=KEY" over the non-empty values in key order.
     */
    public static String createSign(Map<String, String> packageParams, String key) {
        StringBuilder sb = new StringBuilder();
        // The values are re-sorted here, so the caller's map order does not matter. For example,
        // {b=2, a=1, c=" "} with key s hashes "a=1&b=2&key=s", since the whitespace-only c is
        // skipped.
        for (Map.Entry<String, String> entry : new TreeMap<>(packageParams).entrySet()) {
            if (!isEmpty(entry.getValue()) && !entry.getKey().equals("sign")) {
                sb.append(entry.getKey()).append('=').append(entry.getValue()).append('&');
            }
        }
        sb.append("key=").append(key);
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(sb.toString().getBytes("UTF-8"));
            // BigInteger(1, ...) treats the digest as positive, and %032X pads it with leading
            // zeros so the result is always 32 upper-case hex characters.
            return String.format("%032X", new BigInteger(1, digest));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static boolean isEmpty(String s) {
        return s == null || s.trim().length() == 0;
    }

    public static boolean isMobileNum(String s) {
        // Matches exactly 11 digits, a 1 followed by 3 to 9 and then nine more. Spaces, a plus
        // sign or a country code make it fail.
        return s != null && s.matches("1[3-9]\\d{9}");
    }

    /**
     * A mobile number or a fixed line with its area code.
     */
    public static boolean isPhoneHomeNum(String s) {
        // A fixed line is a 0, two or three more area digits, an optional hyphen and 7 or 8
        // digits, as in 010-12345678.
        return isMobileNum(s) || (s != null && s.matches("0\\d{2,3}-?\\d{7,8}"));
    }

    public static String getTimeFormat(Date date, String format) {
        // A new formatter is made for each call, using the default locale and time zone, because
        // SimpleDateFormat instances are not thread-safe to share.
        return new SimpleDateFormat(format).format(date);
    }

    public static long getFileSize(File file) {
        // A missing path counts as 0 bytes. A directory is summed recursively, and an unreadable
        // one (listFiles returns null) adds nothing.
        if (!file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getFileSize(child);
            }
        }
        return size;
    }

    public static String FormatFileSize(long size) {
        DecimalFormat df = new DecimalFormat("0.00");
        // For example, 1023 gives "1023B", 1536 gives "1.50KB" and 1048576 gives "1.00MB". There
        // is no GB step, so 5 GiB shows as "5120.00MB".
        if (size < 1024) {
            return size + "B";
        } else if (size < 1024 * 1024) {
            return df.format(size / 1024.0) + "KB";
        }
        return df.format(size / (1024.0 * 1024.0)) + "MB";
    }

    /**
     * Deletes the saved pictures and temporary files that the settings screen counts as cache.
     */
    public static void cleanCache(Context context) {
        // The context is not used. Only the contents are deleted, and the two directories
        // themselves remain.
        deleteChildren(new File(Settings.PIC_PATH));
        deleteChildren(new File(Settings.TEMP_PATH));
    }

    private static void deleteChildren(File dir) {
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                // Children are emptied before being deleted, because File.delete fails on a
                // non-empty directory. Any failed delete is ignored.
                deleteChildren(child);
                child.delete();
            }
        }
    }

    /**
     * A client with the platform's certificate and host name checks, and the given logging.
     */
    public static OkHttpClient getOkHttpClient(HttpLoggingInterceptor logging) {
        // Only the given interceptor is added, so OkHttp's default timeouts apply here, unlike the
        // 15-second ones in buildRetrofit.
        return new OkHttpClient.Builder()
                .addInterceptor(logging)
                .build();
    }
}
