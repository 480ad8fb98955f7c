package unnamed;

/**
 * A transport failure of a SOAP call: either a cause (such as an HttpException) or the
 * transport's own code and message (-1928355 for a network timeout).
 */
public class WrappedSoapException extends RuntimeException {
    public int code;

    public WrappedSoapException(Throwable cause) {
        super(cause.getMessage(), cause);
    }

    public WrappedSoapException(int code, String message) {
        super(message);
        this.code = code;
    }
}
