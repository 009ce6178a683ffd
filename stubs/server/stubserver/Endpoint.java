// Part of the stand-in for the app's server ("wuliu-web"), which can't be had: one endpoint.
package stubserver;

/**
 * Answers one call. The returned object is serialized by Gson into r (a String is put into r as it
 * is, null gives r ""); a Fail becomes {"c": code, "m": message}.
 */
public interface Endpoint {
    Object call(Req req);
}
