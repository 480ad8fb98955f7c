/*
 * A runtime error carrying a numeric error code and an HTTP status that starts at 200; codes below
 * 100000 get an "API error" message prefix, higher ones "Error".
 */
package unnamed;

import java.io.IOException;

public class ApiException extends RuntimeException {
    public int errorCode;

    public int httpStatus;

    public ApiException(int i) {
        super((i < 100000 ? "API error: " : "Error: ") + i);
        this.httpStatus = 200;
        this.errorCode = i;
    }

    /**
     * Starts at 100000. A WrappedSoapException with no cause yields its own code. An IOException,
     * whether direct or as that cause, yields 100001.
     */
    public ApiException(Throwable th) {
        super("Internal application error: " + th.getMessage(), th);
        this.httpStatus = 200;
        this.errorCode = 100000;
        Throwable cause = getCause();
        if (cause != null) {
            if (cause instanceof WrappedSoapException) {
                // A wrapper whose cause is not an IOException keeps 100000, unless the wrapper
                // itself is an IOException at the check below.
                if (cause.getCause() != null) {
                    if (cause.getCause() instanceof IOException) {
                        this.errorCode = 100001;
                        return;
                    }
                } else {
                    this.errorCode = ((WrappedSoapException) cause).code;
                }
            }
            if (cause instanceof IOException) {
                this.errorCode = 100001;
            }
        }
    }

    /**
     * Same code rules as the int constructor, with str appended after a comma.
     */
    public ApiException(int i, String str) {
        super((i < 100000 ? "API error: " : "Error: ") + i + ", " + str);
        this.httpStatus = 200;
        this.errorCode = i;
    }
}
