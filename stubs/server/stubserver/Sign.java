// Part of the stand-in for the app's server ("wuliu-web"), which can't be had: the request signature.
package stubserver;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.TreeMap;

/**
 * The app's rule: MD5 (upper-case hex) of "k1=v1&k2=v2&...&key=KEY" over every field but sign whose
 * value is not blank, in name order.
 */
public class Sign {

    public static final String KEY = "YOUR_SIGN_KEY";

    public static String of(Map<String, String> fields) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> field : new TreeMap<>(fields).entrySet()) {
            String value = field.getValue();
            if (!field.getKey().equals("sign") && value != null && value.trim().length() > 0) {
                sb.append(field.getKey()).append('=').append(value).append('&');
            }
        }
        sb.append("key=").append(KEY);
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(sb.toString().getBytes(StandardCharsets.UTF_8));
            return String.format("%032X", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    public static boolean ok(Map<String, String> fields) {
        String sign = fields.get("sign");
        return sign != null && sign.equals(of(fields));
    }
}
