// Part of the stand-in for the app's server ("wuliu-web"), which can't be had: an error answer.
package stubserver;

/**
 * Thrown by an endpoint to answer c = code, m = message. Codes in use: "0" signature, "3" phone
 * already registered, "4" phone not registered, "5" wrong code, "6" wrong password, "7" bad or
 * missing input, "8" balance too low, "100" session unknown.
 */
public class Fail extends RuntimeException {

    public final String code;

    public Fail(String code, String message) {
        super(message);
        this.code = code;
    }
}
