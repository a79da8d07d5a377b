// Stand-in for Facebook Audience Network (an ad service, not rebuilt): only the members the app calls.
package com.facebook.ads;

public class AdError {
    final int ErrorCode;
    final String ErrorMessage;

    public AdError(int ErrorCode, String ErrorMessage) {
        this.ErrorCode = ErrorCode;
        this.ErrorMessage = ErrorMessage;
    }

    public String getErrorMessage() {
        return ErrorMessage;
    }
}
