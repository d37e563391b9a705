package com.belnelor.common.exception;

/**
 * Thrown when a resource the SDK looks up by name is missing from the app.
 */
public class ResourceNotFoundException extends Exception {

    public ResourceNotFoundException(String message) {
        super(message);
    }
}
