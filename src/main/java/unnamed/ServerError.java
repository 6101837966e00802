/*
 * Holds a server error's numeric code and message, read through code() and message().
 */
package unnamed;

public class ServerError {
    private int errorCode;
    private String message;

    public int code() {
        return errorCode;
    }

    public String message() {
        return message;
    }
}
