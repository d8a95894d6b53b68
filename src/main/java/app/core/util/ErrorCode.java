/*
 * Maps each named failure to a numeric code. fromCode turns a number back into a constant by
 * scanning values() in declaration order, so when several names share a code, only the first
 * declared one ever comes back.
 */
package app.core.util;

/**
 * Client error codes of the transfer layer. Several names share one code.
 */
public enum ErrorCode {
    // bad input
    INVALID_ARGUMENT(10000),
    INVALID_PARAM(10000),
    INVALID_PARAMETER(10000),
    text(10000),
    // credentials could not be had
    ANIMATION_ERROR(10001),
    // request could not be built
    BAD_REQUEST(10002),
    SERIALIZE_ERROR(10002),
    // source or sink missing
    instance(10003),
    MISSING_SOURCE(10003),
    FILE_NOT_FOUND(10003),
    // internal failures (parsing, unexpected)
    GENERAL_ERROR(20000),
    PARSE_ERROR(20000),
    PARSE_FAILED(20000),
    XML_PARSE(20000),
    XML_PARSE_ERROR(20000),
    // network and I/O
    NETWORK_ERROR(20001),
    REPORTABLE_ERROR(20002),
    IO_ERROR(20003),
    IO_FAILURE(20003),
    // cancelled by the user
    CANCELLED(30000);

    public final int code;

    ErrorCode(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    /**
     * Returns the first declared constant with that code, e.g. 10000 gives INVALID_ARGUMENT and
     * 20003 gives IO_ERROR, never their later aliases; an unknown code such as 12345 gives
     * GENERAL_ERROR.
     */
    public static ErrorCode fromCode(int code) {
        for (ErrorCode errorCode : values()) {
            if (errorCode.code == code) {
                return errorCode;
            }
        }
        return GENERAL_ERROR;
    }
}
