// Part of the stand-in for the app's server ("wuliu-web"), which can't be had: one request's fields, file and user.
package stubserver;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * The fields of a form post (application/x-www-form-urlencoded) or of the plain parts of a
 * multipart upload, whose part "file" is kept as the file.
 */
public class Req {

    private final StubServer server;
    private final String path;
    private final Map<String, String> fields = new HashMap<>();
    private byte[] file;
    private String fileName;

    private Req(StubServer server, String path) {
        this.server = server;
        this.path = path;
    }

    static Req parse(StubServer server, String path, String contentType, byte[] body) {
        Req req = new Req(server, path);
        String type = contentType == null ? "" : contentType.toLowerCase();
        if (type.startsWith("multipart/")) {
            String boundary = contentType.substring(contentType.indexOf("boundary=") + 9).split(";")[0];
            req.parseMultipart(boundary.replace("\"", "").trim(), body);
        } else {
            req.parseForm(new String(body, StandardCharsets.UTF_8));
        }
        return req;
    }

    /** The route, e.g. "user/security/login". */
    public String path() {
        return path;
    }

    public Map<String, String> fields() {
        return fields;
    }

    /** The field's value, null when absent. */
    public String get(String name) {
        return fields.get(name);
    }

    /** The field's value; a blank or absent one fails with c "7". */
    public String need(String name) {
        String value = fields.get(name);
        if (value == null || value.trim().isEmpty()) {
            throw new Fail("7", "参数不完整：" + name);
        }
        return value.trim();
    }

    public int getInt(String name, int otherwise) {
        try {
            return Integer.parseInt(fields.get(name).trim());
        } catch (RuntimeException e) {
            return otherwise;
        }
    }

    public float getFloat(String name, float otherwise) {
        try {
            return Float.parseFloat(fields.get(name).trim());
        } catch (RuntimeException e) {
            return otherwise;
        }
    }

    /** The uploaded part "file", null when none. */
    public byte[] file() {
        return file;
    }

    public String fileName() {
        return fileName;
    }

    /** The user whose session_id this request carries; fails with c "100" when the server does not know it. */
    public User user() {
        User user = server.userBySession(fields.get("session_id"));
        if (user == null) {
            throw new Fail("100", "登录已失效");
        }
        return user;
    }

    private void parseForm(String body) {
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            fields.put(decode(name), eq < 0 ? "" : decode(pair.substring(eq + 1)));
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private void parseMultipart(String boundary, byte[] body) {
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int start = indexOf(body, delimiter, 0);
        while (start >= 0) {
            int partStart = start + delimiter.length;
            if (partStart + 1 < body.length && body[partStart] == '-' && body[partStart + 1] == '-') {
                break;
            }
            partStart += 2;
            int next = indexOf(body, delimiter, partStart);
            if (next < 0) {
                break;
            }
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), partStart);
            if (headersEnd >= 0 && headersEnd < next) {
                String headers = new String(body, partStart, headersEnd - partStart, StandardCharsets.UTF_8);
                byte[] content = Arrays.copyOfRange(body, headersEnd + 4, Math.max(headersEnd + 4, next - 2));
                String name = attribute(headers, "name");
                String partFileName = attribute(headers, "filename");
                if (partFileName != null) {
                    file = content;
                    fileName = partFileName;
                } else if (name != null) {
                    fields.put(name, new String(content, StandardCharsets.UTF_8));
                }
            }
            start = next;
        }
    }

    private static String attribute(String headers, String attribute) {
        for (String line : headers.split("\r\n")) {
            if (!line.toLowerCase().startsWith("content-disposition:")) {
                continue;
            }
            for (String piece : line.split(";")) {
                piece = piece.trim();
                if (piece.startsWith(attribute + "=")) {
                    return piece.substring(attribute.length() + 1).replace("\"", "");
                }
            }
        }
        return null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
