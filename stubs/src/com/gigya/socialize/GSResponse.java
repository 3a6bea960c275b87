/*
 * Stand-in for the sign-in SDK's GSResponse: the answer to one request, with its error code
 * (0 = success), message, details and the full JSON text.
 */
package com.gigya.socialize;

/**
 * Every answer, success or failure, has the same shape: the error fields are read from the JSON
 * object itself, as the service puts them there.
 */
public class GSResponse {

    private final GSObject data;
    private final int errorCode;
    private final String errorMessage;
    private final String errorDetails;

    public GSResponse(GSObject data, int errorCode, String errorMessage, String errorDetails) {
        this.data = data;
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
        this.errorDetails = errorDetails;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public String getErrorDetails() {
        return errorDetails;
    }

    /**
     * The complete answer as JSON, including the error fields.
     */
    public String getResponseText() {
        return data.toJsonString();
    }
}
