package app.network;

/** Constants of the content API requests. */
public final class RequestConstants {
    /** The API version the base URLs name ("/v1/"). */
    public static final int DEFAULT_VERSION = 1;

    private RequestConstants() {
    }
}
