package unnamed;

import okhttp3.Response;

/**
 * A reply whose HTTP status is not 2xx.
 */
public final class HttpException extends RuntimeException {
    public final int statusCode;

    public HttpException(Response response) {
        super("HTTP " + response.code() + " " + response.message());
        this.statusCode = response.code();
    }
}
