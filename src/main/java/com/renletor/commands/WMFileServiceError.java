package com.renletor.commands;

/**
 * The files service refused a call: its HTTP status and the body it answered with.
 */
public class WMFileServiceError extends Exception {
    public final int code;

    public WMFileServiceError(int code, String body) {
        super("Files service error " + code + ": " + body);
        this.code = code;
    }
}
