// Stand-in for the AppIron integrity SDK (not served by any registry): its error type.
package com.barun.appiron.android;

public class AppIronException extends Exception {
    private final int errorCode;

    public AppIronException(int errorCode, String errorMessage) {
        super(errorMessage);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return getMessage();
    }
}
